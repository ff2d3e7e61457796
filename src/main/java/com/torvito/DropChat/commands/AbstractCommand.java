/*
 * Base for the plugin's commands: the constructor binds the instance as executor and tab completer
 * of the named plugin.yml command, so DropChat.getPlugin() must already return the plugin.
 * onCommand refuses non-players when console use is off, then senders without the permission, and
 * otherwise calls execute.
 */
package com.torvito.DropChat.commands;

import com.torvito.DropChat.main.DropChat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public abstract class AbstractCommand implements CommandExecutor, TabCompleter {

	private final String permission;
	private final boolean consoleAllowed;

	public AbstractCommand(String name, String permission, boolean consoleAllowed) {
		this.permission = permission;
		this.consoleAllowed = consoleAllowed;
		DropChat.getPlugin().getCommand(name).setExecutor(this);
		DropChat.getPlugin().getCommand(name).setTabCompleter(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] arg) {
		if (!consoleAllowed && !(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only a player can use this command.");
		} else if (!sender.hasPermission(permission)) {
			sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
		} else {
			execute(sender, arg);
		}
		// Returning true even on refusal stops Bukkit from also sending the command's usage text.
		return true;
	}

	public abstract void execute(CommandSender sender, String[] arg);
}
