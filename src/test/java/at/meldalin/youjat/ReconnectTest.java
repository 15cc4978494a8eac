/*
 * Drops the connection by stopping the server while the phone sits on a jat's message entry. It
 * then starts the server again and checks that text typed during the outage reaches the server
 * after the reconnect. The single test makes no restart, so it relies on the JVM's first start for
 * register to meet the name entry of a new installation.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The connection drops (the server stops) and comes back: the phone reconnects and goes on. */
public class ReconnectTest extends JobTest {
	private static final String SESSION = "at.meldalin.youjat.session.SessionManager";

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	@Test
	public void aMessageWrittenWhileTheServerIsDownArrivesAfterTheReconnect() throws Exception {
		int me = register("karl"); // the first start: no earlier instance of the program holds a connection
		activate(me, "+436641234567"); // no SMSCheck after the reconnect's Init
		int jat = server.createJatAs(server.createUser("bert", "+436649999999"), "club", me);
		server.treatInvitationAs(me, jat, true);
		// jatCount is a static of the MIDlet's SessionManager; 1 means the accepted jat has
		// arrived.
		Phone.waitUntil("the jat on the phone", 10000, () -> (Integer) phone.get(SESSION, "jatCount") == 1);
		openJat("club");
		phone.key(-5);
		waitForTop("EnterMessage");

		// Stopping the server must make the phone show the connection-lost popup over the message
		// entry.
		server.stop();
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("POP_CONNLOST")));
		phone.key(-5);
		waitForTop("EnterMessage");
		type("hi");
		server.start();
		// Polls the onlineState of the phone's client status until it is no longer 3, which the
		// test takes as the reconnect; the limit is 20 s.
		Phone.waitUntil("reconnected", 20000, () -> (Integer) phone.field(phone.get(SESSION, "clientstatus"), "onlineState") != 3);
		phone.key(-6);
		// The message is sent only after the reconnect, so it must arrive once and unchanged.
		Phone.waitUntil("the message on the server", 10000, () -> server.getMessages(jat).size() == 1);
		assertEquals("hi", server.getMessages(jat).get(0).text);
		Object phoneJat = phone.call(phone.cls(SESSION), "getJatByID", jat);
		// The phone's own jat model must then hold messages again, which comes from the server's
		// update after the send.
		Phone.waitUntil("the reply's update on the phone", 10000, () -> !((Vector<?>) phone.field(phoneJat, "messages")).isEmpty());
	}
}
