/*
 * Defines the forge block: a horizontally facing block whose state holds only FACING and which
 * owns a BadgeForgeBlockEntity. Placement turns it back toward the placer, and its outline shape
 * is looked up per facing. Using it on the server opens a BadgeForgeMenu bound to that block
 * entity and this position. Replacing it with another block drops the block entity's contents
 * before the usual removal runs.
 */
package teltero.badgeit.block.forge;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import teltero.badgeit.block.FacingShapes;
import teltero.badgeit.platform.Services;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3902;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9139;

public class BadgeForgeBlock extends class_2237 {
    public static final class_2753 FACING = class_2383.field_11177;
    /**
     * Boxes are in sixteenths of a block; the map is keyed by the state's FACING, so every facing
     * must have an entry or method_9530 gets null.
     */
    private static final Map<class_2350, class_265> SHAPES = FacingShapes.of(
            new double[]{3.0, 0.0, 0.0, 13.0, 4.0, 16.0},
            new double[]{4.0, 4.0, 1.0, 12.0, 16.0, 5.0},
            new double[]{4.0, 12.0, 5.0, 12.0, 16.0, 13.0});
    public static final MapCodec<BadgeForgeBlock> CODEC = method_54094(BadgeForgeBlock::new);

    public BadgeForgeBlock(class_4970.class_2251 properties) {
        super(properties);
        // Until placement picks a facing, the default state faces north.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BadgeForgeBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPES.get(state.method_11654(FACING));
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The opposite of the player's horizontal facing, so the front looks back at whoever
        // placed it.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only the server opens the menu; the client side returns success without opening
        // anything.
        if (player instanceof class_3222 serverPlayer) {
            if (level.method_8321(pos) instanceof BadgeForgeBlockEntity forge) {
                class_3914 access = class_3914.method_17392(level, pos);
                // The payload is an empty unit value, so the client rebuilds the menu from the
                // sync id and inventory alone.
                Services.PLATFORM.openMenu(serverPlayer, class_2561.method_43471("gui.badgeit.forge.title"),
                        (syncId, inventory, p) -> new BadgeForgeMenu(syncId, inventory, forge, access),
                        class_3902.field_17274, class_9139.method_56431(class_3902.field_17274));
                return class_1269.field_21466;
            }
            // No forge block entity at this position: the use passes on.
            return class_1269.field_5811;
        }
        return class_1269.field_5812;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // A state change to the same block, such as a new facing, keeps the contents.
        if (!state.method_27852(newState.method_26204()) && level.method_8321(pos) instanceof BadgeForgeBlockEntity forge)
            class_1264.method_5451(level, pos, forge);
        // The drop happens first, while the block entity can still be read.
        super.method_9536(state, level, pos, newState, movedByPiston);
    }
}
