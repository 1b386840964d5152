// Stand-in for Minecraft 1.21.1's World (class_1937): an in-memory world of block states, block entities,
// entities, scheduled ticks and a game clock the host advances.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_1936 {

    private final boolean client;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    /**
     * Seeded with zero, whereas the game's world random is freshly seeded.
     */
    private final class_5819 random = class_5819.method_43049(0);
    /** Sounds played, in order, as "sound id at x,y,z". */
    public final List<String> sounds = new ArrayList<>();
    private long time;

    private record ScheduledTick(class_2338 pos, class_2248 block, long due) {
    }

    protected class_1937(boolean client) {
        this.client = client;
    }

    @Override
    public boolean method_8608() {
        return client;
    }

    public long method_8510() {
        return time;
    }

    /** getLightLevel: there is no light engine, so the open sky's full light and no block light. */
    public int method_8314(class_1944 type, class_2338 pos) {
        return type == class_1944.field_9284 ? 15 : 0;
    }

    public class_5819 method_8409() {
        return random;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override
    public @Nullable class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** Flag 1 notifies neighbours, flag 2 (without 16) lets neighbours update their shape. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        if (state.method_26215()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        boolean sameBlock = old.method_26204() == state.method_26204();
        // Runs on client worlds too with moved always false; the game calls onStateReplaced only
        // on the server, with moved taken from flag 64, then calls the new block's onBlockAdded,
        // which is never called here.
        if (!old.method_26215()) {
            old.method_26204().method_9536(old, this, pos, state, false);
        }
        class_2586 be = blockEntities.get(pos);
        if (be != null && (!sameBlock || !(state.method_26204() instanceof class_2343))) {
            blockEntities.remove(pos).method_11012();
            be = null;
        }
        if (state.method_26204() instanceof class_2343 provider) {
            if (be == null) {
                be = provider.method_10123(pos, state);
                if (be != null) {
                    method_8438(be);
                }
            } else {
                be.method_31664(state);
            }
        }
        // Shape updates here need flag 2, run before the flag-1 notifications and recurse without
        // limit; the game runs them whenever flag 16 is clear, after notifying neighbours, to a
        // depth of 512.
        if ((flags & 2) != 0 && (flags & 16) == 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = pos.method_10093(direction);
                class_2680 neighbor = method_8320(neighborPos);
                if (neighbor.method_26215()) {
                    continue;
                }
                class_2680 updated = neighbor.method_26204().method_9559(neighbor, direction.method_10153(), state, this, neighborPos, pos);
                if (updated != neighbor) {
                    if (updated.method_26215()) {
                        method_22352(neighborPos, true);
                    } else {
                        method_8652(neighborPos, updated, flags & ~1);
                    }
                }
            }
        }
        if ((flags & 1) != 0) {
            method_8452(pos, state.method_26204());
        }
        return true;
    }

    public void method_8438(class_2586 be) {
        be.method_31662(this);
        blockEntities.put(be.method_11016(), be);
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // Ignores move and always sets air; the game leaves the position's fluid block and adds
        // flag 64 for a move.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Breaks the block as the game does: drops it (through the host's loot) and sets air. */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        if (drop && this instanceof class_3218 server) {
            server.dropBlockLoot(pos, state, blockEntities.get(pos));
        }
        // No break particles, sound or game event here, unlike the game.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** updateNeighborsAlways: each of the six neighbours hears that the block at pos changed. */
    public void method_8452(class_2338 pos, class_2248 source) {
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighborPos = pos.method_10093(direction);
            class_2680 neighbor = method_8320(neighborPos);
            if (!neighbor.method_26215()) {
                neighbor.method_26181(this, neighborPos, source, pos, false);
            }
        }
    }

    /** updateListeners: nothing to send; the host's syncClient copies every block entity's update data to the client. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** The power the block at pos sends out of its given face: its weak power, or for a solid block the strong power it receives. */
    public int method_49808(class_2338 pos, class_2350 direction) {
        class_2680 state = method_8320(pos);
        int weak = state.method_26204().method_9524(state, this, pos, direction);
        boolean solid = state.method_26204().method_54095().opaque()
                && Arrays.stream(class_2350.values()).allMatch(side -> class_2248.method_9501(this, pos, side));
        return solid ? Math.max(weak, method_49803(pos)) : weak;
    }

    /** getReceivedStrongRedstonePower: the strongest strong power going into pos from its neighbours. */
    public int method_49803(class_2338 pos) {
        int power = 0;
        for (class_2350 direction : class_2350.values()) {
            power = Math.max(power, method_49807(pos.method_10093(direction), direction));
        }
        return power;
    }

    public int method_49807(class_2338 pos, class_2350 direction) {
        class_2680 state = method_8320(pos);
        return state.method_26204().method_9603(state, this, pos, direction);
    }

    /** The strongest power reaching pos from its six neighbours. */
    public int method_49804(class_2338 pos) {
        int power = 0;
        for (class_2350 direction : class_2350.values()) {
            power = Math.max(power, method_49808(pos.method_10093(direction), direction));
        }
        return power;
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        // Each call adds a tick, even one already queued for the same block and position, which
        // the game's scheduler would skip.
        scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, time + delay));
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    public @Nullable class_1297 method_8469(int id) {
        return entities.stream().filter(e -> e.method_5628() == id).findFirst()
                .orElseGet(() -> method_18456().stream().filter(p -> p.method_5628() == id).findFirst().orElse(null));
    }

    public List<class_1297> entities() {
        return entities;
    }

    @Override
    public @Nullable class_1657 method_18470(UUID uuid) {
        return method_18456().stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        List<class_1297> all = new ArrayList<>(entities);
        all.addAll(method_18456());
        for (class_1297 entity : all) {
            // An entity counts only if its position lies in the box; the game tests whether its
            // bounding box meets the box.
            if (type.isInstance(entity) && !entity.method_31481() && box.method_1006(entity.method_19538()) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only records the sound; category, volume, pitch and the excepted player are dropped and
        // no player hears it.
        sounds.add(sound.method_14833() + " at " + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260());
    }

    /**
     * Makes this (client) world a copy of the server's: block states, block entities read from their
     * update data, and entities (same ids, positions and tracked data), as the game's packets do.
     */
    public void mirror(class_1937 server, class_7225.class_7874 registries) {
        time = server.time;
        states.clear();
        states.putAll(server.states);
        blockEntities.keySet().removeIf(pos -> !server.blockEntities.containsKey(pos));
        server.blockEntities.forEach((pos, be) -> {
            class_2586 mine = blockEntities.get(pos);
            if (mine == null || mine.method_11017() != be.method_11017()) {
                mine = be.method_11017().method_11032(pos, be.method_11010());
                method_8438(mine);
            }
            mine.method_31664(be.method_11010());
            mine.method_58690(be.method_16887(registries), registries);
        });
        entities.removeIf(mine -> server.entities.stream().noneMatch(e -> e.method_5628() == mine.method_5628()));
        for (class_1297 entity : server.entities) {
            class_1297 mine = entities.stream().filter(e -> e.method_5628() == entity.method_5628()).findFirst().orElse(null);
            if (mine == null) {
                mine = entity.method_5864().method_5883(this);
                mine.method_5838(entity.method_5628());
                entities.add(mine);
            }
            mine.method_33574(entity.method_19538());
            mine.method_36456(entity.method_36454());
            mine.field_6011.copyFrom(entity.field_6011);
        }
    }

    /** One game tick: the clock, due scheduled ticks, block-entity tickers, then entities. */
    public void tick() {
        time++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.due <= time).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos);
            if (state.method_27852(tick.block) && this instanceof class_3218 server) {
                state.method_26204().method_9588(state, server, tick.pos, random);
            }
        }
        for (class_2586 be : List.copyOf(blockEntities.values())) {
            tickBlockEntity(be);
        }
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) {
                entity.method_5773();
            }
        }
        entities.removeIf(class_1297::method_31481);
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(T be) {
        if (be.method_11015() || !(be.method_11010().method_26204() instanceof class_2343 provider)) {
            return;
        }
        class_5558<T> ticker = (class_5558<T>) provider.method_31645(this, be.method_11010(), be.method_11017());
        if (ticker != null) {
            ticker.tick(this, be.method_11016(), be.method_11010(), be);
        }
    }

    /** The blocks (id and properties) and block entities (their saved NBT), as chunks are saved. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2487 saveBlocks(class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        states.forEach((pos, state) -> {
            class_2487 block = new class_2487();
            block.method_10566("pos", class_2338.field_25064.encodeStart(class_2509.field_11560, pos).getOrThrow());
            block.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
            class_2487 properties = new class_2487();
            state.method_11656().forEach((property, value) -> properties.method_10582(property.method_11899(), ((class_2769) property).method_11901((Comparable) value)));
            block.method_10566("Properties", properties);
            class_2586 be = blockEntities.get(pos);
            if (be != null) {
                block.method_10566("BlockEntity", be.method_38242(registries));
            }
            list.add(block);
        });
        class_2487 nbt = new class_2487();
        nbt.method_10566("blocks", list);
        return nbt;
    }

    /** Puts back what saveBlocks wrote, without running any block's placement code. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadBlocks(class_2487 nbt, class_7225.class_7874 registries) {
        for (class_2520 element : nbt.method_10554("blocks", 10)) {
            class_2487 block = (class_2487) element;
            class_2338 pos = class_2338.field_25064.parse(class_2509.field_11560, block.method_10580("pos")).getOrThrow();
            class_2680 state = class_7923.field_41175.method_10223(class_2960.method_60654(block.method_10558("Name"))).method_9564();
            class_2487 properties = block.method_10562("Properties");
            for (class_2769 property : List.copyOf(state.method_11656().keySet())) {
                Object value = property.method_11900(properties.method_10558(property.method_11899())).orElse(null);
                state = value == null ? state : state.method_11657(property, (Comparable) value);
            }
            states.put(pos, state);
            class_2586 be = block.method_10545("BlockEntity") ? class_2586.method_11005(pos, state, block.method_10562("BlockEntity"), registries) : null;
            if (be != null) {
                method_8438(be);
            }
        }
    }

    // Map states by map id (added by ITM for FilledMapItem.getMapState and the client's map updates).
    private final Map<class_9209, class_22> mapStates = new HashMap<>();

    /** getMapState: null when the world has no state for the id. */
    public @Nullable class_22 method_17891(class_9209 id) {
        return mapStates.get(id);
    }

    /** putMapState */
    public void method_17890(class_9209 id, class_22 state) {
        mapStates.put(id, state);
    }

    /** increaseAndGetMapId: the lowest map number the world has no state for. */
    public class_9209 method_17889() {
        // Finds the lowest free number without reserving it, so two calls before a put give the
        // same id; the game's counter only grows.
        int id = 0;
        while (method_17891(new class_9209(id)) != null) {
            id++;
        }
        return new class_9209(id);
    }
}
