/*
 * Carries a block position and a target name under the badgeit:open_checker_screen type, written
 * by STREAM_CODEC in that order.
 */
package teltero.badgeit.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenCheckerScreenPayload(class_2338 pos, String targetName) implements class_8710 {
   public static final class_9154<OpenCheckerScreenPayload> TYPE = new class_9154(class_2960.method_60655("badgeit", "open_checker_screen"));
   /**
    * method_56435 takes two field codecs, each with its getter, followed by the constructor; the
    * position comes first on the wire.
    */
   public static final class_9139<ByteBuf, OpenCheckerScreenPayload> STREAM_CODEC = class_9139.method_56435(
      class_2338.field_48404, OpenCheckerScreenPayload::pos, class_9135.field_48554, OpenCheckerScreenPayload::targetName, OpenCheckerScreenPayload::new
   );

   public class_9154<? extends class_8710> method_56479() {
      return TYPE;
   }
}
