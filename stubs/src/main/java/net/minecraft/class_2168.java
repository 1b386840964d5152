// Stand-in for Minecraft 1.21.1's ServerCommandSource (class_2168): a player or the console running a command, with its permission level; feedback and errors are recorded and sent to a player's chat.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class class_2168 {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(
            class_2561.method_48321("permissions.requires.player", "A player is required to run this command here"));

    private final MinecraftServer server;
    @Nullable private final class_3222 player;
    private final int level;
    private final List<class_2561> output = new ArrayList<>();

    public class_2168(MinecraftServer server, @Nullable class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    /** Host: the source of commands typed by this player, at the player's permission level. */
    public static class_2168 ofPlayer(class_3222 player) {
        return new class_2168(player.field_13995, player, player.permissionLevel());
    }

    /** Host: the server console, with every permission. */
    public static class_2168 console(MinecraftServer server) {
        return new class_2168(server, null, 4);
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw REQUIRES_PLAYER.create();
        }
        return player;
    }

    /** The broadcast to other operators is left out: the host has one player. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    public void method_9213(class_2561 message) {
        send(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }

    void send(class_2561 message) {
        output.add(message);
        if (player != null) {
            player.method_7353(message, false);
        }
    }

    /** Host: every feedback and error line sent to this source so far. */
    public List<class_2561> output() {
        return Collections.unmodifiableList(output);
    }
}
