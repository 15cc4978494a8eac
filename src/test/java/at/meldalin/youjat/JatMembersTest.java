/*
 * Makes the phone's user tina the owner of jats and drives the owner options: inviting from
 * contacts, nudging, throwing out and deleting. myJat creates the jat on the server, accepts it
 * there for each member and waits until the phone has it; anna exists only on the server, and Carl
 * only in the phone book. Tests share one phone, so each one ends back on Home.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/** This phone as a jat's owner: inviting more, nudging, throwing out, deleting; the other member (anna) has no phone. */
public class JatMembersTest extends JobTest {
	private static int me, anna;

	@BeforeClass
	public static void startPhone() throws Exception {
		start("Carl;+436643333333");
		me = register("tina");
		activate(me, "+436649999999");
		anna = server.createUser("anna", "+436641111111");
	}

	/** A jat of this phone's user with the members active, once the phone has it. */
	private static int myJat(String title, int... members) {
		// With no members the jat has only its owner, as with club and solo.
		int jat = server.createJatAs(me, title, members);
		for (int member : members) {
			server.treatInvitationAs(member, jat, true);
		}
		Phone.waitUntil("the jat on the phone", 10000, () -> Boolean.TRUE.equals(isJat(jat)));
		return jat;
	}

	@Test
	public void invitingMoreFromTheContactsSendsTheServersSms() throws Exception {
		// The template fills {nick} with the owner's nickname and {text} with the invitation text.
		server.setSetting("invitationSms", "{nick} asks: {text}");
		myJat("club");
		options("club");
		choose(text("OPT_NUDGE"));
		waitForTop("NudgeJatter");
		choose(text("NUDGE_OPT_INVITATION"));
		waitForTop("CreateJat");
		Phone.waitUntil("the contacts", 10000, () -> shows("Carl"));
		choose("Carl");
		phone.key(-6, -6); // the invitation text as it is
		waitForTop("Popup");
		assertTrue(smsSent().toString(), smsSent().contains("+436643333333\ttina asks: " + text("INVITATIONTEXT")));
		phone.key(-5);
		backHome();
	}

	@Test
	public void aNudgedOfflineMemberGetsAnSms() throws Exception {
		server.setSetting("nudgeSms", "{nick} waits");
		myJat("band", anna);
		options("band");
		choose(text("OPT_NUDGE"));
		waitForTop("NudgeJatter");
		// anna has no phone, so the nudge goes out as an SMS built from the nudgeSms template.
		choose("anna");
		phone.key(-6);
		waitForTop("Popup");
		assertTrue(smsSent().toString(), smsSent().contains("+436641111111\ttina waits"));
		phone.key(-5);
		backHome();
	}

	@Test
	public void theOwnerThrowsASelectedMemberOutAfterNobodySelectedIsRefused() throws Exception {
		int jat = myJat("team", anna);
		options("team");
		choose(text("OPT_THROW"));
		waitForTop("ThrowJatter");
		// Confirming with nobody selected is refused with a popup before anything changes.
		phone.key(-6);
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("POP_NOSELECT_JATTER")));
		phone.key(-5);
		waitForTop("ThrowJatter");
		choose("anna");
		phone.key(-6);
		waitForTop("Popup"); // sure?
		phone.key(-6);
		waitForTop("JatScreen");
		// Only the owner remains, and anna's own jat list no longer contains the jat.
		assertEquals(Collections.singleton(me), server.getJatMembers(jat).keySet());
		assertFalse(server.getJatIds(anna).contains(jat));
		backHome();
	}

	@Test
	public void theOwnerAloneDeletesTheJat() throws Exception {
		int jat = myJat("solo");
		options("solo");
		choose(text("OPT_DELJAT"));
		waitForTop("Popup");
		// Whether other jats from earlier tests remain decides if deleting returns to MyJats or to
		// Home.
		boolean others = server.getJatIds(me).size() > 1;
		phone.key(-6);
		waitForTop(others ? "MyJats" : "Home"); // the jat's screen closed
		assertFalse(server.jatExists(jat));
		assertEquals(null, isJat(jat));
		if (others) {
			phone.key(-7);
			waitForTop("Home");
		}
	}
}
