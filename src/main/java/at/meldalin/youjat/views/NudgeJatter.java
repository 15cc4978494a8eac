/*
 * Lets the current user pick other members of a jat and nudge them, and lets a jat owner switch to
 * the invitation flow. The constructor splits the jat's member statuses into two groups.
 * Selectable members become OptionButtons, with their ids kept in friendIds in the same order.
 * Inactive members are shown together in one OnlineButton. sendEvent toggles ids in selectedIds
 * and sends them in a NudgeRequest behind a LoadingPopup. The answer comes back through sendNudge,
 * which starts a NudgeThread; sendSmsNudges sends each SMS, shows a success or failure Popup and
 * removes this view.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.ABCList;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.HeaderElement;
import at.meldalin.youjat.elements.OnlineButton;
import at.meldalin.youjat.elements.OptionButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.InvitedJatter;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.model.JatterJatStatus;
import at.meldalin.youjat.model.JatterStatus;
import at.meldalin.youjat.net.requests.NudgeRequest;
import at.meldalin.youjat.net.requests.NudgeRequest.NudgeListener;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.createjat.CreateJat;

import java.util.Enumeration;
import java.util.Vector;

public class NudgeJatter extends YouJatView implements NudgeRequest.NudgeListener, LoadingPopup.LoadingListener, Popup.PopupListener{

	/**
	 * Entry i is the id of the i-th non-system OptionButton, because sendEvent looks the id up by
	 * the list's focus index; a button added without its id would shift every later lookup.
	 */
	private Vector friendIds; //ids of the selectable jatter, same order as jatterList
	/**
	 * Grows and shrinks as buttons are toggled; while it is empty, sending shows a popup instead
	 * of a request.
	 */
	private Vector selectedIds; //ids of the selected jatter

	private HeaderElement headerElement;
	private Jat jat;
	private ABCList jatterList = new ABCList(this); // list of selectable jatter
	
	private Popup popup;
	private LoadingPopup loadingPopup;

	private boolean nudgeInProgress = false;
	
	public NudgeJatter(Jat jat) {
		
		this.jat = jat;
		
		//List for all elements
		BackGroundList list1 = new BackGroundList(this);
		list.addElement(list1);

		//Headpanel
		list1.addElement(new HeadPanel());

		//Headerelement with Jat title
		int[] online = ApplicationService.getOnlineJatter(jat.getJatterStatus());
		// online[0] and online[1] from ApplicationService.getOnlineJatter are joined with the
		// L.ONLINE1 and L.ONLINE2 fragments; updateView rebuilds the same text later.
		headerElement = new HeaderElement(jat.getTitle(), online[0] + L.ONLINE1 + online[1] + L.ONLINE2);
		list1.addElement(headerElement);
		
		Jatter current_status = null;
		Jatter current_jatter = null;
		JatterStatus current_jatterstatus = null;
		Vector inactiveJatter = new Vector(); 
		
		friendIds = new Vector(jat.getJatterStatus().size());
		selectedIds = new Vector(friendIds.size());
		
		
		// collect selectable and inactive jatter
		for( Enumeration current_enum = jat.getJatterStatus().elements(); current_enum.hasMoreElements() ;){
			current_jatterstatus = (JatterStatus) current_enum.nextElement();

			//no entry for me
			if( current_jatterstatus.jatterID != SessionManager.clientstatus.me.getID() ){
				//skip jatter with jat status 2
				if(current_jatterstatus.jatterStatus != 2){
					//get the current jatter from jatter list
					current_jatter = SessionManager.getJatterbyID(current_jatterstatus.jatterID);

					if( current_jatter != null ){
						//jatter with state 1 or jat status 1 are selectable
						if( (current_jatter.getState() == 1) || current_jatterstatus.jatterStatus == 1 ){
							jatterList.addElement( new OptionButton( current_jatter.getNickname() ) );
							friendIds.addElement( new Integer(current_jatterstatus.jatterID) );
						}
					}
				}
			}

			// get all inactive jatter
			if( (current_jatterstatus.jatterStatus == 0) ){
				current_status = SessionManager.getJatterbyID(current_jatterstatus.jatterID);
				
				// Ids with no known Jatter in the session are left out, just as in the selectable
				// branch.
				if(current_status != null)
					if(current_status.getState() == 0)
						inactiveJatter.addElement(current_status);
			}
		}
		
		//size of inactive jatter
		int size = inactiveJatter.size();
		//arrange inactive jatter for onlinebutton
		JatterJatStatus[] inactive = new JatterJatStatus[size];
		int index = 0;
		
		for( Enumeration current_enum = inactiveJatter.elements(); current_enum.hasMoreElements(); ){
			Jatter inactiveOne = (Jatter) current_enum.nextElement();
			// The slot index++ is evaluated before the right side, so during the right side index
			// already points one past the slot. With size 3, slots 0 and 1 get a trailing ", " and
			// slot 2 none. The current user is shown as L.ME with no separator appended.
			inactive[index++] = new JatterJatStatus((inactiveOne.getID() == SessionManager.clientstatus.me.getID() ? L.ME : inactiveOne.getNickname() + (index < size ? ", " : "")), inactiveOne.getColor());
		}
		// put inactive jatter in an onlinebutton
		list1.addElement(new Spacer(Theme.spacer));
		list1.addElement(new OnlineButton(inactive));
		
		//info text
		StringElement infoElement = new StringElement();
		infoElement.setFont(Theme.font);
		infoElement.setText(L.NUDGE_INFO);
		list1.addElement(infoElement);
		
		//space depends on the screen resolution
		if(Theme.smallResolution)
			list1.addElement(new Spacer(Theme.spacer));
		else
			list1.addElement(new Spacer(3 * Theme.spacer));
		
		// insert button to invite all not registered jatter if jat owner
		if( jat.isJatOwner(SessionManager.clientstatus.me.getID()) ){
			// Added last and with no friendIds entry, so the focus-index lookup stays aligned for
			// the buttons before it; sendEvent tells it apart through isSystemButton.
			jatterList.addElement( new OptionButton( L.NUDGE_OPT_INVITATION, true ) );
		}

		// new commandbar
		commandBar = new CommandBar(this);
		
		// Owners always get the invitation button, so only a non-owner with nobody selectable
		// lands here, and then no send or select text is set.
		if( jatterList.size() == 0 ){
			StringElement element1 = new StringElement();
			element1.setFont(Theme.font);
			element1.setText(L.NUDGE_ALL_ONLINE);
			list1.addElement(element1);
		} else {
			list1.addElement(jatterList);
			commandBar.setLeftText(L.CMD_SEND);
			commandBar.setMiddleText(L.CMD_SELECT);
		}
		
		commandBar.setRightText(L.CMD_BACK);
		setCommandBar(commandBar);
	}

	public void setVisible(boolean visible) {
	}

	public void sendEvent(int event){
		switch(event){
		case -7:
			removeView();
			break;

		case -6:
			// With no options shown, this event does nothing.
			if( jatterList.size() > 0 ){

				//Show alert dialog for no jatters selected 
				if( selectedIds.size() == 0 ){

					// The popup has only an OK text and id 0; popupPressed closes it on event -5.
					YouJat.viewManager.addView(popup = new Popup(
							L.POP_NOSELECT_JATTER, Theme.fehler_w, null, null, L.CMD_OK, 0, this));
					return;
				}

				// start loading animation and nudge request
				YouJat.viewManager.addView(loadingPopup = new LoadingPopup( L.POP_NUDGE_LOADING, this));
				// The result arrives through the NudgeListener callback sendNudge, and
				// cancelLoading can abort the request while it runs.
				ApplicationService.sendControlledRequests(new NudgeRequest(selectedIds, this));
			}
			break;

		case -5:
			
			if( YouJat.guiManager.getFocusElement() instanceof OptionButton ){
				OptionButton btn = (OptionButton) YouJat.guiManager.getFocusElement();

				if( btn.isSystemButton() ){
					// next dialog at invitation not registered users
					removeView();
					// The nudge view is removed first, then CreateJat opens with true and this
					// jat's id.
					YouJat.viewManager.addView(new CreateJat(true, jat.getID()));
				} else {
					// mark element
					Integer current_ownerId = (Integer) friendIds.elementAt(jatterList.getFocusindex());
					// The marked flag as it is when the event arrives decides the action: unmarked
					// adds the id, marked removes it; removeElement drops the first equal Integer.
					if( !btn.isMarked() ) selectedIds.addElement(current_ownerId);
					else
						selectedIds.removeElement(current_ownerId);
				}
			}
			break;
		}
	}

	public void popupPressed(int id, int event) {
		// Only event -5 closes the popup; other events leave it open.
		if( event == -5 ) popup.removeView();
	}

	public void cancelLoading() {
		// Cancels by request type rather than by instance, then closes the loading popup.
		YouJat.netHandler.cancelRequestByType(Constants.REQ_NUDGE2);
		loadingPopup.removeView();
	}

	// send nudge sms to selected jatter
	public void sendNudge(InvitedJatter[] invitations) {
		// A null or empty array counts as a failure, and the failure popup is shown instead of
		// starting a thread.
		if( invitations != null && invitations.length != 0 ) {
			YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.POP_SEND_SMS, this));
			nudgeInProgress = false;
			// The loadingPopup assigned just above is the one sendSmsNudges relabels with each
			// recipient's name.
			new NudgeThread(this, invitations).start();
		}
		else {
			YouJat.viewManager.addView(popup = new Popup(L.POP_NUDGE_FAILED, Theme.fehler_w, null, null, L.CMD_OK, 0, this));
		}
	}

	public void updateView() {
		headerElement.setText(jat.getTitle());
		int[] online = ApplicationService.getOnlineJatter(jat.getJatterStatus());
		headerElement.setSubText(online[0] + L.ONLINE1 + online[1] + L.ONLINE2);
	}

	/**
	 * Works through the passed view's fields, so its loadingPopup must already be set, as
	 * sendNudge does. Null entries are skipped for both the label and the send.
	 */
	static void sendSmsNudges(NudgeJatter nudgeJatter, InvitedJatter[] invitations){
		boolean nudgeError = false;
		NudgeJatter nudgeJatterRef = nudgeJatter;
		InvitedJatter[] invitedJatters = invitations;
		
		for(int index = 0; index < invitedJatters.length; index++) {
			InvitedJatter invitedJatter = invitedJatters[index];
			if( invitedJatter != null ) nudgeJatterRef.loadingPopup.setText(L.POP_SEND_SMS + invitedJatter.name);
			if( invitedJatter != null && !ApplicationService.sendSMS(invitedJatter.msisdn, invitedJatter.text)) {
				nudgeError = true;
			}
		}

		// A single failed sendSMS is enough to show the failure popup instead of the success one;
		// in both cases the nudge view is removed afterwards.
		if(!nudgeError) YouJat.viewManager.addView(nudgeJatterRef.popup = new Popup(L.POP_SMS_SENT, Theme.haken_w, null, null, L.CMD_OK, 0, nudgeJatterRef));
		if(nudgeError) YouJat.viewManager.addView(nudgeJatterRef.popup = new Popup(L.POP_NUDGE_FAILED, Theme.fehler_w, null, null, L.CMD_OK, 0, nudgeJatterRef));
		nudgeJatterRef.removeView();
	}
}
