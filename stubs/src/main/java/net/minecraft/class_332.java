// Stand-in for Minecraft 1.21.1's DrawContext (class_332): records what a GUI draws (textures, fills, texts, items,
// tooltips) as ops in screen coordinates (through its matrix stack); ops wholly outside the scissor are dropped. Items
// with a builtin renderer and tooltip components also draw through its recording vertex consumers.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class class_332 {
    /**
     * One thing drawn: kind is texture, fill, gradient, text, item or tooltip; the rectangle is in screen pixels; u, v
     * the texture offset; colour the ARGB tint, fill or text colour; text the string (item id for an item, lines for a tooltip).
     */
    public record Op(String kind, @Nullable class_2960 texture, int x0, int y0, int x1, int y1, float u, float v, int colour, String text) {
    }

    public final List<Op> ops = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers;
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private int shaderColour = -1;

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.vertexConsumers = vertexConsumers;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public class_4597.class_4598 method_51450() {
        return vertexConsumers;
    }

    /** draw: flushes the vertex consumers. */
    public void method_51452() {
        vertexConsumers.method_22993();
    }

    /** The strings of the text ops, in drawing order. */
    public List<String> texts() {
        return ops.stream().filter(op -> op.kind().equals("text")).map(Op::text).toList();
    }

    private void record(String kind, @Nullable class_2960 texture, int x0, int y0, int x1, int y1, float u, float v, int colour, String text) {
        int[] r = transform(x0, y0, x1, y1);
        int[] clip = scissors.peek();
        // An op partly inside the scissor is kept with its whole rectangle, where the game clips
        // what it draws to the scissor.
        if (clip == null || r[2] > clip[0] && r[0] < clip[2] && r[3] > clip[1] && r[1] < clip[3]) {
            ops.add(new Op(kind, texture, r[0], r[1], r[2], r[3], u, v, colour, text));
        }
    }

    private int[] transform(int x0, int y0, int x1, int y1) {
        Vector3f a = matrices.method_23760().method_23761().transformPosition(x0, y0, 0, new Vector3f());
        Vector3f b = matrices.method_23760().method_23761().transformPosition(x1, y1, 0, new Vector3f());
        return new int[]{Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)), Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y))};
    }

    /** enableScissor: clips to the rectangle (within any enclosing one). */
    public void method_44379(int x0, int y0, int x1, int y1) {
        int[] r = transform(x0, y0, x1, y1);
        int[] outer = scissors.peek();
        if (outer != null) {
            r = new int[]{Math.max(r[0], outer[0]), Math.max(r[1], outer[1]), Math.min(r[2], outer[2]), Math.min(r[3], outer[3])};
        }
        scissors.push(r);
    }

    /** disableScissor */
    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    /** setShaderColor: tints the textures drawn next. */
    public void method_51422(float red, float green, float blue, float alpha) {
        shaderColour = Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
    }

    public void method_25294(int x0, int y0, int x1, int y1, int colour) {
        record("fill", null, x0, y0, x1, y1, 0, 0, colour, "");
    }

    public void method_51739(class_1921 layer, int x0, int y0, int x1, int y1, int colour) {
        record("fill", null, x0, y0, x1, y1, 0, 0, colour, layer.name());
    }

    /** fillGradient: colour is the top one, the text the bottom one in hex. */
    public void method_25296(int x0, int y0, int x1, int y1, int colourTop, int colourBottom) {
        record("gradient", null, x0, y0, x1, y1, 0, 0, colourTop, Integer.toHexString(colourBottom));
    }

    /** drawTexture: a width x height region at (u, v) of a textureWidth x textureHeight texture, drawn at its size. */
    public void method_25291(class_2960 texture, int x, int y, int z, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // z and the texture size are ignored; the game draws at depth z and divides u and v by the
        // texture size.
        record("texture", texture, x, y, x + width, y + height, u, v, shaderColour, "");
    }

    /** drawTexture: a regionWidth x regionHeight region at (u, v), stretched to width x height. */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // The region and texture sizes are ignored, so the op holds no scale; the game stretches
        // that region over the rectangle.
        record("texture", texture, x, y, x + width, y + height, u, v, shaderColour, "");
    }

    /** drawText: returns the x after it. */
    public int method_51433(class_327 font, String text, int x, int y, int colour, boolean shadow) {
        int width = font.method_1727(text);
        record("text", null, x, y, x + width, y + font.field_2000, 0, 0, colour, text);
        return x + width + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int colour, boolean shadow) {
        return method_51433(font, text.getString(), x, y, colour, shadow);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int colour) {
        return method_51439(font, text, x, y, colour, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centreX, int y, int colour) {
        method_51439(font, text, centreX - font.method_27525(text) / 2, y, colour, true);
    }

    /** drawItemWithoutEntity: recorded with the item's id; an item with a builtin renderer draws through it (GUI mode). */
    public void method_51445(class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        record("item", null, x, y, x + 16, y + 16, 0, 0, -1, class_7923.field_41178.method_10221(stack.method_7909()).toString());
        BuiltinItemRendererRegistry.DynamicItemRenderer renderer = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (renderer != null) {
            matrices.method_22903();
            matrices.method_46416(x + 8, y + 8, 150);
            matrices.method_22905(16, -16, 16);
            matrices.method_46416(-0.5F, -0.5F, -0.5F);
            renderer.render(stack, class_811.field_4317, matrices, vertexConsumers, 0xF000F0, class_4608.field_21444);
            matrices.method_22909();
            method_51452();
        }
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        method_51434(font, List.of(text), x, y);
    }

    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        method_51437(font, lines, Optional.empty(), x, y);
    }

    /** drawTooltip: the lines, then the component the tooltip data maps to (TooltipComponentCallback), if any. */
    public void method_51437(class_327 font, List<class_2561> lines, Optional<class_5632> data, int x, int y) {
        if (lines.isEmpty() && data.isEmpty()) {
            return;
        }
        class_5684 component = data.map(d -> TooltipComponentCallback.EVENT.invoker().getComponent(d)).orElse(null);
        int width = lines.stream().mapToInt(font::method_27525).max().orElse(0);
        int height = lines.size() * 10 + (component == null ? 0 : component.method_32661());
        if (component != null) {
            width = Math.max(width, component.method_32664(font));
        }
        // The tooltip is never moved to stay on the screen, as the game does near an edge.
        int left = x + 12, top = y - 12;
        matrices.method_22903();
        matrices.method_46416(0, 0, 400);
        record("tooltip", null, left, top, left + width, top + height, 0, 0, -1,
                lines.stream().map(class_2561::getString).collect(Collectors.joining("\n")));
        if (component != null) {
            int componentY = top + lines.size() * 10;
            component.method_32665(font, left, componentY, matrices.method_23760().method_23761(), vertexConsumers);
            method_51452();
            component.method_32666(font, left, componentY, this);
        }
        matrices.method_22909();
    }
}
