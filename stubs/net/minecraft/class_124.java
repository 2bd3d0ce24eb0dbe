// Stand-in for Minecraft's text formatting, not the real one.
package net.minecraft;

public enum class_124 {
	/** Red. */
	field_1061
}
