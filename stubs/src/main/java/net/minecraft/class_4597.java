// Stand-in for Minecraft 1.21.1's VertexConsumerProvider (class_4597): a vertex consumer per render layer; Immediate records them.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {

    class_4588 getBuffer(class_1921 layer);

    /**
     * VertexConsumerProvider.Immediate: records the vertices given to each layer; draw() moves them, layer by
     * layer, into {@link #drawn}. Text drawn through it by the text renderer is also kept in {@link #labels}.
     */
    class class_4598 implements class_4597 {
        public record Batch(class_1921 layer, List<Vertex> vertices) {
        }

        /** A text drawn through this provider, at its transformed position. */
        public record Label(String text, float x, float y, float z, int colour) {
        }

        public static final class Vertex {
            public float x, y, z, u, v, nx, ny, nz;
            public int colour = -1, overlay, light;

            @Override
            public String toString() {
                return "(" + x + ", " + y + ", " + z + ") uv " + u + "," + v + " #" + Integer.toHexString(colour);
            }
        }

        private final Map<class_1921, Recorder> pending = new LinkedHashMap<>();
        public final List<Batch> drawn = new ArrayList<>();
        public final List<Label> labels = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Every layer stays pending until draw here; Minecraft flushes an unfixed layer's
            // batch once a different layer is requested.
            return pending.computeIfAbsent(layer, l -> new Recorder());
        }

        /** draw: flushes every layer's pending vertices. */
        public void method_22993() {
            pending.forEach((layer, recorder) -> drawn.add(new Batch(layer, List.copyOf(recorder.vertices))));
            pending.clear();
        }

        /** Everything drawn so far (after a flush) into layers with this texture. */
        public List<Vertex> vertices(class_2960 texture) {
            method_22993();
            return drawn.stream().filter(b -> texture.equals(b.layer().texture())).flatMap(b -> b.vertices().stream()).toList();
        }

        private static final class Recorder implements class_4588 {
            final List<Vertex> vertices = new ArrayList<>();

            private Vertex last() {
                if (vertices.isEmpty()) {
                    throw new IllegalStateException("Not building a vertex");
                }
                return vertices.getLast();
            }

            @Override
            public class_4588 method_22912(float x, float y, float z) {
                Vertex v = new Vertex();
                v.x = x;
                v.y = y;
                v.z = z;
                vertices.add(v);
                return this;
            }

            @Override
            public class_4588 method_39415(int argb) {
                last().colour = argb;
                return this;
            }

            @Override
            public class_4588 method_22913(float u, float v) {
                last().u = u;
                last().v = v;
                return this;
            }

            @Override
            public class_4588 method_22922(int overlay) {
                last().overlay = overlay;
                return this;
            }

            @Override
            public class_4588 method_60803(int light) {
                last().light = light;
                return this;
            }

            @Override
            public class_4588 method_22914(float x, float y, float z) {
                Vertex v = last();
                v.nx = x;
                v.ny = y;
                v.nz = z;
                return this;
            }
        }
    }
}
