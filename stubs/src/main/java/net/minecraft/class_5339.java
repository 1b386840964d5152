// Stand-in for Minecraft 1.21.1's LootFunctionType (class_5339): a registered loot function kind and the codec of its fields.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public record class_5339<T extends class_117>(MapCodec<T> comp_1896) {
}
