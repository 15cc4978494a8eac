package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.Calculation;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows an image scaled to fit the element with its aspect ratio kept, unless noScale is set. An
 * optional background strip is inset from both sides.
 */
public class PlainImage extends Element {

	private boolean noScale, centered, hasBackground;
	
	private Image originalImage, scaledImage;

	private int inset, backgroundColor;
	
	public PlainImage(int align, int fwidth, int fheight, int width, ActionListener listener, Image image ) {
		super(align, fwidth, fheight, width, listener );
		this.originalImage = image;
	}
	
	public PlainImage(int align, int fwidth, int fheight, int width, ActionListener listener, Image image, boolean noScale, boolean centered ) {
		this( align, fwidth, fheight, width, listener, image );
		this.noScale = noScale;
		this.centered = centered;
	}
	
	/**
	 * Background variant that always scales and centers within width minus twice inset.
	 */
	public PlainImage(int align, int fwidth, ActionListener listener, Image image, int inset, int backgroundColor ) {
		this( align, fwidth, 0, 0, listener, image );
		this.noScale = false;
		this.centered = true;
		this.inset = inset;
		this.hasBackground = true;
		this.backgroundColor = backgroundColor;
	}
	
	public void paint(Graphics g, int offx, int offy) {
		int x = offx + this.posX;
		int y = offy + this.posY;
		
		if ( this.hasBackground ) {
			g.setColor( this.backgroundColor );
			g.fillRect( x + inset, y, width - ( inset << 1), height);
		}
		
		// Nothing is drawn until onLayoutChanged has produced scaledImage.
		if (scaledImage != null)
			g.drawImage(scaledImage, centered ? x + (width - scaledImage.getWidth()) / 2 : x, centered
					? y + (height - scaledImage.getHeight()) / 2 : y,
					Graphics.TOP | Graphics.LEFT);
	}

	@Override
	protected final void onLayoutChanged() {
		// originalImage must be non-null when scaling. With noScale it is used at its own size.
		if ( this.noScale )
			this.scaledImage = this.originalImage;
		else {
			int newWidth, newHeight;
			// The fit box is width minus inset on each side, e.g. width 200 and inset 10 give 180.
			int fwidth = this.width - ( 2 * this.inset );
			int fheight = this.height;
			
			// Landscape images take the full fit width, with height proportional, unless that
			// exceeds fheight: 300x200 into 180x100 fits the height and gives 150x100.
			if ( this.originalImage.getWidth() > this.originalImage.getHeight() ) {
				// Querformat
				
				if ( fwidth <= fheight ) {
					newHeight = (int)( ( (float)fwidth / (float)originalImage.getWidth() ) * (float)originalImage.getHeight() );
					newWidth = fwidth;
				} else if ( (float)fheight / (float)originalImage.getHeight() >= (float)fwidth / (float)originalImage.getWidth() ) {
					newHeight = (int)( ( (float)fwidth / (float)originalImage.getWidth() ) * (float)originalImage.getHeight() );
					newWidth = fwidth;
				} else {
					newWidth = (int)( ( (float)fheight / (float)originalImage.getHeight() ) * (float)originalImage.getWidth() );
					newHeight = fheight;
				}
				
			} else {
				// Hochformat
				if ( fwidth > fheight ) {
					// Portrait in a wide box fits the height, e.g. 100x200 into 180x120 gives
					// 60x120.
					newWidth = (int)( ( (float)fheight / (float)originalImage.getHeight() ) * (float)originalImage.getWidth() );
					newHeight = fheight;
				} else {
					// Portrait in a tall box fits the height only if the scaled width then fits
					// the box, otherwise it fits the width. Float-to-int truncation can leave a
					// side one pixel short.
					if ( (float)fwidth / (float)originalImage.getWidth() >= (float)fheight / (float)originalImage.getHeight() ) {
						// Bild passt in der breite, nur nicht in der Hoehe
						newWidth = (int)( ( (float)fheight / (float)originalImage.getHeight() ) * (float)originalImage.getWidth() );
						newHeight = fheight;
					} else {
						// Oehm, nicht mal die breite passt
						newHeight = (int)( ( (float)fwidth / (float)originalImage.getWidth() ) * (float)originalImage.getHeight() );
						newWidth = fwidth;
					}
				}
			}
			this.scaledImage = Calculation.scale(originalImage, newWidth, newHeight);
		}
	}

	/**
	 * Sets the inset on each side of the fit box.
	 */
	public void setXBorder(int inset) {
		this.inset = inset;
	}

	public Image getOriginalImage() {
		return originalImage;
	}

	/**
	 * Rescales immediately, so image must be non-null unless noScale is set.
	 */
	public void setOriginalImage(Image image) {
		this.originalImage = image;
		this.onLayoutChanged();
	}

	public boolean keyRepeated(int keycode) {
		return false;
	}

	public boolean keyReleased(int keycode) {
		return false;
	}

	public boolean keyPressed(int keycode) {
		return false;
	}

	public boolean doEvent(int eventid) {
		return false;
	}
	
	public Element findNextFocusElement(int direction, FocusInfo info) {
		return null;
	}
	
}
