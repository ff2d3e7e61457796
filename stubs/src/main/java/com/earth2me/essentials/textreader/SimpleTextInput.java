// Stand-in for Essentials' SimpleTextInput.
package com.earth2me.essentials.textreader;

import java.util.*;

public class SimpleTextInput implements IText {
	private final List<String> lines;

	public SimpleTextInput(String text) {
		lines = Arrays.asList(text.split("\n"));
	}

	public List<String> getLines() {
		return lines;
	}
}
