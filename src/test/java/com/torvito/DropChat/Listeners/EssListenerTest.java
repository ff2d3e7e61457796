package com.torvito.DropChat.Listeners;

import static com.torvito.DropChat.main.DropChatTest.*;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EssListenerTest {

	/**
	 * Essentials formats apply; a /tell to a player who is not online is left for the server.
	 */
	@Test
	public void essentialsWhisperAndEmoteReachOnlyTheirSender() throws Exception {
		assertTrue(run("essentials", null, DROP + "bob: /msg carol hi\nbob: /me waves\nbob: /minecraft:me waves\nbob: /minecraft:msg carol x\nbob: /tell zed x").endsWith(
				"[to bob] [me -> carol] hi\n[to bob] * bob waves\n[to bob] * bob waves\n[to bob] §7§oYou whisper to carol: x\n[server] bob ran /tell zed x\n"));
	}
}
