/*
 * Holds a sponsor's ID, name, description, theme ID and preview image. The five-argument
 * constructor decodes the image from bytes and leaves it null when no bytes are given.
 */
package at.meldalin.youjat.model;

import javax.microedition.lcdui.Image;

public class Sponsor {

	// Daten des Sponsors
	public int ID;
	public String name;
	public Image previewPIC;
	public String description;
	public int themeID;
	
	public Sponsor(){}
	
	public Sponsor(int ID, String nme, byte[] pvPIC, String descr, int tID) {
		this.ID = ID;
		name = nme;
		if(pvPIC != null)
			previewPIC = Image.createImage(pvPIC, 0, pvPIC.length);
		description = descr;
		themeID = tID;
	}
}
