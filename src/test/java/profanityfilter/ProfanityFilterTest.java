/*
 * Drives the mod through the stub events. The start-up step deletes the config file and redirects
 * standard output, so onInitialize must write a fresh default config, which is kept to compare
 * against later. Each test then replaces the in-memory config with defaults and clears the
 * captured output. Chat passes through the ALLOW_CHAT_MESSAGE invoker, and the assertions read the
 * warn, kick and ban lines that the stub player and command manager print.
 */
package profanityfilter;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;

class ProfanityFilterTest {
	static final Path CONFIG = Path.of("config/profanity_filter.json");
	static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	static final String WARN = "[to Steve] Keep it civil! Warning ";
	static final String KICK = "[disconnect Steve] You have been kicked for repeated profanity.\n";
	static String started;

	@BeforeAll
	static void start() throws IOException {
		Files.deleteIfExists(CONFIG);
		System.setOut(new PrintStream(OUT, true));
		new ProfanityFilter().onInitialize();
		started = Files.readString(CONFIG);
	}

	@BeforeEach
	void reset() {
		// Some tests load their own settings, so replacing the config stops their words and
		// thresholds from leaking into later tests.
		ConfigManager.config = new ConfigManager.FilterData();
		OUT.reset();
	}

	// A new player object each time, as after a reconnect.
	static boolean chat(UUID id, MinecraftServer server, String message) {
		// With a null server, the stub's command source has no server.
		return ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(new class_7471(class_2561.method_43470(message)),
				new class_3222(new GameProfile(id, "Steve"), server), new class_2556.class_7602());
	}

	static void load(String json) throws IOException {
		Files.writeString(CONFIG, json);
		ConfigManager.load();
	}

	@Test
	void startWritesDefaults() {
		assertTrue(started.contains("\"kickThreshold\": 3,\n  \"banThreshold\": 10"));
	}

	@Test
	void chatFilter() {
		UUID id = UUID.randomUUID();
		assertTrue(chat(id, null, "my class passed"));
		assertFalse(chat(id, null, "You ASS!"));
		// With the default kickThreshold of 3, warnings read n/2 and the third offense kicks.
		assertEquals(WARN + "1/2.\n", OUT.toString());
		assertTrue(ProfanityUtils.containsBannedWord("a Bad Word.", List.of("bad word")));
		// "2ass" and "ass2" do not match because digits count as word characters, and the empty
		// entry is skipped.
		assertFalse(ProfanityUtils.containsBannedWord("pass 2ass ass2.", List.of("", "ass")));
	}

	@Test
	void escalation() {
		UUID id = UUID.randomUUID();
		for (int offense = 1; offense <= 10; offense++) {
			chat(id, new MinecraftServer(), "ass");
		}
		// Offenses 1 and 2 warn, offenses 3 through 9 kick (seven times), and the 10th reaches
		// banThreshold 10 and runs the ban command.
		assertEquals(WARN + "1/2.\n" + WARN + "2/2.\n" + KICK.repeat(7) + "[ban Steve] Banned for exceeding profanity limits.\n",
				OUT.toString());
		OUT.reset();
		// The 11th offense, sent with no server, prints only a kick and no ban.
		chat(id, null, "ass");
		assertEquals(KICK, OUT.toString());
	}

	@Test
	void countsFollowUuidUntilStop() {
		UUID id = UUID.randomUUID();
		chat(id, null, "ass");
		chat(id, null, "ass");
		// Stopping the server clears the per-UUID counts, so the next offense warns at 1/2 again.
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(new MinecraftServer());
		chat(id, null, "ass");
		assertEquals(WARN + "1/2.\n" + WARN + "2/2.\n" + WARN + "1/2.\n", OUT.toString());
	}

	@Test
	void configIsObeyedAndRepaired() throws IOException {
		load("{'bannedWords': ['heck'], 'kickThreshold': 5, 'warningMessage': 'Stop %d of %d'}");
		assertFalse(chat(UUID.randomUUID(), null, "heck"));
		// A kickThreshold of 5 gives "1 of 4", and the absent banThreshold keeps its default of
		// 10.
		assertEquals("[to Steve] Stop 1 of 4\n", OUT.toString());
		assertEquals(10, ConfigManager.config.banThreshold);

		load("{'bannedWords': [], 'kickThreshold': 1, 'banThreshold': 1, 'kickMessage': ' ', 'warningMessage': '%q'}");
		assertEquals(List.of("ass", "badword"), ConfigManager.config.bannedWords);
		assertEquals(3, ConfigManager.config.banThreshold);
		OUT.reset();
		UUID id = UUID.randomUUID();
		chat(id, null, "ass");
		chat(id, null, "ass");
		// The output shows a kick on the second offense, and the blank kick message and "%q"
		// warning fall back to the default texts.
		assertEquals(WARN + "1/1.\n" + KICK, OUT.toString());
	}

	@Test
	void malformedConfigIsReplaced() throws IOException {
		load("not json {");
		// Unparsable JSON makes the file be rewritten with the defaults written at start-up.
		assertEquals(started, Files.readString(CONFIG));
	}
}
