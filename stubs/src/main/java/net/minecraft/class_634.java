// Stand-in for Minecraft 1.21.1's ClientPlayNetworkHandler (class_634): the client's end of its connection to the server.
package net.minecraft;

public class class_634 {
    private final class_3222 serverPlayer;

    public class_634(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** The server's player this client plays as. */
    public class_3222 serverPlayer() {
        return serverPlayer;
    }
}
