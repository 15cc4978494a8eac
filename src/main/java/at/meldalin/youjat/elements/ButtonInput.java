package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.KeyEventMapper;
import at.meldalin.app.gui.data.TextComponents.TextField;
import at.meldalin.app.gui.data.TextComponents.TextInput;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * This class represents a button-element which can contain a icon the
 * lable-text and a small arrow. It supports switching icons and making it
 * disabled.
 * 
 * It can be multiused. It can be used like a normal button, but also as a
 * TextElement, defining left/right edges.
 */
public class ButtonInput extends TextField {

	/** The icon which shoud be shown, when the button is focused */
	private Image focusedIcon;
	/** The icon which shoud be shown, when the button is not focused */
	private Image unfocusedIcon;
	/** The icon which shoud be shown, when the button is disabled */
	private Image disabledIcon;

	/** The text which should be shown besides the icon */
	private String buttonText;

	/** In text mode, the button is used as TextField */
	private boolean textMode;

	/** The spacing between the labels */
	private static int spacing = 2 * Theme.spacer;

	/** The font which is used for the labeles */
	private static Font buttonFont = GUIManager.plainmedium;

	/** The backup for focus */
	private boolean focused2 = true;

	/** An unfocused gradiant */
	private static Image unfocusedGradient;

	/** A focused gradiant */
	private static Image focusedGradient;

	/** Makes the top edges round */
	private boolean topRoundEdges;

	/** Makes the bottom edges round */
	private boolean bottomRoundEdges;

	/** Makes all edges sharp */
	private boolean sharpEdges;

	/** Decides if a selection marker should be shown on the right side */
	private boolean showArrow;

	/** Identifier */
	private int id;

	/** Decides if the Button is disabled */
	private boolean disabled;

	private boolean lskIsGameFire;

	private boolean autoNativeTextbox;

	/**
	 * Constructor
	 * 
	 * @param focusedIcon
	 *            image to represent focus
	 * @param unfocusedIcon
	 *            image to represent unfocused state
	 * @param disabledIcon
	 *            image to represent disabled state
	 * @param textMode
	 *            is in textmode? Button can react like a flat textfield
	 * @param showArrow
	 *            decides if a selection markes should be shown on the right
	 *            side
	 * @param id
	 *            identifier
	 * @param maxLength
	 *            maximal length of textfield
	 */
	public ButtonInput(Image focusedIcon, Image unfocusedIcon,
			Image disabledIcon, String buttonText, boolean textMode,
			boolean showArrow, int id, int maxLength, boolean autoNativeTextbox) {

		// Height is the font height plus vertical padding: 2 * spacing normally, 6 * spacing on
		// high displays. Example: with a spacer of 2, spacing is 4, so a 16 px font gives 24 px,
		// or 40 px on a high display.
		super(1, buttonFont.getHeight() + ((Theme.highDisplay) ? 3 * 2 * spacing : 2
				* spacing), 0, 0, null);

		this.focusedIcon = focusedIcon;
		this.unfocusedIcon = unfocusedIcon;
		this.disabledIcon = disabledIcon;
		this.buttonText = buttonText;
		this.textMode = textMode;
		this.showArrow = showArrow;
		this.id = id;
		this.lskIsGameFire = false;
		this.autoNativeTextbox = autoNativeTextbox;

		// focusedIcon must be non-null here, because text mode reserves its width plus five
		// spacings. paint also reads focusedIcon's width in every mode to place the text.
		if (textMode == true) {
			setScreenWidthOffset(spacing * 5 + focusedIcon.getWidth());
			setMaxLength(maxLength);
			setText(buttonText);
		}

		// Text drawing reads this.font, so both modes render with buttonFont.
		this.font = buttonFont;

		setCaseListener(new T9CaseListener());
	}

	/**
	 * @param inputMode
	 *            KeyEventMapper mode of the text, or 4005 for a hidden password
	 */
	public ButtonInput(Image focusedIcon, Image unfocusedIcon,
			Image disabledIcon, String buttonText, boolean textMode,
			boolean showArrow, int id, int maxLength, boolean autoNativeTextbox, int inputMode) {
		this(focusedIcon, unfocusedIcon, disabledIcon, buttonText, textMode, showArrow, id, maxLength, autoNativeTextbox);
		if (inputMode == 4005)
			setTypePassword(true);
		else
			setMode(inputMode);
	}

