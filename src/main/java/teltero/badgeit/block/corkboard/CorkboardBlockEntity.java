/*
 * Holds the contents of one corkboard: an ordered list of pins, the strings fastened to them, and
 * the counter that hands out pin ids. Every edit goes through a method here that changes a list
 * and then calls sync. A string joining two boards is stored on both of them, and the string
 * methods use other to edit the board at the far end as well. On the server, serverTick streams
 * the data of maps hung on pins to nearby players, and it remembers per player when each map was
 * last sent.
 */
package teltero.badgeit.block.corkboard;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.entity.StringKnotEntity;
import teltero.badgeit.init.ModBlockEntities;

import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_20;
import net.minecraft.class_22;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2683;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_9209;
import net.minecraft.class_9334;

public class CorkboardBlockEntity extends class_2586 { // class_2586 = BlockEntity

    /** Hard cap on pins loaded from a save; the configured per-kind limits apply when pinning. */
    public static final int MAX_PINS = 80;
    public static final float BADGE_SIZE = 16.0F / 48.0F;
    /**
     * Map data goes out only on ticks where the level time is a multiple of 20, for example 1200
     * and 1220, but not 1201.
     */
    private static final int MAP_SYNC_INTERVAL = 20;
    /**
     * A player is sent the same map again only after at least 600 ticks have passed.
     */
    private static final int MAP_RESEND_TICKS = 600;
    /**
     * Measured in blocks from the board's centre and compared squared, against 4096.
     */
    private static final double MAP_SYNC_RANGE = 64.0D;

    private static final String TAG_PINS = "pins";
    private static final String TAG_NEXT_ID = "next_pin_id";
    private static final String TAG_STRINGS = "strings";
    private static final Codec<List<Pin>> PINS_CODEC = Pin.CODEC.listOf();
    private static final Codec<List<BoardString>> STRINGS_CODEC = BoardString.CODEC.listOf();

    /**
     * Order matters here. replace keeps a pin at its index, and CorkboardTargets gives a tie in
     * distance to the later pin.
     */
    private final List<Pin> pins = new ArrayList<>();
    private final List<BoardString> strings = new ArrayList<>();
    /**
     * This counter only grows. It is saved with the board and raised on load past every kept id,
     * so a new pin never takes the id of a live one.
     */
    private int nextPinId = 0;

    /** Last tick each map was sent at, per player. Server-side only, never persisted. */
    private final Map<UUID, Map<class_9209, Long>> mapsSent = new HashMap<>();

    public CorkboardBlockEntity(class_2338 pos, class_2680 state) { // class_2338 = BlockPos, class_2680 = BlockState
        super(ModBlockEntities.CORKBOARD, pos, state);
    }

    // ---- Queries -----------------------------------------------------------

    public List<Pin> pins() {
        // Returns the live list, not a copy, so changes made through it skip sync.
        return pins;
    }

    public List<BoardString> strings() {
        return strings;
    }

    /** Whether the per-kind cap from the config is reached. */
    public boolean isFull(PinKind kind) {
        // Counts only pins of the given kind, so badges and tacks fill separate quotas. For
        // example, with a badge cap of 8 and 8 badges pinned, badges are full while tacks can
        // still be added.
        long count = pins.stream().filter(pin -> pin.kind() == kind).count();
        return count >= (kind == PinKind.BADGE ? BadgeItConfig.corkboardMaxBadges() : BadgeItConfig.corkboardMaxPins());
    }

    /** Whether the board carries no pins and no strings. */
    public boolean isEmpty() {
        return pins.isEmpty() && strings.isEmpty();
    }

    /** The direction the board faces, read from its block state. */
    public class_2350 facing() { // class_2350 = Direction
        return method_11010().method_11654(CorkboardBlock.FACING);
    }

    public Optional<Pin> pinById(int id) {
        return pins.stream().filter(pin -> pin.id() == id).findFirst();
    }

    /**
     * Matches exact pixel coordinates only, so a pin one pixel away does not count.
     */
    public boolean occupied(int x, int y) {
        return pins.stream().anyMatch(pin -> pin.x() == x && pin.y() == y);
    }

