/*
 * Menu screen that offers four sources of jatters for a new or edited jat and opens the matching
 * next screen. The editing flag and jatId are handed unchanged to whichever screen is chosen, so
 * the later request either changes that jat or creates a new one.
 */
package at.meldalin.youjat.views.createjat;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.Button;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

/**
 * 
 * Lets the user choose where the jatters for the jat should come from.
 * 
 * Next screen depending on choice: <br>
 * 
 * 
 * Contacts -> {@link CreateJat} (list of phone book contacts) <br>
 * Online Jatter -> {@link InviteOnline} <br>
 * Search Jatter -> {@link InviteSearch} <br>
 * Enter number -> {@link CreateJat} (number entry)
 */
public class JatterSource extends YouJatView {

	/**
	 * Kept as fields so sendEvent can tell by equality which of the four buttons has focus.
	 */
	private Button contactsButton;
	private Button onlineButton;
	private Button searchButton;
	private Button numberButton;

	private int jatId;
	private boolean editing;

	public JatterSource(boolean editing, int jatId) {
		this.jatId = jatId;
		this.editing = editing;

		final BackGroundList backGroundList = new BackGroundList(this);
		list.addElement(backGroundList);
		backGroundList.addElement(new HeadPanel());
		backGroundList.addElement(new Spacer(3));
		StringElement selecttext = new StringElement();
		selecttext.setFont(GUIManager.boldmedium);
		selecttext.setText(L.SOURCE_TITLE);
		backGroundList.addElement(selecttext);
		backGroundList.addElement(new Spacer(4));
		contactsButton = new Button(null, null, null, L.SOURCE_CONTACTS, null, true, 0);
		backGroundList.addElement(contactsButton);
		backGroundList.addElement(new Spacer(3));
		onlineButton = new Button(null, null, null, L.SOURCE_ONLINEJATTER, null, true, 0);
		backGroundList.addElement(onlineButton);
		backGroundList.addElement(new Spacer(3));
		searchButton = new Button(null, null, null, L.SOURCE_SEARCHJATTER, null, true, 0);
		backGroundList.addElement(searchButton);
		backGroundList.addElement(new Spacer(3));
		numberButton = new Button(null, null, null, L.SOURCE_NUMBER, null, true, 0);
		backGroundList.addElement(numberButton);
		backGroundList.addElement(new Spacer(3));
		commandBar.setLeftText(L.CMD_SELECT);
		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);

	}

	public void setVisible(boolean visible) {

	}

	/**
	 * -7 closes this screen with a reverse slide; -6 and -5 both act on the focused button.
	 */
	public void sendEvent(int event) {
		switch (event) {
		case -7:
			YouJat.viewManager.removeViewWithAnimation(this, new ViewSlide(false, false), new ViewSlide(false, true));
			break;
		case -6:
		case -5:
			// An element that is none of the four buttons falls through every branch and nothing
			// happens.
			final Element element = GUIManager.getInstance().getFocusElement();
			if (element.equals(contactsButton)) {
				// Unlike the search and number branches, no view is added here; startLoading is
				// called instead, and ContactLoader adds a CreateJat once contacts are found.
				new CreateJat(editing, jatId, false).startLoading();
			} else if (element.equals(onlineButton)) {
				// The online list likewise is not added directly; requestOnlineJatter is called on
				// the new screen.
				new InviteOnline(editing, jatId).requestOnlineJatter();
			} else if (element.equals(searchButton)) {
				YouJat.viewManager.addViewWithAnimation(new InviteSearch(editing, jatId), new ViewSlide(true, true), new ViewSlide(true, false));
			} else if (element.equals(numberButton)) {
				// The third argument true selects number entry; the contacts branch passes false
				// for the phone-book list.
				YouJat.viewManager.addViewWithAnimation(new CreateJat(editing, jatId, true), new ViewSlide(true, true), new ViewSlide(true, false));
			}
			break;
		}
	}
}
