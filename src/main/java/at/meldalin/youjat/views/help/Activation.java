/*
 * Builds the activation help screen: a header, a bold title and a description wrapped to the
 * display width inside a framed, scroll-paged list, with send and back labels on the command bar.
 * sendEvent handles key events: -7 leaves the view, and -6 or -5 push an SMSCheck view on top. It
 * also implements the data-status and loading-cancel callbacks, which close this view on status
 * 100 or show an error popup.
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
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.LoadingPopup;
import at.meldalin.youjat.views.LoadingPopup.LoadingListener;
import at.meldalin.youjat.views.Popup;
import at.meldalin.youjat.views.SMSCheck;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;
import java.util.Vector;

public class Activation extends YouJatView implements SyncDataStatus, LoadingListener{
	
	public Activation(){
		BackGroundList backgroundList = new BackGroundList(this);
		list.addElement(backgroundList);
		
		HeadPanel headpanel = new HeadPanel();
		backgroundList.addElement(headpanel);
		
		ListElement titleelement = new ListElement(4,0,0,0,2,false,false,0,this);
		
		StringElement string;
		string = new StringElement();
		string.setFont(GUIManager.boldlarge);
		string.setText("  "+L.MENU_ACTIVATION);
		titleelement.addElement(string);
		
		titleelement.addElement(new Spacer(5));

		
		// Integer division runs first, so the border grows in 5-pixel steps: a 240-pixel display
		// gives 240/100=2, times 5 = 10, and anything under 100 pixels gives 0.
		int borderwidth = GUIManager.getInstance().displayWidth/100*5;
		// The wrap width is the display minus three theme spacers and both borders, e.g.
		// 240-3*5-2*10=205 with a spacer of 5; each returned line becomes its own NGTextLine.
		Vector descVector = TextFormater.getLines(L.INF_ACT_DESC,GUIManager.plainsmall,GUIManager.getInstance().displayWidth-Theme.spacer*3-(borderwidth*2));
		titleelement.addElement(new ListEnding(this,true));
		for(Enumeration e = descVector.elements();e.hasMoreElements();){
			titleelement.addElement(new NGTextLine(this,(String)e.nextElement(), Theme.buttonBorderColorUnfocused,false));
		}
		titleelement.addElement(new ListEnding(this,false));
		

		titleelement.addElement(new Spacer(5,true));
		titleelement.setScrollPage(true);
		backgroundList.addElement(titleelement);
		
		commandBar = new CommandBar(this);
		commandBar.setLeftText(L.CMD_SEND);
		commandBar.setRightText(L.CMD_BACK);
		setCommandBar(commandBar);
		
		// Not retained on low-memory devices, matching sendEvent, which there removes the view at
		// once instead of sliding it out.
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
			YouJat.viewManager.addView(new SMSCheck());
			break;
		}
	}
	
	public void dataStatus(int status) {
		((LoadingPopup)null).removeView();
		
		// Only a status of exactly 100 closes this view; any other value keeps it open and stacks
		// an error popup on top.
		if(status == 100){
			removeView();
		}else{
			YouJat.viewManager.addView(new Popup(L.ERR_FB,Theme.fehler_w,null,null,L.CMD_OK,0,null));
		}
	}

	public void cancelLoading() {
		YouJat.netHandler.cancelRequestByType(Constants.REQ_CREATESYSJAT);
        ((LoadingPopup)null).removeView();
	}
	
}
