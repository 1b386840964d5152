// Stand-in for Minecraft 1.21.1's EntityType (class_1299): an entity factory with its size.
package net.minecraft;

public class class_1299<T extends class_1297> {

    /** PLAYER: players come from joining the server, never from the type's factory. */
    public static final class_1299<class_1657> field_6097 = class_1300.<class_1657>method_5903((type, world) -> {
        // Creating a player through this factory throws here, while the game's player type has a
        // factory that just returns null.
        throw new IllegalStateException("players join the server");
    }, class_1311.field_17715).method_17687(0.6F, 1.8F).method_5905("player");

    private final class_4049<T> factory;
    private final float width;
    private final float height;
    private final boolean saveable;

    private class_1299(class_4049<T> factory, float width, float height, boolean saveable) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.saveable = saveable;
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    public String method_5882() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "entity." + id.method_12836() + "." + id.method_12832();
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    // EntityType.Builder
    public static class class_1300<T extends class_1297> {

        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean saveable = true;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_5904() {
            this.saveable = false;
            return this;
        }

        /**
         * The tracking range is ignored, and so is the tick interval below. The game's builder
         * stores both on the built type.
         */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        public class_1300<T> method_27300(int interval) {
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, width, height, saveable);
        }
    }

    // EntityType.EntityFactory
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
