/*
 * Network message that carries the whole badge registry and the style cost table together. Each
 * field is encoded with its own codec through the registry-aware buffer, and the message travels
 * under the badgeit:registry_sync id.
 */
package teltero.badgeit.network;

import teltero.badgeit.badge.cost.StyleCosts;
import teltero.badgeit.badge.registry.BadgeRegistry;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BadgeRegistrySyncPayload(BadgeRegistry registry, StyleCosts styleCosts) implements class_8710 {

	/**
	 * Both sides must register this id for the payload to be routed.
	 */
	public static final class_8710.class_9154<BadgeRegistrySyncPayload> TYPE =
			new class_8710.class_9154(class_2960.method_60655("badgeit", "registry_sync"));
	public static final class_9139<class_9129, BadgeRegistrySyncPayload> STREAM_CODEC = class_9139.method_56435(
			class_9135.method_56368(BadgeRegistry.CODEC), BadgeRegistrySyncPayload::registry,
			class_9135.method_56368(StyleCosts.CODEC), BadgeRegistrySyncPayload::styleCosts,
			BadgeRegistrySyncPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
