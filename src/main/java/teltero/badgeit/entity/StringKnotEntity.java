/*
 * A server-side knot entity stands for a piece of string held by one player and tied to one pin on
 * a corkboard. spawn() records the board position, the pin id and the holder, both as a UUID for
 * server lookups and as a tracked entity id that clients read through holderEntity(). On each
 * server tick the knot checks its holder and its pin, and when a check fails dropAndDiscard()
 * spawns an item at the knot and removes it. heldBy() lets other code find the knot that a given
 * player is holding.
 */
package teltero.badgeit.entity;

import java.util.List;
import java.util.UUID;

import teltero.badgeit.block.corkboard.CorkboardBlockEntity;
import teltero.badgeit.init.ModEntities;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class StringKnotEntity extends class_1297 {

    /**
     * The tick compares it with a squared distance, so 10 blocks is checked as 100.
     */
    public static final double DROP_DISTANCE = 10.0D;
    /**
     * Larger than DROP_DISTANCE, so any knot still within drop range of its holder falls inside
     * the search box.
     */
    private static final double SEARCH_RANGE = 12.0D;

    /**
     * Synced entity id of the holder, -1 when there is none, as registered in method_5693; the
     * UUID is not synced, so clients resolve the holder through this id.
     */
    private static final class_2940<Integer> HOLDER_ID =
            class_2945.method_12791(StringKnotEntity.class, class_2943.field_13327);

    /**
     * These defaults mark an untied knot. The tag overrides neither read nor write these fields,
     * so a knot built without spawn() keeps holder null and is dropped on its first server tick.
     */
    private class_2338 board = class_2338.field_10980;
    private int pinId = -1;
    @Nullable
    private UUID holder;

    public StringKnotEntity(class_1299<? extends StringKnotEntity> type, class_1937 level) {
        super(type, level);
        // No collision: the knot passes through blocks and entities.
        this.field_5960 = true;
    }

    /**
     * Sets every field before adding the knot to the level, so its first tick already sees the
     * board, the pin and the holder.
     */
    public static StringKnotEntity spawn(class_3218 level, class_2338 board, int pinId, class_243 at, class_3222 holder) {
        StringKnotEntity knot = new StringKnotEntity(ModEntities.STRING_KNOT, level);
        knot.board = board;
        knot.pinId = pinId;
        knot.holder = holder.method_5667();
        knot.field_6011.method_12778(HOLDER_ID, holder.method_5628());
        knot.method_33574(at);
        level.method_8649(knot);
        return knot;
    }

    /**
     * If several knots match, returns whichever one the level query lists first.
     */
    @Nullable
    public static StringKnotEntity heldBy(class_3218 level, class_3222 player) {
        class_238 around = player.method_5829().method_1014(SEARCH_RANGE);
        List<StringKnotEntity> knots = level.method_8390(StringKnotEntity.class, around,
                knot -> player.method_5667().equals(knot.holder));
        return knots.isEmpty() ? null : knots.get(0);
    }

    public class_2338 board() {
        return board;
    }

    public int pinId() {
        return pinId;
    }

    public boolean isTiedTo(class_2338 board, int pinId) {
        return this.board.equals(board) && this.pinId == pinId;
    }

    @Nullable
    public class_1297 holderEntity() {
        int id = field_6011.method_12789(HOLDER_ID);
        return id < 0 ? null : method_37908().method_8469(id);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client copies return here, so only the server decides when to drop the knot.
        if (!(method_37908() instanceof class_3218 serverLevel)) {
            return;
        }
        class_1657 player = holder == null ? null : serverLevel.method_18470(holder);
        // A block entity of another type at the board position also counts as a missing pin.
        boolean pinGone = !(serverLevel.method_8321(board) instanceof CorkboardBlockEntity be)
                || be.pinById(pinId).isEmpty();
        // The knot is dropped once the holder is gone, too far away, has a container open or the pin was removed
        if (player == null || player.method_31481() || !player.method_5805()
                || player.method_5858(this) > DROP_DISTANCE * DROP_DISTANCE
                || player.field_7512 != player.field_7498
                || pinGone) {
            dropAndDiscard();
        }
    }

    /**
     * Only the server spawns the item, but the entity is discarded on whichever side calls this.
     */
    public void dropAndDiscard() {
        if (method_37908() instanceof class_3218 serverLevel) {
            class_1542 item = new class_1542(serverLevel, method_23317(), method_23318(), method_23321(),
                    new class_1799(class_1802.field_8276));
            item.method_6988();
            serverLevel.method_8649(item);
        }
        method_31472();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(HOLDER_ID, -1);
    }

    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }

    @Override
    public boolean method_31746() {
        return false;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    /**
     * Grows the knot's own box to cover the holder's box as well, when the holder id resolves;
     * with no holder the plain box is returned.
     */
    @Override
    public class_238 method_5830() {
        class_1297 holderEntity = holderEntity();
        class_238 box = super.method_5830();
        return holderEntity == null ? box : box.method_991(holderEntity.method_5829());
    }
}
