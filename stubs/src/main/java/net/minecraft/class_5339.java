// Stand-in for Minecraft 1.21.1's LootFunctionType (class_5339).
package net.minecraft;

public record class_5339<T extends class_117>(com.mojang.serialization.MapCodec<T> comp_1896) {
}
