/*
 * Tests the upgrade offers and what unlocks the owner's Define motto option. ownerInJat gives each
 * test a new installation whose user owns a jat. It leaves the phone on that jat's screen and
 * stores the jat id in the static jat field, which later steps read. motto then opens the first
 * option and waits for the expected screen. Whether that is the motto editor or the premium popup
 * depends on the feature set the server holds for the user, which these tests change only through
 * setPaid.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import chatserver.ChatServer;

/** Upgrade offers: the billing stand-in answers every payment unpaid; only the test's own paid call unlocks the motto. */
public class PaymentTest extends JobTest {
	private static int jat;

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	/** A fresh phone whose user owns a jat, opened; returns the user's id. */
	private static int ownerInJat(String nickname) throws Exception {
		phone.restart(null, true);
		int me = register(nickname);
		// The jat has no other members; "(1)" on Home shows the phone has it before the menus are
		// walked.
		jat = server.createJatAs(me, "club");
		Phone.waitUntil("the jat on Home", 10000, () -> shows("(1)"));
		openJat("club");
		return me;
	}

	/** JatScreen's options: the owner's first one, Define motto. */
	private static void motto(String expectedTop) {
		// The options soft key, then select on the first entry.
		phone.key(-6);
		waitForTop("Options");
		phone.key(-5);
		waitForTop(expectedTop);
	}

	@Test
	public void aPremiumSmsOfferReachesTheServerAndIsAnsweredUnpaid() throws Exception {
		int me = ownerInJat("paula");
		// Without the paid features, the option shows the premium question instead of the editor.
		motto("Popup");
		assertTrue(texts().toString(), shows(text("POP_ISPREMIUM")));
		phone.key(-6);
		waitForTop("PaymentList");
		Phone.waitUntil("the offers", 10000, () -> shows(text("PAYMENTLIST_PREMIUM")));
		// Down then select chooses the second offer in the payment list.
		phone.key(-2, -5);
		waitForTop("PremiumList");
		phone.key(-2, -5); // Premium by SMS
		waitForTop("Popup");
		assertTrue(texts().toString(), shows("Two premium SMS"));
		phone.key(-6);
		// The SMS offer must leave one payment request for this user, with transaction P-SMS-30,
		// and two identical SMS to the premium number.
		Phone.waitUntil("the payment on the server", 10000, () -> server.getPaymentRequests().size() == 1);
		ChatServer.Payment paid = server.getPaymentRequests().get(0);
		assertEquals(me, paid.userId);
		assertEquals("P-SMS-30", paid.transactionId);
		List<String> two = Arrays.asList("0900123456\tPREMIUM 30", "0900123456\tPREMIUM 30");
		assertEquals(two, smsSent());
		// The feature set is still 20 after the unpaid answer, and with it the option below still
		// gives the premium question.
		assertEquals(20, server.getFeatureSet(me));

		phone.key(-7); // closes the billing wait; no PremiumPush comes
		waitForTop("JatScreen");
		motto("Popup");
		assertTrue(texts().toString(), shows(text("POP_ISPREMIUM")));
	}

	@Test
	public void aPaidCallWithPremiumPushUnlocksTheMotto() throws Exception {
		int me = ownerInJat("pete");
		// ORing 0x40 and 2 onto 20 gives 86; the push text must show on the phone before the
		// feature check is repeated.
		server.setPaid(me, 20 | 0x40 | 2, "Welcome to premium");
		Phone.waitUntil("the push's text", 10000, () -> shows("Welcome to premium"));
		phone.key(-5);
		waitForTop("JatScreen");
		motto("ChangeMotto");
		type("team");
		phone.key(-6);
		Phone.waitUntil("the motto on the server", 10000, () -> "team".equals(server.getMotto(jat)));
	}

	@Test
	public void thePushThatRemovesTheFocusedUpgradeEntryLeavesHomesKeysWorking() throws Exception {
		phone.restart(null, true);
		int me = register("ursula");
		activate(me, "+436645550000");
		phone.restart(); // Upgrade is offered from the second start on
		waitForTop("Home");
		Object home = topView();
		// The upgrade entry is focused before the push, so the push removes the entry that holds
		// the focus.
		focus(phone.field(home, "premiumButton"));
		server.setPaid(me, 20 | 0x40 | 2, "Welcome to premium");
		Phone.waitUntil("the push's text", 10000, () -> shows("Welcome to premium"));
		phone.key(-5);
		waitForTop("Home");
		// The upgrade entry, shown under its payment list title, is gone from Home.
		assertFalse(texts().toString(), shows(text("PAYMENTLIST_TITLE")));
		// Eight ups and a select must still move the focus and act after the focused entry
		// disappeared; reaching Settings proves it.
		phone.key(-1, -1, -1, -1, -1, -1, -1, -1);
		phone.key(-5); // the top entry, the user's own: Settings
		waitForTop("Settings");
	}
}
