/*
 * MIDlet entry point that wires the client together on the first startApp: GUI manager,
 * Configuration, theme, view manager with a splash screen, session and network checking, then the
 * server connection. Static fields hold the shared managers for other code. It also acts as the
 * debug listener, sending full debug, state and error buffers to the server, and hands URLs and
 * phone numbers to the platform, ending the MIDlet when the platform requires it.
 */
package at.meldalin.youjat.core;

import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.debug.DebugListener;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.netio.client.NetHandler;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.elements.ContextMenu;
import at.meldalin.youjat.net.NetworkListener;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.rms.PersistManager;
import at.meldalin.youjat.session.NACManager;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.JatViewManager;
import at.meldalin.youjat.views.ChangeTheme;
import at.meldalin.youjat.views.SplashScreen;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class YouJat extends MIDlet implements DebugListener {

	public static NetHandler netHandler;
	public static GUIManager guiManager;
	public static JatViewManager viewManager;

	public static YouJat midlet;

	public void startApp() {
		// Resuming after a pause keeps the state built on the first start.
		if (midlet == this) {
			return;
		}
		// Both steps precede new Configuration, whose constructor reads YouJat.midlet and asks
		// GUIManager.getInstance() about the touch screen.
		guiManager = new GUIManager(Display.getDisplay(this));
		midlet = this;

		new Configuration(this);
		guiManager.lowmemory = Configuration.config.lowmemory;

		try {
			// The bundled default theme is loaded first so that a stored theme choice below can
			// replace it.
			InputStream as = this.getClass().getResourceAsStream("/defaultTheme");
			byte b[] = new byte[as.available()];
			new DataInputStream(as).readFully(b);
			Theme.setObjectFromByteArray(b);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}

		// No stored theme marks a first start, and the default theme's ID is recorded.
		if (CommonRMS.readconfig("currentTheme").equals("") == true) {
			Configuration.config.firstStartup = true;
			CommonRMS.changeconfig("currentTheme", Theme.themeId + "");
		}
		else {
			int x = Integer.parseInt(CommonRMS.readconfig("currentTheme"));
			// Nothing more to load when the stored ID is the default theme or a built-in theme
			// loads.
			if (x == Theme.themeId || Theme.loadThemeFromDefaultResources(x) == true) {

			}
			else {
				// external themes are stored from THEME_PERSIST_OFFSET on
				Theme.setObjectFromByteArray(PersistManager.loadData(x + ChangeTheme.THEME_PERSIST_OFFSET));
			}
		}

		// init view manager
		viewManager = new JatViewManager(guiManager);
		// Applied only after the theme data above is final.
		viewManager.changeTheme();
		SplashScreen dv = new SplashScreen();
		viewManager.addView(dv);
		// The four steps add 25, 30, 20 and 25, reaching 100 at the end of startup.
		dv.addProgress(25);

		new NACManager();
		new SessionManager(this);

		Debug.debuglistener = this;
		// Network check errors are reported to the splash screen.
		SessionManager.networkchecker.setNetworkErrorListener(dv);
		dv.addProgress(30);

		if (!Configuration.config.lowmemory) {
			// Skipped in low memory mode; the image width is the display width less four spacers
			// and one pixel.
			ContextMenu.createImages(guiManager.displayWidth - 4 * Theme.spacer - 1, Configuration.config.getContextMenuHeight() - 1);
		}
		dv.addProgress(20);

		NetworkListener ctl = new NetworkListener();
		SessionManager.networkchecker.doNetworkAction();
		dv.addProgress(25);
		// Connects only after the splash screen's last step, so its READY cannot overtake the views
		// the Init reply opens.
		netHandler = new NetHandler(Configuration.config.serverURL, Configuration.config.uAgent, Configuration.config.versionMaj, Configuration.config.versionMin, Configuration.config.clienttype, Configuration.config.lang, ctl);
		// Timestamp of the last key press starts at the end of startup.
		YouJat.guiManager.lastKeyPress = System.currentTimeMillis();
		System.gc();
	}

	public void pauseApp() {
	}

	/**
	 * Stops the GUI manager and the network checker; openURL and initiatePhoneCall call it before
	 * exiting.
	 */
	public void destroyApp(boolean unconditional) {
		guiManager.stop();
		SessionManager.networkchecker.stopChecker();
	}

	public final boolean openURL(String url, boolean closeimmediate) {
		boolean error = false;
		try {
			boolean sh = false;
			String target = url;
			if (url.startsWith("http://") || url.startsWith("https://")) {

			}
			else {
				target = "http://" + url;
			}
			sh = platformRequest(target);
			if (sh || closeimmediate) {
				destroyApp(false);
				notifyDestroyed();
			}
		}
		catch (Exception e) {
			error = true;
			Debug.appenderror("openURL: " + url + " " + e.toString());
		}
		return error;
	}

	public final boolean initiatePhoneCall(String num) {
		boolean error = false;
		try {
			boolean sh = false;
			String url = "tel:" + num;

			// Exits only when platformRequest reports that the call needs the MIDlet closed first.
			sh = platformRequest(url);
			if (sh) {
				destroyApp(false);
				notifyDestroyed();
			}
		}
		catch (Exception e) {
			error = true;
			Debug.appenderror("iPC " + num + " " + e.toString());
		}
		return error;
	}

	public void errorIsFull(String s) {
		// Each buffer type goes out with its own first argument (10 error, 5 debug, 1 state) and a
		// tag after the installation ID.
		netHandler.sendMessage(10, SessionManager.clientstatus.getInstallationID() + " ER: " + s, 10, 10);
	}

	public void debugIsFull(String s) {
		netHandler.sendMessage(5, SessionManager.clientstatus.getInstallationID() + " DEB: " + s, 10, 10);
	}

	public void stateIsFull(String s) {
		netHandler.sendMessage(1, SessionManager.clientstatus.getInstallationID() + " STA: " + s, 10, 10);
	}

}
