// Stand-in for Brigadier's IntegerArgumentType: an int within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private static final DynamicCommandExceptionType TOO_SMALL =
            new DynamicCommandExceptionType(bounds -> new LiteralMessage("Integer must not be less than " + bounds));
    private static final DynamicCommandExceptionType TOO_BIG =
            new DynamicCommandExceptionType(bounds -> new LiteralMessage("Integer must not be more than " + bounds));

    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        if (value < minimum || value > maximum) {
            reader.setCursor(start);
            throw (value < minimum ? TOO_SMALL.createWithContext(reader, minimum + ", found " + value)
                    : TOO_BIG.createWithContext(reader, maximum + ", found " + value));
        }
        return value;
    }
}
