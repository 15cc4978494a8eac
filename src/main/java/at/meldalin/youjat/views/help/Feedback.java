/*
 * Builds the feedback help screen, laid out like the other text help pages, and sends a request
 * when the user confirms. sendEvent on -7 leaves the view; on -6 or -5 it first shows a
 * LoadingPopup, stored in loadingPopup, then sends a CreateSYSJatRequest with this view passed as
 * its listener. dataStatus and cancelLoading both close that stored popup, so they depend on
 * sendEvent having run first.
 */
package at.meldalin.youjat.views.help;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.ListEnding;
import at.meldalin.youjat.elements.NGTextLine;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.net.requests.CreateSYSJatRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.LoadingPopup;
import at.meldalin.youjat.views.LoadingPopup.LoadingListener;
import at.meldalin.youjat.views.Popup;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;
import java.util.Vector;

public class Feedback extends YouJatView implements SyncDataStatus,LoadingListener{

	/**
	 * Set only in sendEvent; it stays null until a request has been started.
	 */
	private LoadingPopup loadingPopup;
	
	public Feedback(){
		BackGroundList backgroundList = new BackGroundList(this);
		list.addElement(backgroundList);
		
		HeadPanel headpanel = new HeadPanel();
		backgroundList.addElement(headpanel);
		
		ListElement titleelement = new ListElement(4,0,0,0,2,false,false,0,this);
		
		StringElement string;
		string = new StringElement();
		string.setFont(GUIManager.boldlarge);
		string.setText("  "+L.MENU_FEEDBACK);
		titleelement.addElement(string);
		
		titleelement.addElement(new Spacer(5));

		
		
		// Same wrap width as the other help texts, with a 5% border per side in 5-pixel steps, so
		// a 176-pixel display gives 176/100*5=5.
		int borderwidth = GUIManager.getInstance().displayWidth/100*5;
		Vector descVector = TextFormater.getLines(L.INF_FB_DESCRIPTION,GUIManager.plainsmall,GUIManager.getInstance().displayWidth-Theme.spacer*3-(borderwidth*2));
		titleelement.addElement(new ListEnding(this,true));
		for(Enumeration e = descVector.elements();e.hasMoreElements();){
			titleelement.addElement(new NGTextLine(this,(String)e.nextElement(), Theme.buttonBorderColorUnfocused,false));
		}
		titleelement.addElement(new ListEnding(this,false));
		

		titleelement.addElement(new Spacer(5,true));
		titleelement.setScrollPage(true);
		backgroundList.addElement(titleelement);
		
		commandBar = new CommandBar(this);
		commandBar.setLeftText(L.CMD_REQUEST);
		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
		
		if(!Configuration.config.lowmemory)setRetained(true);
	}
	
	public void setVisible(boolean display){
	}

	public void sendEvent(int event){
		switch(event){
		case -7:
			if(!Configuration.config.lowmemory){
				addRemoveAnimation(new ViewSlide(false,false));
			}else{
				removeView();
			}
			break;
		case -6:
		case -5:
			// The popup is pushed before the request goes out, so it is already in place when a
			// result or a cancel arrives.
			YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.LOADING_FB,this));
			ApplicationService.sendControlledRequests(new CreateSYSJatRequest(2,this));
			break;
		}
	}
	
	public void dataStatus(int status) {
		loadingPopup.removeView();
		
		// Only a status of exactly 100 closes the feedback view; other values keep it open under
		// an error popup.
		if(status == 100){
			removeView();
		}else{
			YouJat.viewManager.addView(new Popup(L.ERR_FB,Theme.fehler_w,null,null,L.CMD_OK,0,null));
		}
	}

	public void cancelLoading() {
		// Cancellation goes by request type rather than by the request object, and the popup is
		// closed afterwards.
		YouJat.netHandler.cancelRequestByType(Constants.REQ_CREATESYSJAT);
        loadingPopup.removeView();
	}
	
}