    // ---- Pin edits ---------------------------------------------------------

    public Pin pin(class_1799 stack, int x, int y) {
        // The id is read before the increment, so the first pin on a fresh board gets 0. This
        // method checks neither isFull nor occupied.
        Pin pin = Pin.of(nextPinId++, stack, x, y);
        pins.add(pin);
        sync();
        return pin;
    }

    public void hang(Pin pin, class_1799 sheet) {
        // Goes through withSheet, which also clears the pin's note.
        replace(pin, pin.withSheet(Optional.of(sheet)));
    }

    /** Take the held sheet back, or an empty stack if there is none. */
    public class_1799 takeSheet(Pin pin) {
        // Read before replace, because the new pin no longer carries the sheet.
        class_1799 sheet = pin.sheet().orElse(class_1799.field_8037); // class_1799.EMPTY
        replace(pin, pin.withSheet(Optional.empty()));
        return sheet;
    }

    public void note(Pin pin, List<String> lines) {
        replace(pin, pin.withNote(lines));
    }

    public void light(Pin pin) {
        replace(pin, pin.lit());
    }

    /** Unpin and hand back the held stacks. Also removes strings that were hanging from it. */
    public List<class_1799> unpin(Pin pin) {
        List<class_1799> returned = new ArrayList<>();
        // The pinned stack is always returned, and the sheet is returned only when present and not
        // empty.
        returned.add(pin.stack());
        pin.sheet().filter(sheet -> !sheet.method_7960()).ifPresent(returned::add);
        pins.remove(pin);
        // Loops over a copy because removeString deletes from strings. Each string removed this
        // way also drops one string item.
        for (BoardString string : List.copyOf(strings)) {
            if (string.touches(field_11867, pin.id())) {
                removeString(string, true);
            }
        }
        // String knots tied to the pin are entities, not BoardStrings: cut them loose too.
        if (field_11863 instanceof class_3218 serverLevel) {
            // Looks for knots in the block's box, grown by one block on every side.
            class_238 around = new class_238(field_11867).method_1014(1.0D);
            for (StringKnotEntity knot : serverLevel.method_18467(StringKnotEntity.class, around)) {
                if (knot.isTiedTo(field_11867, pin.id())) {
                    knot.dropAndDiscard();
                }
            }
        }
        sync();
        return returned;
    }

    private void replace(Pin old, Pin updated) {
        // Finds old by record equality, so every component must match. A Pin kept from before
        // another edit is not found, and the call then does nothing and skips sync.
        int index = pins.indexOf(old);
        if (index >= 0) {
            pins.set(index, updated);
            sync();
        }
    }

    // ---- Strings -----------------------------------------------------------

    /** Whether a string already links these two pins. */
    public boolean hasStringBetween(class_2338 otherBoard, int otherPin, int pinId) {
        return strings.stream().anyMatch(s -> s.links(field_11867, pinId, otherBoard, otherPin));
    }

    /** Every string fastened to one pin. */
    public List<BoardString> stringsAt(int pinId) {
        return strings.stream().filter(s -> s.touches(field_11867, pinId)).toList();
    }

    /** Register a string on this board and on the board on the other end. */
    public void tie(BoardString string) {
        addStringLocal(string);
        // other returns nothing when both ends lie on this board, so such a string is stored only
        // once.
        other(string).ifPresent(board -> board.addStringLocal(string));
    }

    /** Dye a string on this board and on the board on the other end. */
    public void recolor(BoardString string, class_1767 color) { // class_1767 = DyeColor
        BoardString recolored = string.withColor(color);
        // replaceStringLocal removes the string by id and then appends it, so a recoloured or lit
        // string moves to the end of the list.
        replaceStringLocal(recolored);
        other(string).ifPresent(board -> board.replaceStringLocal(recolored));
    }

    /** Light a string on this board and on the board on the other end. */
    public void light(BoardString string) {
        BoardString lit = string.lit();
        replaceStringLocal(lit);
        other(string).ifPresent(board -> board.replaceStringLocal(lit));
    }

