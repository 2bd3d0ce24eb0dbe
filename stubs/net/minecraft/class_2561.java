// Stand-in for Minecraft's text, not the real one.
package net.minecraft;

public record class_2561(String getString, class_124 formatting) {
	/** A literal text. */
	public static class_2561 method_43470(String string) {
		return new class_2561(string, null);
	}

	/** The same text in that formatting. */
	public class_2561 method_27692(class_124 formatting) {
		return new class_2561(getString, formatting);
	}
}
