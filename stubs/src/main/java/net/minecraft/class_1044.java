// Stand-in for Minecraft 1.21.1's AbstractTexture (class_1044): a texture the texture manager keeps (no GPU here).
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {

    @Override
    public void close() {
    }
}
