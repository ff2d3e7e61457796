/*
 * Plugin entry point that hides chat from flagged players while letting them think it was sent.
 * onEnable stores the static instance, loads or creates config.yml, takes the Vault permission
 * provider, and stops early if PluginEnabled is false; otherwise it registers the command, the
 * Essentials listener when wanted, and itself. A player counts as flagged when they hold
 * DropChat.Active or their UUID is in the static temporary set, and ops are always exempt. Flagged
 * players' chat goes only to themselves, their vanilla whisper and emote commands are faked
 * locally, and ops are told when one joins. The static fields are shared with the command and
 * listener through the accessors at the end.
 */
package com.torvito.DropChat.main;

import com.torvito.DropChat.Listeners.EssListener;
import com.torvito.DropChat.commands.CommandDropChat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class DropChat extends JavaPlugin implements Listener {

	private static DropChat plugin;
	/**
	 * Temporary flags live only in memory and are empty after every restart.
	 */
	private static Set<UUID> TempDrop = new HashSet<UUID>();
	/**
	 * Set when EssListener is registered; this class then leaves /msg, /tell and /me to it and
	 * handles only the minecraft: forms.
	 */
	private static Boolean blockEss = false;

	private static net.milkbowl.vault.permission.Permission perms = null;

	@Override
	public void onEnable() {
		// Must precede loadConfig, which reads the static plugin field.
		setPlugin(this);

		loadConfig();

		RegisteredServiceProvider<net.milkbowl.vault.permission.Permission> rspPerm = this.getServer().getServicesManager().getRegistration(Permission.class);
		// Needs a registered Vault Permission provider; getRegistration returns null when there is
		// none.
		setPerms(rspPerm.getProvider());

		if (!getConfig().getBoolean("General.PluginEnabled")) {
			getPlugin().getServer().getPluginManager().disablePlugin(this);
			System.out.println("[DropChat] - Plugin is set to DISABLED in the config..  Not Loading");
			return;
		}

		new CommandDropChat();

		if (getServer().getPluginManager().getPlugin("Essentials") != null) {
			if ((getConfig().getBoolean("General.DropTells") || getConfig().getBoolean("General.DropEmotes"))) {
				blockEss = true;
				getPlugin().getServer().getPluginManager().registerEvents(new EssListener(this), this);
			}
		}

		getPlugin().getServer().getPluginManager().registerEvents(this, this);
	}

	public void loadConfig() {
		try {
			// The path is relative to the server's working directory.
			plugin.getConfig().load("plugins/DropChat/config.yml");
		} catch (FileNotFoundException e) {
			File conf = new File("plugins/DropChat/config.yml");
			System.out.println("[DropChat]:  Warning Configuration File Not Found! /plugins/DropChat/config.yml.. Creating!");

			// Create the default config
			FileConfiguration config = getConfig();
			// Defaults go into the live config as well as the file, so this run uses them too:
			// everything enabled and permanent flags.
			config.set("General.PluginEnabled", true);
			config.set("General.LastUntilReboot", false);
			config.set("General.DropEmotes", true);
			config.set("General.DropTells", true);

			try {
				System.out.println("[DropChat]: Default configuration created.");
				config.save(conf);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisable() {
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
		if (e.getPlayer().hasPermission("DropChat.Active") || getTempDrop().contains(e.getPlayer().getUniqueId())) {
			if (!e.getPlayer().isOp()) {
				if (getConfig().getBoolean("General.DropTells")) {
					if (e.getMessage().toLowerCase().startsWith("/msg") || e.getMessage().toLowerCase().startsWith("/tell")
							|| e.getMessage().toLowerCase().startsWith("/minecraft:msg") || e.getMessage().toLowerCase().startsWith("/minecraft:tell")) {
						// With Essentials handling the plain forms, only /minecraft:msg and
						// /minecraft:tell get past here.
						if ((e.getMessage().toLowerCase().startsWith("/msg") || e.getMessage().toLowerCase().startsWith("/tell")) && blockEss) {
							return;
						}
						String[] args = e.getMessage().split(" ");
						if (args.length > 2) {
							Player target = getPlugin().getServer().getPlayer(args[1]);
							if (target == e.getPlayer()) {
								return;
							}
							// Unlike EssListener, an unknown target is still cancelled and the
							// sender sees "no player".
							if (target == null) {
								e.getPlayer().sendMessage("no player");
							} else {
								// Same offset trace as EssListener, but without trim: "/msg Bob
								// hi" shows "You whisper to Bob: hi", keeping the space.
								int index = e.getMessage().indexOf(args[1], args[0].length()) + args[1].length();
								e.getPlayer().sendMessage(
										ChatColor.GRAY + "" + ChatColor.ITALIC + "You whisper to " + args[1] + ":" + e.getMessage().substring(index, e.getMessage().length()));
							}
							e.setCancelled(true);
						}
					}
				}

				if (getConfig().getBoolean("General.DropEmotes")) {
					if ((e.getMessage().toLowerCase().startsWith("/minecraft:me")) || e.getMessage().toLowerCase().startsWith("/me")) {
						if (blockEss && e.getMessage().toLowerCase().startsWith("/me"))
							return;
						// 13 is the length of "/minecraft:me".
						int index = 13;
						if (e.getMessage().toLowerCase().startsWith("/me")) {
							index = 3;
						}

						String newMsg = e.getMessage().substring(index, e.getMessage().length());
						// Uses the plain name, not the display name: "/me waves" from Alex shows
						// "* Alex waves".
						e.getPlayer().sendMessage("* " + e.getPlayer().getName() + newMsg);
						e.setCancelled(true);
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// The joining player is not an op, so only other online ops receive the notice.
		if (e.getPlayer().hasPermission("DropChat.Active") || getTempDrop().contains(e.getPlayer().getUniqueId())) {
			if (!e.getPlayer().isOp()) {
				System.out.println("[DropChat] - Chat restricted for player: " + e.getPlayer().getName());
				for (Player p : getServer().getOnlinePlayers()) {
					if (p.isOp()) {
						p.sendMessage(ChatColor.DARK_AQUA + "NOTICE: " + ChatColor.GRAY + " Player " + e.getPlayer().getName()
								+ " is currently DropChatted, meaning none of their chat is seen by anyone.");
					}
				}
				return;
			}
		}
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// Checks the flag through Vault here, while the other handlers use hasPermission.
		if ((perms.playerHas(p, "DropChat.Active")) || (getTempDrop().contains(p.getUniqueId()))) {
			if (p.isOp()) {
				return;
			} else {
				// The event is not cancelled; leaving the sender as the sole recipient makes the
				// message look normal to them alone.
				e.getRecipients().clear();
				e.getRecipients().add(p);
			}
		}
	}

	public static DropChat getPlugin() {
		return plugin;
	}

	public static void setPlugin(DropChat plugin) {
		DropChat.plugin = plugin;
	}

	public static net.milkbowl.vault.permission.Permission getPerms() {
		return perms;
	}

	public static void setPerms(net.milkbowl.vault.permission.Permission perms) {
		DropChat.perms = perms;
	}

	/**
	 * Returns the live set, which CommandDropChat mutates directly.
	 */
	public static Set<UUID> getTempDrop() {
		return TempDrop;
	}

	public static void setTempDrop(Set<UUID> tempDrop) {
		TempDrop = tempDrop;
	}
}
