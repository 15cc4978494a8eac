package at.meldalin.youjat.views;

/**
 * Gets the id given to the Popup and the event that was pressed. The popup stays open until the
 * implementation removes it.
 */
public interface Popup$PopupListener {
	public void popupPressed(int popupId, int event);
}