    /**
     * Take a string down on both boards, and drop one string item in front of
     * this board when asked to.
     */
    public void removeString(BoardString string, boolean drop) {
        removeStringLocal(string.id());
        other(string).ifPresent(board -> board.removeStringLocal(string.id()));
        // Only one item drops, even though the string was stored on two boards.
        if (drop && field_11863 != null) {
            // The drop point is the centre of the block in front of the board's face.
            class_243 at = class_243.method_24953(field_11867.method_10093(facing())); // class_243.ofCenter
            // class_2248.method_9577 = Block.dropStack
            class_2248.method_9577(field_11863, class_2338.method_49638(at), new class_1799(class_1802.field_8276)); // class_1802.STRING = Items.STRING
        }
    }

    private void addStringLocal(BoardString string) {
        strings.add(string);
        sync();
    }

    private void replaceStringLocal(BoardString string) {
        removeStringLocalQuietly(string.id());
        strings.add(string);
        sync();
    }

    private void removeStringLocal(UUID id) {
        // sync runs only when a string with that id was actually removed.
        if (removeStringLocalQuietly(id)) {
            sync();
        }
    }

    private boolean removeStringLocalQuietly(UUID id) {
        return strings.removeIf(s -> s.id().equals(id));
    }

    private Optional<CorkboardBlockEntity> other(BoardString string) {
        // Picks whichever end is not this board. When both ends are this position, the check below
        // returns empty.
        class_2338 otherPos = string.from().equals(field_11867) ? string.to() : string.from();
        if (otherPos.equals(field_11867) || field_11863 == null) {
            return Optional.empty();
        }
        // If the far end holds no corkboard, only this board's copy changes.
        return field_11863.method_8321(otherPos) instanceof CorkboardBlockEntity board // class_1937.method_8321 = getBlockEntity
                ? Optional.of(board)
                : Optional.empty();
    }

    // ---- Maps --------------------------------------------------------------

    public boolean hasMaps() {
        return pins.stream().anyMatch(pin -> pin.sheet().map(sheet -> sheet.method_31574(class_1802.field_8204)).orElse(false)); // class_1802.FILLED_MAP
    }

    /**
     * Periodically sends the maps pinned here to players in range, resending
     * each map to a player at most once per MAP_RESEND_TICKS.
     */
    public void serverTick(class_3218 serverLevel) {
        long now = serverLevel.method_8510();
        // Most ticks fail the modulo test, and a board with no filled map skips all of the work
        // below.
        if (now % MAP_SYNC_INTERVAL != 0 || !hasMaps()) {
            return;
        }
        class_243 centre = class_243.method_24953(field_11867);
        for (Pin pin : pins) {
            class_1799 sheet = pin.sheet().orElse(class_1799.field_8037);
            // Pins with no map sheet, or whose map id has no stored state, are skipped.
            class_9209 mapId = sheet.method_31574(class_1802.field_8204)
                    ? sheet.method_57824(class_9334.field_49646) // class_9334.MAP_ID
                    : null;
            class_22 data = mapId == null ? null : class_1806.method_7997(mapId, serverLevel); // class_1806.getMapState
            if (data == null) {
                continue;
            }
            for (class_3222 player : serverLevel.method_18456()) {
                // Squared distance is compared against 64 squared, which avoids a square root.
                if (player.method_19538().method_1025(centre) > MAP_SYNC_RANGE * MAP_SYNC_RANGE) {
                    continue;
                }
                // A table per player UUID, created the first time that player is in range.
                Map<class_9209, Long> sent = mapsSent.computeIfAbsent(player.method_5667(), id -> new HashMap<>()); // getUuid
                Long last = sent.get(mapId);
                // Example: a map sent at 1200 is skipped at 1780, where 580 ticks have passed, and
                // is sent again at 1800.
                if (last != null && now - last < MAP_RESEND_TICKS) {
                    continue;
                }
                // Recorded before sending, so a later pin that holds the same map in this loop
                // treats it as already sent.
                sent.put(mapId, now);
                List<class_20> decorations = new ArrayList<>(); // class_20 = MapDecoration
                data.method_32373().forEach(decorations::add); // class_22.getDecorations
                // Send the whole 128x128 colour area.
                player.field_13987.method_14364(new class_2683(mapId, data.field_119, data.field_17403, decorations,
                        new class_22.class_5637(0, 0, 128, 128, data.field_122)));
            }
        }
        // Drops the tables of players whose UUID method_18470 no longer resolves in this level.
        // The table is never saved, so after a reload every map is sent again.
        mapsSent.keySet().removeIf(id -> serverLevel.method_18470(id) == null);
    }

