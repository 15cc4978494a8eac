/*
 * Checks the first-start registration against the stub server, then that a later start, keeping
 * the phone's data, rebuilds Home with the stored user.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** First start: the program connects, asks for a nickname, sends it and shows Home; a second start goes to Home. */
public class StartTest extends JobTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	@Test
	public void nicknameReachesTheServerAndHomeAndASecondStartGoesHome() throws Exception {
		phone.restart(null, true);
		int me = register("tina");
		assertEquals("tina", server.getNickname(me));
		Object home = topView();
		assertTrue(phone.output(), phone.printed("NetListener status: 103"));

		// This restart, unlike the one above, keeps the phone's data: the nickname stored at
		// registration is read back below.
		phone.restart();
		waitForTop("SMSCheck"); // a phone not yet activated by SMS is asked again on each start
		assertEquals("Home", views().get(0));
		assertTrue(home != topView());
		Object me2 = phone.field(phone.get("at.meldalin.youjat.session.SessionManager", "clientstatus"), "me");
		assertEquals("tina", phone.call(me2, "getNickname"));
	}

	@Test
	public void aTooShortNicknameSendsNothing() throws Exception {
		phone.restart(null, true);
		waitForTop("EnterName");
		type("tom");
		phone.key(-6);
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("ERR_SHORT_NICK")));
		// Gives the phone time to send anything before the server is checked; findUserByNickname
		// answers -1 when no user has that name.
		Thread.sleep(1000);
		assertEquals(-1, server.findUserByNickname("tom"));
		// EnterName lies directly under the error popup.
		assertEquals("EnterName", views().get(views().size() - 2));
	}
}
