// Stand-in for the Essentials plugin.
package com.earth2me.essentials;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
	public User getUser(Player player) {
		return new User(player);
	}
}
