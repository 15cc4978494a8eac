/*
 * Holds the multi-tap character rows and the tables built from them. Each table is indexed in the
 * order KeyEventMapper.toMapIndex produces: keys 0 to 9, then '#', then '*'. The two phone layouts
 * share every letter row and KEY_1, and differ only in their 0, '#' and '*' rows. setKeymap swaps
 * the mutable KEYMAP_LOWER and KEYMAP_UPPER references that the mapper reads. The numeric tables
 * have only ten rows, so '#' and '*' have no entry there.
 */
package at.meldalin.app.gui.data.TextComponents;

public class KeyEventMaps {

	/**
	 * setKeymap switches on the literals 0, 1 and 2, which match these constants; KEYMAP_DEFAULT
	 * behaves the same as KEYMAP_SE.
	 */
	public static final int KEYMAP_DEFAULT = 0;
	public static final int KEYMAP_NOKIA = 1;
	public static final int KEYMAP_SE = 2;

	/**
	 * Shared by all four letter tables; the last entry is the digit, so a long press on key 1
	 * gives '1'.
	 */
	public static final char KEY_1[] = { '.', ',', '-', '_', '?', '!', '\'',
			'@', ':', ';', '/', '(', ')', '1' };
	/**
	 * Also row 0 of the phone-number table, so repeated presses of 0 alternate between '0' and
	 * '+'.
	 */
	public static final char KEY_0_SE[] = { '0', '+' };
	public static final char KEY_0_NOKIA[] = { ' ', '0' };
	public static final char KEY_0_NOPHONE[] = { '0' };
	public static final char KEY_POUND_SE[] = { ' ', '#', '*' };
	/**
	 * Empty rows make KeyEventMapper throw IllegalArgumentException, so this key gives no
	 * character in that layout.
	 */
	public static final char KEY_POUND_NOKIA[] = new char[0];
	public static final char KEY_STAR_SE[] = new char[0];
	public static final char KEY_STAR_NOKIA[] = { '*', '+' };
	/**
	 * Letter rows end with their digit, and the cycle wraps: pressing key 2 six times gives
	 * repetition 5, and 5 % 5 = 0 selects 'a' again.
	 */
	public static final char LOWER_KEY_2[] = { 'a', 'b', 'c', '\344', '2' };
	public static final char LOWER_KEY_3[] = { 'd', 'e', 'f', '3' };
	public static final char LOWER_KEY_4[] = { 'g', 'h', 'i', '4' };
	public static final char LOWER_KEY_5[] = { 'j', 'k', 'l', '5' };
	public static final char LOWER_KEY_6[] = { 'm', 'n', 'o', '\366', '6' };
	public static final char LOWER_KEY_7[] = { 'p', 'q', 'r', 's', '\337', '7' };
	public static final char LOWER_KEY_8[] = { 't', 'u', 'v', '\374', '8' };
	public static final char LOWER_KEY_9[] = { 'w', 'x', 'y', 'z', '9' };
	public static final char UPPER_KEY_2[] = { 'A', 'B', 'C', '\304', '2' };
	public static final char UPPER_KEY_3[] = { 'D', 'E', 'F', '3' };
	public static final char UPPER_KEY_4[] = { 'G', 'H', 'I', '4' };
	public static final char UPPER_KEY_5[] = { 'J', 'K', 'L', '5' };
	public static final char UPPER_KEY_6[] = { 'M', 'N', 'O', '\326', '6' };
	public static final char UPPER_KEY_7[] = { 'P', 'Q', 'R', 'S', '\337', '7' };
	public static final char UPPER_KEY_8[] = { 'T', 'U', 'V', '\334', '8' };
	public static final char UPPER_KEY_9[] = { 'W', 'X', 'Y', 'Z', '9' };
	public static final char NUMERIC_KEY_1[] = { '1' };
	public static final char NUMERIC_KEY_2[] = { '2' };
	public static final char NUMERIC_KEY_3[] = { '3' };
	public static final char NUMERIC_KEY_4[] = { '4' };
	public static final char NUMERIC_KEY_5[] = { '5' };
	public static final char NUMERIC_KEY_6[] = { '6' };
	public static final char NUMERIC_KEY_7[] = { '7' };
	public static final char NUMERIC_KEY_8[] = { '8' };
	public static final char NUMERIC_KEY_9[] = { '9' };
	/**
	 * Row order must stay in step with toMapIndex: index 10 is the '#' row and index 11 is the '*'
	 * row.
	 */
	public static final char KEYMAP_LOWER_SE[][] = { KEY_0_SE, KEY_1,
			LOWER_KEY_2, LOWER_KEY_3, LOWER_KEY_4, LOWER_KEY_5, LOWER_KEY_6,
			LOWER_KEY_7, LOWER_KEY_8, LOWER_KEY_9, KEY_POUND_SE, KEY_STAR_SE };
	public static final char KEYMAP_UPPER_SE[][] = { KEY_0_SE, KEY_1,
			UPPER_KEY_2, UPPER_KEY_3, UPPER_KEY_4, UPPER_KEY_5, UPPER_KEY_6,
			UPPER_KEY_7, UPPER_KEY_8, UPPER_KEY_9, KEY_POUND_SE, KEY_STAR_SE };
	public static final char KEYMAP_LOWER_NOKIA[][] = { KEY_0_NOKIA, KEY_1,
			LOWER_KEY_2, LOWER_KEY_3, LOWER_KEY_4, LOWER_KEY_5, LOWER_KEY_6,
			LOWER_KEY_7, LOWER_KEY_8, LOWER_KEY_9, KEY_POUND_NOKIA,
			KEY_STAR_NOKIA };
	public static final char KEYMAP_UPPER_NOKIA[][] = { KEY_0_NOKIA, KEY_1,
			UPPER_KEY_2, UPPER_KEY_3, UPPER_KEY_4, UPPER_KEY_5, UPPER_KEY_6,
			UPPER_KEY_7, UPPER_KEY_8, UPPER_KEY_9, KEY_POUND_NOKIA,
			KEY_STAR_NOKIA };
	/**
	 * Ten rows only, indexed 0 to 9.
	 */
	public static final char KEYMAP_NUMERIC[][] = { KEY_0_NOPHONE,
			NUMERIC_KEY_1, NUMERIC_KEY_2, NUMERIC_KEY_3, NUMERIC_KEY_4,
			NUMERIC_KEY_5, NUMERIC_KEY_6, NUMERIC_KEY_7, NUMERIC_KEY_8,
			NUMERIC_KEY_9 };
	public static final char KEYMAP_PHONENUMBER[][] = { KEY_0_SE,
			NUMERIC_KEY_1, NUMERIC_KEY_2, NUMERIC_KEY_3, NUMERIC_KEY_4,
			NUMERIC_KEY_5, NUMERIC_KEY_6, NUMERIC_KEY_7, NUMERIC_KEY_8,
			NUMERIC_KEY_9 };
	/**
	 * Static and reassignable, so one setKeymap call changes the layout for every text input at
	 * once; the start value matches KEYMAP_CURRENT = 2.
	 */
	public static char KEYMAP_LOWER[][] = KEYMAP_LOWER_SE;
	public static char KEYMAP_UPPER[][] = KEYMAP_UPPER_SE;
	public static int KEYMAP_CURRENT = 2;

	public KeyEventMaps() {
	}

	/**
	 * Both 0 and unknown values select the SE tables and record 2, so KEYMAP_CURRENT never holds
	 * 0.
	 */
	public static final void setKeymap(int keymap) {
		switch (keymap) {
		case 1:
			KEYMAP_LOWER = KEYMAP_LOWER_NOKIA;
			KEYMAP_UPPER = KEYMAP_UPPER_NOKIA;
			KEYMAP_CURRENT = 1;
			break;

		case 2:
			KEYMAP_LOWER = KEYMAP_LOWER_SE;
			KEYMAP_UPPER = KEYMAP_UPPER_SE;
			KEYMAP_CURRENT = 2;
			break;

		case 0:
		default:
			KEYMAP_LOWER = KEYMAP_LOWER_SE;
			KEYMAP_UPPER = KEYMAP_UPPER_SE;
			KEYMAP_CURRENT = 2;
			break;
		}
	}
}
