/*
 * Registers seven entity types in static field initializers through class_2378.method_10230 into
 * class_7923.field_41177, each named by a GadgetArsenal id. Those initializers run when the class
 * is first initialized. Calling register triggers that, then adds default attributes for the bee
 * type and logs a line. HookChainEntity's full constructor reads HOOK_CHAIN, so it needs this
 * class to be initialized.
 */
package fr.telreza.gadgetarsenal.entity;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4466;
import net.minecraft.class_7923;

public final class ModEntities {
	/**
	 * HookChainEntity::new resolves to the (type, world) constructor; the 0.1 by 0.1 size is the
	 * smallest of these types.
	 */
	public static final class_1299<HookChainEntity> HOOK_CHAIN = class_2378.method_10230(
			class_7923.field_41177,
			GadgetArsenal.id("hook_chain"),
			class_1299.class_1300.<HookChainEntity>method_5903(HookChainEntity::new, class_1311.field_17715)
					.method_17687(0.1F, 0.1F)
					.method_27299(8)
					.method_27300(1)
					.method_5904()
					.method_5901()
					.method_5905(GadgetArsenal.id("hook_chain").toString())
	);

	/**
	 * Unlike every other type here, this builder calls neither method_5904 nor method_5901.
	 */
	public static final class_1299<RicochetArrowEntity> RICOCHET_ARROW = class_2378.method_10230(
			class_7923.field_41177,
			GadgetArsenal.id("ricochet_arrow"),
			class_1299.class_1300.<RicochetArrowEntity>method_5903(RicochetArrowEntity::new, class_1311.field_17715)
					.method_17687(0.5F, 0.5F)
					.method_27299(8)
					.method_27300(1)
					.method_5905(GadgetArsenal.id("ricochet_arrow").toString())
	);

	/**
	 * This is the only builder that also calls method_19947.
	 */
	public static final class_1299<BouncingFireballEntity> BOUNCING_FIREBALL = class_2378.method_10230(
			class_7923.field_41177,
			GadgetArsenal.id("bouncing_fireball"),
			class_1299.class_1300.<BouncingFireballEntity>method_5903(BouncingFireballEntity::new, class_1311.field_17715)
					.method_17687(0.35F, 0.35F)
					.method_27299(6)
					.method_27300(1)
					.method_19947()
					.method_5904()
					.method_5901()
					.method_5905(GadgetArsenal.id("bouncing_fireball").toString())
	);

	public static final class_1299<FreezingIceBallEntity> FREEZING_ICE_BALL = class_2378.method_10230(
			class_7923.field_41177,
			GadgetArsenal.id("freezing_ice_ball"),
			class_1299.class_1300.<FreezingIceBallEntity>method_5903(FreezingIceBallEntity::new, class_1311.field_17715)
					.method_17687(0.35F, 0.35F)
					.method_27299(6)
					.method_27300(1)
					.method_5904()
					.method_5901()
					.method_5905(GadgetArsenal.id("freezing_ice_ball").toString())
	);

	public static final class_1299<CartoonExplosiveEntity> CARTOON_EXPLOSIVE = class_2378.method_10230(
			class_7923.field_41177,
			GadgetArsenal.id("cartoon_explosive"),
			class_1299.class_1300.<CartoonExplosiveEntity>method_5903(CartoonExplosiveEntity::new, class_1311.field_17715)
					.method_17687(0.35F, 0.35F)
					.method_27299(6)
					.method_27300(1)
					.method_5904()
					.method_5901()
					.method_5905(GadgetArsenal.id("cartoon_explosive").toString())
	);

	public static final class_1299<CartoonPieEntity> CARTOON_PIE = class_2378.method_10230(
			class_7923.field_41177,
			GadgetArsenal.id("cartoon_pie"),
			class_1299.class_1300.<CartoonPieEntity>method_5903(CartoonPieEntity::new, class_1311.field_17715)
					.method_17687(0.3F, 0.3F)
					.method_27299(6)
					.method_27300(1)
					.method_5904()
					.method_5901()
					.method_5905(GadgetArsenal.id("cartoon_pie").toString())
	);

	/**
	 * The only type built straight from class_4466::new and placed in group field_6294 rather than
	 * field_17715; its attributes are supplied in register.
	 */
	public static final class_1299<class_4466> CARTOON_BEE = class_2378.method_10230(
			class_7923.field_41177,
			GadgetArsenal.id("cartoon_bee"),
			class_1299.class_1300.<class_4466>method_5903(class_4466::new, class_1311.field_6294)
					.method_17687(0.7F, 0.6F)
					.method_27299(4)
					.method_27300(1)
					.method_5904()
					.method_5901()
					.method_5905(GadgetArsenal.id("cartoon_bee").toString())
	);

	private ModEntities() {
	}

	public static void register() {
		// Ties class_4466.method_26880 to CARTOON_BEE as its default attributes.
		FabricDefaultAttributeRegistry.register(CARTOON_BEE, class_4466.method_26880());
		GadgetArsenal.LOGGER.info("Entit\u00e9s de Aditions Nawak enregistr\u00e9es.");
	}
}
