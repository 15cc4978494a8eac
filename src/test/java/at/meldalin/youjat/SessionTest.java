/*
 * Covers how the program ends. One test exits after an error was recorded; the other gets the
 * update question when the server requires a newer version. logged looks for a server log entry
 * with the given code whose text ends with the given suffix. Both tests share the server, so the
 * update test sets minVersion back to 0.0 in finally, and the exit test, whichever order they run
 * in, is not met by the update popup.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import chatserver.ChatServer;

/** Exit and logout with the pending error log, and the server's update question. */
public class SessionTest extends JobTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	private static Object status() {
		return phone.get("at.meldalin.youjat.session.SessionManager", "clientstatus");
	}

	private static boolean logged(int code, String text) {
		for (ChatServer.LogEntry e : server.getLogMessages()) {
			if (e.code == code && e.text.endsWith(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void exitSendsTheErrorsLogsOutAndEnds() throws Exception {
		phone.restart(null, true);
		int me = register("emil");
		// Records an error through the MIDlet's own Debug class, as the program would.
		phone.call(phone.cls("at.meldalin.framework.debug.Debug"), "appenderror", "lost record");
		phone.key(-7);
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("POP_EXIT")));
		// The recorded error reaches the server with code 10 while the exit question is still
		// open, that is, before the user confirms.
		Phone.waitUntil("the error log", 10000, () -> logged(10, "lost record, "));
		// Confirming ends the program; the user must then be logged out on the server.
		phone.key(-6);
		Phone.waitUntil("the program ends", 10000, () -> phone.midlet() == null);
		assertTrue(server.isLoggedOut(me));
	}

	@Test
	public void anOlderVersionIsAskedToUpdate() throws Exception {
		server.setSetting("minVersion", "1.1"); // the phone is 1.0 (src/main/jad/YouJat.jad)
		server.setSetting("updateDefault", "true");
		try {
			phone.restart();
			waitForTop("Popup");
			assertTrue(texts().toString(), shows("A new version is available. Update now?")); // stubs/data/server.properties
			// Language and installation id are read while the MIDlet still runs, since they live
			// in its statics; they form the suffix of both update log entries.
			String langAndInst = phone.field(phone.get("at.meldalin.youjat.core.Configuration", "config"), "lang") + " "
					+ phone.call(status(), "getInstallationID");
			// Accepting prints the download URL and ends the program; the server logs DO UPDATE.
			phone.key(-6);
			Phone.waitUntil("the program ends", 10000, () -> phone.midlet() == null);
			assertTrue(phone.printed("http://chat.example/download"));
			// The next start asks again; declining also ends the program and logs NO UPDATE.
			phone.restart();
			waitForTop("Popup");
			phone.key(-7);
			Phone.waitUntil("the program ends", 10000, () -> phone.midlet() == null);
			assertTrue(server.getLogMessages().toString(),
					logged(20, "DO UPDATE " + langAndInst) && logged(20, "NO UPDATE " + langAndInst));
		} finally {
			server.setSetting("minVersion", "0.0");
		}
	}
}
