/*
 * Pairs an msisdn with a status code and a type code; the constants below name those codes, though
 * nothing here checks the fields against them.
 */
package at.meldalin.youjat.model;

public class SMSStatus
{
	public static final int SMSSTATUS_DEFAULT = 0;
	public static final int SMSSTATUS_NEEDED = 1;
	public static final int SMSSTATUS_DENY = 2;
	public static final int SMSSTATUS_ERROR = 3;
	public static final int SMSSTATUS_NOTRY = 4;
	public static final int SMSSTATUS_SEND = 5;
	public static final int SMSSTATUS_RECEIVED = 6;
	
	public static final int SMSTYPE_DEFAULT = 0;
	public static final int SMSTYPE_ACTIVATION = 1;
	public static final int SMSTYPE_INVITATION = 2;
	public static final int SMSTYPE_NUDGE = 3;
	public static final int SMSTYPE_PAYMENT = 4;
	public static final int SMSTYPE_BANNER = 5;
	
	/**
	 * Both int fields start at 0, matching each DEFAULT constant.
	 */
	public int smsStatus;
	public String msisdn;
	public int smsType;
}
