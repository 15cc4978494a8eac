/*
 * Builds the application's settings once at startup from system properties, descriptor attributes
 * and stored key/value config, and publishes the instance through the static config field. Storage
 * values are read as strings, parsed, and fall back to defaults when empty; several defaults are
 * written back so later starts find them. The constructor reads YouJat.midlet, so that field must
 * be set before construction. getMe and saveMe keep the local user's identity in the same store,
 * and decreaseRetryCount persists each change to the retry counter.
 */
package at.meldalin.youjat.core;

import at.meldalin.app.gui.data.TextComponents.KeyEventMaps;
import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.rms.CommonRMS;

import java.util.Calendar;

import javax.microedition.midlet.MIDlet;

public class Configuration {

	/**
	 * Set by the constructor before any other work, so code reached from it can already use
	 * Configuration.config.
	 */
	public static Configuration config;

	public boolean pause = false;
	
	public String uAgent;

	public String serverURL = "socket://203.0.113.10:3466";
	public String clienttype = "";

	public static final int LANG_DE = 0;
	public static final int LANG_EN = 1;

	public String lang;
	public int iLang = LANG_EN;

	public int versionMaj = 0, versionMin = 0;

	private MIDlet midlet;
	
	public boolean firstStartup = false;
	
	// user options
	public boolean allowPosition;
	public int msgPageSize;
	public int sysMsgColor;
	public int jatterOffColor;
	public int notAccInvColor;
	/**
	 * Default only; nothing here reads it from storage.
	 */
	public int savedPages = 3;
	public boolean accNotification;
	public int adscontrol;
	public boolean isSE;
	
	public boolean lowmemory = false;

	/**
	 * -1 means no retry limit is configured; decreaseRetryCount leaves it unchanged then.
	 */
	public int retryCount = -1;
	public int smsCheckDelayCount = -1;
	public int smsCheckDelayTime = -1;
	
	public long firstStartupTime = 0;
	 
	/**
	 * True once smsCheckDelayTime days have passed since the first recorded start.
	 */
	public boolean dayExpired = false;

	/**
	 * Set only when storage already holds an install ID and the descriptor gives a different,
	 * non-empty one; otherwise it stays null.
	 */
	public String optInstID;

	public String timezoneID;

	// camera canvas, first picture hint and Twitter login of the profile screens
	public boolean capturePictureForeignCanvas;
	public boolean firstPicDone;
	public int twitterLogintype;
	public String twitterReqURL, twitterLoginURL;

