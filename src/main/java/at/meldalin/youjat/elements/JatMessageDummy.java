/*
 * Shows a placeholder row: the text L.MSG_RELOAD centred on white, a rounded box with a spinning
 * loading icon below it, and a grey line at the bottom. The row takes no key input or events.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Graphics;

public class JatMessageDummy extends Element {

	private LoadingSmall loadingIcon = new LoadingSmall();

	public JatMessageDummy() {
		// Four spacers: one above the text, one between text and icon, two below the icon.
		super( 1, ( Theme.spacer << 2 )
				+ Theme.font.getHeight() + Theme.loadingIconSize, 0, 0, null );
	}

	protected void paint( Graphics g, int absX, int absY ) {
		absX += posX;
		absY += posY;

		g.setColor( 0xffffff );
		g.fillRect( absX, absY, width, height );

		g.setColor( 0x000000 );
		g.setFont( Theme.font );
		g.drawString( L.MSG_RELOAD,
				absX + ( width - Theme.font.stringWidth( L.MSG_RELOAD ) ) / 2,
				absY + Theme.spacer, Graphics.LEFT | Graphics.TOP );

		g.setColor( Theme.buttonBorderColorUnfocused );
		// The rounded box is drawn first as a backdrop, at the same spot and size as the loading
		// icon painted over it.
		g.fillRoundRect( absX + ( width - Theme.loadingIconSize ) / 2, absY
				+ Theme.font.getHeight() + ( Theme.spacer << 1 ), Theme.loadingIconSize,
				Theme.loadingIconSize, 12, 12 );
		loadingIcon.paint( g, absX + ( width - Theme.loadingIconSize ) / 2, absY
				+ Theme.font.getHeight() + ( Theme.spacer << 1 ) );

		// horizontal line
		g.setColor( 0xdadada );
		g.drawLine( absX, absY + height - 1, absX + width, absY + height - 1 );
	}

	public boolean keyRepeated( int keyCode ) {
		return false;
	}

	public boolean keyReleased( int keyCode ) {
		return false;
	}

	public boolean keyPressed( int keyCode ) {
		return false;
	}

	public boolean doEvent( int type ) {
		return false;
	}

}
