// Stand-in for Minecraft 1.21.1's CommandManager (class_2170): owns the dispatcher, fires Fabric's command registration when built, runs command lines and reports their errors.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_2170 {
    private static final Logger LOGGER = LoggerFactory.getLogger("CommandManager");

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Built once the mods are initialised, so every command registration listener sees the dispatcher. */
    public class_2170(class_5364 environment, class_7157 registryAccess) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line, with or without its leading slash; failures are sent to the source as errors. */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(e.getRawMessage() instanceof class_2561 text ? text : class_2561.method_43470(e.getRawMessage().getString()));
            if (e.getContext() != null) {
                // Shows the whole context in grey; the game shows at most ten characters before
                // the error, the rest underlined red, then a marker.
                source.send(class_2561.method_43470(e.getContext()).method_27692(class_124.field_1080));
            }
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", line, e);
            source.method_9213(class_2561.method_48321("command.failed", "An unexpected error occurred trying to execute that command"));
        }
    }

    /** Host: runs a command line for the source and returns the lines (feedback and errors) it answered with. */
    public List<String> run(class_2168 source, String command) {
        int before = source.output().size();
        method_44252(source, command);
        return source.output().subList(before, source.output().size()).stream().map(class_2561::getString).toList();
    }

    // CommandManager.RegistrationEnvironment
    public enum class_5364 {
        field_25419 // ALL
    }
}
