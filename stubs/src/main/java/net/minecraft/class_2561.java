// Stand-in for text.Text (yarn name): a chat/UI text (literal or translatable content plus appended siblings).
package net.minecraft;

public interface class_2561 extends class_5348 {
	static class_5250 method_43470(String string) { // literal
		return new class_5250(new class_7417.Literal(string));
	}

	static class_5250 method_43471(String key) { // translatable
		return method_43469(key);
	}

	static class_5250 method_43469(String key, Object... args) { // translatable
		return new class_5250(new class_2588(key, args));
	}

	static class_5250 method_43473() { // empty
		return method_43470("");
	}

	class_7417 method_10851(); // getContent

	default class_5481 method_30937() { // asOrderedText
		return this::getString;
	}
}
