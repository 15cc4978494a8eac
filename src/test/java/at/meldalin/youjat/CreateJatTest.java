/*
 * Creates a jat from the phone book on a registered, activated phone: Bert has two numbers and
 * Anna one, and each test starts on CreateJat with the contacts loaded. Ticked contacts go to the
 * server, and the invitation SMS text comes from the server's invitationSms setting with {nick}
 * and {text} filled in.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** New jat from the phone book: the ticked contacts go to the server, its invitations out by SMS. */
public class CreateJatTest extends JobTest {
	private static int me;

	@BeforeClass
	public static void startPhone() throws Exception {
		start("Bert;+436642222221;+436642222222", "Anna;+436641111111");
		me = register("tina");
		activate(me, "+436649999999");
	}

	@Before
	public void openCreateJat() throws Exception {
		choose(text("MENU_NEW_JAT"));
		waitForTop("CreateJat");
		Phone.waitUntil("the contacts", 10000, () -> shows("Bert"));
	}

	@Test
	public void tickedContactsGetTheServersInvitationSmsAndTheJatIsListed() throws Exception {
		server.setSetting("invitationSms", "{nick} asks: {text}");
		choose("Anna");
		choose("Bert");
		// Bert has two numbers, so ticking him asks which one to invite.
		waitForTop("ManyMSISDNs");
		choose("+436642222222");
		waitForTop("CreateJat");
		phone.key(-6); // next: the invitation text
		type(" party");
		phone.key(-6);
		waitForTop("Popup"); // sent
		String title = text("INVITATIONTEXT") + " party";
		// Anna's SMS comes before Bert's; both use the title, which is the default invitation text
		// plus " party".
		assertEquals(Arrays.asList("+436641111111\ttina asks: " + title, "+436642222222\ttina asks: " + title), smsSent());
		int jat = server.findJatByTitle(title);
		assertEquals(me, server.getJatOwner(jat));
		// Invited contacts are not members; only the owner is, with value 0.
		assertEquals(Collections.singletonMap(me, 0), server.getJatMembers(jat));
		phone.key(-5);
		waitForTop("MyJats");
		assertTrue(texts().toString(), shows(title));
		phone.key(-7);
		waitForTop("Home");
	}

	@Test
	public void nothingTickedShowsAPopupAndSendsNothing() throws Exception {
		// Read before the attempt, so the end can show that no jat was added.
		List<Integer> jats = server.getJatIds(me);
		phone.key(-6);
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("POP_NOSELECT_CONTACT")));
		phone.key(-5);
		waitForTop("CreateJat");
		phone.key(-7);
		waitForTop("Home");
		assertEquals(jats, server.getJatIds(me));
	}
}
