/*
 * Mutable record whose constructors each fill a different subset of ID, msisdn, text and name.
 */
package at.meldalin.youjat.model;

public class ResponseJatter
{
	public int ID;
	public String msisdn;
	public String text;
	public String name;
	
	public ResponseJatter()
	{
		
	}
	
	/**
	 * ID stays at its default 0 here.
	 */
	public ResponseJatter(String msisdn, String text, String name)
	{
		this.msisdn = msisdn;
		this.text = text;
		this.name = name;
	}
	
	public ResponseJatter(int ID, String name)
	{
		this.ID = ID;
		this.name = name;
	}
	
	public ResponseJatter(int ID, String name, String text)
	{
		this.ID = ID;
		this.name = name;
		this.text = text;
	}
}
