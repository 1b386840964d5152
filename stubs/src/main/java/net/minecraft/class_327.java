// Stand-in for Minecraft 1.21.1's TextRenderer (class_327): a fixed-width font (6 per glyph, 9 high); text drawn into a
// vertex consumer provider is one quad per string, and a label when the provider records.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public static final int GLYPH_WIDTH = 6;
    public static final class_2960 FONT = class_2960.method_60656("default");
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * GLYPH_WIDTH;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** draw: returns the x after the text (one more with a shadow). */
    public int method_27521(String text, float x, float y, int colour, boolean shadow, Matrix4f matrix,
                            class_4597 buffers, class_6415 layerType, int background, int light) {
        if ((colour & 0xFC000000) == 0) {
            colour |= 0xFF000000;
        }
        float x1 = x + method_1727(text);
        class_4588 consumer = buffers.getBuffer(class_1921.method_23028(FONT));
        float[][] corners = {{x, y}, {x, y + field_2000}, {x1, y + field_2000}, {x1, y}};
        // No shadow copy is drawn, unlike Minecraft.
        for (float[] c : corners) {
            consumer.method_22918(matrix, c[0], c[1], 0).method_39415(colour).method_22913(0, 0).method_60803(light);
        }
        if (buffers instanceof class_4597.class_4598 immediate) {
            Vector3f at = matrix.transformPosition(x, y, 0, new Vector3f());
            immediate.labels.add(new class_4597.class_4598.Label(text, at.x, at.y, at.z, colour));
        }
        return (int) x1 + (shadow ? 1 : 0);
    }

    public int method_30882(class_2561 text, float x, float y, int colour, boolean shadow, Matrix4f matrix,
                            class_4597 buffers, class_6415 layerType, int background, int light) {
        return method_27521(text.getString(), x, y, colour, shadow, matrix, buffers, layerType, background, light);
    }

    /** isRightToLeft: the language here is en_us. */
    public boolean method_1726() {
        return false;
    }

    /** mirror: the string in reverse order, for right-to-left display. */
    public String method_1721(String text) {
        // Plain reversal; Minecraft shapes and reorders with ICU Bidi, so mixed-direction text
        // differs.
        return new StringBuilder(text).reverse().toString();
    }

    // TextRenderer.TextLayerType
    public enum class_6415 {
        field_33993, // NORMAL
        field_33994  // SEE_THROUGH
    }
}
