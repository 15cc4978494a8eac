/*
 * Changes one attribute of a jatter: its nickname, color, position or ads setting. An optional
 * profile variant appends birth month, birth year, gender, about-me text and city. After the
 * jatter id and the action, sendData writes only the field chosen by the action, then the profile
 * fields if the request type is 1025. Responses follow the same 100-or-error pattern as the other
 * jat requests.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

public class ChangeJatterRequest extends YJBasicRequest implements Constants
{
	private int jatterId;
	private int action;
	private String nickname;
	private int color;
	private double positionX;
	private double positionY;
	private int adsControl;
	private int birthmonth, birthyear, gender;
	private String aboutme, city;
	
	public static final int ACTION_CHGNICK = 1;
	public static final int ACTION_CHGCOLOR = 2;
	public static final int ACTION_CHGPOSITION = 3;
	public static final int ACTION_CHGADSCONTROL = 4;
	
	/**
	 * Every value is stored, but sendData sends only the one that matches the action.
	 */
	public ChangeJatterRequest(int jatterId, int action, String nickname, int color, double positionX, double positionY, int adsControl, SyncDataStatus syncStatusListener)
	{
		super();
		reqtype = REQ_CHGJATTER2;
		this.syncStatusListener = syncStatusListener;
		this.jatterId = jatterId;
		this.action = action;
		this.nickname = nickname;
		this.color = color;
		this.positionX = positionX;
		this.positionY = positionY;
		this.adsControl = adsControl;
	}

	/**
	 * The profile variant (type 1025): the nickname is followed by the profile fields.
	 */
	public ChangeJatterRequest(int jatterId, int action, String nickname, int birthmonth, int birthyear, int gender, String aboutme, String city, int color, double positionX, double positionY, int adsControl, SyncDataStatus syncStatusListener)
	{
		this(jatterId, action, nickname, color, positionX, positionY, adsControl, syncStatusListener);
		// This overwrites the type that the delegated constructor set. sendData checks this value
		// to decide whether to append the profile fields.
		reqtype = 1025;
		this.birthmonth = birthmonth;
		this.birthyear = birthyear;
		this.gender = gender;
		this.aboutme = aboutme;
		this.city = city;
	}

	public void sendData(MessageIO mio) throws IOException
	{
		super.sendData(mio);
		mio.writeInt(jatterId);
		mio.writeInt(action);
		// Example: action 3 writes positionX and then positionY as doubles. An action outside 1 to
		// 4 writes nothing after the action int.
		switch (action)
		{
			case ACTION_CHGNICK: mio.writeStringUTF8(nickname); break;
			case ACTION_CHGCOLOR: mio.writeInt(color); break;
			case ACTION_CHGPOSITION: mio.writeDouble(positionX); mio.writeDouble(positionY); break;
			case ACTION_CHGADSCONTROL: mio.writeInt(adsControl); break;
		}
		// The profile fields always follow whatever the action wrote, so the nickname comes before
		// them only when the action is ACTION_CHGNICK.
		if (reqtype == 1025)
		{
			mio.writeInt(birthmonth);
			mio.writeInt(birthyear);
			mio.writeInt(gender);
			mio.writeStringUTF8(aboutme);
			mio.writeStringUTF8(city);
		}
	}

	public void receiveData(MessageIO mio)
	{
		if (respcode == 100)
		{
			super.readUpdate(mio);
			
			super.readBilling(mio);
		}
		else
		{
			super.readErrorMessage(mio);
		}
	}

	public void process()
	{
		super.process();
		super.showResult();
	}
}
