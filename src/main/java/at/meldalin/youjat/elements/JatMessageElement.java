/*
 * Draws one chat message as a list element: a header with avatar, sender name and time label, and
 * the word-wrapped message body below it. The constructors set the sender, the colors and a time
 * label relative to today. onLayoutChanged runs once the framework has given the element a width.
 * It splits the text into words, turns emoticon and link words into private marker characters,
 * wraps them into lines, then splits each line into String and Image segments that paint draws in
 * order. Layout and paint share the wrapped lines, tallRows and lastWidth, so paint draws no body
 * text until a nonzero width has been laid out.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.session.SessionManager;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A complete message in a single free-form Element.
 * 
 */
public class JatMessageElement extends Element {
	/**
	 * One entry per wrapped line; each entry is a Vector of String and Image segments built by
	 * onLayoutChanged.
	 */
	private Vector lines;
	/**
	 * Color of the header name and of the avatar tint.
	 */
	private int primaryColor = 0;
	/**
	 * Color of the body text.
	 */
	private int secondaryColor;
	private int padding = Theme.spacer << 1;

	private String nickname;
	/**
	 * Nickname cut to fit the header; stays empty until the first layout.
	 */
	private String displayName = "";
	private String timeLabel;
	private String messageText;
	private Jatter jatter;
	private int messageType;
	private Image avatarImage;
	/**
	 * Width the lines were last wrapped for; any other width makes the next layout rewrap.
	 */
	private int lastWidth;
	private static Font smallFont = Theme.fontSmall;
	private static Font boldFont = Theme.fontNormalBold;
	private static Font italicFont = GUIManager.italicmedium;
	private Jat jat;

	/**
	 * Last link word found by expandSmileys; stays null when the text has none.
	 */
	private String linkUrl = null;
	/**
	 * Set by a -555 release so that the next -5 release is swallowed.
	 */
	private boolean pendingBack = false;
	/**
	 * Set once an image segment is found on a high display; it adds row height in both paint and
	 * the size, and is never cleared.
	 */
	private boolean tallRows = false;
	/**
	 * Read position in the message text while words are split.
	 */
	private int parsePos;

	// Thumbnail of a picture message: state 2 = loaded
	private int thumbLoaded, thumbHeight, thumbContentID;
	private Image thumbImage;

	/**
	 * Create a JatMessageElement from the given prameters.
	 * 
	 * @param nick
	 *            The nickname of the Jatter who posted this message
	 * @param col1
	 *            The label color for the name.
	 * @param col2
	 *            The foreground color to draw the message with
	 * @param type
	 *            The type of message to display
	 * @param msg
	 *            The actual message text
	 * @param got
	 *            The time when the message was received in milliseconds (since
	 *            the Java day)
	 * @param todaysday
	 *            The current day in days since the Java day
	 * @param gottext
	 *            The Time label of the time when the message was received
	 */
	public JatMessageElement(String nick, int col1, int col2, int type,
			String msg, long got, long todaysday, String gottext, Jat j) {
		super(3, 0, 0, 0, null);
		jat = j;
		nickname = nick;

		// setColor also tints the avatar with the first color.
		setColor(col1, col2);

		messageType = type;
		messageText = msg;
		// Type 1 messages have no header and so no time label. Days count from the epoch as got /
		// 86,400,000 ms. For example, got in day 19,000 with todaysday 19,001 gives 1 and
		// L.yesterday. Three or more days use gottext from index 6 on. The same day or a negative
		// difference uses its first five characters.
		if (type != 1) {
			if (todaysday - (got / (1000 * 60 * 60 * 24)) != 0) {
				if (todaysday - (got / (1000 * 60 * 60 * 24)) == 1) {
					timeLabel = L.yesterday;
				} else if (todaysday - (got / (1000 * 60 * 60 * 24)) == 2) {
					timeLabel = L.beforeyesterday;
				} else if (todaysday - (got / (1000 * 60 * 60 * 24)) > 2) {
					timeLabel = gottext.substring(6, gottext.length());
				} else {
					timeLabel = gottext.substring(0, 5);
				}
			} else {
				timeLabel = gottext.substring(0, 5);
			}
		}
	}

