/*
 * Splits a string with inline colour markers into runs. A marker is a backslash, an x and eight
 * hex digits, and it sets the colour of the text after it. Text before the first marker uses the
 * default colour. Afterwards strs, colors, starts and length are parallel lists, and text holds
 * the string without markers.
 */
package com.dralatec.ui.tools;

import java.util.ArrayList;

public class StrData {
	public ArrayList<String> strs = new ArrayList<String>(10);
	public ArrayList<Integer> starts = new ArrayList<Integer>(10);
	public ArrayList<Integer> length = new ArrayList<Integer>(10);
	public ArrayList<Integer> colors = new ArrayList<Integer>(10);
	public String text = "";

	public void setText(String str, int defaultColor) {
		strs.clear();
		starts.clear();
		length.clear();
		colors.clear();

		int start = 0;
		int index = str.indexOf("\\x", start);
		colors.add(defaultColor);
		while (index > -1) {
			strs.add(str.substring(start, index));
			String colorvalue = str.substring(index + 2, index + 2 + 8);
			// The marker 00000000 falls back to the default colour. A short or non-hex marker
			// makes substring or parsing throw.
			if (colorvalue.endsWith("00000000")) {
				colors.add(defaultColor);
			} else {
				colors.add(Long.valueOf(colorvalue, 16).intValue());
			}
			start = index + 10;
			index = str.indexOf("\\x", start);
		}
		strs.add(str.substring(start, str.length()));
		// Walks backwards so that removing an empty run and its colour keeps the earlier indices
		// valid.
		for (int i = strs.size() - 1; i >= 0; i--) {
			if (strs.get(i).length() == 0) {
				strs.remove(i);
				colors.remove(i);
			}
		}

		int l = 0;
		for (int i = 0; i < strs.size(); i++) {
			starts.add(l);
			length.add(strs.get(i).length());
			l = l + length.get(i);
		}

		StringBuilder sb = new StringBuilder();
		text = "";
		for (int i = 0; i < strs.size(); i++) {
			sb.append(strs.get(i));
		}
		text = sb.toString();
	}
}
