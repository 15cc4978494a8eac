/*
 * Builds an editable form from the session's own Jatter, tracks whether any input differs from it,
 * and submits the changes. Events arrive through sendEvent, and its save branch validates the
 * fields and sends a ChangeJatterRequest, preceded by a NewContentRequest when a picture is
 * pending. Without a pending picture, the change request reports back through dataStatus, which
 * copies the inputs into the session Jatter, persists it and shows a result popup whose answer
 * returns through popupPressed. updateSaveButton runs after edits and focus events and shows or
 * hides the save command that the save branch checks; picture listeners reach picBytes and
 * picPending through the static accessors.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.KeyEventMapper;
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
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.SettingsButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.net.requests.ChangeJatterRequest;
import at.meldalin.youjat.net.requests.NewContentRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.JatViewManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

public class ProfileConfig extends YouJatView implements Constants,SyncDataStatus,LoadingPopup.LoadingListener,Popup.PopupListener{

	private ButtonInput nicknameInput;
	private ButtonInput birthMonthInput;
	private ButtonInput birthYearInput;
	private ButtonInput aboutInput;
	private ButtonInput locationInput;
	private SettingsButton maleButton;
	private SettingsButton femaleButton;
	private Popup popup;
	private LoadingPopup loadingPopup;
	/**
	 * Picture data stored by setPicBytes and handed back by getPicBytes; this class itself does
	 * nothing else with it.
	 */
	private byte[] picBytes;
	/**
	 * Once true, updateSaveButton shows the save command, and saving takes the upload path without
	 * a loading popup.
	 */
	private boolean picPending = false;


	public ProfileConfig() {
		BackGroundList backgroundlist = new BackGroundList(this);
		backgroundlist.addElement(new HeadPanel());

		// The flag is read once here for the input elements; the command bar below and the 1000
		// event branch read the stored setting again.
		boolean nativeEnabled = CommonRMS.readconfig("auto_native_textbox_enabled").equals("true");

		// backgroundlist add's -----------------------------------

		Jatter me = SessionManager.clientstatus.me;

		backgroundlist.addElement(new Spacer(3));
		nicknameInput = new ButtonInput(null, null, null, me.getNickname(), true, false, -1, 20,nativeEnabled);
		backgroundlist.addElement(new StringElement(L.PROFILE_NAME, GUIManager.plainmedium, 0));
		backgroundlist.addElement(new Spacer(3));
		backgroundlist.addElement(nicknameInput);
		backgroundlist.addElement(new Spacer(4));
		// Birth inputs start from the stored numbers as text, so a stored 0 shows as "0" and must
		// be edited before the month and year checks pass.
		birthMonthInput = new ButtonInput(null, null, null, me.birthmonth + "", true, false, -1, 2,nativeEnabled, KeyEventMapper.NUMERIC);
		backgroundlist.addElement(new StringElement(L.PROFILE_BIRTHMONTH, GUIManager.plainmedium, 0));
		backgroundlist.addElement(new Spacer(3));
		backgroundlist.addElement(birthMonthInput);
		backgroundlist.addElement(new Spacer(4));
		birthYearInput = new ButtonInput(null, null, null, me.birthyear + "", true, false, -1, 4,nativeEnabled, KeyEventMapper.NUMERIC);
		backgroundlist.addElement(new StringElement(L.PROFILE_BIRTHYEAR, GUIManager.plainmedium, 0));
		backgroundlist.addElement(new Spacer(3));
		backgroundlist.addElement(birthYearInput);
		backgroundlist.addElement(new Spacer(4));
		backgroundlist.addElement(new StringElement(L.PROFILE_SEX, GUIManager.plainmedium, 0));
		backgroundlist.addElement(new Spacer(3));
		femaleButton = new SettingsButton(L.PROFILE_FEMALE,this,false);
		backgroundlist.addElement(femaleButton);
		backgroundlist.addElement(new Spacer(2));
		maleButton = new SettingsButton(L.PROFILE_MALE,this,false);
		backgroundlist.addElement(maleButton);
		// gender 2 is female, 1 is male
		if (me.gender == 2) {
			femaleButton.setMarked(true);
			maleButton.setMarked(false);
		} else {
			// Any stored gender other than 2 starts with the male button marked.
			maleButton.setMarked(true);
			femaleButton.setMarked(false);
		}

		backgroundlist.addElement(new Spacer(4));

		// About and location start empty and receive their text through setText, unlike the
		// nickname, which is passed to the constructor.
		aboutInput = new ButtonInput(null, null, null, "", true, false, -1, 128,nativeEnabled);
		aboutInput.setText(me.aboutme);
		backgroundlist.addElement(new StringElement(L.PROFILE_ABOUTME, GUIManager.plainmedium, 0));
		backgroundlist.addElement(new Spacer(3));
		backgroundlist.addElement(aboutInput);

		backgroundlist.addElement(new Spacer(4));

		locationInput = new ButtonInput(null, null, null, "", true, false,-1, 20,nativeEnabled);
		locationInput.setText(me.city);
		backgroundlist.addElement(new StringElement(L.PROFILE_LOCATION, GUIManager.plainmedium, 0));
		backgroundlist.addElement(new Spacer(3));
		backgroundlist.addElement(locationInput);
		// The picture row appears only when fs_contentprofile is non-zero; its Button is what the
		// -5 branch reacts to when focused.
		if(SessionManager.clientstatus.fs_contentprofile != 0){
			backgroundlist.addElement(new Spacer(4));
			backgroundlist.addElement(new StringElement(L.PROFILE_PIC, GUIManager.plainmedium, 0));
			backgroundlist.addElement(new Spacer(3));
			backgroundlist.addElement(new Button(Theme.createpic_w,Theme.createpic,null,L.ADDPIC,null,false,0));
		}

		backgroundlist.addElement(new Spacer(20));

		// backgroundlist add's end -------------------------------

		list.addElement(backgroundlist);

		// Delete is the middle label when native textboxes are off and Write when they are on; the
		// 1000 branch applies the same rule on focus changes.
		if (!CommonRMS.readconfig("auto_native_textbox_enabled").equals("true")) {
			commandBar.setMiddleText(L.CMD_DELETE);
		} else {
			commandBar.setMiddleText(L.CMD_WRITE);
		}

		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
	}

	public void setVisible(boolean visible) {}

	/**
	 * The focused element is read once before the switch and used by the -5, SETTINGBUTTON_CHANGE
	 * and 1000 branches.
	 */
	public void sendEvent(int code) {
		Element focus = GUIManager.getInstance().getFocusElement();
		switch (code) {
		// Closes this view with a slide, matching the Cancel label on the right command.
		case -7:
			YouJat.viewManager.removeViewWithAnimation(this,
					new ViewSlide(false, false), new ViewSlide(false, true));
			break;
		case -6:
			// save, only offered when something was changed
			if (commandBar.getLeftText().length() == 0) break;
			// Nicknames of three characters or fewer are rejected, e.g. "Bob" fails and "Bobby"
			// passes.
			if(nicknameInput.getText().length() <= 3){
				YouJat.viewManager.addView(new Popup(L.ERR_SHORT_NICK, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
				break;
			}
			// Month must be non-empty, non-zero and at most 12; "", "0" and "13" all show
			// ERR_NO_BMONTH.
			if(birthMonthInput.getText().length() != 0 && Integer.parseInt(birthMonthInput.getText()) != 0){
				if(Integer.parseInt(birthMonthInput.getText()) > 12){
					YouJat.viewManager.addView(new Popup(L.ERR_NO_BMONTH, Theme.fehler_w, L.CMD_OK, null, null, 0, null));
					break;
				}
			}else{
				YouJat.viewManager.addView(new Popup(L.ERR_NO_BMONTH, Theme.fehler_w, L.CMD_OK, null, null, 0, null));
				break;
			}
			// Year must lie in 1920 to 2005 inclusive; "1919", "2006", "" and "0" all show
			// ERR_NO_BYEAR.
			if(birthYearInput.getText().length() != 0 && Integer.parseInt(birthYearInput.getText()) != 0){
				if(Integer.parseInt(birthYearInput.getText()) < 1920 || Integer.parseInt(birthYearInput.getText()) > 2005){
					YouJat.viewManager.addView(new Popup(L.ERR_NO_BYEAR, Theme.fehler_w, L.CMD_OK, null, null, 0, null));
					break;
				}
			}else{
				YouJat.viewManager.addView(new Popup(L.ERR_NO_BYEAR, Theme.fehler_w, L.CMD_OK, null, null, 0, null));
				break;
			}
			if(birthMonthInput.getText().length() == 0) birthMonthInput.setText("0");
			if(birthYearInput.getText().length() == 0) birthYearInput.setText("0");
			// Gender stays 0 when neither button is marked; male is checked last, so if both were
			// marked the result would be 1.
			int gender = 0;
			if (femaleButton.isMarked()) gender = 2;
			if (maleButton.isMarked()) gender = 1;
			// With a picture pending, no loading popup is shown and the upload request is queued
			// before the profile change; ProfilePictureUploadListener receives its result.
			if(!picPending){
				YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.PROFILE_LOADING,this));
			}
			if(picPending){
				ApplicationService.sendControlledRequests(new NewContentRequest(0,null, new ProfilePictureUploadListener(this)));
			}
			// The listener is null when a picture is pending, so dataStatus runs from this request
			// only when no picture is waiting; the fields after location go out as fixed zeros.
			ApplicationService.sendControlledRequests(
				new ChangeJatterRequest(
						SessionManager.clientstatus.me.getID(),
						1,
						nicknameInput.getText(),
						Integer.parseInt(birthMonthInput.getText()),
						Integer.parseInt(birthYearInput.getText()),
						gender,
						aboutInput.getText(),
						locationInput.getText(),
						0,
						0.0,
						0.0,
						0,picPending ? null : this));
			break;
		case -5:
			// On a text input the key deletes through COMMAND_DEL; on the picture button,
			// fs_contentprofile 1 asks the premium question and any other value opens the snapshot
			// view.
			if (focus instanceof ButtonInput) {
				((ButtonInput) focus).doEvent(TextInput.COMMAND_DEL);
				updateSaveButton();
			}else if(focus instanceof Button){
				if(SessionManager.clientstatus.fs_contentprofile == 1){
					YouJat.viewManager.addView(popup = new Popup(L.POP_ISPREMIUM, Theme.frage_w,
							L.CMD_YES, L.CMD_NO, null,POP_PREMIUM,this));
				}else{
					YouJat.viewManager.addView(new CaptureSnapshotView(new ProfileImageListener(this)));
				}
			}
			break;
		// These codes only refresh the save command.
		case 57885:
			updateSaveButton();
			break;
		// Marking one sex button unmarks the other; unmarking one leaves both unmarked, which
		// saves gender 0.
		case SettingsButton.SETTINGBUTTON_CHANGE:
			if (focus.equals(femaleButton)) {
				if (femaleButton.isMarked()){
					maleButton.setMarked(false);
				}
			} else if (focus.equals(maleButton)) {
				if (maleButton.isMarked()){
					femaleButton.setMarked(false);
				}
			}
			updateSaveButton();
			break;
		case 98233:
			updateSaveButton();
			break;
		// Relabels the middle command by the type of the focused element, then refreshes the save
		// command.
		case 1000:
			if (focus instanceof ButtonInput) {
				if (!CommonRMS.readconfig("auto_native_textbox_enabled").equals("true")) {
					commandBar.setMiddleText(L.CMD_DELETE);
				} else {
					commandBar.setMiddleText(L.CMD_WRITE);
				}
			}else if(focus instanceof SettingsButton || focus instanceof Button){
				commandBar.setMiddleText(L.CMD_SELECT);
			}
			updateSaveButton();
			break;
		}
	}

	/**
	 * Shows the save command only if the inputs differ from the stored profile.
	 */
	private final void updateSaveButton() {
		boolean cmdBar = false;
		Jatter me = SessionManager.clientstatus.me;
		if (!me.getNickname().equals(nicknameInput.getText())) {
			cmdBar = true;
		}
		if (!me.aboutme.equals(aboutInput.getText())) {
			cmdBar = true;
		}
		if (!me.city.equals(locationInput.getText())) {
			cmdBar = true;
		}
		// Text that does not parse, including "", clears the field and counts as no change; e.g.
		// "" throws, is reset to "", and adds nothing to cmdBar.
		try{
			if (me.birthmonth != Integer.parseInt(birthMonthInput.getText())) {
				cmdBar = true;
			}
		}catch(Exception e){
			birthMonthInput.setText("");
		}
		try {
			if (me.birthyear != Integer.parseInt(birthYearInput.getText())) {
				cmdBar = true;
			}
		}catch(Exception e){
			birthYearInput.setText("");
		}
		// A change is seen only between stored values 1 and 2; with a stored 0, marking either
		// button does not show save.
		if (femaleButton.isMarked() && me.gender == 1) {
			cmdBar = true;
		}
		if (maleButton.isMarked() && me.gender == 2) {
			cmdBar = true;
		}
		if(picPending){
			cmdBar = true;
		}

		// An empty left text is what the -6 branch checks to ignore save presses.
		if (cmdBar) {
			commandBar.setLeftText(L.CMD_SAVE);
		}else{
			commandBar.setLeftText("");
		}
	}

	/**
	 * The loading popup is removed first for any state; only state 100 copies the inputs into the
	 * session Jatter, saves it through Configuration and refreshes the home view.
	 */
	public void dataStatus(int state) {
		if(loadingPopup != null){
			loadingPopup.removeView();
			loadingPopup = null;
		}
		if(state == 100){
			Jatter me = SessionManager.clientstatus.me;
			me.setNickname(nicknameInput.getText());
			me.birthmonth = Integer.parseInt(birthMonthInput.getText());
			me.birthyear = Integer.parseInt(birthYearInput.getText());
			me.aboutme = aboutInput.getText();
			me.city = locationInput.getText();
			// Unlike the request, which may send 0, the stored gender becomes 1 whenever the
			// female button is not marked.
			if (femaleButton.isMarked()) {
				me.gender = 2;
			}else{
				me.gender = 1;
			}
			Configuration.config.saveMe(me);
			JatViewManager.homeView.updateView();
		}
		if(state == 100){
			// Popup id 12347 makes popupPressed close Settings and this view; 57887 has no branch
			// there, so only the popup goes away.
			YouJat.viewManager.addView(popup = new Popup(L.PROFILE_OK, Theme.haken_w, null, null, L.CMD_OK, 12347,this));
		}else{
			YouJat.viewManager.addView(popup = new Popup(L.PROFILE_NOK, Theme.haken_w, null, null, L.CMD_OK, 57887,this));
		}
	}

	public void cancelLoading() {
		// Cancels requests of type 1025 in the net handler, then drops the loading popup.
		YouJat.netHandler.cancelRequestByType(1025);
		loadingPopup.removeView();
	}

	/**
	 * Always removes the popup last stored in the popup field; a -5 or -6 answer to the premium
	 * question opens payment list 6.
	 */
	public void popupPressed(int id, int event) {
		popup.removeView();
		if(id == 12347){
			YouJat.viewManager.removeViewType(Settings.class);
			YouJat.viewManager.removeViewWithAnimation(this, new ViewSlide(false, false),new ViewSlide(false, true));
		}else if(id == POP_PREMIUM && (event == -5 || event == -6)){
			PaymentList paylist =  new PaymentList(6);
			paylist.requestPaymentList();
		}
	}

	// Zugriffe für die Bild-Listener
	static byte[] getPicBytes(ProfileConfig config) {
		// Returns whatever setPicBytes last stored, or null before any call.
		return config.picBytes;
	}

	static void setPicBytes(ProfileConfig config, byte[] data) {
		config.picBytes = data;
	}

	static void markPicPending(ProfileConfig config, boolean pending) {
		// Setting this true makes updateSaveButton show save and switches the save branch to the
		// upload path.
		config.picPending = pending;
	}
}
