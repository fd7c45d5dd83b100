// Stand-in for Brigadier: the registered commands; a typed command is parsed word by word into its nodes and the last one runs.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Keeps builders rather than built nodes, unlike Brigadier, whose register builds a
 * LiteralCommandNode under a RootCommandNode and returns it.
 */
public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	public void register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
	}

	public List<ArgumentBuilder<S, ?>> getRoots() {
		return roots;
	}

	/**
	 * A literal child that equals the word is taken before an argument child.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		List<ArgumentBuilder<S, ?>> children = roots;
		ArgumentBuilder<S, ?> node = null;
		// Only the first argument child is tried for a word, and a failed parse throws at once,
		// where Brigadier tries every argument child and keeps the best parse.
		for (String word : input.trim().split(" +")) {
			node = children.stream().filter(child -> child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)).findFirst()
					.orElse(children.stream().filter(child -> child instanceof RequiredArgumentBuilder).findFirst().orElse(null));
			if (node == null)
				throw new CommandSyntaxException("Unknown or incomplete command: " + input);
			if (node instanceof RequiredArgumentBuilder<?, ?> argument)
				arguments.put(argument.getName(), argument.getType().parse(word));
			children = node.getArguments();
		}
		if (node == null || node.getCommand() == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}
}
