/*
 * Validates raw image bytes in a fixed order: a size cap, then an eight-byte signature, then width
 * and height read from the header, which must both equal the expected square size.
 */
package teltero.badgeit.badge.registry;

import java.util.Arrays;
import java.util.Optional;

public final class PngHeader {

    public static final int MAX_FILE_BYTES = 64 * 1024;
    public static final long MAX_TOTAL_BYTES = 8L * 1024 * 1024;

    private static final byte[] SIGNATURE = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};
    private static final int WIDTH_OFFSET = 16;
    private static final int HEIGHT_OFFSET = 20;
    private static final int MIN_LENGTH = 24;

    private PngHeader() {
    }

    /**
     * Returns an empty Optional when every check passes, otherwise a short reason. The size test
     * runs first, and the length test runs before any read, so offsets 16 to 23 stay in range.
     */
    public static Optional<String> check(byte[] bytes, int expectedSize) {
        if (bytes.length > MAX_FILE_BYTES) {
            return Optional.of("larger than " + MAX_FILE_BYTES + " bytes");
        }
        if (bytes.length < MIN_LENGTH || !Arrays.equals(bytes, 0, SIGNATURE.length, SIGNATURE, 0, SIGNATURE.length)) {
            return Optional.of("not a png");
        }
        int width = readInt(bytes, WIDTH_OFFSET);
        int height = readInt(bytes, HEIGHT_OFFSET);
        if (width != expectedSize || height != expectedSize) {
            return Optional.of("not " + expectedSize + "x" + expectedSize + " (" + width + "x" + height + ")");
        }
        return Optional.empty();
    }

    /**
     * Reads four bytes big-endian. Masking with 0xFF stops sign extension, so the bytes 00 00 00
     * 80 give 128 rather than -128.
     */
    private static int readInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) << 24
                | (bytes[offset + 1] & 0xFF) << 16
                | (bytes[offset + 2] & 0xFF) << 8
                | bytes[offset + 3] & 0xFF;
    }
}
