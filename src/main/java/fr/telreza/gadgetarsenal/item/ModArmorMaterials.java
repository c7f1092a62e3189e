/*
 * Defines and registers three armor materials, each giving defense 2 or 1 to a single piece type
 * and 0 to all others, with no toughness or knockback resistance. Registration runs in the static
 * field initializers, so the materials exist once the class is loaded; calling the empty register
 * method is enough to force that load. Each material lists one armor layer whose identifier
 * matches the one it is registered under.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2378;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class ModArmorMaterials {
	/**
	 * Static fields initialize in textual order, but the factory methods read no static state, so
	 * calling them here is fine.
	 */
	public static final class_6880<class_1741> SCARLET_WOOL = class_2378.method_47985(
		class_7923.field_48976,
		GadgetArsenal.id("scarlet_wool"),
		createScarletWool()
	);
	public static final class_6880<class_1741> SCARLET_LIGHTNING = class_2378.method_47985(
		class_7923.field_48976,
		GadgetArsenal.id("scarlet_lightning"),
		createScarletLightning()
	);
	public static final class_6880<class_1741> PROTECTO_LUNAR_BUBBLE = class_2378.method_47985(
		class_7923.field_48976,
		GadgetArsenal.id("protecto_lunar_bubble"),
		createProtectoLunarBubble()
	);

	private ModArmorMaterials() {
	}

	public static void register() {
	}

	private static class_1741 createProtectoLunarBubble() {
		// Every type is set to 0 first so the map has an entry for each piece, then a single type
		// is raised.
		EnumMap<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
		for (class_1738.class_8051 type : class_1738.class_8051.values()) {
			defense.put(type, 0);
		}
		defense.put(class_1738.class_8051.field_41934, 2);

		return new class_1741(
			defense,
			12,
			class_3417.field_14581,
			() -> class_1856.method_8091(class_1802.field_8280),
			List.of(new class_1741.class_9196(GadgetArsenal.id("protecto_lunar_bubble"))),
			0.0F,
			0.0F
		);
	}

	private static class_1741 createScarletLightning() {
		EnumMap<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
		for (class_1738.class_8051 type : class_1738.class_8051.values()) {
			defense.put(type, 0);
		}
		// Unlike the other two materials, this one raises a different piece type.
		defense.put(class_1738.class_8051.field_41937, 2);

		return new class_1741(
			defense,
			20,
			class_3417.field_14581,
			() -> class_1856.method_8091(class_1802.field_8725),
			List.of(new class_1741.class_9196(GadgetArsenal.id("scarlet_lightning"))),
			0.0F,
			0.0F
		);
	}

	private static class_1741 createScarletWool() {
		EnumMap<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
		for (class_1738.class_8051 type : class_1738.class_8051.values()) {
			defense.put(type, 0);
		}
		defense.put(class_1738.class_8051.field_41934, 1);

		return new class_1741(
			defense,
			22,
			class_3417.field_14581,
			() -> class_1856.method_8091(class_1802.field_19058),
			List.of(new class_1741.class_9196(GadgetArsenal.id("scarlet_wool"))),
			0.0F,
			0.0F
		);
	}
}
