/*
 * Builds the /gb command tree each time commands are registered: four literal branches, two of
 * which take one word as playerName. Each branch passes the source's entity, plus its level where
 * needed, to a procedure that does the work and answers in chat. Each branch then returns 0.
 */
package net.dalsafen.guardianblocks.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.dalsafen.guardianblocks.procedures.GBAddProcedure;
import net.dalsafen.guardianblocks.procedures.GBHelpProcedure;
import net.dalsafen.guardianblocks.procedures.GBListProcedure;
import net.dalsafen.guardianblocks.procedures.GBRemoveProcedure;

/**
 * /gb help, /gb add [playerName], /gb remove [playerName] and /gb list, each run for the command's
 * entity.
 */
@EventBusSubscriber
public class GbCommand {
	/**
	 * The class annotation registers this static handler, which runs whenever the server builds
	 * its command dispatcher.
	 */
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("gb")
				.then(Commands.literal("help").executes(arguments -> {
					// getEntity is null for a source without an entity, such as the console; the
					// add, remove and list procedures return at once on null.
					GBHelpProcedure.execute(arguments.getSource().getEntity());
					return 0;
				}))
				.then(Commands.literal("add").then(Commands.argument("playerName", StringArgumentType.word()).executes(arguments -> {
					GBAddProcedure.execute(arguments.getSource().getLevel(), arguments.getSource().getEntity(), StringArgumentType.getString(arguments, "playerName"));
					return 0;
				})))
				.then(Commands.literal("remove").then(Commands.argument("playerName", StringArgumentType.word()).executes(arguments -> {
					GBRemoveProcedure.execute(arguments.getSource().getLevel(), arguments.getSource().getEntity(), StringArgumentType.getString(arguments, "playerName"));
					return 0;
				})))
				.then(Commands.literal("list").executes(arguments -> {
					GBListProcedure.execute(arguments.getSource().getLevel(), arguments.getSource().getEntity());
					return 0;
				})));
	}
}
