/*
 * Sends SMS nudges for the given invited jatters on a separate thread by calling
 * NudgeJatter.sendSmsNudges with the stored array, so the caller does not wait for the sending.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.model.InvitedJatter;

final class NudgeThread extends Thread
{
	
	private final InvitedJatter[] invitedJatters;
	private final NudgeJatter nudgeJatter;
	
	NudgeThread( final NudgeJatter nudgeJatter , final InvitedJatter[] invitedJatters)
	{
		this.nudgeJatter = nudgeJatter;
		this.invitedJatters    = invitedJatters;
	}
	
	public final void run()
	{
		NudgeJatter.sendSmsNudges(nudgeJatter, invitedJatters);
	}
	
}
