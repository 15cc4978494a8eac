/*
 * Holds the app's look as static state: flags for screen size, fonts picked by glyph width, theme
 * colours and images. setObjectFromByteArray (given bytes, or the bundled "/defaultTheme" resource
 * when null) and loadThemeFromDefaultResources both read a leading theme id. Only when that id
 * differs from themeId do they call readThemeData, which takes colours, the name and images from
 * the stream in one fixed order. Images with a zero length in the stream keep the previous value.
 * After loading, YouJat.viewManager.changeTheme() is called so the views redraw with the new
 * fields.
 */
package at.meldalin.youjat.common;

import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.session.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class Theme {
	
	/**
	 * Set once at class load from the display width, e.g. a width of 176 gives true and 240 gives
	 * false; spacer, logoHeight and the font choices do not change afterwards.
	 */
	public static boolean smallResolution = GUIManager.getInstance().displayWidth < 240;
	public static boolean highDisplay = GUIManager.getInstance().displayHeight > 320;
	
	public static int themeId = 0;

	public static String currentThemeName;
	
	public static int STATUS_FREE = 0;
	public static int STATUS_SPONSORED = 1;
	public static int STATUS_PREMIUM = 2;

	
	public static int headerColor1;
	public static int headerColor2;
	
	public static int buttonBorderColorUnfocused;
	public static int buttonBorderColorFocused;
	
	public static int textColorGray;
	
	public static int popupFromRGB, popupToRGB;
	public static int focusFromRGB, focusToRGB;
	public static int buttonUnfocusedFromRGB, buttonUnfocusedToRGB;
	public static int optionElementStrokeColor;
	
	public static int twitterHeaderBackground = 0xA6E7ED;
	public static int twitterNameColor = 0x1495C3;
	public static int twitterMyStatus = 0xDBE89F;
	public static int twitterPrivteMsg = 0xF4C3C4;
	
	public static int supportHeaderBackground = 0xAEBB0C;
	
	public static Font font = GUIManager.plainmedium;
	public static Font fontNormalBold = GUIManager.boldmedium;
	/**
	 * Uses the medium plain font when the large bold "M" is 16 pixels or wider, e.g. 18 pixels
	 * gives plainmedium and 12 pixels gives plainlarge.
	 */
	public static Font fontBold = (GUIManager.boldlarge.stringWidth("M") >= 16 ? GUIManager.plainmedium : GUIManager.plainlarge);
	
	public static Font fontItalic = (GUIManager.italiclarge.stringWidth("M") >= 16 ? GUIManager.italicmedium : GUIManager.italiclarge);
	
	public static Font fontSmall = GUIManager.plainsmall;

	public static int spacer = (smallResolution ? 2 : 3);	
	
	public static Image[] backGroundImagePortrait;
	public static Image[] backGroundImageLandscape;

	public static Image introImage;
	public static Image logo_w;
	public static Image motto_s;
	public static Image jat_s;
	public static Image jat_message1;
	public static Image jat_w, jat_w_rand;
	public static Image jat_s_rand;
	public static Image user_s, user_s_rand;
	public static Image user_w, user_w_rand;
	
	public static Image invitation_g;
	public static Image invitation_w;
	public static Image invitation_s;
	public static Image new_s;
	public static Image new_w;
	public static Image news_s;
	public static Image news_w;
	public static Image news_g;
	public static Image action_s;
	
	public static Image fehler_w;
	public static Image haken_w;
	public static Image frage_w;
	public static Image pfeilre_s;
	public static Image pfeilre_w;
	public static Image pfeilre_g;
	
	
	public static Image noconnection;
	
	public static Image checked_blau;
	public static Image unchecked_blau;

	public static Image pfeilo_orange; 
	public static Image pfeilu_orange; 
	
	public static Image twitterIcon;
	
//media
	public static Image smiley1, smiley2, smiley3, smiley4, smiley5, smiley6,
						smiley7, smiley8, smiley9, smiley10, smiley11, smiley12,
						smiley13, smiley14, smiley15, smiley16;
	
	public static Image smileyg1, smileyg2, smileyg3, smileyg4, smileyg5, smileyg6,
						smileyg7, smileyg8, smileyg9, smileyg10, smileyg11, smileyg12,
						smileyg13, smileyg14, smileyg15, smileyg16;
	
	public static Image pfeil_recht_klein;
	public static Image pfeil_links_klein;
	
	public static Image webIconFocus;
	public static Image webIconUnfocus;

	public static Image activate_w, activate_s;
	public static Image premium_w, premium_s;
	// The theme data has no slot for these; they show the "new" and user icons of the theme.
	public static Image createpic, createpic_w, dummy_profile;
	
	public static int loadingIconSize = 25;
	/**
	 * This default holds only until a theme is read, which sets it to the height of the loaded
	 * logo_w.
	 */
	public static int logoHeight = (smallResolution ? 14 : 25);
	

	public static void setObjectFromByteArray(byte[] data)
	{
		DataInputStream dis;
		
		if(data == null)
		{
			// The class object is cached in themeClass, so Class.forName runs only on the first
			// lookup.
			InputStream in = (themeClass == null ? (themeClass = loadClass("at.meldalin.youjat.common.Theme")) : themeClass).getResourceAsStream("/defaultTheme");
			dis = new DataInputStream(in);
		}
		else
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			dis = new DataInputStream(bais);
		}

		try
		{
			int newId = dis.readInt();
			
			// A stream whose id equals the active themeId is not read any further, e.g. with
			// themeId 3 a stream starting with 3 leaves every field unchanged.
			if(newId != themeId)
			{
				// themeId is set before the data is parsed, so after an EOFException the new id
				// stays with a partly read theme: fields read so far are new and the rest keep
				// their old values.
				themeId = newId;
				
				readThemeData(dis);
			}
		}
		catch(EOFException e)
		{
			System.out.println("theme not fully loaded ... fall back to base theme");
		}
		catch(Exception e)
		{
			System.out.println("theme io error: " + e.getMessage());
		}
		
		try 
		{
			dis.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		// Runs whether or not anything was loaded, unlike loadThemeFromDefaultResources, which
		// calls changeTheme only after a reload.
		if(YouJat.viewManager != null)
		{
			YouJat.viewManager.changeTheme();
		}
	}
	
	private static void readThemeData(DataInputStream dis) throws IOException
	{
		// The stream format is positional: twelve ints of colours, a UTF name, two image arrays,
		// then single images in exactly this order, so adding or moving a field shifts every later
		// read.
		headerColor1 = dis.readInt();
		headerColor2 = dis.readInt();
		
		buttonBorderColorUnfocused = dis.readInt();
		buttonBorderColorFocused = dis.readInt();
		
		textColorGray = dis.readInt();
		
		popupFromRGB = dis.readInt();
		popupToRGB = dis.readInt();
		focusFromRGB = dis.readInt();
		focusToRGB = dis.readInt();
		
		buttonUnfocusedFromRGB = dis.readInt();
		buttonUnfocusedToRGB = dis.readInt();
		
		optionElementStrokeColor = dis.readInt();
		
		currentThemeName = dis.readUTF();
		
		// Passing null as the default means a portrait or landscape array with a count of zero
		// leaves the field null instead of keeping the previous theme's backgrounds.
		backGroundImageLandscape = null;
		backGroundImagePortrait = null;
		
		backGroundImagePortrait = readImages(dis, backGroundImagePortrait);
		backGroundImageLandscape = readImages(dis, backGroundImageLandscape);
		
		introImage = readImage(dis, introImage);


		logo_w = readImage(dis, logo_w);
		logoHeight = logo_w.getHeight();
		 
		motto_s = readImage(dis, motto_s);
		
		jat_s = readImage(dis, jat_s);
		jat_message1 = readImage(dis, jat_message1);
		jat_w = readImage(dis, jat_w);
		jat_w_rand = readImage(dis, jat_w_rand);
		jat_s_rand = readImage(dis, jat_s_rand);
		user_s = readImage(dis, user_s);
	    user_s_rand = readImage(dis, user_s_rand);
	    user_w = readImage(dis, user_w);
		user_w_rand = readImage(dis, user_w_rand);
		
		invitation_g = readImage(dis, invitation_g);
		invitation_w = readImage(dis, invitation_w);
		invitation_s = readImage(dis, invitation_s);
	
		new_s = readImage(dis, new_s);
		new_w = readImage(dis, new_w);				
		news_s = readImage(dis, news_s);
		news_w = readImage(dis, news_w);
		news_g = readImage(dis, news_g);
		
		action_s = readImage(dis, action_s);
		
		fehler_w = readImage(dis, fehler_w);
		haken_w = readImage(dis, haken_w);
		frage_w = readImage(dis, frage_w);			
		pfeilre_s = readImage(dis, pfeilre_s);
		pfeilre_w = readImage(dis, pfeilre_w);
		pfeilre_g = readImage(dis, pfeilre_g);
		
		noconnection = readImage(dis, noconnection);
		
		checked_blau = readImage(dis, checked_blau);
		unchecked_blau = readImage(dis, unchecked_blau);
		
		pfeilo_orange = readImage(dis, pfeilo_orange);
		pfeilu_orange = readImage(dis, pfeilu_orange);
		
		twitterIcon = readImage(dis, twitterIcon);
		
		smiley1 = readImage(dis, smiley1);
		smiley2 = readImage(dis, smiley2);
		smiley3 = readImage(dis, smiley3);
		smiley4 = readImage(dis, smiley4);
		smiley5 = readImage(dis, smiley5);
		smiley6 = readImage(dis, smiley6);
		smiley7 = readImage(dis, smiley7);
		smiley8 = readImage(dis, smiley8);
		smiley9 = readImage(dis, smiley9);
		smiley10 = readImage(dis, smiley10);
		smiley11 = readImage(dis, smiley11);
		smiley12 = readImage(dis, smiley12);
		smiley13 = readImage(dis, smiley13);
		smiley14 = readImage(dis, smiley14);
		smiley15 = readImage(dis, smiley15);
		smiley16 = readImage(dis, smiley16);
		
		smileyg1 = readImage(dis, smileyg1);
		smileyg2 = readImage(dis, smileyg2);
		smileyg3 = readImage(dis, smileyg3);
		smileyg4 = readImage(dis, smileyg4);
		smileyg5 = readImage(dis, smileyg5);
		smileyg6 = readImage(dis, smileyg6);
		smileyg7 = readImage(dis, smileyg7);
		smileyg8 = readImage(dis, smileyg8);
		smileyg9 = readImage(dis, smileyg9);
		smileyg10 = readImage(dis, smileyg10);
		smileyg11 = readImage(dis, smileyg11);
		smileyg12 = readImage(dis, smileyg12);
		smileyg13 = readImage(dis, smileyg13);
		smileyg14 = readImage(dis, smileyg14);
		smileyg15 = readImage(dis, smileyg15);
		smileyg16 = readImage(dis, smileyg16);
		
		pfeil_recht_klein = readImage(dis, pfeil_recht_klein);
		pfeil_links_klein = readImage(dis, pfeil_links_klein);
		
		webIconFocus = readImage(dis, webIconFocus);
		webIconUnfocus = readImage(dis, webIconUnfocus);

		activate_w = readImage(dis, activate_w);
		activate_s = readImage(dis, activate_s);
		premium_w = readImage(dis, premium_w);
		premium_s = readImage(dis, premium_s);

		// These aliases share the image objects just read and are set last, so they follow
		// whatever new_s, new_w and user_w hold after the read.
		createpic = new_s;
		createpic_w = new_w;
		dummy_profile = user_w;
	}

	/**
	 * 
	 * @param id ID des Themes, das geladen werden soll
	 * @return true, wenn dieses Theme schon aktiv ist oder neu geladen wurde, sonst false.
	 */
	public static boolean loadThemeFromDefaultResources(int id)
	{
		// When the requested theme is already active, nothing is read; the id is only stored in
		// the client status and in the "currentTheme" config entry, and the method returns true.
		if(id == Theme.themeId)
		{
			SessionManager.clientstatus.setCurrentThemeID(id);
        	CommonRMS.changeconfig("currentTheme", id + "");
        	
			return true;
		}
		
		boolean reloadTheme = false;
		DataInputStream dis = null;
		
		// Only the bundled resource is consulted, so a request for id 5 when the resource starts
		// with id 1 reads nothing and returns false.
		InputStream in = (themeClass == null ? (themeClass = loadClass("at.meldalin.youjat.common.Theme")) : themeClass).getResourceAsStream("/defaultTheme");
		
		if(in != null)
		{
			dis = new DataInputStream(in);
		}
		
		if(dis != null)
		{
			try
			{
				int newId = dis.readInt();
				
				if(newId == id)
				{
					if(newId != Theme.themeId)
					{
						// themeId, the client status and the config entry are updated before
						// readThemeData, so a stream that ends early still records the new id, and
						// reloadTheme is true.
						Theme.themeId = newId;
						
						reloadTheme = true;
						
						SessionManager.clientstatus.setCurrentThemeID(id);
			        	CommonRMS.changeconfig("currentTheme", id + "");
			        	
						readThemeData(dis);
					}
				}
			}
			catch(EOFException e)
			{
				System.out.println("theme not fully loaded ... fall back to base theme");
			}
			catch(Exception e)
			{
				System.out.println("theme io error: " + e.getMessage());
				e.printStackTrace();
			}
			finally
			{
				try 
				{
					dis.close();
				
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}

		if(YouJat.viewManager != null && reloadTheme)
		{
			YouJat.viewManager.changeTheme();			
		}
		
		return reloadTheme;
	}
	
	private static Image readImage(DataInputStream dis, Image defaultImage) throws IOException
	{
		Image image = null;
		
		// The length prefix comes before the image bytes; a length of zero or less takes no
		// further bytes and returns defaultImage, which keeps the earlier image in that slot.
		int len = dis.readInt();
		
		if(len > 0)
		{
			byte[] imagedata = readBytes(dis, len);
			
			// Bytes that do not decode make Image.createImage throw IllegalArgumentException,
			// which reaches the generic catch of the calling method and stops reading the theme.
			image = Image.createImage(imagedata, 0, imagedata.length);
		}
		
		if(image == null)
		{
			image = defaultImage;
		}
		
		return image;
	}

	private static Image[] readImages(DataInputStream dis, Image[] defaultImages) throws IOException
	{
		Image[] ret = null;
		
		// Layout: an int count, then for each entry an int length followed by that many bytes; an
		// entry with a length of zero or less is kept as a null element, which holds its position
		// in the array.
		int amount = dis.readInt();
		if(amount < 0)
		{
			throw new IOException("invalid image count: " + amount);
		}
		Vector images = new Vector();
		
		for(int i = 0; i < amount; i++)
		{
			Image image = null;
			int len = dis.readInt();
			
			if(len > 0)
			{
				byte[] imagedata = readBytes(dis, len);
				
				image = Image.createImage(imagedata, 0, imagedata.length);
			}
			images.addElement(image);
		}
		
		ret = new Image[images.size()];
		images.copyInto(ret);

		// Only a count of zero falls back to defaultImages; a non-empty array is returned even
		// when every element is null.
		if(ret.length == 0)
		{
			ret = defaultImages;
		}
		
		return ret;
	}
	
	private static byte[] readBytes(DataInputStream dis, int len) throws IOException
	{
		// The buffer is capped at 4096 bytes, and the loop is needed because read may return fewer
		// bytes than asked, e.g. len 10000 is taken in chunks of at most 4096, 4096 and 1808.
		byte[] buffer = new byte[Math.min(len, 4096)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
		int remaining = len;
		
		while(remaining > 0)
		{
			int n = dis.read(buffer, 0, Math.min(remaining, buffer.length));
			if(n < 0)
			{
				// An early end of stream becomes EOFException, which the loading methods report as
				// a theme that was not fully loaded.
				throw new EOFException();
			}
			out.write(buffer, 0, n);
			remaining -= n;
		}
		
		return out.toByteArray();
	}
	
	/**
	 * Filled lazily on the first resource lookup and reused after that.
	 */
	private static Class themeClass;
    private static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
            
        } 
        catch (ClassNotFoundException e)
        {
            // The checked ClassNotFoundException is rethrown as an Error, so callers need no try
            // block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
