// Stand-in for Minecraft 1.21.1's AbstractBlock (class_4970): a block's settings and the overridable hooks the world calls through its states, with plain vanilla defaults.
package net.minecraft;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class class_4970 {

    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2251 method_54095() {
        return settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return RecordCodecBuilder.mapCodec(instance -> instance.group(method_54096()).apply(instance, factory));
    }

    public static <B extends class_4970> RecordCodecBuilder<B, class_2251> method_54096() {
        return class_2251.CODEC.forGetter(class_4970::method_54095);
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.air ? class_259.method_1073() : class_259.method_1077();
    }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world,
            class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos,
            boolean notify) {
    }

    /** Called before the world drops the block entity of a replaced block, so the block can empty it first. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected boolean method_9506(class_2680 state) {
        return false;
    }

    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** The share of the block broken per tick: 1/30 of the inverse hardness (1/100 when a tool is required), 0 if unbreakable. */
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // This stub ignores the player: Minecraft divides the player's mining speed for this state
        // by the hardness and uses 100 only when the player cannot harvest the block, but here 100
        // depends only on the tool-required setting. Hardness 0 gives 1 here, as a fixed value
        // rather than a division. Example: hardness 1.5 with no tool required gives 1 / 1.5 / 30,
        // about 0.022, so about 45 ticks to break, whatever the player holds.
        if (settings.hardness < 0.0F) {
            return 0.0F;
        }
        if (settings.hardness == 0.0F) {
            return 1.0F;
        }
        return 1.0F / settings.hardness / (settings.toolRequired ? 100.0F : 30.0F);
    }

    // AbstractBlock.Settings
    public static class class_2251 {

        /** Settings are not saved: decoding gives fresh default settings, encoding writes nothing. */
        static final MapCodec<class_2251> CODEC = new MapCodec<>() {
            @Override
            public <T> DataResult<class_2251> decode(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(method_9637());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(class_2251 value, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(out);
            }
        };

        float hardness;
        float resistance;
        class_2498 soundGroup = class_2498.field_11544;
        class_3620 mapColor = class_3620.field_16008;
        boolean opaque = true;
        boolean collidable = true;
        boolean replaceable;
        boolean air;
        boolean toolRequired;
        ToIntFunction<class_2680> luminance = state -> 0;
        class_3619 pistonBehavior = class_3619.field_15974;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        public class_2251 method_31710(class_3620 mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 method_51371() {
            this.replaceable = true;
            return this;
        }

        public class_2251 method_26250() {
            this.air = true;
            return this;
        }

        public class_2251 method_29292() {
            this.toolRequired = true;
            return this;
        }

        public class_2251 method_50012(class_3619 pistonBehavior) {
            this.pistonBehavior = pistonBehavior;
            return this;
        }

        public float hardness() {
            return hardness;
        }

        public float resistance() {
            return resistance;
        }

        public class_2498 soundGroup() {
            return soundGroup;
        }

        public class_3620 mapColor() {
            return mapColor;
        }

        public boolean opaque() {
            return opaque;
        }

        public boolean collidable() {
            return collidable;
        }

        public boolean toolRequired() {
            return toolRequired;
        }
    }
}
