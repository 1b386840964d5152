// Stand-in for Every Compat's SimpleModule: a mod's set of entry sets, registered under namespace:shortId/...
package net.mehvahdjukaar.every_compat.api;

import java.util.ArrayList;
import java.util.List;

public class SimpleModule {

    private final String modId;
    private final String shortId;
    private final String namespace;
    private final List<SimpleEntrySet<?, ?>> entries = new ArrayList<>();

    /** modId: the mod the blocks extend; shortId: its folder in the ids; namespace: where the blocks are registered. */
    public SimpleModule(String modId, String shortId, String namespace) {
        this.modId = modId;
        this.shortId = shortId;
        this.namespace = namespace;
    }

    public <E extends SimpleEntrySet<?, ?>> E addEntry(E entry) {
        entries.add(entry);
        return entry;
    }

    /** Mods whose woods the mod covers itself: no blocks are generated for them. */
    public List<String> getAlreadySupportedMods() {
        return List.of();
    }

    public String getModId() {
        return modId;
    }

    public String shortId() {
        return shortId;
    }

    public String namespace() {
        return namespace;
    }

    /** Registers the blocks of every entry set, in the order they were added. */
    public void registerBlocks() {
        entries.forEach(entry -> entry.register(this));
    }
}
