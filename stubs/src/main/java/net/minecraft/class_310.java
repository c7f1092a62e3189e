// Stand-in for client.MinecraftClient (yarn name): the one client: options, renderers, the world and player it plays as with its integrated server, the open screen; it ticks, takes clicks and draws frames it keeps.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
	// An 854x480 window, its GUI drawn at scale 2.
	private static final int WINDOW_WIDTH = 854;
	private static final int WINDOW_HEIGHT = 480;
	private static final int GUI_SCALE = 2;
	// How far away a player can hit an entity, in blocks.
	private static final double ATTACK_RANGE = 3.0D;
	// Ticks between two uses of an item while the use button is held.
	private static final int ITEM_USE_COOLDOWN = 4;
	// The renderers of the vanilla entity types the stand-in draws; mods add theirs through EntityRendererRegistry.
	private static final Map<class_1299<?>, class_5617<?>> VANILLA_RENDERERS = Map.<class_1299<?>, class_5617<?>>of(
			class_1299.PLAYER, (class_5617<class_742>) class_1007::new,
			class_1299.field_38384, (class_5617<class_7298>) class_7310::new,
			class_1299.BEE, (class_5617<class_4466>) class_4505::new);
	private static final class_310 INSTANCE = new class_310();

	public final class_315 field_1690 = new class_315(); // options
	public final class_757 field_1773 = new class_757(this); // gameRenderer
	public class_638 field_1687; // world
	public class_746 field_1724; // player
	public class_636 field_1761; // interactionManager
	public class_437 field_1755; // currentScreen
	private int field_1752; // itemUseCooldown
	private final class_324 blockColors = new class_324();
	private final class_918 itemRenderer = new class_918();
	private final class_776 blockRenderManager = new class_776(this.blockColors);
	private final class_327 textRenderer = new class_327();
	private final Map<class_1299<?>, class_897<?>> entityRenderers = new HashMap<>();
	private MinecraftServer server;
	private class_634 networkHandler;
	private int mouseX;
	private int mouseY;
	private class_332 drawContext;
	private class_4597.Recorder worldVertices;

	private class_310() {
	}

	public static class_310 method_1551() { return INSTANCE; } // getInstance

	public class_324 method_1505() { return this.blockColors; } // getBlockColors

	public class_776 method_1541() { return this.blockRenderManager; } // getBlockRenderManager

	public class_918 getItemRenderer() {
		return this.itemRenderer;
	}

	public class_327 getTextRenderer() {
		return this.textRenderer;
	}

	public int getWindowWidth() {
		return WINDOW_WIDTH;
	}

	public int getWindowHeight() {
		return WINDOW_HEIGHT;
	}

	/** The integrated server the client plays on, or null when it is not in a world. */
	public MinecraftServer getServer() {
		return this.server;
	}

	public class_634 getNetworkHandler() {
		return this.networkHandler;
	}

	public int getItemUseCooldown() {
		return this.field_1752;
	}

	// The stand-in runs everything on the client's one thread, so a task handed to the client runs at once.
	@Override
	public void execute(Runnable task) {
		task.run();
	}

	// ---- joining and leaving a world ----

	/**
	 * Host: joins the server as a new player named "Player": the server adds its player to its overworld; the client
	 * gets its own world of that dimension with its own player at the same place, the world's entities and the
	 * player's inventory are synced, and payloads flow both ways.
	 */
	public void joinServer(MinecraftServer server) {
		this.disconnect();
		class_3222 serverPlayer = server.createPlayer("Player");
		this.server = server;
		this.networkHandler = new class_634(this, serverPlayer);
		this.field_1761 = new class_636(this.networkHandler);
		serverPlayer.field_13987.connectClient(this.networkHandler);
		this.field_1687 = new class_638(serverPlayer.method_51469());
		this.field_1724 = new class_746(this, this.field_1687, serverPlayer);
		this.field_1724.method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), serverPlayer.method_36454(), serverPlayer.method_36455());
		this.field_1687.method_8649(this.field_1724);
		this.syncFromServer();
		// Joining fires neither INIT nor JOIN of ClientPlayConnectionEvents here, unlike the game
		// with Fabric.
		ServerPlayNetworking.connect(serverPlayer, this.networkHandler);
		this.field_1773.method_19418().update(this.field_1724, 1.0F);
	}

	/** Host: leaves the world: DISCONNECT fires, the client world unloads its entities, the server player leaves and the screen closes. */
	public void disconnect() {
		if (this.networkHandler == null) {
			return;
		}
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this.networkHandler, this);
		this.field_1687.unloadAll();
		this.networkHandler.getServerPlayer().field_13987.connectClient(null);
		this.server.method_3760().disconnectPlayer(this.networkHandler.getServerPlayer());
		this.method_1507(null);
		this.field_1687 = null;
		this.field_1724 = null;
		this.field_1761 = null;
		this.networkHandler = null;
		this.server = null;
	}

	// ---- ticking ----

	/**
	 * Host: one game tick. Unless a screen that pauses the game is open, the integrated server ticks, then the client
	 * world with its entities (the player too), and the client takes what the server changed; the item use cooldown
	 * counts down, the field of view eases, and END_CLIENT_TICK fires.
	 */
	public void tick() {
		boolean paused = this.field_1755 != null && this.field_1755.method_25421();
		if (this.server != null && !paused) {
			// The game runs the integrated server on its own thread; here it ticks inline, before
			// the client world.
			this.server.tick();
		}
		if (this.field_1687 != null && !paused) {
			this.field_1687.tick();
			this.syncFromServer();
		}
		if (this.field_1752 > 0) {
			this.field_1752--;
		}
		this.field_1773.tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	// What the game's packets bring the client from its server: the world's entities and the player's inventory.
	private void syncFromServer() {
		this.field_1687.mirror(this.field_1724);
		this.field_1724.copyInventoryFromServer();
	}

	// ---- clicks ----

	/** Host: a right click. */
	public void rightClick() {
		this.method_1583();
	}

	/** Host: the right button, held since a right click, is let go: the item in use is released. */
	public void releaseRightClick() {
		if (this.field_1724 != null && this.field_1761 != null && this.field_1724.method_6115()) {
			this.field_1761.method_2897(this.field_1724);
		}
	}

	/** Host: a left click; true when it hit an entity. */
	public boolean leftClick() {
		return this.method_1536();
	}

	// The held items are tried main hand first; the first use the interaction manager accepts ends the click. Blocks and entities under the crosshair are not aimed at.
	private void method_1583() { // doItemUse
		if (this.field_1724 == null || this.field_1761 == null) {
			return;
		}
		this.field_1752 = ITEM_USE_COOLDOWN;
		for (class_1268 hand : class_1268.values()) {
			if (this.field_1724.method_5998(hand).method_7960()) {
				continue;
			}
			class_1269 result = this.field_1761.method_2919(this.field_1724, hand);
			if (result.method_23665()) {
				if (result.method_23666()) {
					this.field_1724.method_6104(hand);
				}
				return;
			}
		}
	}

	// The entity under the crosshair within reach, if any, is attacked; the main hand swings either way.
	private boolean method_1536() { // doAttack
		if (this.field_1724 == null || this.field_1761 == null) {
			return false;
		}
		class_1297 target = this.targetedEntity();
		if (target != null) {
			this.field_1761.attackEntity(target);
		}
		this.field_1724.method_6104(class_1268.field_5808);
		return target != null;
	}

	// The nearest hittable entity the look ray meets within reach, before any block.
	private class_1297 targetedEntity() {
		class_243 eye = this.field_1724.method_5836(1.0F);
		class_243 look = this.field_1724.method_5828(1.0F);
		class_243 end = eye.method_1019(look.method_1021(ATTACK_RANGE));
		double closest = eye.method_1025(this.field_1724.method_5745(ATTACK_RANGE, 1.0F, false).method_17784());
		class_1297 target = null;
		class_238 searched = this.field_1724.method_5829().method_18804(look.method_1021(ATTACK_RANGE)).method_1014(1.0D);
		for (class_1297 entity : this.field_1687.method_8333(this.field_1724, searched, class_1297::method_5863)) {
			Optional<class_243> hit = entity.method_5829().method_992(eye, end);
			if (hit.isPresent() && eye.method_1025(hit.get()) < closest) {
				closest = eye.method_1025(hit.get());
				target = entity;
			}
		}
		return target;
	}

	// ---- screens and frames ----

	/** Opens the screen (null closes it): it is laid out at the scaled window size, and a frame is drawn. */
	public void method_1507(class_437 screen) { // setScreen
		// The game calls removed() on the screen being replaced and draws no frame at once; this
		// stub does neither.
		this.field_1755 = screen;
		if (screen != null) {
			screen.init(this, WINDOW_WIDTH / GUI_SCALE, WINDOW_HEIGHT / GUI_SCALE);
			this.render();
		}
	}

	/** Host: the mouse moves to this point of the scaled window. */
	public void setMousePosition(int x, int y) {
		this.mouseX = x;
		this.mouseY = y;
	}

	/** Host: a mouse button (0 left, 1 right) is pressed at the mouse position; the open screen, if any, takes it. */
	public void clickMouse(int button) {
		if (this.field_1755 != null) {
			this.field_1755.method_25402(this.mouseX, this.mouseY, button);
		}
	}

	/** Host: the mouse wheel turns by this many notches (positive away from the user) at the mouse position; the open screen, if any, takes it. */
	public void scrollMouse(double amount) {
		if (this.field_1755 != null) {
			this.field_1755.method_25401(this.mouseX, this.mouseY, 0.0D, amount);
		}
	}

	/**
	 * Host: draws one frame, kept until the next: the camera goes to the player's eyes, every entity of the world is
	 * drawn by its renderer into a fresh vertex recorder, then the HUD (HudRenderCallback) and the open screen into a
	 * fresh draw context.
	 */
	public void render() {
		// Frames are drawn between ticks here, so a frame shows the state of the last tick.
		float tickDelta = 1.0F;
		this.worldVertices = new class_4597.Recorder();
		this.drawContext = new class_332(WINDOW_WIDTH / GUI_SCALE, WINDOW_HEIGHT / GUI_SCALE);
		if (this.field_1687 != null && this.field_1724 != null) {
			class_4184 camera = this.field_1773.method_19418();
			camera.update(this.field_1724, tickDelta);
			for (class_1297 entity : this.field_1687.getEntities()) {
				class_897<class_1297> renderer = this.getEntityRenderer(entity);
				// In first person the camera's own entity is not seen.
				if (renderer == null || entity.method_31481() || entity == camera.method_19331() && this.field_1690.method_31044().method_31034()) {
					continue;
				}
				class_4587 matrices = new class_4587();
				class_243 offset = entity.method_30950(tickDelta).method_1020(camera.method_19326());
				matrices.method_22904(offset.field_1352, offset.field_1351, offset.field_1350);
				// The light level (the brighter of sky and block light), packed as a vertex's block light coordinate.
				renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, this.worldVertices, this.field_1687.method_22339(entity.method_24515()) << 4);
			}
			// Fires even with the HUD hidden; the game skips the HUD when it is hidden and no
			// screen is open.
			HudRenderCallback.EVENT.invoker().onHudRender(this.drawContext, ignoreFreeze -> tickDelta);
		}
		if (this.field_1755 != null) {
			this.field_1755.method_25394(this.drawContext, this.mouseX, this.mouseY, tickDelta);
		}
	}

	/** The GUI of the last frame: HUD and screen. */
	public class_332 getDrawContext() {
		return this.drawContext;
	}

	/** The world of the last frame: the vertices of its entities, by render layer. */
	public class_4597.Recorder getWorldVertices() {
		return this.worldVertices;
	}

	// ---- entity renderers ----

	/**
	 * The renderer of the entity's type, made on first use from its factory (the mod's through EntityRendererRegistry,
	 * else the vanilla one); null for a type without one. A living entity's renderer first lets
	 * LivingEntityFeatureRendererRegistrationCallback add its feature renderers.
	 */
	@SuppressWarnings("unchecked")
	public <T extends class_1297> class_897<T> getEntityRenderer(T entity) {
		// The game builds every renderer up front on resource reload; here each is made on first
		// use and kept.
		return (class_897<T>) this.entityRenderers.computeIfAbsent(entity.method_5864(), this::createRenderer);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private class_897<?> createRenderer(class_1299<?> type) {
		class_5617<?> factory = EntityRendererRegistry.get(type);
		if (factory == null) {
			factory = VANILLA_RENDERERS.get(type);
		}
		if (factory == null) {
			return null;
		}
		class_5617.class_5618 context = new class_5617.class_5618(this.itemRenderer, this.blockRenderManager);
		class_897<?> renderer = factory.create(context);
		if (renderer instanceof class_922 living) {
			LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers((class_1299<? extends class_1309>) type, living, new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
				@Override
				public <E extends class_1309> void register(class_3887<E, ? extends class_583<E>> feature) {
					living.addFeature(feature);
				}
			}, context);
		}
		return renderer;
	}
}
