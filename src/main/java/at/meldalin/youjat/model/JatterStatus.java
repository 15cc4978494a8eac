/*
 * Pairs a jatter ID with one of the status codes ACTIVE, INVITED or NOT_ACTIVE, both given to the
 * constructor.
 */
package at.meldalin.youjat.model;

public class JatterStatus {

	// Statusangaben des Jatters
	public static final int ACTIVE = 0;
	public static final int INVITED = 1;
	public static final int NOT_ACTIVE = 2;

	public int jatterID;
	public int jatterStatus;

	public JatterStatus(int jatterID,int jatterStatus) {
		this.jatterID = jatterID;
		this.jatterStatus = jatterStatus;
	}

}
