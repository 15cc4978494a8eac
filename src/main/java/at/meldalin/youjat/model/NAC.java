/*
 * Holds one offer received from the server: header, text, optional banner image, coupon, an open
 * action with its target, display hints and status. getResponse reads it from the network, the
 * byte-array pair stores and restores it, and updateNAC copies a newer version onto an existing
 * instance while keeping its ID and status. Each format is conditional: banner bytes appear only
 * when bannerEnabled is set, msisdn only for CALL or SMS, smsText only for SMS, and url only for
 * URL. Writer and reader must therefore test the same flags in the same order.
 */
package at.meldalin.youjat.model;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.core.interfaces.NetworkProtocol;
import at.meldalin.youjat.rms.SerializeRMS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class NAC extends SerializeRMS implements NetworkProtocol {

	// Daten des Angebots
	private int ID;
	private long creationtime;
	private String header;
	private String text;
	private boolean bannerEnabled;
	private Image banner;
	private byte[] bannerData;
	private String coupon;
	/**
	 * Selects which target fields are meaningful: CALL uses msisdn, SMS uses msisdn and smsText,
	 * URL uses url, and NO uses none of them.
	 */
	private int openAction;
		public static final int OPENACTION_NO = 0;
		public static final int OPENACTION_CALL = 1;
		public static final int OPENACTION_SMS = 2;
		public static final int OPENACTION_URL = 3;
	private String msisdn;
	private String smsText;
	private String url;
	
	// Hinweise des NAC Computers
	private boolean showInNewsList;
	/**
	 * A value of -1 means the offer belongs to no jat; isShownInJat tests for exactly that value.
	 */
	private int showInJatID;
	private long endtime;

	// Status des NACs
	private int command;
		/**
		 * command is filled only by getResponse; the byte form does not carry it, so it stays 0 on
		 * an object restored from storage.
		 */
		public static final int COMMAND_ADD_UPD	= 1;
		public static final int COMMAND_DELETE	= 2;
	private int status;
		public static final int STATUS_CREATED 		= 0;
		public static final int STATUS_READ 		= 2;
		public static final int STATUS_CLICKED 		= 3;
		public static final int STATUS_ACTION		= 4;


	/////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Serialisierung
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////

	public byte[] getByteArrayFromObject() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);

		try {
			// The fixed order is ID, creation time, header, text, banner flag and optional banner,
			// coupon, action and its targets, news flag, jat ID, end time and status. For example,
			// an SMS action writes msisdn and then smsText.
			dos.writeInt(getID());
			dos.writeLong(getCreationtime());
			dos.writeUTF(getHeader());
			dos.writeUTF(getText());
			dos.writeBoolean(bannerEnabled);
			if( bannerEnabled ) {
				// The length prefix lets the reader allocate an array of exactly the banner size
				// before reading the raw bytes.
				dos.writeInt(bannerData.length);
				dos.write(bannerData);
			}
			dos.writeUTF(getCoupon());
			dos.writeInt(getOpenAction());
			if(getOpenAction() == NAC.OPENACTION_CALL || getOpenAction() == NAC.OPENACTION_SMS)
				dos.writeUTF(getMsisdn());
			if(getOpenAction() == NAC.OPENACTION_SMS)
				dos.writeUTF(getSmsText());
			if(getOpenAction() == NAC.OPENACTION_URL)
				dos.writeUTF(getUrl());
			dos.writeBoolean(showInNewsList);
			dos.writeInt(getShowInJatID());
			dos.writeLong(getEndtime());
			dos.writeInt(getStatus());

			// Closing the DataOutputStream flushes it into bos before toByteArray runs.
			dos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bos.toByteArray();
	}

	public void setObjectFromByteArray(byte[] buf) {

		ByteArrayInputStream bis = new ByteArrayInputStream(buf);
		DataInputStream dis = new DataInputStream(bis);

		try {
			ID = dis.readInt();
			creationtime = dis.readLong();
			header = dis.readUTF();
			text = dis.readUTF();
			bannerEnabled = dis.readBoolean();
			if(bannerEnabled) {
				// The array is sized from the stored length, and the Image is rebuilt from the raw
				// bytes, because only the bytes are stored.
				bannerData = new byte[dis.readInt()];
				dis.read(bannerData);
				banner = Image.createImage(bannerData, 0, bannerData.length);
			}
			coupon = dis.readUTF();
			openAction = dis.readInt();
			// These conditions must mirror the writer's, or every later field would be read from
			// the wrong offset.
			if(getOpenAction() == NAC.OPENACTION_CALL || getOpenAction() == NAC.OPENACTION_SMS)
				msisdn = dis.readUTF();
			if(getOpenAction() == NAC.OPENACTION_SMS)
				smsText = dis.readUTF();
			if(getOpenAction() == NAC.OPENACTION_URL)
				url = dis.readUTF();
			showInNewsList = dis.readBoolean();
			showInJatID = dis.readInt();
			endtime = dis.readLong();
			status = dis.readInt();

			dis.close();
			bis.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Netzwerkprotokoll
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////


	public void getResponse(MessageIO io) {

		try {
			ID = io.readInt();
			creationtime = io.readLong();
			header = io.readStringUTF8();
			// The body text is read with readLongStringUTF8, while the header and the other
			// strings use readStringUTF8.
			text = io.readLongStringUTF8();
			bannerEnabled = io.readBoolean();
			if(bannerEnabled) {
				// The banner is decoded into an Image right away, so getBanner can return it
				// without further work.
				bannerData = io.readBytes();
				banner = Image.createImage(bannerData, 0, bannerData.length);
			}
			coupon = io.readStringUTF8();
			openAction = io.readInt();
			if(getOpenAction() == NAC.OPENACTION_CALL || getOpenAction() == NAC.OPENACTION_SMS)
				msisdn = io.readStringUTF8();
			if(getOpenAction() == NAC.OPENACTION_SMS)
				smsText = io.readStringUTF8();
			if(getOpenAction() == NAC.OPENACTION_URL)
				url = io.readStringUTF8();
			showInNewsList = io.readBoolean();
			showInJatID = io.readInt();
			endtime = io.readLong();

			// In the network form command comes between endtime and status; the byte form has
			// status there and no command.
			command = io.readInt();
			status = io.readInt();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendRequest(MessageIO io) {
		// Nicht verwendet
	}

	/**
	 * Copies everything except ID, command and status. Only the target fields of the new action
	 * are copied; for example, switching from URL to CALL updates msisdn but leaves the old url in
	 * place.
	 */
	public void updateNAC(NAC nac) {

		
		creationtime = nac.getCreationtime();
		header = nac.getHeader();
		text = nac.getText();
		bannerEnabled = nac.hasBanner();
		if(bannerEnabled) {
			bannerData = nac.bannerData;
			banner = nac.getBanner();			
		} else {
			// Clearing both fields ensures a later getByteArrayFromObject writes no banner and
			// getBanner returns null.
			banner = null;
			bannerData = null;
		}
		coupon = nac.getCoupon();
		openAction = nac.getOpenAction();
		if(getOpenAction() == NAC.OPENACTION_CALL || getOpenAction() == NAC.OPENACTION_SMS)
			msisdn = nac.getMsisdn();
		if(getOpenAction() == NAC.OPENACTION_SMS)
			smsText = nac.getSmsText();
		if(getOpenAction() == NAC.OPENACTION_URL)
			url = nac.getUrl();
		showInNewsList = nac.showInNewslist();
		showInJatID = nac.getShowInJatID();
		endtime = nac.getEndtime();
	}

	public boolean showInNewslist() {
		return showInNewsList;
	}

	public void setshowInNewsList(boolean showInNewsList) {
		this.showInNewsList = showInNewsList;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	public int getID() {
		return ID;
	}

	public int getCommand() {
		return command;
	}

	public String getHeader() {
		return header;
	}

	public String getText() {
		return text;
	}

	public Image getBanner() {
		return banner;
	}

	public String getCoupon() {
		return coupon;
	}

	public int getOpenAction() {
		return openAction;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getSmsText() {
		return smsText;
	}

	public String getUrl() {
		return url;
	}

	public int getShowInJatID() {
		return showInJatID;
	}

	/**
	 * True for any value other than the -1 sentinel.
	 */
	public boolean isShownInJat() {
		if(showInJatID != -1)
			return true;
		return false;
	}

	public long getEndtime() {
		return endtime;
	}

	public int getStatus() {
		return status;
	}

	public long getCreationtime() {
		return creationtime;
	}

	public boolean hasBanner() {
		return bannerEnabled;
	}






}
