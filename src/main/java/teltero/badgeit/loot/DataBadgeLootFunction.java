/*
 * Loot function set up with a badge id. When loot is rolled, it looks the id up in the server
 * badge registry and returns a newly minted data badge in place of the rolled stack. If the id is
 * unknown, it returns the stack unchanged and logs a warning the first time that id is seen.
 */
package teltero.badgeit.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.badge.DataBadgeMinter;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.badge.registry.DataBadgeDefinition;
import teltero.badgeit.init.ModLootFunctions;

import net.minecraft.class_120;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_47;
import net.minecraft.class_5339;
import net.minecraft.class_5341;

/** Mints a data badge from the named definition; an unknown definition leaves the stack unchanged. */
public final class DataBadgeLootFunction extends class_120 {

	/**
	 * Reads the shared loot condition list plus a required "badge" id field.
	 */
	public static final MapCodec<DataBadgeLootFunction> CODEC = RecordCodecBuilder.mapCodec(instance ->
			method_53344(instance)
					.and(class_2960.field_25139.fieldOf("badge").forGetter(function -> function.badge))
					.apply(instance, DataBadgeLootFunction::new));
	/**
	 * Shared by every instance and thread, so each unknown id is logged once per process rather
	 * than on every roll.
	 */
	private static final Set<class_2960> WARNED = Collections.synchronizedSet(new HashSet<>());

	private final class_2960 badge;

	private DataBadgeLootFunction(List<class_5341> conditions, class_2960 badge) {
		super(conditions);
		this.badge = badge;
	}

	@Override
	public class_5339<DataBadgeLootFunction> method_29321() {
		return ModLootFunctions.DATA_BADGE;
	}

	@Override
	protected class_1799 method_522(class_1799 stack, class_47 context) {
		DataBadgeDefinition definition = BadgeRegistries.server().dataBadge(badge).orElse(null);
		if (definition == null) {
			// add returns true only the first time an id is added, and that gates the warning.
			if (WARNED.add(badge)) {
				BadgeIt.LOGGER.warn("Loot function badgeit:data_badge references unknown data badge {}", badge);
			}
			return stack;
		}
		// The count comes from the rolled stack but is at least 1, so a zero-count stack still
		// asks for one badge. Only the first stack of the minted list is returned; e.g. a count of
		// 3 calls mint with 3 and keeps element 0.
		return DataBadgeMinter.mint(
				context.method_299().method_8503(), definition, Math.max(1, stack.method_7947())).get(0);
	}
}
