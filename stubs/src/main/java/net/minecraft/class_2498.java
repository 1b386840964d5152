// Stand-in for Minecraft 1.21.1's BlockSoundGroup (class_2498): the break and place sounds of a material.
package net.minecraft;

public class class_2498 {

    public static final class_2498 field_11547 = new class_2498("wood");
    public static final class_2498 field_11533 = new class_2498("metal");
    public static final class_2498 field_11543 = new class_2498("wool");
    public static final class_2498 field_11544 = new class_2498("stone");

    private final class_3414 breakSound;
    private final class_3414 placeSound;

    private class_2498(String material) {
        this.breakSound = class_3414.method_47908(class_2960.method_60656("block." + material + ".break"));
        this.placeSound = class_3414.method_47908(class_2960.method_60656("block." + material + ".place"));
    }

    public class_3414 method_10598() {
        return placeSound;
    }
}
