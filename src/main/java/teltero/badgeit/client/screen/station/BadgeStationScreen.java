/*
 * Runs the client-side badge design screen: a DesignState built from the menu's open data holds
 * the design, and the screen turns it into strips, part rows, a colour tool and a live preview,
 * writing each user choice back into that state. Structural edits go through onStructureChanged,
 * which rebuilds the rows, then the chosen-layer strip, then the colour tool. Colour edits only
 * touch the state or rebuild the colour tool. A settings pane replaces the whole frame while open
 * and takes all input. The cost of the current look is cached against the last look and style, and
 * it gates the hold-to-save button, which sends the design to the server.
 */
package teltero.badgeit.client.screen.station;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.TintMethod;
import teltero.badgeit.badge.cost.BadgeCost;
import teltero.badgeit.badge.cost.BadgeCostCalculator;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.badge.registry.DisabledContent;
import teltero.badgeit.badge.registry.MainPartDefinition;
import teltero.badgeit.badge.registry.MaterialType;
import teltero.badgeit.badge.registry.SubPartDefinition;
import teltero.badgeit.block.station.BadgeStationMenu;
import teltero.badgeit.client.render.BadgeCompositor;
import teltero.badgeit.client.render.BadgePreviewTexture;
import teltero.badgeit.client.render.PartIconCache;
import teltero.badgeit.client.screen.widget.HoldButton;
import teltero.badgeit.client.screen.widget.HsvPicker;
import teltero.badgeit.client.screen.widget.MaterialList;
import teltero.badgeit.client.screen.widget.PartRow;
import teltero.badgeit.client.screen.widget.ScrollTrack;
import teltero.badgeit.client.screen.widget.SlotStrip;
import teltero.badgeit.client.screen.widget.SpriteButton;
import teltero.badgeit.client.screen.widget.StationTextures;
import teltero.badgeit.client.screen.widget.StationWidget;
import teltero.badgeit.network.SaveDesignPayload;
import teltero.badgeit.platform.Services;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_465;
import net.minecraft.class_5676;

import org.jetbrains.annotations.Nullable;

/**
 * The Badge Station GUI: pick a main part, variant and sub-layers, a colour
 * (metal/gem/dye) for each, set the rarity, size and glint from a compact
 * settings pane, and see the badge update live.
 */
public class BadgeStationScreen extends class_465<BadgeStationMenu> {

    /**
     * Frame size in pixels; the background texture is drawn 1:1 at this size, and the constructor
     * also stores these values as the screen's frame width and height.
     */
    private static final int BG_WIDTH = 232;
    private static final int BG_HEIGHT = 153;
    private static final int LABEL_COLOUR = 0x404040;
    private static final int HEADING_COLOUR = 0xFFFFFF;

    /**
     * Centre x of the "parts" and "colours" headings, in frame-relative coordinates.
     */
    private static final int PARTS_LABEL_X = 35;
    private static final int COLORS_LABEL_X = 197;

    /**
     * STRIP_WIDTH is shared by both horizontal strips and the part rows; the rows clip to 8 pixels
     * less (100), so the vertical rows track at ROWS_X + 101 stays outside the clipped area.
     */
    private static final int STRIP_WIDTH = 108;
    private static final int TRACK_LENGTH = 106;
    private static final int ROWS_X = 7;
    private static final int ROWS_Y = 58;
    private static final int ROWS_HEIGHT = 76;
    /**
     * COLOUR_X/COLOUR_Y anchor the colour tool, the mode arrows (15 pixels above) and the mode
     * label (10 pixels above).
     */
    private static final int COLOUR_X = 118;
    private static final int COLOUR_Y = 73;
    /**
     * The preview is drawn at twice its size, so its hover area for the cost tooltip is
     * BadgeCompositor.SIZE * 2 pixels square.
     */
    private static final int PREVIEW_X = 186;
    private static final int PREVIEW_Y = 99;
    private static final int PREVIEW_SCALE = 2;

    /**
     * The settings pane is laid out against the window centre, not the frame: the title sits 60
     * pixels above centre, the first checkbox 20 pixels below the title, and rows are 24 pixels
     * apart.
     */
    private static final int SETTINGS_ROW = 24;
    private static final int SETTINGS_TITLE_OFFSET = 60;

    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * How long the red hint stays up after Escape or the inventory key is pressed.
     */
    private static final long ESCAPE_HINT_MILLIS = 3000;
    private static final int ESCAPE_HINT_COLOUR = 0xFF5555;

    /**
     * Fixed cycle order for the mode arrows; cycleMode walks this list with wrap-around and skips
     * methods the selected layer does not allow.
     */
    private static final List<TintMethod> MODE_ORDER = List.of(TintMethod.METAL, TintMethod.GEM, TintMethod.DYE);

    /** Null when no design could be set up — the screen shows a notice instead. */
    private final @Nullable DesignState state;

    /**
     * Owned by this screen and closed in method_25432 when the screen is torn down.
     */
    private final BadgePreviewTexture preview = new BadgePreviewTexture("station");

    /**
     * All widgets below except closeButton and settingsButton stay unset while state is null; each
     * use of them sits behind a state check, an early return, or the settings flag, which cannot
     * be set without a design.
     */
    private SpriteButton closeButton;
    private SpriteButton settingsButton;
    private SpriteButton arrowLeft;
    private SpriteButton arrowRight;
    private HoldButton saveButton;

    private ScrollTrack mainTrack;
    private ScrollTrack chosenTrack;
    private ScrollTrack rowsTrack;
    private ScrollTrack materialTrack;
    private SlotStrip mainStrip;
    private SlotStrip chosenStrip;
    private final List<PartRow> rows = new ArrayList<>();

