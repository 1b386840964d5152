// Stand-in for Fabric API's ExtendedScreenHandlerFactory: a named menu factory that also gives the opening data sent to the client.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_3222;
import net.minecraft.class_3908;

public interface ExtendedScreenHandlerFactory<D> extends class_3908 {

    /** The data the client's menu is built from; sent through the menu type's packet codec. */
    D getScreenOpeningData(class_3222 player);
}
