/*
 * Screen that searches jatters by text and invites the ones the user ticks, either into a new jat
 * or into the existing jat jatId when editing. Searching with at least three characters opens a
 * loading popup, and the popup's slide-in animation sends the request through SearchStarter. The
 * result arrives in showFoundJatter, which rebuilds the list and the parallel jatterIds vector.
 * Ticking adds or removes the ID at the focused index in selectedIds. Inviting sends a create or
 * change request whose status arrives in dataStatus.
 */
package at.meldalin.youjat.views.createjat;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextInput;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.ABCList;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.ButtonInput;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.OptionButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.ResponseJatter;
import at.meldalin.youjat.net.requests.ChangeJatter2JatRequest;
import at.meldalin.youjat.net.requests.CreateJatRequest;
import at.meldalin.youjat.net.requests.SearchJatterRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.LoadingPopup;
import at.meldalin.youjat.views.LoadingPopup.LoadingListener;
import at.meldalin.youjat.views.Popup;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Vector;

public class InviteSearch extends YouJatView implements SyncDataStatus, SearchJatterRequest.FoundListener, LoadingListener {

	private ButtonInput searchInput;

	private LoadingPopup loadingPopup;

	/**
	 * The first argument is 1 on displays 240 px high or less and 4 otherwise. The second adds one
	 * small-font line, three lines of the regular font (small resolution) or the bold font, and 12
	 * or 4 spacer units depending on highDisplay.
	 */
	private ABCList jatterList = new ABCList(YouJat.guiManager.displayHeight <= 240 ? 1 : 4, Theme.fontSmall.getHeight() + 3 * (Theme.smallResolution ? Theme.font : Theme.fontBold).getHeight() + (Theme.highDisplay ? 12 * Theme.spacer : 4 * Theme.spacer), 0, 0, 2, false, true, -1, this);

	private boolean editing;

	private int jatId;
	/**
	 * IDs of ticked jatters as Integer objects; null until a search returns at least one jatter,
	 * and replaced by an empty vector on each such result.
	 */
	private Vector selectedIds;

	/**
	 * IDs in the same order as the OptionButtons in jatterList, so a list focus index is also an
	 * index into this vector.
	 */
	private Vector jatterIds;


	public InviteSearch(boolean editing, int jatId) {
		this.editing = editing;
		this.jatId = jatId;
		final BackGroundList backGroundList = new BackGroundList(this);
		list.addElement(backGroundList);
		backGroundList.addElement(new HeadPanel());
		backGroundList.addElement(new Spacer(3));
		backGroundList.addElement(new StringElement(L.INVITE_SEARCHTITLE, GUIManager.boldmedium.getHeight() > 25 ? GUIManager.boldsmall : GUIManager.boldmedium, 0));
		backGroundList.addElement(new Spacer(4));
		// Native text box use follows the auto_native_textbox_enabled config value; the same value
		// picks the middle command text here and again on every focus change.
		searchInput = new ButtonInput(null, null, null, "", true, false, -1, 20, CommonRMS.readconfig("auto_native_textbox_enabled").equals("true") ? true : false);
		backGroundList.addElement(searchInput);
		backGroundList.addElement(new Spacer(22));
		backGroundList.addElement(jatterList);
		backGroundList.addElement(new Spacer(22, true));
		commandBar.setLeftText(L.CMD_SEARCH);
		if (!CommonRMS.readconfig("auto_native_textbox_enabled").equals("true")) {
			commandBar.setMiddleText(L.CMD_DELETE);
		} else {
			commandBar.setMiddleText(L.CMD_WRITE);
		}
		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
	}

	public void setVisible(boolean visible) {

	}

