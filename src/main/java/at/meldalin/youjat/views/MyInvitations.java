/*
 * Shows the session's jats from getJatList(false) as a focusable list of buttons, one per jat,
 * with an icon chosen by the jat's status and a header showing the count. The constructor builds
 * the layout, fills the list through rebuildList and sets a command bar with deny, accept and
 * back. Accept sends a TreatInvitationRequest with value 1 at once behind a LoadingPopup. Deny
 * first asks in a Popup and sends value 2 from popupPressed. Both use selectedButton, which
 * updateContextInfo sets from the focused row on event 1000 and on updateView. cancelLoading and
 * dataStatus close the loading popup.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Library.DateLibrary;
import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.ABCList;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.Button;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.ContextMenu;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.net.requests.TreatInvitationRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;

public class MyInvitations extends YouJatView implements Constants, SyncDataStatus, LoadingPopup.LoadingListener, Popup.PopupListener {

    /**
     * Context panel for the focused invitation; it is inserted into the background list last so
     * that it lands at a fixed position among the spacers.
     */
    private ContextMenu contextMenu = new ContextMenu(Theme.action_s);
    private ListElement invitationList;
    private Button selectedButton;
    private Popup denyPopup;
    private LoadingPopup loadingPopup;
    private StringElement headerText;

    public MyInvitations() {
        BackGroundList backgroundList = new BackGroundList(this);
        list.addElement(backgroundList);
        backgroundList.addElement(new HeadPanel());
        headerText = new StringElement();
        backgroundList.addElement(headerText);
        headerText.setFont(GUIManager.boldlarge);
        // The count uses the same getJatListSize(false) filter as the list rows, so the header
        // number matches the number of buttons.
        headerText.setText(L.MENU_INVITATIONS + " (" + SessionManager.getJatListSize(false) + ")");
        if (Theme.highDisplay) {
            backgroundList.addElement(new Spacer(10));
        } else {
            backgroundList.addElement(new Spacer(4));
        }
        invitationList = new ABCList(this);
        backgroundList.addElement(invitationList);
        // Bottom padding: arrow image height plus four spacers (spacer << 2); with a spacer of 3
        // that is the height plus 12.
        backgroundList.addElement(new Spacer(Theme.pfeilu_orange.getHeight() + (Theme.spacer << 2)));
        backgroundList.addElement(new Spacer(Theme.spacer << 1));
        rebuildList();
        commandBar = new CommandBar(this);
        commandBar.setLeftText(L.CMD_DENY);
        commandBar.setMiddleText(L.CMD_ACCEPT);
        commandBar.setRightText(L.CMD_BACK);
        setCommandBar(commandBar);
        // Index 5 follows HeadPanel, header, spacer, list and the first bottom spacer (indices 0
        // to 4), which puts the context menu before the last spacer.
        backgroundList.insertElementAt(contextMenu, 5);
        // Views are kept in memory between visits only when the configuration is not in low-memory
        // mode.
        if (!Configuration.config.lowmemory) setRetained(true);
    }

    /**
     * The context menu animates only while this view is visible, so it stops when the view is
     * hidden.
     */
    public final void setVisible(boolean visible) {
        if (visible) contextMenu.startAnimation();
        else contextMenu.stopAnimation();
    }

    public final void sendEvent(int id) {
        switch (id) {
            case -6: // left command: deny
                // Deny only opens a yes/no confirmation here; the request itself is sent from
                // popupPressed.
                denyPopup = new Popup(L.POP_DENY_INV, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, 0, this);
                YouJat.viewManager.addView(denyPopup);
                break;
            case -5: // middle command: accept
                // The loading popup is stored before the request goes out, because cancelLoading
                // and dataStatus both remove it through this field.
                loadingPopup = new LoadingPopup(L.POP_INVITATION_ACC, this);
                YouJat.viewManager.addView(loadingPopup);
                // Value 1 in the request marks acceptance and value 2 marks denial (see
                // popupPressed); the id comes from the focused button.
                ApplicationService.sendControlledRequests(new TreatInvitationRequest(selectedButton.getId(), 1, this));
                break;
            case -7: // back
                addshowHomeAnimation(new ViewSlide(false, false));
                break;
            case 1000: // refresh context information
                updateContextInfo();
                break;
        }
    }

	/**
	 * Reads the element at the focus index as the selected button and, if it maps to a known jat,
	 * fills the context menu with its participant list, motto and last-activity age; if either
	 * lookup yields null, the menu keeps its old content.
	 */
	private final void updateContextInfo() {
		selectedButton = (Button) invitationList.elementAt(invitationList.getFocusindex());
		if (selectedButton != null) {
		    Jat currentJat = SessionManager.getJatByID(selectedButton.getId());
		    if (currentJat != null) {
		        contextMenu.setContextInformation(ApplicationService.getJatterJatList(currentJat), currentJat.getMotto(), L.last_activity + DateLibrary.formatedAge(currentJat.getLastActivity(), true));
		    }
		}
	}
    
    /**
     * Clears the list and creates one button per jat in session order, mapping status 0 to
     * user_rand, 1 to user, 2 to jat_rand and 3 to jat icons, with the jat id as the button id.
     */
    private final void rebuildList() {
        Enumeration elem = SessionManager.getJatList(false).elements();
        Button notificationElement = null;
        Jat currentJat;
        invitationList.removeAllElements();
        while (elem.hasMoreElements()) {
            currentJat = (Jat) elem.nextElement();
            switch (currentJat.getJatStatus()) {
                case 0:
                    notificationElement = new Button(Theme.user_w_rand, Theme.user_s_rand, null, currentJat.getTitle(), null, true, currentJat.getID());
                    break;
                case 3:
                    notificationElement = new Button(Theme.jat_w, Theme.jat_s, null, currentJat.getTitle(), null, true, currentJat.getID());
                    break;
                case 1:
                    notificationElement = new Button(Theme.user_w, Theme.user_s, null, currentJat.getTitle(), null, true, currentJat.getID());
                    break;
                case 2:
                    notificationElement = new Button(Theme.jat_w_rand, Theme.jat_s_rand, null, currentJat.getTitle(), null, true, currentJat.getID());
                    break;
            }
            notificationElement.setSharpEdges(true);
            invitationList.addElement(notificationElement);
        }
        // The earlier selection is not restored after a rebuild; focus always goes back to the
        // first row.
        invitationList.setFocusToFirstElement();
    }

	/**
	 * Updates rows in place when the row count equals the session count and every row id matches
	 * the jat at the same position; otherwise rebuilds. For example, rows [4, 7] against jats [4,
	 * 9] mismatch at index 1 and trigger rebuildList.
	 */
	private final void refreshList() {
		boolean rebuild = false;
		if (invitationList.size() == SessionManager.getJatListSize(false)) {
		    Enumeration list = SessionManager.getJatList(false).elements();
		    Jat currentJat;
		    Button listElement;
		    int count = 0;
		    
		    while (list.hasMoreElements()) {
		        currentJat = (Jat) list.nextElement();
		        listElement = (Button) invitationList.elementAt(count);
		        if (currentJat.getID() != listElement.getId()) {
		            rebuild = true;
		            break;
		        }
		        // Title and icon are refreshed on every matching row, so renames and status
		        // changes show up without recreating buttons.
		        listElement.setButtonText(currentJat.getTitle());
		        switch (currentJat.getJatStatus()) {
		            case 0:
		                listElement.setIcons(Theme.user_w_rand, Theme.user_s_rand, null);
		                break;
		            case 1:
		                listElement.setIcons(Theme.user_w, Theme.user_s, null);
		                break;
		            case 2:
		                listElement.setIcons(Theme.jat_w_rand, Theme.jat_s_rand, null);
		                break;
		            case 3:
		                listElement.setIcons(Theme.jat_w, Theme.jat_s, null);
		                break;
		        }
		        count++;
		    }
		} else {
		    rebuild = true;
		}

		if (rebuild) rebuildList();
	}

    /**
     * Called when session data changes; once no jats remain, it returns to the home view instead
     * of showing an empty list.
     */
    public final void updateView() {
    	if (SessionManager.getJatListSize(false) == 0) {
    		YouJat.viewManager.showHomeView();
    	} else {
    		 headerText.setText(L.MENU_INVITATIONS + " (" + SessionManager.getJatListSize(false) + ")");
    		 refreshList();
    		 updateContextInfo();
    	}
    }

    /**
     * The confirmation popup closes on any button, but only button -6 sends the denial with value
     * 2; any other button just dismisses it.
     */
    public final void popupPressed(int id, int button) {
        denyPopup.removeView();
        if (button == -6) {
            loadingPopup = new LoadingPopup(L.POP_INVITATION_DENY, this);
            YouJat.viewManager.addView(loadingPopup);
            ApplicationService.sendControlledRequests(new TreatInvitationRequest(selectedButton.getId(), 2, this));
        }
    }

    /**
     * Cancels pending requests of the invitation-treatment type and closes the loading popup.
     */
    public final void cancelLoading() {
        YouJat.netHandler.cancelRequestByType(REQ_TREATINV);
        loadingPopup.removeView();
    }

    /**
     * Any status, success or failure, only closes the loading popup here.
     */
    public final void dataStatus(int status) {
        loadingPopup.removeView();
    }
}
