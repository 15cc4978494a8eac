/*
 * Exercises theme selection end to end. The phone's theme screen lists the stub server's themes,
 * and a preview applies one at once. The answer to the keep question then either confirms the
 * theme to the server and stores its data, or restores the previous theme. The helpers read the
 * phone's static Theme fields, its persisted data and its config through reflection.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/** Themes: Settings' theme list, download and keep, reject, and a theme the server's billing block sets. */
public class ThemeTest extends JobTest {
	private static final String THEME = "at.meldalin.youjat.common.Theme";

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	/** Settings > theme: previews the n-th theme of the server's list (0 Ocean, 1 Forest) up to the keep question. */
	private static void preview(int n) {
		phone.key(-1, -5);
		waitForTop("Settings");
		phone.key(-2, -5);
		waitForTop("ChangeTheme");
		// The list arrives from the server, so the second entry's name shows only once loading is
		// done.
		Phone.waitUntil("the server's themes", 10000, () -> shows("Forest"));
		for (int i = 0; i < n; i++) {
			phone.key(-2);
		}
		phone.key(-6);
		waitForTop("Popup");
	}

	private static int themeId() {
		return (Integer) phone.get(THEME, "themeId");
	}

	private static Object stored(int themeId) {
		// The record key is the theme id plus 1201000, so 1201101 for theme 101.
		return phone.call(phone.cls("at.meldalin.youjat.rms.PersistManager"), "loadData", themeId + 1201000);
	}

	private static String current() {
		return (String) phone.call(phone.cls("at.meldalin.youjat.rms.CommonRMS"), "readconfig", "currentTheme");
	}

	@Test
	public void aDownloadedThemeIsKeptStoredOnBothSidesAndShownAfterARestart() throws Exception {
		phone.restart(null, true);
		int me = register("dora");
		preview(0);
		assertTrue(texts().toString(), shows(text("POP_ACCEPT_THEME_CHANGE")));
		// The preview is already applied while the keep question is still open.
		assertEquals(101, themeId());
		assertEquals(0x0B3D91, phone.get(THEME, "headerColor1"));
		phone.key(-6);
		// Keeping sends the confirmation that the server records as the user's theme.
		Phone.waitUntil("the kept theme on the server", 10000, () -> server.getThemeId(me) == 101);
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/themes/101.bin")), (byte[]) stored(101));
		assertEquals("101", current());

		phone.restart();
		assertEquals(101, themeId());
		assertEquals(0x0B3D91, phone.get(THEME, "headerColor1"));
	}

	@Test
	public void aRejectedThemeBringsTheOldColoursBack() throws Exception {
		phone.restart(null, true);
		int me = register("rita");
		Object colour = phone.get(THEME, "headerColor1");
		preview(1);
		assertEquals(102, themeId());
		phone.key(-7);
		// Rejecting brings back theme 1, which the config's currentTheme still names.
		Phone.waitUntil("the old theme", 10000, () -> themeId() == 1);
		waitForTop("ChangeTheme");
		assertEquals(colour, phone.get(THEME, "headerColor1"));
		assertEquals("1", current());
		// 0 means no theme was ever kept.
		assertEquals(0, server.getThemeId(me));
	}

	@Test
	public void aThemeTheServerSetsIsDownloadedAndBecomesCurrent() throws Exception {
		phone.restart(null, true);
		int me = register("bill");
		server.setUserTheme(me, 102);
		// Longer limit: the theme comes through an update, a theme request and a chunked download
		// that may pause between chunks.
		Phone.waitUntil("the server's theme", 20000, () -> "102".equals(current()));
		assertEquals(102, themeId());
		assertEquals(0x1B5E20, phone.get(THEME, "headerColor1"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/themes/102.bin")), (byte[]) stored(102));
		waitForTop("Home");
	}
}
