// Stand-in for Essentials' FormatUtil: & colour codes for a user allowed them.
package com.earth2me.essentials.utils;

import com.earth2me.essentials.User;

public class FormatUtil {
	public static String formatMessage(User user, String permBase, String message) {
		return user.isAuthorized(permBase + ".color") ? message.replaceAll("&([0-9a-fk-or])", "\u00A7$1") : message;
	}
}
