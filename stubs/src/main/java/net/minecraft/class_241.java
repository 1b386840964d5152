// Stand-in for Minecraft 1.21.1's Vec2f (class_241): a float pair.
package net.minecraft;

public class class_241 {

    public final float field_1343;
    public final float field_1342;

    public class_241(float x, float y) {
        this.field_1343 = x;
        this.field_1342 = y;
    }

    @Override
    public String toString() {
        return "(" + field_1343 + ", " + field_1342 + ")";
    }
}
