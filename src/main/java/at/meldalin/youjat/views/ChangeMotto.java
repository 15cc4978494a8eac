/*
 * Edits a jat's motto in a text area that is pre-filled with the current motto and holds at most
 * 100 characters, below a header with the title and online counts. Save sends a change request
 * behind a loading popup only when the text is longer than three characters, and otherwise shows
 * an error popup. The middle command is passed on to the text area. As in ChangeColor, dataStatus
 * closes the popup and the view, cancelLoading cancels the request by type, and updateView
 * refreshes the header.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextInput;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.HeaderElement;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.elements.TextAreaJat;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.net.requests.ChangeJatRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.view.YouJatView;

public class ChangeMotto extends YouJatView implements SyncDataStatus, LoadingPopup.LoadingListener
{
    private LoadingPopup loadingPopup;
    private HeaderElement headerElement;
    private TextAreaJat mottoArea;
    private Jat jat;

    public ChangeMotto(Jat myJat)
    {
        this.jat = myJat;

        //prepare root of the screen
        BackGroundList bgrList = new BackGroundList(this);
        list.addElement(bgrList);
        bgrList.addElement(new HeadPanel());

        int[] on=ApplicationService.getOnlineJatter(myJat.getJatterStatus());
        headerElement = new HeaderElement(myJat.getTitle(), on[0] + L.ONLINE1 + on[1] + L.ONLINE2);
        bgrList.addElement(headerElement);

        //title
        StringElement title = new StringElement();
        title.setFont(GUIManager.boldlarge);
        title.setText("  " + L.CHG_MOTTO_TITLE);
        bgrList.addElement(new Spacer(3));
        bgrList.addElement(title);

        bgrList.addElement(new Spacer(7));

        //rest of the screen
        mottoArea = new TextAreaJat(this, CommonRMS.readconfig("auto_native_textbox_enabled").equals("true") ? true : false);
        mottoArea.setMaxLength(100);
        bgrList.addElement(mottoArea);

        //add previous text
        mottoArea.setText(myJat.getMotto());

        commandBar = new CommandBar(this);
        commandBar.setLeftText(L.CMD_SAVE);
        if (!CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"))
            commandBar.setMiddleText(L.CMD_DELETE);
        else
            commandBar.setMiddleText(L.CMD_WRITE);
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
            case -6: //save
        {
            // At least four characters are needed: "abc" shows the too-short popup, while "abcd"
            // is sent.
            if (mottoArea.getText().length() > 3)
            {
                loadingPopup = new LoadingPopup(L.CHG_MOTTO_WAITING, this);
                YouJat.viewManager.addView(loadingPopup);

                // This view is the callback, so the reply arrives in dataStatus.
                ChangeJatRequest cjr = new ChangeJatRequest(jat.getID(), 1, mottoArea.getText(), this);
                ApplicationService.sendControlledRequests(cjr);
            }
            else
                YouJat.viewManager.addView(new Popup(L.CHG_MOTTO_SHORT, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
        }
        break;
        // Whatever label the middle command shows, -5 always sends the same delete command to the
        // text area.
        case -5: //middle command
            // The middle command reaches the text area as a key event with code COMMAND_DEL.
            mottoArea.doEvent(TextInput.COMMAND_DEL);
        break;
        }
    }

    /**Loading has been cancelled by user*/
    public void cancelLoading()
    {
        YouJat.netHandler.cancelRequestByType(Constants.REQ_CHGJAT);
        loadingPopup.removeView();
    }

    public void dataStatus(int status)
    {
            loadingPopup.removeView();
            removeView();
    }

    public void updateView()
    {
        headerElement.setText(jat.getTitle());
        int[] on=ApplicationService.getOnlineJatter(jat.getJatterStatus());
        headerElement.setSubText(on[0] +  L.ONLINE1 + on[1] + L.ONLINE2);
    }
}
