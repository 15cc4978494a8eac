/*
 * Asks the user to confirm sending a verification SMS, using the prompt text, target number and
 * message text read from the session's client status. Choosing yes removes this view and any
 * leftover popups, shows a LoadingPopup and starts an SmsCheckThread with this view, while
 * sendSmsOrFail performs the send itself. Each outcome is reported to the server as one of the
 * status codes below via UpdateSMSstatusRequest. The hasCanceled flag is shared between
 * cancelLoading on the UI side and sendSmsOrFail, and it decides whether a send is attempted and
 * whether success is reported.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.AttentionForm;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.TransparentList;
import at.meldalin.youjat.net.requests.UpdateSMSstatusRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.LoadingPopup.LoadingListener;
import at.meldalin.youjat.views.Popup.PopupListener;
import at.meldalin.youjat.views.help.Activation;

public class SMSCheck extends YouJatView implements Constants, LoadingListener, PopupListener {

	/**
	 * Copied from the client status once, in the constructor, so retries reuse these values even
	 * if the session's fields change later.
	 */
	private String smsNumber;
	private String smsMessage;

	private Popup sendFailedPopup;
	private Popup abortPopup;

	/**
	 * Set by cancelLoading and cleared by restartSending; sendSmsOrFail reads it before sending
	 * and again before reporting success.
	 */
	private boolean hasCanceled = false;

	/**
	 * Status codes sent to the server; of these, only DENY, ERROR, NOTRY and SEND are sent from
	 * this class.
	 */
	public static final int SMSSTATUS_DEFAULT = 0;
	public static final int SMSSTATUS_NEEDED = 1;
	public static final int SMSSTATUS_DENY = 2;
	public static final int SMSSTATUS_ERROR = 3;
	public static final int SMSSTATUS_NOTRY = 4;
	public static final int SMSSTATUS_SEND = 5;
	public static final int SMSSTATUS_RECEIVED = 6;
	
	public SMSCheck() { 
		smsNumber = SessionManager.clientstatus.smsNr;
		smsMessage = SessionManager.clientstatus.smsMsg;
		
		TransparentList tl = new TransparentList(4, 0, 0, 0, 4, false, this);
		list.addElement(tl);
		tl.addElement(new Spacer(2,10,0,30));

		AttentionForm af = new AttentionForm(SessionManager.clientstatus.userMsg, Theme.frage_w);
		tl.addElement(af);

		commandBar = new CommandBar(this);
		commandBar.setLeftText(L.CMD_YES);
		commandBar.setMiddleText(L.CMD_INFO);
		commandBar.setRightText(L.CMD_LATER);
		setCommandBar(commandBar);
		
		// In low-memory mode the view is not retained, trading rebuild cost for memory.
		if(!Configuration.config.lowmemory)
			setRetained(true);
		
	}

	public void setVisible(boolean visible) { }

	public void sendEvent(int event) {
		switch (event) {
		// Declining counts against the configured retries and reports DENY before the home view
		// replaces this prompt.
		case -7: // right soft key ("later")
			Configuration.config.decreaseRetryCount();
			YouJat.netHandler.sendRequest(new UpdateSMSstatusRequest(SMSSTATUS_DENY));
			YouJat.viewManager.showHomeView();
			break;
		case -5: // middle key ("info")
			YouJat.viewManager.addView(new Activation());
			break;
		case -6: // left soft key ("yes")
			restartSending();
			break;
		}
	}
	
	/**
	 * Reports DENY at once, even though the abort popup still lets the user retry. Setting
	 * hasCanceled makes a send that has not started yet skip both the SMS and the SEND report.
	 */
	public void cancelLoading() {
		YouJat.netHandler.sendRequest(new UpdateSMSstatusRequest(SMSSTATUS_DENY));
		hasCanceled = true;
		abortPopup = new Popup(L.POP_SERVERSMS_ABORT, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, POP_SMS_ABORT, this);
		YouJat.viewManager.addView(abortPopup);
	}

	/**
	 * Old popups are removed first so that a retry never leaves a stale abort or failure popup on
	 * the view stack. The flag is cleared before the thread starts, so the new attempt is not
	 * suppressed by an earlier cancel.
	 */
	private void restartSending() {
		if(abortPopup != null) {
			abortPopup.removeView();
			abortPopup = null;
		}
		if(sendFailedPopup != null) {
			sendFailedPopup.removeView();
			sendFailedPopup = null;
		}
		removeView();
		hasCanceled = false;
		YouJat.viewManager.addView(new LoadingPopup(L.POP_SMS_SERVER, this));
		SmsCheckThread st = new SmsCheckThread(this);
		st.start();
	}

	public void popupPressed(int menuId, int buttonId) {
		switch (menuId) {
		// Both popups share one handling: the left or middle key retries, and the right key gives
		// up with NOTRY after lowering the retry count.
		case POP_SMS_ABORT: // abort popup
		case POP_SMS_FAILED: // send failed popup
			switch (buttonId) {
			case -6: 
			case -5:
				restartSending();
				break;
			case -7:
				Configuration.config.decreaseRetryCount();
				YouJat.netHandler.sendRequest(new UpdateSMSstatusRequest(SMSSTATUS_NOTRY));
				YouJat.viewManager.showHomeView();
				break;
			}
		}
	}
	
	/**
	 * Runs from SmsCheckThread. It sends only while hasCanceled is false. A failed send reports
	 * ERROR and offers a retry through popup 505; a completed send reports SEND.
	 */
	static void sendSmsOrFail(SMSCheck smsCheck) {
		// fail becomes true only when a send was attempted and sendSMS returned false. A canceled
		// attempt therefore reports neither ERROR nor SEND.
		boolean fail = false;
		if (!smsCheck.hasCanceled)
			if (!ApplicationService.sendSMS(smsCheck.smsNumber,
					smsCheck.smsMessage))
				fail = true;
		if (fail) {
			YouJat.netHandler.sendRequest(new UpdateSMSstatusRequest(SMSSTATUS_ERROR));
			// The failure popup is stored on the view, so a later restartSending can remove it.
			smsCheck.sendFailedPopup = new Popup(L.POP_SMS_FAILED, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, POP_SMS_FAILED, smsCheck);
			YouJat.viewManager.addView(smsCheck.sendFailedPopup);
		} else if (!smsCheck.hasCanceled)
			YouJat.netHandler.sendRequest(new UpdateSMSstatusRequest(SMSSTATUS_SEND));
	}

}
