// The host: does what Minecraft and Fabric do around the mod (boot, data pack reload, a player joining,
// ticks), with one in-memory server; Main is the start.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.client.AccessoriesRendererRegistry;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.mehvahdjukaar.every_compat.api.EveryCompatAPI;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1278;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1712;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1863;
import net.minecraft.class_2246;
import net.minecraft.class_22;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2370;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2680;
import net.minecraft.class_2683;
import net.minecraft.class_2735;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3908;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_47;
import net.minecraft.class_52;
import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_5616;
import net.minecraft.class_5619;
import net.minecraft.class_572;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_9062;
import net.minecraft.class_9129;
import net.minecraft.class_9694;
import io.netty.buffer.Unpooled;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

public final class Host {

    private static Host booted;

    private final Path worldDir;
    private final boolean withClient = Boolean.parseBoolean(System.getProperty("standin.client", "true"));
    private MinecraftServer server;

    private Host(Path worldDir) {
        this.worldDir = worldDir;
    }

    /**
     * Boots once per JVM, as the game does: vanilla content, the mods' main then client entrypoints
     * (none with -Dstandin.client=false, as on a dedicated server),
     * frozen registries, then a server on the world folder (-Dstandin.world, default world/) with its
     * data packs loaded.
     */
    public static synchronized Host boot() {
        if (booted == null) {
            for (String vanilla : List.of("net.minecraft.class_2246", "net.minecraft.class_1802", "net.minecraft.class_9334", "net.minecraft.class_131")) {
                try {
                    Class.forName(vanilla, true, Host.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            EveryCompatAPI.registerEntries();
            boolean withClient = Boolean.parseBoolean(System.getProperty("standin.client", "true"));
            if (withClient) {
                FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            }
            class_7923.ALL.forEach(registry -> ((class_2370<?>) registry).freeze());
            booted = new Host(Path.of(System.getProperty("standin.world", "world")).toAbsolutePath());
            class_3222.menuOpened = booted::openOnClient;
            class_3244.clientSide = booted::packetOnClient;
            if (withClient) {
                booted.reloadClientResources();
            }
            booted.startServer();
        }
        return booted;
    }

    public MinecraftServer server() {
        return server;
    }

    private void startServer() {
        server = new MinecraftServer(worldDir);
        server.blockLoot = (world, pos, state, be) -> {
            class_2960 block = class_7923.field_41175.method_10221(state.method_26204());
            return server.lootTable(class_2960.method_60655(block.method_12836(), "blocks/" + block.method_12832()))
                    .map(table -> table.roll(new class_47(world, be))).orElse(List.of());
        };
        reloadDataPacks();
    }

    /** Saves and stops the server, then starts a new one on the same world; players must join again. */
    public void restartServer() {
        server.save();
        startServer();
    }

    /** Reads data/ from the class path and from each folder in the world's datapacks/ folder. */
    public void reloadDataPacks() {
        List<Path> roots = new ArrayList<>(classPathRoots("data"));
        Path datapacks = worldDir.resolve("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> packs = Files.list(datapacks)) {
                packs.filter(Files::isDirectory).sorted().forEach(roots::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        class_3300 manager = class_3300.of(class_3264.field_14190, roots);
        server.setDataManager(manager);
        server.setLootTables(class_52.load(manager));
        server.setRecipeManager(class_1863.load(manager));
        ResourceManagerHelper.get(class_3264.field_14190).reload(manager, server);
        server.method_3760().method_14571().forEach(player ->
                ServerLifecycleEvents.SYNC_DATA_PACK_CONTENTS.invoker().onSyncDataPackContents(player, false));
    }

    /** Rolls a data pack loot table (none: nothing) into the stacks it gives, as out of a chest. */
    public List<class_1799> rollLoot(class_2960 table) {
        return server.lootTable(table).map(t -> t.roll(new class_47(server.method_30002()))).orElse(List.of());
    }

    /** Fills a container from a loot table, as a chest's loot does. */
    public void fillWithLoot(class_2960 table, class_1263 inventory) {
        server.lootTable(table).ifPresent(t -> t.fill(inventory, new class_47(server.method_30002())));
    }

    /** Drops a roll of a loot table as item entities at the block position. */
    public void dropLoot(class_2960 table, class_2338 pos) {
        server.lootTable(table).ifPresent(t -> t.dropAt(server.method_30002(), pos, new class_47(server.method_30002())));
    }

    /** A player joins the server (permission level 4 for an operator, 0 otherwise). */
    public class_3222 join(String name, int permissionLevel) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        class_3222 player = new class_3222(server, server.method_30002(), profile);
        player.setPermissionLevel(permissionLevel);
        server.method_3793().method_14508(profile);
        server.method_3760().method_14571().add(player);
        if (client() != null && ClientPlayNetworking.connectedPlayer() == null) {
            connectClient(player);
        }
        ServerLifecycleEvents.SYNC_DATA_PACK_CONTENTS.invoker().onSyncDataPackContents(player, true);
        return player;
    }

    /** The player leaves the server (the client too, if it plays as them); the user cache keeps their profile. */
    public void leave(class_3222 player) {
        if (client() != null && ClientPlayNetworking.connectedPlayer() == player) {
            disconnectClient();
        }
        server.method_3760().method_14571().remove(player);
        player.method_31472();
    }

    /** Game ticks: the server's world, then the client's world and its open screen, then the client's copy is synced. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.method_30002().tick();
            if (client() != null && client().field_1687 != null) {
                client().field_1687.tick();
                if (client().field_1755 != null) {
                    client().field_1755.method_25393();
                }
            }
        }
        syncClient();
    }

    /** The one client, or null when booted without one (-Dstandin.client=false). */
    public @Nullable class_310 client() {
        return withClient ? class_310.method_1551() : null;
    }

    /** The client joins as this server player: its own world and player, and the play connection. */
    public void connectClient(class_3222 player) {
        class_746 clientPlayer = new class_746(new class_638(), player.method_7334());
        clientPlayer.method_5838(player.method_5628());
        clientPlayer.method_31549().field_7477 = player.method_31549().field_7477;
        client().setPlayer(clientPlayer);
        ClientPlayNetworking.connect(player);
        syncClient();
    }

    /** The client leaves the server. */
    public void disconnectClient() {
        ClientPlayNetworking.disconnect();
        client().method_1507(null);
        client().setPlayer(null);
    }

    /** Reloads the client resources (assets/ on the class path) through the client reload listeners. */
    public void reloadClientResources() {
        class_3300 manager = class_3300.of(class_3264.field_14188, classPathRoots("assets"));
        client().setResourceManager(manager);
        ResourceManagerHelper.get(class_3264.field_14188).reload(manager, client()::execute);
    }

    /** Brings the client's world, player and open menu up to date with the server, as the game's packets do. */
    public void syncClient() {
        class_3222 player = ClientPlayNetworking.connectedPlayer();
        if (client() == null || player == null || client().field_1724 == null) {
            return;
        }
        client().field_1687.mirror(player.method_51469(), server.method_30611());
        class_746 clientPlayer = client().field_1724;
        clientPlayer.method_33574(player.method_19538());
        clientPlayer.method_36456(player.method_36454());
        clientPlayer.method_5660(player.method_5715());
        clientPlayer.method_31549().field_7477 = player.method_31549().field_7477;
        class_1661 from = player.method_31548();
        class_1661 to = clientPlayer.method_31548();
        to.field_7545 = from.field_7545;
        for (int i = 0; i < from.method_5439(); i++) {
            to.method_5447(i, from.method_5438(i).method_7972());
        }
        AccessoriesCapability.get(clientPlayer).copyFrom(AccessoriesCapability.get(player));
        player.field_7512.method_7623();
        if (player.field_7512 == player.field_7498 && clientPlayer.field_7512 != clientPlayer.field_7498) {
            clientPlayer.field_7512 = clientPlayer.field_7498;
            client().method_1507(null);
        }
    }

    /** Applies a packet the server sent to the client's player on the client: a selected slot, or a map update into the client world's map state. */
    private void packetOnClient(class_3222 player, class_2596<?> packet) {
        if (client() == null || ClientPlayNetworking.connectedPlayer() != player || client().field_1687 == null) {
            return;
        }
        if (packet instanceof class_2735 selected && class_1661.method_7380(selected.method_11803())) {
            client().field_1724.method_31548().field_7545 = selected.method_11803();
        }
        if (!(packet instanceof class_2683 map)) {
            return;
        }
        class_22 known = client().field_1687.method_17891(map.mapId());
        class_22 state = known != null ? known : new class_22(0, 0, map.scale(), map.locked());
        client().field_1687.method_17890(map.mapId(), state);
        map.decorations().ifPresent(state::replaceDecorations);
        map.updateData().ifPresent(update -> update.method_32375(state));
    }

    /** Opens a menu the server opened for the client's player on the client: its menu through the type, its screen. */
    private void openOnClient(class_3222 player, class_3908 factory, class_1703 menu) {
        if (client() == null || ClientPlayNetworking.connectedPlayer() != player) {
            return;
        }
        syncClient();
        class_1661 inventory = client().field_1724.method_31548();
        class_1703 clientMenu = menu.method_17358() instanceof ExtendedScreenHandlerType<?, ?> type
                && factory instanceof ExtendedScreenHandlerFactory<?> extended
                ? type.createThroughCodec(menu.field_7763, inventory, extended.getScreenOpeningData(player),
                        new class_9129(Unpooled.buffer(), server.method_30611()))
                : menu.method_17358().create(menu.field_7763, inventory);
        class_3929.open(clientMenu, factory.method_5476());
        menu.method_7596(new class_1712() {
            @Override
            public void method_7635(class_1703 handler, int slotId, class_1799 stack) {
                clientMenu.method_7619(slotId, handler.method_37421(), stack);
            }

            @Override
            public void method_7633(class_1703 handler, int property, int value) {
                clientMenu.method_7606(property, value);
            }
        });
    }

    /**
     * With Accessories on: swaps the main-hand stack with the named accessory slot's, as the accessories screen does; a
     * stack the slot does not take, or a slot the player does not have, leaves the stack in hand.
     */
    public void equipAccessory(class_3222 player, String slotName) {
        if (!FabricLoader.getInstance().isModLoaded("accessories")) {
            throw new IllegalStateException("Accessories is not switched on (-Dstandin.mods)");
        }
        class_1799 held = player.method_6047();
        player.method_6122(class_1268.field_5808, AccessoriesCapability.get(player).equip(slotName, held));
        syncClient();
    }

    /**
     * Draws a living entity's equipped accessories through their renderers on a humanoid model at the origin, as the
     * player renderer's accessories layer does; returns how many were drawn.
     */
    public int drawAccessories(class_1309 entity, class_4597 buffers) {
        var model = new class_572<>(class_5607.method_32110(
                class_572.method_32011(class_5605.field_27715, 0), 64, 64).method_32109());
        return AccessoriesRendererRegistry.renderEquipped(entity, new class_4587(),
                model, buffers, 0xF000F0, 0, 0, 0, 0, 0, 0);
    }

    /** The player starts or stops sneaking. */
    public void sneak(class_3222 player, boolean sneaking) {
        player.method_5660(sneaking);
    }

    /** Uses the held item in the air, as a right click on nothing does. */
    public class_1269 useItem(class_3222 player, class_1268 hand) {
        class_1271<class_1799> result = player.method_5998(hand).method_7913(player.method_37908(), player, hand);
        // Unlike the game, a creative player's stack is not reset to its count from before the
        // use.
        player.method_6122(hand, result.method_5466());
        return result.method_5467();
    }

    /** A right click on the middle of a block face, as {@link #useOnBlock(class_3222, class_3965)}. */
    public class_1269 useOnBlock(class_3222 player, class_2338 pos, class_2350 face) {
        class_243 hit = class_243.method_24953(pos).method_1031(face.method_10148() * 0.5, face.method_10164() * 0.5, face.method_10165() * 0.5);
        return useOnBlock(player, new class_3965(hit, face, pos, false));
    }

    /**
     * A right click on a block, as the game does it: for each hand, the block's use with the item
     * (skipped while sneaking with something in hand), then its use with an empty hand (main hand
     * only), then the item's use on the block, then the item's use in the air.
     */
    public class_1269 useOnBlock(class_3222 player, class_3965 hit) {
        class_3218 world = player.method_51469();
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            class_2680 state = world.method_8320(hit.method_17777());
            boolean skipBlock = player.method_21823() && !(player.method_6047().method_7960() && player.method_5998(class_1268.field_5810).method_7960());
            if (!skipBlock) {
                class_9062 withItem = state.method_55780(stack, world, player, hand, hit);
                if (withItem.method_55643().method_23665()) {
                    return withItem.method_55643();
                }
                if (withItem == class_9062.field_47731 && hand == class_1268.field_5808) {
                    class_1269 used = state.method_55781(world, player, hit);
                    if (used.method_23665()) {
                        return used;
                    }
                }
            }
            // Item cooldowns are not checked here; the game skips a cooling-down item's use on the
            // block and in the air.
            if (!stack.method_7960()) {
                class_1269 onBlock = stack.method_7981(new class_1838(player, hand, hit));
                if (onBlock.method_23665()) {
                    return onBlock;
                }
                class_1269 inAir = useItem(player, hand);
                if (inAir.method_23665()) {
                    return inAir;
                }
            }
        }
        return class_1269.field_5811;
    }

    /**
     * The player crafts once on a 3x3 crafting grid (stacks row by row, empty ones for gaps): the first data pack
     * recipe matching the grid gives its result to the player and takes one item from each used grid stack.
     * Returns the result, or an empty stack when nothing matches.
     */
    public class_1799 craft(class_3222 player, List<class_1799> grid3x3) {
        class_9694 grid = class_9694.method_59986(3, 3, grid3x3);
        class_1799 result = server.method_3772().craftingMatch(grid, player.method_37908())
                .map(recipe -> recipe.method_8116(grid, server.method_30611())).orElse(class_1799.field_8037);
        if (!result.method_7960()) {
            // Unlike the game's crafting, no recipe remainder such as an empty bucket is put back
            // in the grid.
            grid3x3.forEach(stack -> stack.method_7934(1));
            player.method_31548().method_7398(result.method_7972());
        }
        return result;
    }

    /**
     * A hopper touching the block's face pushes the stack in, as a vanilla hopper's transfer does: into the slots the
     * (sided) inventory offers on that face and accepts the stack in, merging or filling each; returns what is left.
     */
    public class_1799 hopperInsert(class_2338 pos, class_2350 face, class_1799 stack) {
        if (!(server.method_30002().method_8321(pos) instanceof class_1263 inventory)) {
            return stack;
        }
        class_1278 sided = inventory instanceof class_1278 s ? s : null;
        int[] slots = sided != null ? sided.method_5494(face) : IntStream.range(0, inventory.method_5439()).toArray();
        class_1799 left = stack.method_7972();
        boolean moved = false;
        for (int i = 0; i < slots.length && !left.method_7960(); i++) {
            int slot = slots[i];
            class_1799 held = inventory.method_5438(slot);
            if (!inventory.method_5437(slot, left) || sided != null && !sided.method_5492(slot, left, face)) {
                continue;
            }
            if (held.method_7960()) {
                inventory.method_5447(slot, left.method_7971(Math.min(left.method_7947(), inventory.method_58350(left))));
                moved = true;
            } else if (class_1799.method_31577(held, left) && held.method_7947() < inventory.method_58350(held)) {
                int n = Math.min(left.method_7947(), inventory.method_58350(held) - held.method_7947());
                held.method_7933(n);
                left.method_7934(n);
                moved = true;
            }
        }
        if (moved) {
            inventory.method_5431();
        }
        return left;
    }

    /**
     * The client's player middle-clicks (pick) what the crosshair is on: a block hit, or an entity hit on a server
     * entity, aimed at the client world's copy of it. The client's next tick then tells the server its selected slot.
     */
    public void pick(class_239 target) {
        syncClient();
        client().field_1765 = target instanceof class_3966 hit
                ? new class_3966(client().field_1687.method_8469(hit.method_17782().method_5628())) : target;
        client().method_1511();
        ClientPlayNetworking.connectedPlayer().method_31548().field_7545 = client().field_1724.method_31548().field_7545;
        syncClient();
    }

    /** The player breaks a block, if it can be broken by them; survival players get its drops. */
    public boolean breakBlock(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || !player.method_7337() && state.method_26165(player, world, pos) <= 0) {
            return false;
        }
        class_2586 be = world.method_8321(pos);
        state = state.method_26204().method_9576(world, pos, state, player);
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        // Unlike the game, the drops do not wait on the held tool being able to harvest the block,
        // and the tool takes no damage.
        if (!player.method_7337()) {
            state.method_26204().method_9556(world, player, pos, state, be, player.method_6047().method_7972());
        }
        return true;
    }

    /**
     * Draws an item as the client's item renderer does (full light, no overlay): when its item model
     * (assets/ns/models/item/path.json in the client resources) has the parent builtin/entity, through the renderer
     * registered for it in the builtin item renderer registry. Returns what was drawn, or null when it has no such
     * model or renderer (it would be drawn from its baked model).
     */
    public class_4597.@Nullable class_4598 drawItem(class_1799 stack, class_811 mode) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        var renderer = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        var model = client().method_1478().method_14486(class_2960.method_60655(id.method_12836(), "models/item/" + id.method_12832() + ".json"));
        if (renderer == null || model.isEmpty()) {
            return null;
        }
        try (var reader = model.get().method_43039()) {
            var parent = JsonParser.parseReader(reader).getAsJsonObject().get("parent");
            // Only the model's own parent is read; in the game a model is also built in when
            // builtin/entity is further up its parent chain.
            if (parent == null || !class_2960.method_60654(parent.getAsString()).equals(class_2960.method_60656("builtin/entity"))) {
                return null;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return drawn(buffers -> {
            renderer.render(stack, mode, new class_4587(), buffers, 0xF000F0, 0);
            return true;
        });
    }

    /** Draws the client's copy of the block entity at pos through the renderer registered for its type; null when it has none. */
    public class_4597.@Nullable class_4598 drawBlockEntity(class_2338 pos) {
        class_2586 entity = client().field_1687.method_8321(pos);
        return drawn(buffers -> entity != null && class_5616.render(entity, 0, new class_4587(), buffers, 0xF000F0, 0));
    }

    /** Draws the client's copy of an entity through the renderer registered for its type, seen from where it stands; null when not drawn. */
    public class_4597.@Nullable class_4598 drawEntity(class_1297 serverEntity) {
        class_1297 entity = client().field_1687.method_8469(serverEntity.method_5628());
        var frustum = new class_4604(new Matrix4f(), new Matrix4f().ortho(-16, 16, -16, 16, -16, 16));
        if (entity != null) {
            frustum.method_23088(entity.method_23317(), entity.method_23318(), entity.method_23321());
        }
        return drawn(buffers -> entity != null && class_5619.render(entity, frustum, 0, new class_4587(), buffers, 0xF000F0));
    }

    private static class_4597.@Nullable class_4598 drawn(Predicate<class_4597.class_4598> draw) {
        var buffers = new class_4597.class_4598();
        if (!draw.test(buffers)) {
            return null;
        }
        buffers.method_22993();
        return buffers;
    }

    /** The class path folders and jars that hold the given top folder ("data" or "assets"). */
    public static List<Path> classPathRoots(String folder) {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(Host.class.getClassLoader().getResources(folder))) {
                String s = url.toString();
                if (s.startsWith("jar:")) {
                    roots.add(Path.of(new URL(s.substring(4, s.indexOf("!/"))).toURI()));
                } else {
                    roots.add(Path.of(url.toURI()).getParent());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return new ArrayList<>(roots);
    }
}
