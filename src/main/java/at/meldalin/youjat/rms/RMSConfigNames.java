package at.meldalin.youjat.rms;

/**
 * String constants: two boolean value texts and two configuration key names.
 */
public class RMSConfigNames {
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	public static final String NATIVE_TEXTBOX_INFORMATION_SHOWN = "nat_txt_info_shown"; 
	public static final String AUTO_NATIVE_TEXTBOX_ENABLED = "auto_native_textbox_enabled";
}
