/*
 * Mod entry point that loads the settings, then checks each chat message against the banned word
 * list and blocks any match. Each blocked message raises a per-player offense count kept only in
 * memory and cleared when the server stops. That count picks the response: a warning below
 * kickThreshold, a kick from kickThreshold, and a ban from banThreshold. Counts are not reset by a
 * kick, so a player who rejoins keeps moving toward the ban.
 */
package profanityfilter;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfanityFilter implements ModInitializer {
	public static final String MOD_ID = "profanity-filter";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	private static final Map<UUID, Integer> OFFENSE_TRACKER = new HashMap<>();

	@Override
	public void onInitialize() {
		ConfigManager.load();

		ServerLifecycleEvents.SERVER_STOPPING.register(server -> OFFENSE_TRACKER.clear());

		// Returning false stops the message from being sent; returning true lets it through.
		ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
			String content = message.method_46291().getString();
			if (!ProfanityUtils.containsBannedWord(content, ConfigManager.config.bannedWords)) {
				return true;
			}

			// merge stores 1 on a first offense and otherwise adds 1, returning the new count; a
			// third blocked message yields 3.
			int offenses = OFFENSE_TRACKER.merge(sender.method_5667(), 1, Integer::sum);
			handlePunishment(sender, offenses);
			return false;
		});

		LOGGER.info("Loaded profanity filter with {} banned words", ConfigManager.config.bannedWords.size());
	}

	private static void handlePunishment(class_3222 player, int offenses) {
		// Ban is checked before kick because validation keeps banThreshold above kickThreshold;
		// with the defaults 3 and 10, counts 1 to 2 warn, 3 to 9 kick, and 10 or more ban.
		if (offenses >= ConfigManager.config.banThreshold) {
			banPlayer(player, offenses);
			return;
		}

		if (offenses >= ConfigManager.config.kickThreshold) {
			kickPlayer(player, offenses);
			return;
		}

		String warning = formatWarning(offenses);
		player.method_7353(class_2561.method_43470(warning).method_27692(class_124.field_1061), false);
		LOGGER.info("Blocked profane chat from {} ({}/{})", player.method_7334().name(), offenses,
				ConfigManager.config.banThreshold);
	}

	private static void kickPlayer(class_3222 player, int offenses) {
		LOGGER.info("Kicking {} after {} profanity offenses", player.method_7334().name(), offenses);
		player.field_13987.method_52396(class_2561.method_43470(ConfigManager.config.kickMessage)
				.method_27692(class_124.field_1061));
	}

	private static void banPlayer(class_3222 player, int offenses) {
		MinecraftServer server = player.method_64396().method_9211();
		LOGGER.info("Banning {} after {} profanity offenses", player.method_7334().name(), offenses);
		// Without a server reference the ban command cannot be run, so a kick is used instead.
		if (server == null) {
			kickPlayer(player, offenses);
			return;
		}

		// Ban through the server's own command so the ban list is updated as usual
		server.method_3734().method_44252(server.method_3739(),
				"ban " + player.method_7334().name() + " " + ConfigManager.config.banMessage);
	}

	private static String formatWarning(int offenses) {
		try {
			// The second placeholder is kickThreshold - 1, the last count that only warns, so the
			// default settings give Warning 2/2 on the second offense. A template with bad
			// placeholders throws and falls back to the built-in text.
			return String.format(ConfigManager.config.warningMessage, offenses, ConfigManager.config.kickThreshold - 1);
		} catch (IllegalFormatException exception) {
			LOGGER.warn("Invalid warningMessage format in config, falling back to default", exception);
			return String.format("Keep it civil! Warning %d/%d.", offenses, ConfigManager.config.kickThreshold - 1);
		}
	}
}