	/**
	 * Create a JatMessageElement from the given prameters.
	 * 
	 * @param jatt
	 *            The Jatter who posted this message
	 * @param type
	 *            The type of message to display
	 * @param msg
	 *            The actual message text
	 * @param got
	 *            The time when the message was received in milliseconds (since
	 *            the Java day)
	 * @param todaysday
	 *            The current day in days since the Java day
	 * @param gottext
	 *            The Time label of the time when the message was received
	 */
	public JatMessageElement(Jatter jatt, int type, String msg, long got,
			long todaysday, String gottext, Jat j) {
		super(3, 0, 0, 0, null);
		jatter = jatt;
		jat = j;

		// Without a jatter the name and both colors fall back to a grey placeholder.
		if (jatt == null) {
			nickname = "-Unknown-";
			setColor(0x808080, 0x808080);
		} else {
			// The user's own messages show L.ME instead of the nickname.
			nickname = jatter.getID() == SessionManager.clientstatus.me.getID() ? L.ME
					: jatter.getNickname();
			// State 0 uses the jatter color for name and text; any other state draws the name in
			// jatterOffColor.
			if (jatter.getState() == 0) {
				setColor(jatter.getColor(), jatter.getColor());
			} else {
				setColor(Configuration.config.jatterOffColor, jatter.getColor());
			}
		}
		messageType = type;
		messageText = msg;
		// Same time-label rules as the first constructor.
		if (type != 1) {
			if (todaysday - (got / (1000 * 60 * 60 * 24)) != 0) {
				if (todaysday - (got / (1000 * 60 * 60 * 24)) == 1) {
					timeLabel = L.yesterday;
				} else if (todaysday - (got / (1000 * 60 * 60 * 24)) == 2) {
					timeLabel = L.beforeyesterday;
				} else if (todaysday - (got / (1000 * 60 * 60 * 24)) > 2) {
					timeLabel = gottext.substring(6, gottext.length());
				} else {
					timeLabel = gottext.substring(0, 5);
				}
			} else {
				timeLabel = gottext.substring(0, 5);
			}
		}
	}

