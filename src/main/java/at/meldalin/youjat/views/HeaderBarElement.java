/*
 * List element that draws a header bar with the popup gradient and cut corners, inset two spacers
 * on each side. A single image is cached in a static field, and every instance paints from it.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class HeaderBarElement extends ListElement
{
	
	/**
	 * Static and shared: an instance whose size differs from the cached image replaces it on
	 * layout, and every instance then paints the replacement.
	 */
	private static Image headerImage;
	
	/**
	 * The constructor's parameters are not used; the superclass gets fixed values.
	 */
	public HeaderBarElement( final int int1 , final int int2 , final int int3 , final int int4 , final int int5 , final boolean bool , final ActionListener actionListener )
	{
		super( 4 , 0 , 0 , 0 ,  2 , false , true, 0 , actionListener );
	}
	
	protected final void paintBackground( final Graphics g , final int x , final int y)
	{
		if(headerImage != null) {
			g.drawImage( headerImage , (x + (Theme.spacer * 2 ) ) , y , Graphics.TOP | Graphics.LEFT );
		}
		else
		{
			g.setColor( Theme.headerColor2 );
			g.fillRoundRect( (x + (Theme.spacer * 2 )) , y , width - (Theme.spacer*4) , height , 9 , 9 );
		}
	}
	
	protected final void onLayoutChanged()
	{
		if((Configuration.config.lowmemory) || (headerImage != null && headerImage.getWidth() == width - (Theme.spacer*4) && headerImage.getHeight() == height)) {
			return;
		}
		// Skipped while height is 0, so the image is built on a later layout that has a height.
		if(height == 0) {
			return;
		}
		headerImage = GraphicLibrary.getGradiantImage( Theme.popupFromRGB , Theme.popupToRGB , width - (Theme.spacer*4), height  , 0xdf );
		// The gradient call may return null, which is checked before cutting the edges; painting
		// then uses the solid fill.
		if(headerImage != null) {
			headerImage = GraphicLibrary.cutEdges( headerImage , 12 ,12);
		}
	}
}
