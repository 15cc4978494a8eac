/*
 * Lets the user choose between the sponsored and the premium payment paths. The view is added
 * while still empty, and the first setVisible(true) shows a LoadingPopup. In low-memory mode that
 * call also sends a PaymentListRequest at once; otherwise it attaches a slide animation with a
 * PaymentListRemoveListener. handlePaymentList later builds the two PaymentButtons and keeps the
 * sponsor and offer arrays. sendEvent hands those arrays to ChangeTheme or PremiumList.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.ABCList;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.ContextMenuJatter;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.PaymentButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.PremiumOffer;
import at.meldalin.youjat.model.Sponsor;
import at.meldalin.youjat.net.requests.PaymentListRequest;
import at.meldalin.youjat.net.requests.PaymentListRequest.PaymentListListener;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

public class PaymentList extends YouJatView implements PaymentListRequest.PaymentListListener, LoadingPopup.LoadingListener {

	/**
	 * Stays 0 until the first setVisible(true), then becomes 1, so later visibility changes show
	 * no second loading popup and send no second request.
	 */
	private int shown = 0;

	private ContextMenuJatter infoMenu;
	private ABCList paymentList;
	private Sponsor[] sponsors;
	private PremiumOffer[] premiumOffers;
	private LoadingPopup loadingPopup;
	private BackGroundList groupList;

	public PaymentList() {
		commandBar = new CommandBar(this);
		setCommandBar(commandBar);
		
		// In low-memory mode the view is not retained; the same flag switches off slide animations
		// throughout this view.
		if (!Configuration.config.lowmemory)
			this.setRetained(true);
	}

	/**
	 * @param source the screen that offers the upgrade; the list request does not carry it
	 */
	public PaymentList(int source) {
		this();
	}

	/**
	 * Shows the list; becoming visible asks the server for the offers.
	 */
	public void requestPaymentList() {
		YouJat.viewManager.addView(this);
	}

	public void setVisible(boolean flag) {
		if (flag && shown == 0) {
			shown = 1;

			// show loading popup
			YouJat.viewManager.addView(loadingPopup = new LoadingPopup(
					L.PAYMENTLIST_LOADING, null, this, true));

			// This method sends the request itself only in low-memory mode.
			if (!Configuration.config.lowmemory) {
				ViewSlide slide = new ViewSlide(true, true);
				slide.setRemoveListener(new PaymentListRemoveListener(this));
				loadingPopup.addAnimation(slide);
			}  else {
				ApplicationService.sendControlledRequests(new PaymentListRequest(this));
			}
		}
	}

	public void sendEvent(int event) {
		switch (event) {
		case -7:
			if (!Configuration.config.lowmemory) {
				addRemoveAnimation(new ViewSlide(false, false));
			} else {
				removeView();
			}
			break;
		case -6:
		case -5:
			// Both events act on the focused PaymentButton; an inactive one, built when its array
			// came back empty, ignores the press.
			if (GUIManager.getInstance().getFocusElement() instanceof PaymentButton) {
				if (((PaymentButton) GUIManager.getInstance().getFocusElement())
						.isInactive()) {
					return;
				}

				int selected = paymentList.indexOf(GUIManager.getInstance()
						.getFocusElement());
				// handlePaymentList always adds the sponsor button first. So index 0 opens
				// ChangeTheme with the sponsors, and any other index opens PremiumList with the
				// offers.
				if (selected == 0) {
					ChangeTheme changeTheme = new ChangeTheme(true, sponsors);
					YouJat.viewManager.addView(changeTheme);
					if (!Configuration.config.lowmemory)
						changeTheme.addAnimation(new ViewSlide(true, true));
				} else {
					PremiumList premiumList = new PremiumList(premiumOffers);
					YouJat.viewManager.addView(premiumList);
					if (!Configuration.config.lowmemory)
						premiumList.addAnimation(new ViewSlide(true, true));
				}
			}
			break;
		// Event 1000 puts the focused button's description into the info menu and blanks the left
		// command while that button is inactive.
		case 1000:
			if (GUIManager.getInstance().getFocusElement() instanceof PaymentButton) {
				infoMenu
						.setNames(((PaymentButton) GUIManager.getInstance()
								.getFocusElement()).getDescription());
				if (((PaymentButton) GUIManager.getInstance().getFocusElement())
						.isInactive()) {
					commandBar.setLeftText("");
				} else {
					commandBar.setLeftText(L.CMD_SELECT);
				}
			}
			break;
		}
	}

	public void cancelLoading() {
		// Closes the popup, cancels pending requests of type REQ_PAYMENTLIST and then removes this
		// view as well.
		loadingPopup.removeView();
		YouJat.netHandler.cancelRequestByType(Constants.REQ_PAYMENTLIST);
		removeView();
	}

	public void handlePaymentList(Sponsor[] sponsors,
			PremiumOffer[] premiumOffers, String sponsorDesc,
			String premiumDesc) {
		groupList = new BackGroundList(this);
		// Inserted at position 0, so the group comes before anything already in the view's list.
		list.insertElementAt(groupList, 0);
		groupList.addElement(new HeadPanel());
		groupList.addElement(new Spacer(2));

		StringElement title = new StringElement();
		title.setFont(GUIManager.boldlarge);
		title.setText(L.PAYMENTLIST_TITLE);
		groupList.addElement(title);
		groupList.addElement(new Spacer(2));
		paymentList = new ABCList(this);
		groupList.addElement(paymentList);

		//To display full options
		groupList.addElement(new Spacer(3*Theme.spacer+Theme.pfeilu_orange.getHeight()));
		
		infoMenu = new ContextMenuJatter(L.PAYMENTLIST_INFO, "Info",
				Theme.news_s);
		groupList.addElement(infoMenu);
		commandBar.setLeftText(L.CMD_SELECT);
		commandBar.setRightText(L.CMD_CANCEL);

		this.sponsors = sponsors;
		this.premiumOffers = premiumOffers;

		// An empty sponsors array gives an inactive sponsor button with an empty label in place of
		// L.PAYMENTLIST_FREE. The premium button follows the same rule, showing ">" when offers
		// exist.
		if (sponsors.length > 0) {
			paymentList.addElement(new PaymentButton(L.PAYMENTLIST_SPONSOR,
					L.PAYMENTLIST_WITHAD, L.PAYMENTLIST_FREE, sponsorDesc));
		} else {
			paymentList.addElement(new PaymentButton(L.PAYMENTLIST_SPONSOR,
					L.PAYMENTLIST_WITHAD, "", sponsorDesc, true));
		}

		if (premiumOffers.length == 0) {
			paymentList.addElement(new PaymentButton(L.PAYMENTLIST_PREMIUM,
					L.PAYMENTLIST_NOAD, "", premiumDesc, true));
		} else {
			paymentList.addElement(new PaymentButton(L.PAYMENTLIST_PREMIUM,
					L.PAYMENTLIST_NOAD, ">", premiumDesc));
		}
			
		// The loading popup is dismissed only after the buttons exist, with a slide unless memory
		// is low.
		if (!Configuration.config.lowmemory) {
			loadingPopup.addRemoveAnimation(new ViewSlide(true, false));
		} else
			loadingPopup.removeView();

		paymentList.setFocusToFirstElement();
	}
}
