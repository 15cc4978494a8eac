/*
 * Single-line text input that scrolls sideways. lineOffset is the index of the first character
 * shown. visibleText holds the characters from there that fit getScreenWidth, shown as asterisks
 * in password mode. lineNumber is the offset just past the last shown character. The cursor hooks
 * move lineOffset one character at a time and rebuild visibleText until the cursor is inside the
 * shown range.
 */
package at.meldalin.app.gui.data.TextComponents;

import at.meldalin.framework.gui.core.ActionListener;

import javax.microedition.lcdui.Graphics;

public abstract class TextField extends TextInput {

	private String visibleText = "";
	private boolean passwordMode;

	public int getSelfsetsize() {
		if (parent.isHorizontal())
			throw new IllegalArgumentException(
					"horizontal lists are not supported");
		if (sizeType == 3) {
			// One row, font height plus 3 pixels above and 3 below.
			int sh = font.getHeight() + 3 + 3;
			setSelfsetsize(sh);
			return sh;
		} else {
			return selfSize;
		}
	}

	public TextField(ActionListener listener) {
		this(3, 0, 0, 0, listener);

	}

	public TextField() {
		this(3, 0, 0, 0, null);

	}

	public TextField(int stype, int sh, int pixels, int align,
			ActionListener listener) {
		super(stype, sh, pixels, align, listener);
	}

	final void onTextChanged() {

		visibleText = "";

		for (int i = lineOffset; i < text.length(); i++) {
			if (passwordMode) {
				visibleText += "*";
			} else {
				visibleText += text.charAt(i);
			}
			// Example: screen width 50 with 6-pixel characters; the 9th character makes 54 > 50,
			// so it is dropped and 8 characters stay.
			if (font.stringWidth(visibleText) > getScreenWidth()) {
				visibleText = visibleText.substring(0,
						visibleText.length() - 1);
				break;
			}
		}

		lineNumber = lineOffset + visibleText.length();
	}

	final boolean moveUp() {
		return false;
	}

	final boolean moveDown() {
		return false;
	}

	// Pixel offset of the text cursor within the visible text
	private Cursor cycleMode() {
		Cursor c2 = new Cursor(this);
		// Always row 1, since there is only one line.
		c2.line = 1;

		if (passwordMode) {
			// Masked text is measured as one '*' width per character between lineOffset and the
			// cursor.
			c2.cursorPixel = font.stringWidth("*") * (cursor - lineOffset);
		} else {
			c2.cursorPixel = font.stringWidth(text.toString().substring(
					lineOffset, cursor));
		}
		return c2;
	}

	protected final void drawText(Graphics g, int sx, int sy) {
		g.drawString(visibleText, sx, sy, 20);
	}

	protected final void drawCursor(Graphics g, int x, int y) {
		if (cursorVisible) {
			g.drawLine(x + cycleMode().cursorPixel, y,
					x + cycleMode().cursorPixel, y + font.getHeight());
		}
	}

	protected final void drawPreview(Graphics g, int x, int y) {
		super.drawPreview(g,
				x + cycleMode().cursorPixel > getScreenWidth() / 2 ? getScreenWidth() * 30 / 100
						: getScreenWidth() - getScreenWidth() * 30 / 100, y);
	}

	final void onCursorChanged() {
		// Each pass scrolls one character right and relies on onTextChanged moving lineNumber
		// forward.
		while (cursor > lineNumber) {
			lineOffset++;
			onTextChanged();
		}
	}

	final void onCharDeleted() {
		// Fills the space freed by a deletion by scrolling back one character, then shifts right
		// again if the cursor has left the shown range.
		if (cursor < lineOffset
				|| lineNumber <= text.length() && lineOffset != 0) {
			lineOffset--;
			onTextChanged();
		}
		if (cursor > lineNumber) {
			lineOffset++;
			onTextChanged();
		}
	}

	final void onCursorMovedLeft() {
		// The view scrolls left only when the cursor sits at the left edge of a scrolled view.
		if (cursor > lineOffset || lineOffset == 0)
			;
		else {
			lineOffset--;
			onTextChanged();
		}
	}

	final void onCursorMovedRight() {
		while (cursor > lineNumber) {
			lineOffset++;
			onTextChanged();
		}
	}

	/**
	 * The mask takes effect at the next onTextChanged, where visibleText is rebuilt.
	 */
	public void setTypePassword(boolean b) {
		passwordMode = b;
	}

	public boolean getTypePassword() {
		return passwordMode;
	}

}
