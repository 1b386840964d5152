// Stand-in for Brigadier's CommandDispatcher: the command tree; parses an input line and runs the command it names.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the command the input names for the source; throws when the input fits no command the source may use. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = resolve(root, new StringReader(input), source, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    // Walks the tree depth first; the error reported is the one that got furthest into the input.
    private Command<S> resolve(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw UNKNOWN_COMMAND.createWithContext(reader);
            }
            return node.getCommand();
        }
        if (node != root) {
            reader.skip(); // the separating space, checked by the caller
        }
        int start = reader.getCursor();
        CommandSyntaxException best = null;
        for (CommandNode<S> child : relevant(node, reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw EXPECTED_SEPARATOR.createWithContext(reader);
                }
                // The first child that resolves wins; Brigadier parses every candidate and keeps
                // the best result.
                Command<S> command = resolve(child, reader, source, childArguments);
                arguments.putAll(childArguments);
                return command;
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) {
                    best = e;
                }
            }
        }
        reader.setCursor(start);
        // Brigadier rethrows a child's error only when exactly one child failed, otherwise a
        // generic unknown command or argument.
        throw best != null ? best : (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
    }

    // A literal matching the next word is the only candidate; otherwise every argument child is.
    private List<CommandNode<S>> relevant(CommandNode<S> node, StringReader reader) {
        String rest = reader.getRemaining();
        String word = rest.contains(" ") ? rest.substring(0, rest.indexOf(' ')) : rest;
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode) {
            return List.of(literal);
        }
        return node.getChildren().stream().filter(child -> !(child instanceof LiteralCommandNode)).toList();
    }
}
