package at.meldalin.youjat.net.requests;

import at.meldalin.youjat.model.ResponseJatter;

public interface SearchJatterRequest$FoundListener {
	public void showFoundJatter(ResponseJatter[] results);
}
