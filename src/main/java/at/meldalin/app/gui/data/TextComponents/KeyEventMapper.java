/*
 * Converts a KeyEvent into a character. The key codes for the characters '0' to '9' (48 to 57),
 * '#' (35) and '*' (42) become rows 0 to 11 of a table picked by one of the mode constants. The
 * repetition count then picks a column, cycling round the row, and a long press picks the last
 * column. The LOWER and UPPER tables are read from KeyEventMaps at each call, so a layout switch
 * takes effect on the next lookup.
 */
package at.meldalin.app.gui.data.TextComponents;

public class KeyEventMapper {

	public static final int LOWER = 4001;
	public static final int UPPER = 4002;
	public static final int NUMERIC = 4003;
	public static final int PHONE_NUMBER = 4004;

	public KeyEventMapper() {
	}

	public static final char getCharacter(KeyEvent data, int keyCodeMap) {
		return getCharacterMap(data.keyCode, keyCodeMap).charAt(
				getCharacterIndex(data, keyCodeMap));
	}

	public static final int getCharacterIndex(KeyEvent data, int keyCodeMap) {
		// toMapIndex throws for codes outside the twelve mappable ones before any bounds check;
		// call isMappable first to avoid the exception.
		int mapIndex = toMapIndex(data.keyCode);
		char as[][];
		if ((as = getKeymapTable(keyCodeMap)) != null && mapIndex < as.length
				&& mapIndex >= 0 && as[mapIndex] != null
				&& as[mapIndex].length > 0) {
			int length;
			if (data.longKeyPress) {

				// In the letter and KEY_1 rows the last entry is the digit, so a long press yields
				// the digit.
				length = as[mapIndex].length - 1;

			} else {
				// Example: key '7' (55, row 7) in LOWER with the SE layout has 6 entries;
				// repetition 7 gives 7 % 6 = 1, which is 'q'.
				length = data.repetition % as[mapIndex].length;
			}

			return length;
		} else {
			throw new IllegalArgumentException(
					"no character available for this keyCode");
		}
	}

	private static final int toMapIndex(int keyCode) {
		int i;
		if (keyCode >= 48 && keyCode <= 57)
			i = keyCode - 48;
		else if (keyCode == 35)
			i = 10;
		else if (keyCode == 42)
			i = 11;
		else
			throw new IllegalArgumentException(
					"could not get mapIndex for keyCode");

		return i;
	}

	public static boolean isMappable(int kc) {
		if (kc >= 48 && kc <= 57 || kc == 35 || kc == 42)
			return true;
		else
			return false;
	}

	private static final char[][] getKeymapTable(int keyCodeMap) {
		char[][] a;
		switch (keyCodeMap) {
		case LOWER:
			a = KeyEventMaps.KEYMAP_LOWER;
			break;

		case UPPER:
			a = KeyEventMaps.KEYMAP_UPPER;
			break;
		case NUMERIC:
			a = KeyEventMaps.KEYMAP_NUMERIC;
			break;

		// Any unknown mode value, as well as PHONE_NUMBER, uses the phone-number table.
		default:
			a = KeyEventMaps.KEYMAP_PHONENUMBER;
			break;

		}
		return a;
	}

	/**
	 * Returns the whole row for a key as a string; unlike getCharacterIndex, an index past the
	 * table end throws ArrayIndexOutOfBoundsException.
	 */
	public static final String getCharacterMap(int keyCode, int keyCodeMap) {
		return String.valueOf(getKeymapTable(keyCodeMap)[toMapIndex(keyCode)]);
	}
}
