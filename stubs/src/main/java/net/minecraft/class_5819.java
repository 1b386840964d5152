// Stand-in for Minecraft 1.21.1's Random (class_5819): a seeded random source.
package net.minecraft;

public interface class_5819 {

    static class_5819 method_43047() {
        return method_43049(System.nanoTime());
    }

    static class_5819 method_43049(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public boolean method_43056() {
                return random.nextBoolean();
            }

            @Override
            public float method_43057() {
                return random.nextFloat();
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }
        };
    }

    int method_43048(int bound);

    boolean method_43056();

    float method_43057();

    double method_43058();
}
