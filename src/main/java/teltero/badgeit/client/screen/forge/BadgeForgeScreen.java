/*
 * A container screen that draws the forge menu's plan. The ingredient slots sit in a strip that
 * can be wider than its 168-pixel window. A ScrollTrack sized to kinds × SLOT supplies an offset,
 * and each strip slot's item, hover test and highlight are shifted left by it and clipped to the
 * window with a scissor. Each background pass re-sizes the track if the plan's kind count changed,
 * then draws the blueprint band, the track and tinted slot frames. After the slots, ghosts show
 * the required items in empty strip cells and the forged badge in an empty output slot. Mouse
 * events reach the track before the default container handling.
 */
package teltero.badgeit.client.screen.forge;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.cost.BadgeCost;
import teltero.badgeit.block.forge.BadgeForgeMenu;
import teltero.badgeit.block.forge.BadgeForgePlan;
import teltero.badgeit.client.screen.widget.ScrollTrack;
import teltero.badgeit.client.screen.widget.StationTextures;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

/// The Forge's GUI: a blueprint slot, a horizontally scrolling strip of
/// ingredient slots and the output slot. Ingredients still to be placed and
/// the badge about to be forged are drawn as ghosts.
public class BadgeForgeScreen extends class_465<BadgeForgeMenu> {
    private static final class_2960 BACKGROUND = class_2960.method_60655("badgeit",
            "textures/gui/manufacture_gui.png");
    private static final class_2960 BLUEPRINT_BAND = class_2960.method_60655("badgeit",
            "textures/gui/manufacture_blueprint.png");
    /**
     * Band offsets are relative to the GUI's top-left corner (field_2776, field_2800).
     */
    private static final int BAND_Y = 37;
    private static final int BAND_WIDTH = 176;
    private static final int BAND_HEIGHT = 40;

    /**
     * Visible strip window: 168 pixels wide and one slot tall, starting at (7, 44).
     */
    private static final int STRIP_X = 7;
    private static final int STRIP_Y = 44;
    private static final int STRIP_WIDTH = 168;

    /// Scroll track origin and length; TRACK_X is also where the first ingredient column starts.
    private static final int TRACK_X = 8;
    private static final int TRACK_Y = 63;
    private static final int TRACK_LENGTH = 160;
    /**
     * Both the column spacing and the frame size of a strip slot.
     */
    private static final int SLOT = StationTextures.SLOT_SIZE;

    private static final int GHOST_OVERLAY = 0x30FFFFFF;
    private static final float GHOST_FADE = 0.6F;
    /**
     * ARGB tints with half alpha: orange marks a filled cell that is still short, green marks one
     * that is not.
     */
    private static final int TINT_INSUFFICIENT = 0x80FFA500;
    private static final int TINT_SUFFICIENT = 0x8000C800;
    private static final int COUNT_COLOUR = 0xFFFFFF;

    private ScrollTrack track;
    /// Ingredient-kind count the slider was last sized for; resized on change only.
    private int trackedKinds = -1;
    /**
     * Saved during render, because the slot-drawing override receives no mouse position but needs
     * one for its hover test.
     */
    private double lastMouseX;
    private double lastMouseY;

    public BadgeForgeScreen(BadgeForgeMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        track = new ScrollTrack(StationTextures.SLIDE_HORIZONTAL, 17, 6, true,
                field_2776 + TRACK_X, field_2800 + TRACK_Y, TRACK_LENGTH);
        // A new track is built on every init, so the sentinel is reset to force sizing it even
        // when the kind count has not changed.
        trackedKinds = -1;
        syncTrack();
    }

    /// Resizes the track when the number of planned ingredient kinds changes.
    private void syncTrack() {
        int kinds = this.field_2797.plan().kinds().size();
        if (kinds != trackedKinds) {
            trackedKinds = kinds;
            // The content length kinds × SLOT is set against the window width; the track derives
            // its offset range from these two values.
            track.setSizes(kinds * SLOT, STRIP_WIDTH);
        }
    }

    private int offset() {
        return track.offset();
    }

