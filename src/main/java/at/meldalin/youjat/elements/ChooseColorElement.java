/*
 * Shows twenty fixed colors in a grid of four rows by five columns and tracks one selected cell.
 * Key releases and pointer hits move the selection, and getCurrentSelectedColor reads it. Painting
 * and hit testing compute the same cell geometry from the current width and height, so any change
 * to one must be mirrored in the other.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.PointInfo;
import at.meldalin.framework.gui.data.Element;

import javax.microedition.lcdui.Graphics;

public class ChooseColorElement extends Element {

	/**
	 * Row-major palette: the color at row i, column j is at index j + i * 5.
	 */
	private static int[] list = { 0xFFF944, 0xFFD70D, 0xFF9808, 0xFF5101,
			0xD12012, 0xFF638E, 0xFF1B66, 0xC81A60, 0x613A8E, 0x442964,
			0x1A316D, 0x2A4EAC, 0x3563D9, 0x6D94D9, 0x8ABAFA, 0x0E6D40,
			0x149959, 0x51993D, 0x93C425, 0xB8F269 };

	private int selectedRow;
	private int selectedColumn;

	public ChooseColorElement() {
		super(4, 0, 0, 0, null);
	}

	protected void paint(Graphics g, int offsetX, int offsetY) {
		int xTmp = posX + offsetX;
		int yTmp = posY + offsetY;
		// Each cell takes an eighth of the width and a sixth of the height, and the rest is split
		// into six horizontal and five vertical gaps. For width 240, cells are 30 wide and gaps
		// are (240 - 150) / 6 = 15, so column j starts at 15 + 45 * j.
		int width1 = width / 8;
		int height1 = height / 6;
		int deltaW = (width - width1 * 5) / 6;
		int deltaH = (height - height1 * 4) / 5;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				// When focused, the selected cell is drawn 5 pixels larger on each side inside a
				// 7-pixel white frame; other cells get a 1-pixel white frame.
				if (focused == true && i == selectedRow && j == selectedColumn) {
					g.setColor(0xFFFFFF);
					g.fillRect(xTmp + j * width1 + deltaW + deltaW * j - 7,
							yTmp + i * height1 + deltaH + deltaH * i - 7,
							width1 + 14, height1 + 14);
					g.setColor(list[j + i * 5]);
					g.fillRect(xTmp + j * width1 + deltaW + deltaW * j - 5,
							yTmp + i * height1 + deltaH + deltaH * i - 5,
							width1 + 10, height1 + 10);

				} else {
					g.setColor(0xFFFFFF);
					g.fillRect(xTmp + j * width1 + deltaW + deltaW * j - 1,
							yTmp + i * height1 + deltaH + deltaH * i - 1,
							width1 + 2, height1 + 2);
					g.setColor(list[j + i * 5]);
					g.fillRect(xTmp + j * width1 + deltaW + deltaW * j, yTmp
							+ i * height1 + deltaH + deltaH * i, width1,
							height1);
				}
			}
		}

	}

	public boolean keyRepeated(int keycode) {
		return false;
	}

	/**
	 * Moves the selection but keeps the row in 0..3 and the column in 0..4; it returns false even
	 * when the selection moved.
	 */
	public boolean keyReleased(int keycode) {
		switch (keycode) {
		case -1:
			if (selectedRow > 0) {
				selectedRow--;
			}
			break;
		case -2:
			if (selectedRow < 3) {
				selectedRow++;
			}
			break;
		case -4:
			if (selectedColumn < 4) {
				selectedColumn++;
			}
			break;
		case -3:
			if (selectedColumn > 0) {
				selectedColumn--;
			}
			break;
		}
		return false;
	}

	public int getCurrentSelectedColor() {
		return list[selectedRow * 5 + selectedColumn];
	}

	/**
	 * Selects the cell whose rectangle, including its 1-pixel frame, contains the point, and
	 * always returns null.
	 */
	public PointInfo findPointable(int offsetX, int offsetY, int x, int y) {
		int xTmp = posX + offsetX;
		int yTmp = posY + offsetY;
		int width1 = width / 8;
		int height1 = height / 6;
		int deltaW = (width - width1 * 5) / 6;
		int deltaH = (height - height1 * 4) / 5;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				if (x >= xTmp + j * width1 + deltaW + deltaW * j - 1
						&& x <= xTmp + j * width1 + deltaW + deltaW * j - 1
								+ width1 + 2
						&& y >= yTmp + i * height1 + deltaH + deltaH * i - 1
						&& y <= yTmp + i * height1 + deltaH + deltaH * i - 1
								+ height1 + 2) {
					selectedRow = i;
					selectedColumn = j;
				}
			}
		}
		return null;
	}

	public boolean keyPressed(int keycode) {
		return false;
	}

	public boolean doEvent(int eventId) {
		return false;
	}
}
