/*
 * Shows a fixed legend of status icons, each paired with a label in an IconStringElement. The
 * icons are grouped into two framed blocks, each headed by a text line and opened and closed with
 * a ListEnding, and the whole column sits in a BackGroundList under a HeadPanel. The command bar
 * carries only a cancel label, and sendEvent acts on -7 alone, sliding the view out or, on
 * low-memory devices, removing it at once.
 */
package at.meldalin.youjat.views.help;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.IconStringElement;
import at.meldalin.youjat.elements.ListEnding;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

public class Icons extends YouJatView{
	
	public Icons(){
		BackGroundList backgroundList = new BackGroundList(this);
		list.addElement(backgroundList);
		
		HeadPanel headpanel = new HeadPanel();
		backgroundList.addElement(headpanel);
		
		ListElement element = new ListElement(4,0,0,0,2,false,false,0,this);
		
		StringElement headerLine;
		headerLine = new StringElement();
		headerLine.setFont(GUIManager.boldlarge);
		headerLine.setText("  "+L.MENU_ICONS);
		element.addElement(headerLine);
		
		element.addElement(new Spacer(3));
		
		headerLine = new StringElement();
		headerLine.setFont(GUIManager.plainmedium);
		headerLine.setText("  "+L.LABEL_ICON_JAT);
		element.addElement(headerLine);
		element.addElement(new Spacer(5));
		
		element.addElement(new ListEnding(this,true));
		// One variable is reused for each row; the last row in each block passes false as the
		// third argument, and the others pass true.
		IconStringElement myContactLine;
		myContactLine = new IconStringElement(Theme.jat_s,L.LABEL_ICON_ONLMSG,true);
		element.addElement(myContactLine);
		myContactLine = new IconStringElement(Theme.jat_s_rand,L.LABEL_ICON_MSG,true);
		element.addElement(myContactLine);
		myContactLine = new IconStringElement(Theme.user_s,L.LABEL_ICON_ONL,true);
		element.addElement(myContactLine);
		myContactLine = new IconStringElement(Theme.user_s_rand,L.LABEL_ICON_NOTH,true);
		element.addElement(myContactLine);
		myContactLine = new IconStringElement(Theme.motto_s,L.LABEL_ICON_MOTTO,false);
		element.addElement(myContactLine);
		element.addElement(new ListEnding(this,false));
		
		element.addElement(new Spacer(3));
		
		headerLine = new StringElement();
		// The second heading takes its font from Theme.smallResolution instead of the GUIManager
		// fonts used above.
		headerLine.setFont(Theme.smallResolution?Theme.fontNormalBold:Theme.fontBold);
		headerLine.setText("  "+L.LABEL_ICON_HEAD);
		element.addElement(headerLine);
		element.addElement(new Spacer(5));
		
		element.addElement(new ListEnding(this,true));
		// The same jat_s_rand icon appears in both blocks, each time with a different label.
		myContactLine = new IconStringElement(Theme.jat_s_rand,L.LABEL_ICON_NEWMSG,true);
		element.addElement(myContactLine);
		myContactLine = new IconStringElement(Theme.noconnection,L.LABEL_ICON_CONN,false);
		element.addElement(myContactLine);
		element.addElement(new ListEnding(this,false));
		
		element.addElement(new Spacer(5,true));
		
		backgroundList.addElement(element);
		
		commandBar = new CommandBar(this);
		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
		
		// Retained only when memory allows, the same flag sendEvent uses to choose between
		// animated and direct removal.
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
		case 8:
		}
	}
	
}
