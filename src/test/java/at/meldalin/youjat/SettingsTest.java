/*
 * Drives the phone program through its Settings view and checks both the phone's screens and the
 * stub chat server's stored user data. Each test gets a new user through settings(), presses keys,
 * then polls the server or the phone's own fields until the expected change shows up, since both
 * sides change asynchronously.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Settings, opened with Home's user button: a new nickname, and the ad control that needs the feature set. */
public class SettingsTest extends JobTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	/** A new phone's user, in Settings. */
	private static int settings(String nickname) throws InterruptedException {
		// Every call starts from a fresh phone, so no test depends on a user another test
		// registered.
		phone.restart(null, true);
		int me = register(nickname);
		choose(nickname);
		waitForTop("Settings");
		return me;
	}

	@Test
	public void aNewNicknameReachesTheServerAndHome() throws Exception {
		int me = settings("anna");
		// Four deletes remove the four letters of "anna", leaving the field empty before the new
		// name is typed.
		phone.key(-5, -5, -5, -5); // the middle key deletes a letter
		type("paula");
		phone.key(-6);
		Phone.waitUntil("the nickname on the server", 10000, () -> "paula".equals(server.getNickname(me)));
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("SETTINGS_OK")));
		phone.key(-5);
		waitForTop("Home");
		assertTrue(texts().toString(), shows("paula"));
	}

	@Test
	public void aTooShortNicknameWithANewToneShowsOnlyItsErrorThatClosesBackToSettings() throws Exception {
		settings("emma");
		phone.key(-5); // "emm"
		choose(text("SETTINGS_OFF")); // the notification tone, on by default
		phone.key(-6);
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("ERR_SHORT_NICK")));
		phone.key(-5);
		waitForTop("Settings");
	}

	@Test
	public void adControlBeyondTheDefaultNeedsTheFeatureSet() throws Exception {
		int me = settings("otto");
		choose(text("SETTINGS_NOADSANDCOUPONS"));
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("POP_ISPREMIUM")));
		phone.key(-7);
		waitForTop("Settings");
		// Declining the premium popup leaves the button unmarked, so without the feature set the
		// choice is not taken.
		assertEquals(false, phone.call(phone.field(topView(), "noAdsButton"), "isMarked"));

		server.setFeatureSet(me, 20 | 0x80); // ad control, by the test's own call
		// setFeatureSet only bumps the server's update time and pushes; the phone learns the new
		// set with its next update. So the test waits for the client status flag before choosing
		// again, or the premium popup would come back.
		Object status = phone.get("at.meldalin.youjat.session.SessionManager", "clientstatus");
		Phone.waitUntil("ad control in the feature set", 10000, () -> (Boolean) phone.field(status, "fs_adControl"));
		choose(text("SETTINGS_NOADSANDCOUPONS"));
		phone.key(-6);
		Phone.waitUntil("the ad setting on the server", 10000, () -> server.getAdsControl(me) == 2);
	}
}
