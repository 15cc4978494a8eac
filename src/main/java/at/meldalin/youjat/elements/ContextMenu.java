/*
 * Shows a rounded card with a title, the users' nicknames wrapped across rows in each user's
 * color, and a message wrapped into lines, with an icon marking each section.
 * setContextInformation stores the content, and onLayoutChanged measures it into userLineCount and
 * menuHeight. When that height exceeds the visible height, a ContextMenu$ContextScroller moves
 * scrollOffset and flashIndex, which paint reads. The flash images are static and shared, and
 * createImages fills them.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.model.JatterJatStatus;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ContextMenu extends Element {

	private static int padding = 2 * Theme.spacer;

	private String title;
	private JatterJatStatus[] users;
	private String text;

	private Vector textLines;

	private String formattedTitle;

	private static Font textFont = Theme.font;

	private int menuHeight;

	private int scrollOffset;

	/**
	 * Seven white overlays of rising opacity; paint skips an index whose image is still null.
	 */
	public static Image[] flashImages = new Image[7];

	private Image icon;
	private int flashIndex;

	private int userLineCount;

	private ContextMenu$ContextScroller scroller;

	/**
	 * Icon column width in pixels: 32 on high displays, 14 otherwise.
	 */
	private int iconSize = Theme.highDisplay ? 32 : 14;

	public ContextMenu(Image image) {
		super(4, 0, 0, 0, null);
		this.icon = image;
	}

	protected void paint(Graphics g, int offsetX, int offsetY) {

		int xTmp = posX + offsetX;
		int yTmp = posY + offsetY;
		g.setColor(0xFFFFFF);
		// The card is as tall as its content but never taller than the element; the clip that
		// follows keeps scrolled rows inside the element.
		g.fillRoundRect(xTmp + padding, yTmp, width - (padding << 1),
				menuHeight < height ? menuHeight : height, 12, 12);
		g.setColor(Theme.buttonBorderColorUnfocused);

		g.drawRoundRect(xTmp + padding, yTmp, width - (padding << 1),
				menuHeight < height ? menuHeight : height, 12, 12);
		g.setClip(xTmp, yTmp + 1, width, height - 1);
		g.drawImage(icon, xTmp + (padding << 1) + iconSize / 2, yTmp
				+ scrollOffset + padding + textFont.getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		// Marks the first message line, which sits below the title row and all nickname rows.
		g.drawImage(Theme.motto_s, xTmp + (padding << 1) + iconSize / 2, yTmp
				+ scrollOffset + padding + (padding + textFont.getHeight())
				* (userLineCount + 1) + textFont.getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		g.setFont(textFont);
		g.setColor(0x000000);
		g.drawString((formattedTitle == null ? "" : formattedTitle), xTmp
				+ (padding * 3) + iconSize, yTmp + scrollOffset + (padding), Graphics.TOP | Graphics.LEFT);

		int width1 = width - 5 * padding - Theme.motto_s.getWidth();
		int cntUserLines = 0;
		int xNicks = padding * 3 + iconSize;
		int widthnick = 0;
		if (users != null) {
			g.drawImage(Theme.user_s, xTmp + (padding << 1) + iconSize / 2, yTmp
					+ scrollOffset + (padding << 1) + textFont.getHeight() + textFont.getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			// Wraps nicknames the same way onLayoutChanged counts them: a new row starts when the
			// next nickname would pass the width left beside the icons.
			for (int i = 0; i < users.length; i++) {
				if (widthnick + textFont.stringWidth(users[i].nickname) > width1) {
					cntUserLines++;
					widthnick = 0;
				}
				g.setColor(users[i].color);
				g.drawString(users[i].nickname, xTmp + xNicks
						+ widthnick, yTmp + scrollOffset + (padding << 1)
						+ textFont.getHeight() + (textFont.getHeight() + padding)
						* cntUserLines, Graphics.TOP | Graphics.LEFT);
				widthnick += textFont.stringWidth(users[i].nickname);
			}
		}
		g.setColor(0x000000);
		if (textLines != null) {
			for (int i = 0; i < textLines.size(); i++) {
				g.drawString(textLines.elementAt(i).toString(), xTmp
						+ (padding * 3) + iconSize, yTmp + scrollOffset
						+ (padding)
						+ (padding +
						textFont.getHeight())
						* (userLineCount + 1)
						+ (textFont.getHeight() + padding) * i, Graphics.TOP
						| Graphics.LEFT);

			}
		}

		// An index of -1, or one outside the array, draws no overlay.
		if (flashIndex >= 0 && flashIndex < flashImages.length
				&& flashImages[flashIndex] != null) {
			g.drawImage(flashImages[flashIndex], xTmp + padding + 1, yTmp + 1,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	public boolean keyRepeated(int keycode) {
		return false;
	}

	public boolean keyReleased(int keycode) {
		return false;
	}

	public boolean keyPressed(int keycode) {
		return false;
	}

	public boolean doEvent(int eventId) {
		return false;
	}

	protected final void onLayoutChanged() {
		scrollOffset = 0;

		int width1 = 5 * padding + Theme.motto_s.getWidth();
		if (title != null) {
			formattedTitle = TextFormater.cutText(title, textFont, width
					- width1);
		}

		if (text != null) {
			textLines = TextFormater.getLines(text, textFont, width
					- width1);
		}
		if (users != null) {
			// With users present the count starts at 1, so even an empty array reserves one row.
			userLineCount = 1;
			int width = this.width - 5 * padding - Theme.motto_s.getWidth();
			int cntWidth = 0;
			for (int i = 0; i < users.length; i++) {
				if (cntWidth + textFont.stringWidth(users[i].nickname) > width) {
					userLineCount++;
					cntWidth = 0;
				}
				cntWidth += textFont.stringWidth(users[i].nickname);
			}
		} else {
			userLineCount = 0;
		}

		// One row each for the title, every nickname line and every text line. With padding 4,
		// spacer 2, font height 12, one nickname line and three text lines: 4 + 16 * 5 - 2 = 82.
		// When text is null, menuHeight keeps its old value.
		if (textLines != null) {
			menuHeight = padding + (padding +
					textFont.getHeight())
					* (1 + textLines.size() + userLineCount)
					- Theme.spacer;
		}

		startAnimation();
	}

	public final void stopAnimation() {
		if (scroller != null) {
			flashIndex = -1;
			removeAnimation(scroller);
		}
	}

	public final void startAnimation() {
		// Scrolls only when content overflows by more than padding, and removes the old scroller
		// first so only one runs. Duration is 2000 ms when the overflow is under one row,
		// otherwise 2500 ms per row: 48 pixels over with 16-pixel rows gives 7500 ms.
		if (menuHeight > height && menuHeight - height > padding) {
			removeAnimation(scroller);
			int time = 0;
			if (menuHeight - height < padding + textFont.getHeight()) {
				time = 2000;
			} else {
				time = (menuHeight - height) * 2500
						/ (padding + textFont.getHeight());
			}
			scroller = new ContextMenu$ContextScroller(this, time);

			addAnimation(scroller);

		} else {
			flashIndex = -1;
			removeAnimation(scroller);
		}
	}

	public static void createImages(int width, int height) {
		for (int i = 0; i < flashImages.length; i++) {
			// Image i gets alpha (255 / 7) * (i + 1), from 36 up to 252, in the top byte over
			// white; corners are cut to match the card's 12-pixel arc.
			flashImages[i] = GraphicLibrary
					.createTransparentImage(width, height,
							0xFFFFFF, (0xFFFFFF + ((255 / flashImages.length
									* (i + 1)) << 24)));
			flashImages[i] = GraphicLibrary.cutEdges(flashImages[i],
					12, 12);
		}
	}

	public Element findNextFocusElement(int direction, FocusInfo focus) {
		return null;
	}

	/**
	 * Clears the flash and any running scroller before relayout, which restarts scrolling if the
	 * new content overflows.
	 */
	public void setContextInformation(JatterJatStatus[] users,
			String msgText, String nick) {
		this.flashIndex = -1;
		this.users = users;
		this.text = msgText;
		this.title = nick;
		removeAnimation(scroller);
		onLayoutChanged();
	}

	// Accessors used by the scroller animation
	static int setScrollOffset(ContextMenu menu, int offset) {
		menu.scrollOffset = offset;
		return offset;
	}

	static int setFlashIndex(ContextMenu menu, int index) {
		menu.flashIndex = index;
		return index;
	}

	static int getMenuHeight(ContextMenu menu) {
		return menu.menuHeight;
	}

	static int getVisibleHeight(ContextMenu menu) {
		return menu.height;
	}

}
