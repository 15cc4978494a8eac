/*
 * Mutable record of one multi-tap key press: the key code, how many times it repeated, and a
 * long-press flag.
 */
package at.meldalin.app.gui.data.TextComponents;

public class KeyEvent {

	public boolean longKeyPress;
	public int repetition;
	public int keyCode;

	public String toString() {
		return new StringBuffer().append("keyCode: ").append(keyCode).append(
				" repetition: ").append(repetition).append(" longKeyPress: ")
				.append(longKeyPress).toString();
	}
}
