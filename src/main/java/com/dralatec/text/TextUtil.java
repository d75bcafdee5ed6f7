/*
 * Static helpers behind the text package: scroll-mode constants, reading line tables from a
 * stream, measuring with the font currently set on GCanvas.g, wrapping strings to a width with or
 * without colour markers, drawing with a one-pixel border, and saving and restoring the clip. A
 * colour marker is the separator string followed by 6 hex digits, or 2 digits of a palette index,
 * and the wrapping, width and drawing code skip markers using getColorSeparLength.
 */
package com.dralatec.text;

import com.dralatec.pub.GCanvas;

import java.io.DataInputStream;
import java.util.Vector;

import st.ConfigText;
import st.Graphics;

public class TextUtil {
	public static final byte SCROLL_DISABLE = 0;
	public static final byte SCROLL_BY_PIXEL = 1;
	public static final byte SCROLL_BY_LINE = 2;
	public static final byte SCROLL_BY_PAGE = 3;

	public static final byte DYNAMIC_TYPEWRITE = 1;

	/**
	 * Filled by recordClip as x, y, width, height.
	 */
	private static int oldClip[];

	/*
	 * 文字列を読み込む
	 * @param dis DataInputStream
	 * @return String[] 行ごとに分けられた文字列の配列
	 */
	protected static String[] load(DataInputStream dis) throws Exception {
		// Stream layout: an unsigned short line count, one unsigned byte per line giving its
		// length in characters, an int byte count, then the UTF-8 text of all lines joined.
		// Offsets are running sums, so lengths 3 and 5 give offsets 0, 3, 8, and no line can
		// exceed 255 characters.
		final int lines = dis.readUnsignedShort();
		int[] offset = new int[lines + 1];
		for (int l = 1; l <= lines; l++) {
			offset[l] = dis.readUnsignedByte() + offset[l - 1];
		}

		final int bytes = dis.readInt();
		byte strbytes[] = new byte[bytes];
		dis.readFully(strbytes, 0, bytes);
		final String strbuf = new String(strbytes, 0, bytes, "UTF-8");
		String[] strs = new String[lines];
		for (int s = 0; s < lines; s++)
			strs[s] = strbuf.substring(offset[s], offset[s + 1]);

		offset = null;
		strbytes = null;
		// The stream is closed here, once fully read.
		dis.close();

		System.gc();

		return strs;
	}

	public static void drawString(String text, int x, int y, int anchor) {
		GCanvas.g.drawString(text, x, y, anchor);
	}

	/**
	 * The text is drawn four times in the border colour, one pixel left, right, up and down, then
	 * once in the normal colour on top; the graphics colour is left at colorNormal either way.
	 */
	public static void drawStringWithBorder(String text, int x, int y, int anchor, int colorNormal, int colorBorder) {
		if (colorNormal != colorBorder) {
			GCanvas.g.setColor(colorBorder);
			GCanvas.g.drawString(text, x - 1, y, anchor);
			GCanvas.g.drawString(text, x + 1, y, anchor);
			GCanvas.g.drawString(text, x, y - 1, anchor);
			GCanvas.g.drawString(text, x, y + 1, anchor);
		}

		GCanvas.g.setColor(colorNormal);
		GCanvas.g.drawString(text, x, y, anchor);
	}

	/**
	 * 指定したカラーセパレータの文字数を返す
	 * @param colorSepar カラーセパレータ
	 * @param usePalette 文字色のセパレータにパレットを使う場合にtrue
	 * @return セパレータの文字数
	 */
	protected static int getColorSeparLength(String colorSepar, boolean usePalette) {
		// With a one-character separator a marker is 3 characters long with a palette and 7 with
		// hex.
		return (usePalette ? 2 : 6) + colorSepar.length();
	}

	/**
	 * 文字色指定文字列から色の値を抜き取る
	 * @param data 文字色指定文字列
	 * @return 文字色
	 */
	protected static int getColor(String data, String colorSepar, boolean usePalette) {
		// A hex marker gives its value as parsed, with no alpha bits for six digits; a palette
		// index outside the table gives -1, and digits that do not parse throw
		// NumberFormatException.
		String str = data.substring(colorSepar.length());
		int color;

		if (usePalette == false) {
			color = Integer.parseInt(str, 16);
		} else {
			int index = Integer.parseInt(str);
			color = (index >= 0 && index < ConfigText.TEXT_COLOR_PALETTE.length ? ConfigText.TEXT_COLOR_PALETTE[index] : -1);
		}

		return color;
	}