    private int stripX(int kind) {
        // Screen x of a column: kind 0 sits at leftPos + 8 when unscrolled, each later kind SLOT
        // further right, all shifted left by the offset.
        return field_2776 + TRACK_X + kind * SLOT - offset();
    }

    /// Whether the mouse is over the ingredient strip, in screen space.
    private boolean inStrip(double mouseX, double mouseY) {
        // Half-open bounds, so the pixel just past the right or bottom edge counts as outside.
        return mouseX >= field_2776 + STRIP_X && mouseX < field_2776 + STRIP_X + STRIP_WIDTH
                && mouseY >= field_2800 + STRIP_Y && mouseY < field_2800 + STRIP_Y + SLOT;
    }

    private void scissorStrip(class_332 graphics) {
        graphics.method_44379(field_2776 + STRIP_X, field_2800 + STRIP_Y,
                field_2776 + STRIP_X + STRIP_WIDTH, field_2800 + STRIP_Y + SLOT);
    }

    @Override
    protected boolean method_2378(int x, int y, int width, int height, double mouseX, double mouseY) {
        // Strip slots keep their unscrolled positions, so the test is moved left by the offset and
        // also requires the mouse to be inside the window; columns scrolled out of view can then
        // be neither hovered nor clicked.
        if (isStripOrigin(x, y, width)) {
            return inStrip(mouseX, mouseY) && super.method_2378(x - offset(), y, width, height, mouseX, mouseY);
        }
        return super.method_2378(x, y, width, height, mouseX, mouseY);
    }

    /// Whether the rectangle is an ingredient column's unscrolled 16×16 item position.
    private static boolean isStripOrigin(int x, int y, int width) {
        // Matches any 16-wide rectangle at y = 45 whose x is 8 plus a whole number of SLOT steps,
        // in coordinates relative to the GUI.
        return y == STRIP_Y + 1 && width == 16 && x >= TRACK_X && (x - TRACK_X) % SLOT == 0;
    }

    @Override
    protected void method_2385(class_332 graphics, class_1735 slot) {
        if (!(slot instanceof BadgeForgeMenu.StripSlot)) {
            super.method_2385(graphics, slot);
            return;
        }
        scissorStrip(graphics);
        graphics.method_51448().method_22903();
        // Shifting the pose left by the offset draws the item at its scrolled position without
        // moving the slot itself.
        graphics.method_51448().method_46416(-offset(), 0.0F, 0.0F);
        super.method_2385(graphics, slot);
        // the hover highlight is drawn here so it scrolls with the strip
        if (method_2378(slot.field_7873, slot.field_7872, 16, 16, lastMouseX, lastMouseY)) {
            method_33285(graphics, slot.field_7873, slot.field_7872, 0);
        }
        // Undone in reverse order: the pose is popped first, then the scissor is disabled.
        graphics.method_51448().method_22909();
        graphics.method_44380();
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        graphics.method_25291(BACKGROUND, field_2776, field_2800, 0, 0.0F, 0.0F, field_2792, field_2779, field_2792, field_2779);
        // Runs every frame because the plan can change while the screen is open.
        syncTrack();
        // The blueprint band is drawn once the blueprint slot holds an item.
        if (!field_2797.method_7611(BadgeForgeMenu.BLUEPRINT_SLOT).method_7681()) return;
        graphics.method_25291(BLUEPRINT_BAND, field_2776, field_2800 + BAND_Y, 0, 0.0F, 0.0F,
                BAND_WIDTH, BAND_HEIGHT, BAND_WIDTH, BAND_HEIGHT);
        track.render(graphics, mouseX, mouseY);

        Optional<BadgeCost> cost = field_2797.plan().cost();
        if (cost.isEmpty()) return;
        // Keyed by kind index; a key is present only for a kind that is still short.
        Map<Integer, Integer> missing = cost.get().missing(field_2797.container(), BadgeForgeMenu.GRID_START);
        List<class_1799> kinds = cost.get().kinds();

        // Slot frames scroll with the ingredients (the output slot does not).
        scissorStrip(graphics);
        for (int kind = 0; kind < kinds.size(); kind++) {
            int x = stripX(kind);
            // Skips columns lying wholly outside the window: the item's right edge is at or left
            // of the window, or the frame's left edge is at or right of its right edge.
            if (x + 16 <= field_2776 + STRIP_X || x - 1 >= field_2776 + STRIP_X + STRIP_WIDTH) continue;
            int y = field_2800 + STRIP_Y + 1;
            graphics.method_25291(StationTextures.SLOT, x - 1, y - 1, 0, 0.0F, 0.0F, SLOT, SLOT, SLOT, SLOT);
            // Only filled cells are tinted; empty cells get an ingredient ghost instead.
            if (field_2797.method_7611(BadgeForgeMenu.GRID_START + kind).method_7681()) {
                int tint = missing.containsKey(kind) ? TINT_INSUFFICIENT : TINT_SUFFICIENT;
                graphics.method_25294(x, y, x + 16, y + 16, tint);
            }
        }
        graphics.method_44380();
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        // No title or inventory labels are drawn.
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // Ghosts are drawn after the slots so they sit on top, and the tooltip comes last so it
        // covers both.
        renderGhosts(graphics);
        method_2380(graphics, mouseX, mouseY);
    }

