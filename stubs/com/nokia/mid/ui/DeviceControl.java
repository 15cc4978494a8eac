/*
 * Stand-in for the Nokia UI API's DeviceControl, which MicroEmulator 2.0.4 lacks.
 * The emulated phone has no backlight to switch, so setting the lights changes nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

	/**
	 * Empty here, unlike the Nokia API, which sets light num to brightness level 0 to 100.
	 */
	public static void setLights(int num, int level) {
	}
}
