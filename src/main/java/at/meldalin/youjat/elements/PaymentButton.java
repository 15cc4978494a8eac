/*
 * Draws a full-width button with a bold title, a small body text and a right-hand label, or an
 * arrow image when that label is exactly ">". Focus switches between two cached gradient images,
 * with flat fills while they are null. onLayoutChanged rebuilds the images when their size is off,
 * and themeChanged rebuilds them unconditionally. With no description, calcSelfsetsize wraps the
 * body text into lines that also set the height; with a description, the text is drawn as one
 * line. The title is shortened to fit during layout and is drawn only after that.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PaymentButton extends Element {

	private String title, text, rightText, description, displayTitle;

	private static int padding = 2 * Theme.spacer;

	private static Font smallFont = Theme.fontSmall;

	private Image unfocusedImage, focusedImage;

	private boolean inactive = false;
	
	private int premiumListIndex; 
	
	private int lastWidth;

	private Vector lines;

	public PaymentButton(String title, String text, String rightText,
			String description) {
		// Size for one title line and one small line, with padding above and below.
		super(1, GUIManager.boldmedium.getHeight()
				+ smallFont.getHeight() + 2 * padding, 0, 0, null);
		this.title = title;
		this.text = text;
		this.rightText = rightText;
		this.description = description;
	}

	public PaymentButton(String title, String text, String money, int premiumListIndex ) {
		// No description is set here, so calcSelfsetsize derives the size from the wrapped text.
		// rightText must not be null, because paint and calcSelfsetsize call methods on it.
		super( 3, 0, 0, 0, null);
		this.title = title;
		this.text = text;
		this.rightText = money;
		this.premiumListIndex = premiumListIndex;
	}
	
	public PaymentButton(String title, String text, String rightText,
			String description, boolean inactive) {
		
		this(title, text, rightText, description );
		
		this.inactive = inactive;
	}

	protected void paint(Graphics g, int transX, int transY) {
		int x = transX + posX;
		int y = transY + posY;

		if (focused) {
			if (focusedImage != null) {
				g.drawImage(focusedImage, x + padding, y, Graphics.LEFT
						| Graphics.TOP);
			} else {
				g.setColor(Theme.focusFromRGB);
				g.fillRect(x + padding, y, width - (padding << 1), height);
			}
			g.setColor(Theme.buttonBorderColorFocused);
		} else {
			if (unfocusedImage != null) {
				g.drawImage(unfocusedImage, x + padding, y, Graphics.LEFT | Graphics.TOP);
			} else {
				g.setColor(Theme.buttonUnfocusedFromRGB);
				g.fillRect(x + padding, y, width - (padding << 1), height);
			}
			g.setColor(Theme.buttonBorderColorUnfocused);
		}

		g.drawRect(x + padding, y, width - (padding << 1), height);

		if (focused)
			g.setColor(0xffffff);
		else
			g.setColor(0);
		// Gray overrides the focus colour for the title, the body and a text right label alike,
		// since no later call resets the colour.
		if ( isInactive() ) {
			g.setColor( Theme.textColorGray );
		}
		g.setFont(GUIManager.boldmedium);
		if ( displayTitle != null ) {
			g.drawString(displayTitle, x + padding * 3, y + padding, Graphics.LEFT
					| Graphics.TOP);
		}
		g.setFont(smallFont);
		if (description == null) {
			if ( lines != null ) {
				for (int i = 0; i < lines.size(); i++) {
					g.drawString((String) lines.elementAt(i), x + padding * 3, y
							+ GUIManager.boldmedium.getHeight() + 2 + padding + i
							* (smallFont.getHeight() + Theme.spacer), Graphics.LEFT
							| Graphics.TOP);
				}
			}
		} else
			g.drawString(text, x + padding * 3, y
					+ GUIManager.boldmedium.getHeight() + 2 + padding, Graphics.LEFT
					| Graphics.TOP);

		if ( rightText.equals(">")) {
			// The arrow is centred vertically and sits inside the right padding.
			g.drawImage( Theme.pfeilre_s, x + width - (padding*2) - Theme.pfeilre_s.getWidth()/2, y + height/2, Graphics.VCENTER | Graphics.HCENTER );	
		} else {
			g.drawString(rightText, x + width - padding * 3, y
					+ (height / 2) - (smallFont.getHeight() / 2), Graphics.RIGHT
					| Graphics.TOP);
		}
	}

	@Override
	protected final void onLayoutChanged() {
		if ( ! Configuration.config.lowmemory ) {
			// Images are made at the current height but compared against the fixed one-line
			// height, so they are reused only while height equals that value.
			if ( unfocusedImage == null
					|| unfocusedImage.getWidth() != width - (padding << 1)
					|| unfocusedImage.getHeight() != GUIManager.boldmedium.getHeight()
							+ smallFont.getHeight() + 2 * padding ) {
				unfocusedImage = GraphicLibrary.getGradiantImage(
						Theme.buttonUnfocusedFromRGB,
						Theme.buttonUnfocusedToRGB, width - (padding << 1),
						height);
			}
			if ( focusedImage == null
					|| focusedImage.getWidth() != width - (padding << 1)
					|| focusedImage.getHeight() != GUIManager.boldmedium.getHeight()
							+ smallFont.getHeight() + 2 * padding ) {
				focusedImage = GraphicLibrary.getGradiantImage(
						Theme.focusFromRGB, Theme.focusToRGB, width
								- (padding << 1), height);
			}
		}
		
		// Leaves room for padding and the width of the check image. displayTitle stays null until
		// this runs, so paint draws no title before the first layout.
		if ( title != null )
			displayTitle = TextFormater.cutText( title, GUIManager.boldmedium, (width - (5*padding) - Theme.checked_blau.getWidth()));
	}

	protected void themeChanged() {
		if ( ! Configuration.config.lowmemory ) {
			unfocusedImage = GraphicLibrary.getGradiantImage(
					Theme.buttonUnfocusedFromRGB,
					Theme.buttonUnfocusedToRGB, width - (padding << 1), height);
			focusedImage = GraphicLibrary.getGradiantImage(Theme.focusFromRGB,
					Theme.focusToRGB, width - (padding << 1), height);
		}
	}

	
	@Override
	public int calcSelfsetsize() {
		int result = selfSize;
		// Recomputes only when the width is known and differs from the last one; lastWidth starts
		// at 0, so the first nonzero width triggers it. Example: boldmedium height 16, spacer 2,
		// plainsmall height 12 and three lines give 16 + 8 + 3 * 14 = 66.
		if ( this.width != 0 &&  width != lastWidth &&  description == null  ) {
			lastWidth = this.width;
			// The wrap width leaves eleven spacers plus the width of rightText for the margins and
			// the right-hand label.
			lines = TextFormater.getLines(text, GUIManager.plainsmall, width
					- Theme.spacer * 11 - smallFont.stringWidth(rightText));
			result = GUIManager.boldmedium.getHeight() + Theme.spacer * 4
					+ (lines.size() * (GUIManager.plainsmall.getHeight() + Theme.spacer));
			this.setSelfsetsize( result );
		}
		return result;
	}
	
	public boolean keyReleased(int keycode) {
		// Both codes send the same event -5, so the listener cannot tell them apart; the release
		// is consumed even without a listener.
		if (keycode == -5 || keycode == -4) {
			if (actionListener != null)
				actionListener.sendEvent(-5);
			return true;
		} 
		return false;
	}

	@Override
	public boolean keyRepeated(int keycode) {
		return false;
	}

	public boolean doEvent(int eventid) {
		return false;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public boolean keyPressed(int keycode) {
		return false;
	}

	public boolean isInactive() {
		return inactive;
	}

	public int getPremiumListIndex() {
		return premiumListIndex;
	}

}
