/*
 * Draws a header band with a centred bold title and an optional small subtitle below it. The band
 * is a shared gradient image or, in low-memory mode, a flat fill. onLayoutChanged rebuilds the
 * gradient when the size changes and cuts the title to the width. setText triggers a relayout, but
 * setSubText does not, so the subtitle is drawn uncut.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HeaderElement extends Element {

	/**
	 * Static, so every header shares one gradient; one with a different size rebuilds it for all.
	 */
	private static Image background;

	private String text;

	private String displayText;

	private String subText;

	private static Font boldFont = Theme.fontNormalBold;

	private static Font smallFont = Theme.fontSmall;

	public HeaderElement(String text, String subText) {
		// Height is three spacers plus the bold and small font heights: one above, one between and
		// one below the two lines.
		super(1, Theme.spacer * 3 +
				boldFont.getHeight() + smallFont.getHeight(), 0, 0, null);
		this.text = text;
		this.subText = subText;
	}

	protected void paint(Graphics g, int absX, int absY) {
		absX += posX;
		absY += posY;
		g.setColor(Theme.buttonBorderColorUnfocused);

		if (background != null)
			g.drawImage(background, absX, absY, Graphics.TOP | Graphics.LEFT);
		else {
			g.setColor(Theme.focusFromRGB);
			g.fillRect(absX, absY, width, height);
		}
		g.setColor(0xffffff);
		g.setFont(boldFont);
		if (displayText != null) {
			// Centred horizontally by half the space left beside the cut text.
			g
					.drawString(displayText, absX + (width - boldFont
							.stringWidth(displayText)) / 2, absY + Theme.spacer,
							Graphics.TOP | Graphics.LEFT);
		}
		if (subText != null) {
			g.setFont(smallFont);
			g.drawString(subText, absX + (width - smallFont.stringWidth(subText))
					/ 2, absY + Theme.spacer + boldFont.getHeight(),
					Graphics.TOP | Graphics.LEFT);
		}
	}

	protected final void onLayoutChanged() {
		// The gradient is rebuilt only when width or height differ from the cached image, and
		// never in low-memory mode.
		if (!Configuration.config.lowmemory && (background == null ||
				background.getWidth() != width || background.getHeight() != height)) {
			background = GraphicLibrary.getGradiantImage(Theme.focusFromRGB,
					Theme.focusToRGB, width, height);
		}
		// displayText stays null until the first layout, and paint skips it until then.
		if (text != null)
			displayText = TextFormater.cutText(text, boldFont, width);
	}

	public boolean keyRepeated(int keyCode) {
		return false;
	}

	public boolean keyReleased(int keyCode) {
		return false;
	}

	public boolean keyPressed(int keyCode) {
		return false;
	}

	public boolean doEvent(int type) {
		return false;
	}

	public Element findNextFocusElement(int direction, FocusInfo fi) {
		return null;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		onLayoutChanged();
	}

	public String getSubText() {
		return subText;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

}
