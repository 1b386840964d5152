/*
 * A badge's appearance is either a composed look or a fixed texture with an integer colour.
 */
package teltero.badgeit.badge;

import net.minecraft.class_2960;

public sealed interface BadgeAppearance permits BadgeLook, BadgeAppearance.Fixed {
    record Fixed(class_2960 texture, int backRgb) implements BadgeAppearance {
    }
}
