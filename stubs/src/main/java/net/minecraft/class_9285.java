// Stand-in for component.type.AttributeModifiersComponent (yarn name): what a weapon adds to its holder's main-hand attack damage and attack speed.
package net.minecraft;

/**
 * The game's component holds a list of attribute modifiers, each with its slot; this stub keeps
 * two numbers.
 */
public record class_9285(double attackDamage, double attackSpeed) {
}
