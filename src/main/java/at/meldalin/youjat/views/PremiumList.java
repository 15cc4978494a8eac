/*
 * Lists premium offers as PaymentButtons and bills the one the user confirms. Each button stores
 * its index into offers. Selecting one opens a yes/no Popup with that offer's userMsg.
 * popupPressed, called back by the Popup, removes it and calls doBilling on the offer behind the
 * focused button.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.PaymentButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.PremiumOffer;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

public class PremiumList extends YouJatView implements Popup.PopupListener {

	private BackGroundList offerGroup = new BackGroundList(this);
	private PremiumOffer[] offers;
	private Popup billingPopup;

	public PremiumList(PremiumOffer[] offers) {
		this.offers = offers;

		list.addElement(new HeadPanel());
		list.addElement(offerGroup);
		offerGroup.addElement(new Spacer(5));
		StringElement title = new StringElement();
		title.setFont(GUIManager.boldlarge);
		title.setText(L.PREMIUMLIST_TITLE);
		offerGroup.addElement(title);
		offerGroup.addElement(new Spacer(8));
		
		commandBar = new CommandBar(this);
		
		commandBar.setLeftText(L.CMD_SELECT);
		commandBar.setRightText(L.CMD_BACK);
		
		setCommandBar(commandBar);

		// Button i carries index i, which is how sendEvent and popupPressed find the offer again.
		for (int i = 0; i < this.offers.length; i++) {
			offerGroup.addElement(new PaymentButton(offers[i].name,
					offers[i].description, offers[i].amount, i));
			offerGroup.addElement(new Spacer(2));
		}
		offerGroup.setFocusToFirstElement();
		
		if (!Configuration.config.lowmemory)
			setRetained(true);
	}

	public void setVisible(boolean flag) {

	}

	public void sendEvent(int event) {
		switch (event) {
		case -7:
			if (!Configuration.config.lowmemory)
				addRemoveAnimation(new ViewSlide(false, false));
			else
				removeView();
			break;
		case -6:
		case -5:
			Element focus = GUIManager.getInstance().getFocusElement();
			if (focus instanceof PaymentButton) {
				// The popup id is offers[0].type whichever offer has focus; popupPressed does not
				// read the id.
				YouJat.viewManager.addView(billingPopup = new Popup(offers[((PaymentButton) focus)
								.getPremiumListIndex()].userMsg, Theme.frage_w, L.CMD_YES,
								L.CMD_NO, null, offers[0].type, this));
			}
			break;
		}
	}

	public void popupPressed(int popupID, int event) {
		// The popup is removed before the focus is read, and the offer is taken from whatever
		// PaymentButton holds focus at that moment; events other than -6 and -5 bill nothing.
		billingPopup.removeView();
		if (event == -6 || event == -5) {
			Element focus = GUIManager.getInstance().getFocusElement();
			if (focus instanceof PaymentButton) {
				offers[((PaymentButton) focus).getPremiumListIndex()].doBilling();
			}
		} else if (event == -7) {
			billingPopup.removeView();
		}
	}
}
