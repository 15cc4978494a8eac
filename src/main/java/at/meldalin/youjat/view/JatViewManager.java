/*
 * Manages the stack of views above the home view, which is created once in the constructor, kept
 * in a static field and set as the main view. On orientation changes it pushes the new size and
 * layout to every stacked YouJatView and then to the home view, and it corrects each added view
 * that was laid out for another display. Other methods remove views by type and id, clear the
 * stack, refresh views of one class and pass theme changes to the home view.
 */
package at.meldalin.youjat.view;

import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.core.LandscapeListener;
import at.meldalin.framework.view.View;
import at.meldalin.framework.view.ViewManager;
import at.meldalin.youjat.views.EnterName;
import at.meldalin.youjat.views.Home;
import at.meldalin.youjat.views.JatScreen;
import at.meldalin.youjat.views.LoadingPopup;
import at.meldalin.youjat.views.NewsDetails;
import at.meldalin.youjat.views.SplashScreen;

import java.util.Enumeration;

public class JatViewManager extends ViewManager implements LandscapeListener
{
    //keep homeview as attribute to access it (because it's the mainview)
    public static Home homeView;

    /**
     * updateHeaderViews looks these classes up by name on first use and caches them here, so they
     * stay null until then.
     */
    private static Class changeMottoClass;
    private static Class changeColorClass;
    private static Class nudgeJatterClass;
    private static Class throwJatterClass;

    public JatViewManager(GUIManager guiManager)
    {
        super(guiManager);

        //register for changes in case of landscape/portrait-mode
        guiManager.setLandscapeListener(this);

        //set home (starting) view
        homeView = new Home();
        setMainView(homeView);
    }

    public void landscapeChanged(boolean islandscape, int width, int height)
    {
        //iterate over the whole stack and notify all YouJat- or Home-View's
        Enumeration views = viewStack.elements();
        Object current;
        while (views.hasMoreElements())
        {
            current = views.nextElement();
            if(current instanceof YouJatView)
            {
                ((YouJatView)current).getLayer().sizeChanged(width, height);
                if(islandscape)
                    ((YouJatView)current).setLandscape();
                else
                    ((YouJatView)current).setPortrait();
            }
        }
        homeView.getLayer().sizeChanged(width, height);
        if(islandscape)
            homeView.setLandscape();
        else
            homeView.setPortrait();
    }

    public final void showHomeView()
    {
        // The size is read once before removing, so the loop pops exactly as many top views as the
        // stack held. For example, three stacked views lead to three removeTopView calls.
        int size = viewStack.size();
        for (int i = 0; i < size; i++)
            removeTopView();
    }

    public synchronized void addView(final YouJatView view)
    {
        super.addView(view);
        //inform about landscape mode
        if(view.isLandscapeMode()!=GUIManager.getInstance().isLandscape() ||
                view.getLayer().isSizeDifferent(GUIManager.getInstance().displayWidth, GUIManager.getInstance().displayHeight))
        {
            view.getLayer().sizeChanged(GUIManager.getInstance().displayWidth, GUIManager.getInstance().displayHeight);
            if(GUIManager.getInstance().isLandscape())
                view.setLandscape();
            else
                view.setPortrait();
        }
    }

    public final void removeJatView(final int jatID)
    {
        JatScreen js;
        Enumeration views = viewStack.elements();
        View v;
        while (views.hasMoreElements())
        {
            v = (View) views.nextElement();
            if (v instanceof JatScreen)
            {
                js = (JatScreen) v;
                if (jatID == js.getJatID())
                    js.removeView();
            }
        }
    }

    public final void removeNACView(final int NACID)
    {
        NewsDetails nd;
        Enumeration views = viewStack.elements();
        View v;
        while (views.hasMoreElements())
        {
            v = (View) views.nextElement();
            if (v instanceof NewsDetails)
            {
                nd = (NewsDetails) v;
                if (NACID == nd.getNACID())
                    nd.removeView();
            }
        }
    }

    public final void removeTopLoadingPopup()
    {
        if (viewStack.isEmpty())
            return;
        // This treats every stack entry as a YouJatView. Only a LoadingPopup on top is removed,
        // and one lower in the stack stays.
        YouJatView v = (YouJatView) viewStack.lastElement();
        if (v instanceof LoadingPopup)
            removeTopView();
    }

    public final boolean updateViews(Class c)
    {
        YouJatView v;
        Enumeration views = viewStack.elements();
        boolean updated = false;
        while (views.hasMoreElements())
        {
            v = (YouJatView) views.nextElement();
            // The match is on the exact class, so subclasses of c are not updated. The result is
            // true if at least one view was refreshed.
            if (v.getClass().equals(c))
            {
                v.updateView();
                updated = true;
            }
        }
        return updated;
    }

    public final void updateHeaderViews()
    {
        // Each name must match a view class in the views package, such as ChangeColor or
        // ChangeMotto, whose updateView refreshes its header. A name that cannot be loaded
        // surfaces as NoClassDefFoundError.
        Class c = changeColorClass == null ? (changeColorClass = loadClass("at.meldalin.youjat.views.ChangeColor")) : changeColorClass;
        updateViews(c);
        c = changeMottoClass == null ? (changeMottoClass = loadClass("at.meldalin.youjat.views.ChangeMotto")) : changeMottoClass;
        updateViews(c);
        c = nudgeJatterClass == null ? (nudgeJatterClass = loadClass("at.meldalin.youjat.views.NudgeJatter")) : nudgeJatterClass;
        updateViews(c);
        c = throwJatterClass == null ? (throwJatterClass = loadClass("at.meldalin.youjat.views.ThrowJatter")) : throwJatterClass;
        updateViews(c);
    }

    public final boolean isInStartup()
    {
        // This is true only when the top view is the splash screen or the name entry; an empty
        // stack counts as not starting up.
        if (!viewStack.isEmpty() && (viewStack.lastElement() instanceof SplashScreen || viewStack.lastElement() instanceof EnterName))
            return true;
        return false;
    }

    public void changeTheme(){
        // The home view gets its own themeChanged call after the base class handling.
        super.changeTheme();
        homeView.themeChanged();
    }

    private static Class loadClass(final String c)
    {
        try
        {
            return Class.forName(c);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
