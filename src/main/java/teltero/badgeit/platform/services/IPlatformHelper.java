package teltero.badgeit.platform.services;

import java.nio.file.Path;
import java.util.function.Predicate;

import net.minecraft.class_1270;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Abstraction for loader specific behavior.
 */
public interface IPlatformHelper {

    /**
     * Gets the name of the current platform
     *
     * @return The name of the current platform.
     */
    String getPlatformName();

    /**
     * Checks if a mod with the given id is loaded.
     *
     * @param modId The mod to check if it is loaded.
     * @return True if the mod is loaded, false otherwise.
     */
    boolean isModLoaded(String modId);

    /**
     * Check if the game is currently in a development environment.
     *
     * @return True if in a development environment, false otherwise.
     */
    boolean isDevelopmentEnvironment();

    /**
     * Derived from isDevelopmentEnvironment, so implementations only need to supply that flag.
     */
    default String getEnvironmentName() {
        return isDevelopmentEnvironment() ? "development" : "production";
    }

    /**
     * Returns the path to the loader config directory.
     * Fabric: FabricLoader.getConfigDir()
     */
    Path getConfigDir();

    /**
     * Server side only: the player must be a connected server player for the send to reach a
     * client.
     */
    void sendPayloadToPlayer(class_3222 player, class_8710 payload);

    /**
     * Client side only; calling this on a dedicated server has no client connection to send
     * through.
     */
    void sendPayloadToServer(class_8710 payload);

    <T extends class_1703, D> class_3917<T> createMenuType(MenuFactory<T, D> factory, class_9139<? super class_9129, D> streamCodec);

    <D> void openMenu(class_3222 player, class_2561 title, class_1270 menuFactory, D data, class_9139<? super class_9129, D> streamCodec);

    /**
     * The predicate is applied to equipped stacks; an implementation may return false outright
     * when no curio slots exist.
     */
    boolean anyCurioEquipped(class_1309 entity, Predicate<class_1799> test);

    /**
     * Client-side factory receiving the data decoded by the stream codec given to createMenuType.
     */
    @FunctionalInterface
    interface MenuFactory<T extends class_1703, D> {
        T create(int containerId, class_1661 inventory, D data);
    }
}
