/*
 * Runs the real MIDlet through its News list against the server that JobTest starts. Each test
 * reloads the server's news, restarts the phone, registers a new nickname, then presses keys.
 * Results are read by reflection on the phone's views and from the server's per-user map of item
 * id to status (2 read, 3 clicked, 4 actioned), polled with waitUntil because both sides work
 * asynchronously.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * News (stubs/data/news.txt: 1 call, 2 SMS, 3 URL): Home's News opens the list, which reports the items read;
 * an item's details report it clicked, and its action runs and reports it actioned.
 */
public class NewsTest extends JobTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		// With no contacts, the phone book is written as an empty file.
		start();
	}

	/**
	 * Pairs a flat list as id, status, so an even count is expected; for example, (1,2, 2,2, 3,2)
	 * gives {1=2, 2=2, 3=2}, which means all three items are read.
	 */
	private static Map<Integer, Integer> statuses(int... idAndStatus) {
		Map<Integer, Integer> m = new HashMap<>();
		for (int i = 0; i < idAndStatus.length; i += 2) {
			m.put(idAndStatus[i], idAndStatus[i + 1]);
		}
		return m;
	}

	/**
	 * focus presses down until the News button holds the focus, and -5 then selects it.
	 */
	private static void openNews() throws InterruptedException {
		focus(phone.field(topView(), "newsButton"));
		phone.key(-5);
	}

	@Test
	public void bannersAreScaledToFitTheirElements() throws Exception {
		server.loadNews("news.txt");
		phone.restart(null, true);
		register("bert");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 30 by 60 banner is twice as tall as it is wide, so height bounds its scaling.
		ImageIO.write(new BufferedImage(30, 60, BufferedImage.TYPE_INT_RGB), "png", png);
		// Expiry is one day ahead (86400000 ms), and with the three items from the file the count
		// becomes 4.
		server.addNews("Tall", "A portrait banner.", png.toByteArray(), 0, "", "", System.currentTimeMillis() + 86400000L);
		Phone.waitUntil("News (4) on Home", 10000, () -> shows(text("MENU_NEWS") + " (4)"));
		openNews();
		waitForTop("MyNews");
		// The list is newest first, so element 0 is the Tall item.
		Object tall = elements("NewsElement").get(0);
		Phone.waitUntil("the portrait banner scaled", 10000, () -> phone.field(tall, "scaledBanner") != null);

		phone.key(-2, -2, -5); // newest first: Tall, 3, 2, 1
		waitForTop("NewsDetails");
		assertEquals(2, phone.call(topView(), "getNACID"));
		Object banner = elements("PlainImage").get(0);
		Object scaled = phone.field(banner, "scaledImage");
		assertTrue("banner " + phone.call(scaled, "getHeight") + " high in " + phone.field(banner, "height"),
				(Integer) phone.call(scaled, "getHeight") <= (Integer) phone.field(banner, "height"));
	}

	@Test
	public void theListShowsTheNewsAndReportsThemReadAndTheOpenedOneClicked() throws Exception {
		server.loadNews("none"); // no such file: no news
		phone.restart(null, true);
		int me = register("nora");
		openNews();
		waitForTop("Popup");
		assertTrue(texts().toString(), shows(text("INFO_NONEWS")));
		phone.key(-5);
		waitForTop("Home");

		server.loadNews("news.txt");
		Phone.waitUntil("News (3) on Home", 10000, () -> shows(text("MENU_NEWS") + " (3)"));
		openNews();
		waitForTop("MyNews");
		// Opening the list marks each of the three items read.
		Phone.waitUntil("all read", 10000, () -> server.getNacStatuses(me).equals(statuses(1, 2, 2, 2, 3, 2)));
		assertTrue(texts().toString(), shows("Call us") && shows("Tell a friend") && shows("New themes"));

		phone.key(-5);
		waitForTop("NewsDetails");
		// The id is read back rather than assumed, because select opens whichever item holds the
		// focus.
		int opened = (Integer) phone.call(topView(), "getNACID");
		Phone.waitUntil("clicked", 10000, () -> server.getNacStatuses(me).get(opened) == 3);
		phone.key(-7);
		waitForTop("MyNews");
		phone.key(-7);
		waitForTop("Home");
		// Home's count drops from 3 to 2 once one item is clicked.
		assertTrue(texts().toString(), shows(text("MENU_NEWS") + " (2)"));
	}

	@Test
	public void anSmsItemsActionSendsItsTextAndACallItemCalls() throws Exception {
		server.loadNews("news.txt");
		phone.restart(null, true);
		int me = register("sami");
		openNews();
		waitForTop("MyNews");
		// Waiting for three statuses keeps the key presses from reaching a half-built list.
		Phone.waitUntil("the list built", 10000, () -> server.getNacStatuses(me).size() == 3);
		phone.key(-2, -5); // the list is newest first: 3, 2, 1
		waitForTop("NewsDetails");
		assertEquals(2, phone.call(topView(), "getNACID"));
		phone.key(-5);
		Phone.waitUntil("the news SMS", 10000, () -> sms.length() > 0);
		assertEquals(Arrays.asList("+436641111111\tI chat here, join me!"), smsSent());
		Phone.waitUntil("actioned", 10000, () -> server.getNacStatuses(me).get(2) == 4);

		phone.key(-4); // the next item
		Phone.waitUntil("item 1", 10000, () -> phone.call(topView(), "getNACID").equals(1));
		phone.key(-5);
		// The tel: URL is checked in the emulator's printed output.
		Phone.waitUntil("the call", 10000, () -> phone.printed("device handle the following URL: tel:+431234567"));
		Phone.waitUntil("actioned", 10000, () -> server.getNacStatuses(me).get(1) == 4);
	}
}
