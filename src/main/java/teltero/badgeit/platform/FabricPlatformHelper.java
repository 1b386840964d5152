/*
 * Fabric implementation of the platform helper interface, turning each loader-neutral call into
 * the matching Fabric API call. Loader queries go to FabricLoader, payloads to Fabric's server and
 * client play networking, and menu types and menu opening to Fabric's extended screen handler
 * classes, which carry an extra data object of type D to the client. The curio check always
 * answers false here.
 */
package teltero.badgeit.platform;

import java.nio.file.Path;
import java.util.function.Predicate;

import teltero.badgeit.platform.services.IPlatformHelper;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1270;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public boolean isModLoaded(String modId) {
        // Delegates straight to FabricLoader, so the answer reflects the mods Fabric has loaded.
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    @Override
    public Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public void sendPayloadToPlayer(class_3222 player, class_8710 payload) {
        // Sends from the server to the given player through Fabric's server-side networking.
        ServerPlayNetworking.send(player, payload);
    }

    @Override
    public void sendPayloadToServer(class_8710 payload) {
        // Client-side counterpart, sending to the server the client is connected to.
        ClientPlayNetworking.send(payload);
    }

    @Override
    public <T extends class_1703, D> class_3917<T> createMenuType(MenuFactory<T, D> factory, class_9139<? super class_9129, D> codec) {
        // The method reference adapts MenuFactory to the constructor Fabric expects, and Fabric
        // uses the codec to write and read the opening data of type D.
        return new ExtendedScreenHandlerType<>(factory::create, codec);
    }

    @Override
    public <D> void openMenu(class_3222 player, class_2561 title, class_1270 menuFactory, D data, class_9139<? super class_9129, D> codec) {
        // The anonymous factory captures title, menu factory and data, so the same data object is handed
        // out every time the opening data is requested.
        player.method_17355(new ExtendedScreenHandlerFactory<D>() {
            @Override
            public D getScreenOpeningData(class_3222 serverPlayer) {
                return data;
            }

            @Override
            public class_2561 method_5476() {
                return title;
            }

            // Menu creation is handed to the supplied factory, while the title comes from the
            // override above.
            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
                return menuFactory.createMenu(syncId, inventory, player);
            }
        });
    }

    @Override
    public boolean anyCurioEquipped(class_1309 entity, Predicate<class_1799> test) {
        // The test predicate is never invoked, so callers never see a match on this platform.
        return false;
    }
}
