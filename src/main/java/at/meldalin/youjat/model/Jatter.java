/*
 * Holds one chat user's ID, nickname, colour, status text, online state and position. It converts
 * that data to and from a byte array for record storage and reads or writes it over a MessageIO
 * for the network. Both forms use the same field order: ID, nickname, colour, info, state,
 * latitude, longitude. updateJatter merges a received copy into the existing object and triggers
 * an acoustic notice when the user comes online. allowPos, premium and the public profile fields
 * take part in neither form.
 */
package at.meldalin.youjat.model;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.interfaces.NetworkProtocol;
import at.meldalin.youjat.rms.SerializeRMS;
import at.meldalin.youjat.service.ApplicationService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Jatter extends SerializeRMS implements NetworkProtocol {

	// Verbindungsdaten
	private int	ID;			// Jatter ID

	// Statusdaten
	private String nickname;
	/**
	 * Kept only in memory, like premium: neither serialized form includes it.
	 */
	private boolean allowPos;
	private boolean premium;	// Ist der Jatter ein Premium User?
	/**
	 * Holds STATE_ONLINE or STATE_OFFLINE; there is no setter, so it changes only through
	 * deserialization, getResponse or updateJatter.
	 */
	private int state;			// Online/Offline
	public static final int STATE_ONLINE 	= 0;
	public static final int STATE_OFFLINE 	= 1;
	private int color;			// Farbe
	private String info;		// Statusmeldung
	private double posLat;		// Breitengrad
	private double posLong;		// Längengrad

	// Profildaten (gender: 1 männlich, 2 weiblich, 0 nicht gesetzt)
	public int age, gender, birthmonth, birthyear, contentID;
	/**
	 * The profile fields are public and are not written or read by any of the serialization
	 * methods below.
	 */
	public String aboutme, city, country, twitterName;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public boolean isAllowPos() {
		return allowPos;
	}

	public void setAllowPos(boolean allowPos) {
		this.allowPos = allowPos;
	}

	public boolean isPremium() {
		return premium;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
	}

	public int getState() {
		return state;
	}
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public double getPosLat() {
		return posLat;
	}

	public void setPosLat(double posLat) {
		this.posLat = posLat;
	}

	public double getPosLong() {
		return posLong;
	}

	public void setPosLong(double posLong) {
		this.posLong = posLong;
	}

	/**
	 * The field order here must match setObjectFromByteArray exactly, because the stored bytes
	 * carry no field tags; writeUTF prefixes each string with its two-byte length.
	 */
	public byte[] getByteArrayFromObject() {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeInt(getID());
			dos.writeUTF(getNickname());
			dos.writeInt(getColor());
			dos.writeUTF(info);
			dos.writeInt(getState());
			dos.writeDouble(getPosLat());
			dos.writeDouble(getPosLong());

		} catch (IOException e) {
			// On an IOException the method still returns whatever bytes were written before the
			// failure.
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	/**
	 * Reads the fields in the order getByteArrayFromObject wrote them; if reading fails midway,
	 * fields already read keep their new values and the rest keep their old ones.
	 */
	public void setObjectFromByteArray(byte[] buf) {
		ByteArrayInputStream bis = new ByteArrayInputStream(buf);
		DataInputStream dis = new DataInputStream(bis);

		try {

			setID(dis.readInt());
			setNickname((dis.readUTF()));
			setColor(dis.readInt());
			info = (dis.readUTF());
			state = dis.readInt();
			setPosLat(dis.readDouble());
			setPosLong(dis.readDouble());
			dis.close();
			bis.close();

		} catch (IOException e) {
			e.printStackTrace();
		}


		
	}


	/**
	 * Sends the same fields in the same order as the byte form, but strings go through MessageIO's
	 * UTF-8 writer instead of writeUTF.
	 */
	public void sendRequest(MessageIO io) {

		try {
			io.writeInt(this.getID());
			io.writeStringUTF8(this.getNickname());
			io.writeInt(this.getColor());
			io.writeStringUTF8(info);
			io.writeInt(this.getState());
			io.writeDouble(this.getPosLat());
			io.writeDouble(this.getPosLong());

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Catches every Exception, so a broken message leaves the object partly updated rather than
	 * failing the caller.
	 */
	public void getResponse(MessageIO io) {

		try {
			this.ID = io.readInt();
			this.nickname = io.readStringUTF8();
			this.color = io.readInt();
			this.info = io.readStringUTF8();
			this.state = io.readInt();
			this.posLat = io.readDouble();
			this.posLong = io.readDouble();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null or empty nickname or info in the update keeps the current value. Colour, position and
	 * state are always overwritten.
	 */
	public void updateJatter(Jatter jatter) {
		
		if(jatter.nickname != null && jatter.nickname.length() > 0)
			nickname = jatter.nickname;
		if(jatter.info != null && jatter.info.length() > 0)
			info = jatter.info;
		color = jatter.color;
		posLat = jatter.posLat;
		posLong = jatter.posLong;

		// Compares the old state before it is overwritten on the following lines. For example, an
		// update from offline (1) to online (0) notifies once, and a later online-to-online update
		// does not.
		if(jatter.state == Jatter.STATE_ONLINE && state != Jatter.STATE_ONLINE) {
			ApplicationService.doAccusticNotification(nickname + L.INFOPOP_ONLINE, true);
		}
		state = jatter.state;
	}
}
