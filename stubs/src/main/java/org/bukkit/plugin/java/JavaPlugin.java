// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private final FileConfiguration config = new FileConfiguration();
	private final Map<String, Command> commands = new HashMap<String, Command>();

	public void init(Server server, Set<String> names) {
		this.server = server;
		for (String name : names) {
			commands.put(name, new Command());
		}
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Starts empty, while Bukkit loads config.yml from the data folder on first call.
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
