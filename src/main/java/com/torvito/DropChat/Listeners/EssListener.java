/*
 * Intercepts private-message and emote commands from non-op players who hold DropChat.Active or
 * are in DropChat's temporary set, when the matching config switch is on. It cancels the command
 * and shows only the sender a copy formatted with Essentials' own message strings, so nobody else
 * receives it. DropChat registers this listener only when Essentials is present and DropTells or
 * DropEmotes is enabled.
 */
package com.torvito.DropChat.Listeners;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.I18n;
import com.earth2me.essentials.User;
import com.earth2me.essentials.textreader.IText;
import com.earth2me.essentials.textreader.SimpleTextInput;
import com.earth2me.essentials.utils.FormatUtil;
import com.torvito.DropChat.main.DropChat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EssListener implements Listener {

	Essentials ess = null;

	/**
	 * Resolved once per listener from the Essentials "me" key and used as the sender's name in the
	 * msgFormat string.
	 */
	final String translatedMe = I18n.tl("me");

	public EssListener(DropChat plugin) {
		ess = (Essentials) DropChat.getPlugin().getServer()
				.getPluginManager().getPlugin("Essentials");
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
		if (e.getPlayer().hasPermission("DropChat.Active") || DropChat.getTempDrop().contains(e.getPlayer().getUniqueId())) {
			if (!e.getPlayer().isOp()) {
				if (DropChat.getPlugin().getConfig().getBoolean("General.DropTells")) {
					if (e.getMessage().toLowerCase().startsWith("/tell")
							|| e.getMessage().toLowerCase().startsWith("/msg")
							|| e.getMessage().toLowerCase().startsWith("/essentials:msg")
							|| e.getMessage().toLowerCase().startsWith("/essentials:tell")) {
						// For "/msg Bob hi there" this gives ["/msg","Bob","hi","there"]; length
						// above 2 requires at least one word of text.
						String[] args = e.getMessage().split(" ");
						if (args.length > 2) {
							User user = ess.getUser(e.getPlayer());
							Player target = DropChat.getPlugin().getServer().getPlayer(args[1]);
							// Messaging yourself or an unknown or offline name returns without
							// cancelling, so the real command still runs.
							if (target == e.getPlayer()) {
								return;
							}
							if (target == null) {
								return;
							}
							// Searching from the end of args[0] skips a match inside the command
							// word: for "/msg Bob hi", indexOf("Bob",4) is 5, plus 3 gives 8, and
							// substring(8) is " hi", trimmed to "hi".
							int index = e.getMessage().indexOf(args[1], args[0].length()) + args[1].length();
							String message = e.getMessage().substring(index, e.getMessage().length()).trim();
							message = FormatUtil.formatMessage(user, "essentials.msg", message);
							e.getPlayer().sendMessage(I18n.tl("msgFormat", new Object[] { translatedMe, target.getDisplayName(), message }));
							e.setCancelled(true);
						}
					}
				}

				if (DropChat.getPlugin().getConfig().getBoolean("General.DropEmotes")) {
					if (e.getMessage().toLowerCase().startsWith("/essentials:me")
							|| e.getMessage().toLowerCase().startsWith("/me")) {
						// 14 is the length of "/essentials:me" and 3 of "/me", so newMsg keeps the
						// space that followed the command.
						int index = 14;
						if (e.getMessage().toLowerCase().startsWith("/me")) {
							index = 3;
						}

						String newMsg = e.getMessage().substring(index, e.getMessage().length());
						User user = ess.getUser(e.getPlayer());

						newMsg = I18n.tl("action", new Object[] { user.getDisplayName(), newMsg });

						IText broadcast = new SimpleTextInput(newMsg);

						// Only the first line of the formatted text is shown, and only to the
						// sender.
						e.getPlayer().sendMessage(broadcast.getLines().get(0));
						e.setCancelled(true);
					}
				}
			}
		}
	}
}
