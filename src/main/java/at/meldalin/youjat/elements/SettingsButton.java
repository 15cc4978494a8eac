/*
 * Draws a radio-style option row: a white box, a gradient or flat focus fill, a round dot with a
 * black inner dot when marked, and the label on one line or on wrapped lines. onLayoutChanged
 * computes buttonWidth and calls themeChanged when the gradient size no longer matches.
 * themeChanged wraps the text only when it is too wide, grows the element to fit, and rebuilds the
 * gradient unless low-memory mode is on. Releasing key -5 sets or toggles the mark and sends
 * SETTINGBUTTON_CHANGE.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SettingsButton extends Element {

	private boolean marked;

	private String text;

	private Image gradientImage;

	/**
	 * Two thirds of the font height, made even: a font height of 15 gives 5, shifted to 10.
	 */
	private int dotSize = ((Theme.font.getHeight() / 3) << 1);

	public static final int SETTINGBUTTON_CHANGE = 6743;

	private int buttonWidth;
	
	private Vector lines;

	private boolean checkbox;

	public SettingsButton(String text, ActionListener listener) {
		// One text line plus six spacers on high displays, or four otherwise.
		super( 1, Theme.font.getHeight() + ( Theme.highDisplay ? (6 * Theme.spacer) : (Theme.spacer << 2) ), 0, 0, listener);
		this.text = text;
	}

	/**
	 * @param checkbox a checkbox toggles its mark on each press instead of only setting it
	 */
	public SettingsButton(String text, ActionListener listener, boolean checkbox) {
		this(text, listener);
		this.checkbox = checkbox;
	}

	@Override
	protected void paint(Graphics g, int transX, int transY) {
		int x = transX + posX;
		int y = transY + posY;

		g.setColor(0xffffff);
		g.fillRect(x + (Theme.spacer << 1), y, buttonWidth, height);

		if (focused) {
			if ( gradientImage != null ) {
				g.drawImage( gradientImage, x + (Theme.spacer << 1), y, 	Graphics.LEFT | Graphics.TOP );
			} else {
				g.setColor(Theme.focusFromRGB);
				g.fillRect(x + (Theme.spacer << 1), y, buttonWidth, height);
			}
		}

		// Kreis
		g.fillRoundRect(x + (Theme.spacer << 2) + (dotSize >> 1) , y + ((height - dotSize) / 2), dotSize, dotSize, 45, 45);

		g.setColor(Theme.textColorGray);
		g.drawRoundRect(x + (Theme.spacer << 2) + (dotSize >> 1), y + ((height - dotSize) / 2), dotSize, dotSize, 45, 45);

		if (isMarked()) {
			g.setColor(0x000000);
			// The inner dot is half of dotSize and shares the outer dot's centre: the outer dot
			// starts at spacer*4 + dotSize/2, the inner one at spacer*4 + dotSize - dotSize/4.
			g.fillRoundRect(x + (Theme.spacer << 2) + dotSize - (dotSize >> 2),
					y + (height / 2) - (dotSize >> 2), dotSize >> 1, dotSize >> 1, 45, 45);
		}

		g.setColor(focused ? 0xffffff : 0x000000);
		g.setFont( Theme.font );
		
		// lines stays null until themeChanged finds the text too wide, so short labels are drawn
		// once and centred vertically.
		if ( lines != null ) {
			for ( int i = 0; i < lines.size(); i++ ) {
				g.drawString( (String)lines.elementAt(i), x + ( Theme.spacer * 6 ) + dotSize + (dotSize >> 1 ),
						y + ( Theme.font.getHeight() + Theme.spacer ) * i + ( Theme.spacer << 1),	Graphics.TOP | Graphics.LEFT);
			}
		} else {
			g.drawString( text, x + ( Theme.spacer * 6 ) + dotSize + (dotSize >> 1 ), 
					y + ((height - Theme.font.getHeight() ) / 2 ) ,	Graphics.TOP | Graphics.LEFT);
		}

		g.setColor(focused ? Theme.buttonBorderColorFocused
				: Theme.buttonBorderColorUnfocused);
		g.drawRect(x + (Theme.spacer << 1), y, buttonWidth, height);
	}

	@Override
	protected final void onLayoutChanged() {
		// Two spacers are left on each side, so the button is the width less four spacers.
		this.buttonWidth = width - ( ( 2 * Theme.spacer ) << 1);
		if ( gradientImage == null || gradientImage.getWidth() != buttonWidth
					|| gradientImage.getHeight() != height ) {			
			this.themeChanged();
		}
	}
	
	@Override
	protected void themeChanged() {
		// Only text wider than the space right of the dot is wrapped, and only then is the element
		// resized to the wrapped line count.
		if ( Theme.font.stringWidth( text ) > buttonWidth - ( ( Theme.spacer * 6 ) + dotSize - (dotSize / 2 ) ) ) {
			lines = TextFormater.getLines( this.text, Theme.font, buttonWidth - ( ( Theme.spacer * 6 ) + dotSize - (dotSize / 2 ) ) );
			this.setSelfsetsize( lines.size() * Theme.font.getHeight() + ( Theme.highDisplay ? ( 6 * Theme.spacer) :  ( Theme.spacer << 2 ) ) );
		}
		
		if ( ! Configuration.config.lowmemory ) {
			gradientImage = GraphicLibrary.getGradiantImage(Theme.focusFromRGB,
					Theme.focusToRGB, buttonWidth, height);

		}
	}

	@Override
	public boolean keyRepeated(int keycode) {
		return false;
	}

	@Override
	public boolean keyReleased(int keycode) {
		// Only key -5 marks the button. Only a checkbox clears it again; otherwise setMarked(false) does.
		if (keycode == -5) {
			// For a plain button this is always true; for a checkbox it inverts the current mark.
			setMarked(!checkbox || !marked);
			if (actionListener != null)
				actionListener.sendEvent(SETTINGBUTTON_CHANGE);
			return true;
		}
		return false;
	}

	@Override
	public boolean keyPressed(int keycode) {
		return false;
	}

	public boolean doEvent(int eventid) {
		return false;
	}

	public boolean isMarked() {
		return marked;
	}

	/**
	 * Changes only the state and sends no event, unlike a key release.
	 */
	public void setMarked(boolean marked) {
		this.marked = marked;
	}

}