    // ---- Persistence & sync ------------------------------------------------

    private void sync() {
        // Called after every change to pins or strings. The block state passed as both old and new
        // is the same, so only the entity data changes.
        method_5431();
        if (field_11863 != null) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_6903<class_2520> ops = registries.method_57093(class_2509.field_11560); // class_2509.INSTANCE = NbtOps
        // If encoding fails, a warning is logged and any partial result is still written.
        PINS_CODEC.encodeStart(ops, pins)
                .resultOrPartial(error -> BadgeIt.LOGGER.warn("Cannot save corkboard pins at {}: {}", field_11867, error))
                .ifPresent(encoded -> tag.method_10566(TAG_PINS, encoded));
        STRINGS_CODEC.encodeStart(ops, strings)
                .resultOrPartial(error -> BadgeIt.LOGGER.warn("Cannot save corkboard strings at {}: {}", field_11867, error))
                .ifPresent(encoded -> tag.method_10566(TAG_STRINGS, encoded));
        // Saved so that ids stay unique across reloads.
        tag.method_10569(TAG_NEXT_ID, nextPinId);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Cleared first, so that reading the data again replaces the lists instead of adding to
        // them.
        pins.clear();
        strings.clear();
        // Read before the pins so that addLoaded can raise it past every kept id.
        nextPinId = tag.method_10550(TAG_NEXT_ID);
        class_6903<class_2520> ops = registries.method_57093(class_2509.field_11560);
        if (tag.method_10545(TAG_PINS)) {
            PINS_CODEC.parse(ops, tag.method_10580(TAG_PINS))
                    .resultOrPartial(error -> BadgeIt.LOGGER.warn("Cannot load corkboard pins at {}: {}", field_11867, error))
                    // Never load more than MAX_PINS pins from a save.
                    .ifPresent(loaded -> loaded.stream().limit(MAX_PINS).forEach(this::addLoaded));
        }
        // Strings have no count limit on load and are added as saved.
        if (tag.method_10545(TAG_STRINGS)) {
            STRINGS_CODEC.parse(ops, tag.method_10580(TAG_STRINGS))
                    .resultOrPartial(error -> BadgeIt.LOGGER.warn("Cannot load corkboard strings at {}: {}", field_11867, error))
                    .ifPresent(strings::addAll);
        }
    }

    private void addLoaded(Pin loaded) {
        // Example: with a saved counter of 0 and pins saved with ids 3, 3 and NO_ID, the first pin
        // keeps 3 and the counter becomes 4. The second pin's id is taken, so it gets 4. The NO_ID
        // pin gets 5, and the counter ends at 6.
        boolean taken = pins.stream().anyMatch(p -> p.id() == loaded.id());
        if (loaded.id() != Pin.NO_ID && !taken) {
            nextPinId = Math.max(nextPinId, loaded.id() + 1);
            pins.add(loaded);
        } else {
            pins.add(loaded.withId(nextPinId++));
        }
    }

    public class_2487 method_16887(class_7225.class_7874 registries) { // toInitialChunkDataNbt
        // Sends the full saved contents as initial chunk data, so pins and strings show up when
        // the chunk loads.
        return method_38244(registries); // method_38244 = createNbt
    }

    public class_2596<class_2602> method_38235() { // toUpdatePacket
        // Builds the update packet from this entity, so the block update in sync carries its data.
        return class_2622.method_38585(this); // class_2622.create
    }
}
