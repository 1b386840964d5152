/*
 * Describes a pick request aimed either at an entity by id or at a block position with a hit
 * point. The two factories fill the unused fields, so one record covers both cases.
 */
package teltero.badgeit.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record PickBadgePayload(int entityId, class_2338 pos, class_243 hit) implements class_8710 {
   public static final class_9154<PickBadgePayload> TYPE = new class_9154(class_2960.method_60655("badgeit", "pick_badge"));
   /**
    * Encodes the id and position with field codecs, then writes the hit vector as three raw
    * doubles; the decoder reads them back in that same order.
    */
   public static final class_9139<ByteBuf, PickBadgePayload> STREAM_CODEC = class_9139.method_56437(
      (buf, payload) -> {
         class_9135.field_48550.encode(buf, payload.entityId);
         class_2338.field_48404.encode(buf, payload.pos);
         buf.writeDouble(payload.hit.field_1352);
         buf.writeDouble(payload.hit.field_1351);
         buf.writeDouble(payload.hit.field_1350);
      },
      buf -> new PickBadgePayload(
         class_9135.field_48550.decode(buf),
         class_2338.field_48404.decode(buf),
         new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble())
      )
   );

   public static PickBadgePayload entity(int id) {
      return new PickBadgePayload(id, class_2338.field_10980, class_243.field_1353);
   }

   public static PickBadgePayload block(class_2338 pos, class_243 hit) {
      return new PickBadgePayload(-1, pos, hit);
   }

   /**
    * Block requests use -1, so any id of zero or more counts as an entity.
    */
   public boolean isEntity() {
      return this.entityId >= 0;
   }

   public class_9154<? extends class_8710> method_56479() {
      return TYPE;
   }
}
