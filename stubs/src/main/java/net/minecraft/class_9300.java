// Stand-in for component.type.UnbreakableComponent (yarn name): marks a stack that takes no durability damage.
package net.minecraft;

public record class_9300(boolean showInTooltip) {
}
