// Stand-in for Brigadier's Message: a message text a command error carries.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
