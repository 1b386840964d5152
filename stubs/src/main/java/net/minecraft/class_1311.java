// Stand-in for Minecraft 1.21.1's SpawnGroup (class_1311): the spawn group an entity type belongs to.
package net.minecraft;

public enum class_1311 {
    field_17715 // MISC
}
