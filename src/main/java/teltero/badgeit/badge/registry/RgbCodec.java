package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.regex.Pattern;

/**
 * An RGB colour as datapacks write it: either a plain int in {@code 0..0xFFFFFF} or a
 * {@code "#RRGGBB"} hex string. Anything else is refused with an error. It is always written
 * back as the int.
 */
public final class RgbCodec {

    /**
     * matches() needs the whole string to match, so only "#" and exactly six hex digits pass;
     * "#FFF", "FFFFFF" or a trailing space are refused.
     */
    private static final Pattern HEX = Pattern.compile("#[0-9a-fA-F]{6}");

    private static final Codec<Integer> INT_CODEC = Codec.intRange(0, 0xFFFFFF);

    private static final Codec<Integer> HEX_CODEC = Codec.STRING.comapFlatMap(RgbCodec::parseHex,
            rgb -> String.format("#%06X", rgb));

    public static final Codec<Integer> CODEC = Codec.withAlternative(INT_CODEC, HEX_CODEC);

    private RgbCodec() {
    }

    private static DataResult<Integer> parseHex(String text) {
        // Six hex digits reach at most 0xFFFFFF, so parseInt cannot overflow and the value stays
        // inside INT_CODEC's range.
        return HEX.matcher(text).matches()
                ? DataResult.success(Integer.parseInt(text.substring(1), 16))
                : DataResult.error(() -> "Not an RGB colour, expected \"#RRGGBB\": " + text);
    }
}
