// Stand-in for Minecraft 1.21.1's ServerWorld (class_3218): the server's one overworld.
package net.minecraft;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3218 extends class_1937 {

    private final MinecraftServer server;
    private final class_26 persistentStates;

    public class_3218(MinecraftServer server, Path dataDir) {
        super(false);
        this.server = server;
        this.persistentStates = new class_26(dataDir, server.method_30611());
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    /** One game tick, in which the players tick after the world's other entities. */
    @Override
    public void tick() {
        super.tick();
        method_18456().forEach(class_3222::method_5773);
    }

    @Override
    public List<class_3222> method_18456() {
        return server.method_3760().method_14571();
    }

    /** getMapState: the map states are saved data, "map_<id>". */
    @Override
    public @Nullable class_22 method_17891(class_9209 id) {
        return hasMap(id) ? persistentStates.method_17924(class_22.type(), id.method_56942()) : null;
    }

    @Override
    public void method_17890(class_9209 id, class_22 state) {
        persistentStates.put(id.method_56942(), state);
    }

    private boolean hasMap(class_9209 id) {
        return persistentStates.has(id.method_56942());
    }

    /** Drops what the block leaves when broken: its loot table, rolled by the host. */
    void dropBlockLoot(class_2338 pos, class_2680 state, @Nullable class_2586 be) {
        server.dropBlockLoot(this, pos, state, be);
    }
}
