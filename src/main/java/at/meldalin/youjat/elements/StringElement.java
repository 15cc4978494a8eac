/*
 * Shows wrapped, non-focusable text in one font and colour, either left-aligned or centred line by
 * line. setText and layout changes rewrap the text to the width less padding on both sides and set
 * the selfsize from the line count. Until a positive width is known, nothing is wrapped and paint
 * draws nothing.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class StringElement extends Element {

	private Vector lines;

	private Font font;

	private int color, padding;
	
	private String text;

	private boolean centered;
	
	public StringElement() {
		super(3, 0, 0, 0, null);
		this.font = Theme.font;
		this.color = 0;
		this.padding = Theme.spacer << 1;
	}

	public StringElement(String text, Font font, int color) {
		this();
		this.font = font;
		this.color = color;
		// This wraps with the default padding; the four-argument constructor sets its own padding
		// only after this call.
		setText(text);
	}

	public StringElement(String text, Font font, int color, int padding) {
		this(text, font, color);
		this.padding = padding;
	}

	protected void paint(Graphics g, int transX, int transY) {
		int x = transX + posX;
		int y = transY + posY;
		
		g.setFont( this.font );
		g.setColor( color );
		for (int i = 0; lines != null && i < lines.size(); i++) {
			if ( this.centered ) 
				g.drawString((String) lines.elementAt(i), x + ( ( width - this.font.stringWidth( lines.elementAt(i).toString() ) ) / 2 ), y
					+ (font.getHeight() + Theme.spacer) * i + padding,Graphics.TOP | Graphics.LEFT);
			else
				g.drawString((String) lines.elementAt(i), x + (Theme.spacer << 1), y
					+ (font.getHeight() + Theme.spacer) * i + padding,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	@Override
	public boolean keyRepeated(int keycode ) {
		return false;
	}

	@Override
	public boolean keyReleased(int keycode ) {
		return false;
	}

	@Override
	public boolean keyPressed(int keycode ) {
		return false;
	}

	public boolean doEvent(int eventid ) {
		return false;
	}


	public void setText( String text ) {		
		this.text = text;
		this.onLayoutChanged();
	}

	/**
	 * Does not rewrap, so a new font affects the line breaks only after the next setText or layout
	 * change.
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCenterText( boolean centered ) {
		this.centered = centered;
	}
	
	@Override
	protected final void onLayoutChanged() {
		if ( text != null && this.width > 0 ) {
			this.lines = TextFormater.getLines( text, this.font, width - (this.padding << 1 ) );
			if ( lines != null )
				this.setSelfsetsize( lines.size() * ( this.font.getHeight() + Theme.spacer ) ); 
		}
	}

	@Override
	public Element findNextFocusElement(int direction, FocusInfo oldFocusInfo) {
		return null;
	}

}
