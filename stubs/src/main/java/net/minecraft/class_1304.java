// Stand-in for Minecraft 1.21.1's EquipmentSlot (class_1304): the hand and armour slots an entity holds stacks in.
package net.minecraft;

public enum class_1304 {
    field_6173, field_6171, field_6172, field_6174 // MAINHAND, OFFHAND, LEGS, CHEST
}
