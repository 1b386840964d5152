// Stand-in for Minecraft 1.21.1's Blocks (class_2246): the vanilla blocks used here, registered in the block registry when this class loads (the host touches it at boot).
package net.minecraft;

public final class class_2246 {

    /**
     * Only four blocks here; Minecraft's Blocks registers every vanilla block.
     */
    public static final class_2248 field_10124 = register("air",
            new class_2248(class_4970.class_2251.method_9637().method_51371().method_9634().method_26250()));
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_29292().method_9629(1.5F, 6.0F)));
    public static final class_2248 field_10593 = register("cauldron", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_29292().method_9632(2.0F).method_22488()));
    public static final class_2248 field_27097 = register("water_cauldron", new class_5556(class_5620.field_27776,
            class_4970.class_2251.method_9637().method_31710(class_3620.field_16023).method_29292().method_9632(2.0F).method_22488()));

    private class_2246() {
    }

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), block);
    }
}
