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
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.mehvahdjukaar.every_compat.api.EveryCompatAPI;
import net.minecraft.class_2370;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Host {

    private static Host booted;

    private final Path worldDir;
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
            for (String vanilla : List.of("net.minecraft.class_2246", "net.minecraft.class_1802", "net.minecraft.class_9334")) {
                try {
                    Class.forName(vanilla, true, Host.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            EveryCompatAPI.registerEntries();
            if (Boolean.parseBoolean(System.getProperty("standin.client", "true"))) {
                FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            }
            class_7923.ALL.forEach(registry -> ((class_2370<?>) registry).freeze());
            booted = new Host(Path.of(System.getProperty("standin.world", "world")).toAbsolutePath());
            booted.startServer();
        }
        return booted;
    }

    public MinecraftServer server() {
        return server;
    }

    private void startServer() {
        server = new MinecraftServer(worldDir);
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
        ResourceManagerHelper.get(class_3264.field_14190).reload(manager, server);
        server.method_3760().method_14571().forEach(player ->
                ServerLifecycleEvents.SYNC_DATA_PACK_CONTENTS.invoker().onSyncDataPackContents(player, false));
    }

    /** A player joins the server (permission level 4 for an operator, 0 otherwise). */
    public class_3222 join(String name, int permissionLevel) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        class_3222 player = new class_3222(server, server.method_30002(), profile);
        player.setPermissionLevel(permissionLevel);
        server.method_3793().method_14508(profile);
        server.method_3760().method_14571().add(player);
        ServerLifecycleEvents.SYNC_DATA_PACK_CONTENTS.invoker().onSyncDataPackContents(player, true);
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.method_30002().tick();
        }
    }

    /** The class path folders and jars that hold the given top folder ("data" or "assets"). */
    static List<Path> classPathRoots(String folder) {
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
