/*
 * Callback that receives an array of ResponseJatter nudges.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.youjat.model.ResponseJatter;

public interface NudgeRequest$NudgeListener {
	public void sendNudge(ResponseJatter[] nudges);
}
