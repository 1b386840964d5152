package teltero.badgeit.badge.registry;

import java.util.Map;

import net.minecraft.class_2960;

/**
 * The datapack texture overrides: resource location -> raw png bytes, with their total size.
 */
public record BadgeTexturePack(Map<class_2960, byte[]> files, long totalBytes) {

	public static final BadgeTexturePack EMPTY = new BadgeTexturePack(Map.of(), 0);

	public BadgeTexturePack {
		// Copies the map but not the byte arrays inside it, so the bytes can still be changed
		// through another reference.
		files = Map.copyOf(files);
	}

	public int size() {
		return files.size();
	}
}
