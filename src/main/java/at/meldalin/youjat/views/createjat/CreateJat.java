package at.meldalin.youjat.views.createjat;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextInput;
import at.meldalin.framework.debug.Debug;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.ABCList;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.ContextMenuJatter;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.OptionButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.elements.TextAreaJat;
import at.meldalin.youjat.elements.Tour123Element;
import at.meldalin.youjat.model.PhoneContact;
import at.meldalin.youjat.net.requests.ChangeJatter2JatRequest;
import at.meldalin.youjat.net.requests.CreateJatRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.LoadingPopup;
import at.meldalin.youjat.views.LoadingPopup.LoadingListener;
import at.meldalin.youjat.views.ManyMSISDNs;
import at.meldalin.youjat.views.ManyMSISDNs.ManyMSISDNListener;
import at.meldalin.youjat.views.Popup;
import at.meldalin.youjat.views.Popup.PopupListener;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements a view to create a new jat.
 */
public class CreateJat extends YouJatView implements Constants, SyncDataStatus, LoadingListener, ManyMSISDNListener, PopupListener {

	/** Constant for state. Content loaded. */
	private static final int LOADED = 1;
	/** Constant for state. Content displayed. */
	private static final int CHOOSE = 2;
	/** Constant for state. Review content displayed. */
	private static final int REVIEW = 3;

	/** Field for state. */
	private int state = 0;

	/** Field for list of contacts, consisting of PhoneContact elements. */
	private Vector contacts;

	/** Field for list of names, consisting of String elements. */
	private Vector chosenNames;
	/** Field for list of contacts, consisting of PhoneContact elements. */
	private Vector chosenContacts;

	/** Field for background list. */
	private BackGroundList backGroundList = new BackGroundList(this);
	/** Field for a tour element. */
	private Tour123Element tourElement = new Tour123Element(L.TTL_NEW_JAT_STEP1, L.TTL_NEW_JAT_STEP2, L.TTL_NEW_JAT_STEP3);
	/** Field for a head spacer. */
	private Spacer headSpacer;

	/**
	 * Only created when the review screen is built.
	 */
	private Spacer footerSpacer;

	/** Field for abc list. */
	private ABCList abcList;

	/** Field for a context menu. */
	private ContextMenuJatter contextMenu;

	/** Field for a text area where the user may write a greeting. */
	private TextAreaJat textArea;

	/**
	 * Field for an option button. Used to save the button that caused the latest user action.
	 */
	private OptionButton focusedButton;

	/** Field for PopopView. */
	private Popup warningPopup, permissionPopup;

	/** Field for Loading popup. */
	private LoadingPopup loadingPopup = new LoadingPopup(L.INF_OPEN_CONTACTS, this);

	/** Field for aborted. */
	private volatile boolean aborted = false;

	/* Field for standalone. */
	private boolean standalone;

	/** Field for jatId. */
	private int jatId;

	/** Constructor. */
	public CreateJat(boolean standalone, int jatId) {
		this.standalone = standalone;
		this.jatId = jatId;
		commandBar = new CommandBar(this);
		setCommandBar(commandBar);
		tourElement.setScrollable(false);
		// Starts with a count of 0, matching the empty chosenNames list.
		contextMenu = new ContextMenuJatter("0 " + L.CTX_NR_CHOSEN_JATTER, "", Theme.user_s);
		chosenNames = new Vector();
		chosenContacts = new Vector();
		contacts = new Vector();

		// Only a non-standalone view is retained, and only when memory is not low.
		if (!standalone) {
			if (!Configuration.config.lowmemory) {
				setRetained(true);
			}
		}
	}

	/**
	 * @param numberEntry asks for the newer number entry; this view always chooses from the phone
	 *            book
	 */
	public CreateJat(boolean standalone, int jatId, boolean numberEntry) {
		this(standalone, jatId);
	}

	/** Shows the view, which starts reading the contacts. */
	public void startLoading() {
		YouJat.viewManager.addView(this);
	}

	public void setVisible(boolean visible) {
		// State 0 means nothing has been loaded yet, so contact loading starts only the first time
		// the view becomes visible.
		if (visible && (state == 0)) {// initial load display loading view
			state = LOADED;
			startContactLoading();
		}
	}

