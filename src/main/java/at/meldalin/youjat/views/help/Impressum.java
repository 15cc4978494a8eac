package at.meldalin.youjat.views.help;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.ListEnding;
import at.meldalin.youjat.elements.NGTextLine;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;
import java.util.Vector;

public class Impressum extends YouJatView{
	
	public Impressum(){
		BackGroundList backgroundList = new BackGroundList(this);
		list.addElement(backgroundList);
		
		HeadPanel headpanel = new HeadPanel();
		backgroundList.addElement(headpanel);
		
		ListElement titleelement = new ListElement(4,0,0,0,2,false,false,0,this);
		
		StringElement string;
		string = new StringElement();
		string.setFont(GUIManager.boldlarge);
		string.setText("  "+L.MENU_IMPRESSUM);
		titleelement.addElement(string);
		
		titleelement.addElement(new Spacer(4));

		titleelement.addElement(new ListEnding(this,true));
		
		// The border is 5% of the width in 5-pixel steps after integer division, e.g. 320/100*5=15
		// per side.
		int borderwidth = GUIManager.getInstance().displayWidth/100*5;
		// Each string in the returned Vector becomes one NGTextLine; unlike the other help texts,
		// these pass true as the last argument.
		Vector descVector = TextFormater.getLines("\u00a92008-2010 \n Example Software Partners \n Sample Advisory Ltd.",GUIManager.plainsmall,GUIManager.getInstance().displayWidth-Theme.spacer*3-(borderwidth*2));
		for(Enumeration e = descVector.elements();e.hasMoreElements();){
			titleelement.addElement(new NGTextLine(this,(String)e.nextElement(), Theme.buttonBorderColorUnfocused,true));
		}
		titleelement.addElement(new ListEnding(this,false));
		
		titleelement.addElement(new Spacer(5,true));
		titleelement.setScrollPage(true);
		backgroundList.addElement(titleelement);
		
		// A second bottom spacer follows the framed block here, outside titleelement.
		backgroundList.addElement(new Spacer(5,true));
		
		commandBar = new CommandBar(this);
		commandBar.setRightText(L.CMD_BACK);
		setCommandBar(commandBar);
		
		// Not retained on low-memory devices, where closing removes the view outright.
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
		}
	}
	
}
