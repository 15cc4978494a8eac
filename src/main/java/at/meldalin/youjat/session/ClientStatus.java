package at.meldalin.youjat.session;

import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.view.JatViewManager;
import at.meldalin.youjat.views.Popup;

/**
 * TheClientStatus represents the global client-status and maintains all persistent Client-settings
 */
public class ClientStatus {
	
/**********
 * CONSTANT Variables
 **********/
	// Online State Constants
	public static final int	CLIENT_ONLINE=0x0001;
	/**
	 * Online-state values. onlineState starts as CLIENT_OFFLINE.
	 */
	public static final int	CLIENT_SYNCHRONISING=0x0002;
	public static final int	CLIENT_OFFLINE=0x0003;
	
/********************
 * ATTRIBUTES *
 ********************/
	// Current Online State
	public int				onlineState=CLIENT_OFFLINE;
	// Date/Time of last Updatetime
	private long			updatetime;
	// Date/Time of last performed UpdateAction
	private long			lastUpdatetime=-1;
	
	// The installation-ID
	private String	installationID;
	// Contains the PIN if available
	private String	pin;
	// The own Jatter-information
	public 	Jatter			me=new Jatter();
	// The SMS-Number to activate this client
	public 	String 			smsNr=null;
	
	// SMS MESSAGE
	public	String			smsMsg=null;
	// USER MESSAGE
	public	String			userMsg=null;
	
	
	// The encoded FeatureSet
	private int featureSet=0;
	// Current Theme-ID
	private int	currentThemeID;

	// STATUS
	public short 			fs_status;
	public	static final short	FS_STATUS_FREE			=0;
	public	static final short	FS_STATUS_SPONSOR		=1;
	public	static final short	FS_STATUS_PREMIUM		=2;

	// SKINS
	public 	short 			fs_skins;
	public	static final short	FS_SKINS_NO			=0;
	public	static final short	FS_SKINS_TEASER		=1;	
	public	static final short	FS_SKINS_FULL			=2;

	// SMILEYS
	public 	short 			fs_smileys;
	public	static final short	FS_SMILEYS_NO			=0;
	public	static final short	FS_SMILEYS_TEASER		=1;	
	public	static final short	FS_SMILEYS_FULL		=2;

	// MOTTO
	public 	boolean 		fs_motto;

	// ADSCONTROL
	public 	boolean 		fs_adControl;

	// CONTENTPROFILE (profile picture): 0 no, 1 teaser, 2 full, like the skins
	public 	short 			fs_contentprofile;
	
	public final void initFromRMS(){
		me=Configuration.config.getMe();
		// Initialize ID-Object
		String iID="";
		// readconfig must return a non-null string here, since its result is compared with equals.
		iID=CommonRMS.readconfig("instID");
		if(iID.equals("")){// No value in configstore -> try ID from application properties
			iID=YouJat.midlet.getAppProperty("instId");
			// An ID taken from the application properties is written to RMS. An ID read from RMS
			// is not written back.
			if(iID!=null && !iID.equals("")) setInstallationID(iID,true);
		}
		else setInstallationID(iID,false);
		
		// Setup PIN
		setPin(CommonRMS.readconfig("pin"));
		
		// Setup Updatetime
		setUpdatetime(CommonRMS.readconfig("ut"));
		
		smsMsg=CommonRMS.readconfig("smsMsg");
		smsNr=CommonRMS.readconfig("smsNr");
		userMsg=CommonRMS.readconfig("userMsg");
		
		// Initiate Feature-Set
		try{
			featureSet=Integer.parseInt(CommonRMS.readconfig("featureset"));
		}catch(NumberFormatException e){featureSet=0;}
		decodeFeatureSet();
		
		// Initiate current Theme
		try{
			setCurrentThemeID(Integer.parseInt(CommonRMS.readconfig("currentTheme")));
		}catch(NumberFormatException e){setCurrentThemeID(0);}
			
	}
/***********************************************************
 * GETTER / SETTER METHODS
 ***********************************************************/
	public final long getUpdatetime(){
		return updatetime;
	}
	
	public final void setUpdatetime(long u){
		CommonRMS.changeconfig("ut",""+u);
		updatetime=u;
	}
	
	/**
	 * Parses a stored value without writing back to RMS, unlike setUpdatetime(long). A null or
	 * empty string yields 0.
	 */
	public final void setUpdatetime(String u){
		if(u!=null && u.length()!=0) updatetime=Long.parseLong(u);
		else updatetime=0;
	}
	
