package at.meldalin.youjat.views.createjat;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.elements.Tour123Element;
import at.meldalin.youjat.model.InvitedJatter;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.LoadingPopup;
import at.meldalin.youjat.views.LoadingPopup.LoadingListener;
import at.meldalin.youjat.views.MyJats;
import at.meldalin.youjat.views.Popup;
import at.meldalin.youjat.views.Popup.PopupListener;
import at.meldalin.youjat.views.SMSCheck;

/**
 * A view that allows the user to create a new jat, sending invitation messages to those people having been invited previously. The creation
 * of the system jat takes place at the server, the creation of the initial SMS invitations and the sending thereof takes place at the
 * client. This is achieved by the InvitedJatter instances. This view shows a progress lookalike and works through the InvitedJatter list.
 * This way the user is informed about what is actually being done.
 */
public class SendInvitations extends YouJatView implements Constants, LoadingListener, PopupListener {

	/** Field for view state. 0 means loading, 1 means loading finished. */
	private int state = 0;

	/** Field for a LoadingPopup. */
	private LoadingPopup loadingPopup = null;

	/**
	 * Popup with id 503, shown when all invitations were sent.
	 */
	private Popup successPopup = null;

	/**
	 * Popup with id 504, shown by cancelLoading.
	 */
	private Popup abortPopup = null;

	/**
	 * Popup with id 505, shown when any send failed.
	 */
	private Popup failurePopup = null;

	/** Field for an array of the users invitees. */
	private InvitedJatter[] invitees;

	/** Field for aborted. */
	private volatile boolean aborted = false;
	/** Field for standalone. */
	private boolean standalone;

	/**
	 * Creates a view, sending some SMS texts for new Jat invitation.
	 * 
	 * @param invitees
	 *            - array of the invitees, consisting of InvitedJatter instances.
	 * @param standalone
	 *            - flag for standalone.
	 */
	public SendInvitations(InvitedJatter[] invitees, boolean standalone) {
		this.invitees = invitees;
		this.standalone = standalone;
		Tour123Element tourElement = new Tour123Element(L.TTL_NEW_JAT_STEP1, L.TTL_NEW_JAT_STEP2, L.TTL_NEW_JAT_STEP3);
		tourElement.setStatus(3);
		StringElement textElement = new StringElement();
		BackGroundList backGroundList = new BackGroundList(this);
		list.addElement(backGroundList);
		backGroundList.addElement(new HeadPanel());
		backGroundList.addElement(new Spacer(2 * Theme.spacer));
		backGroundList.addElement(tourElement);
		backGroundList.addElement(textElement);
		backGroundList.addElement(new Spacer(2 * Theme.spacer));
	}

	/**
	 * Starts the loop throughout the SMS/Jatter array.
	 */
	public void setVisible(boolean b) {
		// Sending starts only the first time the view is shown. Later sends come only from the
		// popups.
		if (b && (state == 0)) {// just displayed
			startSending();
			state = 1;
		}
	}

	/**
	 * No key events are handled; all interaction goes through the popups.
	 */
	public void sendEvent(int e) {
	}

	public void popupPressed(int id, int buttonID) {
		switch (id) {
		case POP_SMS_SENT:
			if (buttonID == -5) {
				successPopup.removeView();
				if (!standalone) {
					YouJat.viewManager.addView(new MyJats());
				}
				removeView();
				showSmsCheckIfInactive();
			}
			break;
		case POP_SMS_ABORT:
			// Answers to the abort popup are handled the same way as answers to the failure popup.
			abortPopup.removeView();
			// falls through
		case POP_SMS_FAILED:
			// This is null when arriving from popup 504.
			if (failurePopup != null) {
				failurePopup.removeView();
			}
			// Answer -6 or -5 sends again, and -7 leaves.
			if (buttonID == -6 || buttonID == -5) {
				startSending();
			} else if (buttonID == -7) {
				if (!standalone) {
					YouJat.viewManager.showHomeView();
					showSmsCheckIfInactive();
				} else {
					removeView();
					showSmsCheckIfInactive();
				}
			}
			break;

		}
	}

	/**
	 * Invokes Thread that sends the invitations to each invited Jatter.
	 */
	private void startSending() {
		// Closes any popups left from an earlier run before a retry.
		if (abortPopup != null) {
			abortPopup.removeView();
			abortPopup = null;
		}
		if (failurePopup != null) {
			failurePopup.removeView();
			failurePopup = null;
		}

		YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.POP_SEND_SMS, this));
		// The flag is reset before the thread starts, so a retry after an abort is not stopped at
		// once.
		aborted = false;
		new SendInvitationsThread(this).start();
	}

	/**
	 * Stops the sending and shows a question popup about aborting the SMS invitations.
	 */
	public void cancelLoading() {
		loadingPopup.removeView();
		aborted = true;
		YouJat.viewManager.addView(abortPopup = new Popup(L.POP_INVSMS_ABORT, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, POP_SMS_ABORT, this));
	}

	/**
	 * Checks the YouJat clientstatus and eventually launches a message about this.
	 */
	private static void showSmsCheckIfInactive() {
		if (!SessionManager.clientstatus.isActivated()) {
			YouJat.viewManager.addView(new SMSCheck());
		}
	}

	/**
	 * Sends the SMS invitations.
	 */
	static void sendAllInvitations(SendInvitations view) {
		boolean failure = false;
		LoadingPopup popup = view.loadingPopup;
		// The aborted flag is only checked between invitees, so a send already in progress
		// completes. A run also stops once a newer run has started.
		for (int i = 0; i < view.invitees.length; i++) {
			if (view.aborted || view.loadingPopup != popup) {
				// aborted completely
				break;
			}

			InvitedJatter jatter = view.invitees[i];

			if (jatter != null) {
				popup.setText(L.POP_SEND_SMS + jatter.name);
				if (!ApplicationService.sendSMS(jatter.msisdn, jatter.text)) {
					failure = true;
				} else {
					// A sent invitee is set to null so a retry skips it. For example, if the
					// second of 3 fails, the retry sends only the second.
					view.invitees[i] = null;
				}
			}
		}

		if (view.loadingPopup != popup) {
			return;
		}

		// Success is shown only if nothing failed and there was no abort. After a clean abort, the
		// abort popup is the only one shown.
		if (!view.aborted && !failure) {
			YouJat.viewManager.addView(view.successPopup = new Popup(L.POP_SMS_SENT, Theme.haken_w, null, null, L.CMD_OK, POP_SMS_SENT, view));
		}

		// The failure popup appears whenever any send failed, even after an abort.
		if (failure) {
			YouJat.viewManager.addView(view.failurePopup = new Popup(L.POP_SMS_FAILED, Theme.frage_w, L.CMD_YES, L.CMD_NO, null,
					POP_SMS_FAILED, view));
		}
	}
}