	protected void paint(Graphics g, int x, int y) {
		int x1 = posX + x;
		int y1 = posY + y;
		
		// For jat type 1, the jat owner's own entries (nickname equal to the jat title) and
		// messages starting with '@' get theme backgrounds; everything else is white.
		if(jat.getType() == 1) {
			if(nickname.equals(jat.getTitle())) {
				g.setColor(Theme.twitterMyStatus);
			} else if(messageText.startsWith("@")) {
				g.setColor(Theme.twitterPrivteMsg);
			} else {
				g.setColor(0xFFFFFF);
			}
		} else {
			g.setColor(0xFFFFFF);
		}
			g.fillRect(x1, y1, width, height);
		// The header is drawn only for types other than 1; for jat type 1 a fixed theme icon
		// replaces the tinted avatar.
		if (messageType != 1) {
			if(jat.getType() == 1) {
				g.drawImage(Theme.twitterIcon, x1 + padding-4, y1 + Theme.spacer,
						Graphics.LEFT | Graphics.TOP);
			} else if (avatarImage != null)
				g.drawImage(avatarImage, x1 + padding, y1 + Theme.spacer
						+ Theme.spacer, Graphics.LEFT | Graphics.TOP);

			if(jat.getType() == 1) {
				g.setColor(Theme.twitterNameColor);
			} else {
				g.setColor(primaryColor);
			}
			g.setFont(boldFont);
			// The name moves right by the icon or avatar width, or by nothing when avatarImage is
			// null.
			if (displayName == null)
				;
			else
				
				g
						.drawString(
								displayName,
								x1
										+ padding
										+ Theme.spacer
										+ (jat.getType() == 1?Theme.twitterIcon.getWidth(): (avatarImage == null ? 0 : avatarImage.getWidth())), y1 + Theme.spacer,
								Graphics.LEFT | Graphics.TOP);

			g.setFont(smallFont);
			// The time label is right-aligned inside the padding.
			g.drawString(timeLabel, x1 + width - smallFont.stringWidth(timeLabel)
					- padding, y1 + Theme.spacer, Graphics.LEFT | Graphics.TOP);

		}

		// The font set here is the one the row math below reads through g.getFont(); layout wraps
		// with the same fonts, so measured widths match.
		if (messageType != 1) {
			// Without a jatter (outside jat type 1) the body keeps the color last set for the
			// header.
			if (!((this.jatter == null) && !(jat.getType() == 1)))
				g.setColor(secondaryColor);
			g.setFont(boldFont);
		} else {
			g.setColor(Configuration.config.sysMsgColor);
			g.setFont(italicFont);
		}

		if (lines != null) {
			// Row i top = y1 + i*(font height + spacer + 10 with tallRows) + header offset. For
			// example, font 14 and spacer 2 with a header give a row 1 top at y1 + 16 + 18 = y1 +
			// 34.
			for (int i = 0; i < lines.size(); i++) {
				int fontWidth = 0;
				Vector v = (Vector) lines.elementAt(i);
				for (int j = 0; j < v.size(); j++) {
					// smileys
					if (v.elementAt(j) instanceof Image) {
						Image icon = (Image) v.elementAt(j);
						// The link icon is swapped for its unfocused version while the element has
						// no focus.
						if(icon.equals(Theme.webIconFocus)&&!hasFocus()) {
							icon = Theme.webIconUnfocus;
						}

						g.drawImage(icon, x1 + padding
								+ fontWidth, y1 + g.getFont().getHeight()/2
								+ i
								* (g.getFont().getHeight() + Theme.spacer + (tallRows?10:0))
								+ (messageType != 1
										? g.getFont().getHeight() + (Theme.spacer << 1)
										: Theme.spacer), Graphics.LEFT | Graphics.VCENTER);
						// Images advance by a fixed 42 or 20 pixels, not by their own width.
						fontWidth += Theme.highDisplay?42:20;
					} else if (v.elementAt(j) instanceof String) {
							g.drawString((String) v.elementAt(j), x1
									+ padding + fontWidth, y1
									+ i
									* (g.getFont().getHeight() + Theme.spacer + (tallRows?10:0))
									+ (messageType != 1 ? g.getFont()
											.getHeight()
											+ (Theme.spacer << 1) : Theme.spacer),
									Graphics.LEFT | Graphics.TOP);
							fontWidth += g.getFont().stringWidth((String) v.elementAt(j));
					}
				}
			}
		}
		g.setColor(0xDADADA);
		//		 draw the separating line
		g.drawLine(x1, y1 + height - 1, x1 + width, y1 + height - 1);

	}

	public boolean keyRepeated(int keyCode) {
		return false;
	}

	public boolean keyReleased(int keyCode) {
		// Releases of -3 and -4 go to the action listener and are consumed; without a listener
		// they fall through as unhandled.
		if (keyCode == -3 && actionListener != null) {
			actionListener.sendEvent(keyCode);
			return true;
		}
		if (keyCode == -4 && actionListener != null) {
			actionListener.sendEvent(keyCode);
			return true;
		}
		if (keyCode == -555)
			pendingBack = true;
		if (keyCode == -5) { // swallow the release that follows a -555 key
			if (pendingBack) {
				pendingBack = false;
				return true;
			}
		}
		return false;
	}

	public boolean keyPressed(int keyCode) {return false;}

	public boolean doEvent(int keyCode) {
		return false;
	}

	public void setMessage(String msg) {
		this.messageText = msg;
		onLayoutChanged();
	}

	public void setColor(int col1, int col2) {
		// The avatar is tinted only when the bold name row is at least as tall as the base image;
		// otherwise avatarImage keeps its previous value, which starts as null.
		if (boldFont.getHeight() + Theme.spacer >= Theme.jat_message1
				.getHeight())
			avatarImage = colorImage(Theme.jat_message1, col1);

		primaryColor = col1;
		secondaryColor = col2;
	}

