// Stand-in for Minecraft 1.21.1's MinecraftServer: the host's one in-memory server with its overworld,
// players, user cache (kept in the world folder), data packs and saved data.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executor;
import net.minecraft.class_1799;
import net.minecraft.class_1863;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2507;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_52;
import net.minecraft.class_7157;
import net.minecraft.class_7225;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer implements Executor {

    private final Path worldDir;
    private final class_7225.class_7874 registries = new class_7225.class_7874() {
    };
    private final class_3324 players = new class_3324();
    private final class_3312 userCache;
    private final class_3218 overworld;
    private final class_2170 commandManager;
    private class_3300 dataManager;
    private Map<class_2960, class_52> lootTables = Map.of();
    private class_1863 recipeManager;
    /** Set by the host to roll a broken block's loot table (world, pos, state, block entity) into the stacks it drops. */
    public BlockLoot blockLoot = (world, pos, state, be) -> List.of();

    public interface BlockLoot {
        List<class_1799> roll(class_3218 world, class_2338 pos, class_2680 state, @Nullable class_2586 be);
    }

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.userCache = new class_3312(worldDir.resolve("usercache.json"));
        this.overworld = new class_3218(this, worldDir.resolve("data"));
        Path blocks = worldDir.resolve("blocks.dat");
        if (Files.exists(blocks)) {
            try {
                overworld.loadBlocks(class_2507.method_30613(blocks), registries);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        this.commandManager = new class_2170(class_2170.class_5364.field_25419, class_7157.method_46722(registries));
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public Path worldDir() {
        return worldDir;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return players;
    }

    public class_3312 method_3793() {
        return userCache;
    }

    public class_7225.class_7874 method_30611() {
        return registries;
    }

    public class_3300 dataManager() {
        // Null until the host sets it, unlike the game's server, which always has one.
        return dataManager;
    }

    public void setDataManager(class_3300 dataManager) {
        this.dataManager = dataManager;
    }

    public void dropBlockLoot(class_3218 world, class_2338 pos, class_2680 state, @Nullable class_2586 be) {
        blockLoot.roll(world, pos, state, be).forEach(stack -> class_2248.method_9577(world, pos, stack));
    }

    /** The data packs' loot tables, read at each data pack reload. */
    public Optional<class_52> lootTable(class_2960 id) {
        return Optional.ofNullable(lootTables.get(id));
    }

    /** getRecipeManager: the data packs' recipes, read at each data pack reload. */
    public class_1863 method_3772() {
        // Null until the host sets one; the game's server always has a recipe manager.
        return recipeManager;
    }

    public void setRecipeManager(class_1863 recipeManager) {
        this.recipeManager = recipeManager;
    }

    public void setLootTables(Map<class_2960, class_52> lootTables) {
        this.lootTables = Map.copyOf(lootTables);
    }

    /** The host runs everything on one thread, so tasks run at once, in order. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /** Saves the world's data and its blocks (blocks.dat), as the game does when it stops; the next server loads them. */
    public void save() {
        overworld.method_17983().method_125();
        try {
            Files.createDirectories(worldDir);
            class_2507.method_30614(overworld.saveBlocks(registries), worldDir.resolve("blocks.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
