package com.torvito.DropChat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.Test;

public class DropChatTest {

	static final File CONFIG = new File("plugins/DropChat/config.yml");
	/**
	 * A third word on a join line makes Server create an operator, so alice is op; alice then
	 * drops bob.
	 */
	public static final String DROP = "join alice op\njoin bob\njoin carol\nalice: /dropchat bob\n";

	// config: the keys under General in config.yml, or null for no file
	public static String run(String args, String config, String lines) throws Exception {
		// Deleting first keeps a config from an earlier run from carrying over.
		CONFIG.delete();
		if (config != null) {
			CONFIG.getParentFile().mkdirs();
			// Config "PluginEnabled: true" becomes the file General: {PluginEnabled: true}; an
			// empty string gives General: {} with no keys.
			Files.write(CONFIG.toPath(), ("General: {" + config + "}").getBytes());
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		// Returns only after System.in runs out, when Server.main also disables the plugin.
		Server.main(args.split(" "));
		System.setOut(out);
		return printed.toString("UTF-8");
	}

	@Test
	public void startWritesDefaultConfigAndHonoursDisabled() throws Exception {
		assertTrue(run("", null, "").contains("Creating!\n[DropChat]: Default configuration created."));
		assertEquals("General: {PluginEnabled: true, LastUntilReboot: false, DropEmotes: true, DropTells: true}\n", new String(Files.readAllBytes(CONFIG.toPath())));
		// An empty General map makes PluginEnabled read false, so no executor is set and /dropchat
		// falls through to the server line.
		assertEquals("[DropChat] - Plugin is set to DISABLED in the config..  Not Loading\n[server] bob ran /dropchat bob\n", run("", "", "join bob\nbob: /dropchat bob"));
	}

	@Test
	public void dropchatTogglesVaultPermission() throws Exception {
		// The second /dropchat undoes the first: bob's 'hi' reaches only him, his later 'yo'
		// reaches all three.
		assertTrue(run("", null, DROP + "bob: hi\nalice: /dropchat bob\nbob: yo").endsWith("ADDED§3 to player: §7bob\n[to bob] <bob> hi\n[to alice] §3DropChat §aREMOVED§3 from player: §7bob\n[to alice] <bob> yo\n[to bob] <bob> yo\n[to carol] <bob> yo\n"));
	}

	@Test
	public void lastUntilRebootTogglesInMemory() throws Exception {
		assertTrue(run("", "PluginEnabled: true, LastUntilReboot: true", DROP + "bob: hi\nalice: /dropchat bob").contains("Temporary DropChat §aADDED§3 to player: §7bob\n[to bob] <bob> hi\n[to alice] §3Temporary DropChat §aREMOVED"));
	}

	@Test
	public void dropchatRefusesAndHelps() throws Exception {
		// Tab lines print the completion list: 'help' for h and nothing for x.
		assertEquals("[to alice] §3/dropchat §7<username>\n[to alice] §cSorry!  It appears that zed is not a valid player.\n"
				+ "[to alice] §cThat player is Opped. Dropchat will have no effect.\n[to bob] §cYou do not have permission to use this command.\n[help]\n[]\n",
				run("", "PluginEnabled: true", "join alice op\njoin bob\nalice: /dropchat help\nalice: /dropchat zed\nalice: /dropchat alice\nbob: /dropchat bob\n"
						+ "tab alice /dropchat h\ntab alice /dropchat x"));
		final StringBuilder told = new StringBuilder();
		// An anonymous sender that is not a Player but holds every permission, so only the
		// player-only check can refuse it.
		DropChat.getPlugin().getCommand("dropchat").executor.onCommand(new CommandSender() {
			public void sendMessage(String message) {
				told.append(message);
			}

			public boolean hasPermission(String permission) {
				return true;
			}
		}, null, "dropchat", new String[] { "bob" });
		assertEquals("§cOnly a player can use this command.", told.toString());
	}

	@Test
	public void chatOfDroppedPlayerReachesOnlyThem() throws Exception {
		assertTrue(run("", null, DROP + "bob: hi\nalice: yo").endsWith("[to bob] <bob> hi\n[to alice] <alice> yo\n[to bob] <alice> yo\n[to carol] <alice> yo\n"));
	}

	@Test
	public void whisperOfDroppedPlayerReachesOnlyThem() throws Exception {
		assertTrue(run("", null, DROP + "bob: /msg carol hi carol\nbob: /minecraft:tell zed hi\nbob: /tell carol\ncarol: /msg bob hi").endsWith(
				"[to bob] §7§oYou whisper to carol: hi carol\n[to bob] no player\n[server] bob ran /tell carol\n[server] carol ran /msg bob hi\n"));
		// DropTells is absent here and reads false, so the whisper goes on to the server.
		assertTrue(run("", "PluginEnabled: true", DROP + "bob: /msg carol hi").endsWith("[server] bob ran /msg carol hi\n"));
	}

	@Test
	public void emoteOfDroppedPlayerReachesOnlyThem() throws Exception {
		assertTrue(run("", null, DROP + "bob: /me waves\nbob: /minecraft:me waves").endsWith("[to bob] * bob waves\n[to bob] * bob waves\n"));
		assertTrue(run("", "PluginEnabled: true", DROP + "bob: /me waves").endsWith("[server] bob ran /me waves\n"));
	}

	@Test
	public void operatorsToldWhenDroppedPlayerJoins() throws Exception {
		assertTrue(run("", null, DROP + "join bob").endsWith("[DropChat] - Chat restricted for player: bob\n"
				+ "[to alice] §3NOTICE: §7 Player bob is currently DropChatted, meaning none of their chat is seen by anyone.\n"));
	}
}
