/*
 * Runs a badge-checking block. Right clicks either configure it (when sneaking) or check the
 * clicking player. The outcome is kept in the RESULT block-state property, which the power methods
 * read. Configuration and display data live in BadgeCheckerBlockEntity, which deposit, the use
 * handler and check read and change. A check sets RESULT to MATCH or MISMATCH, notifies the
 * checker and the block behind it, and schedules a block tick. That tick, method_9588, returns
 * RESULT to IDLE and notifies again, so each pulse lasts BadgeItConfig.standPulseTicks() ticks.
 * While RESULT is not IDLE, clicks start no new check, so pulses never overlap.
 */
package teltero.badgeit.block.checker;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.UUID;

import teltero.badgeit.badge.PlayerRef;
import teltero.badgeit.badge.ownership.BadgeOwnership;
import teltero.badgeit.block.FacingShapes;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.network.OpenCheckerScreenPayload;
import teltero.badgeit.platform.Services;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2341;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2738;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * Checks badge ownership and emits a momentary signal.
 * Sneak-right with an empty hand takes a held badge back or opens the player-name
 * configuration; plain right click performs the check and briefly outputs redstone power.
 */
public class BadgeCheckerBlock extends class_2341 implements class_2343 {

    /**
     * Three-valued result of the last check. Only MATCH produces power, and any value other than
     * IDLE blocks a new check until the scheduled tick resets it.
     */
    public static final class_2754<CheckResult> RESULT = class_2754.method_11850("result", CheckResult.class);

    /**
     * One full-width box 4 units high, turned by FacingShapes into a shape per face value and
     * facing. method_9530 looks it up by face first, then by facing, so every pair the block can
     * take must have an entry.
     */
    private static final Map<class_2738, Map<class_2350, class_265>> SHAPES =
            FacingShapes.attached(
                    new double[][]{{0.0, 0.0, 0.0, 16.0, 4.0, 16.0}});

    private static final MapCodec<BadgeCheckerBlock> CODEC = method_54094(BadgeCheckerBlock::new);

    @Override
    protected MapCodec<? extends class_2341> method_53969() {
        return CODEC;
    }

