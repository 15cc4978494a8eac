/*
 * Builds a settings screen for nickname, theme, notification tone, automatic native textbox and ad
 * control, with each choice shown as a group of SettingsButtons marked from the current
 * configuration. Toggling a button keeps at most one mark per group, and refreshSaveButton shows
 * the Save label only while the marks or the nickname differ from what is stored. Saving sends
 * ChangeJatterRequests for nickname and ad-control changes, writes local settings through
 * CommonRMS and Configuration, and uses the waiting flag so that only one popup (error, loading or
 * confirmation) is opened. Server replies reach dataStatus, which closes the loading popup and
 * shows success or failure. Dismissing the success popup (id 345) closes the view.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextInput;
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
import at.meldalin.youjat.elements.ButtonInput;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.SettingsButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.net.requests.ChangeJatterRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.LoadingPopup.LoadingListener;
import at.meldalin.youjat.views.Popup.PopupListener;
import at.meldalin.youjat.views.animations.ViewSlide;

public class Settings extends YouJatView implements SyncDataStatus, LoadingListener, PopupListener {

	private BackGroundList settingsList = new BackGroundList(this);

	/**
	 * Whether the input opens the native textbox automatically is read from the stored
	 * "auto_native_textbox_enabled" value when this field is initialized.
	 */
	private ButtonInput nicknameInput = new ButtonInput(Theme.user_s,Theme.user_s,null,"",
			true,false,-1,20,CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"));

	private Popup popup;
	private LoadingPopup loadingPopup;
	private SettingsButton notifyOffButton, notifyOnButton, nativeTextboxOffButton, nativeTextboxOnButton;
	private SettingsButton adsAndCouponsButton, couponOnlyButton, noAdsButton;
	private Button themeButton;
	
	public Settings() {
		
		list.addElement(new HeadPanel());
		
		StringElement titleElement = new StringElement();
		titleElement.setFont(GUIManager.boldlarge);
		titleElement.setText(L.SETTINGS_TITLE);
		settingsList.addElement(titleElement);
		
		settingsList.addElement(new Spacer(5));
		
		StringElement name = new StringElement();
		name.setFont(GUIManager.plainmedium);
		name.setText(L.SETTINGS_NAME);
		
		settingsList.addElement(name);
		settingsList.addElement(new Spacer(2));

		nicknameInput.setText(SessionManager.clientstatus.me
				.getNickname());
		nicknameInput.setNativTextboxName(L.SETTINGS_NAME);
		settingsList.addElement(nicknameInput);
		
		// The theme row only appears when the session's fs_skins value is nonzero; otherwise
		// themeButton stays null.
		if(SessionManager.clientstatus.fs_skins != 0) {
			settingsList.addElement(new Spacer(5));
			
			StringElement themes = new StringElement();
			themes.setFont(GUIManager.plainmedium);
			themes.setText(L.CHG_THEME_TITLE);
			
			settingsList.addElement(themes);
			settingsList.addElement(new Spacer(2));
			
			// The button's label is the name of the theme currently in use.
			themeButton = new Button(null, null, null, Theme.currentThemeName, null, true, 0);
			themeButton.setFont(GUIManager.plainmedium);
			settingsList.addElement(themeButton);
			
			themeButton.setActionlistener(this);
		}
 
		settingsList.addElement(new Spacer(5));
		
		StringElement notificationElement = new StringElement();
		notificationElement.setFont(GUIManager.plainmedium);
		notificationElement.setText(L.SETTINGS_TONE);
		settingsList.addElement(notificationElement);
		settingsList.addElement(new Spacer(2));
		 
		notifyOnButton = new SettingsButton(L.SETTINGS_ON,this);
		settingsList.addElement(notifyOnButton);
		settingsList.addElement(new Spacer(2));
		notifyOffButton = new SettingsButton(L.SETTINGS_OFF,this);
		settingsList.addElement(notifyOffButton);
		
		settingsList.addElement(new Spacer(5));
		
		StringElement nativTextboxElement = new StringElement();
		nativTextboxElement.setFont(GUIManager.plainmedium);
		nativTextboxElement.setText(L.SETTINGS_AUTO_NATIVE_TEXTBOX);
		settingsList.addElement(nativTextboxElement);
		settingsList.addElement(new Spacer(2));
		 
		nativeTextboxOnButton = new SettingsButton(L.SETTINGS_ON,this);
		settingsList.addElement(nativeTextboxOnButton);
		settingsList.addElement(new Spacer(2));
		nativeTextboxOffButton = new SettingsButton(L.SETTINGS_OFF,this);
		settingsList.addElement(nativeTextboxOffButton);
		
		/*
	 *	adscontrol	2 -> no ads
	 *				1 --> only coupons
	 *				0 --> normal
	 */
		
		StringElement ads = new StringElement();
		ads.setFont(GUIManager.plainmedium);
		ads.setText(L.SETTINGS_ADSCONTROL);
		settingsList.addElement(ads);
		settingsList.addElement(new Spacer(2));
		 
		adsAndCouponsButton = new SettingsButton(L.SETTINGS_ADSANDCOUPONS,this);
		settingsList.addElement(adsAndCouponsButton);
		settingsList.addElement(new Spacer(2));
		couponOnlyButton = new SettingsButton(L.SETTINGS_COUPONONLY, this);
		settingsList.addElement(couponOnlyButton);
		settingsList.addElement(new Spacer(2));
		noAdsButton = new SettingsButton(L.SETTINGS_NOADSANDCOUPONS,this);
		settingsList.addElement(noAdsButton);
		
		// Initial marks mirror the stored values, so refreshSaveButton starts out finding no
		// change.
		if (Configuration.config.accNotification) 
			notifyOnButton.setMarked(true);
		else 
			notifyOffButton.setMarked(true);
		
		// Values other than 0, 1 or 2 leave all three ad buttons unmarked.
		switch(Configuration.config.adscontrol){
			case 0:{ adsAndCouponsButton.setMarked(true); break; }
			case 1:{ couponOnlyButton.setMarked(true); break; }
			case 2:{ noAdsButton.setMarked(true); break; }
		}
		
		settingsList.showScrollbar(false);
		list.addElement(settingsList);
		
		if(!Configuration.config.lowmemory)
			setRetained(true);
		
		commandBar = new CommandBar(this);
		commandBar.setRightText(L.CMD_CANCEL);
		
		// The middle key means "write" when the native textbox opens automatically, and "delete"
		// otherwise; event 1000 applies the same rule later.
		if(CommonRMS.readconfig("auto_native_textbox_enabled").equals("true")) {
			nativeTextboxOnButton.setMarked(true);
			commandBar.setMiddleText(L.CMD_WRITE);
		} else {
			nativeTextboxOffButton.setMarked(true);
			commandBar.setMiddleText(L.CMD_DELETE);
		}
		
		settingsList.showScrollbar(true);
		setCommandBar(commandBar);
	}

	public void setVisible(boolean visible) { }

	public void sendEvent(int event) {
		switch (event) {
		// The middle-key label follows the focused element: the nickname input gets write or
		// delete, and any button gets select after the Save label is recomputed.
		case 1000: // focus changed, update command bar
			Element focusElement = GUIManager.getInstance().getFocusElement();
			if(focusElement instanceof ButtonInput) {
				if(!CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"))
				commandBar.setMiddleText(L.CMD_DELETE);
				else
					commandBar.setMiddleText(L.CMD_WRITE);
			}
			else if (focusElement instanceof SettingsButton || focusElement instanceof Button)  {
			refreshSaveButton();
			commandBar.setMiddleText(L.CMD_SELECT);
			}
			break;
		case -6: // left soft key: save
			boolean waiting = false;
			// Nicknames of 3 characters or fewer are rejected, so "abc" shows the error popup
			// while "abcd" passes. The later steps still run, but waiting=true keeps them from
			// opening another popup.
			if (nicknameInput.getText().length() <= 3) {
				popup = new Popup(L.ERR_SHORT_NICK, Theme.fehler_w, L.CMD_OK,
						null, null, 0, this);
				YouJat.viewManager.addView(popup);
				waiting = true;
			} else if (!nicknameInput.getText().equals(
					SessionManager.clientstatus.me.getNickname())) {
				loadingPopup = new LoadingPopup(L.SETTINGS_LOADING, this);
				YouJat.viewManager.addView(loadingPopup);
				// Type 1 request carrying the new nickname; this view is its listener, so
				// dataStatus receives the result.
				ApplicationService
						.sendControlledRequests(new ChangeJatterRequest(
								SessionManager.clientstatus.me.getID(), 1,
								nicknameInput.getText(), 0, 0.0, 0.0,0,this));
				waiting = true;
			}

			// Ad control is stored locally before the server answers. The request gets this view
			// as listener only if nothing earlier is waiting; for example, when both nickname and
			// ads change, only the nickname request reports to dataStatus, so one reply closes the
			// one loading popup.
			if(adsAndCouponsButton.isMarked()&&Configuration.config.adscontrol!=0){
				CommonRMS.changeconfig("adscontrol", "0");
				Configuration.config.adscontrol = 0;
			if(!waiting) {
				loadingPopup = new LoadingPopup(L.SETTINGS_LOADING, this);
				YouJat.viewManager.addView(loadingPopup);
			}
			ApplicationService
					.sendControlledRequests(new ChangeJatterRequest(
							SessionManager.clientstatus.me.getID(), 4, null, 0,
							0.0, 0.0,Configuration.config.adscontrol,waiting?null:this));
			waiting = true;
			}
			else if(couponOnlyButton.isMarked()&&Configuration.config.adscontrol!=1){
				CommonRMS.changeconfig("adscontrol", "1");
				Configuration.config.adscontrol = 1;
			if(!waiting) {
				loadingPopup = new LoadingPopup(L.SETTINGS_LOADING, this);
				YouJat.viewManager.addView(loadingPopup);
			}
			ApplicationService
					.sendControlledRequests(new ChangeJatterRequest(
							SessionManager.clientstatus.me.getID(), 4, null, 0,
							0.0, 0.0,Configuration.config.adscontrol,waiting?null:this));
			waiting = true;
			}
			else if(noAdsButton.isMarked()&&Configuration.config.adscontrol!=2){
				CommonRMS.changeconfig("adscontrol", "2");
				Configuration.config.adscontrol = 2;
			if(!waiting) {	
				loadingPopup = new LoadingPopup(L.SETTINGS_LOADING, this);
				YouJat.viewManager.addView(loadingPopup);
			}
			ApplicationService
					.sendControlledRequests(new ChangeJatterRequest(
							SessionManager.clientstatus.me.getID(), 4, null, 0,
							0.0, 0.0,Configuration.config.adscontrol,waiting?null:this));
			waiting = true;
			}
			
			// Notification changes are local only, so no request is sent; the confirmation popup
			// 345 appears only if no loading or error popup is already up.
			if (notifyOffButton.isMarked()
					&& Configuration.config.accNotification) {
				CommonRMS.changeconfig("accNotification", "off"); 
				Configuration.config.accNotification = false;
				if (!waiting) 
					YouJat.viewManager
							.addView(popup = new Popup(L.SETTINGS_OK,
									Theme.haken_w,null,null,L.CMD_OK, 345, this));
				waiting = true;
			} else if (notifyOnButton.isMarked()
					&& !Configuration.config.accNotification) {
				CommonRMS.changeconfig("accNotification", "on"); 
				Configuration.config.accNotification = true;
				if(!waiting)
					YouJat.viewManager.addView(popup = new Popup(L.SETTINGS_OK,
						Theme.haken_w,null,null, L.CMD_OK,
						345, this));
				waiting = true;
			}
			// Native-textbox changes are also local only. Enabling the option additionally records
			// "nat_txt_info_shown" as true. If nothing at all changed, the save key opens no popup
			// and the view stays open.
			if (nativeTextboxOffButton.isMarked() && CommonRMS.readconfig("auto_native_textbox_enabled").equals("true")) {
				CommonRMS.changeconfig("auto_native_textbox_enabled", "false"); 
				nicknameInput.setAutoNativeTextbox(false);
				if(!waiting)
					YouJat.viewManager.addView(popup = new Popup(L.SETTINGS_OK,
						Theme.haken_w,null,null, L.CMD_OK,
						345, this));
				
			} else if (nativeTextboxOnButton.isMarked() && !CommonRMS.readconfig("auto_native_textbox_enabled").equals("true")) {
				CommonRMS.changeconfig("auto_native_textbox_enabled", "true");
				CommonRMS.changeconfig("nat_txt_info_shown", "true");
				nicknameInput.setAutoNativeTextbox(true);
				if(!waiting)
					YouJat.viewManager.addView(popup = new Popup(L.SETTINGS_OK,
						Theme.haken_w,null,null, L.CMD_OK,
						345, this));	
			}
			
			break;
		case -5: // middle key
			// A focused Button (the theme row) opens ChangeTheme, sliding in unless memory is low;
			// a focused nickname input gets a delete command instead.
			Element element = GUIManager.getInstance().getFocusElement();
			if(element instanceof Button) {
				ChangeTheme changeTheme = new ChangeTheme(false, null);
				YouJat.viewManager.addView(changeTheme);
				
				if(!Configuration.config.lowmemory)
					changeTheme.addAnimation(new ViewSlide(true, true));
			}
			else if(element instanceof ButtonInput) {
				nicknameInput.doEvent(TextInput.COMMAND_DEL);
			}
			break;
		// Closes without saving; marks that were changed but not saved are simply dropped with the
		// view.
		case -7: // right soft key: cancel
			if(Configuration.config.lowmemory)
				removeView();
			else
				addRemoveAnimation(new ViewSlide(false, false));
			break;
		// Marking a button unmarks the others in its group, so each group keeps a single choice.
		case SettingsButton.SETTINGBUTTON_CHANGE: // a settings button was toggled
			element = GUIManager.getInstance().getFocusElement();

			if(notifyOffButton.equals(element)) {
				if(notifyOffButton.isMarked())
					notifyOnButton.setMarked(false);
			} else if(notifyOnButton.equals(element)) {
				if(notifyOnButton.isMarked())
					notifyOffButton.setMarked(false);
			} else if(nativeTextboxOffButton.equals(element)) {
				if(nativeTextboxOffButton.isMarked())
					nativeTextboxOnButton.setMarked(false);
			} else if(nativeTextboxOnButton.equals(element)) {
				if(nativeTextboxOnButton.isMarked())
					nativeTextboxOffButton.setMarked(false);
			}
			/*
			 *	adscontrol	2 -> no ads
			 *				1 --> only coupons
			 *				0 --> normal
			 */
			
			else if (adsAndCouponsButton.equals(element)) {
				if (adsAndCouponsButton.isMarked()) {					
					couponOnlyButton.setMarked(false);
					noAdsButton.setMarked(false);
				}
			} else if (couponOnlyButton.equals(element)) {
				// Coupon-only and no-ads require the session's fs_adControl flag. Without it, the
				// new mark is undone and a premium popup offers payment instead.
				if (couponOnlyButton.isMarked()) {
					if (SessionManager.clientstatus.fs_adControl) {
						adsAndCouponsButton.setMarked(false);
						noAdsButton.setMarked(false);
					} else {
						couponOnlyButton.setMarked(false);
						popup = new Popup(L.POP_ISPREMIUM, Theme.frage_w, L.CMD_YES,
								L.CMD_NO, null, Constants.POP_PREMIUM, this);
						YouJat.viewManager.addView(popup);
					}
				}
			} else if (noAdsButton.equals(element)) {
				if (noAdsButton.isMarked()) {
					if (SessionManager.clientstatus.fs_adControl) {
						adsAndCouponsButton.setMarked(false);
						couponOnlyButton.setMarked(false);
					} else {
						noAdsButton.setMarked(false);
						popup = new Popup(L.POP_ISPREMIUM, Theme.frage_w, L.CMD_YES,
								L.CMD_NO, null, Constants.POP_PREMIUM, this);
						YouJat.viewManager.addView(popup);
					}
				}
			}
			// Runs after every toggle, including a premium refusal, so the Save label reflects the
			// final marks.
			refreshSaveButton();
			break;
		}
	}

	/**
	 * The active popup is dismissed first. Id 345 (saved) then closes the whole view, a premium
	 * answer of yes or the middle key opens PaymentList, and other ids such as the error popup (0)
	 * only dismiss.
	 */
	public void popupPressed(int menuId, int buttonId) {
		popup.removeView();
		if(menuId == 345) { // settings saved popup
			if(Configuration.config.lowmemory)
				removeView();
			else
				addRemoveAnimation(new ViewSlide(false, false));
		}
		else if (menuId == Constants.POP_PREMIUM) { // premium required popup
			switch (buttonId) {
			case -6:
			case -5:
				PaymentList pl = new PaymentList();		
				popup.removeView();
				YouJat.viewManager.addView(pl);
				break;
			case -7:
				popup.removeView();
				break;
			}
		}
	}

	/**
	 * Status 100 means success and leads to popup 345, which closes the view once confirmed. Any
	 * other status shows the not-OK popup with id 0, which leaves the settings open.
	 */
	public void dataStatus(int status) {
		if(loadingPopup != null) {
			loadingPopup.removeView();
			loadingPopup = null;
		}

		if (status == 100) {
			YouJat.viewManager.addView(popup = new Popup(L.SETTINGS_OK,
					Theme.haken_w,null,null,L.CMD_OK, 345, this));
		} else {
			YouJat.viewManager.addView(popup = new Popup(L.SETTINGS_NOTOK,
					Theme.haken_w,null,null,L.CMD_OK, 0, this));
		}
	}

	/**
	 * Cancels pending requests of type REQ_CHGJATTER2 and closes the loading popup. Settings
	 * already written locally during save stay written.
	 */
	public void cancelLoading() {
		YouJat.netHandler.cancelRequestByType(Constants.REQ_CHGJATTER2);
		if(loadingPopup != null) {
			loadingPopup.removeView();
			loadingPopup = null;
		}
	}
	
	@Override
	public void themeChanged() {
		super.themeChanged();
		
		// The theme button is rebuilt so its label shows the newly chosen theme name. The
		// replacement is wired to a ThemeOpenListener instead of this view.
		settingsList.replaceElement(themeButton, 
				themeButton = new Button(null, null, null, Theme.currentThemeName, null, true, 0));
		
		
		themeButton.setActionlistener(new ThemeOpenListener(this));
	}
	
	/**
	 * Uses the same comparisons as the save handler, so the Save label appears exactly when
	 * pressing it would change something, such as an edited nickname or a different ad mark.
	 */
	private void refreshSaveButton() {
		boolean change = false;

		if (!nicknameInput.getText().equals(
				SessionManager.clientstatus.me.getNickname())) {
			change = true;
		}

		if (adsAndCouponsButton.isMarked()
				&& Configuration.config.adscontrol != 0) {
			change = true;
		} else if (couponOnlyButton.isMarked()
				&& Configuration.config.adscontrol != 1) {
			change = true;
		} else if (noAdsButton.isMarked()
				&& Configuration.config.adscontrol != 2) {
			change = true;
		}

		if (notifyOffButton.isMarked() && Configuration.config.accNotification)
			change = true;
		if (notifyOnButton.isMarked() && !Configuration.config.accNotification)
			change = true;
		if (nativeTextboxOffButton.isMarked() && CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"))
			change = true;
		if (nativeTextboxOnButton.isMarked() && !CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"))
			change = true;

		if (change)
			commandBar.setLeftText(L.CMD_SAVE);
		else
			commandBar.setLeftText("");
	}
}
