// Stand-in for Moonlight's WoodType: a wood (id like minecraft:oak) and the ids of the blocks made from it, by child name ("planks", "log", "slab").
package net.mehvahdjukaar.moonlight.api.set.wood;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;
import org.jetbrains.annotations.Nullable;

public class WoodType {

    private final class_2960 id;
    private final Map<String, class_2960> children;

    public WoodType(class_2960 id, Map<String, class_2960> children) {
        this.id = id;
        this.children = Map.copyOf(children);
    }

    /** A wood whose children are named <namespace>:<name>_<child>. */
    public static WoodType of(String namespace, String name, String... children) {
        Map<String, class_2960> map = new LinkedHashMap<>();
        for (String child : children) {
            map.put(child, class_2960.method_60655(namespace, name + "_" + child));
        }
        return new WoodType(class_2960.method_60655(namespace, name), map);
    }

    public String getNamespace() {
        return id.method_12836();
    }

    public String getTypeName() {
        return id.method_12832();
    }

    @Nullable
    public class_2960 getChild(String name) {
        return children.get(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WoodType other && other.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
