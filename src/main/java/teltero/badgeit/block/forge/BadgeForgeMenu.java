package teltero.badgeit.block.forge;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeStacks;
import teltero.badgeit.badge.PlayerRef;
import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.badge.db.DesignRecord;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.init.ModMenus;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_3919;

import org.jetbrains.annotations.Nullable;

public class BadgeForgeMenu extends class_1703 {
    public static final int BLUEPRINT_SLOT = 0;
    public static final int GRID_START = 1;
    public static final int GRID_SIZE = 64;
    /**
     * Slot index 65 comes after the blueprint at 0 and the grid at 1 to 64; this matches the block
     * entity's 65-slot container.
     */
    public static final int RESULT_SLOT = GRID_START + GRID_SIZE;

    private static final int INV_START = RESULT_SLOT + 1;
    private static final int HOTBAR_START = INV_START + 27;
    /**
     * The player inventory takes slots 66 to 92 and the hotbar 93 to 101; INV_END is exclusive.
     */
    private static final int INV_END = HOTBAR_START + 9;

    // The grid is one row of slots.
    public static final int STRIP_SLOT_Y = 45;
    public static final int STRIP_SLOT_X = 8;
    public static final int STRIP_SLOT_STEP = 18;

    private static final int DATA_STATUS = 0;
    private static final int DATA_REMAINING = 1;
    /**
     * Roughly once a second at 20 ticks per second, the server recomputes even when the revision
     * has not changed.
     */
    private static final int REFRESH_TICKS = 20;

    private final class_3914 access;
    private final class_1657 player;

    /** Null on the client, whose container is a stand-in. */
    private final @Nullable BadgeForgeBlockEntity forge;
    private final class_1263 container;
    private final class_1731 result = new class_1731();
    /**
     * Two ints, status and remaining, are synced so the client can rebuild its plan without the
     * server.
     */
    private final class_3913 data = new class_3919(2);

    private BadgeForgePlan plan = BadgeForgePlan.EMPTY;
    private int seenRevision = -1;
    private int ticks;

    /** Client-side: a stand-in for the server's block entity, filled from the slots. */
    public BadgeForgeMenu(int syncId, class_1661 inventory) {
        // The same size as the block entity's container, so slot indices line up on both sides.
        this(syncId, inventory, null, new class_1277(BadgeForgeBlockEntity.SIZE), class_3914.field_17304);
        ((class_1277) container).method_5489(c -> recompute());
    }

    public BadgeForgeMenu(int syncId, class_1661 inventory, BadgeForgeBlockEntity forge, class_3914 access) {
        this(syncId, inventory, forge, forge, access);
    }

    private BadgeForgeMenu(int syncId, class_1661 inventory, @Nullable BadgeForgeBlockEntity forge, class_1263 forgeContainer, class_3914 access) {
        super(ModMenus.BADGE_FORGE, syncId);
        this.access = access;
        this.player = inventory.field_7546;
        this.forge = forge;
        this.container = forgeContainer;

        method_7621(new class_1735(container, BLUEPRINT_SLOT, 44, 13) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(ModItems.BLUEPRINT) && stack.method_57826(ModDataComponents.BADGE_DESIGN);
            }

            @Override
            public boolean method_7674(class_1657 p) {
                // The blueprint stays while the grid holds anything.
                return BadgeForgeMenu.this.gridEmpty();
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });

        for (int kind = 0; kind < GRID_SIZE; kind++)
            method_7621(new StripSlot(container, kind));

