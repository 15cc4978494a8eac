/*
 * Sends the first request of a session. It carries the installation id, an optional second id, the
 * display size and the time zone. It then copies the reply into the client status and
 * configuration, persisting each value through CommonRMS. The reply has three optional blocks,
 * each led by a boolean: SMS activation data, a question to ask the user, and the user's own
 * jatter with display settings. process() then opens either the name entry view or the update
 * path, and finally the question popup.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.views.EnterName;
import at.meldalin.youjat.views.Popup;
import at.meldalin.youjat.views.SMSCheck;

import java.io.IOException;

public class InitRequest extends YJBasicRequest implements Constants
{
  private String installationId;
  private String optInstId;
  /**
   * Set when the server sends user data but no nickname is stored locally. The server's nickname
   * is then kept in name instead of being applied.
   */
  private boolean needsName = false;
  
  private boolean hasQuestion = false;
  private boolean questionDefault = false;
  private String questionText, questionTitle;
  private Popup questionPopup;
  
  private String name;
  
  /**
   * Creates a new instance of InitRequest
   */
  public InitRequest(String installationId, String optInstId)
  {
    super();
    reqtype = REQ_INIT1;
    this.installationId = installationId;
    this.optInstId = optInstId;
  }
  
  /**
   * Unlike the other requests, this one writes no base header through super.sendData. The optional
   * id is marked by an int flag, 1 when present and 0 when absent.
   */
  public void sendData(MessageIO mio) throws IOException
  {
    mio.writeStringUTF8(installationId);
    if (optInstId != null)
    {
    	mio.writeInt(1);
    	mio.writeStringUTF8(optInstId);
    }
    else
    {
    	mio.writeInt(0);
    }
    
    mio.writeInt(GUIManager.getInstance().displayWidth);
    mio.writeInt(GUIManager.getInstance().displayHeight);
    
    mio.writeStringUTF8(Configuration.config.timezoneID);
  }
  
  public void receiveData(MessageIO mio)
  {
    // Codes 102 to 104 put an error message in front of the same body that 100 carries. Every
    // other code carries only the error message.
    if (respcode == 100 || respcode == 102 || respcode == 103 || respcode == 104)
    {
    	if (respcode != 100)
    		super.readErrorMessage(mio);
    	
    	if (mio.readBoolean() == true)
    	{
    		SessionManager.clientstatus.setInstallationID(mio.readStringUTF8(), true);
    		
    		SessionManager.clientstatus.smsNr = mio.readStringUTF8();
    		CommonRMS.changeconfig("smsNr", SessionManager.clientstatus.smsNr);
    		
    		SessionManager.clientstatus.smsMsg = mio.readStringUTF8();
    		CommonRMS.changeconfig("smsMsg", SessionManager.clientstatus.smsMsg);
    		
    		SessionManager.clientstatus.userMsg = mio.readStringUTF8();
    		CommonRMS.changeconfig("userMsg", SessionManager.clientstatus.userMsg);
    		
    		Configuration.config.smsCheckDelayCount = mio.readInt();
    		CommonRMS.changeconfig("smsCheckDelayCount", Configuration.config.smsCheckDelayCount+"");
    		// retryCount is seeded only while it is unset. Example: with count 5 and retryCount
    		// -1, retryCount becomes 5. With retryCount already 2 it stays 2. A count of -1 never
    		// seeds it.
    		if (Configuration.config.smsCheckDelayCount != -1 && Configuration.config.retryCount == -1)
    		{
    			Configuration.config.retryCount = Configuration.config.smsCheckDelayCount;
    		}
    		
    		Configuration.config.smsCheckDelayTime = mio.readInt();
    		CommonRMS.changeconfig("smsCheckDelayTime", Configuration.config.smsCheckDelayTime+"");
    	}
    	else
    	{
    		// delete all SMS related data that we have stored locally
    		if (SessionManager.clientstatus.smsNr != null && SessionManager.clientstatus.smsNr.length() > 0)
    		{
	    		SessionManager.clientstatus.smsNr = null;
	    		CommonRMS.changeconfig("smsNr", "");
	    		
	    		SessionManager.clientstatus.smsMsg = null;
	    		CommonRMS.changeconfig("smsMsg", "");
	    		
	    		SessionManager.clientstatus.userMsg = null;
	    		CommonRMS.changeconfig("userMsg", "");
    		}
    		
    		// -1 means no SMS check. The reset, which also clears retryCount, is stored only when
    		// the count was not already -1.
    		if (Configuration.config.smsCheckDelayCount != -1)
    		{
    			Configuration.config.smsCheckDelayCount = -1;
    			CommonRMS.changeconfig("smsCheckDelayCount", Configuration.config.smsCheckDelayCount+"");
    			
    			Configuration.config.retryCount = -1;
    			CommonRMS.changeconfig("retryCount", Configuration.config.retryCount+"");
    		}
    		
    		if (Configuration.config.smsCheckDelayTime != -1)
    		{
    			Configuration.config.smsCheckDelayTime = -1;
    			CommonRMS.changeconfig("smsCheckDelayTime", Configuration.config.smsCheckDelayTime+"");
    		}
    	}

    	// Question block: text, title, then the default answer. It is read in that order.
    	if ((hasQuestion = mio.readBoolean()) == true)
    	{
	    	questionText = mio.readStringUTF8();
	    	questionTitle = mio.readStringUTF8();
	    	questionDefault = mio.readBoolean();
    	}
    	
    	if (mio.readBoolean())
    	{
    		// The nickname is checked before setMe replaces me, so this tests the nickname stored
    		// locally.
    		if (SessionManager.clientstatus.me.getNickname() == null || SessionManager.clientstatus.me.getNickname().length() == 0)
    			needsName = true;
    		
    		// A fresh Jatter replaces the current one. When a name is still needed it is left
    		// without a nickname.
    		Jatter me = new Jatter();
    		me.setID(mio.readInt());
    		if (!needsName)
    			me.setNickname(mio.readStringUTF8());
			else
				name = mio.readStringUTF8();
    		
    		me.setColor(mio.readInt());
    		
			SessionManager.clientstatus.setMe(me);
			
			Configuration.config.msgPageSize = mio.readInt();
			CommonRMS.changeconfig("msgPageSize", Configuration.config.msgPageSize+"");
			
			Configuration.config.sysMsgColor = mio.readInt();
			CommonRMS.changeconfig("sysMsgColor", Configuration.config.sysMsgColor+"");
			Configuration.config.jatterOffColor = mio.readInt();
			CommonRMS.changeconfig("jatterOffColor", Configuration.config.jatterOffColor+"");
			Configuration.config.notAccInvColor = mio.readInt();
			// This color is persisted under the key "accInvColor".
			CommonRMS.changeconfig("accInvColor", Configuration.config.notAccInvColor+"");
			
			SessionManager.clientstatus.setPin(mio.readStringUTF8());
    	}
    }
    else
    	super.readErrorMessage(mio);
  }

	/**
	 * Loaded by name on first use and then cached for every later InitRequest.
	 */
	private static Class splashScreenClass;
  public void process()
  {
  	// Remove the "Doing Work" Image from the HeadPanel
  	HeadPanel.setDoingJob(false);
  	
  	// A missing name takes priority: onlineState becomes 1 and EnterName opens with the server's
  	// nickname. No UpdateRequest is sent on this path.
  	if (needsName)
  	{
  		SessionManager.clientstatus.onlineState = 1;
  		YouJat.viewManager.addView(new EnterName(name));
  	}
  	else
  	{
		if (splashScreenClass == null)
		{
			splashScreenClass = loadClass("at.meldalin.youjat.views.SplashScreen");
		}
	
	    // The update request and the SMS check run only when updateViews reports false for the
	    // splash screen class.
	    boolean splashScreenVisible = YouJat.viewManager.updateViews(splashScreenClass);
	    if (!splashScreenVisible)
	    {
			HeadPanel.setDoingJob(true);
			// show user that we're doing work, now
			
			YouJat.netHandler.sendRequest(new UpdateRequest());
	
			if (!SessionManager.clientstatus.isActivated())
			{
				YouJat.viewManager.addView(new SMSCheck());
			}
	    }
  	}
    
    super.showResult();
    
    // The question is shown after showResult. Its listener gets this request so that it can read
    // the title, the popup and the default through the static accessors below.
    if (hasQuestion)
    {
    	questionPopup = new Popup(
			questionText, Theme.frage_w, L.CMD_YES, L.CMD_NO,
			null, 0,
			new UpdatePopupListener(this));
		
		YouJat.viewManager.addView(questionPopup);
    }
  }
  
  /**
   * These package-private accessors give other classes in this package read access to the question
   * fields of a given request.
   */
  static String getQuestionTitle(InitRequest req)
  {
  	return req.questionTitle;
  }
  
  static Popup getQuestionPopup(InitRequest req)
  {
  	return req.questionPopup;
  }
  
  static boolean isQuestionDefault(InitRequest req)
  {
  	return req.questionDefault;
  }
  
  /**
   * The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError, so a
   * missing class propagates out of process().
   */
  private static Class loadClass(String clazzName)
  {
	try
	{
	    return Class.forName(clazzName);
	}
	catch (ClassNotFoundException cnfe)
	{       
	    NoClassDefFoundError ncdfe = new NoClassDefFoundError(cnfe.getMessage());
	    throw ncdfe; 
	}
  }

} // end of class InitRequest
