/*
 * Puts the phone's user tina on the receiving end of jats owned by anna, a user who exists only on
 * the server, and checks accepting, refusing and leaving on both phone and server. invitedTo has
 * the server create anna's jat with tina invited and dismisses the popup the push raises. Member
 * values are 1 while invited and 0 once active, as the asserts show.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/** This phone as the invited member: accepting, refusing, and leaving a jat of another user (anna, no phone). */
public class InvitationsTest extends JobTest {
	private static int me, anna;

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
		me = register("tina");
		activate(me, "+436649999999");
		anna = server.createUser("anna", "+436641111111");
	}

	/** anna's new jat with this phone invited, as the phone shows it: back on Home. */
	private static int invitedTo(String title) {
		int jat = server.createJatAs(anna, title, me);
		waitForTop("Popup"); // a new invitation
		phone.key(-5);
		waitForTop("Home");
		return jat;
	}

	@Test
	public void anAcceptedInvitationMovesToMyJatsWithBothMembers() throws Exception {
		int jat = invitedTo("quiz");
		choose(text("MENU_INVITATIONS"));
		waitForTop("MyInvitations");
		choose("quiz"); // accept
		waitForTop("Home"); // no invitation left
		assertEquals(0, (int) server.getJatMembers(jat).get(me));
		assertEquals(Boolean.TRUE, isJat(jat));
		openJat("quiz");
		assertTrue(texts().toString(), shows("1" + text("ONLINE1") + "2" + text("ONLINE2")));
		backHome();
	}

	@Test
	public void refusingAsksFirstThenTheInvitationGoes() throws Exception {
		int jat = invitedTo("chess");
		choose(text("MENU_INVITATIONS"));
		waitForTop("MyInvitations");
		phone.key(-6);
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("POP_DENY_INV")));
		assertEquals(1, (int) server.getJatMembers(jat).get(me));
		phone.key(-6);
		waitForTop("Home");
		assertFalse(server.getJatMembers(jat).containsKey(me));
		// null, not false: the phone no longer knows the jat at all.
		assertEquals(null, isJat(jat));
	}

	@Test
	public void aMemberRemovesTheJat() throws Exception {
		int jat = invitedTo("golf");
		// Accepts on the server as tina, skipping the phone's invitation screen.
		server.treatInvitationAs(me, jat, true);
		Phone.waitUntil("the jat on the phone", 10000, () -> Boolean.TRUE.equals(isJat(jat)));
		options("golf");
		choose(text("OPT_GETAWAY"));
		waitForTop("Popup");
		// Tests share one phone and run in any order, so whether other jats remain decides where
		// leaving lands: MyJats or Home.
		boolean others = server.getJatIds(me).size() > 1;
		phone.key(-6);
		waitForTop(others ? "MyJats" : "Home"); // the jat's screen closed
		assertEquals(Collections.singleton(anna), server.getJatMembers(jat).keySet());
		assertEquals(null, isJat(jat));
		if (others) {
			phone.key(-7);
			waitForTop("Home");
		}
	}
}
