// Stand-in for Minecraft 1.21.1's BlockView (class_1922): block states and block entities by position.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1922 {

    class_2680 method_8320(class_2338 pos);

    @Nullable
    class_2586 method_8321(class_2338 pos);
}