	/**
	 * Handles the key and focus events of this view: cancel, search or invite,
	 * select or edit, and command bar updates on focus change.
	 * 
	 * @param event event code delivered by the GUI engine
	 */
	public void sendEvent(int event) {
		final Element element = GUIManager.getInstance().getFocusElement();
		switch (event) {
		// -7 closes this view with a reverse slide.
		case -7:
			YouJat.viewManager.removeViewWithAnimation(this, new ViewSlide(false, false), new ViewSlide(false, true));
			break;
		case -6:

			if (element instanceof ButtonInput) {
				// A query shorter than three characters, for example "ab", only shows a hint popup
				// and sends nothing.
				if (searchInput.getText().length() < 3) {
					YouJat.viewManager.addView(new Popup(L.INVITE_SEARCHSHORT, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
				} else {
					loadingPopup = new LoadingPopup(L.INVITE_SEARCHLOADING, null, this, true);
					ViewSlide anim = new ViewSlide(true, true);
					// The search is not sent here; SearchStarter sends it when this animation
					// reports removal, so the request starts after the loading popup has slid in.
					anim.setRemoveListener(new SearchStarter(this));
					YouJat.viewManager.addViewWithAnimation(loadingPopup, anim, new ViewSlide(true, false));
				}
			} else {
				// With focus on a list entry, inviting needs a finished search (selectedIds
				// non-null) and at least one ticked jatter.
				if (selectedIds != null) {
					if (selectedIds.size() > 0) {
						loadingPopup = new LoadingPopup(L.INF_CHECK_INV, this);
						YouJat.viewManager.addView(loadingPopup);
						// Editing adds the selection to jat jatId; otherwise a new jat is created
						// from the selected IDs.
						if (editing) {
							ApplicationService.sendControlledRequests(new ChangeJatter2JatRequest(3, jatId, selectedIds, null, false, this));
						} else {
							ApplicationService.sendControlledRequests(new CreateJatRequest(selectedIds, null, 3));
						}
					} else {
						YouJat.viewManager.addView(new Popup(L.POP_NOSELECT_CONTACT, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
					}
				}
			}
			break;
		case -5:

			if (element instanceof ButtonInput) {
				searchInput.doEvent(TextInput.COMMAND_DEL);
			} else if (element instanceof OptionButton) {
				// isMarked is read before any change is made here, so an unmarked button adds its
				// ID and a marked one removes it. For example, the third entry maps to jatterIds
				// element 2.
				Integer number = (Integer) jatterIds.elementAt(jatterList.getFocusindex());
				if (!((OptionButton) element).isMarked()) {
					selectedIds.addElement(number);
				} else {
					selectedIds.removeElement(number);
				}
			}

			break;
		// 1000 sets the command texts for the new focus: search texts for the input field, invite
		// and select for list entries.
		case 1000:
			if (element instanceof ButtonInput) {
				commandBar.setLeftText(L.CMD_SEARCH);
				if (!CommonRMS.readconfig("auto_native_textbox_enabled").equals("true")) {
					commandBar.setMiddleText(L.CMD_DELETE);
				} else {
					commandBar.setMiddleText(L.CMD_WRITE);
				}
			} else {
				commandBar.setLeftText(L.CMD_INVITE);
				commandBar.setMiddleText(L.CMD_SELECT);
			}
			break;

		}

	}

	/**
	 * Called with the result of a jatter search. Fills the list with one
	 * selectable entry per jatter, or a hint if nothing was found.
	 * 
	 * @param jatters found jatters, may be null
	 */
	public final void showFoundJatter(ResponseJatter[] jatters) {
		jatterList.removeAllElements();
		if (jatters == null || jatters.length == 0) {
			final StringElement infotext = new StringElement();
			infotext.setFont(GUIManager.boldmedium);
			infotext.setText(L.INVITE_SEARCHNOJATTER);
			jatterList.addElement(infotext);
		} else {
			// Both vectors are rebuilt together, so ticks from an earlier search are dropped; a
			// null or empty result leaves them as they were.
			jatterIds = new Vector(jatters.length);
			selectedIds = new Vector(5, 2);
			for (int i = 0; i < jatters.length; i++) {
				jatterList.addElement(new OptionButton(jatters[i].name, jatters[i].text));
				jatterIds.addElement(new Integer(jatters[i].ID));
			}
			jatterList.setFocusToFirstElement();
			jatterList.reInitSize();
		}
		// Slides the loading popup out once the list has been rebuilt.
		if (loadingPopup != null) {
			YouJat.viewManager.removeViewWithAnimation(loadingPopup, new ViewSlide(true, false), new ViewSlide(true, true));
		}
	}

	public void cancelLoading() {
		loadingPopup.removeView();
		// Removes the popup, cancels pending requests of types 1028 and 1031, then shows the
		// no-result hint in the list.
		YouJat.netHandler.cancelRequestByType(1028);
		YouJat.netHandler.cancelRequestByType(1031);
		showFoundJatter(null);

	}

	/**
	 * The status value is not inspected; any report closes both the loading popup and this view.
	 */
	public void dataStatus(int status) {
		loadingPopup.removeView();
		removeView();
	}

	/**
	 * Static accessor so SearchStarter, in the same package, can read the typed search text.
	 */
	static ButtonInput getSearchInput(InviteSearch search) {
		return search.searchInput;
	}

}
