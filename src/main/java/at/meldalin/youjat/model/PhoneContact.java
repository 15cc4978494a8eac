/*
 * Represents a phone book contact as a name plus a Vector of numbers. Both constructors create the
 * Vector, and the two-argument constructor seeds it with one number; primaryMSISDN is never set
 * here.
 */
package at.meldalin.youjat.model;

import java.util.Vector;

/***************************************************************
 * 
 * PhoneContact
 * 
 *  Reprsentiert einen Kontakt im Handybuch
 * 
 **************************************************************/

public class PhoneContact {

	public String name;
	public String primaryMSISDN;
	public Vector MSISDNs;
	
	public PhoneContact() {
		MSISDNs = new Vector();
	}
	
	public PhoneContact(String name, String nr) {
		this.name = name;
		this.MSISDNs = new Vector();
		this.MSISDNs.addElement(nr);
	}
	
}
