/*
 * Multi-line text input built on TextInput. On every text change it rewraps the whole text to the
 * screen width and records where each wrapped line starts in the text. It shows visibleLines rows
 * starting at firstVisibleLine and keeps lineNumber as the character offset just past the last
 * visible row. The cursor hooks scroll the window by one row and rewrap. moveUp and moveDown keep
 * a remembered pixel column so that vertical moves land near the same x position. Rows are spaced
 * font height plus 3 pixels apart.
 */
package at.meldalin.app.gui.data.TextComponents;

import at.meldalin.framework.gui.core.ActionListener;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class TextArea extends TextInput {

	private int visibleLines;
	private Vector lines;
	private int firstVisibleLine;
	private int[] lineStartOffsets;
	/**
	 * -1 means no column is remembered; the first vertical move sets it, and every horizontal move
	 * or deletion clears it.
	 */
	private int preferredPixel = -1;

	public int getSelfsetsize() {
		if (parent.isHorizontal())
			throw new IllegalArgumentException(
					"horizontal lists are not supported");
		// Example: 4 lines with a 12-pixel font give 4 * 15 + 3 = 63 pixels.
		if (sizeType == 3) {
			int sh = visibleLines * (font.getHeight() + 3) + 3;
			setSelfsetsize(sh);
			return sh;
		} else {
			return selfSize;
		}
	}

	public TextArea(int lines, ActionListener listener) {
		super(3, 0, 0, 0, listener);
		visibleLines = lines;
	}

	public TextArea(int stype, int sh, int pixels, int align,
			ActionListener listener, int lines) {
		super(stype, sh, pixels, align, listener);
		visibleLines = lines;
	}

	final void onTextChanged() {
		lines = TextFormater.getLinesOLD(text.toString(), font,
				getScreenWidth());

		lineStartOffsets = new int[lines.size()];

		int currentOffset = 0;

		// lineNumber ends as the start offset of the first visible line plus the lengths of the
		// visible lines. Example: line lengths 10, 8 and 12, with firstVisibleLine 1 and one
		// visible row, give starts {0, 10, 18} and lineNumber 8 + 10 = 18.
		lineNumber = 0;

		for (int i = 0; i < lines.size(); i++) {

			if (i >= firstVisibleLine && i < firstVisibleLine + visibleLines) {
				lineNumber += lines.elementAt(i).toString().length();
			}

			lineStartOffsets[i] = currentOffset;
			currentOffset += lines.elementAt(i).toString().length();
		}

		// If firstVisibleLine is past the last line, nothing is added and lineNumber stays 0.
		if (firstVisibleLine < lineStartOffsets.length) {
			lineNumber += lineStartOffsets[firstVisibleLine];
		}
	}

	private void setCursorOnLine(int line) {
		String lineString = lines.elementAt(line).toString();

		int charIndex = 0;

		int currentPixel = 0;

		// Sums character widths while the total stays within preferredPixel. Example: with
		// preferredPixel 14 and 6-pixel characters, 6 and 12 fit and 18 does not, so charIndex is
		// 2.
		while (charIndex < lineString.length()
				&& (currentPixel += font.stringWidth(lineString
						.charAt(charIndex) + "")) <= preferredPixel)
			charIndex++;

		// The cursor is placed at least one character into the line because a cursor equal to a
		// line start counts as the end of the previous line in cycleMode.
		cursor = lineStartOffsets[line] + (charIndex > 0 ? charIndex : 1);
	}

	// Pixel offset and visible line of the text cursor
	private Cursor cycleMode() {
		Cursor c = new Cursor(this);
		for (int i = 0; i < visibleLines && lines != null && text.length() > 0; i++) {
			if (lineStartOffsets != null
					&& firstVisibleLine + i < lineStartOffsets.length) {
				// A row matches when the cursor is in (start, start + length]; a cursor of 0
				// matches no row and leaves the Cursor as constructed.
				if (cursor > lineStartOffsets[firstVisibleLine + i]
						&& cursor <= lineStartOffsets[firstVisibleLine + i]
								+ lines.elementAt(firstVisibleLine + i)
										.toString().length()) {
					c.cursorPixel = font.stringWidth(lines.elementAt(
							firstVisibleLine + i).toString().substring(
							0,
							cursor
									- lineStartOffsets[firstVisibleLine + i]));
					// line is relative to firstVisibleLine, not an index into lines.
					c.line = i;
				}
			}
		}

		return c;

	}

	final void onCursorChanged() {
		// Scrolls only one row per call, once the cursor has gone past the last visible character.
		if (cursor > lineNumber) {
			firstVisibleLine++;
			onTextChanged();
		}
		preferredPixel = -1;
	}

	final void onCharDeleted() {
		// Scrolls up when the cursor reaches the start of the top row, or when fewer than
		// visibleLines rows remain below it, so the window stays filled after text shrinks.
		if (cursor != 0 && cursor <= lineStartOffsets[firstVisibleLine]
				|| lines.size() - firstVisibleLine < visibleLines
				&& firstVisibleLine != 0) {
			firstVisibleLine--;
			onTextChanged();
		}
		preferredPixel = -1;
	}

	final void onCursorMovedLeft() {
		// A cursor at the top row's start offset belongs to the row above, so the window scrolls
		// up one row to show it.
		if (cursor == 0 || cursor > lineStartOffsets[firstVisibleLine])
			;
		else {
			firstVisibleLine--;
			onTextChanged();
		}
		preferredPixel = -1;
	}

	final void onCursorMovedRight() {
		if (cursor > lineNumber) {
			firstVisibleLine++;
			onTextChanged();
		}
		preferredPixel = -1;
	}

	protected final void drawText(Graphics g, int sx, int sy) {
		for (int i = 0; i < visibleLines && lines != null
				&& text.length() > 0; i++)
			g.drawString((firstVisibleLine + i < lines.size()) ? lines
					.elementAt(firstVisibleLine + i).toString() : "", sx, sy
					+ (i * (font.getHeight() + 3)), 20);
	}

	protected final void drawPreview(Graphics g, int x, int y) {
		// The preview goes 10 pixels right of the cursor if it fits within width, otherwise 10
		// pixels left of it, minus the preview width. Vertically it sits half the font height
		// down, plus (line - 1) row spacings for rows after the first.
		if (keyPending)
			super.drawPreview(g,
					x + cycleMode().cursorPixel + 10 + font.stringWidth(previewText) < width ? x
							+ cycleMode().cursorPixel + 10
							: x + cycleMode().cursorPixel - 10
									- font.stringWidth(previewText), (font
							.getHeight() / 2)
							+ y
							+ (cycleMode().line == 0 ? 0
									: (cycleMode().line - 1)
											* (font.getHeight() + 3)));
	}

	protected final void drawCursor(Graphics g, int x, int y) {
		if (cursorVisible) {
			Cursor c2 = cycleMode();
			g.drawLine(x + c2.cursorPixel, y + c2.line
					* (font.getHeight() + 3), x + c2.cursorPixel, y
					+ c2.line * (font.getHeight() + 3)
					+ font.getHeight());
		}
	}

	final boolean moveUp() {

		Cursor c = cycleMode();

		if (preferredPixel == -1)
			preferredPixel = c.cursorPixel;

		// A single-row area never moves vertically.
		if (visibleLines < 2)
			return false;
		// On the top row the window scrolls up if possible, so the cursor then sits on row 1 and
		// the row above it is visible.
		if (c.line == 0)
			if (firstVisibleLine == 0)
				return false;
			else {
				firstVisibleLine--;
				onTextChanged();
			}

		Cursor c2 = cycleMode();

		int j = c2.cursorPixel;

		for (int i = 0; i < lines.elementAt(c2.line + firstVisibleLine)
				.toString().length(); i++) {
			if ((j -= font.stringWidth(lines.elementAt(
					c2.line + firstVisibleLine).toString().charAt(i)
					+ "")) == 0) {
				cursor -= i + 1;
				break;
			}
		}

		// The cursor is placed on the row above, at the remembered column.
		setCursorOnLine(c2.line + firstVisibleLine - 1);

		return true;

	}

	final boolean moveDown() {

		Cursor c = cycleMode();

		if (preferredPixel == -1)
			preferredPixel = c.cursorPixel;

		if (visibleLines < 2)
			return false;

		if (text.toString().equals(""))
			return false;

		// On the last wrapped line or the bottom visible row, the window scrolls down. It returns
		// false if the last line is already shown; example: 5 lines, 3 visible and
		// firstVisibleLine 2 give 2 + 3 >= 5.
		if ((c.line == lineStartOffsets.length - 1)
				|| c.line == visibleLines - 1) {
			if (firstVisibleLine + visibleLines >= lineStartOffsets.length)
				return false;
			firstVisibleLine++;
			onTextChanged();
		}
		int pixel2 = 0;

		Cursor c2 = cycleMode();

		for (int i = 0; i < lines.elementAt(c2.line + firstVisibleLine)
				.toString().length(); i++) {
			if ((pixel2 += font.stringWidth(lines.elementAt(
					c2.line + firstVisibleLine).toString().charAt(i)
					+ "")) == c2.cursorPixel) {
				cursor += lines
						.elementAt(c2.line + firstVisibleLine).toString()
						.length()
						- i;
				break;
			}
		}

		// The cursor is placed on the row below, at the remembered column.
		setCursorOnLine(c2.line + firstVisibleLine + 1);

		return true;
	}

	/**
	 * Any text is accepted.
	 */
	public boolean validate(String text) {
		return true;
	}

}
