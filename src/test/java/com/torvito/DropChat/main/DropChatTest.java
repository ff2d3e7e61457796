package com.torvito.DropChat.main;

import static org.junit.Assert.assertEquals;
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
	public static final String DROP = "join alice op\njoin bob\njoin carol\nalice: /dropchat bob\n";

	// Runs the stand-in server on config.yml's General section (null: no file) and console lines; returns what it printed.
	public static String run(String args, String config, String lines) throws Exception {
		CONFIG.delete();
		if (config != null) {
			CONFIG.getParentFile().mkdirs();
			Files.write(CONFIG.toPath(), ("General: {" + config + "}").getBytes());
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Server.main(args.split(" "));
		System.setOut(out);
		return printed.toString("UTF-8");
	}

	@Test
	public void startWritesDefaultConfigAndHonoursDisabled() throws Exception {
		assertTrue(run("", null, "").contains("Creating!\n[DropChat]: Default configuration created."));
		assertEquals("General: {PluginEnabled: true, LastUntilReboot: false, DropEmotes: true, DropTells: true}\n",
				new String(Files.readAllBytes(CONFIG.toPath())));

		String out = run("", "PluginEnabled: false", "join alice op\nalice: /dropchat bob");
		assertEquals("[DropChat] - Plugin is set to DISABLED in the config..  Not Loading\n[server] alice ran /dropchat bob\n", out);
	}
}
