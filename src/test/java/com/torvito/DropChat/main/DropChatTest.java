package com.torvito.DropChat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Test;

public class DropChatTest {

	static final File CONFIG = new File("plugins/DropChat/config.yml");

	// Starts the stand-in server with the given config.yml (null: none) and console lines; returns what it printed.
	public static String run(String args, String config, String... lines) throws Exception {
		CONFIG.delete();
		if (config != null) {
			CONFIG.getParentFile().mkdirs();
			Files.write(CONFIG.toPath(), ("General:\n" + config).getBytes("UTF-8"));
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server.main(args.split(" "));
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void startWritesDefaultConfigAndHonoursDisabled() throws Exception {
		String out = run("", null);
		assertTrue(out.contains("Creating!") && out.contains("Default configuration created."));
		assertEquals("General:\n  PluginEnabled: true\n  LastUntilReboot: false\n  DropEmotes: true\n  DropTells: true\n",
				new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8"));

		out = run("", "  PluginEnabled: false\n", "join alice op", "alice: /dropchat bob");
		assertEquals("[DropChat] - Plugin is set to DISABLED in the config..  Not Loading\n[server] alice ran /dropchat bob\n", out);
	}
}