    /**
     * After refreshColourTools, materialList is set only in METAL or GEM mode and hsvPicker only
     * in DYE mode; both are null otherwise. mode mirrors the selected layer's colour method.
     */
    private @Nullable MaterialList materialList;
    private @Nullable HsvPicker hsvPicker;
    private TintMethod mode = TintMethod.NONE;
    private boolean settingsOpen;
    /**
     * Deadline on the class_156.method_658 clock; the escape hint is drawn while the current time
     * is below it.
     */
    private long escapeHintUntil;

    private class_4286 creativeBox;
    private class_4286 limitedBox;
    private class_342 sizeBox;
    private class_5676<class_1814> rarityButton;
    private class_4286 glintBox;
    private class_4185 backButton;

    /**
     * Cache key for cost(): the look and style the cached cost was computed from. Both start null,
     * so the first call always computes.
     */
    private @Nullable BadgeLook costLook;
    private @Nullable BadgeStyle costStyle;
    private Optional<BadgeCost> cost = Optional.empty();

    public BadgeStationScreen(BadgeStationMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // Prefers the menu's initial design, falls back to a blank design, and leaves state null
        // when neither can be built; the creative flag and the disabled content are handed to
        // DesignState in both cases.
        boolean creative = playerInventory.field_7546.method_7337();
        DisabledContent disabled = menu.openData().disabled();
        this.state = menu.openData().initial()
                .flatMap(initial -> DesignState.of(initial, BadgeRegistries.client(), creative, disabled))
                .or(() -> DesignState.blank(BadgeRegistries.client(), creative, disabled))
                .orElse(null);
        this.field_2792 = BG_WIDTH;
        this.field_2779 = BG_HEIGHT;
    }

    @Override
    protected void method_25426() {
        // Builds every widget against the frame's top-left corner (field_2776, field_2800). The
        // close and settings buttons come first, so they exist and can be drawn and clicked even
        // when no design could be set up.
        super.method_25426();
        int x = this.field_2776;
        int y = this.field_2800;

        this.closeButton = new SpriteButton(StationTextures.CLOSE, x + 46, y + 1, 17, 6, 2,
                class_2561.method_43471("gui.badgeit.station.close"), this::method_25419);
        // settingsOpen only becomes true when a design exists, so all the settings code that reads
        // state can rely on it being non-null.
        this.settingsButton = new SpriteButton(StationTextures.SETTINGS, x + 169, y + 1, 17, 6, 2,
                class_2561.method_43471("gui.badgeit.station.settings"), () -> this.settingsOpen = this.state != null);

        if (this.state == null) return;

        this.arrowLeft = new SpriteButton(StationTextures.ARROW_LEFT, x + COLOUR_X - 1, y + COLOUR_Y - 15,
                9, 11, 3, null, () -> cycleMode(-1));
        this.arrowRight = new SpriteButton(StationTextures.ARROW_RIGHT, x + COLOUR_X + 99, y + COLOUR_Y - 15,
                9, 11, 3, null, () -> cycleMode(1));

        // Hold time is the open data's holdSeconds converted to milliseconds in long arithmetic,
        // e.g. 3 seconds gives 3000. The button receives canSave and save as its enabled check and
        // its action.
        this.saveButton = new HoldButton(StationTextures.SAVE, this.field_22793,
                x + 53, y + 84 + 53, 218 - 92, 16,
                class_2561.method_43471("gui.badgeit.station.save"),
                class_2561.method_43471("gui.badgeit.station.saving"),
                this.field_2797.openData().holdSeconds() * (long) MILLIS_PER_SECOND,
                this::canSave, this::save);

        // Each track is built before the strip that scrolls with it. The main strip selects a main
        // part; the chosen strip selects a layer and takes copyColourFrom as its second handler.
        this.mainTrack = new ScrollTrack(StationTextures.SLIDE_HORIZONTAL, 17, 6,
                true, x + ROWS_X + 1, y + 49, TRACK_LENGTH);
        this.mainStrip = new SlotStrip(x + ROWS_X, y + ROWS_Y - 28, STRIP_WIDTH, this.mainTrack, this::selectMainPart);
        this.chosenTrack = new ScrollTrack(StationTextures.SLIDE_HORIZONTAL, 17, 6,
                true, x + COLOUR_X + 1, y + 49, TRACK_LENGTH);
        this.chosenStrip = new SlotStrip(x + COLOUR_X, y + ROWS_Y - 28, STRIP_WIDTH,
                this.chosenTrack, this::selectLayer, this::copyColourFrom);
        this.rowsTrack = new ScrollTrack(StationTextures.SLIDE_VERTICAL, 6, 17,
                false, x + ROWS_X + 101, y + ROWS_Y + 1, ROWS_HEIGHT - 2);
        this.materialTrack = new ScrollTrack(StationTextures.SLIDE_XL, 10, 17,
                false, x + 169, y + COLOUR_Y, 60);

        // sx is 100 pixels left of the window centre; every settings control shares this left edge
        // except the centred back button.
        int sx = this.field_22789 / 2 - 100;
        int sy = this.field_22790 / 2 - SETTINGS_TITLE_OFFSET + 20;
        boolean creative = this.field_22787.field_1724.method_7337();
        this.creativeBox = class_4286.method_54787(
                class_2561.method_43471("gui.badgeit.station.settings.creative_parts"), this.field_22793)
                .method_54789(sx, sy)
                .method_54794(this.state.showCreativeParts)
                .method_54791((box, value) -> {
                    // Showing or hiding creative parts changes which main and sub parts are
                    // listed, so the main strip and the rows are rebuilt.
                    this.state.showCreativeParts = value;
                    rebuildMainStrip();
                    rebuildRows();
                })
                .method_54788();
        // Outside creative mode the creative box is neither drawn nor clickable, so the limited
        // box moves up into its row.
        int limitedY = creative ? sy + SETTINGS_ROW : sy;
        // Ticking takes the clamped value from the size box; unticking drops the edition size
        // entirely.
        this.limitedBox = class_4286.method_54787(
                class_2561.method_43471("gui.badgeit.station.settings.limited"), this.field_22793)
                .method_54789(sx, limitedY)
                .method_54794(this.state.editionSize.isPresent())
                .method_54791((box, value) -> this.state.editionSize =
                        value ? Optional.of(sizeBoxValue()) : Optional.empty())
                .method_54788();

        this.sizeBox = new class_342(this.field_22793, sx, limitedY + SETTINGS_ROW + this.field_22793.field_2000 + 4,
                60, 16, class_2561.method_43473());
        // At most six characters, and the filter rejects any non-digit, so parsing can never
        // overflow an int. Empty text still fails to parse and is handled in sizeBoxValue.
        this.sizeBox.method_1880(6);
        this.sizeBox.method_1890(s -> s.chars().allMatch(Character::isDigit));
        this.sizeBox.method_1852(Integer.toString(this.state.editionSize.orElse(1)));
        // Edits change the stored size only while the design is limited; otherwise the typed value
        // waits in the box until the limited box is ticked.
        this.sizeBox.method_1863(s -> {
            if (this.state.editionSize.isPresent()) this.state.editionSize = Optional.of(sizeBoxValue());
        });

        // The rarity and glint rows sit below the size box's position even when the box is hidden,
        // so the layout does not shift when limited is toggled.
        int styleY = this.sizeBox.method_46427() + this.sizeBox.method_25364() + 8;
        // Cycles through every rarity value, each labelled with its translation and coloured by
        // that rarity's formatting; each pick stores a new style with the rarity changed.
        this.rarityButton = class_5676.<class_1814>method_32606(rarity ->
                        class_2561.method_43471(BadgeStyle.rarityKey(rarity)).method_27692(rarity.method_58413()))
                .method_32624(class_1814.values())
                .method_32619(this.state.style.rarity())
                .method_32617(sx, styleY, 150, 20, class_2561.method_43471("gui.badgeit.station.settings.rarity"),
                        (button, value) -> this.state.style = this.state.style.withRarity(value));
        this.glintBox = class_4286.method_54787(class_2561.method_43471("gui.badgeit.station.settings.glint"),
                        this.field_22793)
                .method_54789(sx, styleY + SETTINGS_ROW)
                .method_54794(this.state.style.glint())
                .method_54791((box, value) -> this.state.style = this.state.style.withGlint(value))
                .method_54788();
        // Centred horizontally, 16 pixels below the glint checkbox.
        this.backButton = class_4185.method_46430(class_2561.method_43471("gui.badgeit.station.settings.back"),
                        button -> closeSettings())
                .method_46434(this.field_22789 / 2 - 50, this.glintBox.method_46427() + this.glintBox.method_25364() + 16,
                        100, 20)
                .method_46431();

        // Fills the strips and rows, then the colour tool, which may also give the selected layer
        // a default colour method.
        rebuildMainStrip();
        rebuildRows();
        rebuildChosen();
        refreshColourTools();
    }