    private void renderGhosts(class_332 graphics) {
        BadgeForgePlan plan = field_2797.plan();
        List<class_1799> kinds = plan.kinds();

        // Ingredient ghosts: only empty cells, never substituting the player's items.
        if (!kinds.isEmpty()) {
            scissorStrip(graphics);
            for (int kind = 0; kind < kinds.size(); kind++) {
                if (!field_2797.method_7611(BadgeForgeMenu.GRID_START + kind).method_7681()) {
                    renderIngredientGhost(graphics, kinds.get(kind), stripX(kind), field_2800 + STRIP_Y + 1);
                }
            }
            graphics.method_44380();
        }

        // Output ghost: the forged badge, shown in the empty output slot while the plan is OK.
        class_1735 result = field_2797.method_7611(BadgeForgeMenu.RESULT_SLOT);
        if (!result.method_7681() && plan.status() == BadgeForgePlan.ForgeStatus.OK) {
            plan.blueprint().ifPresent(design ->
                    renderGhost(graphics, badgeOf(design), field_2776 + result.field_7873, field_2800 + result.field_7872));
        }
    }

    private void renderIngredientGhost(class_332 graphics, class_1799 stack, int x, int y) {
        graphics.method_51445(stack, x, y);
        graphics.method_51448().method_22903();
        // Raising z by 200 draws the faded frame and the count above the item just rendered.
        graphics.method_51448().method_46416(0.0F, 0.0F, 200.0F);
        // A faded slot frame over the item marks it as a ghost; the required
        // count is drawn by hand on top.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        graphics.method_51422(1.0F, 1.0F, 1.0F, GHOST_FADE);
        graphics.method_25291(StationTextures.SLOT, x - 1, y - 1, 0, 0.0F, 0.0F, SLOT, SLOT, SLOT, SLOT);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();

        String count = Integer.toString(stack.method_7947());
        // Right-aligns the count at x + 17, so "12" ends at the same point as "3".
        graphics.method_51433(field_22793, count, x + 17 - field_22793.method_1727(count), y + 9, COUNT_COLOUR, true);
        graphics.method_51448().method_22909();
    }

    private void renderGhost(class_332 graphics, class_1799 stack, int x, int y) {
        graphics.method_51445(stack, x, y);
        graphics.method_51739(class_1921.method_51787(), x, y, x + 16, y + 16, GHOST_OVERLAY);
    }

    private static class_1799 badgeOf(BadgeDesign design) {
        class_1799 stack = new class_1799(ModItems.BADGE);
        stack.method_57379(ModDataComponents.BADGE_DESIGN, design);
        return stack;
    }

