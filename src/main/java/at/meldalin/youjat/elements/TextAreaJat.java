/*
 * A themed text area that works in one of two ways. Normally it edits with keys, switching between
 * lowercase, uppercase and T9 modes. When native-only, it ignores key presses and opens the native
 * TextBox when the -5 key is released. Painting draws a white rounded box, a mode label, the text
 * and a preview, and draws a cursor only in key mode.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.TextComponents.KeyEventMapper;
import at.meldalin.app.gui.data.TextComponents.TextArea;
import at.meldalin.app.gui.data.TextComponents.TextInput;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Graphics;

/**
 * A TextArea that can be restricted to editing through the native TextBox.
 */
public class TextAreaJat extends TextArea {
	private boolean nativeOnly; // keys are not handled, editing goes through the native TextBox

	/**
	 * @param nat Should always use native TextBox?
	 */
	public TextAreaJat(final ActionListener al, final boolean nat) {
		this(3, al);
		// This is set after the delegated constructor has finished, so nothing that runs during
		// construction sees native-only mode.
		nativeOnly = nat;
	}

	private TextAreaJat(final int mode, final ActionListener al) {
		// The height fits three bold lines with 3 px each, plus four spacers. For example, bold
		// height 14 and spacer 2 give (14+3)*3+8 = 59.
		super(1, (Theme.fontBold.getHeight() + 3) * 3 + (Theme.spacer << 2), 0, 0, al, 3);

		// Small-resolution screens use the regular font for the text instead of the bold one.
		font = Theme.smallResolution ? Theme.font : Theme.fontBold;
		setScreenWidthOffset(Theme.spacer << 4);

		setCaseListener(new T9CaseListener());
	}

	protected void paint(final Graphics g, final int pxmod, final int pymod) {
		final int x = posX + pxmod;
		final int y = posY + pymod;
		
		g.setColor(0xffffff);
		// The box starts four spacers in from the left and is eight spacers narrower than the
		// element, so it leaves four spacers on each side.
		g.fillRoundRect(x + (Theme.spacer << 2), y, width - (Theme.spacer << 3), height, 12, 12);
		// The focused border color appears only in native-only mode; in key mode the border stays
		// unfocused even while the area is focused.
		if (focused && nativeOnly) {
			g.setColor(Theme.buttonBorderColorFocused);
		} else
			g.setColor(Theme.buttonBorderColorUnfocused);
		g.drawRoundRect(x + (Theme.spacer << 2), y, width - (Theme.spacer << 3), height, 12, 12);
		g.setColor(0x000000);
		g.setFont(Theme.fontSmall);
		// The label is anchored at its bottom-right corner at y, so it sits just above the box's
		// top edge near its right end.
		g.drawString(nativeOnly ? "T9" : (getMode() == KeyEventMapper.LOWER ?
				"abc" : (getMode() == TextInput.MODE_T9 ? "T9" : "ABC")), x +
				width - 4 * Theme.spacer, y, Graphics.BOTTOM | Graphics.RIGHT);

		g.setFont(font);

		drawText(g, x + (Theme.spacer << 3), y + (Theme.spacer << 1));
		if (!nativeOnly)
			drawCursor(g, x + (Theme.spacer << 3), y + (Theme.spacer << 1));

		drawPreview(g, x + (Theme.spacer << 3), y + (Theme.spacer << 1));
	}

	public boolean keyPressed(final int keyCode) {
		// In native-only mode presses return false, so the key is left to other handlers.
		if (!nativeOnly)
			return super.keyPressed(keyCode);
		return false;
	}

	public boolean keyReleased(final int keyCode) {
		if (nativeOnly) {
			if (keyCode == -5) {
				activateNativeTextbox();
				return true;
			} else
				return false;
		}

		return super.keyReleased(keyCode);
	}

}
