package at.meldalin.youjat.model;

import java.util.Vector;

/**
 * Callbacks through which a Jat pushes message-list changes to its view and asks whether that view
 * is visible.
 */
public interface JatMessageListener {
	
	void addNewMessages(Vector newMessages);
	void addOldMessages(Vector newOldjatElements);
	void noMoreMessages();
	void deleteAllMessages();
	boolean isVisible();
	void addNewNAC(NAC nac);

}
