package at.meldalin.youjat;

import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.AfterClass;

import at.meldalin.app.gui.data.TextComponents.KeyEventMaps;
import chatserver.ChatServer;

/**
 * A job's test: the replacement server on a free port and the real MIDlet on a keypad phone (MicroEmulator,
 * one per JVM) pointed at it by its JAD, with its own phone book and SMS log.
 */
public abstract class JobTest {
	public static final String YOUJAT = "at.meldalin.youjat.core.YouJat";

	protected static ChatServer server;
	protected static Phone phone;
	protected static File sms;

	/** Starts the server and the phone; each line of the phone book is "name;number;number...". */
	protected static void start(String... contacts) throws Exception {
		server = new ChatServer(0).start();
		File dir = Files.createTempDirectory("job").toFile();
		File book = new File(dir, "contacts.txt");
		Files.write(book.toPath(), Arrays.asList(contacts), StandardCharsets.UTF_8);
		sms = new File(dir, "sms.log");
		System.setProperty("pim.contacts", book.getPath());
		System.setProperty("sms.log", sms.getPath());
		Map<String, String> props = new HashMap<>();
		props.put("serverURL", "socket://127.0.0.1:" + server.getPort());
		props.put("lowmemory", "true"); // no slide animations
		phone = Phone.start(YOUJAT, props, new File("src/main/jad/YouJat.jad"), null, "--device", "keypad/device.xml");
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** The simple class names of the views on the stack, bottom first. */
	protected static List<String> views() {
		List<String> names = new ArrayList<>();
		for (Object v : ((Vector<?>) phone.field(phone.get(YOUJAT, "viewManager"), "viewStack")).toArray()) {
			names.add(v.getClass().getSimpleName());
		}
		return names;
	}

	protected static String top() {
		List<String> v = views();
		return v.isEmpty() ? "" : v.get(v.size() - 1);
	}

	protected static Object topView() {
		return phone.call(phone.get(YOUJAT, "viewManager"), "getLastView");
	}

	protected static void waitForTop(String view) {
		Phone.waitUntil(view + " on top (views: " + views() + ")", 20000, () -> top().equals(view) && keysGoTo(topView()));
	}

	/** Whether the view manager is done showing the view: its layer on top, the view its key listener. */
	private static boolean keysGoTo(Object view) {
		Object gui = phone.get(YOUJAT, "guiManager");
		return phone.field(gui, "viewKeyListener") == view
				&& ((Vector<?>) phone.field(gui, "layers")).lastElement() == phone.field(view, "layer");
	}

	/** Every text the elements of the top view hold (labels, buttons, inputs), in list order. */
	protected static List<String> texts() {
		return texts(phone.field(topView(), "layer"));
	}

	/** Every text an element and the elements in it hold, in list order. */
	private static List<String> texts(Object root) {
		List<String> found = new ArrayList<>();
		for (Object element : elements(root, new ArrayList<>())) {
			for (Class<?> c = element.getClass(); !c.getName().startsWith("java"); c = c.getSuperclass()) {
				for (java.lang.reflect.Field f : c.getDeclaredFields()) {
					if (f.getType() == String.class && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
						Object v = phone.field(element, f.getName());
						if (v != null && !v.toString().isEmpty()) {
							found.add(v.toString());
						}
					}
				}
			}
		}
		return found;
	}

	/** The elements of the top view of a class (by simple name), in list order. */
	protected static List<Object> elements(String className) {
		List<Object> found = new ArrayList<>();
		for (Object element : elements(phone.field(topView(), "layer"), new ArrayList<>())) {
			if (element.getClass().getSimpleName().equals(className)) {
				found.add(element);
			}
		}
		return found;
	}

	private static List<Object> elements(Object element, List<Object> found) {
		found.add(element);
		if (phone.cls("at.meldalin.framework.gui.data.ListElement").isInstance(element)) {
			for (Object child : (Vector<?>) phone.field(element, "elements")) {
				elements(child, found);
			}
		}
		return found;
	}

	/** Whether the top view shows the text, perhaps broken into lines. */
	protected static boolean shows(String text) {
		return String.join(" ", texts()).replaceAll("\\s+", " ").contains(text.replaceAll("\\s+", " "));
	}

	/** Presses down, a key at a time, until the element (of the top view) has the focus. */
	protected static void focus(Object element) throws InterruptedException {
		Object gui = phone.call(phone.cls("at.meldalin.framework.gui.core.GUIManager"), "getInstance");
		for (int i = 0; i < 12 && phone.call(gui, "getFocusElement") != element; i++) {
			Object was = phone.call(gui, "getFocusElement");
			phone.key(-2);
			for (int t = 0; t < 40 && phone.call(gui, "getFocusElement") == was; t++) {
				Thread.sleep(50);
			}
		}
		assertSame("focus", element, phone.call(gui, "getFocusElement"));
	}

	/** A text of L, as the MIDlet chose it. */
	protected static String text(String name) {
		return (String) phone.get("at.meldalin.youjat.common.L", name);
	}

	/** Types lower-case text, digits and blanks with the program's multi-tap input. */
	protected static void type(String text) throws InterruptedException {
		int last = 0;
		for (char c : text.toCharArray()) {
			for (int row = 0; row < 11; row++) {
				String keys = new String(KeyEventMaps.KEYMAP_LOWER_SE[row]);
				if (keys.indexOf(c) >= 0) {
					int key = row == 10 ? '#' : '0' + row;
					if (key == last) {
						Thread.sleep(1200); // past the repeat window: a new letter on the same key
					}
					for (int i = 0; i <= keys.indexOf(c); i++) {
						phone.key(key);
					}
					last = key;
					break;
				}
			}
		}
		Thread.sleep(1200);
	}

	/** From the first start's name entry to Home: the server's user id of this phone. */
	protected static int register(String nickname) throws InterruptedException {
		waitForTop("EnterName");
		type(nickname);
		phone.key(-6);
		waitForTop("Home");
		Phone.waitUntil("the nickname on the server", 10000, () -> server.findUserByNickname(nickname) > 0);
		return server.findUserByNickname(nickname);
	}

	/** Moves the focus from the top of the top view's list down to the element showing the text, and selects it. */
	protected static void choose(String text) throws InterruptedException {
		phone.key(-1, -1, -1, -1, -1, -1, -1, -1);
		for (String was = null, now = focused(); !now.contains(text); was = now, now = focused()) {
			if (now.equals(was)) {
				throw new AssertionError("no " + text + " in " + texts());
			}
			phone.key(-2);
		}
		phone.key(-5);
	}

	/** The texts of the focused element, once the focus has stayed there for 300 ms. */
	private static String focused() throws InterruptedException {
		for (String was = null;;) {
			Thread.sleep(300);
			Vector<?> layers = (Vector<?>) phone.field(phone.get(YOUJAT, "guiManager"), "layers");
			Object focus = phone.field(layers.lastElement(), "focusElement");
			List<String> found = focus != null ? texts(focus) : new ArrayList<>(); // none while a list is rebuilt
			if (found.toString().equals(was)) {
				return was;
			}
			was = found.toString();
		}
	}

	/** From Home through My jats into the jat with this title. */
	protected static void openJat(String title) throws InterruptedException {
		choose(text("MENU_JATS"));
		waitForTop("MyJats");
		choose(title);
		waitForTop("JatScreen");
	}

	/** From Home: the jat's screen, then its options. */
	protected static void options(String title) throws InterruptedException {
		openJat(title);
		phone.key(-6);
		waitForTop("Options");
	}

	/** From a jat's screen back through My jats to Home. */
	protected static void backHome() {
		waitForTop("JatScreen");
		phone.key(-7);
		waitForTop("MyJats");
		phone.key(-7);
		waitForTop("Home");
	}

	/** The test's own activation of this phone's user (what the SMS gateway does); back on Home. */
	protected static void activate(int user, String msisdn) {
		server.activate(server.getInstallationId(user), msisdn);
		waitForTop("Popup"); // activation done
		phone.key(-5);
		waitForTop("Home");
	}

	/** Whether the phone has the jat among its jats (true) or its invitations (false); null if not at all. */
	protected static Boolean isJat(int jatId) {
		for (Object jat : ((Vector<?>) phone.get("at.meldalin.youjat.session.SessionManager", "jats")).toArray()) {
			if ((Integer) phone.field(jat, "id") == jatId) {
				return (Boolean) phone.field(jat, "isJat");
			}
		}
		return null;
	}

	/** What the SMS stand-in recorded, a line per message: number TAB text. */
	protected static List<String> smsSent() throws Exception {
		return sms.exists() ? Files.readAllLines(sms.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
	}
}
