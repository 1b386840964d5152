// Stand-in for Minecraft 1.21.1's EntityModel (class_583): the model an entity is drawn with.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
}
