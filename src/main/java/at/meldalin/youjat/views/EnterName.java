/*
 * Asks for a nickname, pre-filled from the constructor argument, and submits it as a
 * ChangeJatterRequest with this view as the SyncDataStatus callback. A LoadingPopup shown while
 * the request runs can be cancelled through cancelLoading, which drops pending requests of type
 * REQ_CHGJATTER2. dataStatus then goes home on code 100 or shows an error popup otherwise.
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
import at.meldalin.youjat.elements.ButtonInput;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.net.requests.ChangeJatterRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;

public class EnterName extends YouJatView implements Constants, SyncDataStatus, LoadingPopup.LoadingListener, Popup.PopupListener {
	
	private ButtonInput nickInput = null;
	private Popup errorPopup;
	private LoadingPopup loadingPopup;
	
	public EnterName(String nickname) {
		
		BackGroundList subList = new BackGroundList(this);
				
		this.list.addElement(subList);
		
		// Native textbox mode here follows only the stored auto_native_textbox_enabled setting,
		// without the touch-screen test used in EnterMessage.
		nickInput = new ButtonInput(Theme.user_s, Theme.user_s, null, "", true, false,-1,20, CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"));
		
		subList.addElement(new HeadPanel());
		
		subList.addElement(new Spacer(2, 5, 2, 10));
		StringElement loginString = new StringElement();		
		subList.addElement(loginString);
		loginString.setFont(GUIManager.boldmedium);
		loginString.setText(L.INF_ENTER_NAME);
		
		subList.addElement(new Spacer(2, 5, 2, 10));
		subList.addElement(nickInput);
		nickInput.setText(nickname);
		nickInput.setDisabled(false);
		commandBar = new CommandBar(this);
		commandBar.setLeftText(L.CMD_NEXT);

		if(CommonRMS.readconfig("auto_native_textbox_enabled").equals("true")) { 
			commandBar.setMiddleText(L.CMD_WRITE);
		} else {
			commandBar.setMiddleText(L.CMD_DELETE);
		}

		
			
		commandBar.setRightText(L.CMD_EXIT);
		
		this.setCommandBar(commandBar);

	}
	
	
	public void setVisible(boolean visible) {
		
		
	}

	public void sendEvent(int eventCode) {
		switch (eventCode) {
		case -6:
			// Nicknames need more than three characters, spaces included: "abc" is rejected with
			// the short-nick popup, "abcd" is sent.
			if(nickInput.getText().length() > 3) {
					YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.POP_NICK_LOADING, this));
					ApplicationService.sendControlledRequests(new ChangeJatterRequest(SessionManager.clientstatus.me.getID(), 1, nickInput.getText(), 0, 0.0, 0.0 , 0, this));
			} else {
				YouJat.viewManager.addView(errorPopup = new Popup(L.ERR_SHORT_NICK, Theme.fehler_w, L.CMD_OK, null, null, POP_SHORT_TXT, this));
			}
			return;
		// Case -7 ends the whole session from this screen.
		case -7:
			SessionManager.endSession();
			return;
		case -5:
			// pass the key event on to the input field
			nickInput.doEvent(TextInput.COMMAND_DEL);
			
			return;
		}

	}

	public void popupPressed(int popupId, int key) {
		// errorPopup is the only popup that registers this listener, so any key from any popup id
		// just closes it.
		errorPopup.removeView();
	}


	public void dataStatus(int code) {
		if(code == 100) {
			// Goes home only when the loading popup is still the top view, so a load that was
			// cancelled or covered in the meantime does not jump away.
			if(YouJat.viewManager.getLastView().equals(loadingPopup)) {
				YouJat.viewManager.showHomeView();
			}
		} else {
			// Any code other than 100 shows an OK-only error popup without a listener.
			YouJat.viewManager.addView(new Popup(L.POP_NICK_ERROR, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
		}
		
	}


	public void cancelLoading() {
		YouJat.netHandler.cancelRequestByType(REQ_CHGJATTER2);
		loadingPopup.removeView();
	}
}
