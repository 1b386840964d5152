// Stand-in for Minecraft 1.21.1's LootCondition (class_5341).
package net.minecraft;

public interface class_5341 extends java.util.function.Predicate<class_47> {
}
