/*
 * List element that paints a rounded popup-colour gradient, placed two spacers in from the left.
 * Its width is fixed at width4 plus eight spacers. onLayoutChanged builds the image. Painting
 * falls back to a solid rounded rectangle whenever no image exists.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GradientElement extends ListElement
{
	
	/**
	 * Content width, fixed in the constructor; the painted width is this plus eight spacers.
	 */
	private int width4;
	private Image gradientImage;
	
	public GradientElement( final Options option ,
			final ActionListener al , final int width4 ) 
	{
		super( 3 , 0 , 0 , 0 , 3 , false , true , -1 , al );
		this.width4 = width4;
	}
	
	protected final void paintBackground( final Graphics g , final int x , final int y  )
	{
		// In low-memory mode the image is never built, so this solid fill is what gets drawn.
		if(gradientImage != null) 
		{
			g.drawImage( gradientImage , (x + (Theme.spacer*2)) , y , Graphics.TOP | Graphics.LEFT );
		}
		else 
		{
			g.setColor(Theme.popupFromRGB);
			g.fillRoundRect( (x + (Theme.spacer*2)) , y , width4 + (Theme.spacer*8) , height , 19 , 19 );
		}
	}
	
	protected final void onLayoutChanged() 
	{
		super.onLayoutChanged();
		// Only the height is compared because the width is fixed per instance; an image that
		// already has the current height is reused.
		if((Configuration.config.lowmemory) || (gradientImage != null && gradientImage.getHeight() == height)) {
		} else {
			gradientImage = GraphicLibrary.getGradiantImage( Theme.popupFromRGB , Theme.popupToRGB, width4 + (Theme.spacer*8) , height);
			gradientImage = GraphicLibrary.cutEdges(gradientImage , 12,12 );
		}
	}
	
}
