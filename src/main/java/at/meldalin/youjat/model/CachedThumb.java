/*
 * Pairs an integer content ID with its thumbnail Image; both fields are public and mutable.
 */
package at.meldalin.youjat.model;

import javax.microedition.lcdui.Image;

public class CachedThumb {

	public int contentID;

	public Image thumb;

	public CachedThumb(int contentID, Image thumb) {
		this.contentID = contentID;
		this.thumb = thumb;
	}

}
