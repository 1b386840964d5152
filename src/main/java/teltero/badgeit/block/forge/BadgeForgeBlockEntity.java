package teltero.badgeit.block.forge;

import java.util.Optional;
import java.util.stream.IntStream;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.cost.BadgeCostCalculator;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.badge.registry.BadgeRegistry;
import teltero.badgeit.init.ModBlockEntities;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * The forge's inventory: slot 0 holds the blueprint, the slots after it the grid.
 * The recipe is not stored. {@link #plan()} works it out on the server from the
 * blueprint.
 */
public class BadgeForgeBlockEntity extends class_2586 implements class_1278 {
    public static final int BLUEPRINT = 0;
    public static final int GRID_START = 1;
    public static final int SIZE = 65;

    private static final int[] GRID_SLOTS = IntStream.range(GRID_START, SIZE).toArray();

    private final class_2371<class_1799> items = class_2371.method_10213(SIZE, class_1799.field_8037);

    /** Bumped on every change, comparable with {@link BadgeForgeMenu#seenRevision}. */
    private int revision;

    /** Lazily computed, because it needs the server. */
    private @Nullable BadgeForgePlan plan;

    /**
     * The fewest recipes' worth any grid section holds, or {@code -1} when not yet
     * counted since the last change. Automation may only feed a section that is not
     * ahead of it.
     */
    private int leastRecipes = -1;

    /**
     * The game tick in which a section ahead of the others was refused, or {@code -1}.
     * Refusals hold only within that tick.
     */
    private long refusedAt = -1;

    /** Memo for {@link #isComplete}, redone after a change to the forge or to the client's badges. */
    private @Nullable Boolean complete;
    private @Nullable BadgeRegistry completeRegistry;

    public BadgeForgeBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BADGE_FORGE, pos, state);
    }

    public class_1799 blueprint() {
        return items.get(BLUEPRINT);
    }

    public Optional<BadgeDesign> blueprintDesign() {
        return BadgeForgePlan.designOf(blueprint());
    }

    public boolean gridEmpty() {
        for (int i = GRID_START; i < SIZE; i++)
            if (!items.get(i).method_7960()) return false;
        return true;
    }

    public int revision() {
        return revision;
    }

    public BadgeForgePlan plan() {
        if (plan == null) {
            var server = field_11863 == null ? null : field_11863.method_8503();
            // Without a server nothing is cached, so the plan is tried again on the next call
            // instead of sticking at EMPTY.
            if (server == null) return BadgeForgePlan.EMPTY;
            var blueprint = blueprint();
            var before = blueprint.method_57824(ModDataComponents.BADGE_DESIGN);
            // The plan is stored before the change check, so sendUpdate() runs with the new plan
            // already cached.
            plan = BadgeForgePlan.compute(server, blueprint);
            // Computing the plan may have rewritten the blueprint's design; send that change.
            if (before != null && !before.equals(blueprint.method_57824(ModDataComponents.BADGE_DESIGN))) {
                // This calls the parent's setChanged rather than this class's override, because
                // the override would clear the plan just computed.
                super.method_5431();
                revision++;
                sendUpdate();
            }
        }
        return plan;
    }

    public void invalidatePlan() {
        // leastRecipes is counted against the old plan's cost, so it must be reset together with
        // the plan.
        plan = null;
        leastRecipes = -1;
    }

    /** Whether the plan takes this stack in the given grid section. */
    private boolean acceptsInGrid(int kind, class_1799 stack) {
        return plan().acceptsInGrid(kind, stack);
    }

    /**
     * Whether this section holds more recipes than the emptiest one, refused only
     * within a single tick. Updates {@link #refusedAt}, so call it only when about to accept.
     */
    private boolean aheadOfRecipe(int kind) {
        var plan = plan();
        if (plan.cost().isEmpty()) return false;
        var cost = plan.cost().get();
        // The count is cached until the next change; a value of -1 means it has not been counted
        // since.
        if (leastRecipes < 0) leastRecipes = cost.leastRecipesHeld(this, GRID_START);
        // A section at or below the emptiest count is always accepted, and this never touches
        // refusedAt.
        if (cost.recipesHeld(this, GRID_START, kind) <= leastRecipes) return false;

        // Without a level the tick is taken as 0, so every refusal in that state falls within the
        // same "tick".
        var now = field_11863 == null ? 0 : field_11863.method_8510();
        // A refusal recorded in an earlier tick lets this section through. It goes one section
        // ahead, and refusals then start again from the next tick.
        if (refusedAt >= 0 && refusedAt != now) return false;
        refusedAt = now;
        return true;
    }

    /** Whether the grid holds everything the blueprint's cost asks for, by the client's registry. */
    public boolean isComplete() {
        var registry = BadgeRegistries.client();
        // The memo is keyed on the registry instance, so a new client registry object forces a
        // recount even when nothing else has changed.
        if (complete == null || completeRegistry != registry) {
            complete = blueprintDesign()
                    .flatMap(design -> BadgeCostCalculator.compute(
                            design.look(), design.style(), BadgeRegistries.clientStyleCosts(), registry))
                    .map(cost -> !cost.kinds().isEmpty() && cost.missing(this, GRID_START).isEmpty())
                    .orElse(false);
            completeRegistry = registry;
        }
        return complete;
    }

    @Override
    public void method_5431() {
        super.method_5431();
        revision++;
        plan = null;
        leastRecipes = -1;
        // A change clears the one-tick refusal, so a section refused earlier may be fed again
        // right away.
        refusedAt = -1;
        complete = null;
        sendUpdate();
    }

    private void sendUpdate() {
        if (field_11863 != null && !field_11863.method_8608())
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
    }

    @Override
    public int method_5439() {
        return SIZE;
    }

    @Override
    public boolean method_5442() {
        return items.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        var result = class_1262.method_5430(items, slot, amount);
        if (!result.method_7960()) method_5431();
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // Unlike method_5434, this does not call method_5431, so revision and the cached plan stay
        // as they are.
        return class_1262.method_5428(items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The stack is stored before it is capped, so the slot holds the same object that gets
        // trimmed.
        items.set(slot, stack);
        // Cap the stack at what the slot holds
        stack.method_58408(method_58350(stack));
        method_5431();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        if (slot == BLUEPRINT) return stack.method_31574(ModItems.BLUEPRINT) && stack.method_57826(ModDataComponents.BADGE_DESIGN);
        // Grid slots map to plan sections by offset; slot 1 is section 0 and slot 64 is section
        // 63.
        return acceptsInGrid(slot - GRID_START, stack);
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        items.clear();
        method_5431();
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // Only the grid is reachable, from every side.
        return GRID_SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 side) {
        // Sections are fed evenly: one ahead of the emptiest waits.
        return slot >= GRID_START && method_5437(slot, stack) && !aheadOfRecipe(slot - GRID_START);
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        // Nothing is taken out by automation.
        return false;
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, items, registries);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        items.clear();
        class_1262.method_5429(tag, items, registries);
        // New contents: drop what was worked out from the old ones
        revision++;
        plan = null;
        leastRecipes = -1;
        complete = null;
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The update tag carries the full saved data, so clients receive the whole inventory,
        // blueprint included.
        return method_38244(registries);
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
