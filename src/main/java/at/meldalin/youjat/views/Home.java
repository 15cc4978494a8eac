/*
 * Main menu with buttons for the user, jats, invitations, new jat and news; updateView inserts or
 * removes activation and premium buttons as the client status changes. sendEvent handles the
 * select key by comparing the focused element against each button field. It sends jats,
 * invitations and new jat to SMSCheck outside the SMS check trial, and answers empty lists with
 * popups. popupPressed answers the exit popup and the no-jat popups, and dataStatus ends the
 * session whatever code arrives. optionPressed routes the option list built from menuOptions.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.Button;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.net.requests.LogoutRequest;
import at.meldalin.youjat.session.NACManager;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.DebugView;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;
import at.meldalin.youjat.views.createjat.CreateJat;
import at.meldalin.youjat.views.help.Activation;
import at.meldalin.youjat.views.help.HelpHome;

public class Home extends YouJatView  implements Constants, SyncDataStatus, Options.OptionListener, Popup.PopupListener {
	
	private Button 			userButton;
	private Button			jatsButton;
	private Button			invitationsButton;
	private Button			newJatButton;
	private Button			activateButton;
	private Button			premiumButton;
	private Button			newsButton;
	private Button			debugButton;
	
	/**
	 * optionPressed matches these labels with equals, so entries here and branches there must use
	 * the same L constants.
	 */
	private String[] menuOptions = {L.CMD_SELECT, L.OPT_SETIINGS, L.OPT_HELP};
	
	private Popup infoPopup;
	private Popup exitPopup;
	
	private BackGroundList	mainList;
	
	private Spacer spacer;
	
	public Home() {
		
		
		spacer = new Spacer(2, 10, 0, 25);
		
		mainList = new BackGroundList(this);

		userButton = new Button(Theme.user_w, Theme.user_s, null,"", null, true, -1);
		userButton.setFocus(true);
		// Labels end in " ( )" until updateView replaces them with counts or bare names.
		jatsButton = new Button(Theme.jat_w, Theme.jat_s, Theme.jat_message1, L.MENU_JATS + " ( )" , null, true, -1);
		invitationsButton = new Button(Theme.invitation_w, Theme.invitation_s, Theme.invitation_g, L.MENU_INVITATIONS + " ( )", null, true, -1);
		newJatButton = new Button(Theme.new_w, Theme.new_s, null, L.MENU_NEW_JAT, null, true, -1);
		
		newsButton = new Button(Theme.news_w, Theme.news_s, Theme.news_g, L.MENU_NEWS + " ( )", null, true, -1);
		debugButton = new Button(Theme.new_w, Theme.new_s, null, "Debug", null, true, -1);
		
		jatsButton.setTopRoundEdges(true);
		
		invitationsButton.setSharpEdges(true);
		
		newJatButton.setBottomRoundEdges(true);
		
		this.list.addElement(new HeadPanel());
		this.list.addElement(mainList);
		
		mainList.addElement(new Spacer(10));
		mainList.addElement(userButton);
		mainList.addElement(new Spacer(10));
		mainList.addElement(jatsButton);
		mainList.addElement(invitationsButton);
		mainList.addElement(newJatButton);
		

		
		mainList.addElement(spacer);
		mainList.addElement(newsButton);
		
		jatsButton.setActionlistener(this);
		invitationsButton.setActionlistener(this);
		newJatButton.setActionlistener(this);
		newsButton.setActionlistener(this);
		
		jatsButton.setFocus();
		
		debugButton.setActionlistener(this);
		
		commandBar = new CommandBar(this);
		commandBar.setLeftText(L.CMD_OPTIONS);
		commandBar.setMiddleText(L.CMD_SELECT);
		commandBar.setRightText(L.CMD_EXIT);
		
		this.setCommandBar(commandBar);
		
	}
	
	
	public void setVisible(boolean visible) {
		
	}

	public void sendEvent(int eventCode) {
		Element focusElement;
		switch(eventCode) {
			case -7:
				// Before the exit question, any text in the Debug error buffer is sent through
				// netHandler.sendMessage and the buffer is cleared, so it goes out once.
				if(Debug.geterror().length() > 0) {
					YouJat.netHandler.sendMessage(10, Debug.geterror(), (byte)10, (byte)10);
					Debug.clearError();
				}
				YouJat.viewManager.addView(exitPopup = new Popup(L.POP_EXIT, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, POP_EXIT, this));
				return;
			case -6:
				YouJat.viewManager.addView(new Options(menuOptions, this));
				return;
			case -5:
				// activateButton and premiumButton may be null; equals(null) is false, so those
				// branches are skipped while the buttons are absent.
				if((focusElement = GUIManager.getInstance().getFocusElement()).equals(userButton)) {
					Settings settingsView = new Settings();
					YouJat.viewManager.addView(settingsView);
					if(!Configuration.config.lowmemory) settingsView.addAnimation(new ViewSlide(true, true));
				} else if(focusElement.equals(jatsButton)) {
					// Jats, invitations and new jat all open SMSCheck instead while
					// isSMSCheckTrialPeriode() is false.
					if(!SessionManager.clientstatus.isSMSCheckTrialPeriode()) {
						YouJat.viewManager.addView(new SMSCheck());
						return;	
					}
					if(SessionManager.getJatListSize(true) == 0) {
						// The no-jats popup uses POP_NOJAT, and popupPressed answers yes to it by
						// opening CreateJat.
						YouJat.viewManager.addView(infoPopup = new Popup(L.INFO_NOJAT, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, POP_NOJAT, this));
						return;
					}
					MyJats myJatsView = new MyJats();
					YouJat.viewManager.addView(myJatsView);
					if(!Configuration.config.lowmemory) myJatsView.addAnimation(new ViewSlide(true, true));
					
				} else if(focusElement.equals(invitationsButton)) {
					if(!SessionManager.clientstatus.isSMSCheckTrialPeriode()) {
						YouJat.viewManager.addView(new SMSCheck());
						return;	
					}
					if(SessionManager.getJatListSize(false) == 0) {
						// Empty invitations reuse POP_NOJAT, so yes here also opens CreateJat.
						YouJat.viewManager.addView(infoPopup = new Popup(L.INFO_NOINV, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, POP_NOJAT, this));
						return;
					}
					MyInvitations myInvitationsView = new MyInvitations();
					YouJat.viewManager.addView(myInvitationsView);
					if(!Configuration.config.lowmemory) myInvitationsView.addAnimation(new ViewSlide(true, true));
				} else if(focusElement.equals(newJatButton)) {
					if(!SessionManager.clientstatus.isSMSCheckTrialPeriode()) {
						YouJat.viewManager.addView(new SMSCheck());
						return;	
					}
					YouJat.viewManager.addView(new CreateJat(false, -1));
				} else if(focusElement.equals(newsButton)) {
					if(NACManager.getNewsListSize() == 0) {
						YouJat.viewManager.addView(new Popup(L.INFO_NONEWS, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
						return;
					}
					MyNews newsview = new MyNews();
					YouJat.viewManager.addView(newsview);
					if(!Configuration.config.lowmemory) newsview.addAnimation(new ViewSlide(true, true));
					// The news view is pushed first, then NewsListThread is started with this view
					// and the new MyNews view.
					NewsListThread list = new NewsListThread(this, newsview);
					list.start();	
				} else if(focusElement.equals(activateButton)) {
					Activation activationview = new Activation();
					YouJat.viewManager.addView(activationview);
					if(!Configuration.config.lowmemory) activationview.addAnimation(new ViewSlide(true, true));
				} else if(focusElement.equals(premiumButton)) {
					YouJat.viewManager.addView(new PaymentList());
				} else if(focusElement.equals(debugButton)) {
					YouJat.viewManager.addView(new DebugView());
				}
				return;
		}

	}
	
	/**
	 * Counts are read from SessionManager and NACManager on each call; e.g. three jats give
	 * "MENU_JATS (3)" and an enabled button, zero gives the bare label and a disabled button.
	 */
	public void updateView() {
		userButton.setButtonText(SessionManager.clientstatus.me.getNickname());
		if(SessionManager.getJatListSize(true) == 0) {
			jatsButton.setButtonText(L.MENU_JATS);
			jatsButton.setDisabled(true);
		} else {
			jatsButton.setButtonText(L.MENU_JATS + " (" + SessionManager.getJatListSize(true) + ")");
			jatsButton.setDisabled(false);
		}
		
		if(SessionManager.getJatListSize(false) == 0) {
			invitationsButton.setButtonText(L.MENU_INVITATIONS);
			invitationsButton.setDisabled(true);
		} else {
			invitationsButton.setButtonText(L.MENU_INVITATIONS + " ("+ SessionManager.getJatListSize(false) +")");
			invitationsButton.setDisabled(false);
		}
		
		// The news label counts only new news, while enabling depends on the total news list, so
		// the button can be enabled with no count shown.
		newsButton.setButtonText(L.MENU_NEWS + ((NACManager.getNewNewsListSize() == 0)?"":" ("+ NACManager.getNewNewsListSize()+")"));
			if(NACManager.getNewsListSize() == 0) {	
				newsButton.setDisabled(true);
			} else {
				newsButton.setDisabled(false);
			}
	
			if(SessionManager.clientstatus.isActivated()) {
				// Once the client is activated, focus first moves to userButton if the activation
				// button held it, so focus does not stay on a removed element.
				if(activateButton != null){
					if(activateButton.hasFocus()) {
						userButton.setFocus();
					}
					mainList.removeElement(activateButton);
					activateButton = null;
					newsButton.setBottomRoundEdges(false);
				}
			} else {
				if(activateButton == null) {
					newsButton.setBottomRoundEdges(true);
					activateButton = new Button(Theme.activate_w, Theme.activate_s, null, L.MENU_ACTIVATION, null, true, -1);
					activateButton.setActionlistener(this);
					activateButton.setTopRoundEdges(true);
					// Slot 7 is the news button's position in the constructor's order: spacer,
					// user, spacer, jats, invitations, new jat, spacer, news.
					mainList.insertElementAt(activateButton, 7);
				}
			}
		// Premium needs fs_status 0, an activated client and no first startup; since the
		// activation button exists only while not activated, after any updateView at most one of
		// the two sits at slot 7.
		if(SessionManager.clientstatus.fs_status == 0 && SessionManager.clientstatus.isActivated() && !Configuration.config.firstStartup) {
			if(premiumButton == null) {
				newsButton.setBottomRoundEdges(true);
				premiumButton = new Button(Theme.premium_w, Theme.premium_s, null, L.PAYMENTLIST_TITLE, null, true, -1);
				premiumButton.setTopRoundEdges(true);
				mainList.insertElementAt(premiumButton, 7);
			}
		} else 
			if(premiumButton != null){
				newsButton.setBottomRoundEdges(false);
				if(premiumButton.hasFocus()) {
					userButton.setFocus();
				}
				mainList.removeElement(premiumButton);
				premiumButton = null;
			}
		
	}


	/**
	 * -7 closes whichever of the two popups has been opened; -6 on the exit popup logs out, and on
	 * any other id (the no-jat popups) opens CreateJat.
	 */
	public void popupPressed(int popupId, int key) {
		if(key == -7) {
			if(infoPopup != null) infoPopup.removeView();
			if(exitPopup != null) exitPopup.removeView();
			return;
		} else if(key == -6) {
			if(popupId == POP_EXIT) {
				// With onlineState 3 the session ends at once; otherwise a LoadingPopup with a
				// SessionEndListener is shown while LogoutRequest is sent.
				if(SessionManager.clientstatus.onlineState == 3) SessionManager.endSession();
				else {
					YouJat.viewManager.addView(new LoadingPopup(L.POP_EXIT_WAITING, new SessionEndListener(this)));
					YouJat.netHandler.sendRequest(new LogoutRequest(this));
				}
			} else {
				YouJat.viewManager.addView(new CreateJat(false, -1));
			}
		}		
	}

	public void deleteRemoveViewListener() {
	}


	public void optionPressed(String option) {
		if(option.equals(L.CMD_SELECT)) {
			// Select reuses the -5 path, so it acts on whatever button currently has focus.
			sendEvent(-5);
			return;
		} else if(option.equals(L.OPT_SETIINGS)) {
			// Unlike the userButton path in sendEvent, settings opened from the option list get no
			// ViewSlide animation.
			Settings settingsView = new Settings();
			YouJat.viewManager.addView(settingsView);
		} 
		else if(option.equals(L.OPT_HELP)) {
				YouJat.viewManager.addView(new HelpHome());		
		}
	}

	public void dataStatus(int code) {
		// Ends the session for every status code, without checking it.
		SessionManager.endSession();
	}

}
