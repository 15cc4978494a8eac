/*
 * Lists themes to preview and apply. In sponsor mode the list is built at once from the given
 * sponsors; otherwise a placeholder spacer and loading element are shown and a theme list request
 * is sent with a ThemeListRefresher. Preview on a focused ThemeElement either asks first about a
 * premium theme or opens a loading popup and starts a ThemeLoadThread. showAcceptPopup applies
 * loaded theme data and asks for confirmation through a ThemeApplyListener. Helper classes in the
 * package reach the private state through the static accessors, including the busy flag that
 * blocks all input.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.LoadingElement;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.elements.ThemeElement;
import at.meldalin.youjat.model.Sponsor;
import at.meldalin.youjat.net.requests.ThemelistRequest;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

public class ChangeTheme extends YouJatView implements LoadingPopup.LoadingListener
{
    public static final int THEME_PERSIST_OFFSET = 1201000;

    /**
     * Fields are initialized before the constructor body, so the request already holds its
     * refresher when the constructor sends it.
     */
    private BackGroundList themeList = new BackGroundList(this);
    private ThemelistRequest themelistRequest = new ThemelistRequest(new ThemeListRefresher(this));
    private Spacer spacer = new Spacer(2,20,0,0);
    private LoadingElement loadingElement = new LoadingElement();
    private Popup popup;

    /**
     * While this is true, sendEvent ignores every event; only setBusy changes it.
     */
    private boolean busy = false;
    private boolean sponsorMode;
    private LoadingPopup loadingPopup;
    private Sponsor [] sponsors;
    private Sponsor selectedSponsor;
    private DownloadTheme downloadTheme;


    public ChangeTheme(boolean sponsorMode, Sponsor [] sponsors)
    {
        this.sponsorMode = sponsorMode;
        this.sponsors = sponsors;
        list.addElement(new HeadPanel());
        list.addElement(themeList);

        themeList.addElement(new Spacer(5));
        StringElement title = new StringElement();
        title.setFont(GUIManager.boldlarge);
        if(sponsorMode)
            title.setText(L.CHG_THEME_SPONSOR_TITLE);
        else
        title.setText(L.CHG_THEME_TITLE);
        themeList.addElement(title);
        themeList.addElement(new Spacer(8));

        // Only the non-sponsor list gets the placeholder spacer and loading element, which helpers
        // reach through getSpacer and getLoadingElement.
        if(!sponsorMode)
        {
            themeList.addElement(spacer);
            themeList.addElement(loadingElement);
        }

        commandBar = new CommandBar(this);
        commandBar.setLeftText(L.CMD_PREVIEW);
        commandBar.setRightText(L.CMD_BACK);
        setCommandBar(commandBar);

        if(sponsorMode)
        {
            // sponsors must be non-null in sponsor mode. Each ThemeElement keeps its index i, so
            // preview can map the focus back with sponsors[sponsorIndex]; for example, the third
            // sponsor gets index 2.
            for(int i = 0; i< sponsors.length; i++)
            {
                themeList.addElement(new ThemeElement(sponsors[i].previewPIC, sponsors[i].name,
                        sponsors[i].themeID, Theme.STATUS_SPONSORED, i, sponsors[i].description));
                themeList.addElement(new Spacer(2));
            }
            themeList.setFocusToFirstElement();
        }
        else
            YouJat.netHandler.sendRequest(themelistRequest);

        if (! Configuration.config.lowmemory)
            setAnimated(true);

    }

    public void setVisible(boolean visible)
    {
    }

    public void sendEvent(int ID)
    {
        // The if covers the whole switch, so a busy view ignores back as well as preview.
        if (!busy)
        switch(ID)
        {
            case -7: //back
                // When memory is not low, the view leaves through a slide-out animation instead of
                // being removed at once.
                if (! Configuration.config.lowmemory)
                    addRemoveAnimation(new ViewSlide(false, false));
                else
                    removeView();
            break;
            case -6: //preview
            case -5:
        {
            Element e = GUIManager.getInstance().getFocusElement();
            // Nothing happens unless the focused element is a ThemeElement.
            if(e instanceof ThemeElement)
            {
                if(sponsorMode)
                    selectedSponsor = sponsors[((ThemeElement)e).sponsorIndex];
                // A premium theme with fs_skins equal to 1 first asks through a yes/no popup. In
                // any other case the theme loads on a separate thread behind a loading popup.
                if(((ThemeElement)e).getStatus() == Theme.STATUS_PREMIUM &&
                        SessionManager.clientstatus.fs_skins==1)
                {
                    popup = new Popup(L.POP_SKINISPREMIUM,  Theme.frage_w, L.CMD_YES, L.CMD_NO, null, 0, new ChangeThemePopupListener(this));
                    YouJat.viewManager.addView(popup);
                }
                else
                {
                    loadingPopup = new LoadingPopup(L.CHG_THEME_LOADING, this);
                    YouJat.viewManager.addView(loadingPopup);
                    new ThemeLoadThread(this, e).start();
                }
            }
        }
        break;
        }
    }

    //LoadingListener interface
    public void cancelLoading()
    {
        // The popup exists only once a load has started, hence the null check.
        if(loadingPopup!=null)
            loadingPopup.removeView();

    }

    /** Applies the loaded theme data and asks the user to accept the change. */
    void showAcceptPopup(int themeID, byte[] themeData)
    {
        // Null data skips applying the theme but still asks. The loading popup is closed before
        // the question is shown.
        if(themeData != null)
            Theme.setObjectFromByteArray(themeData);
        if(loadingPopup!=null)
            loadingPopup.removeView();
        // The listener keeps the theme id for the user's answer, and the prompt text depends on
        // sponsor mode.
        popup = new Popup(sponsorMode ? L.POP_ACCEPT_SPONSOR : L.POP_ACCEPT_THEME_CHANGE, Theme.frage_w, L.CMD_YES,
                L.CMD_NO, "", 0, new ThemeApplyListener(this, themeID));
        YouJat.viewManager.addView(popup);
    }

    // Zugriffe für die Hilfsklassen
    static BackGroundList getThemeList(final ChangeTheme ct) {
        return ct.themeList;
    }

    static ThemelistRequest getThemelistRequest(final ChangeTheme ct) {
        return ct.themelistRequest;
    }

    static Spacer getSpacer(final ChangeTheme ct) {
        return ct.spacer;
    }

    static LoadingElement getLoadingElement(final ChangeTheme ct) {
        return ct.loadingElement;
    }

    static Popup getPopup(final ChangeTheme ct) {
        return ct.popup;
    }

    static boolean isSponsorMode(final ChangeTheme ct) {
        return ct.sponsorMode;
    }

    static Sponsor getSelectedSponsor(final ChangeTheme ct) {
        return ct.selectedSponsor;
    }

    /**
     * Returns the assigned value, so a helper can store the popup and use it in one expression.
     */
    static LoadingPopup setLoadingPopup(final ChangeTheme ct, final LoadingPopup loadingPopup) {
        return ct.loadingPopup = loadingPopup;
    }

    static LoadingPopup getLoadingPopup(final ChangeTheme ct) {
        return ct.loadingPopup;
    }

    static void setBusy(final ChangeTheme ct, final boolean busy) {
        ct.busy = busy;
    }

    static void setDownloadTheme(final ChangeTheme ct, final DownloadTheme downloadTheme) {
        ct.downloadTheme = downloadTheme;
    }

    static DownloadTheme getDownloadTheme(final ChangeTheme ct) {
        return ct.downloadTheme;
    }

    static void showAcceptPopup(final ChangeTheme ct, final int themeID, final byte[] themeData) {
        // Lets helper classes trigger the accept prompt on a given instance.
        ct.showAcceptPopup(themeID, themeData);
    }
}
