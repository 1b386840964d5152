/*
 * Provides the bag's container menu. Slot 0 is the display badge, visible only on page 0, the
 * cover. It is followed by eight paged slots and the 36 player inventory slots. Two synced data
 * values hold the open page and the page count; the two buttons step the page between 0 and pages.
 * The paged slots redirect every read and write to the container index of the open page. On the
 * server the container is loaded from a BagSource and every change writes it back whole. On the
 * client source is null and the container only mirrors the eight slots on screen.
 */
package teltero.badgeit.item.bag;

import java.util.Optional;

import teltero.badgeit.init.ModItems;
import teltero.badgeit.init.ModMenus;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import org.jetbrains.annotations.Nullable;

public class BadgeBagMenu extends class_1703 {
    public static final int DISPLAY_SLOT = 0;
    public static final int PAGE_START = 1;
    /**
     * PAGE_END and INV_END are exclusive. With PAGE_SIZE 8, the page slots are menu indices 1 to
     * 8, the main inventory 9 to 35 and the hotbar 36 to 44.
     */
    public static final int PAGE_END = PAGE_START + BagContents.PAGE_SIZE;
    private static final int INV_START = PAGE_END;
    private static final int HOTBAR_START = INV_START + 27;
    private static final int INV_END = HOTBAR_START + 9;
    public static final int BUTTON_PREVIOUS = 0;
    public static final int BUTTON_NEXT = 1;
    /**
     * Indices into data: index 0 is the open page (0 is the cover), index 1 is the page count.
     */
    private static final int DATA_PAGE = 0;
    private static final int DATA_PAGES = 1;

    /**
     * Null on the client, which switches off write-back, spill-over and validity checks there.
     */
    @Nullable
    private final BagSource source;
    private final class_1277 container;
    /**
     * Synced to the client by method_17360 at the end of the constructor, so page changes on the
     * server reach the screen.
     */
    private final class_3913 data = new class_3919(2);
    private final Optional<class_1767> color;
    /**
     * Player inventory index whose slot is locked, checked again in method_7593 for number-key
     * swaps.
     */
    private final int lockedSlot;

    /** Client side: built from the data sent when the bag was opened. */
    public BadgeBagMenu(int syncId, class_1661 inventory, BagOpenData openData) {
        // Always 9 slots (display plus one page), whatever openData.pages says. This is enough
        // because pageIndex pins the client to page 1.
        this(syncId, inventory, null, new class_1277(BagContents.sizeFor(BagContents.MIN_PAGES)),
                openData.pages(), openData.lockedSlot(), openData.color());
    }

    /** Server side: a live view onto the bag's stored contents. */
    public BadgeBagMenu(int syncId, class_1661 inventory, BagSource source) {
        this(syncId, inventory, source, new class_1277(source.read().size()),
                source.read().pages(), source.lockedSlot(), source.color());
        BagContents contents = source.read();
        // The container is filled before the listener below is added, so loading does not trigger
        // writes back to the source.
        for (int i = 0; i < contents.size(); i++) {
            this.container.method_5447(i, contents.items().get(i));
        }
        // Every change writes the full container and the current page count back through
        // BagContents.of, which copies each stack.
        this.container.method_5489(changed -> source.write(BagContents.of(pages(), this.container.method_54454())));
    }

