package at.meldalin.youjat.view;

import at.meldalin.framework.gui.data.Animation;
import at.meldalin.framework.view.View;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.CommandBar;

/**
 * Base view that tracks its orientation and places the command bar according to it.
 */
public abstract class YouJatView extends View
{
    //handle directly all commandbar stuff
    protected CommandBar commandBar;
    private boolean landscape;

    public YouJatView()
    {
        // The initial orientation comes from the GUI manager when the view is constructed.
        landscape = YouJat.guiManager.isLandscape();

        //don't show scrollbar in youjat
        layer.showScrollbar(false);
        list.showScrollbar(false);

        // A view fills this command bar and shows it with setCommandBar, or sets its own.
        commandBar = new CommandBar(this);
    }

    protected final void setCommandBar(final CommandBar b)
    {
        commandBar = b;
        if (isLandscapeMode())
            setLandscape();
        else
            setPortrait();
    }

    public void setLandscape()
    {
        landscape = true;
        list.removeElement(commandBar);
        layer.removeElement(commandBar);
        layer.addElement(commandBar);
        sendEvent(1014);
    }

    public void setPortrait()
    {
        landscape = false;
        list.removeElement(commandBar);
        layer.removeElement(commandBar);
        list.addElement(commandBar);
        sendEvent(1015);
    }

    public void updateView(){}

    /**
     * The callers in this version add the view's slide animation themselves when they show it.
     */
    public void setAnimated(boolean animated){}

    public void addshowHomeAnimation(Animation animation)
    {
        // In low memory mode the animation is skipped and the home view is shown at once.
        if(!Configuration.config.lowmemory)
        {
            animation.setRemoveListener( new ShowHomeListener(this) );
            list.addAnimation(animation);
        }
        else
        {
            ShowHomeListener shl = new ShowHomeListener(this);
            shl.removed();
        }
    }

    public boolean isLandscapeMode()
    {
        return landscape;
    }
}