	public Configuration(MIDlet midlet) {
		this.midlet = midlet;
		Configuration.config = this;

		String javaProfile = System.getProperty("microedition.profiles");
		String javaConfig = System.getProperty("microedition.configuration");

		String platform = System.getProperty("microedition.platform");
		// A null platform is simply left out, giving "Profile/... Configuration/...".
		uAgent = (platform != null ? platform + " " : "") + "Profile/"
				+ javaProfile + " Configuration/" + javaConfig;

		// get language
		lang = System.getProperty("microedition.locale");
		if (lang == null) {
			lang = midlet.getAppProperty("lang");
			if (lang == null) {
				lang = "";
			}
		}
		// Only a German locale such as "de-AT" switches to LANG_DE; a missing locale ends as ""
		// and keeps LANG_EN.
		if (lang.startsWith("de")) {
			iLang = LANG_DE;
		}

		// The user agent is lowercased, so any casing of the vendor name picks the key map.
		if (uAgent.toLowerCase().indexOf("nokia") != -1) {
			KeyEventMaps.setKeymap(1);
		} else if (uAgent.toLowerCase().indexOf("ericsson") != -1) {
			KeyEventMaps.setKeymap(2);
			isSE = true;
		}
		
		clienttype = midlet.getAppProperty("clienttype");
		if(clienttype == null)clienttype = "";

		// check version and reset stored data if it changed
		double midletV = Double.NaN;
		double storedMidletV = Double.NaN;
		String vs;

		// the chat server, when the descriptor names one
		if ((vs = midlet.getAppProperty("serverURL")) != null && vs.length() > 0)
			serverURL = vs;
		// A version that is no plain decimal, such as "1.2.3", stays NaN, and then the reset below
		// is skipped.
		if ((vs = midlet.getAppProperty("MIDlet-Version")) != null && vs.length()>0) {
			try {
				midletV = Double.parseDouble(vs);
			}
			catch (Exception e) {
				midletV = Double.NaN;
			}
		}
		if ((vs = CommonRMS.readconfig("midletVersion")) != null && vs.length()>0) {
			try {
				storedMidletV = Double.parseDouble(vs);
			}
			catch (Exception e) {
				storedMidletV = Double.NaN;
			}
		}
		// The current version is stored before comparing, so the reset happens only on the first
		// start after a change.
		CommonRMS.changeconfig("midletVersion", midlet.getAppProperty("MIDlet-Version"));

		// Stored data is cleared only when both versions parse and differ, e.g. stored 1.4 and
		// descriptor 1.5.
		if (!Double.isNaN(midletV) && !Double.isNaN(storedMidletV) && midletV != storedMidletV) {
			CommonRMS.deleteAll(false);
			CommonRMS.changeconfig("ut", "0");
		}
		
		setVersion(midlet.getAppProperty("MIDlet-Version"));
		firstPicDone = CommonRMS.readconfig("firstPicDone").equals("1");
		
		if ((vs = midlet.getAppProperty("lowmemory")) != null) {
			// Only the exact text "true" enables low memory mode; any other value disables it.
			if (vs.equals("true")) {
				this.lowmemory = true;
			}
			else {
				this.lowmemory = false;
			}
		}
		else {
			// without the property, a 2 MB heap means low memory mode
			System.out.println(Runtime.getRuntime().totalMemory());
			// Exact match against 2,097,152 bytes; a heap of any other size counts as normal
			// memory.
			if(2*1024*1024 == Runtime.getRuntime().totalMemory()) {
				this.lowmemory = true;
			}
			else {
				this.lowmemory = false;
			}
		}

		// check for optional installID
		String storedInstId = CommonRMS.readconfig("optInstID");
		if(storedInstId.length() > 0) {
			if((vs = YouJat.midlet.getAppProperty("instId")) != null && vs.length() > 0) {
				if(!storedInstId.equals(vs)) {
					this.optInstID = vs;
				}
			}
		}
		else {
			// With no stored ID, a descriptor ID is saved even when empty, and optInstID stays
			// null.
			if((vs = YouJat.midlet.getAppProperty("instId")) != null) {
				CommonRMS.changeconfig("optInstID", vs);
			}
		}

		// load settings
		String val;
		if ((val = CommonRMS.readconfig("msgPageSize")).length() > 0) {
			this.msgPageSize = Integer.parseInt(val);
		} else {
			this.msgPageSize = 10;
		}
		if ((val = CommonRMS.readconfig("sysMsgColor")).length() > 0) {
			this.sysMsgColor = Integer.parseInt(val);
		} else {
			// Colours are 0xRRGGBB ints stored as decimal text, e.g. 0xff0000 as "16711680".
			this.sysMsgColor = 0xff0000;
		}
		if ((val = CommonRMS.readconfig("jatterOffColor")).length() > 0) {
			this.jatterOffColor = Integer.parseInt(val);
		} else {
			this.jatterOffColor = 0xCD3700;
		}
		if ((val = CommonRMS.readconfig("accInvColor")).length() > 0) {
			this.notAccInvColor = Integer.parseInt(val);
		} else {
			this.notAccInvColor = 0x808080;
		}
		// Only the exact value "off" disables notifications; missing or other values leave them
		// on.
		if ((val = CommonRMS.readconfig("accNotification")).equals("off")) {
			this.accNotification = false;
		} else {
			this.accNotification = true;
		}

		// Written on each start with a touch screen, overriding an earlier stored value.
		if (GUIManager.getInstance().hasTouchScreen()) {
			CommonRMS.changeconfig("auto_native_textbox_enabled", "true");
		}

		String adsctrl;
		if ((adsctrl = CommonRMS.readconfig("adscontrol")).length() > 0) {
			try {
				adscontrol = Integer.parseInt(adsctrl);
			}
			catch (Exception e) {
				adscontrol = 0;
			}
		} else {
			// A missing value is written back as "0"; an unparsable one becomes 0 without being
			// rewritten.
			adscontrol = 0;
			CommonRMS.changeconfig("adscontrol", adscontrol + "");
		}
		

		
		if ((val = CommonRMS.readconfig("smsCheckDelayCount")).length() > 0) {
			this.smsCheckDelayCount = Integer.parseInt(val);
		}
		
		if ((val = CommonRMS.readconfig("smsCheckDelayTime")).length() > 0) {
			this.smsCheckDelayTime = Integer.parseInt(val);
		}
		
		// The first start records its own time, so the expiry check below only runs on later
		// starts.
		if ((val = CommonRMS.readconfig("firstStartupTime")).length() == 0) {
			firstStartupTime = System.currentTimeMillis();
			CommonRMS.changeconfig("firstStartupTime", firstStartupTime+"");
		}
		else {
			firstStartupTime = Long.parseLong(val);
			if(smsCheckDelayTime != -1 && firstStartupTime != 0) {
				// The long cast keeps the day count from overflowing int: 25 days is 2,160,000,000
				// ms, above 2,147,483,647.
				dayExpired = (firstStartupTime + ((long)smsCheckDelayTime*24*60*60*1000) < System.currentTimeMillis());
			}
			
		}
		
		// A stored count wins; otherwise smsCheckDelayCount seeds it; with neither it stays -1.
		if ((val = CommonRMS.readconfig("retryCount")).length() > 0) {
			this.retryCount = Integer.parseInt(val);
		}
		else if(this.smsCheckDelayCount != -1){
			this.retryCount = this.smsCheckDelayCount;
		}
		
		try {
			// On failure timezoneID stays null.
			this.timezoneID = Calendar.getInstance().getTimeZone().getID();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Returns a Jatter with only default values when no user ID is stored; otherwise ID, nickname
	 * and colour come from storage.
	 */
	public final Jatter getMe() {
		String val;
		Jatter me = new Jatter();
		if ((val = CommonRMS.readconfig("jatterid")).length() > 0) {
			me.setID(Integer.parseInt(val));
			me.setNickname(CommonRMS.readconfig("jatternick"));
			me.setColor(Integer.parseInt(CommonRMS.readconfig("jattercolor")));
		}
		return me;
	}

	public final void saveMe(Jatter me) {
		CommonRMS.changeconfig("jatterid", me.getID() + "");
		// A null or empty nickname does not overwrite the one already stored.
		if (me.getNickname() != null && me.getNickname().length() > 0) {
			CommonRMS.changeconfig("jatternick", me.getNickname());
		}
		CommonRMS.changeconfig("jattercolor", me.getColor() + "");
	}

	/**
	 * Takes the first two dot-separated numbers: "2.14.1" gives 2 and 14, "3" gives 3 and 0, null
	 * gives 0 and 0. On a parse error the fields keep what was set before it and the error is
	 * logged.
	 */
	private final void setVersion(String version) {
		int index;
		try {
			if (version == null) {
				versionMaj = 0;
				versionMin = 0;
			} else if ((index = version.indexOf(".")) == -1) {
				versionMaj = Integer.parseInt(version);
				versionMin = 0;
			} else {
				versionMaj = Integer.parseInt(version.substring(0, index));
				int index2 = index + 1;
				if ((index = version.indexOf(".", index2)) != -1) {
					versionMin = Integer.parseInt(version.substring(index2,
							index));
				} else {
					versionMin = Integer.parseInt(version.substring(index2,
							version.length()));
				}
			}
		} catch (Exception ex) {
			Debug.appenderror(" cMMV " + version + " " + ex.toString());
		}
	}
	
	/**
	 * Counts down to 0 and stops there; each new value is stored so it survives a restart.
	 */
	public final void decreaseRetryCount() {
		if (retryCount > 0) {
			retryCount = retryCount - 1;
			CommonRMS.changeconfig("retryCount", retryCount + "");
		}
	}
	
	  /**
	   * Sums two logo bands of logoHeight plus two spacers, one bold text line plus three spacers,
	   * three rows of font height plus four spacers, the arrow image plus three spacers, and two
	   * more spacers, minus 5; the result is the display height left after them. With spacer 2 and
	   * logoHeight 20, each logo band adds 24.
	   */
	  public int getContextMenuHeight()
	  {
	    int i = 0;

	    i += (Theme.logoHeight + (Theme.spacer << 1));
	    i += (Theme.smallResolution ? Theme.fontNormalBold.getHeight() : Theme.fontBold.getHeight()) + Theme.spacer * 3;
	    i += 3 * ((Theme.smallResolution ? Theme.font : Theme.fontBold).getHeight() + (Theme.spacer << 2));
	    i += Theme.spacer * 3 + Theme.pfeilu_orange.getHeight();
	    i += (Theme.spacer << 1);
	    i += (Theme.logoHeight + (Theme.spacer << 1));
	    i -= 5;
	    return GUIManager.getInstance().displayHeight - i;
	  }

}
