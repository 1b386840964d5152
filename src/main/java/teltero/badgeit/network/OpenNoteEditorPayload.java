/*
 * Carries a corkboard position, a pin id and the current note lines, reusing
 * NoteTextPayload.LINES_CODEC for the lines. messages turns the received list into a fixed-length
 * array.
 */
package teltero.badgeit.network;

import io.netty.buffer.ByteBuf;

import java.util.List;

import teltero.badgeit.block.corkboard.SheetKind;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenNoteEditorPayload(class_2338 pos, int pinId, List<String> lines) implements class_8710 {
   public static final class_9154<OpenNoteEditorPayload> TYPE = new class_9154(class_2960.method_60655("badgeit", "open_note_editor"));
   public static final class_9139<ByteBuf, OpenNoteEditorPayload> STREAM_CODEC = class_9139.method_56436(
      class_2338.field_48404, OpenNoteEditorPayload::pos, class_9135.field_48550, OpenNoteEditorPayload::pinId, NoteTextPayload.LINES_CODEC, OpenNoteEditorPayload::lines, OpenNoteEditorPayload::new
   );

   public class_9154<? extends class_8710> method_56479() {
      return TYPE;
   }

   /**
    * Always returns NOTE_LINES entries and drops any beyond that; with two received lines and
    * NOTE_LINES set to four, the last two entries would be "".
    */
   public String[] messages() {
      String[] messages = new String[SheetKind.NOTE_LINES];

      for (int i = 0; i < messages.length; i++) {
         messages[i] = i < this.lines.size() ? this.lines.get(i) : "";
      }

      return messages;
   }
}
