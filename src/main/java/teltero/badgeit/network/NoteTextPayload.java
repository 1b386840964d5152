/*
 * Carries a corkboard position, a pin id and note lines from client to server, and STREAM_CODEC
 * encodes them in that field order.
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

public record NoteTextPayload(class_2338 pos, int pinId, List<String> lines) implements class_8710 {
   public static final class_9154<NoteTextPayload> TYPE = new class_9154(class_2960.method_60655("badgeit", "note_text"));
   /**
    * Limits each string to NOTE_MAX_CHARS and the list to NOTE_LINES entries;
    * OpenNoteEditorPayload reuses it, so lines going either way share the same bounds.
    */
   static final class_9139<ByteBuf, List<String>> LINES_CODEC = class_9135.method_56364(SheetKind.NOTE_MAX_CHARS).method_56433(class_9135.method_58000(SheetKind.NOTE_LINES));
   public static final class_9139<ByteBuf, NoteTextPayload> STREAM_CODEC = class_9139.method_56436(
      class_2338.field_48404, NoteTextPayload::pos, class_9135.field_48550, NoteTextPayload::pinId, LINES_CODEC, NoteTextPayload::lines, NoteTextPayload::new
   );

   public class_9154<? extends class_8710> method_56479() {
      return TYPE;
   }
}
