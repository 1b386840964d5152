/*
 * Checks how badges are drawn: the compositor that layers part textures into one image, the client
 * cache that turns a look into a registered texture, the renderers of blocks and entities that
 * hold badges, and the tooltips of badges, blueprints and bags. A data pack written in
 * `designWithOwnParts` adds a plate part and a dot sub-part with 16x16 textures drawn pixel by
 * pixel, so expected colours can be worked out exactly. The static host, pack path, player,
 * blueprint and badge are set once before all tests and shared by them. The pack is removed and
 * the data reloaded after all tests.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.*;
import java.util.function.IntBinaryOperator;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.*;

import teltero.badgeit.badge.*;
import teltero.badgeit.badge.registry.*;
import teltero.badgeit.block.bag.BadgeBagBlockEntity;
import teltero.badgeit.block.checker.BadgeCheckerBlockEntity;
import teltero.badgeit.block.corkboard.*;
import teltero.badgeit.block.forge.BadgeForgeBlockEntity;
import teltero.badgeit.client.render.*;
import teltero.badgeit.entity.StringKnotEntity;
import teltero.badgeit.init.*;
import teltero.badgeit.item.bag.BagContents;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.*;
import standin.Host;

class BadgeRenderingTest {
    /**
     * `WHITE` is the texture that corkboard strings and the knot entity are checked against, and
     * `PLATE` is the part added by the test pack.
     */
    static final class_2960 PLATE = class_2960.method_60654("render:plate"), WHITE = class_2960.method_60654("badgeit:textures/misc/white.png");
    /**
     * `GEM` uses gem tinting on the plate plus a dyed dot sub-part, so it composes two layers;
     * `DYED` has one dyed plate and no sub-parts, so it composes one.
     */
    static final BadgeLook GEM = new BadgeLook(PLATE, new MainPick(PLATE, 1, ColourSpec.gem(class_2960.method_60654("badgeit:diamond"))),
            List.of(SubPartPick.plain(class_2960.method_60654("render:dot"), 1, ColourSpec.dye(0xFF8000))));
    static final BadgeLook DYED = new BadgeLook(PLATE, new MainPick(PLATE, 1, ColourSpec.dye(0x4080FF)), List.of());
    static final Host host = TestHost.host();
    static final Path pack = host.server().worldDir().resolve("datapacks/render");
    static class_3222 ada;
    static class_1799 blueprint, badge;

    /**
     * Writes a part's JSON and its PNG. For "parts/plate_1.png" the image goes to
     * data/render/badgeit/textures/parts/plate_1.png, and the JSON goes to
     * data/render/badgeit/parts/plate.json, because the regex strips the folder and the "_1.png"
     * suffix. Single quotes in `json` become double quotes. `argb` is asked for each pixel's
     * colour as x, y over index i from 0 to 255: x = i % 16 and y = i / 16.
     */
    static void write(String file, String json, IntBinaryOperator argb) throws Exception {
        Path data = pack.resolve("data/render/badgeit/"), png = data.resolve("textures/" + file);
        Files.createDirectories(png.getParent());
        Files.writeString(Files.createDirectories(data.resolve(file).getParent()).resolve(file.replaceAll(".*/|_1.png", "") + ".json"), json.replace('\'', '"'));
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 256; i++) {
            image.setRGB(i % 16, i / 16, argb.applyAsInt(i % 16, i / 16));
        }
        ImageIO.write(image, "png", png.toFile());
    }

    /** Two coloured parts in a data pack; RenderAda saves GEM (limited to 5, rare, glint) at a station; RenderBo mints it. */
    @BeforeAll
    static void designWithOwnParts() throws Exception {
        // The plate: main key tones 0 (left) and 3 (right) on a 12x12 square, an off-key pixel at (2, 2).
        write("parts/plate_1.png", "{'type':'render:plate','variants':1,'tinting':['metal','gem','dye'],'default_material':'badgeit:gold'}",
                (x, y) -> x == 2 && y == 2 ? 0xFF123456 : x >= 2 && x <= 13 && y >= 2 && y <= 13 ? (x < 8 ? 0xFFFFFBCA : 0xFFC3A647) : 0);
        // The dot: a white (sub key) 4x4 square in the middle and a main-key pixel at (0, 0).
        write("subparts/dot_1.png", "{'layer':1,'variants':1,'parent_mode':'type','parents':['render:plate'],'tinting':['dye']}",
                (x, y) -> x >= 6 && x <= 9 && y >= 6 && y <= 9 ? -1 : x + y == 0 ? 0xFFC3A647 : 0);
        host.reloadDataPacks();

        ada = host.join("RenderAda", 0);
        TestHost.saveDesign(ada, new class_2338(600, 64, 10), GEM, Optional.of(5), new BadgeStyle(class_1814.field_8903, true));
        ada.method_7346();
        blueprint = ada.method_31548().field_7547.stream().filter(s -> s.method_31574(ModItems.BLUEPRINT)).findFirst().orElseThrow();
        // RenderBo mints the copy, so the badge's creator differs from its designer RenderAda,
        // which the tooltip test relies on.
        badge = BadgeMinter.mintCopy(host.server(), BadgeStacks.badge(blueprint.method_57824(ModDataComponents.BADGE_DESIGN)), host.join("RenderBo", 0)).orElseThrow();
    }

    @AfterAll
    static void removeParts() {
        TestHost.delete(pack);
        host.reloadDataPacks();
    }

    /**
     * Reads a pixel stored with red and blue swapped and swaps them back while keeping alpha and
     * green, so the raw value 0xFF563412 becomes 0xFF123456.
     */
    static int argb(class_1011 image, int x, int y) {
        int abgr = image.method_4315(x, y);
        return abgr & 0xFF00FF00 | abgr >> 16 & 0xFF | (abgr & 0xFF) << 16;
    }

    /**
     * Composes a look as the client would, resolving its layers and back colour from the client
     * registry. The result must be 48x16, with `layers` layers drawn.
     */
    static class_1011 compose(BadgeLook look, int layers) {
        BadgeRegistry registry = BadgeRegistries.client();
        var composite = BadgeCompositor.compose(BadgeLayerResolver.resolve(look, registry),
                BadgeCompositor.backColour(look.main(), registry, SyncedTextureProvider.INSTANCE), registry, SyncedTextureProvider.INSTANCE);
        assertEquals(List.of(48, 16, layers), List.of(composite.image().method_4307(), composite.image().method_4323(), composite.layersDrawn()));
        return composite.image();
    }

    @Test
    void compositorStacksLayersSwapsPalettesAndTintsDyes() {
        // Gem: key tones 0, 3 become diamond's, the dot (layer 1) over the plate dyed orange, its main-key pixel in
        // the main colour, the back (x 16..31) diamond's tone 3. Dyed: luminance (246, 163, off-key 45) times the dye.
        int[][] expected = {{3, 3, 0xFFE1FFFB, 0xFF3D7BF6}, {10, 3, 0xFF2CC6B7, 0xFF2851A3}, {2, 2, 0xFF123456, 0xFF0B162D}, {1, 1, 0, 0},
                {7, 7, 0xFFFF8000, 0xFF3D7BF6}, {0, 0, 0xFF2CC6B7, 0}, {19, 3, 0xFF2CC6B7, 0xFF2851A3}, {16, 0, 0xFF2CC6B7, 0}};
        // Both images are closed by the try-with-resources block once the pixel checks are done.
        try (class_1011 gem = compose(GEM, 2); class_1011 dyed = compose(DYED, 1)) {
            for (int[] e : expected) {
                assertEquals(List.of(e[2], e[3]), List.of(argb(gem, e[0], e[1]), argb(dyed, e[0], e[1])), e[0] + "," + e[1]);
            }
        }
    }

    @Test
    void textureCacheKeepsOneTexturePerLookUntilReloadOrDisconnect() {
        // The cache is client-side, so a client is connected before the first lookup.
        host.connectClient(ada);
        class_1060 textures = host.client().method_1531();
        var gem = BadgeTextureCache.get(GEM);
        var dyed = BadgeTextureCache.get(DYED);
        // A second lookup of the same look returns the same cached object, and a different look
        // gets its own texture id.
        assertSame(gem, BadgeTextureCache.get(GEM));
        assertNotEquals(gem.textureId(), dyed.textureId());

        // The badge item (model builtin/entity) draws its box with the cached texture.
        int vertices = host.drawItem(badge, class_811.field_4317).vertices(gem.textureId()).size();
        // At least 12 vertices, in multiples of 4, means the box was drawn as three or more
        // four-vertex faces using the cached texture.
        assertTrue(vertices >= 12 && vertices % 4 == 0, "vertices: " + vertices);

        host.reloadClientResources();
        // A client resource reload unregisters every cached texture, and the next lookup registers
        // a new id; a disconnect then unregisters that one as well.
        assertFalse(textures.isRegistered(gem.textureId()) || textures.isRegistered(dyed.textureId()));
        var fresh = BadgeTextureCache.get(GEM);
        assertTrue(textures.isRegistered(fresh.textureId()) && !fresh.textureId().equals(gem.textureId()));
        host.disconnectClient();
        assertFalse(textures.isRegistered(fresh.textureId()));
        // Reconnects and reloads so later tests start with a connected client and fresh data.
        host.connectClient(ada);
        host.reloadDataPacks();
    }

    /**
     * Builds the item's advanced tooltip and drops its first line, so the lists compared below
     * begin with the badge's own lines.
     */
    static List<String> lines(class_1799 stack) {
        return stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41071).stream().skip(1).map(class_2561::getString).toList();
    }

    @Test
    void renderersDrawWhatTheirBlocksHoldAndTooltipsNameTheBadge() {
        host.connectClient(ada);
        class_2960 texture = BadgeTextureCache.get(GEM).textureId();
        class_3218 world = host.server().method_30002();
        class_2338[] at = new class_2338[5];
        // Takes one badge stand and one corkboard from their maps, plus the checker, the
        // manufacturing station and the bag, one block each, placed two blocks apart along x from
        // 600.
        class_2248[] blocks = {ModBlocks.BADGE_STANDS.values().iterator().next(), ModBlocks.BADGE_CHECKER, ModBlocks.MANUFACTURING_STATION,
                ModBlocks.BADGE_BAG, ModBlocks.CORKBOARDS.values().iterator().next()};
        for (int i = 0; i < 5; i++) {
            world.method_8652(at[i] = new class_2338(600 + 2 * i, 64, 0), blocks[i].method_9564(), 3);
        }
        // An empty stand draws nothing, then the badge a player puts on it; the others are filled through their block entities.
        host.syncClient();
        assertTrue(host.drawBlockEntity(at[0]).drawn.isEmpty());
        ada.method_31548().method_5447(ada.method_31548().field_7545, badge.method_7972());
        // The stand is filled the way a player fills it, by using the held badge on it, and the
        // other blocks through their block entities directly.
        host.useOnBlock(ada, at[0], class_2350.field_11043);
        ((BadgeCheckerBlockEntity) world.method_8321(at[1])).setBadge(badge.method_7972());
        ((BadgeForgeBlockEntity) world.method_8321(at[2])).method_5447(BadgeForgeBlockEntity.BLUEPRINT, blueprint.method_7972());
        ((BadgeBagBlockEntity) world.method_8321(at[3])).setContents(BagContents.of(1, List.of(badge.method_7972())));
        CorkboardBlockEntity cork = (CorkboardBlockEntity) world.method_8321(at[4]);
        // Two pins are tied with a string, and a knot entity is spawned on the second pin, so the
        // board must draw both the string and the knot's rope.
        Pin pinned = cork.pin(badge.method_7972(), 4, 8), red = cork.pin(new class_1799(ModItems.DRAWING_PINS.get(class_1767.field_7964)), 10, 12);
        cork.tie(new BoardString(UUID.randomUUID(), at[4], pinned.id(), 4, 8, cork.facing(), at[4], red.id(), 10, 12, cork.facing(), class_1767.field_7952, false));
        StringKnotEntity knot = StringKnotEntity.spawn(world, at[4], red.id(), class_243.method_24953(at[4]), ada);
        host.syncClient();
        for (class_2338 pos : at) {
            assertFalse(host.drawBlockEntity(pos).vertices(texture).isEmpty(), pos.toString());
        }
        // Besides the badge texture, the corkboard must draw the string with the white texture.
        assertFalse(host.drawBlockEntity(at[4]).vertices(WHITE).isEmpty());

        // The knot: a cube and the rope to its holder.
        assertTrue(host.drawEntity(knot).vertices(WHITE).size() > 24);
        knot.method_31472();

        // The blueprint's preview: a hint line without Shift, the 48x48 badge with it.
        class_5684 preview = TooltipComponentCallback.EVENT.invoker().getComponent(blueprint.method_32347().orElseThrow());
        class_310 client = host.client();
        assertEquals(List.of(10, 126), List.of(preview.method_32661(), preview.method_32664(client.field_1772)));
        client.shiftDown = true;
        // Holding Shift switches the tooltip from the hint line to the full badge preview, and the
        // flag is reset so later tooltips are unaffected.
        assertEquals(List.of(50, 48), List.of(preview.method_32661(), preview.method_32664(client.field_1772)));
        client.shiftDown = false;

        // Tooltip lines (advanced): designer, creator, edition, rarity, glint, design id, bag contents and colour.
        String design = "Design " + badge.method_57824(ModDataComponents.BADGE_DESIGN).designId();
        // The minted badge shows its creator and its edition number out of the limit of 5 set at
        // save time; the blueprint instead shows the limit, the rarity and the glint.
        assertEquals(List.of("Designed by RenderAda", "Created by RenderBo", "Limited edition: #1 of 5", design), lines(badge).subList(0, 4));
        assertEquals(List.of("Designed by RenderAda", "Limited edition of 5", "Rarity: Rare", "Glint", design), lines(blueprint).subList(0, 5));
        class_1799 bag = new class_1799(ModItems.BADGE_BAG);
        bag.method_57379(ModDataComponents.BAG_CONTENTS, BagContents.of(1, List.of(badge, badge.method_7972())));
        bag.method_57379(ModDataComponents.BAG_COLOR, class_1767.field_7964);
        // The bag's lines come from the contents and colour components set just above.
        assertEquals(List.of("1 of 8 badges", "Showing: Badge", "Colour: Red"), lines(bag).subList(0, 3));
    }
}
