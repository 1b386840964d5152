/*
 * Client-side start-up for Fabric that ties the mod's items, menus, block entities and entity to
 * their renderers and screens, and picks a render layer for several blocks. It also listens for
 * server packets. Those packets open the checker and note-editor screens, feed checker results to
 * an open checker screen, and hand badge textures and registry data to SyncedTextureProvider and
 * ClientRegistrySync. BadgeItemRenderer is told both when client resources reload and when the
 * play connection closes, so its state can follow the current resources and server.
 */
package teltero.badgeit;

import teltero.badgeit.client.ClientRegistrySync;
import teltero.badgeit.client.render.BadgeBagBlockRenderer;
import teltero.badgeit.client.render.BadgeBagItemRenderer;
import teltero.badgeit.client.render.BadgeCheckerRenderer;
import teltero.badgeit.client.render.BadgeForgeRenderer;
import teltero.badgeit.client.render.BadgeItemRenderer;
import teltero.badgeit.client.render.BadgeStandRenderer;
import teltero.badgeit.client.render.BlueprintPreviewClientTooltip;
import teltero.badgeit.client.render.CorkboardRenderer;
import teltero.badgeit.client.render.StringKnotRenderer;
import teltero.badgeit.client.render.SyncedTextureProvider;
import teltero.badgeit.client.screen.bag.BadgeBagScreen;
import teltero.badgeit.client.screen.checker.BadgeCheckerScreen;
import teltero.badgeit.client.screen.corkboard.PaperEditScreen;
import teltero.badgeit.client.screen.forge.BadgeForgeScreen;
import teltero.badgeit.client.screen.station.BadgeStationScreen;
import teltero.badgeit.compat.CompatMods;
import teltero.badgeit.compat.accessories.AccessoriesClientCompat;
import teltero.badgeit.init.ModBlockEntities;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModEntities;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.init.ModMenus;
import teltero.badgeit.item.BlueprintPreviewTooltip;
import teltero.badgeit.network.BadgeRegistrySyncPayload;
import teltero.badgeit.network.BadgeTexturesPayload;
import teltero.badgeit.network.CheckerResultPayload;
import teltero.badgeit.network.OpenCheckerScreenPayload;
import teltero.badgeit.network.OpenNoteEditorPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3929;
import net.minecraft.class_5616;
import net.minecraft.class_5619;

public class BadgeItClientFabric implements ClientModInitializer {

    /**
     * Id under which the texture reload listener is registered, made from MOD_ID and the path
     * badge_textures.
     */
    private static final class_2960 TEXTURE_RELOAD_ID = class_2960.method_60655(
            BadgeIt.MOD_ID, "badge_textures");

    @Override
    public void onInitializeClient() {
        // Both items are drawn in code by the static render methods of their renderer classes
        // rather than by a plain model.
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.BADGE, BadgeItemRenderer::render);
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.BADGE_BAG, BadgeBagItemRenderer::render);

        // Each menu type from ModMenus is paired with the constructor of the screen that opens for
        // it.
        class_3929.method_17542(ModMenus.BADGE_STATION, BadgeStationScreen::new);
        class_3929.method_17542(ModMenus.BADGE_FORGE, BadgeForgeScreen::new);
        class_3929.method_17542(ModMenus.BADGE_BAG, BadgeBagScreen::new);

        // Each block entity type gets a renderer factory; STRING_KNOT is the one entity type given
        // a renderer here.
        class_5616.method_32144(ModBlockEntities.BADGE_STAND, BadgeStandRenderer::new);
        class_5616.method_32144(ModBlockEntities.CORKBOARD, CorkboardRenderer::new);
        class_5616.method_32144(ModBlockEntities.BADGE_BAG, BadgeBagBlockRenderer::new);
        class_5616.method_32144(ModBlockEntities.BADGE_CHECKER, BadgeCheckerRenderer::new);
        class_5616.method_32144(ModBlockEntities.BADGE_FORGE, BadgeForgeRenderer::new);
        class_5619.method_32173(ModEntities.STRING_KNOT, StringKnotRenderer::new);

        // Only BlueprintPreviewTooltip data is turned into a client tooltip; returning null leaves
        // any other tooltip data to other handlers.
        TooltipComponentCallback.EVENT.register(data ->
                data instanceof BlueprintPreviewTooltip tooltip
                        ? new BlueprintPreviewClientTooltip(tooltip)
                        : null);

        // These blocks, plus every block in ModBlocks.BADGE_STANDS, share the layer from
        // class_1921.method_23581. The stands are read from the map, so each variant in it is
        // covered without its own line.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.BADGE_STATION, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.MANUFACTURING_STATION, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.BADGE_BAG, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.BADGE_CHECKER, class_1921.method_23581());
        ModBlocks.BADGE_STANDS.values().forEach(standBlock ->
                BlockRenderLayerMap.INSTANCE.putBlock(standBlock, class_1921.method_23581()));

        // Accessories client hooks run only when CompatMods reports that mod present, matching the
        // server-side check in BadgeIt.initLogic.
        if (CompatMods.isAccessoriesLoaded()) {
            AccessoriesClientCompat.init();
        }

        // Synchronous listener on the class_3264.field_14188 resource type, registered under
        // TEXTURE_RELOAD_ID; on every reload it calls BadgeItemRenderer.onResourceReload.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return TEXTURE_RELOAD_ID;
            }

            @Override
            public void method_14491(class_3300 manager) {
                BadgeItemRenderer.onResourceReload();
            }
        });

        // Each receiver below passes its work to context.client().execute, so screens and client
        // state change as tasks on the client rather than inside the receiver callback. This one
        // opens the checker screen for the block position and target name the server sent.
        ClientPlayNetworking.registerGlobalReceiver(OpenCheckerScreenPayload.TYPE, (payload, context) ->
                context.client().execute(() ->
                        context.client().method_1507(new BadgeCheckerScreen(payload.pos(), payload.targetName()))));

        // Opens the note editor for the pin given by pos and pinId, filled with the messages the
        // server sent.
        ClientPlayNetworking.registerGlobalReceiver(OpenNoteEditorPayload.TYPE, (payload, context) ->
                context.client().execute(() ->
                        context.client().method_1507(new PaperEditScreen(payload.pos(), payload.pinId(), payload.messages()))));

        ClientPlayNetworking.registerGlobalReceiver(CheckerResultPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // A result is shown only if the screen in field_1755 is still a
                    // BadgeCheckerScreen; if the player has closed or switched screens, the result
                    // is dropped.
                    if (context.client().field_1755 instanceof BadgeCheckerScreen checkerScreen) {
                        checkerScreen.showResult(payload);
                    }
                }));

        // Texture data goes to the SyncedTextureProvider singleton.
        ClientPlayNetworking.registerGlobalReceiver(BadgeTexturesPayload.TYPE, (payload, context) ->
                context.client().execute(() ->
                        SyncedTextureProvider.INSTANCE.receive(payload)));

        // Registry data from the server is applied through ClientRegistrySync.
        ClientPlayNetworking.registerGlobalReceiver(BadgeRegistrySyncPayload.TYPE, (payload, context) ->
                context.client().execute(() ->
                        ClientRegistrySync.apply(payload)));

        // BadgeItemRenderer.onDisconnect runs whenever the play connection closes.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
                BadgeItemRenderer.onDisconnect());
    }
}
