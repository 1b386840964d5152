// Stand-in for Minecraft 1.21.1's ButtonTextures (class_8666): the sprite of a button by enabled and focused state.
package net.minecraft;

public record class_8666(class_2960 enabled, class_2960 disabled, class_2960 enabledFocused, class_2960 disabledFocused) {

    public class_8666(class_2960 unfocused, class_2960 focused) {
        this(unfocused, unfocused, focused, focused);
    }

    /** get */
    public class_2960 method_52729(boolean enabled, boolean focused) {
        return enabled ? (focused ? enabledFocused : this.enabled) : (focused ? disabledFocused : disabled);
    }
}
