/*
 * Shows the startup screen, with an optional intro image, a progress bar and a loading caption.
 * Callers feed progress through addProgress; when the progress element reports READY, the app goes
 * home if an installation id and a nickname both exist, and otherwise shows the prepared
 * loadingPopup to wait. updateView later either keeps the popup in front or sends an
 * UpdateRequest, removes both views and goes home. On a network timeout without those credentials,
 * a no-connection popup lets the user end the session.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.PlainImage;
import at.meldalin.youjat.elements.ProgressElement;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.net.NetworkChecker.NetworkErrorListener;
import at.meldalin.youjat.net.requests.UpdateRequest;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.LoadingPopup.LoadingListener;
import at.meldalin.youjat.views.Popup.PopupListener;

public class SplashScreen extends YouJatView implements NetworkErrorListener, LoadingListener, PopupListener {
	
	private ProgressElement progressElement = new ProgressElement();

	/**
	 * Created up front but shown only when READY finds no installation id or nickname; updateView
	 * compares the top view against this same instance.
	 */
	private LoadingPopup loadingPopup = new LoadingPopup(L.WAITING_START, null, this, false);
	
	public SplashScreen() {
		BackGroundList splashList = new BackGroundList(this);
		list.addElement(splashList);
		// Built with this view as listener so it can send the READY event to sendEvent.
		progressElement = new ProgressElement(this);
		progressElement.setScrollable(false);
		
		StringElement loadingText = new StringElement();
		// Small-resolution themes get the normal bold font instead of the larger bold one.
		loadingText.setFont(Theme.smallResolution?Theme.fontNormalBold:Theme.fontBold);
		loadingText.setText(L.LBL_STUP_LOADING);
		loadingText.setScrollable(false);
		loadingText.setCenterText(true);
		
		splashList.addElement(new Spacer(2,10,0,0));
		// The logo is optional; its height comes from the image itself.
		if(Theme.introImage != null) {
			PlainImage logoImage = new PlainImage(1, Theme.introImage.getHeight(), 0, 0, this, Theme.introImage, true, true);
			logoImage.setScrollable(false);
			splashList.addElement(logoImage);
		}
		
		splashList.addElement(new Spacer(2,3,0,0));
		splashList.addElement(progressElement);
		
		splashList.addElement(new Spacer(2,2,0,0));
		splashList.addElement(loadingText);
	}
	
	public void setVisible(boolean visible) { }
	
	public void addProgress(int progress) {
		progressElement.addProgress(progress);
	}
	
	public void sendEvent(int event) {
		switch (event) {
		// Both values count as missing when null or empty, e.g. an empty nickname keeps the user
		// in the loading popup.
		case ProgressElement.READY: 
			// without installation id or nickname wait in the loading popup
			if(SessionManager.clientstatus.getInstallationID()==null||SessionManager.clientstatus.getInstallationID().length()==0||
				SessionManager.clientstatus.me.getNickname()==null||SessionManager.clientstatus.me.getNickname().length()==0)
				YouJat.viewManager.addView(loadingPopup);
			else
				YouJat.viewManager.showHomeView();
			break;
		}
	}

	public void cancelLoading() {
		SessionManager.endSession();
	}
	
	public void updateView() {
		// If the loading popup is still the top view it is added again. Otherwise startup
		// finishes: the header is marked as busy, an UpdateRequest is sent, and both the popup and
		// the splash view are removed before going home.
		if(YouJat.viewManager.getLastView().equals(loadingPopup))
			YouJat.viewManager.addView(loadingPopup);
		else {
			HeadPanel.setDoingJob(true);
			YouJat.netHandler.sendRequest(new UpdateRequest());
			loadingPopup.removeView();
			removeView();
			YouJat.viewManager.showHomeView();
		}
	}
	
	public void networkTimeout() {
		// Existing credentials let the app go home despite the timeout; without them only an exit
		// is offered.
		if(SessionManager.clientstatus.getInstallationID()!=null&&SessionManager.clientstatus.getInstallationID().length()!=0&&
				SessionManager.clientstatus.me.getNickname()!=null&&SessionManager.clientstatus.me.getNickname().length()!=0)
			YouJat.viewManager.showHomeView();
		else {
			// No network connection - let the user exit
			Popup p = new Popup(L.POP_NOCONNECTION, Theme.fehler_w, null, null,L.CMD_EXIT,0, this);
			YouJat.viewManager.addView(p);
		}
	}
	
	public void popupPressed(int menuId, int buttonId) {
		// Only the left or middle key ends the session; other keys leave the popup without effect.
		if(buttonId==-5||buttonId==-6)
			SessionManager.endSession();
	}
}
