// Stand-in for Minecraft's entity.player.PlayerEntity (yarn name): a living entity with an inventory, abilities, item cooldowns, hunger exhaustion and the use/attack actions of a player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

public abstract class class_1657 extends class_1309 {
	// Exhaustion stops growing here, as in Minecraft's hunger manager.
	private static final float MAX_EXHAUSTION = 40.0F;

	/** A chat or action-bar message the player was sent. */
	public record SentMessage(class_2561 text, boolean overlay) {
	}

	private final class_1661 inventory = new class_1661(this);
	private final class_1656 abilities = new class_1656();
	private final class_1796 itemCooldownManager = this.createCooldownManager();
	private final List<SentMessage> messages = new ArrayList<>();
	private float exhaustion;
	private boolean spectator;
	private int nextSyncId;
	private class_1703 currentScreenHandler;
	private class_2561 currentScreenTitle;

	protected class_1657(class_1299<? extends class_1657> type, class_1937 world) { super(type, world); } // constructor

	/** The living attributes with a player's slower base speed and 1-point fists. */
	public static class_5132.class_5133 createPlayerAttributes() {
		return class_1309.createLivingAttributes().add(class_5134.field_23719, 0.1D).add(class_5134.field_23721, 1.0D);
	}

	@Override
	public void method_5773() { // tick
		super.method_5773();
		this.itemCooldownManager.update();
		if (this.currentScreenHandler != null && !this.currentScreenHandler.canUse(this)) {
			this.closeHandledScreen();
		}
	}

	// ---- inventory, equipment, abilities ----

	public class_1661 method_31548() { return this.inventory; } // getInventory

	public class_1656 method_31549() { return this.abilities; } // getAbilities

	public class_1796 method_7357() { return this.itemCooldownManager; } // getItemCooldownManager

	protected class_1796 createCooldownManager() {
		return new class_1796();
	}

	@Override
	public class_1799 method_6118(class_1304 slot) { return this.inventory.method_5438(this.inventory.slotOf(slot)); } // getEquippedStack

	@Override
	protected void setEquipment(class_1304 slot, class_1799 stack) {
		this.inventory.method_5447(this.inventory.slotOf(slot), stack);
	}

	public boolean method_7337() { return this.abilities.field_7477; } // isCreative

	/** Switches creative mode, which brings invulnerability with it; leaving it ends flight. */
	public void setCreative(boolean creative) {
		this.abilities.field_7477 = creative;
		this.abilities.invulnerable = creative;
		if (!creative) {
			this.abilities.field_7479 = false;
		}
	}

	@Override
	public boolean method_7325() { return this.spectator; } // isSpectator

	public void setSpectator(boolean spectator) {
		this.spectator = spectator;
	}

	@Override
	protected double method_7490() { // getGravity
		return this.abilities.field_7479 ? 0.0D : super.method_7490();
	}

	@Override
	protected boolean isInvulnerableTo(class_1282 source) {
		return super.isInvulnerableTo(source) || this.abilities.invulnerable;
	}

	@Override
	protected void applyDamage(class_1282 source, float amount) {
		this.method_7322(source.getType().exhaustion());
		super.applyDamage(source, amount);
	}

	// Arrows in the off hand, then the main hand, then anywhere in the inventory.
	@Override
	public class_1799 method_18808(class_1799 weapon) { // getProjectileType
		if (this.method_6079().method_7909() instanceof class_1744) {
			return this.method_6079();
		}
		if (this.method_6047().method_7909() instanceof class_1744) {
			return this.method_6047();
		}
		for (int slot = 0; slot < this.inventory.method_5439(); slot++) {
			class_1799 stack = this.inventory.method_5438(slot);
			if (stack.method_7909() instanceof class_1744) {
				return stack;
			}
		}
		// The weapon is ignored and creative gets no free arrow here. The real player returns an
		// arrow in creative and nothing for a non-ranged weapon.
		return class_1799.field_8037;
	}

	// ---- hunger ----

	public void method_7322(float exhaustion) { // addExhaustion
		if (!this.abilities.invulnerable) {
			// Nothing here spends exhaustion. The real hunger manager takes 4 at a time from
			// saturation or food.
			this.exhaustion = Math.min(this.exhaustion + exhaustion, MAX_EXHAUSTION);
		}
	}

	public float getExhaustion() {
		return this.exhaustion;
	}

	// ---- messages and screens ----

	public void method_7353(class_2561 message, boolean overlay) { this.messages.add(new SentMessage(message, overlay)); } // sendMessage

	/** Every message sent to the player, oldest first; a test reads them. */
	public List<SentMessage> getMessages() {
		return this.messages;
	}

