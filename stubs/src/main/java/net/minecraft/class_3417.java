// Stand-in for sound.SoundEvents (yarn name): the vanilla sounds the stand-in plays, registered under their vanilla ids; some as registry entries, as the game holds them.
package net.minecraft;

/**
 * Registers only the sounds listed here, in this order, into the sound registry, unlike the game's
 * SoundEvents, which registers every vanilla sound; any other vanilla sound id has no entry in the
 * registry in this stub.
 */
public class class_3417 {
	public static final class_3414 field_14627 = register("entity.experience_orb.pickup"); // ENTITY_EXPERIENCE_ORB_PICKUP
	public static final class_3414 field_14703 = register("block.beacon.activate"); // BLOCK_BEACON_ACTIVATE
	public static final class_3414 field_14779 = register("item.bottle.fill"); // ITEM_BOTTLE_FILL
	public static final class_3414 field_14785 = register("block.anvil.place"); // BLOCK_ANVIL_PLACE
	public static final class_3414 field_14826 = register("item.bottle.empty"); // ITEM_BOTTLE_EMPTY
	public static final class_3414 field_14833 = register("block.anvil.land"); // BLOCK_ANVIL_LAND
	public static final class_3414 field_14873 = register("entity.snowball.throw"); // ENTITY_SNOWBALL_THROW
	public static final class_3414 field_14917 = register("entity.firework_rocket.blast"); // ENTITY_FIREWORK_ROCKET_BLAST
	public static final class_3414 field_14919 = register("entity.slime.jump"); // ENTITY_SLIME_JUMP
	public static final class_3414 field_14970 = register("entity.blaze.shoot"); // ENTITY_BLAZE_SHOOT
	public static final class_3414 field_14975 = register("entity.sheep.shear"); // ENTITY_SHEEP_SHEAR
	public static final class_3414 field_15079 = register("entity.tnt.primed"); // ENTITY_TNT_PRIMED
	public static final class_3414 field_15081 = register("block.glass.break"); // BLOCK_GLASS_BREAK
	public static final class_3414 field_15082 = register("block.iron_trapdoor.open"); // BLOCK_IRON_TRAPDOOR_OPEN
	public static final class_3414 field_15095 = register("entity.slime.squish"); // ENTITY_SLIME_SQUISH
	public static final class_3414 field_15102 = register("block.fire.extinguish"); // BLOCK_FIRE_EXTINGUISH
	public static final class_3414 field_15131 = register("block.iron_trapdoor.close"); // BLOCK_IRON_TRAPDOOR_CLOSE
	public static final class_3414 field_15134 = register("block.piston.extend"); // BLOCK_PISTON_EXTEND
	public static final class_3414 field_15151 = register("entity.arrow.hit"); // ENTITY_ARROW_HIT
	public static final class_3414 field_15197 = register("entity.item.pickup"); // ENTITY_ITEM_PICKUP
	public static final class_3414 field_15219 = register("entity.chicken.egg"); // ENTITY_CHICKEN_EGG
	public static final class_3414 field_17610 = register("block.crop.break"); // BLOCK_CROP_BREAK
	public static final class_3414 field_18058 = register("entity.fox.bite"); // ENTITY_FOX_BITE
	public static final class_3414 field_19198 = register("block.lava.extinguish"); // BLOCK_LAVA_EXTINGUISH
	public static final class_3414 field_20604 = register("entity.bee.loop_aggressive"); // ENTITY_BEE_LOOP_AGGRESSIVE
	public static final class_3414 field_21070 = register("block.honey_block.break"); // BLOCK_HONEY_BLOCK_BREAK
	public static final class_3414 field_23116 = register("block.respawn_anchor.charge"); // BLOCK_RESPAWN_ANCHOR_CHARGE
	public static final class_3414 field_24062 = register("block.chain.hit"); // BLOCK_CHAIN_HIT
	public static final class_3414 field_24063 = register("block.chain.place"); // BLOCK_CHAIN_PLACE
	public static final class_3414 field_24065 = register("block.chain.break"); // BLOCK_CHAIN_BREAK
	public static final class_3414 field_26980 = register("block.amethyst_block.chime"); // BLOCK_AMETHYST_BLOCK_CHIME
	public static final class_3414 field_38365 = register("entity.allay.ambient_with_item"); // ENTITY_ALLAY_AMBIENT_WITH_ITEM
	public static final class_6880<class_3414> field_14581 = registerReference("item.armor.equip_leather"); // ITEM_ARMOR_EQUIP_LEATHER
	public static final class_6880.class_6883<class_3414> field_14622 = registerReference("block.note_block.pling"); // BLOCK_NOTE_BLOCK_PLING
	public static final class_6880.class_6883<class_3414> field_14793 = registerReference("block.note_block.bell"); // BLOCK_NOTE_BLOCK_BELL
	public static final class_6880.class_6883<class_3414> field_15047 = registerReference("block.note_block.basedrum"); // BLOCK_NOTE_BLOCK_BASEDRUM
	public static final class_6880<class_3414> field_15001 = registerReference("item.trident.throw"); // ITEM_TRIDENT_THROW
	public static final class_6880<class_3414> field_15152 = registerReference("entity.generic.explode"); // ENTITY_GENERIC_EXPLODE

	// The sounds of the stand-in's block sound groups.
	public static final class_3414 BLOCK_STONE_PLACE = register("block.stone.place");
	public static final class_3414 BLOCK_WOOD_PLACE = register("block.wood.place");
	public static final class_3414 BLOCK_GRASS_PLACE = register("block.grass.place");
	public static final class_3414 BLOCK_GLASS_PLACE = register("block.glass.place");

	private static class_3414 register(String path) {
		class_2960 id = class_2960.method_60655("minecraft", path);
		return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
	}

	private static class_6880.class_6883<class_3414> registerReference(String path) {
		class_2960 id = class_2960.method_60655("minecraft", path);
		return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
	}
}
