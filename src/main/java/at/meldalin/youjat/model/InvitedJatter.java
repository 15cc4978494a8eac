/*
 * Plain holder grouping an msisdn, a text and a name, filled directly through its public fields or
 * by the three-argument constructor.
 */
package at.meldalin.youjat.model;

public class InvitedJatter {
    public String msisdn;
    public String text;
    public String name;

   public InvitedJatter(){
	   ;
   }

	public InvitedJatter(String newmsisdn,String newtext,String newname){
		msisdn=newmsisdn;
		text=newtext;
		name=newname;
	}
	
}
