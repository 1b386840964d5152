/*
 * Passes a design's look, edition size and style to BadgeStationMenu.trySave, and ignores the
 * request when the player's open menu is not a BadgeStationMenu.
 */
package teltero.badgeit.network;

import teltero.badgeit.block.station.BadgeStationMenu;

import net.minecraft.class_3222;

public final class SaveDesignHandler {
   private SaveDesignHandler() {
   }

   public static void handle(class_3222 player, SaveDesignPayload payload) {
      if (player.field_7512 instanceof BadgeStationMenu menu) {
         menu.trySave(player, payload.look(), payload.editionSize(), payload.style());
      }
   }
}
