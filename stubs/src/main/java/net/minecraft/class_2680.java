// Stand-in for Minecraft 1.21.1's BlockState (class_2680): one state of a block; its methods hand the calls to the block.
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_2688<class_2248, class_2680> {

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        super(block, entries);
    }

    public class_2248 method_26204() {
        return field_24739;
    }

    public boolean method_27852(class_2248 block) {
        return field_24739 == block;
    }

    public boolean method_26215() {
        return field_24739.settings.air;
    }

    public boolean method_45474() {
        return field_24739.settings.replaceable;
    }

    public class_2498 method_26231() {
        // This stub reads the sound group straight from the settings. Minecraft asks the block's
        // getSoundGroup(state), so a block that overrides that method gets its own group there but
        // not here.
        return field_24739.settings.soundGroup;
    }

    public boolean method_26184(class_4538 world, class_2338 pos) {
        return field_24739.method_9558(this, world, pos);
    }

    public void method_26181(class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        field_24739.method_9612(this, world, pos, sourceBlock, sourcePos, notify);
    }

    public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) {
        return field_24739.method_9530(this, world, pos, context);
    }

    public float method_26165(class_1657 player, class_1922 world, class_2338 pos) {
        return field_24739.method_9594(this, player, world, pos);
    }

    public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
        return field_24739.method_55766(this, world, hit.method_17777(), player, hit);
    }

    public class_9062 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        return field_24739.method_55765(stack, this, world, hit.method_17777(), player, hand, hit);
    }
}
