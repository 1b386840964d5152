// Stand-in for Minecraft 1.21.1's ItemStack (class_1799): an item, a count and component changes over the item's defaults, with its codecs.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

public final class class_1799 implements class_9322 {

    public static final class_1799 field_8037 = new class_1799(null, 0, Map.of());

    /** Component changes saved as {"ns:id": value, "!ns:id": {}} (the "!" marks a removed default). */
    private static final Codec<Map<class_9331<?>, Optional<?>>> CHANGES_CODEC = new Codec<>() {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<class_9331<?>, Optional<?>> changes) {
            Map<String, T> out = new LinkedHashMap<>();
            for (Map.Entry<class_9331<?>, Optional<?>> change : changes.entrySet()) {
                class_9331<Object> type = (class_9331<Object>) change.getKey();
                if (type.method_57877()) {
                    continue;
                }
                String id = String.valueOf(class_7923.field_49658.method_10221(type));
                if (change.getValue().isEmpty()) {
                    out.put("!" + id, ops.createMap(Map.of()));
                    continue;
                }
                DataResult<T> value = type.method_57876().encodeStart(ops, change.getValue().get());
                if (value.result().isEmpty()) {
                    return DataResult.error(() -> id + ": " + value.error().get().message());
                }
                out.put(id, value.result().get());
            }
            return DataResult.success(ops.createMap(out));
        }

