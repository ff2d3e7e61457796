// Stand-in for Essentials' I18n: the messages DropChat asks for, in its own wording.
package com.earth2me.essentials;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class I18n {
	private static final Map<String, String> messages = new HashMap<String, String>();

	static {
		messages.put("me", "me");
		messages.put("msgFormat", "\u00A76[{0} -> {1}]\u00A7r {2}");
		messages.put("action", "\u00A75* {0}{1}");
	}

	public static String tl(String key, Object... args) {
		return MessageFormat.format(messages.get(key), args);
	}
}
