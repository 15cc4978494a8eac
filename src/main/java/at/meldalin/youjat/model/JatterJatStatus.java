package at.meldalin.youjat.model;

/**
 * Pairs another jatter's nickname with the color it switched to. The nickname defaults to an empty
 * string, not null.
 */
public class JatterJatStatus {

	// Name des anderen Jatters
	public String nickname = "";

	// Jatter hat wechseln zu Farbe color
	public int color;

	public JatterJatStatus(){}

	public JatterJatStatus(String nickname,int color) {
		this.nickname = nickname;
		this.color = color;
	}

}
