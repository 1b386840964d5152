/*
 * Checks the client side of the mod. Before any sync, the client has renderers registered for the
 * badge item, the station, the stand and the knot. A reload with a data pack of ten oversized part
 * textures leaves the client registry equal to the server's, and the textures reach the connected
 * player in at least two texture payloads. Removing the pack or disconnecting clears what was
 * synced, and the first test reconnects the client to its starting player before it returns. The
 * second test picks from an item frame through the client and checks the held stack carries the
 * framed badge's design.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.client.render.SyncedTextureProvider;
import teltero.badgeit.init.ModBlockEntities;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModEntities;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.network.BadgeTexturesPayload;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_5616;
import net.minecraft.class_5619;
import standin.Host;

class ClientStartTest {

    /** A valid 16x16 PNG header padded with an ancillary chunk to the given size. */
    private static byte[] bigPng(byte[] png, int size) {
        // Copies the first 33 bytes of the source unchanged. It then inserts one chunk: a length
        // field equal to size, the type teXt, size zero bytes and four more zero bytes. The rest
        // of the source follows. For size 61440 the result is 61452 bytes longer than the source.
        // The source must hold at least 33 bytes, or the first write throws.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(png, 0, 33);
        byte[] data = new byte[size];
        // ByteBuffer is big-endian by default, so the length lands in the byte order a PNG chunk
        // length uses.
        out.writeBytes(ByteBuffer.allocate(4).putInt(size).array());
        out.writeBytes("teXt".getBytes());
        out.writeBytes(data);
        out.writeBytes(new byte[4]);
        out.write(png, 33, png.length - 33);
        return out.toByteArray();
    }

    @Test
    void clientStartsAndReceivesTheRegistryAndTexturesInBatches() throws Exception {
        Host host = TestHost.host();
        assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(ModItems.BADGE));
        assertNotNull(BlockRenderLayerMap.INSTANCE.get(ModBlocks.BADGE_STATION));
        assertNotNull(class_5616.renderer(ModBlockEntities.BADGE_STAND));
        assertNotNull(class_5619.renderer(ModEntities.STRING_KNOT));

        // The pack goes under the world's datapacks folder in namespace bigtex, so the reload
        // below reads it. The part file declares ten variants to match the ten textures written
        // next.
        Path pack = host.server().worldDir().resolve("datapacks/bigtex/data/bigtex/badgeit");
        Files.createDirectories(pack.resolve("parts"));
        Files.createDirectories(pack.resolve("textures/parts"));
        Files.writeString(pack.resolve("parts/wide.json"), "{\"type\": \"bigtex:wide\", \"variants\": 10, \"tinting\": [\"dye\"]}");
        byte[] png = getClass().getResourceAsStream("/data/badgeit/badgeit/textures/parts/square_1.png").readAllBytes();
        for (int variant = 1; variant <= 10; variant++) {
            // Each variant is padded by 60 KiB, 61440 bytes, so the ten come to over 600 KB
            // together. The test expects the sync to split them into at least two payloads.
            Files.write(pack.resolve("textures/parts/wide_" + variant + ".png"), bigPng(png, 60 * 1024));
        }
        // Reuses the first player already on the server. A new one is joined only when the list is
        // empty.
        class_3222 player = host.server().method_3760().method_14571().isEmpty()
                ? host.join("Viewer", 0) : host.server().method_3760().method_14571().get(0);
        // Remembers how many payloads were already sent, so the batch count below only covers
        // those this reload sent.
        int sentBefore = player.field_13987.sentPayloads().size();
        try {
            host.reloadDataPacks();

            // Equal registries that contain the new part show the reloaded registry reached the
            // client.
            assertEquals(BadgeRegistries.server(), BadgeRegistries.client());
            assertTrue(BadgeRegistries.client().mainPart(class_2960.method_60655("bigtex", "wide")).isPresent());
            long batches = player.field_13987.sentPayloads().stream().skip(sentBefore).filter(p -> p instanceof BadgeTexturesPayload).count();
            assertTrue(batches >= 2, "batches: " + batches);
            // The first and last padded variants are checked, plus a texture from the badgeit
            // namespace, so built-in textures must arrive in the same sync.
            for (String texture : new String[]{"bigtex:textures/badgeit/parts/wide_1.png", "bigtex:textures/badgeit/parts/wide_10.png",
                    "badgeit:textures/badgeit/parts/circle_1.png"}) {
                assertNotNull(SyncedTextureProvider.INSTANCE.get(class_2960.method_60654(texture)), texture);
            }
        } finally {
            // Runs even when an assertion fails, so no later test sees the bigtex part. The check
            // after the block confirms the client dropped it too.
            TestHost.delete(host.server().worldDir().resolve("datapacks/bigtex"));
            host.reloadDataPacks();
        }
        assertTrue(BadgeRegistries.client().mainPart(class_2960.method_60655("bigtex", "wide")).isEmpty());

        // Disconnecting must clear the synced textures. Reconnecting the first player at the end
        // puts the client back as it was.
        host.disconnectClient();
        assertNull(SyncedTextureProvider.INSTANCE.get(class_2960.method_60654("badgeit:textures/badgeit/parts/circle_1.png")));
        host.join("Rejoiner", 0); // a player joining on the free client gets the textures again
        assertNotNull(SyncedTextureProvider.INSTANCE.get(class_2960.method_60654("badgeit:textures/badgeit/parts/circle_1.png")));
        host.connectClient(player);
    }

    @Test
    void middleClickRunsTheInjectedPickBeforeTheHostsOwn() {
        Host host = TestHost.host();
        // The command needs the ability flag field_7477 set first. A copy of the new badge is
        // taken before slot 0 is emptied, so the frame is the only place the design can come from.
        class_3222 player = host.join("Picker", 2);
        host.connectClient(player);
        player.method_31549().field_7477 = true;
        host.server().method_3734().run(class_2168.ofPlayer(player), "/badgeit random");
        class_1799 badge = player.method_31548().method_5438(0).method_7972();
        assertNotNull(badge.method_57824(ModDataComponents.BADGE_DESIGN));
        player.method_31548().method_5447(0, class_1799.field_8037);
        class_1533 frame = new class_1533(player.method_51469());
        frame.method_6935(badge);
        player.method_51469().method_8649(frame);
        // The client world must know the new frame before its id is looked up there.
        host.syncClient();

        class_310 client = host.client();
        // Aims the client at its own copy of the frame, found by the server entity's id, then
        // calls method_1511. The main-hand stack's design id must equal the framed badge's.
        client.field_1765 = new class_3966(client.field_1687.method_8469(frame.method_5628()));
        client.method_1511();

        BadgeDesign picked = player.method_5998(class_1268.field_5808).method_57824(ModDataComponents.BADGE_DESIGN);
        assertEquals(badge.method_57824(ModDataComponents.BADGE_DESIGN).designId(), picked.designId());
        frame.method_31472();
    }
}
