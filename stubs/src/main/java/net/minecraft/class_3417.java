// Stand-in for Minecraft 1.21.1's SoundEvents (class_3417): the vanilla sounds the mod plays.
package net.minecraft;

/**
 * Builds each sound straight from its id; unlike Minecraft, none is entered in the sound registry.
 */
public final class class_3417 {

    public static final class_6880.class_6883<class_3414> field_14624 = new class_6880.class_6883<>(of("block.note_block.bass"));
    public static final class_6880.class_6883<class_3414> field_14725 = new class_6880.class_6883<>(of("block.note_block.chime"));
    public static final class_3414 field_14667 = of("entity.item_frame.remove_item");
    public static final class_3414 field_14770 = of("entity.item_frame.add_item");
    public static final class_3414 field_17481 = of("ui.cartography_table.take_result");
    public static final class_3414 field_17484 = of("ui.loom.take_result");
    public static final class_3414 field_22463 = of("block.smithing_table.use");

    private class_3417() {
    }

    private static class_3414 of(String path) {
        return class_3414.method_47908(class_2960.method_60656(path));
    }
}
