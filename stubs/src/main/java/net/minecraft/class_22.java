// Stand-in for Minecraft 1.21.1's MapState (class_22): a map's 128x128 colours, scale, lock and decorations, saved as NBT.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_22 extends class_18 {
    public final int field_116; // centerX
    public final int field_115; // centerZ
    public final byte field_119; // scale
    public final boolean field_17403; // locked
    public byte[] field_122 = new byte[128 * 128]; // colors
    private final Map<String, class_20> decorations = new LinkedHashMap<>();

    public class_22(int centerX, int centerZ, byte scale, boolean locked) {
        this.field_116 = centerX;
        this.field_115 = centerZ;
        this.field_119 = scale;
        this.field_17403 = locked;
    }

    public Iterable<class_20> method_32373() {
        return decorations.values();
    }

    /** replaceDecorations: what the client does with the decorations of a map update. */
    public void replaceDecorations(Collection<class_20> list) {
        decorations.clear();
        int i = 0;
        for (class_20 decoration : list) {
            decorations.put("icon-" + i++, decoration);
        }
    }

    /** Sets one map pixel (x, z in 0..127). */
    public void setColor(int x, int z, byte color) {
        field_122[x + z * 128] = color;
        // Marks the whole state dirty; the game also records the changed pixel for the next update
        // to players.
        method_80();
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10569("xCenter", field_116);
        nbt.method_10569("zCenter", field_115);
        nbt.method_10569("scale", field_119);
        nbt.method_10556("locked", field_17403);
        int[] colors = new int[field_122.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = field_122[i];
        }
        // Saved as an int array, one int per pixel; the game saves colors as a byte array.
        nbt.method_10566("colors", new class_2495(colors));
        return nbt;
    }

    /** fromNbt: reads what method_75 wrote (decorations are not kept). */
    public static class_22 fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        class_22 state = new class_22(nbt.method_10550("xCenter"), nbt.method_10550("zCenter"), (byte) nbt.method_10550("scale"), nbt.method_10577("locked"));
        if (nbt.method_10580("colors") instanceof class_2495 colors) {
            int[] values = colors.method_10588();
            for (int i = 0; i < Math.min(values.length, state.field_122.length); i++) {
                state.field_122[i] = (byte) values[i];
            }
        }
        return state;
    }

    /** The persistent state type, saved as "map_<id>". */
    public static class_18.class_8645<class_22> type() {
        return new class_18.class_8645<>(() -> new class_22(0, 0, (byte) 0, false), class_22::fromNbt, null);
    }

    // MapState.UpdateData: a rectangle of colours sent to clients.
    public record class_5637(int comp_3191, int comp_3192, int comp_3193, int comp_3194, byte[] comp_3195) {
        /** setColorsTo: copies the rectangle into the state. */
        public void method_32375(class_22 state) {
            for (int x = 0; x < comp_3193; x++) {
                for (int z = 0; z < comp_3194; z++) {
                    state.setColor(comp_3191 + x, comp_3192 + z, comp_3195[x + z * comp_3193]);
                }
            }
        }
    }
}
