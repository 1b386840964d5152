// Stand-in for Minecraft 1.21.1's LootPool (class_55): a number of rolls, each picking one entry by weight.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

/**
 * This stub reads rolls as a fixed int and picks entries by weight alone. The game reads rolls as
 * a number provider and also reads bonus_rolls, conditions and functions.
 */
public record class_55(int rolls, List<class_77> entries) {

    /** {"rolls": int, "entries": [...]} */
    public static final Codec<class_55> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("rolls").forGetter(class_55::rolls),
            class_77.CODEC.listOf().fieldOf("entries").forGetter(class_55::entries)).apply(i, class_55::new));

    void roll(class_47 context, List<class_1799> out) {
        int total = entries.stream().mapToInt(class_77::weight).sum();
        for (int r = 0; r < rolls && total > 0; r++) {
            int pick = context.method_294().method_43048(total);
            for (class_77 entry : entries) {
                pick -= entry.weight();
                if (pick < 0) {
                    out.add(entry.generate(context));
                    break;
                }
            }
        }
    }
}
