/*
 * Drives the emulated phone through SMS activation against JobTest's server, whose
 * smsCheckDelayCount of 1 lets a single Later end the trial. askedForActivation restarts with
 * cleared stores, registers a new user and opens SMSCheck from Home; trialUsedUp then presses
 * Later. The tests read the SMS statuses and PIN on the server, the SMS log, and the phone's top
 * view and session fields by reflection.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Phone activation by SMS: SMSCheck's SMS and statuses, the trial gate on Home, and activation lifting it. */
public class ActivationTest extends JobTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
		server.setSetting("smsCheckDelayCount", "1"); // one "later" ends the trial
	}

	/** A new phone registers, then Home's Activate entry and Activation's Send open SMSCheck; its installation id. */
	private static String askedForActivation(String nickname) throws Exception {
		// Passing true clears the record stores, so each test starts with a new installation and a
		// new user.
		phone.restart(null, true);
		String inst = server.getInstallationId(register(nickname));
		choose(text("MENU_ACTIVATION"));
		waitForTop("Activation");
		phone.key(-6);
		waitForTop("SMSCheck");
		return inst;
	}

	/** "Later" uses up the only retry. */
	private static String trialUsedUp(String nickname) throws Exception {
		String inst = askedForActivation(nickname);
		phone.key(-7);
		waitForTop("Home");
		return inst;
	}

	private static Object status() {
		return phone.get("at.meldalin.youjat.session.SessionManager", "clientstatus");
	}

	@Test
	public void yesSendsTheActivationSmsAndReportsSend() throws Exception {
		String inst = askedForActivation("emil");
		phone.key(-6);
		Phone.waitUntil("status SEND on the server", 10000, () -> !server.getSmsStatuses(inst).isEmpty());
		// Exactly one status is recorded after Yes: the 5 that the wait above calls SEND.
		assertEquals(Arrays.asList(5), server.getSmsStatuses(inst));
		String pin = server.getPin(server.findUserByInstallation(inst));
		// The text is "ACT " followed by the PIN the server holds for this user.
		assertTrue(smsSent().toString(), smsSent().contains("+436640000000\tACT " + pin)); // stubs/data/server.properties
		assertEquals("LoadingPopup", top()); // waits for the server's answer
	}

	@Test
	public void aCancelledWaitOffersASecondSmsThatIsSent() throws Exception {
		String inst = askedForActivation("rosa");
		phone.key(-6);
		Phone.waitUntil("status SEND on the server", 10000, () -> !server.getSmsStatuses(inst).isEmpty());
		waitForTop("LoadingPopup");
		phone.key(-7); // cancel: DENY, and the question whether to send again
		waitForTop("Popup");
		phone.key(-6);
		Phone.waitUntil("the second SEND", 10000, () -> server.getSmsStatuses(inst).size() == 3);
		// SEND, then 2 for the cancel, then SEND again after the second Yes.
		assertEquals(Arrays.asList(5, 2, 5), server.getSmsStatuses(inst));
		String act = "+436640000000\tACT " + server.getPin(server.findUserByInstallation(inst));
		// Both SMS texts are identical, so counting equal log entries gives exactly two sends.
		assertEquals(smsSent().toString(), 2, smsSent().stream().filter(act::equals).count());
	}

	@Test
	public void laterUsesUpTheTrialAndMyJatsOpensSMSCheck() throws Exception {
		String inst = trialUsedUp("karl");
		choose(text("MENU_JATS"));
		waitForTop("SMSCheck");
		// Later alone records a single 2, the same status the cancel records.
		assertEquals(Arrays.asList(2), server.getSmsStatuses(inst));
	}

	@Test
	public void activationAndLoginPushLiftTheGate() throws Exception {
		String inst = trialUsedUp("tina");
		// Activation on the server is pushed to the phone, which then shows the INFOPOP_AUTH_OK
		// popup.
		assertTrue(server.activate(inst, "+436641234567"));
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("INFOPOP_AUTH_OK")));
		phone.key(-5);
		waitForTop("Home");
		choose(text("MENU_JATS")); // none yet: the offer of a new jat, not SMSCheck
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("INFO_NOJAT")));

		// A restart without clearing keeps the record stores, so the installation stays activated.
		phone.restart();
		waitForTop("Home");
		// The wait treats onlineState 1 as online; the field is read by reflection from
		// clientstatus.
		Phone.waitUntil("online", 10000, () -> (Integer) phone.field(status(), "onlineState") == 1);
		assertEquals("", phone.field(status(), "smsNr")); // Init found the installation activated
		assertEquals("[Home]", views().toString());
		// the news the session got again after LoginPush were all stored (the three of stubs/data/news.txt)
		assertEquals(3, phone.call(phone.cls("at.meldalin.youjat.session.NACManager"), "getNewsListSize"));
	}
}
