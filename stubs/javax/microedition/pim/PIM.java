/*
 * Stand-in for the JSR-75 PIM API (the phone book), which MicroEmulator 2.0.4 lacks.
 * The phone book is a text file whose path the system property "pim.contacts" gives: one contact
 * a line, its name and then one or more numbers, separated by ';' (for example "Anna Berg;+43664111").
 * Without the property the phone book is empty.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class PIM {

	public static final int CONTACT_LIST = 1;

	public static final int READ_ONLY = 1;

	private static final PIM instance = new PIM();

	public static PIM getInstance() {
		return instance;
	}

	/**
	 * Ignores the type and names one list, unlike JSR-75, which names the device's own lists of
	 * that type.
	 */
	public String[] listPIMLists(int pimListType) {
		return new String[] { "Contacts" };
	}

	/**
	 * Type, mode and name are all ignored; JSR-75 throws PIMException where no such list is
	 * available.
	 */
	public ContactList openPIMList(int pimListType, int mode, String name) throws IOException {
		final Vector items = new Vector();
		String path = System.getProperty("pim.contacts");
		if (path != null) {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					if (line.trim().length() > 0) {
						items.addElement(new FileContact(line.split(";")));
					}
				}
			} finally {
				in.close();
			}
		}
		return new ContactList() {
			public Enumeration items() {
				return items.elements();
			}

			public boolean isSupportedField(int field) {
				return field == Contact.FORMATTED_NAME || field == Contact.TEL;
			}

			public boolean isSupportedArrayElement(int field, int index) {
				return false;
			}
		};
	}

	/** One line of the phone book: the name, then the numbers. */
	private static class FileContact implements Contact {
		private final String[] fields;

		FileContact(String[] fields) {
			this.fields = fields;
		}

		public int countValues(int field) {
			return field == FORMATTED_NAME ? 1 : field == TEL ? fields.length - 1 : 0;
		}

		public String getString(int field, int index) {
			return (field == FORMATTED_NAME ? fields[0] : fields[index + 1]).trim();
		}

		public String[] getStringArray(int field, int index) {
			return new String[0];
		}
	}
}