	/**
	 * Returns a new image in which every pixel that is not opaque white becomes opaque col and
	 * white areas stay; the result is created with alpha processing on.
	 */
	public final static Image colorImage(Image img, int col) {
		int wi = img.getWidth();
		int he = img.getHeight();

		int rgb[] = new int[wi * he];
		img.getRGB(rgb, 0, wi, 0, 0, wi, he);

		for (int x = 0; x < wi; x++)
			for (int y = 0; y < he; y++)
				if (rgb[x * he + y] != 0xffffffff)
					rgb[x * he + y] = 0xff000000 | col;

		return Image.createRGBImage(rgb, wi, he, true);
	}

	public int calcSelfsetsize() {
		// Layout runs first so that selfSize reflects the current width.
		onLayoutChanged();

		return selfSize;
	}

	protected final void onLayoutChanged() {
		// Nothing can be wrapped before the framework assigns a width.
		if (width == 0)
			return;
		// Wrapping runs only when the width has changed; the name cut at the end runs on every
		// call.
		if (lastWidth != width) {

			Font font;
			if (messageText != null) {
				String restText = messageText;
				font = (messageType != 1 ? boldFont
						: italicFont);

				int maxWidth = width - 2 * padding;
				parsePos = 0;
				int lineWidth = 0;
				int spaceWidth = font.stringWidth(" ");
				Vector curLine = new Vector(5, 2);
				StringBuffer curLineString = new StringBuffer();

				String token;
				// ... split into words
				while (true) {
					// Words split at single spaces. Each passes through expandSmileys, so an
					// emoticon becomes one marker character and a link word gets a marker and a
					// space in front.
					int spacePos = restText.indexOf(" ", parsePos);
					if (spacePos != -1) {
						String word = restText.substring(parsePos, spacePos);
						parsePos = spacePos + 1;
						token = expandSmileys(word);
					} else if (parsePos != restText.length()) {
						String word = restText.substring(parsePos, restText.length());
						parsePos = restText.length();
						token = expandSmileys(word);
					} else {
						token = "";
					}

					// An empty token at the end of the text ends the loop; empty words from double
					// spaces earlier in the text are still appended.
					if (token.equals("") && parsePos >= restText.length()) {
						// We've got all lines, add last curLine
						if (curLineString.length() > 0) {
							curLine.addElement(curLineString.toString());
						}
						break;
					}

					int tokenWidth = font.stringWidth(token);
					// For example, with maxWidth 100, space 4 and lineWidth 60, a 30-pixel word
					// makes 94 and is appended. A 40-pixel word makes 104, so the line is flushed
					// and the word starts a new line at 44.
					if (lineWidth + tokenWidth + spaceWidth <= maxWidth) {
						// Fits into the line ... append
						curLineString.append(token + " ");
						lineWidth += tokenWidth + spaceWidth;
					} else {
						// Does not fit any more
						lineWidth = 0;
						if (curLineString.length() > 0) {
							// Something in the line
							curLine.addElement(curLineString.toString());
							curLineString = new StringBuffer();
							// A word wider than a whole line is cut by wrapText, which adds
							// full-width pieces to curLine and returns the rest to start the new
							// line.
							if (lineWidth + font.stringWidth(token) >= maxWidth) {
								// Does not fit on the next line
								token = wrapText(token, font, lineWidth, maxWidth, curLine);
								curLineString.append(token + " ");
								lineWidth = font.stringWidth(token) + spaceWidth;
							} else {
								// Start on new line
								curLineString.append(token + " ");
								lineWidth += font.stringWidth(token)
										+ spaceWidth;
							}
						} else if (lineWidth + font.stringWidth(token) >= maxWidth) {
							// Too big for a single line => wrap
							token = wrapText(token, font, lineWidth, maxWidth, curLine);
							curLineString.append(token + " ");
							lineWidth = font.stringWidth(token) + spaceWidth;
						}
					}
				}
				
				// Second pass: plain character runs of each line become Strings, and each marker
				// character produced by expandSmileys becomes the theme image picked in the
				// switch, the last case being the link icon.
				Vector temp = curLine;
				Vector temp2 = new Vector();
				for(int i=0;i<temp.size();i++) {
					String text1 = (String) temp.elementAt(i);
					StringBuffer sbuf = new StringBuffer();
					Vector backup = new Vector();
					// When fs_smileys is zero or below, the line stays a single String, markers
					// included.
					if(SessionManager.clientstatus.fs_smileys>0) {
						for(int j=0;j<text1.length();j++)
							if(text1.charAt(j)>'\u03e8'&&text1.charAt(j)<'\u03fa') {
								Image smiley = null;
								switch(text1.charAt(j)) {
									case '\u03e9':	smiley = Theme.smiley1; break;
									case '\u03ea':	smiley = Theme.smiley2; break;
									case '\u03eb':	smiley = Theme.smiley3; break;
									case '\u03ec':	smiley = Theme.smiley4; break;
									case '\u03ed':	smiley = Theme.smiley5; break;
									case '\u03ee':	smiley = Theme.smiley6; break;
									case '\u03ef':	smiley = Theme.smiley7; break;
									case '\u03f0':	smiley = Theme.smiley8; break;
									case '\u03f1':	smiley = Theme.smiley9; break;
									case '\u03f2':	smiley = Theme.smiley10; break;
									case '\u03f3':	smiley = Theme.smiley11; break;
									case '\u03f4':	smiley = Theme.smiley12; break; 
									case '\u03f5':	smiley = Theme.smiley13; break; 
									case '\u03f6':	smiley = Theme.smiley14; break; 
									case '\u03f7':	smiley = Theme.smiley15; break; 
									case '\u03f8':	smiley = Theme.smiley16; break; 
									case '\u03f9':	smiley = Theme.webIconFocus; break; 
								}
								
								if(sbuf.length()>0) {
									backup.addElement(sbuf.toString());
									sbuf = new StringBuffer();
								}
								backup.addElement(smiley);
								if(Theme.highDisplay)
									tallRows = true;
							} else
								sbuf.append(text1.charAt(j));
						if(sbuf.length()>0)
							backup.addElement(sbuf.toString());
					} else {
						backup.addElement(text1);
					}
					temp2.addElement(backup);
				}
				lines = temp2;
			}
			// Height = spacer + 1 + rows*(body font height + spacer + 12 with tallRows) + header
			// row (bold height + spacer) unless type 1. For example, spacer 2, bold 14 and three
			// rows give 2 + 1 + 48 + 16 = 67.
			setSelfsetsize(Theme.spacer
					+ 1
					+ lines.size()
				    * ((messageType != 1 ? boldFont
							.getHeight() : italicFont.getHeight())
							+ Theme.spacer + (tallRows?12:0))
					+ (messageType != 1 ? (boldFont
							.getHeight() + Theme.spacer) : 0));
			lastWidth = width;
			
		}
		// The name is cut to the width left after four paddings, the base avatar width and the
		// time label width.
		if (nickname != null && messageType != 1)
			displayName = TextFormater.cutText(nickname, boldFont, width - 4
					* padding - Theme.jat_message1.getWidth()
					- Theme.fontSmall.stringWidth(timeLabel));
	}