        public <T> DataResult<Map<class_9331<?>, Optional<?>>> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Map<class_9331<?>, Optional<?>> out = new LinkedHashMap<>();
                for (Map.Entry<String, T> entry : map.entrySet()) {
                    String key = entry.getKey();
                    boolean removed = key.startsWith("!");
                    class_2960 id = class_2960.method_12829(removed ? key.substring(1) : key);
                    class_9331<?> type = id == null ? null : class_7923.field_49658.method_17966(id).orElse(null);
                    if (type == null || type.method_57877()) {
                        return DataResult.error(() -> "Unknown data component " + key);
                    }
                    if (removed) {
                        out.put(type, Optional.empty());
                        continue;
                    }
                    DataResult<?> value = type.method_57876().parse(ops, entry.getValue());
                    if (value.result().isEmpty()) {
                        return DataResult.error(() -> key + ": " + value.error().get().message());
                    }
                    out.put(type, Optional.of(value.result().get()));
                }
                return DataResult.success(out);
            });
        }
    };

    private static final Codec<class_1792> ITEM_CODEC = class_7923.field_41178.method_39673().validate(item ->
            item == class_1802.field_8162 ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(item));

    /** MAP_CODEC: {id, count, components} of a non-empty stack. */
    public static final MapCodec<class_1799> field_51397 = RecordCodecBuilder.mapCodec(i -> i.group(
            ITEM_CODEC.fieldOf("id").forGetter(class_1799::method_7909),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(class_1799::method_7947),
            CHANGES_CODEC.optionalFieldOf("components", Map.of()).forGetter(stack -> stack.changes)
    ).apply(i, class_1799::new));
    /** CODEC: a non-empty stack. */
    public static final Codec<class_1799> field_24671 = field_51397.codec();
    /** OPTIONAL_CODEC: also the empty stack, written as {}. */
    public static final Codec<class_1799> field_49266 = RecordCodecBuilder.create(i -> i.group(
            ITEM_CODEC.optionalFieldOf("id").forGetter(stack -> stack.method_7960() ? Optional.empty() : Optional.of(stack.method_7909())),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(stack -> stack.method_7960() ? 1 : stack.method_7947()),
            CHANGES_CODEC.optionalFieldOf("components", Map.of()).forGetter(stack -> stack.changes)
    ).apply(i, (item, count, changes) -> item.map(it -> new class_1799(it, count, changes)).orElse(field_8037)));

    /** OPTIONAL_PACKET_CODEC: count (0 for empty), item id, then the changes of components that have a packet codec. */
    @SuppressWarnings("unchecked")
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56437((buf, stack) -> {
        class_9135.field_48550.encode(buf, stack.method_7960() ? 0 : stack.count);
        if (stack.method_7960()) {
            return;
        }
        // The item and each component type are written as id strings here, whereas Minecraft
        // writes raw registry ids and counts added and removed components separately, so these
        // bytes do not match the game's.
        class_9135.field_48554.encode(buf, class_7923.field_41178.method_10221(stack.item).toString());
        List<Map.Entry<class_9331<?>, Optional<?>>> sent = new ArrayList<>();
        stack.changes.entrySet().stream().filter(e -> e.getKey().method_58912() != null).forEach(sent::add);
        class_9135.field_48550.encode(buf, sent.size());
        for (Map.Entry<class_9331<?>, Optional<?>> change : sent) {
            class_9135.field_48554.encode(buf, class_7923.field_49658.method_10221(change.getKey()).toString());
            class_9135.field_48547.encode(buf, change.getValue().isPresent());
            change.getValue().ifPresent(value -> ((class_9139<class_9129, Object>) change.getKey().method_58912()).encode(buf, value));
        }
    }, buf -> {
        int count = class_9135.field_48550.decode(buf);
        if (count <= 0) {
            return field_8037;
        }
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(class_9135.field_48554.decode(buf)));
        Map<class_9331<?>, Optional<?>> changes = new LinkedHashMap<>();
        for (int n = class_9135.field_48550.decode(buf); n > 0; n--) {
            class_9331<?> type = class_7923.field_49658.method_10223(class_2960.method_60654(class_9135.field_48554.decode(buf)));
            changes.put(type, class_9135.field_48547.decode(buf)
                    ? Optional.of(((class_9139<class_9129, Object>) type.method_58912()).decode(buf)) : Optional.empty());
        }
        return new class_1799(item, count, changes);
    });
    /** OPTIONAL_LIST_PACKET_CODEC */
    public static final class_9139<class_9129, List<class_1799>> field_49269 = field_49268.method_56433(class_9135.method_56363());

    @Nullable
    private final class_1792 item;
    private int count;
    /** Changes over the item's default components: a value, or empty for a removed default. */
    private final Map<class_9331<?>, Optional<?>> changes;
    private final class_9323 components = new class_9323() {
        @SuppressWarnings("unchecked")
        public <T> T method_58694(class_9331<? extends T> type) {
            Optional<?> change = changes.get(type);
            return change != null ? (T) change.orElse(null) : defaults().method_58694(type);
        }

        public Set<class_9331<?>> method_57831() {
            Set<class_9331<?>> types = new LinkedHashSet<>(defaults().method_57831());
            changes.forEach((type, change) -> {
                if (change.isPresent()) {
                    types.add(type);
                } else {
                    types.remove(type);
                }
            });
            return types;
        }
    };

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, Map.of());
    }

    private class_1799(@Nullable class_1792 item, int count, Map<class_9331<?>, Optional<?>> changes) {
        this.item = item;
        this.count = count;
        this.changes = new LinkedHashMap<>(changes);
    }

    private class_9323 defaults() {
        return item == null ? class_9323.field_49584 : item.method_57347();
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** capCount: trims the count down to the given maximum. */
    public void method_58408(int max) {
        if (!method_7960() && count > max) {
            method_7939(max);
        }
    }

    public int method_7914() {
        // This reads the item's own setting rather than the stack's max stack size component,
        // which Minecraft uses, so a component change on a stack leaves its limit as the item set
        // it.
        return method_7909().method_7882();
    }

    public boolean method_7946() {
        // Only the max count is checked here; Minecraft also treats a damaged stack of a
        // damageable item as not stackable.
        return method_7914() > 1;
    }

    /** split: takes up to amount off this stack into a new one. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_46651(taken);
        method_7934(taken);
        return part;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, changes);
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    // ---- components

    @Override
    public class_9323 method_57353() {
        return components;
    }

    /** set: returns the previous value; a null value removes the component. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, @Nullable T value) {
        if (this == field_8037) {
            return null;
        }
        T previous = (T) components.method_58694(type);
        if (Objects.equals(value, defaults().method_58694(type))) {
            changes.remove(type);
        } else {
            changes.put(type, Optional.ofNullable(value));
        }
        return previous;
    }

    /** remove: returns the removed value. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        T previous = components.method_58694(type);
        if (this != field_8037) {
            if (defaults().method_57832(type)) {
                changes.put(type, Optional.empty());
            } else {
                changes.remove(type);
            }
        }
        return previous;
    }

    /** applyComponentsFrom: sets every component of the map on this stack. */
    @SuppressWarnings("unchecked")
    public void method_57365(class_9323 map) {
        map.method_57831().forEach(type -> method_57379((class_9331<Object>) type, map.method_58694(type)));
    }

    // ---- comparisons

    /** areItemsEqual: same item, components not compared. */
    public static boolean method_7984(class_1799 left, class_1799 right) {
        return left.method_31574(right.method_7909());
    }

    /** areItemsAndComponentsEqual */
    public static boolean method_31577(class_1799 left, class_1799 right) {
        if (!left.method_31574(right.method_7909())) {
            return false;
        }
        return left.method_7960() && right.method_7960() || left.changes.equals(right.changes);
    }

    /** areEqual: item, components and count. */
    public static boolean method_7973(class_1799 left, class_1799 right) {
        return left.method_7947() == right.method_7947() && method_31577(left, right);
    }

    // ---- names, tooltips, hooks

    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_7864(this);
    }

    public class_1814 method_7932() {
        // Only the rarity component is read here; Minecraft also raises the rarity of an enchanted
        // stack, for example common or uncommon to rare.
        return method_57825(class_9334.field_50073, class_1814.field_8906);
    }

    public boolean method_7958() {
        Boolean glint = method_57824(class_9334.field_49641);
        return glint != null ? glint : method_7909().method_7886(this);
    }

    public Optional<class_5632> method_32347() {
        return method_7909().method_32346(this);
    }

    /** getTooltip: the name coloured by rarity, the item's lines, and the id in advanced mode. */
    public List<class_2561> method_7950(class_1792.class_9635 context, @Nullable class_1657 player, class_1836 type) {
        // Only the name, the item's own lines and, in advanced mode, the id are listed; Minecraft
        // also adds lines from components such as lore, enchantments and attribute modifiers.
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43473().method_10852(method_7964()).method_27692(method_7932().method_58413()));
        method_7909().method_7851(this, context, lines, type);
        if (type.method_8035()) {
            lines.add(class_2561.method_43470(String.valueOf(class_7923.field_41178.method_10221(method_7909()))).method_27692(class_124.field_1063));
        }
        return lines;
    }

    /** use: the held item's use hook. */
    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    /** useOnBlock: the item's hook for a click on a block face. */
    public class_1269 method_7981(class_1838 context) {
        // This goes straight to the item; Minecraft first checks adventure-mode placement rules
        // against the player's abilities and, when the use is accepted, adds it to the player's
        // statistics.
        return method_7909().method_7884(context);
    }

    // ---- NBT

    /** encode: a non-empty stack as NBT. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        return field_24671.encodeStart(registries.method_57093(class_2509.field_11560), this).getOrThrow(IllegalStateException::new);
    }

    /** encodeAllowEmpty: an empty compound for the empty stack. */
    public class_2520 method_57375(class_7225.class_7874 registries) {
        return method_7960() ? new class_2487() : method_57358(registries);
    }

    /** fromNbt */
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        // Invalid data gives an empty result here with nothing logged, whereas Minecraft logs the
        // parse error.
        return field_24671.parse(registries.method_57093(class_2509.field_11560), nbt).result();
    }

    /** fromNbtOrEmpty */
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        return nbt.method_10545("id") ? method_57360(registries, nbt).orElse(field_8037) : field_8037;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
