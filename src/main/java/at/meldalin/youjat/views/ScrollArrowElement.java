/*
 * List element that draws orange arrows beside its right edge: an up arrow once scrolled, and a
 * down arrow while content is left below.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.view.YouJatView;

import javax.microedition.lcdui.Graphics;

final class ScrollArrowElement extends ListElement
{
	
	/**
	 * Only the listener reaches the superclass; the view and all other arguments are ignored.
	 */
	ScrollArrowElement(YouJatView view, 
			int int1, int int2, 
			int int3, int int4, int int5, boolean bool1, boolean bool2, 
			int int6, ActionListener listener) {
		super(4, 0, 0, 0, 2, false, true, 0, listener);
	}
	
	/**
	 * With contentSize 300 and selfSize 100, offset 0 shows only the down arrow. At offset -200,
	 * 300 - 200 equals selfSize, so only the up arrow shows. Content of 100 or less never shows
	 * the down arrow.
	 */
	protected final void paintBackground( final Graphics g , final int x , final int y )
	{
		// Pfeil nach oben, wenn nach unten gescrollt wurde
		if(scrollOffset != 0)
			g.drawImage( Theme.pfeilo_orange , (x + width - (Theme.spacer * 3) - Theme.pfeilo_orange.getWidth() ) , y - Theme.pfeilo_orange.getHeight() - (Theme.spacer*2) , Graphics.TOP | Graphics.LEFT );
		// Pfeil nach unten, wenn noch weiterer Inhalt folgt
		if(contentSize + scrollOffset != selfSize && contentSize > selfSize)
			g.drawImage( Theme.pfeilu_orange , (x + width - (Theme.spacer * 3) - Theme.pfeilu_orange.getWidth() ) , y + height + (Theme.spacer * 2)  , Graphics.TOP | Graphics.LEFT );
	}
	
}
