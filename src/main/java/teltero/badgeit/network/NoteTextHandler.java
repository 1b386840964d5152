/*
 * Stores the note lines a client sends for a corkboard pin. handle validates the request through
 * paper, pads and trims the lines, and hands them to the player's text filter. write then runs on
 * the player's field_13995 executor and repeats the board lookup and paper check before calling
 * board.note, because the board, pin or player may change while filtering runs.
 */
package teltero.badgeit.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import teltero.badgeit.block.corkboard.CorkboardBlockEntity;
import teltero.badgeit.block.corkboard.Pin;
import teltero.badgeit.block.corkboard.SheetKind;

import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3544;
import net.minecraft.class_5837;

public final class NoteTextHandler {
   /**
    * Compared as a square, so the limit is 64: a player 9 blocks away gives 81 and is refused,
    * while one at exactly 8 gives 64 and passes.
    */
   private static final double REACH = 8.0;

   private NoteTextHandler() {
   }

   public static void handle(class_3222 player, NoteTextPayload payload) {
      if (!paper(player, payload).isEmpty()) {
         List<String> lines = new ArrayList<>();

         for (int i = 0; i < SheetKind.NOTE_LINES; i++) {
            // Always yields exactly NOTE_LINES entries: missing lines become "" and extra payload
            // lines are dropped.
            String line = i < payload.lines().size() ? class_3544.method_57180(payload.lines().get(i)) : "";
            // Lines are cut to NOTE_MAX_CHARS even though the codec already limits length, so an
            // oversized line is truncated rather than rejected.
            if (line.length() > SheetKind.NOTE_MAX_CHARS) {
               line = line.substring(0, SheetKind.NOTE_MAX_CHARS);
            }

            lines.add(line);
         }

         player.method_31273().method_31289(lines).thenAcceptAsync(filtered -> write(player, payload, filtered), player.field_13995);
      }
   }

   private static void write(class_3222 player, NoteTextPayload payload, List<class_5837> filtered) {
      if (player.method_37908().method_8321(payload.pos()) instanceof CorkboardBlockEntity board) {
         paper(player, payload).ifPresent(pin -> board.note(pin, filtered.stream().map(class_5837::method_45061).toList()));
      }
   }

   /**
    * Empty when the player is removed, is too far away, the block is not a corkboard, or the pin
    * id is unknown or its pin holds no paper.
    */
   private static Optional<Pin> paper(class_3222 player, NoteTextPayload payload) {
      if (!player.method_31481() && !(player.method_19538().method_1025(class_243.method_24953(payload.pos())) > REACH * REACH)) {
         return player.method_37908().method_8321(payload.pos()) instanceof CorkboardBlockEntity board
            ? board.pinById(payload.pinId()).filter(Pin::holdsPaper)
            : Optional.empty();
      } else {
         return Optional.empty();
      }
   }
}
