/*
 * Registers four item data component types under badgeit ids and stores them in static fields that
 * are null until register() runs. ModCreativeTabs puts BAG_COLOR on bag stacks, so this must run
 * before tab contents are built. Each type gets two codecs before method_57880 builds it: the
 * type's CODEC through method_57881 and its STREAM_CODEC through method_57882.
 */
package teltero.badgeit.init;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.DataBadge;
import teltero.badgeit.item.bag.BagContents;

import net.minecraft.class_1767;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public class ModDataComponents {
    private ModDataComponents() {}

    public static class_9331<BadgeDesign> BADGE_DESIGN;
    public static class_9331<DataBadge> DATA_BADGE;
    public static class_9331<BagContents> BAG_CONTENTS;
    public static class_9331<class_1767> BAG_COLOR;

    public static void register() {
        BadgeIt.LOGGER.info("Registering data components for {}", "badgeit");

        BADGE_DESIGN = class_2378.method_10230(
                class_7923.field_49658,
                class_2960.method_60655("badgeit", "badge_design"),
                class_9331.<BadgeDesign>method_57873().method_57881(BadgeDesign.CODEC)
                        .method_57882(BadgeDesign.STREAM_CODEC).method_57880());

        DATA_BADGE = class_2378.method_10230(
                class_7923.field_49658,
                class_2960.method_60655("badgeit", "data_badge"),
                class_9331.<DataBadge>method_57873().method_57881(DataBadge.CODEC)
                        .method_57882(DataBadge.STREAM_CODEC).method_57880());

        BAG_CONTENTS = class_2378.method_10230(
                class_7923.field_49658,
                class_2960.method_60655("badgeit", "bag_contents"),
                class_9331.<BagContents>method_57873().method_57881(BagContents.CODEC)
                        .method_57882(BagContents.STREAM_CODEC).method_57880());

        // The bag colour uses class_1767's own two codec fields instead of a mod-defined codec, so
        // it stores the same dye values used for the drawing pins and the creative tab's dyed
        // bags.
        BAG_COLOR = class_2378.method_10230(
                class_7923.field_49658,
                class_2960.method_60655("badgeit", "bag_color"),
                class_9331.<class_1767>method_57873().method_57881(class_1767.field_41600)
                        .method_57882(class_1767.field_49259).method_57880());
    }
}
