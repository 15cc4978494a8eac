/*
 * Shows a theme download with a title, a status line and a progress bar, and starts the download
 * as soon as the view is constructed. The request is tagged with a random id and answered through
 * a DownloadStatusListener. That listener gets this view and the caller's listener, and the static
 * accessors give it the status text, progress element and request. Cancel, unless disabled,
 * notifies the listener, stops the receive by id and closes the view.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.ProgressElement;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.net.requests.ThemeRequest;
import at.meldalin.youjat.view.YouJatView;

import java.util.Random;

public class DownloadTheme extends YouJatView
{
    private ProgressElement progressElement;
    private StringElement statusText;
    private BackGroundList themeList = new BackGroundList(this);
    private boolean noCancel;
    private DownloadListener listener;

    private ThemeRequest themeRequest = null;
    /**
     * All instances share this generator, which is seeded once from the clock when the class
     * loads.
     */
    private static final Random random=new Random(System.currentTimeMillis());
    private int requestId = 0;

    public DownloadTheme(int themeId, boolean noCancel, DownloadListener listener)
    {
        this.progressElement = new ProgressElement();
        this.noCancel = noCancel;
        this.listener = listener;
        list.addElement(new HeadPanel());
        list.addElement(themeList);

        themeList.addElement(new Spacer(2, 20, 0, 0));

        StringElement title = new StringElement();
        title.setCenterText(true);
        title.setFont(GUIManager.boldlarge);
        title.setText(L.THEME_DOWNLOAD_TITLE);
        themeList.addElement(title);

        themeList.addElement(new Spacer(2, 3, 0, 0));
        statusText = new StringElement();
        statusText.setColor(0);
        statusText.setFont(GUIManager.boldmedium);
        statusText.setCenterText(true);
        statusText.setText(L.THEME_DOWNLOAD_START);
        themeList.addElement(statusText);

        themeList.addElement(new Spacer(30));

        themeList.addElement(progressElement);

        commandBar = new CommandBar(this);
        // The left command is blanked, and the right one is set only when cancelling is allowed.
        commandBar.setLeftText("");
        if(!noCancel)
            commandBar.setRightText(L.CMD_CANCEL);
        setCommandBar(commandBar);

        // This id links the request to cancelBigObjectReceiving when the user cancels.
        requestId = random.nextInt();
        themeRequest = new ThemeRequest(themeId, requestId, new DownloadStatusListener(this, listener));
        YouJat.netHandler.sendRequest(themeRequest);
    }

    public void setVisible(boolean visible)
    {
    }

    public void sendEvent(int ID)
    {
        switch(ID)
        {
            case -7: //cancel
            {
                // With noCancel set, -7 is ignored. Otherwise the listener, which may be null, is
                // told first, and only then is the receive cancelled and the view removed.
                if(!noCancel)
                {
                    if(listener!=null)
                        listener.canceled();
                    YouJat.netHandler.cancelBigObjectReceiving(requestId);
                    removeView();
                }
            }
            break;
        }
    }

    public static interface DownloadListener
    {
        /**
         * finished receives the theme bytes, and canceled is called from this view's cancel path.
         */
        public void finished(byte [] theme);
        public void canceled();
    }

    // Zugriffe für den DownloadStatusListener
    static ThemeRequest getThemeRequest(final DownloadTheme dt) {
        return dt.themeRequest;
    }

    static StringElement getStatusText(final DownloadTheme dt) {
        return dt.statusText;
    }

    static ProgressElement getProgressElement(final DownloadTheme dt) {
        return dt.progressElement;
    }
}
