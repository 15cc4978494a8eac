/*
 * Screen for removing members from a jat, or the whole jat. The constructor lists each other
 * member not in status 2 as an option button, adds a final all button and keeps the members' ids
 * in matching order. sendEvent tracks the selection and opens a confirmation popup on -6.
 * popupPressed then shows a loading popup and sends a ChangeJatter2JatRequest with this view as
 * callback. dataStatus closes the loading popup, the confirmation and the view, and cancelLoading
 * aborts the request.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.ABCList;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.HeaderElement;
import at.meldalin.youjat.elements.OptionButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.model.JatterStatus;
import at.meldalin.youjat.net.requests.ChangeJatter2JatRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;

import java.util.Enumeration;
import java.util.Vector;

public class ThrowJatter extends YouJatView implements SyncDataStatus,
		LoadingPopup.LoadingListener, Popup.PopupListener {

	/**
	 * Ids of the listed members in button order, so the option list's focus index maps straight to
	 * an id; the trailing all button has no entry.
	 */
	private Vector/* int */jatterIds;
	private Vector selectedIds; // Kontakte die gelöscht werden sollen

	private Popup popup;
	private LoadingPopup loadingPopup;
	private ABCList optionList = new ABCList(this);

	private Jat jat;
	/**
	 * Toggled by the all button; while set, confirming removes the whole jat, whatever selectedIds
	 * holds.
	 */
	private boolean allSelected = false;

	private HeaderElement header;

	public ThrowJatter(Jat jat) {
		super();
		this.jat = jat;

		BackGroundList list = new BackGroundList(this);
		this.list.addElement(list);

		list.addElement(new HeadPanel());

		// data[0] and data[1] are placed around ONLINE1 and ONLINE2 to form the header subtext;
		// updateView rebuilds it the same way.
		int[] data = ApplicationService.getOnlineJatter(jat.getJatterStatus());
		list.addElement(header = new HeaderElement(jat.getTitle(), ""+data[0]+ L.ONLINE1 +data[1]+ L.ONLINE2));

		StringElement se = new StringElement();
		se.setFont(GUIManager.boldlarge);
		se.setText(L.THROW_TITLE);
		list.addElement(se);

		if(!Theme.smallResolution)
			list.addElement(new Spacer(Theme.spacer*2));
		
		se = new StringElement();
		se.setFont(Theme.font);
		se.setText(L.THROW_INFO);
		list.addElement(se);

		if(Theme.smallResolution)
			list.addElement(new Spacer(Theme.spacer*1));
		else
			list.addElement(new Spacer(Theme.spacer*3));

		JatterStatus status;
		Jatter jatterStatus;
		
		jatterIds = new Vector(jat.getJatterStatus().size());
		selectedIds = new Vector(jatterIds.size());
		for (Enumeration en = jat.getJatterStatus().elements(); en
				.hasMoreElements();) {
			status = (JatterStatus) en.nextElement();
			// Skips the current user, members with status 2 and, below, ids that SessionManager
			// does not know, so buttons and ids stay in step.
			if (status.jatterID == SessionManager.clientstatus.me.getID()
					|| status.jatterStatus == 2)
				continue;

			jatterStatus = SessionManager.getJatterbyID(status.jatterID);

			if (jatterStatus == null)
				continue;

			OptionButton ab = new OptionButton(jatterStatus
					.getNickname());
			optionList.addElement(ab);
			jatterIds.addElement(new Integer(status.jatterID));
		}
		// Added last, so its index lies past jatterIds; sendEvent catches it through
		// isSystemButton before any id lookup.
		optionList.addElement(new OptionButton(L.THROW_OPT_ALL, true));
		list.addElement(optionList);

		commandBar = new CommandBar(this);
		commandBar.setLeftText(L.CMD_REMOVE);
		commandBar.setMiddleText(L.CMD_SELECT);
		commandBar.setRightText(L.CMD_BACK);

		setCommandBar(commandBar);

	}

	public void setVisible(boolean b) {

	}

	public void sendEvent(int event) {
		switch (event) {
		case -5:
			if (YouJat.guiManager.getFocusElement() instanceof OptionButton) {
				OptionButton ob = (OptionButton) YouJat.guiManager
						.getFocusElement();
				if (ob.isSystemButton()) {
					allSelected = !allSelected;
				} else {
					int index = optionList.getFocusindex();
					Integer userID = (Integer) jatterIds.elementAt(index);
					// The id is added when the button reports unmarked and removed otherwise.
					if (!ob.isMarked())
						selectedIds.addElement(userID);
					else {
						selectedIds.removeElement(userID);
						return;
					}
				}
			}
			break;
		case -7:
			this.removeView();
			break;
		case -6:

			// With nothing chosen, an error popup with id 0 appears, and popupPressed only closes
			// it.
			if (selectedIds.size() == 0 && !allSelected) {
				YouJat.viewManager.addView(popup = new Popup(L.POP_NOSELECT_JATTER, Theme.fehler_w, null, null, L.CMD_OK,  0, this));
			} else {
				// Bestaetigen
				if (allSelected)
					YouJat.viewManager.addView(popup = new Popup(L.POP_THROW_JAT, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, Constants.POP_THROW_JAT, this));
				else {
					Jatter jatter = null;
					// Exactly one id shows that member's nickname. Otherwise, or if that id is
					// unknown, the count is shown, for example "3 Jatter".
					if (selectedIds.size() == 1)
						jatter = SessionManager
								.getJatterbyID(((Integer) selectedIds
										.elementAt(0)).intValue());
					YouJat.viewManager.addView(popup = new Popup(
							L.POP_THROW_JATTER1 + (jatter != null ? jatter.getNickname() : selectedIds.size() + " Jatter")
									+ L.POP_THROW_JATTER2, Theme.frage_w,
							L.CMD_YES, L.CMD_NO, null, Constants.POP_THROW_JATTER, this));
				}
			}
			break;
		}
	}

	public void popupPressed(int popupID, int buttonPressed) {

		// Jat Loeschen
		if (popupID == Constants.POP_THROW_JAT
				&& (buttonPressed == -6 || buttonPressed == -5)) {
			// For the whole jat, a one-element vector holding the owner id is sent instead of
			// selectedIds; both confirmations accept -6 or -5.
			Vector ids = new Vector(1);
			ids.addElement(new Integer(this.jat.getOwnerID()));

			YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.THROW_JAT_LOADING,this));
			// Serveranfrage
			ChangeJatter2JatRequest request = new ChangeJatter2JatRequest(
					2, this.jat.getID(),
					ids, null, null, this);
			ApplicationService.sendControlledRequests(request);

		} else if (popupID == Constants.POP_THROW_JATTER
				&& (buttonPressed == -6 || buttonPressed == -5)) {
			YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.THROW_LOADING,this));
			ChangeJatter2JatRequest request = new ChangeJatter2JatRequest(
					2, this.jat.getID(),
					selectedIds, null, null, this);
			ApplicationService.sendControlledRequests(request);
		}

		// Runs for every popup, including the error popup, so any answer closes it.
		if (popup != null)
			popup.removeView();
	}

	public void cancelLoading() {
		// Cancels by request type, so every pending request of type REQ_CHGJATTER2JAT2 is dropped.
		YouJat.netHandler.cancelRequestByType(Constants.REQ_CHGJATTER2JAT2);
		loadingPopup.removeView();
	}

	public void updateView() {
		header.setText(jat.getTitle());
		int[] data = ApplicationService.getOnlineJatter(jat.getJatterStatus());
		header.setSubText(""+data[0]+ L.ONLINE1 +data[1]+ L.ONLINE2);
	}

	public void dataStatus(int status) {

		// The status is ignored. popupPressed assigns loadingPopup, and sendEvent assigns popup,
		// before any request is sent, so neither is null when the request reports back.
		loadingPopup.removeView();
		popup.removeView();
		this.removeView();
	}

}
