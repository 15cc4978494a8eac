/*
 * Shows app information: the version and the client PIN as two display-only buttons, followed by
 * web, terms and legal-notice buttons. On -6 or -5, sendEvent compares the focused element with
 * those three fields, opening a URL through YouJat.midlet for the first two and pushing an
 * Impressum view for the third. On -7 the view closes. The three fields are created at the top of
 * the constructor so that sendEvent can compare against them.
 */
package at.meldalin.youjat.views.help;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.Button;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

public class Info extends YouJatView{
	
	private Button webButton,agbButton,impressumButton;
	
	public Info(){
		webButton = new Button(null,null,null,L.INFO_WEB,L.INFO_URL,true,-1);
		agbButton = new Button(null,null,null,L.INFO_AGB,null,true,-1);
		impressumButton = new Button(null,null,null,L.MENU_IMPRESSUM,null,true,-1);
		
		BackGroundList backgroundList = new BackGroundList(this);
		list.addElement(backgroundList);
		HeadPanel headpanel = new HeadPanel();
		backgroundList.addElement(headpanel);
		
		ListElement titleelement = new ListElement(4,0,0,0,2,false,false,0,this);
		
		StringElement string;
		string = new StringElement();
		string.setFont(GUIManager.boldlarge);
		string.setText("  "+L.MENU_INFO);
		titleelement.addElement(string);
		
		titleelement.addElement(new Spacer(4));
		
		Button backgroundButton;
		// The version text is versionMaj, a dot and versionMin, so 2 and 1 give "2.1";
		// setFocus(false) is applied to this row and the PIN row, which together form one rounded
		// block.
		backgroundButton = new Button(null,null,null,L.INFO_VERSION,Configuration.config.versionMaj+"."+Configuration.config.versionMin,false,-1);
		backgroundButton.setFocus(false);
		backgroundButton.setTopRoundEdges(true);
		titleelement.addElement(backgroundButton);
		
		// The PIN is read from SessionManager.clientstatus once, when the view is built.
		backgroundButton = new Button(null,null,null,L.INFO_PIN,SessionManager.clientstatus.getPin(),false,-1);
		backgroundButton.setFocus(false);
		backgroundButton.setBottomRoundEdges(true);
		titleelement.addElement(backgroundButton);
		
		titleelement.addElement(new Spacer(5));
		
		titleelement.addElement(webButton);
		
		titleelement.addElement(new Spacer(2));
		
		titleelement.addElement(agbButton);
		
		titleelement.addElement(new Spacer(2));
		
		titleelement.addElement(impressumButton);
		
		backgroundList.addElement(titleelement);
		
		backgroundList.addElement(new Spacer(5,true));
		
		commandBar = new CommandBar(this);
		commandBar.setLeftText(L.CMD_SELECT);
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
			Element element = GUIManager.getInstance().getFocusElement();
			if(element.equals(webButton)){
				// Focus on any other element, such as the version rows, falls through all three
				// checks and does nothing.
				YouJat.midlet.openURL("http://www.chatservice.example", false);
			}else if(element.equals(agbButton)){
				YouJat.midlet.openURL("http://www.chatservice.example/YouJat/html/agb.htm", false);
			}else if(element.equals(impressumButton)){
				Impressum impressum = new Impressum();
				YouJat.viewManager.addView(impressum);
				// The slide-in runs only when memory allows, matching the animated removal in
				// Impressum itself.
				if(!Configuration.config.lowmemory)impressum.addAnimation(new ViewSlide(true,true));
			}
			break;
		}
	}
	
}