    @Override
    protected void method_2380(class_332 graphics, int x, int y) {
        // Nothing is hovered, so no tooltip is drawn.
        if (field_2787 == null) return;
        if (!field_2787.method_7681()) {
            List<class_2561> lines = ghostTooltip(field_2787.field_7874);
            if (!lines.isEmpty()) {
                graphics.method_51434(field_22793, lines, x, y);
                return;
            }
        } else if (field_2787.field_7874 == BadgeForgeMenu.BLUEPRINT_SLOT && !field_2797.gridEmpty()) {
            class_1799 stack = field_2787.method_7677();
            List<class_2561> lines = new ArrayList<>(method_51454(stack));
            lines.add(class_2561.method_43471("gui.badgeit.forge.blueprint_locked").method_27692(class_124.field_1061));
            graphics.method_51437(field_22793, lines, stack.method_32347(), x, y);
            return;
        }
        super.method_2380(graphics, x, y);
    }

    /// Tooltip lines for ghost slots: ingredient slots 1…64 show their
    /// requirement (name and count), the output slot 65 the plan's status;
    /// empty for any other slot.
    private List<class_2561> ghostTooltip(int slotIndex) {
        BadgeForgePlan plan = field_2797.plan();
        List<class_2561> lines = new ArrayList<>();
        // Strip slots run from GRID_START up to RESULT_SLOT, excluded; an index past the plan's
        // kinds gives no line.
        if (slotIndex >= BadgeForgeMenu.GRID_START && slotIndex < BadgeForgeMenu.RESULT_SLOT) {
            int kind = slotIndex - BadgeForgeMenu.GRID_START;
            if (kind < plan.kinds().size()) {
                class_1799 required = plan.kinds().get(kind);
                lines.add(class_2561.method_43469("gui.badgeit.forge.requires",
                        required.method_7964(), required.method_7947()));
            }
            return lines;
        }
        if (slotIndex != BadgeForgeMenu.RESULT_SLOT) return lines;

        switch (plan.status()) {
            case UNKNOWN_DESIGN -> lines.add(class_2561.method_43471("gui.badgeit.forge.status.unknown").method_27692(class_124.field_1061));
            case UNLOADED_PARTS -> lines.add(class_2561.method_43471("gui.badgeit.forge.status.unloaded").method_27692(class_124.field_1061));
            case OVER_CAP -> lines.add(class_2561.method_43469("gui.badgeit.station.cost.over_cap", BadgeCost.MAX_KINDS).method_27692(class_124.field_1061));
            // Adds a line only when the design has an edition size, which is passed as both format
            // arguments.
            case SOLD_OUT -> plan.blueprint().flatMap(BadgeDesign::editionSize).ifPresent(size ->
                    lines.add(class_2561.method_43469("gui.badgeit.forge.status.sold_out", size, size).method_27692(class_124.field_1061)));
            case OK -> {
                // With no cost the map is empty, so the tooltip reads as ready.
                Map<Integer, Integer> missing = plan.cost()
                        .map(cost -> cost.missing(field_2797.container(), BadgeForgeMenu.GRID_START))
                        .orElse(Map.of());
                if (missing.isEmpty()) {
                    lines.add(class_2561.method_43471("gui.badgeit.forge.ready").method_27692(class_124.field_1060));
                } else {
                    // One grey line per short kind, naming the item and the number still missing.
                    missing.forEach((kindIndex, count) ->
                            lines.add(class_2561.method_43469("gui.badgeit.forge.missing", plan.kinds().get(kindIndex).method_7964(), count)
                                    .method_27692(class_124.field_1080)));
                }
                if (plan.isLimited()) {
                    lines.add(class_2561.method_43469("gui.badgeit.forge.remaining", plan.remaining()).method_27692(class_124.field_1065));
                }
            }
            default -> {
            }
        }
        return lines;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The track gets the wheel first; if the mouse is over the strip but not the track, the
        // strip still scrolls.
        if (track.mouseScrolled(mouseX, mouseY, scrollY)) return true;
        if (inStrip(mouseX, mouseY)) {
            track.wheel(scrollY); // the strip keeps the wheel even at either end
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicks, drags and releases go to the track first, so dragging the slider never reaches
        // the slots.
        return track.mouseClicked(mouseX, mouseY, button) || super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return track.mouseDragged(mouseX, mouseY, button) || super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return track.mouseReleased(mouseX, mouseY, button) || super.method_25406(mouseX, mouseY, button);
    }

}
