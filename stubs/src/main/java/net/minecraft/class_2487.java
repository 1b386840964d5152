// Stand-in for Minecraft 1.21.1's NbtCompound (class_2487): a string-keyed map of tags with typed getters (missing or mistyped -> 0, "", empty).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {

    /**
     * Keys keep insertion order here; Minecraft's compound uses a HashMap with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return field_33260;
    }

    /** getKeys */
    public Set<String> method_10541() {
        return entries.keySet();
    }

    /** contains */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** get: the tag or null */
    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    /** put: returns the previous tag */
    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    /** remove */
    public void method_10551(String key) {
        entries.remove(key);
    }

    private class_2514 number(String key) {
        return entries.get(key) instanceof class_2514 number ? number : class_2481.method_23233((byte) 0);
    }

    /** getInt */
    public int method_10550(String key) {
        return number(key).method_10701();
    }

    /** putInt */
    public void method_10569(String key, int value) {
        entries.put(key, class_2497.method_23247(value));
    }

    /** getBoolean */
    public boolean method_10577(String key) {
        return number(key).method_10698() != 0;
    }

    /** putBoolean */
    public void method_10556(String key, boolean value) {
        entries.put(key, class_2481.method_23234(value));
    }

    /** getString */
    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.method_10714() : "";
    }

    /** putString */
    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    /** getCompound: the compound, or a new empty one (not stored) */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** getList(key, element type): the list if its elements have that type (or it is empty), else a new empty one */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type) ? list : new class_2499();
    }

    /** copy (deep) */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }

    @Override
    public class_2487 method_10707() {
        return method_10553();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && other.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return entries.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
