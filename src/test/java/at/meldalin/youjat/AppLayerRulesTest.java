/*
 * Starts the app once in the emulator with no reachable server, with the phone book and the SMS
 * log redirected to files in a temp directory through the pim.contacts and sms.log system
 * properties, and checks texts, contacts and SMS by reflection. The properties and the German
 * locale are set before Phone.start, and a later locale change takes effect only after
 * phone.restart.
 */
package at.meldalin.youjat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the screens rest on: the language of the texts, the phone book and SMS through their stand-ins. */
public class AppLayerRulesTest {

	private static Phone phone;

	private static File sms;

	@BeforeClass
	public static void startPhone() throws Exception {
		File dir = Files.createTempDirectory("rules").toFile();
		File contacts = new File(dir, "contacts.txt");
		// Zoe is written first and Anna has two numbers, so the file exercises both sorting and
		// multi-number contacts; fields are separated by semicolons.
		Files.write(contacts.toPath(), Arrays.asList("Zoe Zeller;+43664222", "Anna Berg;+43664111;+43699111"),
				StandardCharsets.UTF_8);
		sms = new File(dir, "sms.log");
		System.setProperty("pim.contacts", contacts.getPath());
		System.setProperty("sms.log", sms.getPath());
		Locale.setDefault(Locale.GERMAN);
		// no server: the texts, the phone book and SMS need none
		phone = Phone.start("at.meldalin.youjat.core.YouJat", Collections.singletonMap("serverURL", "socket://127.0.0.1:9"));
	}

	private static void assertNoTextNull() throws Exception {
		// Every public field of L, read as a static, must be set once the texts are loaded.
		for (Field f : phone.cls("at.meldalin.youjat.common.L").getFields()) {
			assertTrue(f.getName() + " is null", f.get(null) != null);
		}
	}

	@Test
	public void textsAreGermanForAGermanLocaleAndEnglishOtherwise() throws Exception {
		assertEquals("Ja", phone.get("at.meldalin.youjat.common.L", "CMD_YES"));
		assertNoTextNull();
		// A locale other than German gets the English texts after a restart.
		Locale.setDefault(Locale.FRENCH);
		phone.restart();
		assertEquals("Yes", phone.get("at.meldalin.youjat.common.L", "CMD_YES"));
		assertNoTextNull();
	}

	@Test
	public void phoneBookIsReadSortedWithEveryNumberOfAContact() {
		// readContacts fills the Vector passed in; Anna at index 0 shows the contacts are sorted
		// by name.
		Vector<?> read = new Vector<Object>();
		phone.call(phone.cls("at.meldalin.youjat.service.ApplicationService"), "readContacts", read);
		assertEquals(2, read.size());
		Object anna = read.get(0);
		assertEquals("Anna Berg", phone.field(anna, "name"));
		assertEquals(Arrays.asList("+43664111", "+43699111"), phone.field(anna, "MSISDNs"));
		assertNull("a contact with several numbers has no primary one", phone.field(anna, "primaryMSISDN"));
		assertEquals("+43664222", phone.field(read.get(1), "primaryMSISDN"));
	}

	@Test
	public void smsReachesThePhonesSmsStandIn() throws Exception {
		Object sent = phone.call(phone.cls("at.meldalin.youjat.service.ApplicationService"), "sendSMS", "+43664111",
				"Hallo Anna");
		assertEquals(Boolean.TRUE, sent);
		// The log must hold only this one line, with number and text separated by a tab.
		assertEquals(Collections.singletonList("+43664111\tHallo Anna"), Files.readAllLines(sms.toPath()));
	}
}
