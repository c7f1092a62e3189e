// Stand-in for Fabric Loader's Knot launcher: a java agent that boots the real Mixin library with the mods' mixin configs and passes every loaded class through Mixin's transformer.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class LoaderAgent {
	/**
	 * Mixin's obfuscation context, so that a refmap ({"mappings": {mixin class: {name in the annotation: "Lowner;name(desc)ret"}},
	 * "data": {"named:intermediary": same shape}}) is read from its "data" section under this key, or from "mappings" when it has none.
	 */
	static final String REFMAP_CONTEXT = "named:intermediary";

	private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");
	/** Neither the JDK, nor Mixin and the libraries it runs on, nor this loader go through Mixin. */
	private static final String[] UNTRANSFORMED_PACKAGES = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "com/google/gson/", "org/slf4j/", "net/fabricmc/loader/impl/"};

	private static volatile boolean active;
	private static volatile IllegalStateException failure;

	private LoaderAgent() {
	}

	public static void premain(String arguments, Instrumentation instrumentation) {
		MixinBootstrap.init();
		MixinEnvironment environment = MixinEnvironment.getDefaultEnvironment();
		boolean client = GameLoader.isClient();
		environment.setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
		environment.setObfuscationContext(REFMAP_CONTEXT);
		List<String> configs = new ArrayList<>();
		for (JsonObject mod : GameLoader.modJsons()) {
			if (!mod.has("mixins")) {
				continue;
			}
			for (JsonElement entry : mod.getAsJsonArray("mixins")) {
				// An entry is a config name, or an object with "config" and an "environment" of "client", "server" or "*".
				JsonObject object = entry.isJsonObject() ? entry.getAsJsonObject() : null;
				String environmentName = object != null && object.has("environment") ? object.get("environment").getAsString() : "*";
				if (environmentName.equals("*") || environmentName.equals(client ? "client" : "server")) {
					configs.add((object != null ? object.get("config") : entry).getAsString());
				}
			}
		}
		configs.forEach(Mixins::addConfiguration);
		StandInMixinService service = (StandInMixinService) MixinService.getService();
		service.enterDefaultPhase();
		IMixinTransformer transformer = service.createTransformer();
		instrumentation.addTransformer(new MixinClassTransformer(transformer));
		active = true;
		LOGGER.info("Mixin {} ready on the {} side with {}", MixinBootstrap.VERSION, client ? "client" : "server", configs);
	}

	static boolean isActive() {
		return active;
	}

	/** A class load cannot fail from a ClassFileTransformer, so a Mixin failure is kept and thrown from here. */
	static void rethrowFailure() {
		if (failure != null) {
			throw failure;
		}
	}

	private record MixinClassTransformer(IMixinTransformer transformer) implements ClassFileTransformer {
		@Override
		public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined, ProtectionDomain protectionDomain, byte[] bytes) {
			if (loader == null || className == null || classBeingRedefined != null || isUntransformed(className)) {
				return null;
			}
			String name = className.replace('/', '.');
			try {
				byte[] transformed = transformer.transformClassBytes(name, name, bytes);
				return transformed == bytes ? null : transformed;
			} catch (Throwable e) {
				LOGGER.error("Mixin could not transform {}", name, e);
				if (failure == null) {
					failure = new IllegalStateException("Mixin could not transform " + name, e);
				}
				return null;
			}
		}

		private static boolean isUntransformed(String className) {
			for (String prefix : UNTRANSFORMED_PACKAGES) {
				if (className.startsWith(prefix)) {
					return true;
				}
			}
			return false;
		}
	}
}
