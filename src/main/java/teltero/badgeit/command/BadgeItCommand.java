/*
 * Registers the operator-only /badgeit command tree and runs its four subcommands. give mints data
 * badges by id, and designs lists recorded designs from the design database. sample hands out a
 * sample of one recorded design, and random builds an unrecorded badge from a random look. Each
 * handler reads its arguments from the Brigadier context, reports failure by throwing one of the
 * prepared exception types so the translated message is shown, and returns a count as the
 * command's result. Every item handout goes through hand, which fills the inventory and drops the
 * rest at the player.
 */
package teltero.badgeit.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeDesignRandomizer;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStacks;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.DataBadgeMinter;
import teltero.badgeit.badge.PlayerRef;
import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.badge.db.DesignRecord;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.badge.registry.BadgeRegistry;
import teltero.badgeit.badge.registry.DataBadgeDefinition;
import teltero.badgeit.config.BadgeItConfig;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3312;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The operator command {@code /badgeit}: hands out data badges and samples of recorded or random
 * designs, and lists the design catalogue.
 */
public final class BadgeItCommand {

    /** Gamemaster level, as for /give. */
    private static final int PERMISSION_LEVEL = 2;
    /**
     * Upper bound of the give count argument; IntegerArgumentType rejects 0 or 65 before give
     * runs, so give only sees counts from 1 to 64.
     */
    private static final int MAX_COUNT = 64;

    /**
     * Each dynamic type passes its argument through String.valueOf, so the id or raw name appears
     * as typed in the translated message.
     */
    private static final DynamicCommandExceptionType UNKNOWN_BADGE = new DynamicCommandExceptionType(
            id -> class_2561.method_43469("commands.badgeit.give.unknown", String.valueOf(id)));
    private static final SimpleCommandExceptionType NO_DATA_BADGES = new SimpleCommandExceptionType(
            class_2561.method_43471("commands.badgeit.give.none"));
    private static final DynamicCommandExceptionType UNKNOWN_DESIGN = new DynamicCommandExceptionType(
            id -> class_2561.method_43469("commands.badgeit.sample.unknown", String.valueOf(id)));
    private static final DynamicCommandExceptionType UNKNOWN_PLAYER = new DynamicCommandExceptionType(
            name -> class_2561.method_43469("commands.badgeit.designs.unknown_player", String.valueOf(name)));
    private static final SimpleCommandExceptionType EMPTY_REGISTRY = new SimpleCommandExceptionType(
            class_2561.method_43471("commands.badgeit.random.empty"));
    private static final SimpleCommandExceptionType NO_LOOK = new SimpleCommandExceptionType(
            class_2561.method_43471("commands.badgeit.random.none"));

    private BadgeItCommand() {
    }