	/**
	 * カラー情報を含む文字列をセパレータで分けて指定した幅に収まるまで分割や改行し、その結果を String型の配列にして返す
	 * @param str	 文字列
	 * @param separ セパレータ
	 * @param width	 幅
	 * @return 分割した文字列が各要素に入った String型の配列
	 */
	protected static String[] splitStringIncludeColorInfo(String str, String separ, String colorSepar, boolean usePalette, int width) {
		// Works like the width-based splitString, but marker characters stay in the output pieces
		// while adding nothing to the measured width.
		Vector v = new Vector();
		final int totalLength = str.length();
		final int separLength = separ.length();
		final int colorSeparLength = getColorSeparLength(colorSepar, usePalette);
		int separIndex = 0;
		int subStrStart = 0;

		if (totalLength == 0) {
			v.addElement(str);
		}

		while (separIndex < totalLength) {
			separIndex = str.indexOf(separ, subStrStart);
			if (separIndex == -1) {
				separIndex = totalLength;
			}

			// When the scan reaches a marker it jumps over the whole marker at once and then looks
			// for the next one.
			int colorSeparIndex = str.indexOf(colorSepar, subStrStart);
			if (colorSeparIndex == -1) {
				colorSeparIndex = totalLength;
			}

			boolean isFinish = false;

			while (!isFinish) {
				// 1文字ずつ処理するループ
				char curChar;
				int charIndex = subStrStart;
				int w = 0;

				while (w < width && charIndex < separIndex) {
					if (charIndex < colorSeparIndex) {
						curChar = str.charAt(charIndex);
						w += charWidth(curChar);
						charIndex++;
					} else {
						charIndex += colorSeparLength;
						colorSeparIndex = str.indexOf(colorSepar, charIndex);
						if (colorSeparIndex == -1) {
							colorSeparIndex = totalLength;
						}
					}
				}

				// A step back only follows a char that pushed w past width, so that char starts
				// the next line; a char wider than width alone stays, as a line of its own.
				if (charIndex == separIndex && (w <= width || charIndex - 1 == subStrStart)) {
					// 幅内に完結 or 残りを接合 => 継続する必要無し
					isFinish = true;
				} else if (w > width && charIndex - 1 > subStrStart) {
					// 文字幅がWidthを超えた => 1文字分戻る
					charIndex--;
				}

				v.addElement(str.substring(subStrStart, charIndex));

				if (isFinish && charIndex < totalLength) {
					// A finished segment skips its separator; a wrapped piece continues from the
					// first character left out.
					charIndex += separLength;
				}
				subStrStart = charIndex;
			}
		}

		String[] result = new String[v.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) v.elementAt(i);
		}

