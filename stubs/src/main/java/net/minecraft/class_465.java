// Stand-in for Minecraft 1.21.1's HandledScreen (class_465): a screen over the client's copy of a menu: background,
// slots (the one under the mouse is focused and highlighted), labels, the item tooltip; clicks on slots run the
// server menu's click code through the interaction manager; closing closes the menu on both sides.
package net.minecraft;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;          // handler
    protected final class_2561 field_29347; // playerInventoryTitle
    protected int field_2792 = 176;        // backgroundWidth
    protected int field_2779 = 166;        // backgroundHeight
    protected int field_2776;              // x
    protected int field_2800;              // y
    protected @Nullable class_1735 field_2787; // focusedSlot

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
    }

    /** getScreenHandler */
    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682()) {
                method_2385(context, slot);
                if (overSlot(slot, mouseX, mouseY)) {
                    field_2787 = slot;
                    if (slot.method_51306()) {
                        method_33285(context, slot.field_7873, slot.field_7872, 0);
                    }
                }
            }
        }
        method_2388(context, mouseX, mouseY);
        class_1799 cursor = field_2797.method_34255();
        if (!cursor.method_7960()) {
            // The cursor stack is drawn without its count here; the game draws the count over it.
            context.method_51445(cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8);
        }
        context.method_51448().method_22909();
    }

    /** drawBackground */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** drawForeground: the title and the inventory's name. */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, 8, 6, 0x404040, false);
        context.method_51439(field_22793, field_29347, 8, field_2779 - 94, 0x404040, false);
    }

    /** drawSlot: its item and, above one, its count. */
    protected void method_2385(class_332 context, class_1735 slot) {
        class_1799 stack = slot.method_7677();
        context.method_51445(stack, slot.field_7873, slot.field_7872);
        // Only the count goes over the item here; the game also draws the durability bar and
        // cooldown.
        if (stack.method_7947() > 1) {
            String count = Integer.toString(stack.method_7947());
            context.method_51433(field_22793, count, slot.field_7873 + 17 - field_22793.method_1727(count), slot.field_7872 + 9, 0xFFFFFF, true);
        }
    }

    /** drawSlotHighlight */
    protected static void method_33285(class_332 context, int x, int y, int z) {
        context.method_25294(x, y, x + 16, y + 16, 0x80FFFFFF);
    }

    /** drawMouseoverTooltip: the focused slot's item tooltip while nothing is on the cursor. */
    protected void method_2380(class_332 context, int x, int y) {
        if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681()) {
            class_1799 stack = field_2787.method_7677();
            context.method_51437(field_22793, method_51454(stack), stack.method_32347(), x, y);
        }
    }

    /** getTooltipFromItem */
    protected List<class_2561> method_51454(class_1799 stack) {
        return stack.method_7950(class_1792.class_9635.field_51353, field_22787.field_1724, class_1836.field_41070);
    }

    /** isPointWithinBounds: (x, y) relative to the screen's corner, one pixel of slack around. */
    protected boolean method_2378(int x, int y, int width, int height, double mouseX, double mouseY) {
        mouseX -= field_2776;
        mouseY -= field_2800;
        return mouseX >= x - 1 && mouseX < x + width + 1 && mouseY >= y - 1 && mouseY < y + height + 1;
    }

    private boolean overSlot(class_1735 slot, double mouseX, double mouseY) {
        return method_2378(slot.field_7873, slot.field_7872, 16, 16, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        class_1735 slot = null;
        for (class_1735 s : field_2797.field_7761) {
            if (s.method_7682() && overSlot(s, mouseX, mouseY)) {
                slot = s;
            }
        }
        boolean outside = mouseX < field_2776 || mouseY < field_2800 || mouseX >= field_2776 + field_2792 || mouseY >= field_2800 + field_2779;
        int slotId = slot != null ? slot.field_7874 : outside ? -999 : -1;
        // Middle clicks, dragging across slots and double-click gathering do nothing here, unlike
        // the game.
        if (slotId == -1 || button > 1) {
            return false;
        }
        method_2383(slot, slotId, button, method_25442() && slot != null ? class_1713.field_7794 : class_1713.field_7790);
        return true;
    }

    /** onMouseClick: the click runs in the server's menu. */
    protected void method_2383(@Nullable class_1735 slot, int slotId, int button, class_1713 action) {
        field_22787.field_1761.method_2906(field_2797.field_7763, slotId, button, action, field_22787.field_1724);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Number keys and the drop key do nothing here, unlike the game.
        if (field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        return false;
    }

    /** close: the player closes the menu (telling the server), which closes the screen. */
    @Override
    public void method_25419() {
        if (field_22787.field_1724 != null) {
            field_22787.field_1724.method_7346();
        } else {
            super.method_25419();
        }
    }

    /** removed: the client's menu is closed. */
    @Override
    public void method_25432() {
        if (field_22787.field_1724 != null) {
            field_2797.method_7595(field_22787.field_1724);
        }
    }
}
