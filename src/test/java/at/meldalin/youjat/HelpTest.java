/*
 * Opens Help through Home and Options on a freshly cleared and registered phone, then checks
 * Feedback against the server's jats and Info against the JAD version and the server's PIN.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Options > Help: Feedback opens the helpline jat on the server and in My jats; Info shows the version and PIN. */
public class HelpTest extends JobTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	/** Home, Options, Help (the third option), then the help page behind the button. */
	private static void openHelp(String button) throws InterruptedException {
		phone.key(-6);
		waitForTop("Options");
		phone.key(-2, -2, -5);
		waitForTop("HelpHome");
		// Focus moves to the button read by reflection from the top view, and -5 then opens its
		// page.
		focus(phone.field(topView(), button));
		phone.key(-5);
	}

	@Test
	public void feedbackOpensTheHelplineJatInMyJats() throws Exception {
		phone.restart(null, true);
		int me = register("fred");
		openHelp("feedbackButton");
		waitForTop("Feedback");
		phone.key(-6);
		waitForTop("HelpHome");
		// A new user has no jats, so the single jat must come from Feedback.
		assertEquals(1, server.getJatIds(me).size());
		int jat = server.getJatIds(me).get(0);
		assertEquals(2, server.getJatType(jat));
		Map<Integer, Integer> members = server.getJatMembers(jat); // the user and the support member, active
		assertEquals(members.toString(), 2, members.size());
		assertEquals(Integer.valueOf(0), members.get(me));
		// Every member value is 0, including the support member's.
		assertTrue(members.values().stream().allMatch(s -> s == 0));

		phone.key(-7);
		waitForTop("Home");
		// Home's jats entry shows the count in brackets once the phone knows the jat.
		Phone.waitUntil("My jats (1)", 10000, () -> shows(text("MENU_JATS") + " (1)"));
		focus(phone.field(topView(), "jatsButton"));
		phone.key(-5);
		waitForTop("MyJats");
		assertTrue(texts().toString(), shows(server.getJatTitle(jat)));
	}

	@Test
	public void infoShowsTheVersionOfTheJadAndThePinOfTheServer() throws Exception {
		phone.restart(null, true);
		int me = register("ines");
		openHelp("infoButton");
		waitForTop("Info");
		assertTrue(texts().toString(), shows(text("INFO_PIN") + " " + server.getPin(me)));
		// 1.0 is the version from the JAD the phone was started with.
		assertTrue(texts().toString(), shows(text("INFO_VERSION") + " 1.0"));
	}
}
