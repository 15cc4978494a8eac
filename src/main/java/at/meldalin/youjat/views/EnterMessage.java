/*
 * Composes a text message for one receiver: a text input, plus a row of sixteen smileys when the
 * session's fs_smileys status is non-zero. Key codes arrive in sendEvent. There they send the text
 * as a NewMessageRequest, cancel, insert the focused smiley's text code at the cursor or pass a
 * delete to the input, and relabel the middle command when focus moves. With
 * Configuration.config.lowmemory set, the view is removed at once instead of through
 * hideAnimation, and setVisible skips showAnimation. When fs_smileys is below 2, picking a smiley
 * opens a premium popup instead, which popupPressed answers.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.TextComponents.TextInput;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.framework.gui.data.PositionAnimation;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.Button;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.EnterMessageElement;
import at.meldalin.youjat.elements.PlainImage;
import at.meldalin.youjat.elements.Smiley;
import at.meldalin.youjat.net.requests.NewMessageRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;

public class EnterMessage extends YouJatView implements Popup.PopupListener {
	
	/**
	 * The second argument is true when the stored auto_native_textbox_enabled setting is exactly
	 * "true" or the device has a touch screen; the constructor and event 1000 evaluate the same
	 * condition again.
	 */
	private EnterMessageElement	messageInput = new EnterMessageElement(140, ((CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"))||(GUIManager.getInstance().hasTouchScreen())));
	private ListElement	messageContainer;
	private ListElement smileyList;
	private int receiverId;
	
	private PositionAnimation	showAnimation;
	private PositionAnimation	hideAnimation;
	
	/**
	 * Holds only the premium popup opened from case -5; popupPressed removes it, so it must be set
	 * before that callback fires.
	 */
	private Popup popup;
	/** picture attached to the message, and the button that adds it */
	private byte[] attachment;
	private Button addPicButton;
	
	public EnterMessage (int receiverId) {
		this.receiverId = receiverId;
		
		
		// Nesting is this.list, then list, then messageContainer holding messageInput and, when
		// smileys are enabled, smileyContainer.
		ListElement list = new ListElement(4, 0, 0,0, 3, false, false, 0, this);
		messageContainer = new ListElement(3, 0, 0,0, 2, false, false, 0, this);
		messageContainer.addElement(messageInput);
		
		// fs_smileys 0 hides the smiley row entirely; a non-zero value below 2 shows it but every
		// pick opens the premium popup; 2 or more lets picks insert text.
		if(SessionManager.clientstatus.fs_smileys != 0) {
			smileyList = new ListElement(4, 0, 0,0, 2, true, false, 0, this);
			smileyList.showScrollbar(false);
			
			Smiley s;
			 
			(s = new Smiley(Theme.smiley1, Theme.smileyg1)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley2, Theme.smileyg2)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley3, Theme.smileyg3)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley4, Theme.smileyg4)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley5, Theme.smileyg5)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley6, Theme.smileyg6)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley7, Theme.smileyg7)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley8, Theme.smileyg8)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley9, Theme.smileyg9)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley10, Theme.smileyg10)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley11, Theme.smileyg11)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley12, Theme.smileyg12)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley13, Theme.smileyg13)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley14, Theme.smileyg14)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley15, Theme.smileyg15)).setActionlistener(this);
			smileyList.addElement(s);
			(s = new Smiley(Theme.smiley16, Theme.smileyg16)).setActionlistener(this);
			smileyList.addElement(s);
			
			// smiley row framed by a left and a right arrow
			ListElement smileyContainer = new ListElement(1, Theme.smiley1.getHeight() + Theme.spacer * 4, 0,0, 2, true, false, 0, this);
			
			smileyContainer.addElement(new PlainImage(1, 9, 0,0, null, Theme.pfeil_links_klein, true, true));
			smileyContainer.addElement(smileyList);
			smileyContainer.addElement(new PlainImage(1, 9, 0,0, null, Theme.pfeil_recht_klein, true, true));
			
			messageContainer.addElement(smileyContainer);
		}
	    this.list.addElement(list);
	    list.addElement(messageContainer);
		
		
		
		// The show animation is an EnterMessageExitAnimation and the hide animation an
		// EnterMessageEnterAnimation; only the hide one carries the remove listener.
		showAnimation = new EnterMessageExitAnimation(this);
		showAnimation.setAnimationTimeInMs(600);
		
		hideAnimation = new EnterMessageEnterAnimation(this);
		hideAnimation.setAnimationTimeInMs(600);
		hideAnimation.setRemoveListener(new EnterMessageRemoveListener(this));   

		commandBar = new CommandBar(this);
		
		commandBar.setLeftText(L.CMD_SEND);
		messageInput.setNativTextboxName(L.MSG_ENTERMSG);

		
		
		 // Same condition as the messageInput initialiser: with a native textbox the middle
		 // command reads write, otherwise delete.
		 if(((CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"))||(GUIManager.getInstance().hasTouchScreen()))) { 
			 messageInput.activateNativeTextbox();
			 commandBar.setMiddleText(L.CMD_WRITE);
		 } else commandBar.setMiddleText(L.CMD_DELETE);
		
		 
		commandBar.setRightText(L.CMD_CANCEL);

		setCommandBar(commandBar);
		setRetained(true);
	}
	
	
	
	/**
	 * Only a change to visible does anything; hiding leaves the container as it is.
	 */
	public void setVisible(boolean visible) {
		if(visible) {
			if (!Configuration.config.lowmemory) 
				messageContainer.addAnimation(showAnimation);
		}
	}

	public void sendEvent(int eventCode) {
		switch(eventCode) {
			// Case -7 discards the text: the view is removed directly in low-memory mode,
			// otherwise hideAnimation is started.
			case -7:
				if(Configuration.config.lowmemory) this.removeView();
				else messageContainer.addAnimation(hideAnimation);
				return;
			case -6:
				// Whitespace-only text counts as empty and shows INF_NOMSG, but a non-empty
				// message is sent untrimmed, e.g. " hi " goes out with its spaces.
				if(messageInput.getText().trim().length() > 0) {
					if(Configuration.config.lowmemory) this.removeView();
					else messageContainer.addAnimation(hideAnimation);
					// The view is hidden or removed before the request is queued, and the text is
					// read from messageInput after that step.
					ApplicationService.sendControlledRequests(new NewMessageRequest(receiverId, messageInput.getText()));
				}
				else {
					YouJat.viewManager.addView(new Popup(L.INF_NOMSG, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
				}
				return;
			case -5:
				if(GUIManager.getInstance().getFocusElement() instanceof Smiley) {
					if(SessionManager.clientstatus.fs_smileys < 2) {
						YouJat.viewManager.addView(popup = new Popup(L.POP_ISPREMIUM, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, Constants.POP_PREMIUM, this));
					} else {
						String smileyCode = null;
						// smileyList holds only Smiley elements, so indexOf gives 0 to 15 in
						// insertion order; any other index leaves smileyCode null and nothing is
						// inserted.
						switch(smileyList.indexOf(GUIManager.getInstance().getFocusElement())) {
							case 0: smileyCode = " :-) "; break;
							case 1: smileyCode = " :-( "; break;
							case 2: smileyCode = " :-D "; break;
							case 3: smileyCode = " 8-) "; break;
							case 4: smileyCode = " :-O "; break;
							case 5: smileyCode = " ;-) "; break;
							case 6: smileyCode = " :-[ "; break;
							case 7: smileyCode = " :-| "; break;
							case 8: smileyCode = " D-: "; break;
							case 9: smileyCode = " :-* "; break;
							case 10: smileyCode = " :-P "; break;
							case 11: smileyCode = " O.o "; break;
							case 12: smileyCode = " -.- "; break;
							case 13: smileyCode = " <.< "; break;
							case 14: smileyCode = " :-X "; break;
							case 15: smileyCode = " ]:D "; break;
						}
						if(smileyCode != null) {
							// Splices the code in at the cursor: text "hi", cursor 2 and index 0
							// give "hi :-) "; the padding spaces separate the code from the
							// surrounding text.
							messageInput.setText(messageInput.getText().substring(0, messageInput.getAbsoluteCursor()) + smileyCode + messageInput.getText().substring(messageInput.getAbsoluteCursor(), messageInput.getText().length()));
							messageInput.setFocus();
						}
					}						
				}

				else {
					 // pass the key event on to the input field
					 messageInput.doEvent(TextInput.COMMAND_DEL);
				}
				return;
			case 1000:
				// Case 1000 relabels the middle command from the focused element: write or delete
				// for the input, insert for a smiley; other elements leave it unchanged.
				if(GUIManager.getInstance().getFocusElement() instanceof EnterMessageElement) {
					if(((CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"))||(GUIManager.getInstance().hasTouchScreen()))) { 
						messageInput.activateNativeTextbox();
						commandBar.setMiddleText(L.CMD_WRITE);
					} else {
						commandBar.setMiddleText(L.CMD_DELETE);
					}
				} else if(GUIManager.getInstance().getFocusElement() instanceof Smiley){
					commandBar.setMiddleText(L.CMD_INSERT);
				}
				return;
		}
		
	}

	public void popupPressed(int popupId, int key) {
		// Only the premium popup lists this view as listener; -6 closes it and this view and opens
		// PaymentList, -7 closes only the popup, and other keys do nothing.
		if(key == -6) {
			popup.removeView();
			this.removeView();
			YouJat.viewManager.addView(new PaymentList());
		} else if(key == -7) {
			popup.removeView();
		}
	}

	// Zugriffe für die Bild-Listener
	static byte[] getAttachment(EnterMessage message) {
		return message.attachment;
	}

	static void setAttachment(EnterMessage message, byte[] attachment) {
		// Stores the caller's array itself, so later changes the caller makes to it show in the
		// attachment.
		message.attachment = attachment;
	}

	static Button getAddPicButton(EnterMessage message) {
		return message.addPicButton;
	}
}
