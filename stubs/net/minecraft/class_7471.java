// Stand-in for Minecraft's signed chat message, not the real one.
package net.minecraft;

/** method_46291 is the message's content. */
public record class_7471(class_2561 method_46291) {
}