	public final int getJatterID() {
		// Returns -1 when the message has no jatter.
		if (jatter == null)
			return -1;
		else
			return jatter.getID();
	}

	public final void updateJatter(Jatter jatt) {
		// A null jatter leaves the element unchanged. Layout runs again only when the shown name
		// changes, while colors and avatar tint are always reapplied.
		if (jatt == null)
			return;
		this.jatter = jatt;

		boolean sameName = nickname.equals(jatter.getID()==SessionManager.clientstatus.me.getID() ? L.ME : jatter
				.getNickname());
		if (!sameName) {
			nickname = jatter.getID()==SessionManager.clientstatus.me.getID() ? L.ME : jatter.getNickname();
			onLayoutChanged();
		}
		if (jatter.getState() == 0) {
			setColor(jatter.getColor(), jatter.getColor());
		} else {
			setColor(Configuration.config.jatterOffColor, jatter.getColor());
		}

	}

	/**
	 * Wrap the given text so that it fits into the given linewidth ... and add
	 * it to the vector.
	 * 
	 * @param text
	 *            The text to wrap
	 * @param fnt
	 *            The font to use for the text
	 * @param dx
	 *            The current line width (to get dx = 0 for a new line)
	 * @param maxWidth
	 *            The maximum width text should display
	 * @param res
	 *            The vector the string should be appended to
	 * @return The remaining text that did not fit anymore.
	 */
	private static String wrapText(String text, Font fnt, int dx, int maxWidth,
			Vector res) {
		// Shrinks len one character at a time until the prefix fits within maxWidth - dx, adds it
		// to res, and repeats on the remainder until that is narrower. With dx 0 and maxWidth 100,
		// a 250-pixel word of equal-width characters adds two 100-pixel pieces and returns a
		// 50-pixel rest.
		int len = text.length();
		while (true) {
			if (len > 0 && dx + fnt.substringWidth(text, 0, len) > maxWidth) {
				len--;
				continue;
			}
			res.addElement(text.substring(0, len));
			text = text.substring(len, text.length());
			if (dx + fnt.stringWidth(text) < maxWidth) {
				return (text);
			}
		}
	}

