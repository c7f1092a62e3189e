// Stand-in for item.TridentItem (yarn name): the trident's item; the stand-in needs only its type, for the checks that tell weapons apart.
package net.minecraft;

public class class_1835 extends class_1792 {
	public class_1835(class_1792.class_1793 settings) { super(settings); } // constructor
}
