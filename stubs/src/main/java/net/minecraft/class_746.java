// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (class_746): the client's own player (minimal skeleton; the host fills it in).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, GameProfile profile) {
        super(world, profile);
    }
}
