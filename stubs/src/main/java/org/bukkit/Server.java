// Stand-in for a Minecraft server: loads the plugin in plugin.yml, then plays console lines.
package org.bukkit;

import com.earth2me.essentials.Essentials;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.*;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Permission permission = new Permission();

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		if (Arrays.asList(args).contains("essentials")) {
			server.plugins.put("Essentials", new Essentials());
		}
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.init(server, ((Map<String, Object>) yml.get("commands")).keySet());
		server.plugins.put((String) yml.get("name"), plugin);
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.isEmpty()) {
				server.console(line, plugin);
			}
		}
		server.disablePlugin(plugin);
	}

	private void console(String line, JavaPlugin plugin) throws Exception {
		String[] words = line.split(" ", 3);
		if (words[0].equals("join")) {
			if (getPlayer(words[1]) == null) {
				players.put(words[1].toLowerCase(), new Player(words[1], words.length > 2));
			}
			fire(new PlayerJoinEvent(getPlayer(words[1])));
			return;
		}
		if (words[0].equals("tab")) {
			String[] text = words[2].substring(1).split(" ", -1);
			Command command = plugin.getCommand(text[0]);
			System.out.println(command.completer.onTabComplete(getPlayer(words[1]), command, text[0], Arrays.copyOfRange(text, 1, text.length)));
			return;
		}
		Player player = getPlayer(line.substring(0, line.indexOf(": ")));
		String text = line.substring(line.indexOf(": ") + 2);
		if (!text.startsWith("/")) {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, new LinkedHashSet<Player>(players.values()));
			fire(event);
			for (Player recipient : event.getRecipients()) {
				recipient.sendMessage("<" + player.getName() + "> " + text);
			}
			return;
		}
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
		fire(event);
		if (event.cancelled) {
			return;
		}
		String[] args = text.substring(1).split(" ");
		Command command = plugin.getCommand(args[0]);
		if (command != null && command.executor != null) {
			command.executor.onCommand(player, command, args[0], Arrays.copyOfRange(args, 1, args.length));
		} else {
			System.out.println("[server] " + player.getName() + " ran " + text);
		}
	}

	private void fire(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	/**
	 * This and getServicesManager return the server itself, where Bukkit returns separate manager
	 * objects.
	 */
	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugins.values().remove(plugin);
		plugin.onDisable();
	}

	/**
	 * Always hands back the one Permission object, cast to whatever service is asked for, while
	 * Bukkit returns null when no provider is registered for that class.
	 */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return new RegisteredServiceProvider<T>(service.cast(permission));
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
}
