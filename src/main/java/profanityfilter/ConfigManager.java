/*
 * Holds the filter settings in the static config field and stores them as pretty-printed UTF-8
 * JSON in profanity_filter.json under the Fabric config directory. load reads that file and writes
 * defaults when the file is absent or cannot be read. save writes the current settings back. Every
 * path through load ends in validate, either directly or through save, so code reading config
 * afterwards sees repaired thresholds, messages and a non-empty word list.
 */
package profanityfilter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class ConfigManager {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("profanity_filter.json");

	/**
	 * load replaces this object rather than changing it, so a reference taken before a load keeps
	 * the old settings.
	 */
	public static FilterData config = new FilterData();

	private ConfigManager() {
	}

	public static void load() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			if (!Files.exists(CONFIG_PATH)) {
				config = new FilterData();
				save();
				return;
			}

			try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
				FilterData loaded = GSON.fromJson(reader, FilterData.class);
				// Gson returns null when the file holds no JSON value, and the defaults are used
				// instead.
				config = loaded == null ? new FilterData() : loaded;
				config.validate();
			}
		} catch (Exception exception) {
			ProfanityFilter.LOGGER.error("Failed to load config, regenerating defaults at {}", CONFIG_PATH, exception);
			config = new FilterData();
			save();
		}
	}

	public static void save() {
		// Validating before writing keeps the file on disk free of values that validate would
		// repair.
		config.validate();
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
				GSON.toJson(config, writer);
			}
		} catch (IOException exception) {
			ProfanityFilter.LOGGER.error("Failed to save config to {}", CONFIG_PATH, exception);
		}
	}

	public static final class FilterData {
		public List<String> bannedWords = new ArrayList<>(List.of("ass", "badword"));
		public int kickThreshold = 3;
		public int banThreshold = 10;
		public String warningMessage = "Keep it civil! Warning %d/%d.";
		public String kickMessage = "You have been kicked for repeated profanity.";
		public String banMessage = "Banned for exceeding profanity limits.";

		private void validate() {
			if (bannedWords == null || bannedWords.isEmpty()) {
				bannedWords = new ArrayList<>(List.of("ass", "badword"));
			}

			// A kick needs at least two offenses, so at least one offense only warns.
			if (kickThreshold < 2) {
				kickThreshold = 2;
			}

			// Ban must come after kick; for example, kick 5 with ban 4 becomes ban 6.
			if (banThreshold <= kickThreshold) {
				banThreshold = kickThreshold + 1;
			}

			if (warningMessage == null || warningMessage.isBlank()) {
				warningMessage = "Keep it civil! Warning %d/%d.";
			}

			if (kickMessage == null || kickMessage.isBlank()) {
				kickMessage = "You have been kicked for repeated profanity.";
			}

			if (banMessage == null || banMessage.isBlank()) {
				banMessage = "Banned for exceeding profanity limits.";
			}
		}
	}
}
