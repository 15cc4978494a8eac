/*
 * Pairs an offer ID with a status code, both set by the constructor.
 */
package at.meldalin.youjat.model;

public class NACStatus {

	public int nacID;
	public int status;

	public NACStatus(int iDAntwort,int status) {
		this.nacID = iDAntwort;
		this.status = status;
	}
}
