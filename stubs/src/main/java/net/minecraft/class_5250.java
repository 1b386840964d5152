// Stand-in for Minecraft 1.21.1's MutableText (class_5250): a literal or translatable text with colour, modifiers and siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

public class class_5250 implements class_2561 {

    /**
     * Only %s, %N$s and %% are matched here, so any other sequence such as %d or a trailing %
     * stays in the output while the %s around it are still filled. The game rejects such a format
     * and shows the whole raw translation instead. For example, "%s has %d" with the argument
     * "Alex" gives "Alex has %d" in this stub, but "%s has %d" in the game.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    @Nullable private final String literal;
    @Nullable private final String key;
    @Nullable private final String fallback;
    private final Object[] args;
    @Nullable private class_124 color;
    private final Set<class_124> modifiers = EnumSet.noneOf(class_124.class);
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(@Nullable String literal, @Nullable String key, @Nullable String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args.clone();
    }

    /** A colour replaces the current colour; a modifier (bold, underline...) is added. */
    public class_5250 method_27692(class_124 formatting) {
        if (formatting.method_543()) {
            this.color = formatting;
        } else {
            this.modifiers.add(formatting);
        }
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String literal) {
        return method_10852(class_2561.method_43470(literal));
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    // Fills %s and %N$s with the arguments (texts read as their strings); a format that does not fit the
    // arguments shows the raw translation, as the game does.
    private String translate() {
        String format = class_2477.method_10517().method_4679(key, fallback != null ? fallback : key);
        Matcher m = ARG.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) {
                    return format;
                }
                Object arg = args[index];
                replacement = arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    @Nullable String literal() {
        return literal;
    }

    @Nullable String key() {
        return key;
    }

    @Nullable String fallback() {
        return fallback;
    }

    Object[] args() {
        return args;
    }

    @Nullable class_124 color() {
        return color;
    }

    Set<class_124> modifiers() {
        return modifiers;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
                && Objects.equals(fallback, t.fallback) && Arrays.equals(args, t.args) && color == t.color
                && modifiers.equals(t.modifiers) && siblings.equals(t.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, fallback, Arrays.hashCode(args), color, modifiers, siblings);
    }

    @Override
    public String toString() {
        return (literal != null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}")
                + (color != null || !modifiers.isEmpty() ? "[color=" + color + ", modifiers=" + modifiers + "]" : "")
                + (siblings.isEmpty() ? "" : ", siblings=" + siblings);
    }
}
