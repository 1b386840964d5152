// Stand-in for Every Compat's EveryCompatAPI: modules registered by other mods; the host calls registerEntries() once after the mods' main entrypoints (before the registries freeze) to build them and register their blocks.
package net.mehvahdjukaar.every_compat.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;

public final class EveryCompatAPI {

    private static final Map<String, Supplier<Class<? extends SimpleModule>>> PENDING = new LinkedHashMap<>();

    private EveryCompatAPI() {
    }

    /** The module class is made (through its (String modId) constructor) only if that mod is loaded. */
    public static synchronized void registerOptionalModule(String modId, Supplier<Class<? extends SimpleModule>> module) {
        PENDING.put(modId, module);
    }

    /** Builds each pending module of a loaded mod and registers its blocks; returns the modules built. */
    public static synchronized List<SimpleModule> registerEntries() {
        List<SimpleModule> built = new ArrayList<>();
        PENDING.forEach((modId, supplier) -> {
            if (!FabricLoader.getInstance().isModLoaded(modId)) {
                return;
            }
            try {
                SimpleModule module = supplier.get().getConstructor(String.class).newInstance(modId);
                module.registerBlocks();
                built.add(module);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the Every Compat module of " + modId, e);
            }
        });
        PENDING.clear();
        return built;
    }
}
