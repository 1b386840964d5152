/*
 * Fabric main entry point that runs the shared BadgeIt start-up, then registers network payloads,
 * server receivers, the badge-part data reload listener, data-pack sync and the command. Payload
 * types for both directions are registered here with their stream codecs, since the client
 * initializer only adds receivers. Each client-to-server packet is dispatched to its handler class
 * with the sending player, as a task given to the server's execute.
 */
package teltero.badgeit;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import teltero.badgeit.badge.registry.BadgePartReloadListener;
import teltero.badgeit.command.BadgeItCommand;
import teltero.badgeit.network.BadgeRegistrySync;
import teltero.badgeit.network.BadgeRegistrySyncPayload;
import teltero.badgeit.network.BadgeTexturesPayload;
import teltero.badgeit.network.CheckerHandler;
import teltero.badgeit.network.CheckerNamePayload;
import teltero.badgeit.network.CheckerResultPayload;
import teltero.badgeit.network.NoteTextHandler;
import teltero.badgeit.network.NoteTextPayload;
import teltero.badgeit.network.OpenCheckerScreenPayload;
import teltero.badgeit.network.OpenNoteEditorPayload;
import teltero.badgeit.network.PickBadgeHandler;
import teltero.badgeit.network.PickBadgePayload;
import teltero.badgeit.network.SaveDesignHandler;
import teltero.badgeit.network.SaveDesignPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;

public class BadgeItFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // initEarly must come before init so compat detection is done before BadgeIt.initLogic
        // checks it.
        BadgeIt.initEarly();
        BadgeIt.init();

        // Fabric needs a payload type registered with its codec before a receiver for it can be
        // registered, so every client-to-server type is registered above its receiver.
        PayloadTypeRegistry.playS2C().register(BadgeTexturesPayload.TYPE, BadgeTexturesPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(BadgeRegistrySyncPayload.TYPE, BadgeRegistrySyncPayload.STREAM_CODEC);

        PayloadTypeRegistry.playC2S().register(SaveDesignPayload.TYPE, SaveDesignPayload.STREAM_CODEC);
        // The handler gets the sending player and the decoded payload, and runs as a server task
        // through execute.
        ServerPlayNetworking.registerGlobalReceiver(SaveDesignPayload.TYPE, (payload, context) ->
                context.server().execute(() -> SaveDesignHandler.handle(context.player(), payload)));

        PayloadTypeRegistry.playS2C().register(OpenCheckerScreenPayload.TYPE, OpenCheckerScreenPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(CheckerResultPayload.TYPE, CheckerResultPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(CheckerNamePayload.TYPE, CheckerNamePayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(PickBadgePayload.TYPE, PickBadgePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenNoteEditorPayload.TYPE, OpenNoteEditorPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(NoteTextPayload.TYPE, NoteTextPayload.STREAM_CODEC);
        // The NoteText, CheckerName and PickBadge receivers follow the same pattern; the
        // CheckerName and PickBadge types were registered a few lines above.
        ServerPlayNetworking.registerGlobalReceiver(NoteTextPayload.TYPE, (payload, context) ->
                context.server().execute(() -> NoteTextHandler.handle(context.player(), payload)));
        ServerPlayNetworking.registerGlobalReceiver(CheckerNamePayload.TYPE, (payload, context) ->
                context.server().execute(() -> CheckerHandler.handle(context.player(), payload)));

        ServerPlayNetworking.registerGlobalReceiver(PickBadgePayload.TYPE, (payload, context) ->
                context.server().execute(() -> PickBadgeHandler.handle(context.player(), payload)));

        // Badge parts load from the class_3264.field_14190 resource type; the wrapper gives Fabric
        // BadgePartReloadListener.ID as the listener id.
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(
                identifiable(BadgePartReloadListener.ID, new BadgePartReloadListener()));

        // Fires for a joining player and again for players after a data-pack reload. The joined
        // flag is ignored, so both cases send badge registry data through
        // BadgeRegistrySync.sendTo.
        ServerLifecycleEvents.SYNC_DATA_PACK_CONTENTS.register((player, joined) ->
                BadgeRegistrySync.sendTo(player));

        // BadgeItCommand is registered on the dispatcher in every environment; registryAccess and
        // environment are not used.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                BadgeItCommand.register(dispatcher));
    }

    // Wraps a reload listener so Fabric can register it under the given id.
    private static IdentifiableResourceReloadListener identifiable(
            class_2960 id,
            class_3302 delegate
    ) {
        // getFabricId returns the captured id. method_25931 forwards every argument unchanged to
        // the delegate and returns its future, so the reload runs exactly as the delegate defines
        // it.
        return new IdentifiableResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return id;
            }

            @Override
            public CompletableFuture<Void> method_25931(
                    class_3302.class_4045 barrier,
                    class_3300 resourceManager,
                    class_3695 preparationsProfiler,
                    class_3695 reloadProfiler,
                    Executor backgroundExecutor,
                    Executor gameExecutor
            ) {
                return delegate.method_25931(barrier, resourceManager, preparationsProfiler, reloadProfiler, backgroundExecutor, gameExecutor);
            }
        };
    }
}
