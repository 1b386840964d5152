/*
 * Serves a pick request for a badge shown in an item frame or on a corkboard, badge stand or badge
 * checker. handle runs only when player.method_31549().field_7477 is set and the level is a
 * class_3218. It checks reach, reads the displayed stack, and gives a one-count copy if a matching
 * stack is already in the inventory; otherwise it uses a copy minted by BadgeMinter or the
 * fallback item. It then syncs the selected slot and the open menu with the client.
 */
package teltero.badgeit.network;

import teltero.badgeit.badge.BadgeMinter;
import teltero.badgeit.block.checker.BadgeCheckerBlockEntity;
import teltero.badgeit.block.corkboard.CorkboardBlock;
import teltero.badgeit.block.corkboard.CorkboardBlockEntity;
import teltero.badgeit.block.corkboard.CorkboardTargets;
import teltero.badgeit.block.stand.BadgeStandBlockEntity;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1533;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2735;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PickBadgeHandler {
   /** Reach to an item frame; the block check uses 49.0, which is 7 squared. */
   private static final double REACH = 6.0;

   private PickBadgeHandler() {
   }

   public static void handle(class_3222 player, PickBadgePayload payload) {
      if (player.method_31549().field_7477 && player.method_37908() instanceof class_3218 level) {
         // Stays empty for item frames, so a failed mint there leaves nothing and the method
         // returns at the emptiness check.
         class_1799 fallback = class_1799.field_8037;
         class_1799 original;
         if (payload.isEntity()) {
            // distances below are squared
            if (!(level.method_8469(payload.entityId()) instanceof class_1533 frame)
               || frame.method_5858(player) > REACH * REACH) {
               return;
            }

            original = frame.method_6940();
         } else {
            class_2338 pos = payload.pos();
            if (player.method_19538().method_1025(class_243.method_24953(pos)) > 49.0) {
               return;
            }

            original = badgeAt(level.method_8321(pos), payload.hit());
            // For blocks, the fallback is the item of the block state at pos and is used when
            // minting a copy yields nothing.
            fallback = new class_1799(level.method_8320(pos).method_26204().method_8389());
         }

         if (original.method_31574(ModItems.BADGE) && original.method_57826(ModDataComponents.BADGE_DESIGN)) {
            class_1661 inventory = player.method_31548();
            // method_7395 gives -1 when no matching stack is in the inventory; only in that case
            // is a new copy minted.
            boolean owned = inventory.method_7395(original) != -1;
            class_1799 picked = owned
               ? original.method_46651(1)
               : BadgeMinter.mintCopy(level.method_8503(), original, player).orElse(fallback);
            if (picked.method_7960()) {
               return;
            }

            inventory.method_7374(picked);
            player.field_13987.method_14364(new class_2735(inventory.field_7545));
            player.field_7498.method_7623();
         }
      }
   }

   /**
    * Returns an empty stack when the block entity is null, has no badge, or the nearest corkboard target
    * is not a badge.
    */
   public static class_1799 badgeAt(class_2586 blockEntity, class_243 hit) {
      // Face coordinates are multiplied by 16 before the nearest-target search, so a hit 0.25
      // across the face becomes 4.
      if (blockEntity instanceof CorkboardBlockEntity board) {
         class_241 point = CorkboardBlock.faceCoordinates(hit, board.method_11016(), board.facing());
         return CorkboardTargets.nearest(board, point.field_1343 * 16.0F, point.field_1342 * 16.0F)
            .filter(t -> t.kind() == CorkboardTargets.Kind.BADGE)
            .map(t -> t.pinOrThrow().stack())
            .orElse(class_1799.field_8037);
      } else if (blockEntity instanceof BadgeStandBlockEntity stand) {
         return stand.badge();
      } else {
         return blockEntity instanceof BadgeCheckerBlockEntity checker ? checker.badge() : class_1799.field_8037;
      }
   }
}
