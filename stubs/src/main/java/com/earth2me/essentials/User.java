// Stand-in for an Essentials user.
package com.earth2me.essentials;

import org.bukkit.entity.Player;

public class User {
	private final Player player;

	public User(Player player) {
		this.player = player;
	}

	public String getDisplayName() {
		return player.getDisplayName();
	}

	public boolean isAuthorized(String permission) {
		return player.hasPermission(permission);
	}
}
