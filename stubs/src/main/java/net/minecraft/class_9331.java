// Stand-in for Minecraft 1.21.1's ComponentType (class_9331): a data component kind with its save codec and network codec.
package net.minecraft;

import com.mojang.serialization.Codec;
import org.jetbrains.annotations.Nullable;

public interface class_9331<T> {

    static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    /** getCodec: null for a component that is not saved. */
    @Nullable
    Codec<T> method_57875();

    default Codec<T> method_57876() {
        Codec<T> codec = method_57875();
        if (codec == null) {
            throw new IllegalStateException(this + " is not a persistent component");
        }
        return codec;
    }

    /** getPacketCodec: null for a component that is not sent to clients. */
    @Nullable
    class_9139<? super class_9129, T> method_58912();

    /** shouldSkipSerialization */
    default boolean method_57877() {
        return method_57875() == null;
    }

    // ComponentType.Builder
    public static class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9331<T> method_57880() {
            Codec<T> codec = this.codec;
            // Minecraft derives a missing packet codec from the save codec and fails if both are
            // missing, but this stub keeps it null.
            class_9139<? super class_9129, T> packetCodec = this.packetCodec;
            return new class_9331<>() {
                public Codec<T> method_57875() {
                    return codec;
                }

                public class_9139<? super class_9129, T> method_58912() {
                    return packetCodec;
                }

                @Override
                public String toString() {
                    class_2960 id = class_7923.field_49658.method_10221(this);
                    return id == null ? "<unregistered component>" : id.toString();
                }
            };
        }
    }
}
