package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.PlainImage;
import at.meldalin.youjat.elements.PopupTextLine;
import at.meldalin.youjat.elements.TransparentList;
import at.meldalin.youjat.view.YouJatView;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Retained popup that shows an icon, wrapped text and up to three commands. With a listener,
 * events go to that listener with popupId; without one, the popup closes itself.
 */
public class Popup extends YouJatView {

	private Popup.PopupListener listener; //listener used to inform caller of the view for ending the view
	private int popupId; // if several popup used in one view, this is used to identify which popup sent the feedback
	
	public Popup(String text, Image icon, String leftText, String rightText, String middleText, int popupId, Popup.PopupListener listener){
		
		this.listener = listener;
		
		// TransparentGradientList for background
		ListElement backgroundList = new TransparentList(4, 0, 0, 0, 2, false, this);
				
		//Header for GradientList
		ListElement headList = new HeaderBarElement(4, 0, 0, 0, 2, false, this);
				
		//Create Panellist for picture and message
		ListElement messageList = new ScrollArrowElement(this, 4, 0, 0, 0, 2, false, true, 0, this);
				
		//Insert TransparentList in the view list
		list.addElement(backgroundList);
				
		//Insert spacer above head of popup
		backgroundList.addElement(new Spacer(2, 20, 0, 30));
				
		//Add list with image and text to transparent List
		backgroundList.addElement(headList);
				
		headList.addElement(new Spacer(5));
		// The icon must be non-null, because its height is read here.
		headList.addElement(new PlainImage(1, icon.getHeight(), 0, 0, this, icon, true, true));
		headList.addElement(new Spacer(5));
		headList.addElement(messageList);
		headList.addElement(new Spacer(20));
				
		//Set Scroll per Page and add lines
		messageList.setScrollPage(true);
		//Loop for adding lines
		Vector v = TextFormater.getLines(text, Theme.smallResolution ? Theme.font: Theme.fontBold,
				GUIManager.getInstance().displayWidth - 8*Theme.spacer);
		for (int i = 0; i < v.size(); i++) {
			PopupTextLine newText = new PopupTextLine((String)v.elementAt(i));
			messageList.addElement(newText);
		}
		
		//Adjust Plist depending on popup's length
		if (messageList.size()<3){
			//Add spacer before transparentList
			backgroundList.addElement(new Spacer(2, 40, 0, 0));
		}else{
			//Add spacer before transparentList
			backgroundList.addElement(new Spacer(2, 20, 0, 30));
		}
		
		commandBar = new CommandBar(this);
		// A null label leaves that command as CommandBar sets it.
		if (leftText != null) commandBar.setLeftText(leftText);
		if (rightText != null) commandBar.setRightText(rightText);
		if (middleText != null) commandBar.setMiddleText(middleText);
		
		setCommandBar(commandBar);

		this.popupId = popupId;
		
		setRetained(true);
	}
	
	public void setVisible(boolean b){}
	
	/**
	 * When a listener is set, the popup never removes itself, so the listener must close it. Other
	 * events are ignored.
	 */
	public void sendEvent(int event){
		switch(event){
		case -7:
			if( listener == null ){
				removeView();
			} else {
				listener.popupPressed(popupId, -7);
			}
			break;
			
		case -6:
			if( listener == null ){
				removeView();
			} else {
				listener.popupPressed(popupId, -6);
			}
			break;
			
		case -5:
			if( listener == null ){
				removeView();
			} else {
				listener.popupPressed(popupId, -5);
			}
			break;
		}
	}

	/**
	 * Gets the id given to the Popup and the event that was pressed. The popup stays open until the
	 * implementation removes it.
	 */
	public interface PopupListener {
		public void popupPressed(int popupId, int event);
	}
}
