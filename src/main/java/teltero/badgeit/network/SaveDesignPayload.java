/*
 * Carries a badge look, an optional edition size and a style from client to server under the
 * badgeit:save_design type.
 */
package teltero.badgeit.network;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SaveDesignPayload(BadgeLook look, Optional<Integer> editionSize, BadgeStyle style) implements class_8710 {
   public static final class_9154<SaveDesignPayload> TYPE = new class_9154(class_2960.method_60655("badgeit", "save_design"));
   public static final class_9139<ByteBuf, SaveDesignPayload> STREAM_CODEC = class_9139.method_56436(
      BadgeLook.STREAM_CODEC,
      SaveDesignPayload::look,
      class_9135.field_48550.method_56433(class_9135::method_56382),
      SaveDesignPayload::editionSize,
      BadgeStyle.STREAM_CODEC,
      SaveDesignPayload::style,
      SaveDesignPayload::new
   );

   public class_9154<? extends class_8710> method_56479() {
      return TYPE;
   }
}
