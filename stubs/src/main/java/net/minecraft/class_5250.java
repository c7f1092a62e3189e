// Stand-in for text.MutableText (yarn name): a text that siblings and formatting can be added to.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_5250 implements class_2561 {
	private final class_7417 content;
	private final List<class_2561> siblings = new ArrayList<>();
	private final List<class_124> formatting = new ArrayList<>();

	public class_5250(class_7417 content) {
		this.content = content;
	}

	@Override
	public class_7417 method_10851() { return this.content; } // getContent

	public class_5250 method_10852(class_2561 sibling) { // append
		this.siblings.add(sibling);
		return this;
	}

	public class_5250 method_27692(class_124 formatting) { // formatted
		// This stub lists each formatting; Minecraft merges it into the text's style.
		this.formatting.add(formatting);
		return this;
	}

	/** The formattings applied, in order. */
	public List<class_124> getFormatting() {
		return Collections.unmodifiableList(this.formatting);
	}

	@Override
	public String getString() {
		StringBuilder text = new StringBuilder(this.content.getString());
		for (class_2561 sibling : this.siblings) {
			text.append(sibling.getString());
		}
		return text.toString();
	}
}
