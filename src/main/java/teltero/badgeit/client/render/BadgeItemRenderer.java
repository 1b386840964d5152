package teltero.badgeit.client.render;

import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;

/**
 * Entry point for item rendering. All of the actual work lives in
 * {@link BadgeWorldRenderer}, shared with the placed-block renderers.
 */
public final class BadgeItemRenderer {

	private BadgeItemRenderer() {
	}

	public static void render(class_1799 stack, class_811 context,
							  class_4587 poseStack, class_4597 buffers, int light, int overlay) {
		// The glint follows the stack's foil state.
		BadgeWorldRenderer.drawEntry(BadgeWorldRenderer.entryFor(stack), poseStack, buffers, light, overlay,
				stack.method_7958());
	}

	/** Drops the cached badge textures, part icons and resource-pack textures. */
	public static void onResourceReload() {
		BadgeTextureCache.clear();
		PartIconCache.clear();
		ResourcePackTextureProvider.INSTANCE.clear();
	}

	/**
	 * Also drops textures synced from the server, which should not carry over to the next server,
	 * along with everything a resource reload clears.
	 */
	public static void onDisconnect() {
		onResourceReload();
		SyncedTextureProvider.INSTANCE.clear();
	}

}
