/*
 * Lets the user pick a color under a header that shows the jat title and online counts, and saves
 * the choice with a change request. Saving pushes a loading popup and sends the request with this
 * view as its status callback. dataStatus then closes the popup and the view, while cancelling the
 * popup cancels the pending request by type. updateView refreshes the header when
 * JatViewManager.updateHeaderViews finds this class on the stack.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.ChooseColorElement;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.HeaderElement;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.net.requests.ChangeJatterRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;

public class ChangeColor extends YouJatView implements SyncDataStatus, LoadingPopup.LoadingListener
{
    private LoadingPopup loadingPopup;
    private ChooseColorElement colorChooser;

    private Jat jat;
    private HeaderElement headerElement;

    public ChangeColor(Jat jat)
    {
        this.jat = jat;

        //prepare root of the screen
        BackGroundList bgrList = new BackGroundList(this);
        list.addElement(new HeadPanel());
        list.addElement(bgrList);

        //set up headerelement
        int[] onl=ApplicationService.getOnlineJatter(jat.getJatterStatus());
        // The subtext joins the two counts from getOnlineJatter with the ONLINE1 and ONLINE2
        // labels; for {3, 10} it reads 3, ONLINE1, 10, ONLINE2.
        headerElement = new HeaderElement(jat.getTitle(), onl[0] + L.ONLINE1 + onl[1] + L.ONLINE2);
        bgrList.addElement(headerElement);

        //title
        StringElement title = new StringElement();
        title.setFont(GUIManager.boldlarge);
        title.setText(L.CHG_COLOR_TITLE);
        bgrList.addElement(title);

        //add colour-element
        colorChooser = new ChooseColorElement();
        bgrList.addElement(colorChooser);

        commandBar = new CommandBar(this);
        commandBar.setLeftText(L.CMD_SAVE);
        commandBar.setRightText(L.CMD_CANCEL);
        setCommandBar(commandBar);
    }

    public void setVisible(boolean visible){}

    public void sendEvent(int ID)
    {
        switch(ID)
        {
            case -7: //cancel
            removeView();
        break;
            // Event -5 falls through to the same save path as -6.
            case -6: //save
            case -5: //handle as save
        {
            //show loading animation
            loadingPopup = new LoadingPopup(L.CHG_COLOR_WAITING, this);
            // loadingPopup is set before the request is sent, since both dataStatus and
            // cancelLoading remove it.
            YouJat.viewManager.addView(loadingPopup);

            ChangeJatterRequest cjr = new ChangeJatterRequest( SessionManager.clientstatus.me.getID(), 2, null, colorChooser.getCurrentSelectedColor(), 0.0, 0.0, 0, this);
            ApplicationService.sendControlledRequests(cjr);
        }
        break;
        }
    }

    /**Loading has been cancelled by user*/
    public void cancelLoading()
    {
        YouJat.netHandler.cancelRequestByType(Constants.REQ_CHGJATTER2);
        loadingPopup.removeView();
    }

    public void dataStatus(int status)
    {
            // Whatever the status value, the loading popup is closed first and then this view.
            loadingPopup.removeView();
            removeView();
    }

    public void updateView()
    {
        // Reads the title and online counts again from the same jat object, so changes made to it
        // elsewhere show up on refresh.
        headerElement.setText(jat.getTitle());
        int[] onl=ApplicationService.getOnlineJatter(jat.getJatterStatus());
        headerElement.setSubText(onl[0] + L.ONLINE1 + onl[1] + L.ONLINE2);
    }

}
