// Stand-in for Minecraft 1.21.1's PositionedSoundInstance (class_1109): a sound event with its volume and pitch.
package net.minecraft;

public record class_1109(class_3414 sound, float volume, float pitch) implements class_1113 {

    /** master: a UI sound at volume 0.25. */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, 0.25F, pitch);
    }
}