	private String expandSmileys(String input) {
		String result = "";

		// 0 means no emoticon; every check is an exact whole-word match.
		char smiley = 0;
		if (input.equals(":-)")) {
			smiley = '\u03e9';
		} else if (input.equals(":-(")) {
			smiley = '\u03ea';
		} else if (input.equals(":-D")) {
			smiley = '\u03eb';
		} else if (input.equals("8-)")) {
			smiley = '\u03ec';
		} else if (input.equals(":-O")) {
			smiley = '\u03ed';
		} else if (input.equals(";-)")) {
			smiley = '\u03ee';
		} else if (input.equals(":-[")) {
			smiley = '\u03ef';
		} else if (input.equals(":-|")) {
			smiley = '\u03f0';
		} else if (input.equals("D-:")) {
			smiley = '\u03f1';
		} else if (input.equals(":-*")) {
			smiley = '\u03f2';
		} else if (input.equals(":-P")) {
			smiley = '\u03f3';
		} else if (input.equals("O.o")) {
			smiley = '\u03f4';
		} else if (input.equals("-.-")) {
			smiley = '\u03f5';
		} else if (input.equals("<.<")) {
			smiley = '\u03f6';
		} else if (input.equals(":-X")) {
			smiley = '\u03f7';
		} else if (input.equals("]:D")) {
			smiley = '\u03f8';
		}
			
		if (smiley != 0) {
			result += smiley;
		} else if (input.startsWith("http:") || input.startsWith("www.")) {
			result += '\u03f9';
			result += " ";
			result += input;
			forceFocus = true;
			linkUrl = input;
		} else if (input.regionMatches(false, 1, "http:", 0, "http:".length())
				|| input.regionMatches(false, 1, "www.", 0, "www.".length())) {
			result += '\u03f9';
			result += " ";
			result += input;
			forceFocus = true;
			linkUrl = input.replace('(', ' ').replace(')', ' ').replace('[', ' ').replace(']', ' ').replace('{', ' ').replace('}', ' ').trim();
		} else {
			result += input;
		}
		return result;
	}
	
	public String getLink() {
		return linkUrl;
	}
	
	public boolean hasLink() {
		if(linkUrl==null)
			return false;
		
		return true;
	}

	// Zugriffe für den ThumbPictureListener
	static void setThumbLoaded(JatMessageElement e, int state) {
		e.thumbLoaded = state;
	}

	static void setThumbImage(JatMessageElement e, Image image) {
		e.thumbImage = image;
	}

	static Image getThumbImage(JatMessageElement e) {
		return e.thumbImage;
	}

	static void resetLastWidth(JatMessageElement e, int width) {
		// Any value other than width makes the next onLayoutChanged rewrap the lines.
		e.lastWidth = width;
	}

	static void setThumbHeight(JatMessageElement e, int height) {
		e.thumbHeight = height;
	}

	static int getPadding(JatMessageElement e) {
		return e.padding;
	}

	static int getThumbContentID(JatMessageElement e) {
		return e.thumbContentID;
	}
}
