/*
 * Shows the introduction text: a bold title, then L.INTRO_TEXT wrapped to the display width with
 * one NGTextLine per line, framed by two ListEnding elements inside a scroll-paged ListElement.
 * The command bar carries only a cancel label. sendEvent reacts to -7 by sliding the view out, or
 * by removing it at once when Configuration.config.lowmemory is set.
 */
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

public class Intro extends YouJatView{
	
	public Intro(){
		BackGroundList backgroundList = new BackGroundList(this);
		list.addElement(backgroundList);
		
		HeadPanel headpanel = new HeadPanel();
		backgroundList.addElement(headpanel);
		
		ListElement titleelement = new ListElement(4,0,0,0,2,false,false,0,this);
		
		StringElement string;
		string = new StringElement();
		string.setFont(GUIManager.boldlarge);
		string.setText("  "+L.MENU_INTRO);
		titleelement.addElement(string);
		
		titleelement.addElement(new Spacer(5));

		// Integer division comes first: 240/100*5 gives 10 per side, so with a spacer of 5 the
		// text wraps at 240-15-20=205 pixels.
		int borderwidth = GUIManager.getInstance().displayWidth/100*5;
		Vector descVector = TextFormater.getLines(L.INTRO_TEXT,GUIManager.plainsmall,GUIManager.getInstance().displayWidth-Theme.spacer*3-(borderwidth*2));
		titleelement.addElement(new ListEnding(this,true));
		for(Enumeration e = descVector.elements();e.hasMoreElements();){
			titleelement.addElement(new NGTextLine(this,(String)e.nextElement(), Theme.buttonBorderColorUnfocused,false));
		}
		titleelement.addElement(new ListEnding(this,false));

		titleelement.addElement(new Spacer(5,true));
		titleelement.setScrollPage(true);
		backgroundList.addElement(titleelement);
		
		commandBar = new CommandBar(this);
		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
		
		// Retention follows the same low-memory flag that sendEvent uses to choose how the view is
		// removed.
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
