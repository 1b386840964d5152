// Stand-in for Minecraft 1.21.1's PlayerManager (class_3324): the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class class_3324 {

    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public @Nullable class_3222 method_14566(String name) {
        return players.stream().filter(p -> p.method_7334().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
