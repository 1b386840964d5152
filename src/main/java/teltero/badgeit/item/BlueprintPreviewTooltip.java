package teltero.badgeit.item;

import teltero.badgeit.badge.BadgeLook;

import net.minecraft.class_5632;

/** The rendered badge drawn in a blueprint's hover tooltip preview. */
public record BlueprintPreviewTooltip(BadgeLook look) implements class_5632 {
}
