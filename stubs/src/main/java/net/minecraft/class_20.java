// Stand-in for Minecraft 1.21.1's MapDecoration (class_20): a marker on a map (type id, position, rotation, optional name).
package net.minecraft;

import java.util.Optional;

public record class_20(class_2960 type, byte x, byte z, byte rotation, Optional<class_2561> name) {
}