    /**
     * Only nodes with an executes reach a handler: "give" and "sample" without their argument fail
     * as incomplete, while "designs" and "random" also run bare.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires check sits on the root, so a source below level 2 can use none of the
        // subcommands.
        dispatcher.register(class_2170.method_9247("badgeit")
                .requires(source -> source.method_9259(PERMISSION_LEVEL))
                .then(class_2170.method_9247("give")
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .executes(context -> give(context, 1))
                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, MAX_COUNT))
                                        .executes(context -> give(context, IntegerArgumentType.getInteger(context, "count"))))))
                .then(class_2170.method_9247("designs")
                        .executes(context -> designs(context.getSource(), null))
                        .then(class_2170.method_9244("player", StringArgumentType.word())
                                .executes(context -> designs(context.getSource(),
                                        StringArgumentType.getString(context, "player")))))
                .then(class_2170.method_9247("sample")
                        .then(class_2170.method_9244("design", StringArgumentType.word())
                                .executes(context -> sample(context.getSource(),
                                        StringArgumentType.getString(context, "design")))))
                .then(class_2170.method_9247("random")
                        .executes(context -> random(context.getSource()))));
    }

    /**
     * Returns the requested count, e.g. 3 for "give badgeit:pioneer 3", whatever number of stacks
     * the minter produced.
     */
    private static int give(CommandContext<class_2168> context, int count) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_9207();
        class_2960 id = class_2232.method_9443(context, "id");
        BadgeRegistry registry = BadgeRegistries.server();
        // Checked before the id lookup so a server with no data badges at all reports "none"
        // rather than an unknown id.
        if (registry.dataBadges().isEmpty()) {
            throw NO_DATA_BADGES.create();
        }
        DataBadgeDefinition definition = registry.dataBadge(id).orElseThrow(() -> UNKNOWN_BADGE.create(id));
        // Numbered badges take their ordinals here, one stack each; unnumbered ones come as one stack.
        List<class_1799> stacks = DataBadgeMinter.mint(source.method_9211(), definition, count);
        stacks.forEach(stack -> hand(player, stack));
        // The true flag, unlike the false used by the listing below, also broadcasts the success
        // line to other operators.
        source.method_9226(() -> class_2561.method_43469("commands.badgeit.give.success",
                count, definition.displayName(), player.method_5477()), true);
        return count;
    }

    /**
     * With a null playerName every record is listed; an empty result prints a single "none" line
     * and returns 0, otherwise a header plus one line per record and the record count.
     */
    private static int designs(class_2168 source, @Nullable String playerName) throws CommandSyntaxException {
        MinecraftServer server = source.method_9211();
        UUID designer = null;
        if (playerName != null) {
            // A name that is neither online nor in the profile cache fails here, before the
            // database is read.
            designer = resolve(server, playerName).orElseThrow(() -> UNKNOWN_PLAYER.create(playerName));
        }
        List<DesignRecord> records = BadgeDesignDatabase.get(server).newestFirst(designer);
        if (records.isEmpty()) {
            source.method_9226(() -> class_2561.method_43471("commands.badgeit.designs.none"), false);
            return 0;
        }
        source.method_9226(() -> class_2561.method_43469("commands.badgeit.designs.header", records.size()), false);
        for (DesignRecord record : records) {
            source.method_9226(() -> line(record), false);
        }
        return records.size();
    }

    // One catalogue line: id (to paste into "sample"), designer, badge type and mint count.
    private static class_2561 line(DesignRecord record) {
        String id = record.designId().toString();
        String type = record.look().type().toString();
        // Example: a record with edition size 10 and 3 minted uses the limited entry showing 3 and
        // 10; with no edition size the plain entry shows only the 3.
        return record.editionSize()
                .map(size -> class_2561.method_43469("commands.badgeit.designs.entry.limited",
                        id, record.designer().name(), type, record.mintedCount(), size))
                .orElseGet(() -> class_2561.method_43469("commands.badgeit.designs.entry",
                        id, record.designer().name(), type, record.mintedCount()));
    }

    // Online players first, then the server's profile cache, as CheckerHandler resolves names.
    private static Optional<UUID> resolve(MinecraftServer server, String name) {
        // Online players are checked first, so the cache is only consulted for names not currently
        // online.
        class_3222 online = server.method_3760().method_14566(name);
        if (online != null) {
            return Optional.of(online.method_5667());
        }
        class_3312 cache = server.method_3793();
        // The server may have no profile cache; then an offline name resolves to nothing and
        // designs reports an unknown player.
        return cache == null ? Optional.empty() : cache.method_14515(name).map(GameProfile::getId);
    }

    /**
     * Gives the executing player one sample badge of the recorded design with the given UUID and
     * returns 1.
     */
    private static int sample(class_2168 source, String designId) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        UUID id;
        // Text that is not a UUID gets the same unknown-design error as a well-formed id with no
        // record.
        try {
            id = UUID.fromString(designId);
        } catch (IllegalArgumentException e) {
            throw UNKNOWN_DESIGN.create(designId);
        }
        DesignRecord record = BadgeDesignDatabase.get(source.method_9211()).find(id)
                .orElseThrow(() -> UNKNOWN_DESIGN.create(designId));
        hand(player, BadgeStacks.badge(BadgeDesign.blueprintOf(record).asSample()));
        source.method_9226(() -> class_2561.method_43469("commands.badgeit.sample.success",
                record.designId().toString(), player.method_5477()), true);
        return 1;
    }

    /**
     * Gives the executing player a badge with a random look from the server registry, skipping
     * content the config disables, and returns 1.
     */
    private static int random(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        BadgeRegistry registry = BadgeRegistries.server();
        // An empty registry and a randomizer that finds no look are told apart: the first throws
        // EMPTY_REGISTRY, the second NO_LOOK.
        if (registry.isEmpty()) {
            throw EMPTY_REGISTRY.create();
        }
        BadgeLook look = BadgeDesignRandomizer.random(registry, BadgeItConfig.disabledContent(),
                player.method_37908().method_8409()).orElseThrow(NO_LOOK::create);
        // A throwaway design id: the look is never registered in the design database.
        BadgeDesign design = new BadgeDesign(UUID.randomUUID(), look, PlayerRef.of(player), Optional.empty(),
                true, Optional.empty(), Optional.empty(), BadgeStyle.NONE);
        hand(player, BadgeStacks.badge(design));
        source.method_9226(() -> class_2561.method_43469("commands.badgeit.random.success",
                look.type().toString(), player.method_5477()), true);
        return 1;
    }

    // Whatever does not fit in the inventory is dropped at the player, as /give does.
    private static void hand(class_3222 player, class_1799 stack) {
        // The insert shrinks the passed stack in place, so what remains afterwards is exactly the
        // part that did not fit; a fully stored stack is empty and nothing is dropped.
        player.method_31548().method_7394(stack);
        if (!stack.method_7960()) {
            player.method_7328(stack, false);
        }
    }
}
