/*
 * Opens a new ChangeTheme view on event -5 and ignores every other event; the Settings argument is
 * unused.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.youjat.core.YouJat;

final class ThemeOpenListener implements ActionListener
{
	
	ThemeOpenListener( final Settings settings)
	{
	}
	
	public final void sendEvent(final int event)
	{
		if(event == -5) {
			YouJat.viewManager.addView(new ChangeTheme( false , null ));
		}
	}
	
}
