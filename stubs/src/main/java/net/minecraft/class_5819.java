// Stand-in for Minecraft 1.21.1's Random (class_5819): a seeded random source.
package net.minecraft;

import java.util.Random;

/**
 * Offers only nextInt(bound) and nextBoolean, unlike Minecraft's Random, which has many more
 * methods.
 */
public interface class_5819 {

    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public boolean method_43056() {
                return random.nextBoolean();
            }
        };
    }

    int method_43048(int bound);

    boolean method_43056();
}
