/*
 * Registers three menu types, each made through Services.PLATFORM.createMenuType from a menu
 * constructor and a stream codec for the data sent when the menu opens. The fields are null until
 * register() runs.
 */
package teltero.badgeit.init;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.block.forge.BadgeForgeMenu;
import teltero.badgeit.block.station.BadgeStationMenu;
import teltero.badgeit.item.bag.BadgeBagMenu;
import teltero.badgeit.item.bag.BagOpenData;
import teltero.badgeit.network.BadgeStationOpenData;
import teltero.badgeit.platform.Services;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3902;
import net.minecraft.class_3917;
import net.minecraft.class_7923;
import net.minecraft.class_9139;

public class ModMenus {
    private ModMenus() {}

    public static class_3917<BadgeStationMenu> BADGE_STATION;
    public static class_3917<BadgeForgeMenu> BADGE_FORGE;
    public static class_3917<BadgeBagMenu> BADGE_BAG;

    public static void register() {
        BadgeIt.LOGGER.info("Registering menus for {}", "badgeit");

        BADGE_STATION = class_2378.method_10230(
                class_7923.field_41187,
                id("badge_station"),
                Services.PLATFORM.createMenuType(BadgeStationMenu::new, BadgeStationOpenData.STREAM_CODEC));

        // The forge menu carries no open data: its codec comes from class_9139.method_56431 over
        // the constant class_3902.field_17274. The lambda drops the decoded value so the
        // two-argument BadgeForgeMenu constructor fits the three-argument factory.
        BADGE_FORGE = class_2378.method_10230(
                class_7923.field_41187,
                id("badge_forge"),
                Services.PLATFORM.createMenuType((syncId, inventory, unit) -> new BadgeForgeMenu(syncId, inventory), class_9139.method_56431(class_3902.field_17274)));

        BADGE_BAG = class_2378.method_10230(
                class_7923.field_41187,
                id("badge_bag"),
                Services.PLATFORM.createMenuType(BadgeBagMenu::new, BagOpenData.STREAM_CODEC));
    }

    /**
     * Shared helper that puts every menu id in the badgeit namespace.
     */
    private static class_2960 id(String name) {
        return class_2960.method_60655("badgeit", name);
    }
}
