// Stand-in for Minecraft 1.21.1's CommandRegistryAccess (class_7157): the registries commands are built against.
package net.minecraft;

public final class class_7157 {
    private final class_7225.class_7874 registries;

    private class_7157(class_7225.class_7874 registries) {
        this.registries = registries;
    }

    public static class_7157 method_46722(class_7225.class_7874 registries) {
        return new class_7157(registries);
    }

    public class_7225.class_7874 registries() {
        return registries;
    }
}
