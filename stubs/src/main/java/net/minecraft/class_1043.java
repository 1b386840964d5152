// Stand-in for Minecraft 1.21.1's NativeImageBackedTexture (class_1043): a texture made from an image it owns.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        // Only keeps the image; the game's class also uploads it to the GPU.
        this.image = image;
    }

    @Override
    public void close() {
        image.close();
    }
}