        method_7621(new BadgeForgeResultSlot(this, result, 0, 116, 13));

        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++)
            method_7621(new class_1735(inventory, col, 8 + col * 18, 142));

        method_17360(data);
        recompute();
    }

    /** A grid slot for one section of the recipe, active only while the plan has that many kinds. */
    public class StripSlot extends class_1735 {
        private final int kind;

        StripSlot(class_1263 container, int kind) {
            // Each section sits 18 pixels right of the previous one; section 3 is at x = 8 + 54 =
            // 62.
            super(container, GRID_START + kind, STRIP_SLOT_X + STRIP_SLOT_STEP * kind, STRIP_SLOT_Y);
            this.kind = kind;
        }

        public int kind() {
            return kind;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return plan.acceptsInGrid(kind, stack);
        }

        @Override
        public boolean method_7682() {
            // Slots past the plan's kind count are hidden, and so they cannot be clicked.
            return kind < plan.kinds().size();
        }

        @Override
        public boolean method_51306() {
            return false;
        }
    }

    @Override
    public void method_7606(int id, int value) {
        super.method_7606(id, value);
        // Status and remaining count arrive through the data slots
        recompute();
    }

    @Override
    public void method_7623() {
        // ++ticks only advances when the revision has not changed, because || short-circuits.
        if (forge != null && (forge.revision() != seenRevision || ++ticks % REFRESH_TICKS == 0)) {
            // Recompute when the forge changed, and every so often anyway.
            forge.invalidatePlan();
            recompute();
        }
        super.method_7623();
    }

    public BadgeForgePlan plan() {
        return plan;
    }

    public class_1263 container() {
        return container;
    }

    /** Whether every grid slot is empty; the stand-in has no block to ask. */
    public boolean gridEmpty() {
        for (int i = GRID_START; i < RESULT_SLOT; i++)
            if (!container.method_5438(i).method_7960()) return false;
        return true;
    }

    /** Works on the client too, from the synced plan. */
    public boolean canCraft() {
        return plan.status() == BadgeForgePlan.ForgeStatus.OK
                && plan.cost().map(cost -> cost.missing(container, GRID_START).isEmpty()).orElse(false);
    }

    private void recompute() {
        if (forge == null) {
            plan = BadgeForgePlan.client(container.method_5438(BLUEPRINT_SLOT),
                    BadgeForgePlan.ForgeStatus.byOrdinal(data.method_17390(DATA_STATUS)), data.method_17390(DATA_REMAINING));
            return;
        }

        plan = forge.plan();
        seenRevision = forge.revision();
        data.method_17391(DATA_STATUS, plan.status().ordinal());
        data.method_17391(DATA_REMAINING, plan.remaining());
        // The preview is shown only when a craft is possible, so preview() can rely on the
        // blueprint being present.
        result.method_5447(0, canCraft() ? preview() : class_1799.field_8037);
    }

    /** The badge a craft would make now, shown in the result slot. */
    private class_1799 preview() {
        var design = plan.blueprint().orElseThrow();
        // The edition number is what the next copy would get; for example, with a size of 10 and 3
        // remaining, it is 10 - 3 + 1 = 8.
        var number = design.editionSize().map(size -> size - plan.remaining() + 1);
        // This cast holds because recompute() reaches this point only on the server, where forge
        // is non-null.
        return BadgeStacks.badge(design.withCreator(PlayerRef.of((class_3222) player), number));
    }

    /**
     * Spends one recipe from the grid and mints the next copy of the design, or
     * returns empty when that cannot be done.
     */
    class_1799 craftOne(class_3222 crafter) {
        var design = plan.blueprint().orElse(null);
        if (design == null || !canCraft()) return class_1799.field_8037;

        var db = BadgeDesignDatabase.get(crafter.field_13995);
        var record = db.find(design.designId()).filter(DesignRecord::hasSlotLeft).orElse(null);
        // The recipe is checked before the grid is touched, so a refused mint consumes nothing.
        if (record == null) return class_1799.field_8037; // no edition slot left

        for (int i = 0; i < plan.kinds().size(); i++)
            container.method_5434(GRID_START + i, plan.kinds().get(i).method_7947());

        var minted = db.mint(record, crafter.method_5667());
        // The minted copy's number is the running minted count, and it is present only for limited
        // editions.
        var number = minted.editionSize().map(size -> minted.mintedCount());
        // The grid has changed, so the plan and preview are refreshed before the next craft in a
        // shift-click loop.
        recompute();
        return BadgeStacks.badge(BadgeDesign.badgeOf(minted, PlayerRef.of(crafter), number));
    }

    /** Called by the result slot when a badge is taken: mints the badge it stands for. */
    void onResultTaken(class_1657 taker, class_1799 taken) {
        if (taker instanceof class_3222 crafter) {
            var made = craftOne(crafter);
            if (made.method_7960()) {
                // The design could not be minted between the preview and the take: void the taken stack.
                BadgeIt.LOGGER.warn("Refused a badge to {}: the design could not be minted any more",
                        crafter.method_7334().getName());
                // The taken stack is emptied so no unminted badge leaves the menu.
                taken.method_7939(0);
                recompute();
                return;
            }
            // The taken stack carries the minted design.
            taken.method_57379(ModDataComponents.BADGE_DESIGN, made.method_57824(ModDataComponents.BADGE_DESIGN));
            crafter.method_37908().method_8396(null, crafter.method_24515(),
                    class_3417.field_22463, class_3419.field_15245, 1f, 1f);
            return;
        }
        recompute();
    }

    @Override
    public class_1799 method_7601(class_1657 p, int index) {
        if (index == RESULT_SLOT) {
            if (p instanceof class_3222 crafter) {
                // Shift-clicking crafts repeatedly until a recipe is missing, minting fails, or
                // the inventory is full.
                while (canCraft()) {
                    var made = craftOne(crafter);
                    if (made.method_7960()) break;
                    // The last flag fills from the hotbar end first, as for crafted output.
                    if (!method_7616(made, INV_START, INV_END, true)) {
                        crafter.method_7328(made, false); // a full inventory drops it instead
                        break;
                    }
                }
                crafter.method_37908().method_8396(null, crafter.method_24515(),
                        class_3417.field_22463, class_3419.field_15245, 1f, 1f);
            }
            return class_1799.field_8037;
        }

        // The blueprint stays while the grid holds anything.
        if (index == BLUEPRINT_SLOT && !gridEmpty()) return class_1799.field_8037;

        var slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;

        var stack = slot.method_7677();
        var copy = stack.method_7972();
        boolean moved;
        if (index < INV_START) {
            moved = method_7616(stack, INV_START, INV_END, true);
        } else {
            moved = moveToRecipe(stack)
                    || (index < HOTBAR_START
                            ? method_7616(stack, HOTBAR_START, INV_END, false)
                            : method_7616(stack, INV_START, HOTBAR_START, false));
        }
        if (!moved) return class_1799.field_8037;

        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        // The copy is returned only when something moved, which tells the caller's loop whether to
        // try again.
        return stack.method_7947() == copy.method_7947() ? class_1799.field_8037 : copy;
    }

    /** Only into the slots that want it. */
    private boolean moveToRecipe(class_1799 stack) {
        if (stack.method_31574(ModItems.BLUEPRINT)) return method_7616(stack, BLUEPRINT_SLOT, GRID_START, false);
        var kinds = plan.kinds();
        // Stacks go only to the first section whose kind is the same item, as the grid slots take.
        for (int i = 0; i < kinds.size(); i++)
            if (class_1799.method_7984(stack, kinds.get(i)))
                return method_7616(stack, GRID_START + i, GRID_START + i + 1, false);
        return false;
    }

    @Override
    public boolean method_7597(class_1657 p) {
        return method_17695(access, p, ModBlocks.MANUFACTURING_STATION);
    }
}