	public OptionalInt method_17355(class_3908 factory) { // openHandledScreen
		if (factory == null) {
			return OptionalInt.empty();
		}
		this.closeHandledScreen();
		// Sync ids cycle through 1-100 as in Minecraft.
		this.nextSyncId = this.nextSyncId % 100 + 1;
		class_1703 handler = factory.createMenu(this.nextSyncId, this.inventory, this);
		if (handler == null) {
			return OptionalInt.empty();
		}
		this.currentScreenHandler = handler;
		this.currentScreenTitle = factory.getDisplayName();
		return OptionalInt.of(this.nextSyncId);
	}

	/** The screen handler of the open screen, or null when none is open. */
	public class_1703 getCurrentScreenHandler() {
		return this.currentScreenHandler;
	}

	/** The title the open screen was given, which the client shows it under; null when none is open. */
	public class_2561 getCurrentScreenTitle() {
		return this.currentScreenHandler == null ? null : this.currentScreenTitle;
	}

	public void closeHandledScreen() {
		this.currentScreenHandler = null;
	}

	// ---- dropping ----

	/** Throws the stack from the eyes in the look direction; null for an empty stack. */
	public class_1542 method_7328(class_1799 stack, boolean retainOwnership) { // dropItem
		if (stack.method_7960()) {
			return null;
		}
		// The throw has no random jitter here, unlike a real drop, which adds a small random push.
		class_243 look = this.method_5828(1.0F).method_1021(0.3D);
		class_1542 item = new class_1542(this.method_37908(), this.method_23317(), this.method_33571().field_1351 - 0.3D, this.method_23321(), stack,
				look.field_1352, look.field_1351 + 0.1D, look.field_1350);
		item.method_6988();
		if (retainOwnership) {
			item.method_48349(this.method_5667());
		}
		this.method_37908().method_8649(item);
		return item;
	}

	// ---- player actions (host paths) ----

	/**
	 * Right click with the item in the hand: UseItemCallback first, then, if it passes and the
	 * item is not cooling down, the item's own use; the resulting stack goes back in the hand.
	 */
	public class_1269 useItem(class_1268 hand) {
		class_1271<class_1799> result = UseItemCallback.EVENT.invoker().interact(this, this.method_37908(), hand);
		if (result.method_5467() == class_1269.field_5811) {
			class_1799 stack = this.method_5998(hand);
			if (stack.method_7960() || this.itemCooldownManager.method_7904(stack.method_7909())) {
				return class_1269.field_5811;
			}
			result = stack.method_7909().method_7836(this.method_37908(), this, hand);
		}
		class_1799 after = result.method_5466();
		if (after != null && after != this.method_5998(hand)) {
			this.method_6122(hand, after);
		}
		if (result.method_5467().method_23666()) {
			this.method_6104(hand);
		}
		return result.method_5467();
	}

	/**
	 * Right click on a block: UseBlockCallback first, then the held item's use on the block.
	 */
	public class_1269 useOnBlock(class_1268 hand, class_3965 hit) {
		class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, this.method_37908(), hand, hit);
		class_1799 stack = this.method_5998(hand);
		if (result == class_1269.field_5811 && !stack.method_7960()) {
			result = stack.method_7909().useOnBlock(this.method_37908(), this, hand, hit);
		}
		if (result.method_23666()) {
			this.method_6104(hand);
		}
		return result;
	}

	/** Right click on an entity: UseEntityCallback first, then the entity's own interaction. */
	public class_1269 useOnEntity(class_1297 entity, class_1268 hand) {
		class_3966 hit = new class_3966(entity);
		class_1269 result = UseEntityCallback.EVENT.invoker().interact(this, this.method_37908(), hand, entity, hit);
		if (result == class_1269.field_5811) {
			result = entity.interact(this, hand);
		}
		if (result.method_23666()) {
			this.method_6104(hand);
		}
		return result;
	}

	/**
	 * Left click on an entity: AttackEntityCallback first, then a plain melee hit with the
	 * attack damage attribute, after which the held item's postHit runs (e.g. to wear it).
	 */
	public class_1269 attack(class_1297 target) {
		class_1269 result = AttackEntityCallback.EVENT.invoker().interact(this, this.method_37908(), class_1268.field_5808, target, new class_3966(target));
		if (result != class_1269.field_5811) {
			return result;
		}
		this.method_6104(class_1268.field_5808);
		if (!target.method_5732()) {
			return class_1269.field_5811;
		}
		// There is no cooldown scaling, critical hit, knockback or sweep here, unlike a real
		// player's attack.
		if (!this.meleeHit(target, this.method_48923().method_48802(this))) {
			return class_1269.field_5814;
		}
		// Every landed blow costs a little hunger.
		this.method_7322(0.1F);
		return class_1269.field_5812;
	}
}
