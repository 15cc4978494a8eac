/*
 * Starts a payment, either through a sponsor or with a premium code, and shows the server's reply.
 * sendData writes the type and then only the field that type needs. On code 100, receiveData reads
 * a user message plus update and billing data. process shows the standard result first and then
 * passes the message to an optional PaymentListener, which gets null if the request failed.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

public class PaymentRequest
		extends YJBasicRequest
		implements Constants {
	
	/*
	 * Given Components
	 */
	
	/**
	 * the sponsor's ID
	 */
	private int sponsorId;
	
	/**
	 * type of payment
	 */
	private int type;
	
	/**
	 * premium code
	 */
	private String premiumCode;
	
	/**
	 * the listener
	 */
	private PaymentListener listener;
	
	
	/*
	 * Generated Components
	 */
	
	/**
	 * Message for the user received from the server
	 */
	private String userMessage;
	
	
	/**
	 * type: sponsored
	 */
	public static final int SPONSOR = 0;
	
	/**
	 * type: premium offer
	 */
	public static final int PREMIUM = 1;

	/**
	 * 
	 * @param type SPONSOR or PREMIUM
	 * @param sponsorId sent for SPONSOR payments
	 * @param premiumCode sent for PREMIUM payments
	 * @param listener
	 */
	public PaymentRequest(int type, int sponsorId, String premiumCode, PaymentListener listener) {
		super();
		
		this.reqtype = REQ_PAYMENT;
		this.sponsorId = sponsorId;
		this.type = type;
		this.premiumCode = premiumCode;
		this.listener = listener;
	}
	
	/**
	 * @overwrite sendData in YJBasicRequest
	 */
	public void sendData(MessageIO message) throws IOException {
		super.sendData(message);
		message.writeInt(this.type);
		// With type PREMIUM (1), the body is the int 1 followed by premiumCode, and sponsorId is
		// ignored. A type other than SPONSOR or PREMIUM writes only the type int.
		if (this.type == SPONSOR)
			message.writeInt(this.sponsorId);
		if (this.type == PREMIUM)
			message.writeStringUTF8(this.premiumCode);
	}
	
	/**
	 * @overwrite receiveData in YJBasicRequest
	 */
	public void receiveData(MessageIO message) {
		if (this.respcode == 100) {
			this.userMessage = message.readStringUTF8();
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
		super.showResult();
		// The listener is notified after showResult, whereas PaymentListRequest notifies its
		// listener before.
		if (this.listener != null) this.listener.showUserMsg(this.userMessage);
	}

	/**
	 * Shows the message received for the payment.
	 */
	public interface PaymentListener {
		
		public void showUserMsg(String s);

	}

}
