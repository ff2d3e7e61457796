// Stand-in for Vault's Permission: permissions kept on the stand-in's players.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Permission {
	public boolean playerHas(Player player, String permission) {
		return player.hasPermission(permission);
	}

	/**
	 * These three ignore world, which Vault hands on for per-world permissions.
	 */
	public boolean playerHas(String world, OfflinePlayer player, String permission) {
		return ((Player) player).hasPermission(permission);
	}

	public boolean playerAdd(String world, OfflinePlayer player, String permission) {
		return ((Player) player).permissions.add(permission.toLowerCase());
	}

	public boolean playerRemove(String world, OfflinePlayer player, String permission) {
		return ((Player) player).permissions.remove(permission.toLowerCase());
	}
}
