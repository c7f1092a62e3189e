// Stand-in for Fabric Loader's Mixin logger adapter: Mixin's log lines go to SLF4J under the same logger name.
package net.fabricmc.loader.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class Slf4jMixinLogger extends LoggerAdapterAbstract {
	private final Logger logger;

	Slf4jMixinLogger(String name) {
		super(name);
		logger = LoggerFactory.getLogger(name);
	}

	@Override
	public String getType() {
		return "SLF4J";
	}

	@Override
	public void catching(Level level, Throwable t) {
		log(level, "Catching " + t, t);
	}

	@Override
	public void log(Level level, String message, Object... params) {
		// Mixin's messages use the same {} placeholders as SLF4J, with an optional trailing throwable.
		FormattingTuple formatted = MessageFormatter.arrayFormat(message, params);
		log(level, formatted.getMessage(), formatted.getThrowable());
	}

	@Override
	public void log(Level level, String message, Throwable t) {
		org.slf4j.event.Level slf4jLevel = level == Level.FATAL ? org.slf4j.event.Level.ERROR : org.slf4j.event.Level.valueOf(level.name());
		logger.atLevel(slf4jLevel).setCause(t).log(message);
	}

	@Override
	public <T extends Throwable> T throwing(T t) {
		log(Level.WARN, "Throwing " + t, t);
		return t;
	}
}
