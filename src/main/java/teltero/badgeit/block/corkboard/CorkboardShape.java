/*
 * Lists the outline variants of a corkboard. Each is named by the ascending digits of the joined
 * cells in a 3x3 grid numbered 1 to 9 row by row, and "0" means no cell is joined. forNeighbours
 * turns a neighbour bitmask into one such digit string and looks up the matching constant.
 */
package teltero.badgeit.block.corkboard;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.class_3542;

public enum CorkboardShape implements class_3542{ // class_3542 is StringIdentifiable

    S0("0"),

    S2("2"),
    S4("4"),
    S6("6"),
    S8("8"),

    S24("24"),
    S26("26"),
    S28("28"),
    S46("46"),
    S48("48"),
    S68("68"),

    S124("124"),
    S236("236"),
    S246("246"),
    S248("248"),
    S268("268"),
    S468("468"),
    S478("478"),
    S689("689"),

    S1246("1246"),
    S1248("1248"),
    S2346("2346"),
    S2368("2368"),
    S2468("2468"),
    S2478("2478"),
    S2689("2689"),
    S4678("4678"),
    S4689("4689"),

    S12346("12346"),
    S12468("12468"),
    S12478("12478"),
    S23468("23468"),
    S23689("23689"),
    S24678("24678"),
    S24689("24689"),
    S46789("46789"),

    S123468("123468"),
    S124678("124678"),
    S124689("124689"),
    S234678("234678"),
    S234689("234689"),
    S246789("246789"),

    S1234678("1234678"),
    S1234689("1234689"),
    S1246789("1246789"),
    S2346789("2346789"),

    S12346789("12346789");

    /**
     * Keyed by the digit string, so forNeighbours can look up a built name directly.
     */
    private static final Map<String, CorkboardShape> BY_NAME = Arrays.stream(values())
            .collect(Collectors.toMap(CorkboardShape::method_15434, Function.identity()));

    private final String name;

    CorkboardShape(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }

    /** The four edges, as their cell digits in a 3x3 grid numbered 1-9 row by row. */
    public enum Side {
        UP('2'), LEFT('4'), RIGHT('6'), DOWN('8');

        private final char digit;

        Side(char digit) {
            this.digit = digit;
        }
    }

    public boolean connected(Side side) {
        // True when the side's digit appears in the name. For example, S46 is connected LEFT and
        // RIGHT.
        return name.indexOf(side.digit) >= 0;
    }

    /**
     * Picks the shape for a neighbour mask (bit n set for cell n). A diagonal
     * counts only when both edges beside it are connected too.
     */
    public static CorkboardShape forNeighbours(int cells) {
        // Keeps only bits 2, 4, 6 and 8. The centre bit 5 and every bit outside 1 to 9 are
        // ignored.
        int ortho = cells & mask(2, 4, 6, 8);
        int diagonals = 0;
        if (has(cells, 1) && has(ortho, 2) && has(ortho, 4)) {
            diagonals |= 1 << 1;
        }
        if (has(cells, 3) && has(ortho, 2) && has(ortho, 6)) {
            diagonals |= 1 << 3;
        }
        if (has(cells, 7) && has(ortho, 4) && has(ortho, 8)) {
            diagonals |= 1 << 7;
        }
        if (has(cells, 9) && has(ortho, 6) && has(ortho, 8)) {
            diagonals |= 1 << 9;
        }
        // Example: bits 1, 2 and 4 give "124", which is S124. Bit 1 on its own lacks its two
        // edges, so it gives "0", which is S0.
        return BY_NAME.get(digits(ortho | diagonals));
    }

    private static boolean has(int cells, int cell) {
        // Cell n is bit n, so bit 0 is never used.
        return (cells & (1 << cell)) != 0;
    }

    private static int mask(int... cellNumbers) {
        int m = 0;
        for (int c : cellNumbers) {
            m |= 1 << c;
        }
        return m;
    }

    private static String digits(int cells) {
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= 9; c++) {
            if (has(cells, c)) {
                sb.append(c);
            }
        }
        // Digits are appended in ascending order to match the constant names, and an empty mask
        // yields "0".
        return sb.isEmpty() ? "0" : sb.toString();
    }
}
