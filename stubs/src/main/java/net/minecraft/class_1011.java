// Stand-in for Minecraft 1.21.1's NativeImage (class_1011): an in-memory pixel buffer of ABGR ints; PNGs read through javax.imageio.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private final int width;
    private final int height;
    private int[] pixels;

    /** A transparent image (useStb only says how the game allocates it). */
    public class_1011(int width, int height, boolean useStb) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** read: decodes a PNG; anything else fails with an IOException. */
    public static class_1011 method_4309(InputStream stream) throws IOException {
        byte[] bytes = stream.readAllBytes();
        if (bytes.length < 8 || !Arrays.equals(bytes, 0, 8, PNG_SIGNATURE, 0, 8)) {
            throw new IOException("Bad PNG Signature");
        }
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(bytes));
        if (source == null) {
            throw new IOException("Could not load image: unreadable PNG");
        }
        class_1011 image = new class_1011(source.getWidth(), source.getHeight(), true);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                int argb = source.getRGB(x, y);
                image.pixels[y * image.width + x] = argb & 0xFF00FF00 | argb >> 16 & 0xFF | (argb & 0xFF) << 16;
            }
        }
        return image;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    /** getColor: the ABGR pixel. */
    public int method_4315(int x, int y) {
        return pixels()[index(x, y)];
    }

    /** setColor: sets the ABGR pixel. */
    public void method_4305(int x, int y, int abgr) {
        pixels()[index(x, y)] = abgr;
    }

    @Override
    public void close() {
        // Closing here only drops the Java array, so later pixel calls throw. The game's image
        // also frees its native memory at this point.
        pixels = null;
    }

    private int[] pixels() {
        if (pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(%s, %s) outside of image bounds (%s, %s)".formatted(x, y, width, height));
        }
        return y * width + x;
    }
}
