/*
 * Shows the help menu: a header, a title and four buttons for intro, icons, info and feedback,
 * with this view as their action listener. On -6 or -5, sendEvent reads the focused element from
 * GUIManager and pushes the matching help view, adding a slide-in animation unless the device is
 * low on memory. On -7 the menu is removed right away. Unlike the views it opens, it is never
 * marked retained.
 */
package at.meldalin.youjat.views.help;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.Button;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

public class HelpHome extends YouJatView{
	
	/**
	 * Kept as fields so that sendEvent can match the focused element against them.
	 */
	private Button introButton,iconsButton,infoButton,feedbackButton;
	
	public HelpHome(){
		BackGroundList backgroundList = new BackGroundList(this);
		list.addElement(backgroundList);
		
		HeadPanel headpanel = new HeadPanel();
		backgroundList.addElement(headpanel);
		
		StringElement string = new StringElement();
		backgroundList.addElement(string);
		string.setFont(GUIManager.boldlarge);
		string.setText("  "+L.OPT_HELP);
		
		introButton = new Button(null,null,null,L.MENU_INTRO,null,true,-1);
		iconsButton = new Button(null,null,null,L.MENU_ICONS,null,true,-1);
		infoButton = new Button(null,null,null,L.MENU_INFO,null,true,-1);
		feedbackButton = new Button(null,null,null,L.MENU_FEEDBACK,null,true,-1);
		
		// Intro, icons and info form one rounded block: round top edges on the first, sharp edges
		// in the middle and round bottom edges on the last; feedback stands apart after a spacer.
		introButton.setTopRoundEdges(true);
		
		iconsButton.setSharpEdges(true);
		
		infoButton.setBottomRoundEdges(true);
		
		list.addElement(new Spacer(10));
		list.addElement(introButton);
		list.addElement(iconsButton);
		list.addElement(infoButton);
		list.addElement(new Spacer(5));
		list.addElement(feedbackButton);
		
		introButton.setActionlistener(this);
		iconsButton.setActionlistener(this);
		infoButton.setActionlistener(this);
		feedbackButton.setActionlistener(this);
		
		commandBar = new CommandBar(this);
		commandBar.setLeftText(L.CMD_SELECT);
		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
	}
	
	public void setVisible(boolean display){
	}

	public void sendEvent(int event){
		switch(event){
		case -7:
			removeView();
			break;
		case -6:
		case -5:
			// If the focus is on none of the four buttons, nothing happens.
			Element element = GUIManager.getInstance().getFocusElement();
			if(element.equals(introButton)){
				Intro intro = new Intro();
				// The view is added before its animation is attached; the low-memory check mirrors
				// the subviews' own animated or direct removal.
				YouJat.viewManager.addView(intro);
				if(!Configuration.config.lowmemory)intro.addAnimation(new ViewSlide(true,true));
			}else if(element.equals(iconsButton)){
				Icons icons = new Icons();
				YouJat.viewManager.addView(icons);
				if(!Configuration.config.lowmemory)icons.addAnimation(new ViewSlide(true,true));
			}else if(element.equals(infoButton)){
				Info info = new Info();
				YouJat.viewManager.addView(info);
				if(!Configuration.config.lowmemory)info.addAnimation(new ViewSlide(true,true));
			}else if(element.equals(feedbackButton)){
				Feedback feedback = new Feedback();
				YouJat.viewManager.addView(feedback);
				if(!Configuration.config.lowmemory)feedback.addAnimation(new ViewSlide(true,true));
			}
			break;
		}
	}
	
}
