/*
 * Fetches the list of sponsors and premium offers for payment and delivers it to a listener. The
 * request body is only the base header. On code 100, receiveData reads a title, a message, the
 * sponsors with their preview icons, the premium offers, and then update and billing data, all in
 * the fixed order the server writes them. process hands the four results to an optional
 * PaymentListListener before showing the result; after a failed request all four are null.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.framework.debug.Debug;
import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.model.PremiumOffer;
import at.meldalin.youjat.model.Sponsor;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class PaymentListRequest
		extends YJBasicRequest
		implements Constants {
	
	/*
	 * Generated Components
	 */
	
	private Sponsor[] sponsors;
	private PremiumOffer[] premiumOffers;
	private PaymentListListener listener;
	private String title;
	private String message;
	
	/**
	 * 
	 * @param listener receives the payment list, may be null
	 */
	public PaymentListRequest(PaymentListListener listener) {
		super();
		
		this.reqtype = REQ_PAYMENTLIST;
		this.listener = listener;
	}
	
	/**
	 * @overwrite sendData in YJBasicRequest
	 */
	public void sendData(MessageIO message) throws IOException {
		super.sendData(message);
	}
	
	/**
	 * @overwrite receiveData in YJBasicRequest
	 */
	public void receiveData(MessageIO message) {
		if (this.respcode == 100) {
			this.title = message.readStringUTF8();
			this.message = message.readStringUTF8();
			this.sponsors = new Sponsor[message.readInt()];
			for (int i = 0; i < this.sponsors.length; ++i) {
				this.sponsors[i] = new Sponsor();
				this.sponsors[i].ID = message.readInt();
				this.sponsors[i].name = message.readStringUTF8();
				// Icon bytes are length-prefixed and are read in full before decoding, so the
				// stream stays aligned even if decoding fails.
				byte[] icondata = new byte[message.readInt()];
				message.readBytes(icondata,0,icondata.length);
				// A bad image is logged and leaves previewPIC unset, but the sponsor is kept and
				// reading continues with its description.
				try {
					this.sponsors[i].previewPIC = Image.createImage(icondata,0,icondata.length);
				} catch (Exception e) {
					Debug.appenderror("PLR img " + e.toString());
				}
				this.sponsors[i].description = message.readStringUTF8();
				this.sponsors[i].themeID = message.readInt();
			}
			this.premiumOffers = new PremiumOffer[message.readInt()];
			for (int i = 0; i < this.premiumOffers.length; ++i) {
				// The argument order must follow the wire order: two strings, two ints, then five
				// strings. Java evaluates the reads left to right, so this order is kept.
				this.premiumOffers[i] = new PremiumOffer(
					message.readStringUTF8(),
					message.readStringUTF8(),
					message.readInt(),
					message.readInt(),
					message.readStringUTF8(),
					message.readStringUTF8(),
					message.readStringUTF8(),
					message.readStringUTF8(),
					message.readStringUTF8());
			}
			
			super.readUpdate(message);
			super.readBilling(message);
		} else {
			super.readErrorMessage(message);
		}
	}
	
	/**
	 * @overwrite process in YJBasicRequest
	 */
	public void process() {
		super.process();
		if (this.listener != null)
			this.listener.handlePaymentList(this.sponsors, this.premiumOffers, this.title, this.message);
		super.showResult();
	}

	/**
	 * Receives the sponsors and premium offers.
	 */
	public interface PaymentListListener {

		public void handlePaymentList(Sponsor[] sponsors, PremiumOffer[] premiumOffers, String title, String message);
	}

}