    /**
     * Parses the size box and clamps it to 1..maxEditionSize. With a maximum of 64: "0" gives 1,
     * "120" gives 64, and empty text throws NumberFormatException and gives 1.
     */
    private int sizeBoxValue() {
        int max = this.field_2797.openData().maxEditionSize();
        try {
            return class_3532.method_15340(Integer.parseInt(this.sizeBox.method_1882()), 1, max);
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Drops focus from the size box and rewrites it with the clamped value, so the visible text
     * matches the stored size; for example "000" becomes "1".
     */
    private void closeSettings() {
        this.settingsOpen = false;
        this.sizeBox.method_25365(false);
        if (this.state != null && this.state.editionSize.isPresent()) {
            this.sizeBox.method_1852(Integer.toString(sizeBoxValue()));
        }
    }

    /**
     * Main part icons are tinted with each part's default colour. The selected index stays -1 when
     * the current main part is not among the listed parts.
     */
    private void rebuildMainStrip() {
        List<MainPartDefinition> mains = this.state.mainParts();
        List<SlotStrip.Entry> entries = new ArrayList<>();
        for (MainPartDefinition main : mains) {
            entries.add(new IconEntry(() -> DesignState.Icon.main(main.texture(1), this.state.defaultColour(main)),
                    main.displayName()));
        }
        int selected = -1;
        for (int i = 0; i < mains.size(); i++) {
            if (mains.get(i).id().equals(this.state.main.id())) selected = i;
        }
        this.mainStrip.setEntries(entries, selected);
    }

    /**
     * Saves each row's horizontal scroll offset under its title text so that a rebuild keeps
     * positions; rows whose titles read the same share one saved offset.
     */
    private void rebuildRows() {
        Map<String, Integer> offsets = new HashMap<>();
        this.rows.forEach(row -> offsets.put(row.title().getString(), row.scrollOffset()));
        this.rows.clear();
        MainPartDefinition main = this.state.main;

        List<SlotStrip.Entry> variants = new ArrayList<>();
        // Variants are numbered from 1, so row index = variant - 1. The loop value is copied into
        // variant for the lambda, and the supplier reads mainTint at draw time, so icons follow
        // later tint changes.
        for (int v = 1; v <= main.variants(); v++) {
            int variant = v;
            variants.add(new IconEntry(
                    () -> DesignState.Icon.main(main.texture(variant), this.state.mainTint), main.displayName()));
        }
        this.rows.add(new PartRow(this.field_22793, class_2561.method_43471("gui.badgeit.station.main_variant"),
                variants, this.state.mainVariant - 1, index -> {
            this.state.mainVariant = index + 1;
            onStructureChanged();
        }));

        // Each listed sub part gets a row; a picked part that has accents is followed directly by
        // its accent row.
        for (SubPartDefinition sub : this.state.subParts()) {
            class_2561 name = sub.displayName();
            // Slots are keyed by layer, so another part may hold this layer; in that case this row
            // shows index 0 (blocked) as selected.
            DesignState.SubPick pick = this.state.slots.get(sub.layer());
            boolean isPicked = pick != null && pick.part.id().equals(sub.id());
            List<SlotStrip.Entry> entries = new ArrayList<>();
            // Entry 0 is the blocked slot, so an entry's index equals its variant number. Index 0
            // clears the layer, and any other index picks that variant.
            entries.add(new BlockedEntry(name));
            for (int v = 1; v <= sub.variants(); v++) {
                int variant = v;
                entries.add(new IconEntry(
                        () -> DesignState.Icon.sub(sub.texture(variant), this.state.rowColour(sub), this.state.mainTint),
                        name));
            }
            this.rows.add(new PartRow(this.field_22793, name, entries, isPicked ? pick.variant : 0, index -> {
                if (index == 0) this.state.clear(sub.layer()); else this.state.pick(sub, index);
                onStructureChanged();
            }));

            // Accents live under their part; picking one adds an accent layer
            // which the user tints like any other layer.
            if (isPicked && sub.accentCount(pick.variant) > 0 && this.state.offersAccents(sub)) {
                // An accent row appears only when its part is picked, the picked variant has at
                // least one accent, and the state offers accents for it. Index 0 clears the
                // accent, index a picks accent a, and pick.accent is the selected index.
                class_2561 accentName = class_2561.method_43469("gui.badgeit.station.accent", name);
                List<SlotStrip.Entry> accents = new ArrayList<>();
                accents.add(new BlockedEntry(accentName));
                int variant = pick.variant;
                for (int a = 1; a <= sub.accentCount(variant); a++) {
                    int accent = a;
                    accents.add(new IconEntry(() -> DesignState.Icon.sub(sub.accentTexture(variant, accent),
                            this.state.accentRowColour(sub), this.state.mainTint), accentName));
                }
                this.rows.add(new PartRow(this.field_22793, accentName, accents, pick.accent, index -> {
                    if (index == 0) this.state.clearAccent(sub.layer());
                    else this.state.pickAccent(sub.layer(), index);
                    onStructureChanged();
                }));
            }
        }
        // Rows with a title not seen before start at offset 0. The layout is then recomputed for
        // the new row heights.
        this.rows.forEach(row -> row.setScrollOffset(offsets.getOrDefault(row.title().getString(), 0)));
        layoutRows();
    }

    /**
     * Passes the total row height and the 76-pixel view to the track, then stacks rows from the
     * top, shifted up by the track offset. For example, heights 30+30+30 give 90; with offset 10
     * the first row sits at ROWS_Y - 10 and the third at ROWS_Y + 50.
     */
    private void layoutRows() {
        int content = this.rows.stream().mapToInt(PartRow::height).sum();
        this.rowsTrack.setSizes(content, ROWS_HEIGHT);
        int y = this.field_2800 + ROWS_Y - this.rowsTrack.offset();
        for (PartRow row : this.rows) {
            row.setPosition(this.field_2776 + ROWS_X, y);
            y += row.height();
        }
    }

    /**
     * One slot per design layer, with icons read lazily from the state; the selection index is -1
     * when the selected layer is not in the list.
     */
    private void rebuildChosen() {
        List<DesignState.LayerRef> layers = this.state.layers();
        List<SlotStrip.Entry> entries = new ArrayList<>();
        for (DesignState.LayerRef ref : layers) {
            entries.add(new IconEntry(() -> this.state.iconOf(ref), layerName(ref)));
        }
        this.chosenStrip.setEntries(entries, layers.indexOf(this.state.selected));
    }

    /**
     * SUB and ACCENT names read the slot for ref.layer(), so every ref that layers() returns must
     * have a filled slot.
     */
    private class_2561 layerName(DesignState.LayerRef ref) {
        return switch (ref.kind()) {
            case MAIN -> this.state.main.displayName();
            case SUB -> this.state.slots.get(ref.layer()).part.displayName();
            case ACCENT -> class_2561.method_43469("gui.badgeit.station.accent",
                    this.state.slots.get(ref.layer()).part.displayName());
        };
    }

    /**
     * Rows are rebuilt first, then the layer strip, then the colour tool, because a structural
     * change can alter the selected layer and its allowed modes.
     */
    private void onStructureChanged() {
        rebuildRows();
        rebuildChosen();
        refreshColourTools();
    }

    /**
     * Indexes past the end of the part list are ignored. After a valid pick the main strip
     * reselects, and everything that depends on the main part is rebuilt.
     */
    private void selectMainPart(int index) {
        List<MainPartDefinition> mains = this.state.mainParts();
        if (index < mains.size()) {
            this.state.setMain(mains.get(index));
            rebuildMainStrip();
            onStructureChanged();
        }
    }

    /**
     * Changing the selected layer only changes the highlight and the colour tool; the rows are
     * unaffected.
     */
    private void selectLayer(int index) {
        List<DesignState.LayerRef> layers = this.state.layers();
        if (index < layers.size()) {
            this.state.selected = layers.get(index);
            rebuildChosen();
            refreshColourTools();
        }
    }

    /** Secondary action in the chosen strip: the selected layer adopts the clicked layer's colour. */
    private void copyColourFrom(int index) {
        // Only copies when canApplyColour allows the clicked layer's colour onto the selected
        // layer; otherwise the click does nothing.
        List<DesignState.LayerRef> layers = this.state.layers();
        if (index < layers.size() && this.state.canApplyColour(layers.get(index), this.state.selected)) {
            this.state.setColour(this.state.selected, this.state.colourOf(layers.get(index)));
            refreshColourTools();
        }
    }

    /**
     * The layer name, plus a grey hint line when that layer's colour could be applied to the
     * selected layer, which matches the copyColourFrom check.
     */
    private List<class_2561> chosenTooltip(int index) {
        DesignState.LayerRef ref = this.state.layers().get(index);
        List<class_2561> lines = new ArrayList<>();
        lines.add(layerName(ref));
        if (this.state.canApplyColour(ref, this.state.selected)) {
            lines.add(class_2561.method_43471("gui.badgeit.station.apply_colour")
                    .method_27692(class_124.field_1080));
        }
        return lines;
    }

    /** Rebuilds the colour tool for the selected layer's current colour method. */
    private void refreshColourTools() {
        DesignState.LayerRef ref = this.state.selected;
        List<TintMethod> modes = this.state.allowedModes(ref);
        ColourSpec colour = this.state.colourOf(ref);
        // mode follows the stored colour. If the layer has no method yet (NONE) and at least one
        // is allowed, the first allowed mode is taken and its colour is stored, so the state and
        // the tool agree.
        this.mode = colour.method();
        if (this.mode == TintMethod.NONE && !modes.isEmpty()) {
            this.mode = modes.get(0);
            colour = this.state.colourForMode(ref, this.mode);
            this.state.setColour(ref, colour);
        }
        // The arrows are active only when the layer allows two or more methods, matching the early
        // return in cycleMode.
        this.arrowLeft.setActive(modes.size() > 1);
        this.arrowRight.setActive(modes.size() > 1);

        // The previous tool is discarded on each refresh; a new one is built below from the
        // current colour.
        this.materialList = null;
        this.hsvPicker = null;
        int x = this.field_2776 + COLOUR_X;
        int y = this.field_2800 + COLOUR_Y;
        switch (this.mode) {
            case METAL, GEM -> {
                // METAL and GEM share the material list, filtered by type. orElseThrow assumes a
                // layer in these modes holds a material id, and in DYE mode an rgb value; the
                // list's callback stores a spec of the same type.
                MaterialType type = this.mode == TintMethod.GEM ? MaterialType.GEM : MaterialType.METAL;
                List<MaterialList.Entry> entries = this.state.materialsOfType(type).stream()
                        .map(m -> new MaterialList.Entry(m.id(), m.displayName()))
                        .toList();
                this.materialList = new MaterialList(this.field_22793, x, y, 49, 60,
                        this.materialTrack, entries, colour.material().orElseThrow(),
                        id -> this.state.setColour(ref, type == MaterialType.GEM
                                ? ColourSpec.gem(id) : ColourSpec.metal(id)));
            }
            case DYE -> this.hsvPicker = new HsvPicker(this.field_22793, x, y,
                    this.field_2776 + 169, y,
                    this.field_2776 + 181, this.field_2800 + 86, 43, 10,
                    colour.rgb().orElseThrow(), rgb -> this.state.setColour(ref, ColourSpec.dye(rgb)));
            // With NONE and no allowed methods no tool is built, and the render shows only the
            // mode label.
            default -> {
            }
        }
    }

    private void cycleMode(int direction) {
        DesignState.LayerRef ref = this.state.selected;
        List<TintMethod> modes = this.state.allowedModes(ref);
        if (modes.size() < 2) return;
        // If the mode is not in MODE_ORDER, indexOf gives -1 and the first step lands on METAL.
        // Example with allowed [METAL, DYE]: from DYE going +1, floorMod(3, 3) = 0 gives METAL;
        // from METAL going -1, floorMod(-1, 3) = 2 gives DYE.
        int index = MODE_ORDER.indexOf(this.mode);
        TintMethod next;
        do {
            index = Math.floorMod(index + direction, MODE_ORDER.size());
            next = MODE_ORDER.get(index);
        } while (!modes.contains(next));
        this.state.setColour(ref, this.state.colourForMode(ref, next));
        refreshColourTools();
    }

    /**
     * Recomputes only when the look or the style differs from the cached pair, so repeated calls
     * with an unchanged design reuse the last result.
     */
    private Optional<BadgeCost> cost() {
        BadgeLook look = this.state.toLook();
        if (!look.equals(this.costLook) || !this.state.style.equals(this.costStyle)) {
            this.costLook = look;
            this.costStyle = this.state.style;
            this.cost = BadgeCostCalculator.compute(look, this.state.style, BadgeRegistries.clientStyleCosts(),
                    BadgeRegistries.client());
        }
        return this.cost;
    }

    /**
     * Saving is blocked when no cost could be computed or when the cost is over its cap.
     */
    private boolean canSave() {
        return cost().map(cost -> !cost.overCap()).orElse(false);
    }

    /**
     * Sends the current look, edition size and style; the screen itself changes nothing after
     * sending.
     */
    private void save() {
        Services.PLATFORM.sendPayloadToServer(
                new SaveDesignPayload(this.state.toLook(), this.state.editionSize, this.state.style));
    }

    /**
     * A title line, then either an "unloaded" notice when no cost exists, or one line per required
     * item giving its name and count. The lines turn red when over the cap, and a final line names
     * MAX_KINDS.
     */
    private List<class_2561> costTooltip() {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471("gui.badgeit.station.cost.title").method_27692(class_124.field_1073));
        Optional<BadgeCost> current = cost();
        if (current.isEmpty()) {
            lines.add(class_2561.method_43471("gui.badgeit.forge.status.unloaded")
                    .method_27692(class_124.field_1061));
            return lines;
        }
        class_124 colour = current.get().overCap() ? class_124.field_1061 : class_124.field_1080;
        for (class_1799 kind : current.get().kinds()) {
            lines.add(class_2561.method_43469("gui.badgeit.forge.requires", kind.method_7964(), kind.method_7947())
                    .method_27692(colour));
        }
        if (current.get().overCap()) {
            lines.add(class_2561.method_43469("gui.badgeit.station.cost.over_cap",
                            BadgeCost.MAX_KINDS).method_27692(class_124.field_1061));
        }
        return lines;
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        // Skipped while settings are open, so the pane draws over the bare screen rather than the
        // frame.
        if (this.settingsOpen) return;
        graphics.method_25291(StationTextures.BACKGROUND, this.field_2776, this.field_2800, 0, 0, 0,
                BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT);
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        if (this.settingsOpen) return;
        // Label coordinates here are frame-relative, unlike method_25394, which adds the frame
        // origin itself.
        drawHeading(graphics, class_2561.method_43471("gui.badgeit.station.title"), BG_WIDTH / 2, 14);
        drawHeading(graphics, class_2561.method_43471("gui.badgeit.station.parts"), PARTS_LABEL_X, 18);
        drawHeading(graphics, class_2561.method_43471("gui.badgeit.station.colors"), COLORS_LABEL_X, 18);
    }

    /** Centred label text without a shadow. */
    private void drawCentred(class_332 graphics, class_2561 text, int centreX, int centreY) {
        // Centres on both axes. For example, text 40 pixels wide centred at x 116 starts at 96,
        // and a font height of 9 puts its top at centreY - 4.
        graphics.method_51439(this.field_22793, text,
                centreX - this.field_22793.method_27525(text) / 2, centreY - this.field_22793.field_2000 / 2,
                LABEL_COLOUR, false);
    }

    /** Title-style heading with the vanilla drop shadow. */
    private void drawHeading(class_332 graphics, class_2561 text, int centreX, int centreY) {
        graphics.method_51439(this.field_22793, text,
                centreX - this.field_22793.method_27525(text) / 2, centreY - this.field_22793.field_2000 / 2,
                HEADING_COLOUR, true);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The superclass renders first; the settings pane then replaces all station drawing.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        if (this.settingsOpen) {
            renderSettings(graphics, mouseX, mouseY, partialTick);
            return;
        }
        this.closeButton.render(graphics, mouseX, mouseY);
        this.settingsButton.render(graphics, mouseX, mouseY);

        // Without a design only the two header buttons and a notice are drawn.
        if (this.state == null) {
            drawCentred(graphics, class_2561.method_43471("gui.badgeit.station.no_parts"),
                    this.field_2776 + BG_WIDTH / 2, this.field_2800 + 76);
            return;
        }

        int x = this.field_2776;
        int y = this.field_2800;
        this.mainStrip.render(graphics, mouseX, mouseY);
        this.mainStrip.renderSelection(graphics);
        this.mainTrack.render(graphics, mouseX, mouseY);
        // Rows render clipped to the frame so vertical scrolling shows a window,
        // then their selection outlines draw in a slightly larger clip.
        layoutRows();
        // Rows are laid out again each frame because the track offset can change between frames.
        // They clip to a 100 by 76 window, and their selection outlines clip to a window 2 pixels
        // larger on each side.
        graphics.method_44379(x + ROWS_X, y + ROWS_Y, x + ROWS_X + STRIP_WIDTH - 8, y + ROWS_Y + ROWS_HEIGHT);
        for (PartRow row : this.rows) row.render(graphics, mouseX, mouseY);
        graphics.method_44380();
        graphics.method_44379(x + ROWS_X - 2, y + ROWS_Y - 2,
                x + ROWS_X + STRIP_WIDTH - 6, y + ROWS_Y + ROWS_HEIGHT + 2);
        for (PartRow row : this.rows) row.renderSelection(graphics);
        graphics.method_44380();
        this.rowsTrack.render(graphics, mouseX, mouseY);
        this.chosenStrip.render(graphics, mouseX, mouseY);
        this.chosenStrip.renderSelection(graphics);
        this.chosenTrack.render(graphics, mouseX, mouseY);
        this.arrowLeft.render(graphics, mouseX, mouseY);
        this.arrowRight.render(graphics, mouseX, mouseY);
        // The mode label's translation key is built from the mode's serialised name.
        drawCentred(graphics, class_2561.method_43471("gui.badgeit.station.mode." + this.mode.method_15434()),
                x + 172, y + COLOUR_Y - 10);

        if (this.materialList != null) {
            this.materialList.render(graphics, mouseX, mouseY);
            graphics.method_51439(this.field_22793, class_2561.method_43471("gui.badgeit.station.preview"),
                    x + 181, y + COLOUR_Y + 1, LABEL_COLOUR, false);
            // The swatch uses entry 1 of the selected material's palette; OR-ing with 0xFF000000
            // forces full alpha.
            this.state.colourOf(this.state.selected).material().flatMap(this.state::material).ifPresent(material ->
                    graphics.method_25294(x + 181, y + COLOUR_Y + 12, x + 224, y + COLOUR_Y + 22,
                            0xFF000000 | material.palette().get(1)));
        } else if (this.hsvPicker != null) {
            this.hsvPicker.render(graphics, mouseX, mouseY);
            graphics.method_51439(this.field_22793, class_2561.method_43471("gui.badgeit.station.hex"),
                    x + 181, y + COLOUR_Y + 1, LABEL_COLOUR, false);
        }

        // The preview is redrawn each frame from the current look and glint, so every change shows
        // at once.
        this.preview.draw(graphics, this.state.toLook(), this.state.style.glint(),
                x + PREVIEW_X, y + PREVIEW_Y, PREVIEW_SCALE);
        this.saveButton.render(graphics, mouseX, mouseY);

        // The hint is centred on the frame and drawn just above its top edge.
        if (class_156.method_658() < this.escapeHintUntil) {
            class_2561 hint = class_2561.method_43471("gui.badgeit.station.escape_hint");
            graphics.method_51439(this.field_22793, hint, x + (BG_WIDTH - this.field_22793.method_27525(hint)) / 2,
                    y - this.field_22793.field_2000 - 4, ESCAPE_HINT_COLOUR, true);
        }
        renderTooltips(graphics, mouseX, mouseY);
    }

    private void renderTooltips(class_332 graphics, int mouseX, int mouseY) {
        // Only one tooltip is shown, in priority order: preview cost, chosen-layer strip, main
        // strip, rows, close button, settings button.
        if (StationWidget.within(mouseX, mouseY, this.field_2776 + PREVIEW_X, this.field_2800 + PREVIEW_Y,
                BadgeCompositor.SIZE * PREVIEW_SCALE, BadgeCompositor.SIZE * PREVIEW_SCALE)) {
            graphics.method_51434(this.field_22793, costTooltip(), mouseX, mouseY);
            return;
        }
        int chosen = this.chosenStrip.indexAt(mouseX, mouseY);
        if (chosen >= 0) {
            graphics.method_51434(this.field_22793, chosenTooltip(chosen), mouseX, mouseY);
            return;
        }
        class_2561 tip = this.mainStrip.tooltipAt(mouseX, mouseY);
        // Rows are only asked while the mouse is inside the rows window, because rows scrolled
        // outside the clip still keep positions there.
        if (tip == null && inRowsArea(mouseX, mouseY)) {
            for (PartRow row : this.rows) {
                tip = row.tooltipAt(mouseX, mouseY);
                if (tip != null) break;
            }
        }
        if (tip == null && this.closeButton.isHovered(mouseX, mouseY)) tip = this.closeButton.tooltip();
        if (tip == null && this.settingsButton.isHovered(mouseX, mouseY)) tip = this.settingsButton.tooltip();
        if (tip != null) graphics.method_51438(this.field_22793, tip, mouseX, mouseY);
    }

    private void renderSettings(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_27534(this.field_22793, class_2561.method_43471("gui.badgeit.station.settings.title"),
                this.field_22789 / 2, this.field_22790 / 2 - SETTINGS_TITLE_OFFSET, 0xFFFFFF);
        // The creative box is drawn only in creative mode, matching the click handling; the size
        // label and box appear only when the design is limited.
        if (this.field_22787.field_1724.method_7337()) {
            this.creativeBox.method_25394(graphics, mouseX, mouseY, partialTick);
        }
        this.limitedBox.method_25394(graphics, mouseX, mouseY, partialTick);
        if (this.state.editionSize.isPresent()) {
            graphics.method_51439(this.field_22793, class_2561.method_43471("gui.badgeit.station.settings.edition_size"),
                    this.sizeBox.method_46426(), this.sizeBox.method_46427() - this.field_22793.field_2000 - 3,
                    0xA0A0A0, true);
            this.sizeBox.method_25394(graphics, mouseX, mouseY, partialTick);
        }
        this.rarityButton.method_25394(graphics, mouseX, mouseY, partialTick);
        this.glintBox.method_25394(graphics, mouseX, mouseY, partialTick);
        this.backButton.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    private boolean inRowsArea(double mouseX, double mouseY) {
        // The same 100 by 76 area as the rows clip, so hit-testing matches what is visible.
        return StationWidget.within(mouseX, mouseY,
                this.field_2776 + ROWS_X, this.field_2800 + ROWS_Y, STRIP_WIDTH - 8, ROWS_HEIGHT);
    }

    private List<StationWidget> widgets() {
        // Rebuilt on each call, so it picks up the current colour tool. Order matters for clicks,
        // drags and scrolls, where the first widget that handles the event stops the loop.
        List<StationWidget> list = new ArrayList<>(List.of(this.closeButton, this.settingsButton));
        if (this.state != null) {
            list.addAll(List.of(this.saveButton, this.mainStrip, this.mainTrack,
                    this.chosenStrip, this.chosenTrack, this.arrowLeft, this.arrowRight, this.rowsTrack));
            if (this.materialList != null) list.add(this.materialList);
            if (this.hsvPicker != null) list.add(this.hsvPicker);
        }
        return list;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The size box gains focus only when it is visible and the click lands inside it; any
        // other click removes its focus.
        if (this.settingsOpen) {
            boolean inSizeBox = this.state.editionSize.isPresent() && StationWidget.within(mouseX, mouseY,
                    this.sizeBox.method_46426(), this.sizeBox.method_46427(),
                    this.sizeBox.method_25368(), this.sizeBox.method_25364());
            this.sizeBox.method_25365(inSizeBox);
            if (inSizeBox) {
                this.sizeBox.method_25402(mouseX, mouseY, button);
                return true;
            }
            // Checked in turn until one handles the click: creative box (creative mode only),
            // limited box, rarity, glint, then back. Every click is consumed so nothing reaches
            // the container screen underneath.
            boolean handled = this.field_22787.field_1724.method_7337()
                    && this.creativeBox.method_25402(mouseX, mouseY, button);
            if (!handled && !this.limitedBox.method_25402(mouseX, mouseY, button)
                    && !this.rarityButton.method_25402(mouseX, mouseY, button)
                    && !this.glintBox.method_25402(mouseX, mouseY, button)) {
                this.backButton.method_25402(mouseX, mouseY, button);
            }
            return true;
        }
        // Widgets come first; rows are laid out fresh and tried only inside the rows window, and
        // anything left goes to the container screen.
        for (StationWidget widget : widgets()) {
            if (widget.mouseClicked(mouseX, mouseY, button)) return true;
        }
        if (this.state != null && inRowsArea(mouseX, mouseY)) {
            layoutRows();
            for (PartRow row : this.rows) {
                if (row.mouseClicked(mouseX, mouseY, button)) return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Rows get drags without the area check, so a drag that starts in a row can continue
        // outside the window.
        if (this.settingsOpen) return true;
        for (StationWidget widget : widgets()) {
            if (widget.mouseDragged(mouseX, mouseY, button)) return true;
        }
        for (PartRow row : this.rows) {
            if (row.mouseDragged(mouseX, mouseY, button)) return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (this.settingsOpen) return true;
        boolean handled = false;
        // Every widget and row sees the release, because |= does not short-circuit, so any drag in
        // progress ends.
        for (StationWidget widget : widgets()) handled |= widget.mouseReleased(mouseX, mouseY, button);
        for (PartRow row : this.rows) handled |= row.mouseReleased(mouseX, mouseY, button);
        return handled || super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // With no design, or with settings open, the wheel is consumed and does nothing.
        if (this.settingsOpen || this.state == null) return true;
        for (StationWidget widget : widgets()) {
            if (widget.mouseScrolled(mouseX, mouseY, scrollY)) return true;
        }
        if (inRowsArea(mouseX, mouseY)) {
            layoutRows();
            // Without Shift, or when no row takes the wheel, the rows area scrolls vertically, and
            // the track's result is returned.
            if (method_25442()) {
                // With Shift held, the rows get the wheel before the vertical track.
                for (PartRow row : this.rows) {
                    if (row.mouseScrolled(mouseX, mouseY, scrollY)) return true;
                }
            }
            return this.rowsTrack.wheel(scrollY);
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // A focused size box gets keys first. Keys 256 and 257 (GLFW Escape and Enter) unfocus the
        // box, or close the pane when the box is not focused. Every key is consumed while the pane
        // is open.
        if (this.settingsOpen) {
            if (this.sizeBox.method_25370() && this.sizeBox.method_25404(keyCode, scanCode, modifiers)) return true;
            if (keyCode == 256 || keyCode == 257) {
                if (this.sizeBox.method_25370()) {
                    this.sizeBox.method_25365(false);
                } else {
                    closeSettings();
                }
            }
            return true;
        }
        // While the colour picker is typing it takes the keys first, so the
        // inventory key doesn't fire mid-hex-entry.
        if (this.hsvPicker != null && this.hsvPicker.isTyping()) {
            // Escape or Enter ends hex entry instead of reaching the screen.
            if (keyCode == 256 || keyCode == 257) {
                this.hsvPicker.unfocus();
                return true;
            }
            if (this.hsvPicker.keyPressed(keyCode, scanCode, modifiers)) return true;
        }
        // Escape or the inventory key never closes the station; it restarts the hint timer for
        // another 3000 ms and consumes the key.
        if (keyCode == 256 || this.field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            this.escapeHintUntil = class_156.method_658() + ESCAPE_HINT_MILLIS;
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        if (this.settingsOpen) {
            // While the pane is open, characters reach only a focused size box; otherwise they are
            // dropped.
            return this.sizeBox.method_25370() && this.sizeBox.method_25400(codePoint, modifiers);
        }
        if (this.hsvPicker != null && this.hsvPicker.charTyped(codePoint, modifiers)) return true;
        return super.method_25400(codePoint, modifiers);
    }

    @Override
    public boolean method_25422() {
        // Escape does not close the station; method_25404 shows a hint instead.
        return false;
    }

    @Override
    public void method_25432() {
        // The superclass teardown runs first, then the preview this screen owns is closed.
        super.method_25432();
        this.preview.close();
    }

    /** A strip slot drawn from a design-state icon, tooltipped with the part's name. */
    private record IconEntry(Supplier<DesignState.Icon> icon, class_2561 tooltip) implements SlotStrip.Entry {
        @Override
        public void drawIcon(class_332 graphics, int x, int y) {
            // The icon is fetched on each draw, so strips show current tints without a rebuild.
            DesignState.Icon i = this.icon.get();
            PartIconCache.draw(graphics, i.texture(), i.colour(), i.mainPart(), i.mainColour(), x, y);
        }
    }

    /** A strip slot for an empty layer; picking it clears the layer. */
    private record BlockedEntry(class_2561 tooltip) implements SlotStrip.Entry {
        @Override
        public void drawIcon(class_332 graphics, int x, int y) {
            // Draws the full 16 by 16 blocked texture at the slot position.
            graphics.method_25291(StationTextures.BLOCKED, x, y, 0, 0, 0, 16, 16, 16, 16);
        }
    }
}