    private BadgeBagMenu(int syncId, class_1661 inventory, @Nullable BagSource source,
                         class_1277 container, int pages, int lockedSlot, Optional<class_1767> color) {
        super(ModMenus.BADGE_BAG, syncId);
        this.source = source;
        this.container = container;
        this.color = color;
        this.lockedSlot = lockedSlot;
        // Every menu opens on the cover page.
        this.data.method_17391(DATA_PAGE, 0);
        this.data.method_17391(DATA_PAGES, pages);

        method_7621(new BagSlot(container, DISPLAY_SLOT, 80, 4) {
            @Override
            public boolean method_7682() {
                // The display slot is usable only on the cover page.
                return page() == 0;
            }
        });
        for (int i = 0; i < BagContents.PAGE_SIZE; i++) {
            // Four columns by two rows. For example, offset 5 gives x 53 + 18 = 71 and y 13 + 18 =
            // 31.
            method_7621(new PagedSlot(container, i, 53 + 18 * (i % 4), 13 + 18 * (i / 4)));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices 9 to 35, then the hotbar 0 to 8 below. Each slot compares
                // its own index with lockedSlot.
                method_7621(new LockableSlot(inventory, col + row * 9 + 9, 8 + col * 18, 69 + row * 18, lockedSlot));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new LockableSlot(inventory, col, 8 + col * 18, 127, lockedSlot));
        }
        method_17360(this.data);
    }

    public int page() {
        return this.data.method_17390(DATA_PAGE);
    }

    public int pages() {
        return this.data.method_17390(DATA_PAGES);
    }

    public Optional<class_1767> color() {
        return this.color;
    }

    private int pageIndex(int slotInPage) {
        // The page is floored at 1, so on the cover the paged slots still point at page 1 rather
        // than the display slot. For example, page 3, offset 2 gives 1 + 8 * 2 + 2 = 19.
        int page = this.source == null ? 1 : Math.max(1, page());
        return PAGE_START + BagContents.PAGE_SIZE * (page - 1) + slotInPage;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Pages run from 0 to pages(). A button that would leave that range, or an unknown id,
        // returns false.
        int page = page();
        if (id == BUTTON_PREVIOUS && page > 0) {
            this.data.method_17391(DATA_PAGE, page - 1);
            return true;
        }
        if (id == BUTTON_NEXT && page < pages()) {
            this.data.method_17391(DATA_PAGE, page + 1);
            return true;
        }
        return false;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        boolean moved;
        // Bag slots go to the player inventory, filled from the end. Non-badges move between the
        // main inventory and the hotbar. Badges go to the display slot on the cover, or otherwise
        // to the open page.
        if (index < INV_START) {
            moved = method_7616(stack, INV_START, INV_END, true);
        } else if (!stack.method_31574(ModItems.BADGE)) {
            moved = index < HOTBAR_START
                    ? method_7616(stack, HOTBAR_START, INV_END, false)
                    : method_7616(stack, INV_START, HOTBAR_START, false);
        } else {
            moved = page() == 0
                    ? method_7616(stack, DISPLAY_SLOT, PAGE_START, false)
                    : method_7616(stack, PAGE_START, PAGE_END, false);
            // A page is full: spill to any other page rather than refusing the stack.
            if (!stack.method_7960() && this.source != null) {
                moved |= storeAnywhere(stack);
            }
        }
        if (!moved) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        // The pre-move copy is returned only when the count actually dropped; otherwise it returns
        // field_8037.
        return stack.method_7947() == copy.method_7947() ? class_1799.field_8037 : copy;
    }

    private boolean storeAnywhere(class_1799 stack) {
        boolean moved = false;
        // Scans every container index from PAGE_START, including pages not on screen, and puts one
        // item in each empty slot, matching BagSlot's limit of 1. method_5447 fires the write-back
        // listener.
        for (int i = PAGE_START; i < this.container.method_5439() && !stack.method_7960(); i++) {
            if (this.container.method_5438(i).method_7960()) {
                this.container.method_5447(i, stack.method_7971(1));
                moved = true;
            }
        }
        return moved;
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        // A number key swaps with its hotbar slot, which the hovered slot's lock does not cover.
        if (action == class_1713.field_7791 && button == this.lockedSlot) {
            return;
        }
        super.method_7593(slotIndex, button, action, player);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The client menu never closes itself; on the server the source decides.
        return this.source == null || this.source.stillValid(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        if (this.source != null) {
            // Runs after super, letting the source react once the menu is closed.
            this.source.closed();
        }
    }

    /** A slot that only takes badges. */
    private static class BagSlot extends class_1735 {
        BagSlot(class_1277 container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            // Accepts only ModItems.BADGE, and only while the slot is active; method_7675 caps
            // each slot at one item.
            return method_7682() && stack.method_31574(ModItems.BADGE);
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return method_7682();
        }

        @Override
        public int method_7675() {
            return 1;
        }
    }

    /** A slot showing one slot of whichever page is open, or nothing on the cover. */
    private class PagedSlot extends BagSlot {
        private final int offset;

        PagedSlot(class_1277 container, int offset, int x, int y) {
            super(container, PAGE_START + offset, x, y);
            this.offset = offset;
        }

        @Override
        public boolean method_7682() {
            // Paged slots go inactive on the cover, leaving only the display slot.
            return BadgeBagMenu.this.page() > 0;
        }

        @Override
        public int method_34266() {
            // Slot index and every read and write below use pageIndex instead of the fixed index
            // given to super, so the same slot follows the open page.
            return BadgeBagMenu.this.pageIndex(this.offset);
        }

        @Override
        public class_1799 method_7677() {
            return this.field_7871.method_5438(BadgeBagMenu.this.pageIndex(this.offset));
        }

        @Override
        public boolean method_7681() {
            return !method_7677().method_7960();
        }

        @Override
        public void method_7673(class_1799 stack) {
            this.field_7871.method_5447(BadgeBagMenu.this.pageIndex(this.offset), stack);
            method_7668();
        }

        @Override
        public class_1799 method_7671(int amount) {
            return this.field_7871.method_5434(BadgeBagMenu.this.pageIndex(this.offset), amount);
        }
    }

    /** A player inventory slot that can be locked, so the open bag cannot be moved. */
    private static class LockableSlot extends class_1735 {
        private final boolean locked;

        LockableSlot(class_1661 inventory, int index, int x, int y, int lockedSlot) {
            super(inventory, index, x, y);
            // Fixed at construction: the slot matching lockedSlot refuses both taking and placing,
            // so the open bag cannot be moved.
            this.locked = index == lockedSlot;
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return !this.locked;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return !this.locked;
        }
    }
}
