/*
 * Runs the phone twice per test: first as a new owner who changes the jat's motto or colour, then,
 * after Exit, as bert, by restarting with bert's installation id as instId. run restarts with
 * cleared record stores and JAD properties for the server URL, lowmemory and the optional instId.
 * ownerWithMember sets the feature set on the server and waits until the phone has it before
 * opening the jat's options.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The owner's motto and a colour change reach the server and the other member's phone (a second run as bert). */
public class JatOptionsTest extends JobTest {
	private static int me, bert, jat;

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	/** A new start with empty record stores, as the installation the JAD's instId names (null: a new one). */
	private static void run(String installation) {
		Map<String, String> props = new HashMap<>();
		props.put("serverURL", "socket://127.0.0.1:" + server.getPort());
		props.put("lowmemory", "true");
		if (installation != null) {
			props.put("instId", installation);
		}
		phone.restart(props, true);
	}

	/** A new phone's user owns a jat with bert (a user without a phone) as member; the jat's options are open. */
	private static void ownerWithMember(String nickname, int featureSet) throws Exception {
		run(null);
		me = register(nickname);
		server.setFeatureSet(me, featureSet);
		Object status = phone.get("at.meldalin.youjat.session.SessionManager", "clientstatus");
		Phone.waitUntil("the feature set", 10000, () -> featureSet == (Integer) phone.field(status, "featureSet"));
		bert = server.createUser("bert", "+436641112");
		jat = server.createJatAs(me, "club", bert);
		server.treatInvitationAs(bert, jat, true);
		Phone.waitUntil("the jat", 10000, () -> Boolean.TRUE.equals(isJat(jat)));
		options("club");
	}

	/** The owner ends the program (Exit), then bert's phone starts, confirms the nickname the server knows and opens My jats. */
	private static void asBert() {
		backHome();
		phone.key(-7);
		waitForTop("Popup");
		phone.key(-6);
		// The second run starts only once the first MIDlet has ended.
		Phone.waitUntil("the program ends", 10000, () -> phone.midlet() == null);
		run(server.getInstallationId(bert));
		// bert was created on the server with a nickname, which EnterName offers and -6 confirms.
		waitForTop("EnterName");
		phone.key(-6);
		waitForTop("Home");
		Phone.waitUntil("the jat", 10000, () -> Boolean.TRUE.equals(isJat(jat)));
		phone.key(-5);
		waitForTop("MyJats");
	}

	@Test
	public void theOwnersMottoReachesTheServerAndTheOtherMember() throws Exception {
		// 20 | 0x40 is 84: the flag is ORed onto the free set.
		ownerWithMember("anna", 20 | 0x40); // free, with the motto by the test's own call
		choose(text("OPT_MOTTO"));
		waitForTop("ChangeMotto");
		type("hallo welt");
		phone.key(-6);
		Phone.waitUntil("the motto on the server", 10000, () -> "hallo welt".equals(server.getMotto(jat)));

		asBert();
		assertTrue(texts().toString(), shows("hallo welt"));
	}

	@Test
	public void aNewColourReachesTheServerAndTheOtherMembersPhone() throws Exception {
		ownerWithMember("olga", 20); // free
		choose(text("OPT_COLOR"));
		waitForTop("ChangeColor");
		phone.key(-4, -2); // second row, second column
		phone.key(-6);
		// The colour is stored per user and read back for me, not per jat.
		Phone.waitUntil("the colour on the server", 10000, () -> server.getColor(me) == 0xFF1B66);

		asBert();
		// bert's phone looks olga up by her user id and must show the same colour.
		Object olga = phone.call(phone.cls("at.meldalin.youjat.session.SessionManager"), "getJatterbyID", me);
		assertEquals(0xFF1B66, phone.call(olga, "getColor"));
	}
}
