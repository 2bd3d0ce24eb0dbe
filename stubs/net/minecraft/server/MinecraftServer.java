// Stand-in for the Minecraft server and Fabric Loader, not the real ones: main loads the mods, takes
// "<player> <message>" lines on standard input as chat, and stops on "stop" or the end of input.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.*;

public class MinecraftServer {
	/** Banned names, with the reason. */
	public final Map<String, String> banList = new HashMap<>();

	/** The server's own command source. */
	public class_2168 method_3739() {
		return new class_2168(this);
	}

	/** The command manager. */
	public class_2170 method_3734() {
		return new class_2170();
	}

	public record class_2168(MinecraftServer method_9211) {
	}

	public final class class_2170 {
		/** Runs "ban <name> <reason...>", the one command the mod runs. */
		public void method_44252(class_2168 source, String command) {
			String[] words = command.split(" ", 3);
			banList.put(words[1], words[2]);
			System.out.println("[ban " + words[1] + "] " + words[2]);
		}
	}

	public static void main(String[] args) throws Exception {
		for (JsonElement entrypoint : JsonParser.parseReader(new InputStreamReader(
				MinecraftServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
				.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
		}

		MinecraftServer server = new MinecraftServer();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null && !line.equals("stop");) {
			String[] chat = line.split(" ", 2);
			if (server.banList.containsKey(chat[0])) {
				System.out.println("[refused " + chat[0] + "] " + server.banList.get(chat[0]));
			} else if (chat.length == 2 && ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(
					new class_7471(class_2561.method_43470(chat[1])),
					new class_3222(new GameProfile(UUID.nameUUIDFromBytes(chat[0].getBytes()), chat[0]), server),
					new class_2556.class_7602())) {
				System.out.println("<" + chat[0] + "> " + chat[1]);
			}
		}
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
	}
}
