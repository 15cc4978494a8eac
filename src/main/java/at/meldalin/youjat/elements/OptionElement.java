/*
 * Draws one non-interactive text row of a list: the label in a fixed font, a rounded highlight
 * behind it when focused, and a dotted separator under every row except the parent's last. The
 * highlight is a cached gradient image built by themeChanged. onLayoutChanged calls themeChanged
 * when low-memory mode is off and the image width no longer equals width3 plus twice the padding.
 * Without the image, paint falls back to a flat rounded rectangle. Every key and event handler
 * returns false, so input is never consumed here.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OptionElement extends Element {

	private String text;

	/**
	 * Shared by all instances and chosen once at class load from Theme.smallResolution, so later
	 * theme changes do not switch it.
	 */
	private static Font font = Theme.smallResolution ? Theme.font : Theme.fontBold;

	private static int padding = Theme.spacer << 1;

	private int width3;

	private Image gradientImage;

	public OptionElement(String text, int parentwidth) {
		// Font height plus padding above and below, tripled on high displays: with padding 4 that
		// adds 24 instead of 8.
		super(1,
				font.getHeight()
						+ ((Theme.highDisplay) ? (padding * 3 * 2)
								: (padding * 2)), 0, 0, null);
		this.text = text;
		// The parent width is stored once and is used for both the highlight and the separator
		// length.
		width3 = parentwidth;
	}

	protected void paint(Graphics g, int transX, int transY) {
		int x = transX + posX;
		int y = transY + posY;

		if (this.focused) {
			if ( gradientImage != null ) {
				g.drawImage( gradientImage, x + ( padding << 1 ), y + Theme.spacer, Graphics.LEFT | Graphics.TOP);
			} else {
				g.setColor(Theme.focusFromRGB);
				g.fillRoundRect(x + (padding << 1), y + Theme.spacer, width3
						+ (padding << 1), height - padding, 10, 10);
			}
		}

		g.setFont(font);
		g.setColor(0xffffff);
		g.drawString(text, x + padding * 3, y
				+ ((height - font.getHeight()) / 2), Graphics.LEFT
				| Graphics.TOP);

		if (parent.indexOf(this) != parent.size() - 1) {
			g.setStrokeStyle(Graphics.DOTTED);
			g.setColor(Theme.optionElementStrokeColor);
			g.drawLine(x + (padding << 1), y + height, x + width3 + padding * 3 , y + height);
			g.setStrokeStyle(Graphics.SOLID);
		}

	}

	@Override
	protected final void onLayoutChanged() {
		if ( ! Configuration.config.lowmemory && ( gradientImage == null || gradientImage.getWidth() != width3 + (padding << 1) ) )
			themeChanged();
	}

	protected void themeChanged() {
		// Needs a positive height; until then no image is built and paint uses the flat fill.
		if ( ! Configuration.config.lowmemory && height > 0) {
			gradientImage = GraphicLibrary.getGradiantImage(Theme.focusFromRGB,
					Theme.focusToRGB, width3 + (padding << 1), height
							- padding);
			gradientImage = GraphicLibrary.cutEdges(gradientImage, 12, 12);
		}
	}

	@Override
	public boolean keyRepeated(int keycode) {
		return false;
	}

	@Override
	public boolean keyReleased(int keycode) {
		return false;
	}

	@Override
	public boolean keyPressed(int keycode) {
		return false;
	}

	@Override
	public boolean doEvent(int eventid) {
		return false;
	}

	public String getText() {
		return text;
	}

}
