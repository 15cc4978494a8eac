/*
 * Handles a pushed Twitter name. process first returns to the home view. It then either sets the
 * name on the session's own Jatter and saves it through the configuration, or shows an error popup
 * when the name is null or empty.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.views.Popup;

public class ThirdPartyPush extends YJBasicRequest implements Constants {
	private String newTwitterName;
	
	public void receiveData(MessageIO in) {
		// The leading int is read only to move past it, so that the name, update and billing data
		// are read from the right position.
		in.readInt(); // ignored
		newTwitterName = in.readStringUTF8();
		
		super.readUpdate(in);
		super.readBilling(in);
	}
	
	public void process() {
		super.process();
		
		//try to get back to home page when showing results
		YouJat.viewManager.showHomeView();
		
		if(newTwitterName!=null && newTwitterName.length()!=0){
			Jatter me = SessionManager.clientstatus.me;
			me.twitterName = newTwitterName;
			Configuration.config.saveMe(me);
		} else {
			YouJat.viewManager.addView(new Popup(L.TWITTER_WEB_ERROR, Theme.fehler_w,
					null, null, L.CMD_OK, 0, null));
		}
	}
}
