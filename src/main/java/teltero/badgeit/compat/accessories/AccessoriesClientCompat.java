/*
 * Client-side hookup for Accessories: init binds a renderer factory to the badge item and another
 * to the badge bag item so equipped stacks are drawn, then logs it.
 */
package teltero.badgeit.compat.accessories;

import io.wispforest.accessories.api.client.AccessoriesRendererRegistry;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.init.ModItems;

public final class AccessoriesClientCompat {

    private AccessoriesClientCompat() {
    }

    public static void init() {
        AccessoriesRendererRegistry.registerRenderer(ModItems.BADGE, BadgeSlotRenderer::new);
        AccessoriesRendererRegistry.registerRenderer(ModItems.BADGE_BAG, BadgeBagAccessoryRenderer::new);
        BadgeIt.LOGGER.info("Registered the badge and badge bag accessory renderers");
    }
}
