/*
 * Shows a read-only card of a jatter's profile built from the constructor arguments, with a
 * thumbnail fetched in the background when a positive id is given and fs_contentprofile is
 * non-zero. The left command reports contentId through DenoteRequest, the middle command opens the
 * full picture or a premium question depending on fs_contentprofile, and popupPressed sends a yes
 * answer on to the payment list. ProfilePictureListener reaches the thumbnail through getThumb.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.PlainImage;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.elements.TransparentList;
import at.meldalin.youjat.net.requests.DenoteRequest;
import at.meldalin.youjat.net.requests.GetThumbRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

/**
 * Popup showing the profile of a jatter.
 */
public class ProfilePopup extends YouJatView implements Constants, Popup.PopupListener{

	/**
	 * Stays 0 unless the picture section is built, so the -5 branch does nothing without a
	 * picture.
	 */
	private int jatterId;
	private int contentId;
	private PlainImage thumb;
	private Popup popup;

	/**
	 * Creates the Popup to be displayed
	 * 
	 * @param nick
	 *            nickname
	 * @param age
	 *            age, 0 is shown as "-"
	 * @param gender
	 *            gender text
	 * @param text
	 *            about me text
	 * @param city
	 *            location
	 * @param country
	 *            country
	 * @param jatterId
	 *            id used for the picture, none if not positive
	 * @param contentId
	 *            id used when reporting
	 */
	public ProfilePopup(final String nick, int age, String gender,
			final String text, String city,String country,
			int jatterId,int contentId) {
		this.contentId = contentId;
		// mainlist holds spacers around innerlist, which holds the user icon and textlist;
		// textlist scrolls by page.
		final ListElement mainlist = new TransparentList(4,0,0,0,2,false,this);
		final ListElement innerlist = new GradientHeaderElement(4,0,0,0,2,false,this);
		final ListElement textlist = new ScrollArrowElement(this,4,
				0,0,0,2,false,true,0,this);
		mainlist.addElement(new Spacer(2, 20, 0, 30));
		mainlist.addElement(innerlist);

		innerlist.addElement(new Spacer(5));
		innerlist.addElement(new PlainImage(1,
				Theme.user_w.getHeight(),0,0,
				this, Theme.user_w,true,true));
		innerlist.addElement(new Spacer(5));
		innerlist.addElement(textlist);
		innerlist.addElement(new Spacer(20));
		textlist.setScrollPage(true);
		// The thumbnail starts as the dummy image, and the request is sent at once with a listener
		// bound to this popup.
		if(jatterId > 0 && SessionManager.clientstatus.fs_contentprofile != 0){
			this.jatterId = jatterId;
			textlist.addElement(new StringElement(L.PROFILE_PIC, GUIManager.boldmedium,16777215, Theme.spacer<<1));
			textlist.addElement(new Spacer(3));
			thumb = new PlainImage(1,
					Theme.dummy_profile.getHeight(),0,0,
					this, Theme.dummy_profile,true,false);
			thumb.setXBorder(Theme.spacer*6);
			textlist.addElement(thumb);
			YouJat.netHandler.sendRequest(new GetThumbRequest(jatterId,0, new ProfilePictureListener(this)));
			textlist.addElement(new Spacer(1));
			commandBar.setMiddleText(L.OPT_OPENPIC);
		}
		textlist.addElement(new StringElement(L.PROFILE_JATTER, GUIManager.boldmedium,16777215, Theme.spacer<<1));
		// For example, nick "jat1", age 0 and gender "f" give "jat1, -/f".
		textlist.addElement(new StringElement(
			nick+", "+((age==0)?"-":age+"")+"/"+gender,
			GUIManager.plainmedium,16777215, Theme.spacer<<2));
		if (text != null && text.length() > 0) {
			textlist.addElement(new StringElement(L.PROFILE_ABOUTME, GUIManager.boldmedium,16777215, Theme.spacer<<1));
			textlist.addElement(new StringElement(text, GUIManager.plainmedium,16777215, Theme.spacer<<2));
		}
		if (city != null && city.length() > 0) {
			textlist.addElement(new StringElement(L.PROFILE_LOCATION, GUIManager.boldmedium,16777215, Theme.spacer<<1));
			textlist.addElement(new StringElement(city, GUIManager.plainmedium,16777215, Theme.spacer<<2));
		}
		if(country != null && country.length() > 0){
			textlist.addElement(new StringElement(L.PROFILE_COUNTRY, GUIManager.boldmedium,16777215, Theme.spacer<<1));
			textlist.addElement(new StringElement(country, GUIManager.plainmedium,16777215, Theme.spacer<<2));
		}
		// With no picture section and no optional text, textlist holds two rows, the header and
		// the name line, so the shorter layout's trailing spacer is used.
		if(textlist.size() < 3){
			mainlist.addElement(new Spacer(2, 40, 0, 0));
		}else{
			mainlist.addElement(new Spacer(2, 20, 0, 30));
		}

		commandBar.setRightText(L.CMD_CANCEL);
		commandBar.setLeftText(L.CMD_REPORT);
		list.addElement(mainlist);
		setCommandBar(commandBar);
		setRetained(true);
	}

	public void setVisible(boolean visible) {}

	public void sendEvent(int event) {
		switch (event) {
		case -7:
			removeView();
			break;
		case -6:
			// Reports contentId; the popup stays open.
			ApplicationService.sendControlledRequests(new DenoteRequest(contentId,new ProfileStatusListener(this)));
			break;
		case -5:
			// fs_contentprofile 2 replaces this popup with ContentView, 1 asks the premium
			// question with id 518, and other values do nothing.
			if (jatterId > 0) {
				if(SessionManager.clientstatus.fs_contentprofile == 2){
					removeView();
					YouJat.viewManager.addViewWithAnimation(new ContentView(jatterId), new ViewSlide(true, true),new ViewSlide(true, false));
				}
				if(SessionManager.clientstatus.fs_contentprofile == 1){
					YouJat.viewManager.addView(popup = new Popup(L.POP_ISPREMIUM, Theme.frage_w,
							L.CMD_YES, L.CMD_NO, null,518,this));
				}
			}
			break;
		}
	}

	public void popupPressed(int id, int event) {
		// popup is set only on the premium path; a -5 or -6 answer also closes this view and opens
		// payment list 7, whatever the id.
		if(popup != null) popup.removeView();
		if(event == -6 || event == -5){
			removeView();
			PaymentList paylist =  new PaymentList(7);
			paylist.requestPaymentList();
		}
	}

	// Zugriff für den ProfilePictureListener
	static PlainImage getThumb(ProfilePopup popup) {
		// Returns null when no picture section was built.
		return popup.thumb;
	}
}
