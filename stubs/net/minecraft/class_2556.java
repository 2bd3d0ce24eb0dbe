// Stand-in for Minecraft's message type, not the real one.
package net.minecraft;

public final class class_2556 {
	public static final class class_7602 {
	}
}
