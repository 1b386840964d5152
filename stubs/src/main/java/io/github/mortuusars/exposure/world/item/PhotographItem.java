// Stand-in for Exposure's PhotographItem: the photograph item (a sheet that can be pinned; its picture is drawn by the photograph renderer).
package io.github.mortuusars.exposure.world.item;

import net.minecraft.class_1792;

public class PhotographItem extends class_1792 {

    public PhotographItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
