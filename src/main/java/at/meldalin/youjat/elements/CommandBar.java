/*
 * Draws a two-tone bar with up to three command labels (left, middle and right) and forwards key
 * events to its action listener. onLayoutChanged fits the texts and computes their positions from
 * the parent's orientation. paint only draws those cached results, which is why each text setter
 * relays out. Under a horizontal parent the labels stack right-aligned over a background icon;
 * otherwise they sit in one row across the bar.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CommandBar extends Element {

	/**
	 * Raw labels as set; the matching display fields hold the versions fitted by onLayoutChanged,
	 * and those are what paint draws.
	 */
	private String leftText = "";
	private String middleText = "";
	private String rightText = "";

	private String leftDisplayText = "";
	private String middleDisplayText = "";
	private String rightDisplayText = "";


	private int leftTextX;
	private int textY;
	private int middleTextX;
	private int middleTextY;
	private int rightTextX;
	private int rightTextY;

	private int leftIconX;
	private int middleIconX;
	private int rightIconX;

	/**
	 * Chosen once per instance from the screen width: a width below 240 pixels gets the smaller
	 * pair of fonts.
	 */
	private Font primaryFont = GUIManager.getInstance().getWidth() < 240 ? Theme.font
			: Theme.fontBold;

	private Font secondaryFont = GUIManager.getInstance().getWidth() < 240 ? Theme.fontSmall
			: Theme.font;

	private Image backgroundIcon;

	public CommandBar(int mode, int height, int x, int y,
			ActionListener actionListener) {
		super(mode, height, x, y, actionListener);
	}

	public CommandBar(ActionListener actionListener) {
		// Default height is the large bold font height plus 28 on high displays, otherwise the
		// logo height plus two spacers.
		this(1, Theme.highDisplay ? GUIManager.boldlarge.getHeight()
				+ 28 : Theme.logoHeight + (Theme.spacer << 1), 0, 0,
				actionListener);

	}

	protected void paint(Graphics g, int offsetX, int offsetY) {
		int xTmp = posX + offsetX;
		int yTmp = posY + offsetY;
		g.setColor(Theme.headerColor2);
		g.fillRect(xTmp, yTmp, width, height / 2);
		g.setColor(Theme.headerColor1);
		g.fillRect(xTmp, yTmp + height / 2, width, height / 2);
		g.setColor(0xFFFFFF);
		if (leftDisplayText != null && leftDisplayText.length() > 0) {
			// In horizontal layout each label is drawn over the background icon in the secondary
			// font; in a row layout the side labels use the primary font. This reads parent, so
			// the bar must be attached when painted.
			if (parent.isHorizontal() == true && leftDisplayText.length() > 0) {
				g.drawImage(backgroundIcon, xTmp + leftIconX, textY + yTmp,
						Graphics.TOP | Graphics.LEFT);
				g.setFont(secondaryFont);
			} else {
				g.setFont(primaryFont);
			}
			g.drawString(leftDisplayText, xTmp + leftTextX, textY + yTmp + 1,
					Graphics.TOP | Graphics.LEFT);
		}
		if (middleDisplayText != null && middleDisplayText.length() > 0) {
			if (parent.isHorizontal() == true && middleDisplayText.length() > 0) {
				g.drawImage(backgroundIcon, xTmp + middleIconX, middleTextY
						+ yTmp, Graphics.TOP | Graphics.LEFT);
			}
			g.setFont(secondaryFont);
			g.drawString(middleDisplayText, xTmp + middleTextX, middleTextY
					+ yTmp + 1, Graphics.TOP | Graphics.LEFT);
		}
		if (rightDisplayText != null && rightDisplayText.length() > 0) {
			if (parent.isHorizontal() == true && rightDisplayText.length() > 0) {
				g.drawImage(backgroundIcon, xTmp + rightIconX, rightTextY
						+ yTmp, Graphics.TOP | Graphics.LEFT);
				g.setFont(secondaryFont);
			} else {
				g.setFont(primaryFont);
			}
			g.drawString(rightDisplayText, xTmp + rightTextX, rightTextY + yTmp
					+ 1, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Without a parent the layout is skipped, so texts set before attachment are only fitted on a
	 * later layout change.
	 */
	protected final void onLayoutChanged() {
		if (parent == null) {
			return;
		}
		int height1 = 0;
		// The self size is the default height in a row layout and 0 under a horizontal parent;
		// reInitSize runs only when that value changes.
		if (parent.isHorizontal() == false) {
			height1 = Theme.highDisplay ? GUIManager.boldlarge.getHeight() + 28
					: Theme.logoHeight + (Theme.spacer << 1);
		}
		if (selfSize != height1 ) {
			setSelfsetsize(height1);
			reInitSize();
		}
		if (parent.isHorizontal() == true) {
			// The background icon is loaded once and kept; a failed load only prints the error and
			// leaves it null.
			if (backgroundIcon == null) {
				try {
					if (Theme.highDisplay) {
						backgroundIcon = Image
								.createImage("/icons/cb_backgrd_big.png");
					} else {
						backgroundIcon = Image
								.createImage("/icons/cb_backgrd.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Labels stack upward: left near the bottom edge, middle at half height, right at y
			// 25. Each is cut to 110 pixels and right-aligned 2 pixels from the edge, with its
			// icon 9 pixels further left.
			rightTextY = 25;
			if (rightText != null) {
				rightDisplayText = TextFormater.cutText(rightText, secondaryFont,
						110);
				if (rightDisplayText != null) {
					rightTextX = (width - secondaryFont
							.stringWidth(rightDisplayText) - 2);

					rightIconX = (rightTextX - 9);

				}
			} else {
				rightDisplayText = null;
			}
			if (middleText != null) {
				middleDisplayText = TextFormater.cutText(middleText, secondaryFont,
						110);
				middleTextY = height / 2;
				if (middleDisplayText != null) {
					middleTextX = (width - secondaryFont
							.stringWidth(middleDisplayText) - 2);

					middleIconX = (middleTextX - 9);

				}
			} else {
				middleDisplayText = null;
			}

			if (leftText != null) {
				leftDisplayText = TextFormater.cutText(leftText, secondaryFont,
						110);
				textY = (height - secondaryFont.getHeight() - 3);
				if (leftDisplayText != null) {
					leftTextX = (width - secondaryFont
							.stringWidth(leftDisplayText) - 2);

					leftIconX = (leftTextX - 9);

				}

			} else {
				leftDisplayText = null;
			}

		} else {
			// In a row layout, left starts at x 10, middle is centered and right ends 10 pixels
			// from the edge. With a middle label, each side label is cut to the space beside it:
			// for width 240 and a middle 40 wide, (240 - 40) / 2 - 10 = 90 pixels.
			textY = (height - primaryFont.getHeight()) / 2 + 1;
			if (leftText != null) {
				leftTextX = 10;
				if (middleText != null) {
					leftDisplayText = TextFormater.cutText(leftText,
							primaryFont, (width - secondaryFont
									.stringWidth(middleText))
									/ 2 - leftTextX);
				} else {
					leftDisplayText = leftText;
				}

			}
			if (middleText != null) {
				middleTextY = textY;
				middleTextX = (width - secondaryFont.stringWidth(middleText)) / 2;
				middleDisplayText = middleText;
			}
			if (rightText != null) {
				rightTextY = textY;
				if (middleText != null) {
					rightDisplayText = TextFormater.cutText(rightText,
							primaryFont, (width - secondaryFont
									.stringWidth(middleText))
									/ 2 - 10);
				} else {
					rightDisplayText = rightText;
				}
				if (rightDisplayText != null) {
					rightTextX = (width - primaryFont
							.stringWidth(rightDisplayText)) - 10;
				}
			}

		}

	}

	/**
	 * Registers key codes -6, -5 and -7 with the GUI manager for this bar.
	 */
	public void hasToRegisterCommand() {
		GUIManager.getInstance().registerKeyCode(
				new Integer(-6), this);
		GUIManager.getInstance().registerKeyCode(
				new Integer(-5), this);
		GUIManager.getInstance().registerKeyCode(
				new Integer(-7), this);
	}

	/**
	 * Forwards any key code to the listener and reports the key as handled only when a listener
	 * exists.
	 */
	public boolean keyRepeated(int keyCode) {
		if (actionListener != null) {
			actionListener.sendEvent(keyCode);
			return true;
		}
		return false;
	}

	public boolean keyReleased(int keyCode) {
		if (actionListener != null) {
			actionListener.sendEvent(keyCode);
			return true;
		}
		return false;
	}

	public boolean keyPressed(int keyCode) {
		return false;
	}

	public boolean doEvent(int eventId) {
		return false;
	}

	/**
	 * Returns null, so focus navigation never lands on the bar.
	 */
	public Element findNextFocusElement(int direction, FocusInfo focus) {
		return null;
	}

	public void setLeftText(String text) {
		// A null text stores "" and relays out, so the displayed text is cleared.
		leftText = (text == null) ? "" : text;
		onLayoutChanged();
	}

	public String getLeftText() {
		return leftText;
	}

	public void setMiddleText(String text) {
		middleText = (text == null) ? "" : text;
		onLayoutChanged();
	}

	public void setRightText(String text) {
		rightText = (text == null) ? "" : text;
		onLayoutChanged();
	}

}
