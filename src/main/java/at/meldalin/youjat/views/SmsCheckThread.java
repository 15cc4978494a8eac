/*
 * Waits 100 ms, then runs SMSCheck.sendSmsOrFail; an interrupted sleep is ignored, and the send
 * still follows.
 */
package at.meldalin.youjat.views;

final class SmsCheckThread extends Thread
{
	
	private final SMSCheck smsCheck;
	
	SmsCheckThread( final SMSCheck smsCheck )
	{
		this.smsCheck = smsCheck;
	}
	
	public final void run()
	{
		try
		{
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}

		SMSCheck.sendSmsOrFail(smsCheck);
	}
	
}