	/**
	 * Paint method, draws all aspects of the button on a graphics-object.
	 * Supports gradients, colors, icons and text
	 */
	protected void paint(Graphics g, int offsetX, int offsetY) {
		int xTmp = posX + offsetX;
		int yTmp = posY + offsetY;
		// The focused background and border are drawn only when the element is focused and
		// either autoNativeTextbox is set or it is in button mode. Every other combination uses
		// the unfocused look.
		if (focused && (autoNativeTextbox || !textMode)) {
			/** Draw gradient rectangle */
			if (focusedGradient != null) {
				// Gradients are width - 2 * spacing wide. Offsetting by spacing leaves a margin of
				// spacing on each side, matching the fill and border below.
				g.drawImage(focusedGradient, xTmp + spacing, yTmp,
						Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(Theme.focusFromRGB);
				g.fillRect(xTmp + spacing, yTmp, width - 2 * spacing, height);
			}
			g.setColor(Theme.buttonBorderColorFocused);
		} else {
			if (unfocusedGradient != null) {
				g.drawImage(unfocusedGradient, xTmp + spacing, yTmp,
						Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(Theme.buttonUnfocusedFromRGB);
				g.fillRect(xTmp + spacing, yTmp, width - 2 * spacing, height);
			}
			g.setColor(Theme.buttonBorderColorUnfocused);
		}
		/** Draw border of rectangle */
		g.drawRect(xTmp + spacing, yTmp, width - 2 * spacing, height);

		/** Draw icon */
		if (isDisabled() == true && disabledIcon != null) {
			// The icon is centred at 2 * spacing plus half its width, so its left edge sits at 2 *
			// spacing.
			g.drawImage(disabledIcon, xTmp + 2 * spacing + disabledIcon.getWidth() / 2,
					yTmp + height / 2, Graphics.VCENTER | Graphics.HCENTER);
			// These colours apply only to button-mode text. In text mode, line 177 resets the
			// colour before drawing.
			g.setColor(0xADADAD);
		} else {
			if (focused == true) {
				g.drawImage(focusedIcon, xTmp + 2 * spacing + focusedIcon.getWidth() / 2,
						yTmp + height / 2, Graphics.VCENTER | Graphics.HCENTER);
				if (textMode == false) {
					g.setColor(0xFFFFFF);
				}
			} else {
				g.drawImage(unfocusedIcon, xTmp + 2 * spacing + unfocusedIcon.getWidth() / 2,
						yTmp + height / 2, Graphics.VCENTER | Graphics.HCENTER);
				g.setColor(0x000000);
			}
		}

		/** Draw text */
		g.setFont(font);
		// Text always starts at 3 * spacing plus the focused icon's width, whichever icon was
		// drawn, so the icons should share one width.
		if (textMode == true) {
			g.setColor(0x000000);
			// The cursor is drawn only when input is edited in place, not through a native
			// textbox.
			if (!autoNativeTextbox) {
				drawCursor(g, xTmp + 3 * spacing + focusedIcon.getWidth(), yTmp
						+ (height - buttonFont.getHeight()) / 2);
			} else {
				if (focused) {
					g.setColor(0xFFFFFF);
				}
			}
			drawText(g, xTmp + 3 * spacing + focusedIcon.getWidth(), yTmp
					+ (height - buttonFont.getHeight()) / 2);
			drawPreview(g, xTmp + 3 * spacing + focusedIcon.getWidth(), yTmp
					+ (height - buttonFont.getHeight()) / 2);
		} else {
			g.drawString(buttonText, xTmp + 3 * spacing + focusedIcon.getWidth(), yTmp
					+ (height - buttonFont.getHeight()) / 2, Graphics.TOP |
					Graphics.LEFT);
		}

		/** Draw arrow */
		if (showArrow == true) {
			// Both arrow images are positioned using pfeilre_s's width.
			g.drawImage(
					(focused == true) ? Theme.pfeilre_w : Theme.pfeilre_s, xTmp
							+ width - 2 * spacing - Theme.pfeilre_s.getWidth()
							/ 2, yTmp + height / 2, Graphics.VCENTER |
							Graphics.HCENTER);
		}
		g.setFont(Theme.fontSmall);
		g.setColor(Theme.textColorGray);
		if (autoNativeTextbox && focused) {
			g.setColor(0xFFFFFF);
		}
		// With autoNativeTextbox this label is always "T9". Otherwise it follows the input mode,
		// and any mode other than the two tested shows "ABC".
		g.drawString((autoNativeTextbox) ? "T9"
				: (getMode() == KeyEventMapper.LOWER) ? "abc"
						: (getMode() == TextInput.MODE_T9) ? "T9" : "ABC", xTmp
				+ width - 3 * Theme.spacer, yTmp + Theme.spacer, Graphics.RIGHT
				| Graphics.TOP);
	}

	/**
	 * Recreates the gradient images when their width no longer matches the
	 * button.
	 */
	protected final void onLayoutChanged() {
		super.onLayoutChanged();

		// In low-memory configurations no gradients are built, and paint falls back to plain
		// fills. The images are static and shared by every button. A layout at another width
		// replaces them for all buttons, and a change of height alone does not rebuild them.
		if (Configuration.config.lowmemory == false) {
			if (unfocusedGradient == null
					|| unfocusedGradient.getWidth() != width - 2 * spacing) {
				unfocusedGradient = GraphicLibrary.getGradiantImage(
						Theme.buttonUnfocusedFromRGB,
						Theme.buttonUnfocusedToRGB, width - 2 * spacing,
						height);
			}

			if (focusedGradient == null
					|| focusedGradient.getWidth() != width - 2 * spacing) {
				focusedGradient = GraphicLibrary.getGradiantImage(
						Theme.focusFromRGB, Theme.focusToRGB,
						width - 2 * spacing, height);
			}
		}
	}

	/**
	 * Presses reach the text field only when text is edited in place. Otherwise they are never
	 * consumed.
	 */
	public boolean keyPressed(int keyCode) {
		if (textMode && !autoNativeTextbox) {
			return super.keyPressed(keyCode);
		}
		return false;
	}

	/**
	 * Cares about key handling. When one of the handled keys is pressed, the
	 * button reacts like a button and sends an event to its parents. In text
	 * mode, it is reacting like a textbox and calling its superclass-method in
	 * order to input text or let the focus change its element
	 */
	public boolean keyReleased(int keyCode) {
		// With a native textbox, only key -5 is handled, and it opens that textbox. Without one,
		// the text field handles every release.
		if (textMode == true) {
			if (autoNativeTextbox) {
				if (keyCode == -5) {
					activateNativeTextbox();
					return true;
				}
				return false;
			}else{
				return super.keyReleased(keyCode);
			}
		} else {
			// In button mode, key -5 always fires the action listener, and key -6 does too when
			// lskIsGameFire is set.
			if (lskIsGameFire == true) {
				if (keyCode == -5
						|| keyCode == -6) {
					actionListener.sendEvent(keyCode);
					return true;
				}
			} else {
				if (keyCode == -5) {
					actionListener.sendEvent(keyCode);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Finds the next focus element. When disabled or focused2 is set to false,
	 * the method directly returns null.
	 */
	public Element findNextFocusElement(int direction, FocusInfo focus) {
		// A false focused2 or a disabled state makes focus traversal skip this button.
		if (this.focused2 == false || isDisabled() == true) {
			return null;
		} else {
			return super.findNextFocusElement(direction, focus);
		}
	}

	/**
	 * Sets the focus-state for the Button. (In Some cases, specific things
	 * should be displayed depending on the state, even if the button itself is
	 * not really focused)
	 * 
	 * @param value
	 *            the new focus state
	 */
	public void setFocus(boolean value) {
		// Only the traversal flag changes. The painted state still follows focused.
		this.focused2 = value;
	}

	public boolean isTopRoundEdges() {
		return topRoundEdges;
	}

	/**
	 * The three edge styles are exclusive. Each setter clears the other two, even when passed
	 * false.
	 */
	public void setTopRoundEdges(boolean topRoundEdges) {
		this.topRoundEdges = topRoundEdges;
		this.bottomRoundEdges = false;
		this.sharpEdges = false;
	}

	public boolean isBottomRoundEdges() {
		return bottomRoundEdges;
	}

	public void setBottomRoundEdges(boolean bottomRoundEdges) {
		this.bottomRoundEdges = bottomRoundEdges;
		this.topRoundEdges = false;
		this.sharpEdges = false;
	}

	public boolean isSharpEdges() {
		return sharpEdges;
	}

	public void setSharpEdges(boolean sharpEdges) {
		this.sharpEdges = sharpEdges;
		this.topRoundEdges = false;
		this.bottomRoundEdges = false;

	}

	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setLSKIsGameFire(boolean lskIsGameFire) {
		this.lskIsGameFire = lskIsGameFire;
	}

	/**
	 * A null text is ignored and the previous label stays. The label is painted only in button
	 * mode.
	 */
	public void setButtonText(String text) {
		if (text == null) {
			return;
		}
		buttonText = text;

	}

	public void setAutoNativeTextbox(boolean value) {
		this.autoNativeTextbox = value;
	}

}
