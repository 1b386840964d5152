/*
 * Holds a badge checker's data: the owner who may configure it, an optional loaded badge, an
 * optional target player name and id, and the looks of badges that target created. mode() derives
 * what a check verifies from these, a loaded badge taking precedence over a target id. Changes
 * that clients need go through sync(), which marks the entity for saving and sends a block update
 * whose tag is the full saved data, the same fields method_11007 writes and method_11014 reads
 * back. While a target id is set, serverTick refreshes the looks once every REFRESH_INTERVAL
 * ticks.
 */
package teltero.badgeit.block.checker;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.badge.BadgeIdentity;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.PlayerRef;
import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.badge.db.DesignRecord;
import teltero.badgeit.init.ModBlockEntities;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4844;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class BadgeCheckerBlockEntity extends class_2586 {

    private static final int REFRESH_INTERVAL = 1200; // 60 s

    /** What, if anything, the checker verifies. */
    public enum Mode {
        NONE,
        /** Holds a badge, verified by design id from any holder. */
        BADGE,
        /** Holds a player name, verified by badges created by that player. */
        PLAYER
    }

    // The player who placed this checker; only they (or creative players) may configure it.
    @Nullable
    private PlayerRef owner;

    // The loaded badge: identifies the design for the BADGE mode.
    private class_1799 badge = class_1799.field_8037;
    // The targeted player's name, shown in the configuration screen.
    private String targetName = "";
    /**
     * UUID of the targeted player. Non-null means PLAYER mode unless a badge is loaded.
     */
    @Nullable private UUID targetId;
    /**
     * Looks of designs created by targetId, copied from the database by refreshDisplay. The list
     * is final, so its contents are replaced in place rather than the field being reassigned.
     */
    private final List<BadgeLook> displayLooks = new ArrayList<>();

    public BadgeCheckerBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BADGE_CHECKER, pos, state);
    }

    public void setOwner(PlayerRef owner) {
        // An owner change is only marked for saving, not sent to clients through sync.
        this.owner = owner;
        method_5431();
    }

    public boolean mayConfigure(class_1657 player) {
        // A null owner lets anyone configure. Otherwise the player's UUID must equal the owner's,
        // or method_31549().field_7477 must be set.
        return owner == null || owner.id().equals(player.method_5667()) || player.method_31549().field_7477;
    }

    public class_1799 badge() {
        return badge;
    }

    public void setBadge(class_1799 badge) {
        // Loading a badge clears the target name, id and looks, so mode() gives BADGE, or NONE for
        // an empty stack, with no stale PLAYER data left.
        this.badge = badge;
        targetName = "";
        targetId = null;
        displayLooks.clear();
        sync();
    }

    /** Pulls the badge back out, resetting the check. */
    public class_1799 removeBadge() {
        // Target fields stay as they are, so after removal mode() falls back to PLAYER if a target
        // id was set since the badge went in, otherwise NONE.
        class_1799 taken = badge;
        badge = class_1799.field_8037;
        sync();
        return taken;
    }

    public String targetName() {
        return targetName;
    }

    @Nullable
    public UUID targetId() {
        return targetId;
    }

    public void setTarget(String name, UUID id, MinecraftServer server) {
        targetName = name;
        targetId = id;
        // A forced refresh always syncs, so a new name reaches clients even when the looks list is
        // unchanged.
        refreshDisplay(server, true);
    }

    public Mode mode() {
        if (!badge.method_7960()) return Mode.BADGE;
        return targetId != null ? Mode.PLAYER : Mode.NONE;
    }

    public Optional<UUID> referenceDesignId() {
        return BadgeIdentity.designIdOf(badge);
    }

    public List<BadgeLook> displayLooks() {
        // Returns the live list, not a copy; changing it bypasses sync.
        return displayLooks;
    }

    public void refreshDisplay(MinecraftServer server, boolean force) {
        // Builds the new list first so it can be compared with the current one. With no target id
        // it stays empty, which clears the display.
        List<BadgeLook> fresh = new ArrayList<>();
        if (targetId != null) {
            for (DesignRecord record : BadgeDesignDatabase.get(server).createdBy(targetId)) {
                fresh.add(record.look());
            }
        }
        // An unchanged list skips sync, so periodic and check-time refreshes send updates only
        // when the target's designs differ.
        if (!force && fresh.equals(displayLooks)) return;
        displayLooks.clear();
        displayLooks.addAll(fresh);
        sync();
    }

    public void serverTick(class_3218 level) {
        // The position hash spreads refreshes of different checkers over the interval.
        if (targetId != null && Math.floorMod(level.method_8510() + field_11867.hashCode(), REFRESH_INTERVAL) == 0) {
            refreshDisplay(level.method_8503(), false);
        }
    }

    private static final String TAG_OWNER = "owner";
    private static final String TAG_BADGE = "badge";
    private static final String TAG_TARGET_NAME = "target_name";
    private static final String TAG_TARGET_ID = "target_id";
    private static final String TAG_DISPLAY = "display_looks";

    private static final Codec<List<BadgeLook>> LOOKS_CODEC =
            BadgeLook.CODEC.listOf();

    private void sync() {
        method_5431();
        if (field_11863 != null) {
            // Passing the current state as both old and new, with flag 3, sends this entity's
            // update to clients without changing the block.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_6903<class_2520> ops = registries.method_57093(class_2509.field_11560);
        // Owner and target id are written only when set, and a failed encoding drops the key
        // silently. Look errors are logged, and a partial result is still saved.
        if (owner != null) {
            PlayerRef.CODEC.encodeStart(ops, owner).result()
                    .ifPresent(encoded -> tag.method_10566(TAG_OWNER, encoded));
        }
        tag.method_10566(TAG_BADGE, badge.method_57375(registries));
        tag.method_10582(TAG_TARGET_NAME, targetName);
        if (targetId != null) {
            class_4844.field_25122.encodeStart(ops, targetId).result()
                    .ifPresent(encoded -> tag.method_10566(TAG_TARGET_ID, encoded));
        }
        LOOKS_CODEC.encodeStart(ops, displayLooks)
                .resultOrPartial(error -> BadgeIt.LOGGER.warn(
                        "Cannot save checker looks at {}: {}", field_11867, error))
                .ifPresent(encoded -> tag.method_10566(TAG_DISPLAY, encoded));
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        class_6903<class_2520> ops = registries.method_57093(class_2509.field_11560);
        // Each missing or unparsable owner, badge or target id loads as null or an empty stack
        // instead of failing the load.
        owner = tag.method_10545(TAG_OWNER)
                ? PlayerRef.CODEC.parse(ops, tag.method_10580(TAG_OWNER)).result().orElse(null) : null;
        badge = tag.method_10545(TAG_BADGE) ? class_1799.method_57359(registries, tag.method_10562(TAG_BADGE))
                : class_1799.field_8037;
        targetName = tag.method_10558(TAG_TARGET_NAME);
        targetId = tag.method_10545(TAG_TARGET_ID)
                ? class_4844.field_25122.parse(ops, tag.method_10580(TAG_TARGET_ID)).result().orElse(null) : null;
        // Cleared before reading, so looks from an earlier load never mix with this tag's.
        displayLooks.clear();
        if (tag.method_10545(TAG_DISPLAY)) {
            LOOKS_CODEC.parse(ops, tag.method_10580(TAG_DISPLAY))
                    .resultOrPartial(error -> BadgeIt.LOGGER.warn(
                            "Cannot load checker looks at {}: {}", field_11867, error))
                    .ifPresent(displayLooks::addAll);
        }
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // Clients get the complete saved data, including owner, badge, target and looks.
        return this.method_38244(registries);
    }

    @Override
    @Nullable
    public class_2596<class_2602> method_38235() {
        // The packet is built from this entity and carries the tag from method_16887.
        return class_2622.method_38585(this);
    }
}
