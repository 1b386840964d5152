// Stand-in for Minecraft 1.21.1's Rarity (class_1814): the four item rarities, their names and name colours.
package net.minecraft;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;

public enum class_1814 implements class_3542 {
    field_8906("common", class_124.field_1068),
    field_8907("uncommon", class_124.field_1054),
    field_8903("rare", class_124.field_1075),
    field_8904("epic", class_124.field_1076);

    public static final Codec<class_1814> field_50001 = class_3542.method_28140(class_1814::values);
    /**
     * An index outside 0 to 3 throws here; the game maps it to common instead.
     */
    public static final class_9139<ByteBuf, class_1814> field_50003 = class_9135.method_56375(i -> values()[i], Enum::ordinal);

    private final String name;
    private final class_124 formatting;

    class_1814(String name, class_124 formatting) {
        this.name = name;
        this.formatting = formatting;
    }

    public class_124 method_58413() {
        return formatting;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