		return result;
	}

	/**
	 * 文字列をセパレータで分けてString型の配列にして返す
	 * @param str		文字列
	 * @param separ		セパレータ
	 * @return 分割した文字列が各要素に入った String型の配列
	 */
	public static String[] splitString(String str, String separ) {
		// A null separator means a newline. An empty string gives one empty element, and a
		// trailing separator gives a trailing empty element, so "a\n" yields "a" and "".
		Vector v = new Vector();
		if (separ == null) {
			separ = "\n";
		}
		final int totalLength = str.length();
		final int separLength = separ.length();
		int separIndex = 0;
		int subStrStart = 0;

		if (totalLength == 0) {
			v.addElement(str);
		}

		while (separIndex < totalLength) {
			separIndex = str.indexOf(separ, subStrStart);
			if (separIndex == -1) {
				separIndex = totalLength;
			}

			// 文字列を追加
			v.addElement(str.substring(subStrStart, separIndex));

			subStrStart = separIndex + separLength;
		}

		String[] result = new String[v.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) v.elementAt(i);
		}

		return result;
	}

	/**
	 * 文字列をセパレータで分けて幅に合わせて改行し、その結果をString型の配列にして返す
	 * @param str		文字列
	 * @param separ		セパレータ
	 * @param width		幅
	 * @return 分割した文字列が各要素に入ったString型の配列
	 * @see TextUtil#splitString
	 */
	public static String[] splitString(String str, String separ, int width) {
		Vector v = new Vector();
		if (separ == null) {
			separ = "\n";
		}
		final int totalLength = str.length();
		final int separLength = separ.length();
		int separIndex = 0;
		int subStrStart = 0;

		if (totalLength == 0) {
			v.addElement(str);
		}

		while (separIndex < totalLength) {
			separIndex = str.indexOf(separ, subStrStart);
			if (separIndex == -1) {
				separIndex = totalLength;
			}

			boolean isFinish = false;

			while (!isFinish) {
				// 1文字ずつ処理するループ
				char curChar;
				int charIndex = subStrStart;
				int w = 0;

				// Characters are added until the width is reached or passed: at width 20 with
				// 8-pixel characters, "abcd" stops after c at w = 24, steps back to "ab", and the
				// next pass keeps "cd" at w = 16.
				while (w < width && charIndex < separIndex) {
					curChar = str.charAt(charIndex);
					w += charWidth(curChar);
					charIndex++;
				}

				// a char wider than width alone stays, as a line of its own
				if (charIndex == separIndex && (w <= width || charIndex - 1 == subStrStart)) {
					// 幅内に完結 or 残りを接合 => 継続する必要無し
					isFinish = true;
				} else if (w > width && charIndex - 1 > subStrStart) {
					// 文字幅がWidthを超えた => 1文字分戻る
					charIndex--;
				}

				v.addElement(str.substring(subStrStart, charIndex));

				if (isFinish && charIndex < totalLength) {
					charIndex += separLength;
				}
				subStrStart = charIndex;
			}
		}

		String[] result = new String[v.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) v.elementAt(i);
		}

		return result;
	}

	/**
	 * カラーセパレータを含む文字列全体の描画に必要な幅を返す
	 * @param str				文字列
	 * @param colorSepar		カラーセパレータ
	 * @param usePalette		文字色のセパレータにパレットを使う場合にtrue
	 * @param enableChangeColor 文字色の変更が有効の場合に true
	 */
	public static float getRealStringWidth(String str, String colorSepar, boolean usePalette, boolean enableChangeColor) {
		// Without a separator, or with colour changes off, markers are measured as ordinary text;
		// otherwise only the text between markers counts.
		if (colorSepar == null || !enableChangeColor) {
			return stringWidth(str);
		}

		int totalLength = str.length();
		int colorSeparLength = getColorSeparLength(colorSepar, usePalette);
		int subStrStart = 0;
		int colorSeparIndex = 0;
		int lineWidth = 0;

		while (colorSeparIndex < totalLength) {
			colorSeparIndex = str.indexOf(colorSepar, subStrStart);
			if (colorSeparIndex == -1) {
				colorSeparIndex = totalLength;
			}
			lineWidth += stringWidth(str.substring(subStrStart, colorSeparIndex));
			if (colorSeparIndex < totalLength) {
				subStrStart = colorSeparIndex + colorSeparLength;
			}
		}

		return lineWidth;
	}

	// 文字幅取得
	public static float charWidth(char c) {
		// Both widths come from the font currently set on GCanvas.g, so results change when it
		// does.
		return GCanvas.g.font.charWidth(c);
	}

	/**
	 * 文字列描画に必要な幅を返す
	 * @param str	文字列
	 */
	public static float stringWidth(String str) {
		return GCanvas.g.font.stringWidth(str);
	}

	/**
	 * 行の高さを返す
	 * @param lineMargin	行間
	 */
	public static float lineHeight(int lineMargin) {
		return GCanvas.g.font.font.getLineHeight() + lineMargin;
	}

	/**
	 * Pushes the graphics state before clipping; each call needs a matching resumeClip, which pops
	 * it.
	 */
	public static void setClip(Graphics g, int x, int y, int w, int h) {
		g.save();
		g.clipRect(x, y, w, h);
	}

	public static void recordClip(Graphics g) {
		if (oldClip == null) {
			oldClip = new int[4];
		}
		int i = 0;
		oldClip[i++] = g.getClipX();
		oldClip[i++] = g.getClipY();
		oldClip[i++] = g.getClipWidth();
		oldClip[i++] = g.getClipHeight();
	}

	public static void resumeClip(Graphics g) {
		g.restore();
	}
}
