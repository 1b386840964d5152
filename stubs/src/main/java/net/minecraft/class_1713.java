// Stand-in for Minecraft 1.21.1's SlotActionType (class_1713): the kinds of menu slot click.
package net.minecraft;

/**
 * There is no QUICK_CRAFT (drag) constant here, unlike Minecraft's.
 */
public enum class_1713 {
    field_7790, // PICKUP: left (button 0) or right (button 1) click
    field_7794, // QUICK_MOVE: shift click
    field_7791, // SWAP: number key (button = hotbar slot 0-8, or 40 for the offhand)
    field_7796, // CLONE: creative middle click
    field_7795, // THROW: drop key (button 0 one item, 1 the stack)
    field_7793  // PICKUP_ALL: double click
}
