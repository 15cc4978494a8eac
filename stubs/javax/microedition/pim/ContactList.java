/*
 * Stand-in for the JSR-75 ContactList, which MicroEmulator 2.0.4 lacks; only the members the
 * program calls. PIM.openPIMList hands out the phone book file's list.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface ContactList {

	Enumeration items();

	boolean isSupportedField(int field);

	boolean isSupportedArrayElement(int field, int arrayElement);
}
