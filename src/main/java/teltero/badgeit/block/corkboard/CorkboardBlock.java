package teltero.badgeit.block.corkboard;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import teltero.badgeit.block.FacingShapes;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.entity.StringKnotEntity;
import teltero.badgeit.init.ModBlockEntities;
import teltero.badgeit.network.OpenNoteEditorPayload;
import teltero.badgeit.platform.Services;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * A cork pane hung flat against a wall. Its pins and strings live in the {@link CorkboardBlockEntity};
 * boards side by side that face the same way join into one larger board through {@link #SHAPE}.
 *
 * <p>Board pixels: x runs 0-16 to the right as seen from the front, y runs 0-16 up from the bottom
 * edge, the same space the corkboard renderer draws pins in.
 */
public class CorkboardBlock extends class_2237 {

    public static final class_2753 FACING = class_2383.field_11177;
    /** Which cells of the 3x3 grid around this board, as seen from the front, hold joined boards. */
    public static final class_2754<CorkboardShape> SHAPE = class_2754.method_11850("shape", CorkboardShape.class);

    /**
     * Half a pixel thick against the wall; given facing SOUTH, so the wall is at z = 0.
     */
    private static final double THICKNESS = 0.5D;
    /**
     * Pixel box x 0-16, y 0-16, z 0 to THICKNESS for a board facing SOUTH; the outline below picks
     * the box by FACING.
     */
    private static final Map<class_2350, class_265> SHAPES = FacingShapes.of(new double[] { 0, 0, 0, 16, 16, THICKNESS });
    /** Distance of the cork face from the wall, in blocks. */
    private static final double FACE_DEPTH = THICKNESS / 16.0D;

    private final CorkColor color;
    private final MapCodec<CorkboardBlock> codec;

    public CorkboardBlock(CorkColor color, class_4970.class_2251 properties) {
        super(properties);
        this.color = color;
        // The codec rebuilds the board with this same colour, which the properties alone would not carry.
        this.codec = RecordCodecBuilder.mapCodec(instance -> instance.group(method_54096())
                .apply(instance, props -> new CorkboardBlock(color, props)));
        // Placeholder state only: placement below sets both FACING and SHAPE from the context.
        method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(SHAPE, CorkboardShape.S0));
    }

    public CorkColor color() {
        return color;
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return codec;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, SHAPE);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CorkboardBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Pinned maps are sent to players by the server only, so the client gets no ticker.
        if (level.method_8608()) {
            return null;
        }
        return method_31618(type, ModBlockEntities.CORKBOARD, (lvl, pos, st, board) -> {
            // The ticker gets a plain level; serverTick needs a server level, so other levels are
            // skipped.
            if (lvl instanceof class_3218 serverLevel) {
                board.serverTick(serverLevel);
            }
        });
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPES.get(state.method_11654(FACING));
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // A click on the side of a block hangs the board flat against it. A click on a top or
        // bottom face turns the board towards the player instead.
        class_2350 side = context.method_8038();
        class_2350 facing = side.method_10166().method_10179() ? side : context.method_8042().method_10153();
        return method_9564()
                .method_11657(FACING, facing)
                .method_11657(SHAPE, shapeAt(context.method_8045(), context.method_8037(), facing));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level,
            class_2338 pos, class_2338 neighborPos) {
        // A corner board only counts through the two edge boards beside it, and those change shape
        // themselves when it comes or goes, so the direct neighbours are enough to notice it.
        return state.method_11657(SHAPE, shapeAt(level, pos, state.method_11654(FACING)));
    }

    /** Bit n is set for each grid cell n (1-9, row by row from the top left) that holds a board facing the same way. */
    private static CorkboardShape shapeAt(class_1922 level, class_2338 pos, class_2350 facing) {
        class_2350 right = facing.method_10160();
        int cells = 0;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                int across = column - 1;
                // Row 0 is one block up and row 2 one block down; column 0 is one step against
                // right, column 2 one step along it. The centre cell is pos itself, so it counts
                // only when a matching board already stands there.
                class_2338 at = pos.method_10069(right.method_10148() * across, 1 - row, right.method_10165() * across);
                class_2680 other = level.method_8320(at);
                if (other.method_26204() instanceof CorkboardBlock && other.method_11654(FACING) == facing) {
                    // Bits run 1 to 9: top left (0, 0) is bit 1, the centre is bit 5, bottom right
                    // (2, 2) is bit 9. Bit 0 is never set.
                    cells |= 1 << (row * 3 + column + 1);
                }
            }
        }
        return CorkboardShape.forNeighbours(cells);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Only a real replacement empties the board; a new FACING or SHAPE keeps its pins.
        if (!state.method_27852(newState.method_26204()) && level.method_8321(pos) instanceof CorkboardBlockEntity board) {
            // unpin also takes down the strings tied to each pin, dropping one string item for each.
            for (Pin pin : List.copyOf(board.pins())) {
                board.unpin(pin).forEach(stack -> method_9577(level, pos, stack));
            }
        }
        // The pins come off first, while the block entity can still be read at pos.
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    /** What a use on the board does; NONE lets the use pass on. */
    private enum Action { PIN, HANG, NOTE, LIGHT, DYE, KNOT, TIE, REFUSE, NONE }

    /**
     * A held item used on the board's face: a knot held by the player ties to the tack it is used
     * on; otherwise string starts a knot on a tack, glow ink lights, dye recolours a string, a
     * sheet hangs on a bare tack, a badge or tack is pinned on a free spot, and any other use on a
     * hung paper opens its note. An empty hand passes on to {@link #method_55766}.
     */
    @Override
    protected class_9062 method_55765(class_1799 held, class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        // A hit on a side or the back gives null and passes the use on.
        class_241 face = faceCoordinates(hit, state.method_11654(FACING));
        if (face == null || !(level.method_8321(pos) instanceof CorkboardBlockEntity board)) {
            return class_9062.field_47731;
        }
        // Rounded and clamped to 0-16, for example 0.53 blocks gives pixel 8. Only PIN uses these;
        // the target search below uses the unrounded pixels.
        int x = pixel(face.field_1343);
        int y = pixel(face.field_1342);
        CorkboardTargets.Target target = CorkboardTargets.nearest(board, face.field_1343 * 16.0F, face.field_1342 * 16.0F).orElse(null);
        Pin pin = target == null ? null : target.pin();
        boolean tack = target != null && target.kind() == CorkboardTargets.Kind.TACK;
        // Only the server finds a held knot. On the client knot and string stay null, so the
        // client never picks TIE or REFUSE and answers from the held item alone.
        StringKnotEntity knot = level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer
                ? StringKnotEntity.heldBy(serverLevel, serverPlayer) : null;
        // A held knot ties to another pin; on its own pin the use goes on as without one.
        BoardString string = knot != null && tack && !knot.isTiedTo(pos, pin.id()) ? tie(knot, board, pin) : null;
        PinKind pinKind = PinKind.of(held);
        Action action = Action.NONE;
        if (string != null) {
            // && binds tighter than ||: refused when a string already joins these two pins, or
            // when the config asks for one wall and the string spans two.
            boolean refused = board.hasStringBetween(knot.board(), knot.pinId(), pin.id())
                    || BadgeItConfig.stringSameWallCheck() && !string.sameWall();
            action = refused ? Action.REFUSE : Action.TIE;
        } else if (held.method_7960() || target == null && pinKind == null) {
            return class_9062.field_47731;
        } else if (held.method_31574(class_1802.field_8276)) {
            // String starts a knot only on a tack, and only when the player holds no knot yet.
            action = tack && knot == null ? Action.KNOT : Action.NONE;
        } else if (held.method_31574(class_1802.field_28410)) {
            // Ink on a pin or string that already glows is NONE, so none is spent.
            action = (pin != null ? pin.glowing() : target.string().glowing()) ? Action.NONE : Action.LIGHT;
        } else if (held.method_7909() instanceof class_1769 dye) {
            // Dye of the string's own colour is NONE, so none is spent.
            action = target.string() != null && target.string().color() != dye.method_7802() ? Action.DYE : Action.NONE;
        } else if (SheetKind.of(held) != null && tack && !pin.hasSheet()) {
            action = Action.HANG;
        } else if (pinKind != null) {
            // Pinning needs room for this kind and a free spot at the rounded pixel.
            action = board.isFull(pinKind) || board.occupied(x, y) ? Action.NONE : Action.PIN;
        } else if (target.kind() == CorkboardTargets.Kind.SHEET && pin.holdsPaper()) {
            action = Action.NOTE;
        }
        if (action == Action.NONE) {
            return class_9062.field_47731;
        }
        // The client answers success once an action exists; the server does the work.
        if (!(level instanceof class_3218 serverLevel) || !(player instanceof class_3222 serverPlayer)) {
            return class_9062.field_47728;
        }
        switch (action) {
            case PIN -> {
                // PIN, HANG and KNOT take from the held stack without going through consume, so
                // creative players are not spared here.
                board.pin(held.method_7971(1), x, y);
                level.method_8396(null, pos, class_3417.field_14667, class_3419.field_15245, 1.0F, 1.0F);
            }
            case HANG -> {
                board.hang(pin, held.method_7971(1));
                level.method_8396(null, pos, class_3417.field_14667, class_3419.field_15245, 1.0F, 1.0F);
            }
            // The server changes nothing here; the editor opens on the player's client with the
            // pin's current note.
            case NOTE -> Services.PLATFORM.sendPayloadToPlayer(serverPlayer, new OpenNoteEditorPayload(pos, pin.id(), pin.note()));
            case LIGHT -> {
                if (pin != null) {
                    board.light(pin);
                } else {
                    board.light(target.string());
                }
                // Ink and dye are spent only after the change is made.
                consume(held, player);
            }
            case DYE -> {
                board.recolor(target.string(), ((class_1769) held.method_7909()).method_7802());
                consume(held, player);
            }
            case KNOT -> {
                // The knot carries the string item taken from the hand; a dropped knot gives it back.
                StringKnotEntity.spawn(serverLevel, pos, pin.id(),
                        pinWorldPosition(pos, board.facing(), pin.x(), pin.y(), BoardString.OFF_CORK), serverPlayer);
                held.method_7934(1);
            }
            case TIE -> {
                // The knot's string item becomes the tied string, so the knot goes without a drop.
                board.tie(string);
                knot.method_31472();
            }
            // A refused tie keeps the knot and stops the use here: the answer is accepted, so neither
            // an empty hand nor the held item's own use on the block runs after it.
            default -> { }
        }
        return class_9062.field_47729;
    }

    /** An empty main hand takes back what it is used on: the sheet, then the pin, or a string. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        class_241 face = faceCoordinates(hit, state.method_11654(FACING));
        // Only an empty main hand takes things back.
        if (face == null || !player.method_6047().method_7960() || !(level.method_8321(pos) instanceof CorkboardBlockEntity board)) {
            return class_1269.field_5811;
        }
        CorkboardTargets.Target target = CorkboardTargets.nearest(board, face.field_1343 * 16.0F, face.field_1342 * 16.0F).orElse(null);
        if (target == null) {
            return class_1269.field_5811;
        }
        // The client answers success without changing anything; the server does the removal.
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        // A string goes before a sheet, and a sheet before its pin, so a tack holding a sheet
        // takes two uses to come off.
        if (target.string() != null) {
            board.removeString(target.string(), true);
        } else if (target.pin().hasSheet()) {
            player.method_31548().method_7398(board.takeSheet(target.pin()));
        } else {
            board.unpin(target.pin()).forEach(player.method_31548()::method_7398);
        }
        // One sound for every kind of removal.
        level.method_8396(null, pos, class_3417.field_14770, class_3419.field_15245, 1.0F, 1.0F);
        return class_1269.field_21466;
    }

    /** Glow ink and dyes are used up, except by creative players. */
    private static void consume(class_1799 held, class_1657 player) {
        if (!player.method_31549().field_7477) {
            held.method_7934(1);
        }
    }

    /** Board pixel of a face coordinate, kept on the board. */
    private static int pixel(float blocks) {
        // Math.round keeps off-board hits on the edge: 1.02 blocks gives round(16.32) = 16, and
        // -0.01 gives 0.
        return Math.clamp(Math.round(blocks * 16.0F), 0, 16);
    }

    /** A white string from the knot's pin to this pin, or null when the knot's pin is gone. */
    @Nullable
    private static BoardString tie(StringKnotEntity knot, CorkboardBlockEntity board, Pin to) {
        // Null when the knot's board position holds no corkboard any more.
        if (!(knot.method_37908().method_8321(knot.board()) instanceof CorkboardBlockEntity from)) {
            return null;
        }
        // A new string always starts white and unlit. Its first end is the knot's board and pin,
        // the second this board and pin.
        return from.pinById(knot.pinId()).map(start -> new BoardString(UUID.randomUUID(), knot.board(), knot.pinId(),
                start.x(), start.y(), from.facing(), board.method_11016(), to.id(), to.x(), to.y(), board.facing(),
                class_1767.field_7952, false)).orElse(null);
    }

    /**
     * World position of board pixel (x, y) on the board at pos, lifted {@code off} blocks off the
     * cork along the facing.
     */
    public static class_243 pinWorldPosition(class_2338 pos, class_2350 facing, int x, int y, double off) {
        class_2350 right = facing.method_10160();
        // Both offsets are taken from the block centre: across the face to the right, and out of
        // the wall along the facing.
        double across = x / 16.0D - 0.5D;
        // FACE_DEPTH is 0.5 / 16 = 0.03125. With off 0 and facing SOUTH, out is -0.46875, so z =
        // pos z + 0.03125, which is right on the cork face.
        double out = FACE_DEPTH + off - 0.5D;
        return new class_243(
                pos.method_10263() + 0.5D + right.method_10148() * across + facing.method_10148() * out,
                pos.method_10264() + y / 16.0D,
                pos.method_10260() + 0.5D + right.method_10165() * across + facing.method_10165() * out);
    }

    /** Where a world point lies on the board's face, in block units: x to the right from the left edge, y up from the bottom. */
    public static class_241 faceCoordinates(class_243 hit, class_2338 pos, class_2350 facing) {
        class_2350 right = facing.method_10160();
        double dx = hit.field_1352 - (pos.method_10263() + 0.5D);
        double dz = hit.field_1350 - (pos.method_10260() + 0.5D);
        // The +0.5 moves the origin from the block centre to the left edge, so a hit at the centre
        // gives x 0.5. Depth along the facing is dropped. Neither value is clamped here; pixel()
        // clamps later.
        return new class_241((float) (dx * right.method_10148() + dz * right.method_10165() + 0.5D),
                (float) (hit.field_1351 - pos.method_10264()));
    }

    /** The face coordinates of a hit, or null when it is not on the board's front face. */
    @Nullable
    public static class_241 faceCoordinates(class_3965 hit, class_2350 facing) {
        if (hit.method_17780() != facing) {
            return null;
        }
        return faceCoordinates(hit.method_17784(), hit.method_17777(), facing);
    }
}
