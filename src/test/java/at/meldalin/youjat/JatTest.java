/*
 * Drives a registered phone through a jat that has one other member, who is played by the server.
 * The test creates the users and the jat on the server and waits until the phone lists the jat. It
 * then opens the jat through Home and My jats and checks messages in both directions and the
 * paging of older ones. Each test restarts the phone as a new installation. The server stays up
 * for the whole class, so a setting such as msgPageSize remains set for any test that runs later.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import chatserver.ChatServer;

/** My jats and the jat screen: sending, receiving and paging messages; the server acts for the other member. */
public class JatTest extends JobTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	@Test
	public void aMessageReachesTheServerAndAnotherMembersMessageShowsWithoutAKey() throws Exception {
		// A fresh record store makes this a first start, so register meets the name entry.
		phone.restart(null, true);
		int me = register("anna");
		int bert = server.createUser("bert", "+436641112");
		int jat = server.createJatAs(me, "club", bert);
		server.treatInvitationAs(bert, jat, true);
		// isJat is null until the phone knows the jat and false while it is only an invitation, so
		// comparing with TRUE waits for the accepted jat.
		Phone.waitUntil("the jat", 10000, () -> Boolean.TRUE.equals(isJat(jat)));
		openJat("club");
		phone.key(-5);
		waitForTop("EnterMessage");
		// Confirming with nothing typed must show the no-message popup instead of sending.
		phone.key(-6); // nothing typed
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("INF_NOMSG")));
		phone.key(-5);
		waitForTop("EnterMessage");
		type("hallo :)");
		phone.key(-6);
		waitForTop("JatScreen");
		// The server must receive exactly one message, from this phone's user and with the typed
		// text, before the phone is expected to list it.
		Phone.waitUntil("the message on the server", 10000, () -> server.getMessages(jat).size() == 1);
		ChatServer.Message sent = server.getMessages(jat).get(0);
		assertEquals(me, sent.senderId);
		assertEquals("hallo :)", sent.text);
		Phone.waitUntil("the own message", 10000, () -> shows("hallo :)"));

		// No key is pressed for this one: it has to reach the open jat screen by the server's push
		// alone.
		server.sendMessageAs(bert, jat, "servus");
		Phone.waitUntil("bert's message (" + texts() + ")", 10000, () -> shows("servus"));
		assertEquals("JatScreen", top());
	}

	@Test
	public void olderMessagesArePagedInAtTheEndOfTheList() throws Exception {
		// With 8 messages and pages of 5, the first page holds m8 down to m4, so m3 must stay
		// hidden until the next page is fetched.
		server.setSetting("msgPageSize", "5");
		phone.restart(null, true);
		int me = register("otto");
		int berta = server.createUser("berta", "+436641113");
		int jat = server.createJatAs(berta, "old", me);
		for (int i = 1; i <= 8; i++) {
			server.sendMessageAs(berta, jat, "m" + i);
		}
		server.treatInvitationAs(me, jat, true);
		Phone.waitUntil("the jat", 10000, () -> Boolean.TRUE.equals(isJat(jat)));
		openJat("old");
		Phone.waitUntil("the newest page", 10000, () -> shows("m4"));
		assertFalse(texts().toString(), shows("m3"));
		// Down presses past the end of the list make the program fetch the next page; at most 12
		// presses, stopping once m1 shows, and the wait below covers a slow last page.
		for (int i = 0; i < 12 && !shows("m1"); i++) {
			phone.key(-2);
		}
		Phone.waitUntil("the older messages (" + texts() + ")", 10000, () -> shows("m1"));
		List<String> shown = texts();
		// The list runs newest first, so m4 comes before m3 and m3 before m1 in element order.
		assertTrue(shown.toString(), shown.indexOf("m4") < shown.indexOf("m3") && shown.indexOf("m3") < shown.indexOf("m1"));
		// The second page held the last three messages, so the phone's model must report that no
		// further page exists.
		Object model = phone.call(phone.cls("at.meldalin.youjat.session.SessionManager"), "getJatByID", jat);
		assertEquals(false, phone.call(model, "moreMessages"));
	}
}
