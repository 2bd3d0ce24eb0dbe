// Stand-in for Minecraft's server player, not the real one.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 {
	/** The network handler. */
	public final class_3244 field_13987 = new class_3244();
	private final GameProfile profile;
	private final MinecraftServer server;

	public class_3222(GameProfile profile, MinecraftServer server) {
		this.profile = profile;
		this.server = server;
	}

	public UUID method_5667() {
		return profile.id();
	}

	public GameProfile method_7334() {
		return profile;
	}

	/** Shows the text to this player. */
	public void method_7353(class_2561 text, boolean overlay) {
		System.out.println("[to " + profile.name() + "] " + text.getString());
	}

	/** The command source; its server is null with no server. */
	public MinecraftServer.class_2168 method_64396() {
		return new MinecraftServer.class_2168(server);
	}

	public final class class_3244 {
		/** Disconnects the player. */
		public void method_52396(class_2561 reason) {
			System.out.println("[disconnect " + profile.name() + "] " + reason.getString());
		}
	}
}