	public void sendEvent(int e) {
		switch (e) {
		case -6:
			switch (state) {
			case CHOOSE:
				// Popup 506 has no case of its own in popupPressed; answering it only removes the
				// popup.
				if (chosenContacts.size() == 0) {
					YouJat.viewManager.addView(warningPopup = new Popup(L.POP_NOSELECT_CONTACT, Theme.fehler_w, null, null, L.CMD_OK, POP_NOSELECT, this));
				} else {
					state = REVIEW;
					// The review screen replaces the list content, but abcList and the chosen
					// lists are kept, so going back restores the marks.
					backGroundList.removeAllElements();
					tourElement.setStatus(2);
					headSpacer = new Spacer(Theme.highDisplay ? Theme.spacer * 6 : 2 * Theme.spacer);
					headSpacer.setScrollable(false);
					footerSpacer = new Spacer(2, 7, 0, 7);
					StringElement stringElement = new StringElement();
					stringElement.setText(L.INF_INV_PART1 + contextMenu.getNames() + " " + L.INF_INV_PART2);
					backGroundList.addElement(new HeadPanel());
					backGroundList.addElement(headSpacer);
					backGroundList.addElement(tourElement);
					backGroundList.addElement(stringElement);
					backGroundList.addElement(footerSpacer);
					textArea = new TextAreaJat(this, (CommonRMS.readconfig("auto_native_textbox_enabled")).equals("true"));
					backGroundList.addElement(textArea);
					// The length limit is set before the default invitation text is placed.
					textArea.setMaxLength(120);
					textArea.setText(L.INVITATIONTEXT);
					commandBar.setLeftText(L.CMD_NEXT);
					if ((CommonRMS.readconfig("auto_native_textbox_enabled")).equals("true")) {
						commandBar.setMiddleText(L.CMD_WRITE);
					} else {
						commandBar.setMiddleText(L.CMD_DELETE);
					}
					commandBar.setRightText(L.CMD_BACK);
					textArea.setFocus();
				}
				break;

			case REVIEW:
				YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.INF_CHECK_INV, this));

				// Only the standalone request gets this view as its listener, along with jatId.
				if (standalone) {
					ApplicationService.sendControlledRequests(new ChangeJatter2JatRequest(1, jatId, null, chosenContacts, textArea
							.getText(), this));
				} else {
					ApplicationService.sendControlledRequests(new CreateJatRequest(chosenContacts, textArea.getText()));
				}
				break;

			}
			break;
		case -7:
			switch (state) {
			case CHOOSE:
				if (standalone) {
					removeView();
				} else {
					// A non-standalone view returns to the home view with a slide.
					addshowHomeAnimation(new ViewSlide(false, false));
				}
				break;
			case REVIEW:
				// Rebuilds the choose screen from the kept abcList and chosen contacts.
				buildContactList();
				break;
			}
			break;
		case -5:
			switch (state) {
			case REVIEW:
				textArea.doEvent(TextInput.COMMAND_DEL);
				break;
			case CHOOSE:
				// Only an OptionButton focus is acted on; anything else is ignored.
				if (YouJat.guiManager.getFocusElement() instanceof OptionButton) {
					focusedButton = (OptionButton) YouJat.guiManager.getFocusElement();
					// option button chosen, check if contact has single or multiple numbers
					if (!focusedButton.isMarked()) {
						// chose button
						int focusindex = abcList.getFocusindex();
						PhoneContact contact = (PhoneContact) (contacts.elementAt(focusindex));
						if (contact.MSISDNs.size() == 1) {
							// single number
							addChosenName(focusedButton.getOptionText());
							chosenContacts.addElement(contact);
							updateChosenLabel();
						} else {
							// multiple numbers
							focusedButton.setMarked(false);
							YouJat.viewManager.addView(new ManyMSISDNs(contact.MSISDNs, this, focusindex));
						}
					} else {
						// unchoose button
						String removeOption = focusedButton.getOptionText();
						// Only the first equal name is removed, so duplicate names lose one entry
						// each.
						chosenNames.removeElement(removeOption);
						PhoneContact contact = (PhoneContact) contacts.elementAt(abcList.getFocusindex());
						chosenContacts.removeElement(contact);
						if (contact.MSISDNs.size() > 1) {
							// Puts back the number-count label that replaced the number chosen in
							// ManyMSISDNs.
							focusedButton.setPhoneNumber(contact.MSISDNs.size() + L.LABEL_MANYMSISDN);
						}
						updateChosenLabel();
					}
				} else {
					System.out.println("No valid jat/button chosen, ignoring action");
				}

				break;
			}
			break;
		}
	}

	/**
	 * Collects all Strings of the obtained adressbook. Sticks each of them in an OptionButton and puts the buttons into a BackGroundList.
	 * Displays this list after the finish of the processing.
	 */
	private final void buildContactList() {
		state = CHOOSE;
		// The list is inserted only once, so coming back from review does not add it twice.
		if (!list.contains(backGroundList)) {
			list.insertElementAt(backGroundList, 0);
		}
		backGroundList.removeAllElements();
		tourElement.setStatus(1);

		headSpacer = new Spacer(Theme.highDisplay ? Theme.spacer * 6 : 2 * Theme.spacer);
		headSpacer.setScrollable(false);

		backGroundList.addElement(new HeadPanel());
		backGroundList.addElement(headSpacer);
		backGroundList.addElement(tourElement);
		backGroundList.addElement(new Spacer(Theme.highDisplay ? Theme.spacer * 6 : 2 * Theme.spacer));
		// Buttons are built only once, so their marks survive a round trip through review.
		if (abcList == null) {
			abcList = new ABCList(this);
			abcList.showScrollbar(false);
			Enumeration enumeration = contacts.elements();
			while (enumeration.hasMoreElements()) {
				try {
					PhoneContact contact = (PhoneContact) enumeration.nextElement();
					// A contact without a primary number shows its number count, for example 3 +
					// LABEL_MANYMSISDN.
					abcList.addElement(new OptionButton(contact.name, contact.primaryMSISDN == null ? contact.MSISDNs.size()
							+ L.LABEL_MANYMSISDN : contact.primaryMSISDN));
				} catch (Exception e) {
					Debug.appenderror(" abc " + e.toString());
					e.printStackTrace();
				}
			}
		}
		backGroundList.addElement(abcList);
		// The scrollbar is hidden while the buttons are added and shown once the list is complete.
		abcList.showScrollbar(true);
		abcList.setFocusToFirstElement();
		backGroundList.addElement(new Spacer((4 * Theme.spacer) + Theme.pfeilu_orange.getHeight()));
		backGroundList.addElement(contextMenu);
		backGroundList.addElement(new Spacer((2 * Theme.spacer)));
		commandBar.setLeftText(L.CMD_NEXT);
		commandBar.setMiddleText(L.CMD_SELECT);
		commandBar.setRightText(L.CMD_CANCEL);

	}

	/**
	 * Adds a name to the chosenNames vector, inserting it at its position in alphabetical ordering.
	 */
	private final void addChosenName(String name) {
		// Counts the names that sort strictly before the new one, using case-sensitive
		// String.compareTo, so the new name goes ahead of equal names. For example, inserting
		// "Bob" into [Anna, Carl] gives index 1.
		int index = 0;
		Enumeration enumeration = chosenNames.elements();
		while (enumeration.hasMoreElements()) {
			String nextName = (String) enumeration.nextElement();
			if (nextName.compareTo(name) < 0) {
				index++;
			}
		}
		chosenNames.insertElementAt(name, index);
	}

	/**
	 * Updates the context menu label according to the current chosen contacts.
	 */
	private final void updateChosenLabel() {
		contextMenu.setText(chosenNames.size() + " " + L.CTX_NR_CHOSEN_JATTER);
		String names = "";
		int i = 0;
		Enumeration enumeration = chosenNames.elements();
		while (enumeration.hasMoreElements()) {
			// Joins the names as, for example, [A, B, C] -> "A, B" + L.and + "C", with no spaces
			// added around L.and. A single name stands alone.
			if (i == 0) {
				names = names + enumeration.nextElement();
			} else {
				if (i != (chosenNames.size() - 1)) {
					names = names + ", " + enumeration.nextElement();
				} else {
					names = names + L.and + enumeration.nextElement();
				}
			}
			i++;
		}
		contextMenu.setNames(names);
	}

	/**
	 * Shows the loading popup and starts reading the contacts, after the popup's slide animation unless memory is low.
	 */
	private final void startContactLoading() {
		YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.INF_OPEN_CONTACTS, L.INF_OPEN_CONTACTS_TIPP1, this, true));
		// With low memory there is no slide, so reading starts at once. Otherwise
		// CreateJatRemoveListener starts it when the slide is removed.
		if (!Configuration.config.lowmemory) {
			ViewSlide animation = new ViewSlide(true, true);
			animation.setRemoveListener(new CreateJatRemoveListener(this));
			loadingPopup.addAnimation(animation);
		} else {
			launchContactReader();
		}
	}

	/**
	 * Start the thread to read the user's phonebook.
	 */
	private final void launchContactReader() {
		// Contacts are read on a separate thread, not the caller's.
		new ContactReaderThread(this).start();
	}

	public void popupPressed(int popupID, int softButtonPressed) {
		if (permissionPopup != null) {
			permissionPopup.removeView();
			permissionPopup = null;
		} else {
			warningPopup.removeView();
		}
		switch (popupID) {
		// 513 is the permission popup from ContactReaderThread. Answer -6 or -5 retries the
		// loading, and -7 closes this view.
		case POP_ALLOW_INFO:
			if (softButtonPressed == -6 || softButtonPressed == -5) {
				startContactLoading();
			} else if (softButtonPressed == -7) {
				removeView();
			}
			break;
		}
	}

	/**
	 * Called from ManyMSISDNs with the index passed in sendEvent. The chosen number becomes the
	 * contact's primary number and its button label.
	 */
	public void chooseMSISDN(int index, String msisdn) {
		PhoneContact contact = (PhoneContact) contacts.elementAt(index);
		contact.primaryMSISDN = msisdn;
		OptionButton button = (OptionButton) abcList.elementAt(index);
		button.setPhoneNumber(contact.primaryMSISDN);
		chosenContacts.addElement(contact);
		addChosenName(contact.name);
		updateChosenLabel();
	}

	/**
	 * Restores the number-count label and leaves the button unmarked, so nothing is added.
	 */
	public void cancelContact(int index) {
		OptionButton button = (OptionButton) abcList.elementAt(index);
		PhoneContact contact = (PhoneContact) contacts.elementAt(index);
		button.setPhoneNumber(contact.MSISDNs.size() + L.LABEL_MANYMSISDN);
		button.setMarked(false);
	}

	public void cancelLoading() {
		// Sets both the service-wide flag and this view's flag. ContactReaderThread resets the
		// service-wide one before each read but checks this one.
		ApplicationService.aborted = true;
		aborted = true;
		loadingPopup.removeView();
		removeView();
		addshowHomeAnimation(new ViewSlide(false, false));
	}

	/**
	 * The status value is ignored; any report closes the popup and the view.
	 */
	public void dataStatus(int status) {
		loadingPopup.removeView();
		removeView();

	}

	/** Starts the contact reader thread of the given view. */
	static void startContactReader(CreateJat jat) {
		// These static accessors give the helper classes in this package access to private
		// members. The setters return the popup so it can go straight into addView.
		jat.launchContactReader();
	}

	/** Returns whether loading was aborted in the given view. */
	static boolean isAborted(CreateJat jat) {
		return jat.aborted;
	}

	/** Returns the contacts vector of the given view. */
	static Vector getContacts(CreateJat jat) {
		return jat.contacts;
	}

	/** Sets and returns the permission popup of the given view. */
	static Popup setPermissionPopup(CreateJat jat, Popup popup) {
		jat.permissionPopup = popup;
		return popup;
	}

	/** Builds the contact list of the given view. */
	static void showContactList(CreateJat jat) {
		jat.buildContactList();
	}

	/** Returns the loading popup of the given view. */
	static LoadingPopup getLoadingPopup(CreateJat jat) {
		return jat.loadingPopup;
	}

	/** Sets and returns the warning popup of the given view. */
	static Popup setWarningPopup(CreateJat jat, Popup popup) {
		jat.warningPopup = popup;
		return popup;
	}
}
