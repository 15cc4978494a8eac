/*
 * Mutable holder for an option's text, optional link and line flag.
 */
package at.meldalin.youjat.model;

public class OptionData
{
	public String text;
	public String link;
	public boolean drawLine;
	
	public OptionData( String text, String link, boolean drawLine )
	{
		this.text = text;
		this.link = link;
		this.drawLine = drawLine;
	}
	
	/**
	 * True whenever link is non-null.
	 */
	public boolean isLink()
	{
		if (link != null)
			return true;
		else
			return false;
	}
}
