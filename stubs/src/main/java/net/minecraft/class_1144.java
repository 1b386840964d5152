// Stand-in for Minecraft 1.21.1's SoundManager (class_1144): records the sounds the client plays, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1113> played = new ArrayList<>();

    /** play */
    public void method_4873(class_1113 sound) {
        played.add(sound);
    }
}
