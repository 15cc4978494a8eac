/*
 * Lists the news items from NACManager as NewsElements and opens a NewsDetails view for the
 * focused one on the left or middle command. The constructor sets up only the layout and header,
 * and updateView fills the list through createNewsList, or returns home when there is no news.
 * Building the list marks every item with a status below 2 as status 2, stores it and sends all
 * such changes in one UpdateNACStatusRequest. The header count is set only in the constructor.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.NewsElement;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.NAC;
import at.meldalin.youjat.model.NACStatus;
import at.meldalin.youjat.net.requests.UpdateNACStatusRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.session.NACManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;
import java.util.Vector;

public class MyNews extends YouJatView implements Constants {

    private StringElement headerText;
    /**
     * Container for the news rows; it is created empty and filled on each updateView.
     */
    private ListElement newsList = new ListElement(4, 0, 0, 0, 2, false, false, 0, this);

    public MyNews() {
        BackGroundList backgroundList = new BackGroundList(this);
        list.addElement(backgroundList);
        backgroundList.addElement(new HeadPanel());
        headerText = new StringElement();
        backgroundList.addElement(headerText);
        if (Theme.highDisplay) {            
            backgroundList.addElement(new Spacer(10));
        } else {
            backgroundList.addElement(new Spacer(2));
        }
        headerText.setFont(GUIManager.boldlarge);
        headerText.setText(L.MENU_NEWS + " (" + NACManager.getNewsListSize() + ")");
        backgroundList.addElement(newsList);

        commandBar = new CommandBar(this);
        commandBar.setLeftText(L.CMD_OPEN);
        commandBar.setRightText(L.CMD_BACK);
        setCommandBar(commandBar);

        if (!Configuration.config.lowmemory) setRetained(true);
    }

    /**
     * The view has no animation to start or stop, so visibility changes are ignored.
     */
    public final void setVisible(boolean visible) {
    }

    public final void sendEvent(int id) {
        switch (id) {
            case -6: // left command
            case -5: // middle command
                // The focused element is cast to NewsElement, so these commands expect focus to be
                // on a news row.
                NewsElement focusedElement = ((NewsElement) GUIManager.getInstance().getFocusElement());
                NewsDetails details = new NewsDetails(focusedElement.getNAC());
                YouJat.viewManager.addView(details);
                if (!Configuration.config.lowmemory) {
                	// The slide-in animation is used only outside low-memory mode.
                	details.addAnimation(new ViewSlide(true, true));
                }
                break;
            case -7: // back
                addshowHomeAnimation(new ViewSlide(false, false));
                break;
        }
    }

    /**
     * Replaces all rows with one NewsElement per news item and focuses the first row as soon as it
     * is added.
     */
    public final void createNewsList() {
        newsList.removeAllElements();
        Vector statusUpdates = new Vector();
        int count = 0;
        for (Enumeration enumeration = NACManager.getNewsList().elements(); enumeration.hasMoreElements(); count++) {
            NAC nac = (NAC) enumeration.nextElement();
            NewsElement newsElement = new NewsElement(nac, true, this);
            newsList.addElement(newsElement);
            if (count == 0) {
                newsList.firstElement().setFocus();
            }
            // Items seen in the list for the first time (status below 2) move to status 2, are
            // saved locally and queued; for example, statuses 0, 2 and 1 produce two queued
            // updates and one request.
            if (nac.getStatus() < 2) {
                nac.setStatus(2);
                CommonRMS.setData(nac);
                statusUpdates.addElement(new NACStatus(nac.getID(), nac.getStatus()));
            }
        }
        // Sizes are recomputed after all rows are added so the list can scroll over the new
        // content.
        newsList.reInitSize();
        // No request is sent when every item already had status 2 or higher.
        if (statusUpdates.size() > 0) {
            YouJat.netHandler.sendRequest(new UpdateNACStatusRequest(statusUpdates));
        }
    }

    /**
     * Empty news returns to the home view; otherwise the list is rebuilt, which also sends status
     * updates for newly listed items.
     */
    public final void updateView() {
        if (NACManager.getNewsListSize() == 0) {
            YouJat.viewManager.showHomeView();
        } else {
            createNewsList();
        }
    }
}
