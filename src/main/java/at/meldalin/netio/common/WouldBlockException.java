/*
 * Reused IOException for short writes; its stack trace is the one captured at class load.
 */
package at.meldalin.netio.common;

import java.io.IOException;

/**
 * Thrown by MessageIO when a write came back short. One shared instance serves every throw.
 */
public class WouldBlockException extends IOException
{
	public static final WouldBlockException wbe = new WouldBlockException();
}
