// Stand-in for Essentials' I18n: the messages DropChat asks for, in its own wording.
package com.earth2me.essentials;

import java.text.MessageFormat;
import java.util.*;

public class I18n {
	private static final Map<String, String> messages = new HashMap<String, String>();

	static {
		messages.put("me", "me");
		messages.put("msgFormat", "[{0} -> {1}] {2}");
		messages.put("action", "* {0}{1}");
	}

	public static String tl(String key, Object... args) {
		return MessageFormat.format(messages.get(key), args);
	}
}
