// Stand-in for Bukkit's Player: a player of the stand-in server.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, CommandSender {
	private final String name;
	private final boolean op;
	private final UUID uuid = UUID.randomUUID();
	private final World world = new World("world");
	public final Set<String> permissions = new HashSet<String>();

	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public World getWorld() {
		return world;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	/**
	 * Ops pass every check here, while Bukkit denies ops a permission whose default is false or
	 * not-op.
	 */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission.toLowerCase());
	}
}
