// Stand-in for Bukkit's plugin command: a plugin.yml command with its executor and tab completer.
package org.bukkit.command;

public class Command {
	private CommandExecutor executor;
	private TabCompleter completer;

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public TabCompleter getTabCompleter() {
		return completer;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}
}
