/*
 * Stand-in for the JSR-75 Contact, which MicroEmulator 2.0.4 lacks; only the members the program
 * calls. The field ids are those of the JSR.
 */
package javax.microedition.pim;

public interface Contact {

	int FORMATTED_NAME = 105;

	int NAME = 106;

	int TEL = 115;

	int countValues(int field);

	String getString(int field, int index);

	String[] getStringArray(int field, int index);
}