    /**
     * The default state is face class_2738.field_12475, facing class_2350.field_11035 and RESULT
     * IDLE, so a new checker gives no power.
     */
    public BadgeCheckerBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664()
                .method_11657(field_11007, class_2738.field_12475)
                .method_11657(field_11177, class_2350.field_11035)
                .method_11657(RESULT, CheckResult.IDLE));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // All three properties must be registered here, or setting them in the constructor and in
        // check would fail because the state lacks that property.
        builder.method_11667(field_11007, field_11177, RESULT);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BadgeCheckerBlockEntity(pos, state);
    }

    /**
     * Clients get no ticker. On the server each tick goes to BadgeCheckerBlockEntity.serverTick,
     * and the instanceof checks skip any other entity or level type.
     */
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
            class_2591<T> type) {
        if (level.method_8608()) {
            return null;
        }
        return (lvl, pos, st, entity) -> {
            if (entity instanceof BadgeCheckerBlockEntity checker && lvl instanceof class_3218 serverLevel) {
                checker.serverTick(serverLevel);
            }
        };
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPES.get(state.method_11654(field_11007)).get(state.method_11654(field_11177));
    }

    /**
     * Checkers that are not wall-mounted flip their facing once after placement.
     */
    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 state = super.method_9605(context);
        // Only a non-null state whose face differs from class_2738.field_12471 is changed, its
        // facing replaced by method_10153 of itself. A null state from super passes through as is.
        if (state != null && state.method_11654(field_11007) != class_2738.field_12471) {
            state = state.method_11657(field_11177, state.method_11654(field_11177).method_10153());
        }
        return state;
    }

    /**
     * Records the placing server player as owner, whom mayConfigure later compares against. A
     * non-player or client-side placement leaves the owner null, and then anyone may configure.
     */
    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state,
            @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        if (placer instanceof class_3222 player && level.method_8321(pos) instanceof BadgeCheckerBlockEntity checker) {
            checker.setOwner(PlayerRef.of(player));
        }
    }

    /**
     * Returns the state untouched, so a change next to the checker never replaces or removes it
     * through this method.
     */
    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
            class_1936 level, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    /**
     * A player for whom mayConfigure is false gets zero break progress and so cannot mine the
     * checker by normal breaking.
     */
    @Override
    protected float method_9594(class_2680 state, class_1657 player, class_1922 level, class_2338 pos) {
        if (level.method_8321(pos) instanceof BadgeCheckerBlockEntity checker
                && !checker.mayConfigure(player)) {
            return 0.0F;
        }
        return super.method_9594(state, player, level, pos);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState,
            boolean movedByPiston) {
        // Runs only when the block becomes a different block, not when just RESULT switches, so a
        // pulse never drops the badge.
        if (!state.method_27852(newState.method_26204())) {
            if (level.method_8321(pos) instanceof BadgeCheckerBlockEntity checker
                    && !checker.badge().method_7960()) {
                // Drops the loaded badge as an item before super removes the entity.
                method_9577(level, pos, checker.badge());
            }
            // A checker removed mid-pulse still notifies its neighbours, so they stop seeing its
            // MATCH power.
            if (state.method_11654(RESULT) == CheckResult.MATCH) {
                updateNeighbours(state, level, pos);
            }
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected class_9062 method_55765(class_1799 held, class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        // Off-hand clicks and positions without a checker entity return class_9062.field_47731,
        // the same value as the unhandled cases below.
        if (hand != class_1268.field_5808
                || !(level.method_8321(pos) instanceof BadgeCheckerBlockEntity checker)) {
            return class_9062.field_47731;
        }

        if (player.method_21823()) {
            // A sneak with a non-empty hand, or by a player who may not configure, falls through
            // as unhandled.
            if (held.method_7960() && checker.mayConfigure(player)) {
                if (player instanceof class_3222 serverPlayer) {
                    // A loaded badge takes priority: it goes back to the inventory, and the name
                    // screen opens only on a later click once the slot is empty.
                    if (!checker.badge().method_7960()) {
                        serverPlayer.method_31548().method_7398(checker.removeBadge());
                        level.method_8396(null, pos, class_3417.field_14770, class_3419.field_15245, 1.0F, 1.0F);
                    } else if (BadgeItConfig.allowComparatorById()) {
                        // Offered only while configuration by player id is enabled. The current
                        // targetName is sent so the screen can show it.
                        Services.PLATFORM.sendPayloadToPlayer(serverPlayer,
                                new OpenCheckerScreenPayload(pos, checker.targetName()));
                    }
                    return class_9062.field_47729;
                }
                // Client side of a permitted sneak-click; nothing is changed there.
                return class_9062.field_47728;
            }
            return class_9062.field_47731;
        }

        if (level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer) {
            // RESULT not IDLE means an earlier pulse still awaits its scheduled reset, so the
            // click is consumed without a new check.
            if (state.method_11654(RESULT) != CheckResult.IDLE) {
                return class_9062.field_47729; // pulse still active
            }
            check(checker, state, serverLevel, pos, serverPlayer);
            return class_9062.field_47729;
        }
        return class_9062.field_47728;
    }

    /** Stores the clicked badge; returns whether the item was accepted. */
    public static boolean deposit(class_1937 level, class_2338 pos, class_1657 player, class_1799 held) {
        // Refuses unless a checker exists and the player may configure it. On the client it
        // returns true without touching the entity.
        if (!(level.method_8321(pos) instanceof BadgeCheckerBlockEntity checker)
                || !checker.mayConfigure(player)) {
            return false;
        }
        if (player instanceof class_3222 serverPlayer) {
            class_1799 previous = checker.badge();
            // method_7971(1) takes one item from the held stack: from a stack of 3, the checker
            // keeps 1 and 2 stay in hand. setBadge also clears any player target.
            checker.setBadge(held.method_7971(1));
            // A badge already loaded is handed back rather than lost.
            if (!previous.method_7960()) {
                serverPlayer.method_31548().method_7398(previous);
            }
            level.method_8396(null, pos, class_3417.field_14667, class_3419.field_15245, 1.0F, 1.0F);
        }
        return true;
    }

    /**
     * Verifies the player against the checker's configuration and starts a pulse. The caller must
     * already have seen RESULT as IDLE.
     */
    private void check(BadgeCheckerBlockEntity checker, class_2680 state, class_3218 level, class_2338 pos,
            class_3222 player) {
        BadgeCheckerBlockEntity.Mode mode = checker.mode();
        // While configuration by id is disabled, a stored player target is ignored and the checker
        // treated as unconfigured.
        if (mode == BadgeCheckerBlockEntity.Mode.PLAYER && !BadgeItConfig.allowComparatorById()) {
            mode = BadgeCheckerBlockEntity.Mode.NONE;
        }

        // An unconfigured checker only messages the player's action bar and plays a low sound;
        // state, power and ticks stay untouched.
        if (mode == BadgeCheckerBlockEntity.Mode.NONE) {
            player.method_7353(class_2561.method_43471("gui.badgeit.checker.unconfigured"), true);
            level.method_8396(null, pos, class_3417.field_14624.comp_349(), class_3419.field_15245, 1.0F, 0.5F);
            return;
        }

        boolean ok;
        if (mode == BadgeCheckerBlockEntity.Mode.BADGE) {
            // A loaded badge with no design id never matches, since the empty Optional maps to
            // false.
            ok = checker.referenceDesignId()
                    .map(id -> BadgeOwnership.owns(player, BadgeOwnership.sameDesign(id)))
                    .orElse(false);
        } else {
            UUID target = checker.targetId();
            // A missing target id fails the check; otherwise any owned badge created by that id
            // matches.
            ok = target != null && BadgeOwnership.owns(player, BadgeOwnership.createdBy(target));
            checker.refreshDisplay(level.method_8503(), false); // keeps the shown looks current
        }

        level.method_8396(null, pos,
                ok ? class_3417.field_14725.comp_349() : class_3417.field_14624.comp_349(),
                class_3419.field_15245, 1.0F, ok ? 1.2F : 0.6F);

        class_2680 shown = state.method_11657(RESULT, ok ? CheckResult.MATCH : CheckResult.MISMATCH);
        // Flag 3 notifies neighbours and sends the change to clients. updateNeighbours then also
        // reaches the block behind the checker.
        level.method_8652(pos, shown, 3);
        updateNeighbours(shown, level, pos);
        // Schedules method_9588 after standPulseTicks() ticks to end the pulse; a MISMATCH waits
        // just as long before another check.
        level.method_39279(pos, this, BadgeItConfig.standPulseTicks());
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // The guard keeps a tick that finds RESULT already IDLE from notifying neighbours again.
        if (state.method_11654(RESULT) != CheckResult.IDLE) {
            class_2680 idle = state.method_11657(RESULT, CheckResult.IDLE);
            level.method_8652(pos, idle, 3);
            updateNeighbours(idle, level, pos);
        }
    }

    /**
     * The block always counts as a signal source; the two power methods decide the level.
     */
    @Override
    protected boolean method_9506(class_2680 state) {
        return true;
    }

    @Override
    protected int method_9524(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
        // Gives 15 on every side during MATCH, and 0 otherwise, including MISMATCH.
        return state.method_11654(RESULT) == CheckResult.MATCH ? 15 : 0;
    }

    @Override
    protected int method_9603(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
        // Gives 15 only when direction equals method_10119(state) during MATCH; every other side
        // gets 0.
        return state.method_11654(RESULT) == CheckResult.MATCH && method_10119(state) == direction ? 15 : 0;
    }

    /** Notifies both the checker itself and the block it is attached to, as a lever does. */
    private void updateNeighbours(class_2680 state, class_1937 level, class_2338 pos) {
        level.method_8452(pos, this);
        // The attached block lies one step opposite method_10119(state), so its own neighbours
        // also learn of the power change.
        level.method_8452(pos.method_10093(method_10119(state).method_10153()), this);
    }
}
