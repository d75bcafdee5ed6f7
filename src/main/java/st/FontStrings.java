/*
 * Printable ASCII from space to tilde, in code order.
 */
package st;

public class FontStrings {
	/**
	 * Characters a TTF font is generated with.
	 */
	public static final String fontString = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
}