	public final long getLastupdatetime(){
		return lastUpdatetime;
	}
	
	public final void setLastupdatetime(long upt){
		lastUpdatetime=upt;
	}
	
	public final String getInstallationID(){
		return installationID;
	}
	
	/**
	 * Set InstallationID. If the Installation-ID differs from stored one delete contents from RMS
	 */
	public final void setInstallationID(String iID,boolean permanent){
		// If not first iID set and old iID differs from new one -> delete all RMS-Records
		if(this.installationID!=null &&
		   installationID.length()>0 &&
		   !this.installationID.equals(iID)){
			// The first non-empty ID never wipes RMS, and neither does setting the same ID again.
			// The RMS wipe runs before the "ut" reset, so the stored update time of 0 survives.
			CommonRMS.deleteAll(true);
			SessionManager.clientstatus.setUpdatetime(0);
		}
		this.installationID=iID;
		// When permanent, the new ID is written after any wipe.
		if(permanent) CommonRMS.changeconfig("instID",this.installationID);
	}
	
	/**
	 * Persists the new Jatter and refreshes the home view.
	 */
	public final void setMe(Jatter mePerson){
		me=mePerson;
		Configuration.config.saveMe(me);
		JatViewManager.homeView.updateView();
	}

	public final String getPin(){
		return pin;
	}

	public final void setPin(String pin){
		this.pin=pin;
		CommonRMS.changeconfig("pin",pin);
	}
	
/****************************
 * Activation-Service
 ****************************/
	public final boolean isActivated(){
		//  If no SMS Number is set return true - otherwise false
		return (smsNr==null || smsNr.length()==0)?true:false;
	}
	
	public final boolean isSMSCheckTrialPeriode(){
		// A retryCount of -1 passes just like a positive count. A missing SMS number always
		// returns true.
		if((!Configuration.config.dayExpired && (Configuration.config.retryCount==-1||Configuration.config.retryCount>0)) || smsNr==null || smsNr.length()==0)
			return true;
		return false;
	}

	public void setCurrentThemeID(int currentThemeID){
		this.currentThemeID = currentThemeID;
	}
	
	public int getCurrentThemeID(){
		return currentThemeID;
	}

	/**
	 * Returns early only if both the feature set and the theme are unchanged.
	 */
	public final void processBillingInfo(int fs, int currentTheme){
		// If There are no updates
		if(featureSet==fs && getCurrentThemeID()==currentTheme) return;
		
		// If there is something to change
		int newFSStatus=(fs&0x0003);
		// If State is changing from another state to free account
		if(fs_status>newFSStatus && newFSStatus==FS_STATUS_FREE){
			if(fs_status==FS_STATUS_PREMIUM) YouJat.viewManager.addView(new Popup(L.POP_PREMIUMTOFREE,Theme.haken_w,null,null,L.CMD_OK,0,null));
			else if(fs_status==FS_STATUS_SPONSOR) YouJat.viewManager.addView(new Popup(L.POP_SPONSORTOFREE,Theme.haken_w,null,null,L.CMD_OK,0,null));
		}
		// If themeID is given and Theme is different than current
		if(currentTheme!=0 && getCurrentThemeID()!=currentTheme){
			// Load Theme-Id
			new ThemeLoader(this,currentTheme).start();
		}
		featureSet=fs;
		CommonRMS.changeconfig("featureset",""+featureSet);
		decodeFeatureSet();
		// Reset adscontrol-Flag in Configuration, if user has not this feature any more
		if(!fs_adControl){
			Configuration.config.adscontrol=0;
			CommonRMS.changeconfig("adscontrol",""+Configuration.config.adscontrol);
		}
		
		JatViewManager.homeView.updateView();
	}
	
	/**
	 * Bit layout: bits 0-1 are status, 2-3 skins, 4-5 smileys, 6 motto, 7 ad control and 8-9 the
	 * profile picture. Higher bits are ignored. For example, 0xA6 gives PREMIUM, skins TEASER,
	 * smileys FULL, motto false and adControl true.
	 */
	private final void decodeFeatureSet(){
		int tFS=featureSet;
		fs_status		=(short)(tFS&0x0003);
		fs_skins		=(short)((tFS&0x00C)>>2);
		fs_smileys		=(short)((tFS&0x0030)>>4);
		fs_motto		=(tFS&0x0040)>0;
		fs_adControl	=(tFS&0x0080)>0;
		fs_contentprofile	=(short)((tFS&0x0300)>>8);
	}

}
