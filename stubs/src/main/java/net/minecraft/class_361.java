// Stand-in for Minecraft 1.21.1's ToggleButtonWidget (class_361): a toggled/untoggled sprite, highlighted while hovered.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Draws the sprite textures picks for toggled and selected(); with no textures set, nothing.
 */
public class class_361 extends class_339 {
    private boolean toggled;
    private @Nullable class_8666 textures;

    public class_361(int x, int y, int width, int height, boolean toggled) {
        super(x, y, width, height, class_2561.method_43473());
        this.toggled = toggled;
    }

    /** setTextures */
    public void method_1962(class_8666 textures) {
        this.textures = textures;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (textures != null) {
            context.method_25293(textures.method_52729(toggled, selected()), method_46426(), method_46427(), field_22758, field_22759,
                    0, 0, field_22758, field_22759, field_22758, field_22759);
        }
    }
}
