/*
 * Displays a stack of text strings, each with its own font, color and alignment, drawn top to
 * bottom. addString and changeString fill the entries list. onLayoutChanged turns it into
 * visibleEntries, which is what paint draws. In a horizontal parent it keeps the whole entries
 * that fit the height; otherwise it wraps each one into lines. The result also sets contentSize,
 * which resizes the element when its size follows its content. The element never takes focus and
 * ignores keys and events.
 */
package at.meldalin.app.gui.data;

import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class NGTextItem extends Element {
	public static final int LEFT=0;
	public static final int RIGHT=1;
	public static final int CENTER=2;
	private Vector entries= new Vector(2);
	/**
	 * Built only by onLayoutChanged; in vertical layout it holds new wrapped-line entries, not the
	 * originals.
	 */
	private Vector visibleEntries = new Vector();
	private int contentSize;
	private TextEntry currentEntry;
	private boolean hasBackground;
	private int backgroundColor;
	/**
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public NGTextItem(int x, int y, int width, int height, ActionListener actionListener,boolean bgr,int bgrc) {
		super(x, y, width, height,actionListener);
		hasBackground=bgr;
		backgroundColor=bgrc;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyRepeated(int)
	 */
	public boolean keyRepeated(int keyCode) {
		return false;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyReleased(int)
	 */
	public boolean keyReleased(int keyCode) {
		return false;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyPressed(int)
	 */
	public boolean keyPressed(int keyCode) {
		return false;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#paint(javax.microedition.lcdui.Graphics, int, int)
	 */
	protected void paint(Graphics g, int viewX, int viewY) {
		int x=posX+viewX;
		int y=viewY+posY;
		if (hasBackground) {
			g.setColor(backgroundColor);
			g.fillRect(x, y, width, height);
		}
		for (int i=0; i<visibleEntries.size(); i++) {
			TextEntry currentEntry=(TextEntry)visibleEntries.elementAt(i);
			g.setFont(currentEntry.font);
			g.setColor(currentEntry.color);
			int startx;
			switch(currentEntry.alignment) {
			// Left text is indented 7 pixels, the same margin onLayoutChanged subtracts when
			// wrapping; any value other than LEFT or RIGHT centers.
			case LEFT: startx=x+7;break;
			case RIGHT: startx=x+(width-currentEntry.font.stringWidth(currentEntry.text)); break;
			default: startx=x+((width-currentEntry.font.stringWidth(currentEntry.text))/2);break;
			}
			g.drawString(currentEntry.text, startx, y, Graphics.TOP|Graphics.LEFT);
			y=y+currentEntry.font.getHeight();
		}
	}
	
	/**
	 * Set the text color of all textentries
	 * @param color
	 */
	public void setColor(int color) {
		for (int i=0;i<entries.size();i++) {
			currentEntry=(TextEntry)entries.elementAt(i);
			currentEntry.color=color;
		}
		// Both lists are updated because wrapped lines in visibleEntries are separate objects from
		// the entries they came from.
		for (int i=0;i<visibleEntries.size();i++) {
			currentEntry=(TextEntry)visibleEntries.elementAt(i);
			currentEntry.color=color;
		}
	}
	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#doEvent(int)
	 */
	public boolean doEvent(int eventcode) {
		return false;
	}
	public void addString(String text, Font font, int color,int alignment) {
		entries.addElement(new TextEntry(this, text, font,color,alignment));			
		// Unlike changeString, this does not rebuild visibleEntries, so the new text appears only
		// after the next onLayoutChanged.
		reInitSize();
	}
	public void changeString(int index, String text, Font font, int color,int alignment) {
		entries.setElementAt(new TextEntry(this, text, font,color,alignment),index);			
		reInitSize();
		onLayoutChanged();
	}
	protected final void onLayoutChanged() {
		visibleEntries = new Vector();
		Vector v;
		contentSize = 0;
		if (parent.isHorizontal()) {
			// calculation of horizontal elements
			int sumheight = ((TextEntry)entries.elementAt(0)).font.getHeight();
			for (int i=0; i<entries.size()&& sumheight<height; i++) {
				currentEntry=(TextEntry)entries.elementAt(i);
				// In horizontal layout contentSize is the widest kept string.
				if (contentSize < currentEntry.font.stringWidth(currentEntry.text)) { contentSize = currentEntry.font.stringWidth(currentEntry.text); }
				visibleEntries.addElement(currentEntry);
				if ( i+1 < entries.size()) sumheight=sumheight+((TextEntry)entries.elementAt(i+1)).font.getHeight();
			}
		} else {
			// vertical layout: every string is wrapped into lines
			for (int i=0; i<entries.size();i++) {
				currentEntry=(TextEntry)entries.elementAt(i);
				// split the string into lines
				v=TextFormater.getLines(currentEntry.text, currentEntry.font, width-7);
				for (int j=0; j<v.size();j++) {
					visibleEntries.addElement(new TextEntry(this, (String)v.elementAt(j), currentEntry.font, currentEntry.color, currentEntry.alignment));
					contentSize = contentSize + currentEntry.font.getHeight(); // neue Zeile => add the height
				}
			
			}
		}
		
		// if the sizeofelement is set by content => recalc the sizes of the parent
		if (sizeType==3 && selfSize != contentSize) {
			setSelfsetsize(contentSize);
			reInitSize();
		}
		
	}
	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#findNextFocusElement(int, at.meldalin.framework.gui.core.FocusInfo)
	 */
	public Element findNextFocusElement(int dir, FocusInfo info) {
		// Returning null keeps focus navigation from ever landing on this element.
		return null;
	}
	
}
