/*
 * Handles /dropchat <player>, which toggles whether that player is drop-chatted. When
 * General.LastUntilReboot is on, it adds or removes the player's UUID in DropChat's in-memory
 * temporary set, which is lost on restart. Otherwise it adds or removes the DropChat.Active
 * permission through the Vault provider, scoped to the sender's world. Tab completion offers only
 * "help".
 */
package com.torvito.DropChat.commands;

import com.torvito.DropChat.main.DropChat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandDropChat extends AbstractCommand {

	public CommandDropChat() {
		super("dropchat", "dropchat.manage", false);
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] arg) {
		// Builds the full candidate list first, then keeps entries that start with the typed first
		// argument: "he" keeps "help", "x" yields an empty list.
		List<String> values = new ArrayList<String>();
		sender.hasPermission("DropChat.Manage");
		values.add("help");

		List<String> oldVals = new ArrayList<String>();
		oldVals.addAll(values);
		values.clear();
		for (String s : oldVals) {
			// Reads arg[0], so completion expects at least one argument slot to be present.
			if (s.startsWith(arg[0].toLowerCase())) {
				values.add(s);
			}
		}
		return values;
	}

	@Override
	public final void execute(CommandSender sender, String[] arg) {
		// execute assumes a player sender; the cast and the later p.getWorld() both need one.
		Player p = (Player) sender;

		// Senders without DropChat.Manage get the usage line instead of an error, the same as
		// asking for help.
		if ((arg.length > 0 && arg[0].equalsIgnoreCase("help")) || !p.hasPermission("DropChat.Manage")) {
			p.sendMessage(ChatColor.DARK_AQUA + "/dropchat " + ChatColor.GRAY + "<username>");
			return;
		}

		if (!p.hasPermission("DropChat.Manage"))
			return;

		// Only exactly one argument acts; zero or several arguments end silently.
		if (arg.length > 0) {
			if (arg.length == 1) {
				Player player = DropChat.getPlugin().getServer().getPlayer(arg[0]);
				if (player == null) {
					sender.sendMessage(ChatColor.RED + "Sorry!  It appears that " + arg[0] + " is not a valid player.");
					return;
				}
				// Every listener exempts ops, so toggling an op would change nothing.
				if (player.isOp()) {
					sender.sendMessage(ChatColor.RED + "That player is Opped. Dropchat will have no effect.");
					return;
				}
				// Temporary mode touches only the UUID set and never the permission backend.
				if (DropChat.getPlugin().getConfig().getBoolean("General.LastUntilReboot")) {
					if (DropChat.getTempDrop().contains(player.getUniqueId())) {
						DropChat.getTempDrop().remove(player.getUniqueId());
						sender.sendMessage(ChatColor.DARK_AQUA + "Temporary DropChat " + ChatColor.GREEN + "REMOVED" + ChatColor.DARK_AQUA + " from player: "
								+ ChatColor.GRAY + player.getName());
					} else {
						DropChat.getTempDrop().add(player.getUniqueId());
						sender.sendMessage(ChatColor.DARK_AQUA + "Temporary DropChat " + ChatColor.GREEN + "ADDED" + ChatColor.DARK_AQUA + " to player: "
								+ ChatColor.GRAY + player.getName());
					}
					return;
				}

				// Permission is checked, added and removed in the sender's world, not the
				// target's.
				if (DropChat.getPerms().playerHas(p.getWorld().getName(), player, "DropChat.Active")) {
					sender.sendMessage(ChatColor.DARK_AQUA + "DropChat " + ChatColor.GREEN + "REMOVED" + ChatColor.DARK_AQUA + " from player: " + ChatColor.GRAY
							+ player.getName());
					DropChat.getPerms().playerRemove(p.getWorld().getName(), player, "DropChat.Active");
				} else {
					DropChat.getPerms().playerAdd(p.getWorld().getName(), player, "DropChat.Active");
					sender.sendMessage(ChatColor.DARK_AQUA + "DropChat " + ChatColor.GREEN + "ADDED" + ChatColor.DARK_AQUA + " to player: " + ChatColor.GRAY
							+ player.getName());
				}
			}
		}
		return;
	}
}
