/*
 * Draws a clickable row with an optional state icon, text clipped to fit, optional small
 * right-aligned text and an arrow, and forwards confirming key releases to its action listener.
 * Low-memory mode paints flat rectangles; otherwise the background comes from gradient images in
 * static fields, shared by every Button and rebuilt by themeChanged whenever a layout finds their
 * width differs from this button's. onLayoutChanged must run after a width or text change, since
 * it both refreshes those images and computes displayText, the only text paint draws. Edge style
 * is set by three mutually exclusive flags.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Button extends Element {

    private int    id;
    private Image  icon;
    private Image  normalIcon;
    private Image  disabledIcon;
    private String text;
    private String displayText;
    /**
     * Optional small text drawn right-aligned, left of the arrow when one is shown.
     */
    private String arrowText;

    /**
     * Static, so it is computed once from Theme.spacer when the class initialises; it insets the
     * background on both sides.
     */
    private static int padding  = 2 * Theme.spacer;

    private Font   font             = (Theme.smallResolution ? Theme.font : Theme.fontBold);

    private boolean focusable           = true;
    /**
     * Shared by all buttons; sized width - 2 * padding - 1 by height - 1 so each fits one pixel
     * inside the outline.
     */
    private static Image unfocusedGradient;
    private static Image focusedGradient;
    private static Image unfocusedTopEdge;
    private static Image focusedTopEdge;
    private static Image unfocusedBottomEdge;
    private static Image focusedBottomEdge;
    private static Image unfocusedEdges;
    private static Image focusedEdges;
    private boolean topRoundEdges;
    private boolean bottomRoundEdges;
    private boolean sharpEdges;
    private boolean showArrow;
    private boolean disabled;
    private boolean lskIsGameFire;

    /**
     * Horizontal room reserved for the icon, used both to place the icon and text and to shrink
     * the text width.
     */
    private int iconOffset;


    public Button(Image icon, Image normalIcon, Image disabledIcon, String text, String arrowText, boolean showArrow, int id) {
        // Height is the font height plus two paddings, or six on high displays; e.g. font height
        // 12 and spacer 2 give padding 4 and a height of 12 + 8 = 20.
        super(1, (Theme.smallResolution ? Theme.font : Theme.fontBold).getHeight() + ((Theme.highDisplay ? 6 * padding : 2 * padding)), 0, 0, null);

        this.icon = icon;
        if (icon != null) {
            this.iconOffset = (Theme.highDisplay ? 32 : 14);
        } else {
            this.iconOffset = 0;
        }

        this.normalIcon = normalIcon;
        this.disabledIcon = disabledIcon;
        this.text = text;
        this.arrowText = arrowText;
        this.showArrow = showArrow;
        this.id = id;
        this.lskIsGameFire = false;

    }

    protected void paint(Graphics g, int absoluteStartX, int absoluteStartY) {

        int startX = this.posX + absoluteStartX;
        int startY = this.posY + absoluteStartY;


        // Low-memory mode uses a flat fill and border in focus-dependent colours, with no cached
        // images.
        if (Configuration.config.lowmemory) {
            if (this.focused) {
                g.setColor(Theme.focusFromRGB);
            } else {
                g.setColor(Theme.buttonUnfocusedFromRGB);
            }

            g.fillRect(startX + padding, startY, this.width - (padding << 1), this.height);

            if (this.focused) {
                g.setColor(Theme.buttonBorderColorFocused);
            } else {
                g.setColor(Theme.buttonBorderColorUnfocused);
            }

            g.drawRect(startX + padding, startY, this.width - (padding << 1), this.height);

        } else {

            if (this.focused) {
                g.setColor(Theme.buttonBorderColorFocused);
            } else {
                g.setColor(Theme.buttonBorderColorUnfocused);
            }

            // Top-rounded draws a rounded outline, then a plain rectangle over its lower half so
            // the bottom corners come out square; bottom-rounded does the same over the upper
            // half.
            if (this.topRoundEdges) {
                g.drawRoundRect(startX + padding, startY, this.width - (padding << 1), this.height, 12, 12);
                g.drawRect(startX + padding, startY + this.height / 2, this.width - (padding << 1), this.height / 2);
            } else if (this.bottomRoundEdges) {
                g.drawRoundRect(startX + padding, startY, this.width - (padding << 1), this.height, 12, 12);
                g.drawRect(startX + padding, startY, this.width - (padding << 1), this.height / 2);
            } else if (this.sharpEdges) {
                g.drawRect(startX + padding, startY, this.width - (padding << 1), this.height);
            } else {
                g.drawRoundRect(startX + padding, startY, this.width - (padding << 1), this.height, 12, 12);
            }

            if (this.topRoundEdges) {
                // The gradient is offset by one pixel so it sits inside the outline just drawn.
                g.drawImage(this.focused ? focusedTopEdge : unfocusedTopEdge, startX + padding + 1, startY + 1, Graphics.TOP | Graphics.LEFT);
            } else if (this.bottomRoundEdges) {
                g.drawImage(this.focused ? focusedBottomEdge : unfocusedBottomEdge, startX + padding + 1, startY + 1, Graphics.TOP | Graphics.LEFT);
            } else if (this.sharpEdges) {
                g.drawImage(this.focused ? focusedGradient : unfocusedGradient, startX + padding + 1, startY + 1, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(this.focused ? focusedEdges : unfocusedEdges, startX + padding + 1, startY + 1, Graphics.TOP | Graphics.LEFT);
            }
        }

        // Focus takes priority over disabled: a focused disabled button gets the focused icon and
        // white text.
        if (isDisabled() && !focused) {
            if (disabledIcon != null) {
                // Icons are centred in the reserved area, at 2 * padding + iconOffset / 2 from the
                // left and at half the height.
                g.drawImage(disabledIcon, startX + (padding << 1) + this.iconOffset / 2, startY + (this.height / 2), Graphics.HCENTER | Graphics.VCENTER);
            }

            g.setColor(0xadadad);
        } else if (focused) {
            if (icon != null) {
                g.drawImage(icon, startX + (padding << 1) + this.iconOffset / 2, startY + (this.height / 2), Graphics.HCENTER | Graphics.VCENTER);
            }

            g.setColor(0xFFFFFF);
        } else {
            if (this.normalIcon != null) {
                g.drawImage(this.normalIcon, startX + (padding << 1) + this.iconOffset / 2, startY + (this.height / 2), Graphics.HCENTER | Graphics.VCENTER);
            }
            g.setColor(0x000000);
        }

        g.setFont(this.font);

        // Text starts after three paddings and the icon area and is vertically centred; a null
        // displayText, as before the first layout, draws as empty.
        g.drawString((this.displayText != null ? this.displayText : ""), startX + (padding * 3) + this.iconOffset, startY + ((this.height - this.font.getHeight()) / 2), Graphics.TOP | Graphics.LEFT);

        if (this.arrowText != null) {
            g.setFont(GUIManager.plainsmall);
            // Right-anchored two paddings in from the edge, moved further left by the arrow's
            // width plus 3 when the arrow is shown.
            g.drawString(this.arrowText, startX + this.width - (padding << 1) - (this.showArrow ? Theme.pfeilre_s.getWidth() + 3 : 0), startY + ((this.height - GUIManager.plainsmall.getHeight()) / 2), Graphics.TOP | Graphics.RIGHT);
        }

        // The arrow is hidden on disabled buttons; otherwise it is white when focused.
        if (this.showArrow && !this.disabled) {
            g.drawImage(this.disabled ? Theme.pfeilre_g : this.focused ? Theme.pfeilre_w : Theme.pfeilre_s, startX + this.width - 2 * padding - Theme.pfeilre_s.getWidth() / 2, startY + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }


    protected final void onLayoutChanged() {

        // Images are rebuilt only outside low-memory mode and when either shared gradient is
        // missing or its width differs from the one this button needs.
        if ((!Configuration.config.lowmemory) && (unfocusedGradient == null || unfocusedGradient.getWidth() != (this.width - (padding << 1) - 1) || focusedGradient == null || focusedGradient.getWidth() != (this.width - (padding << 1) - 1))) {
            this.themeChanged();
        }

        // Text width is the full width minus four paddings, the icon area and, with an arrow, its
        // width plus two paddings; e.g. width 200, padding 4, iconOffset 14 and an 8-pixel arrow
        // leave 200 - (16 + 14 + 8 + 8) = 154.
        this.displayText = TextFormater.cutText(this.text, this.font, this.width - ((padding << 2) + iconOffset + (this.showArrow ? Theme.pfeilre_w.getWidth() + (padding << 1) : 0)));
    }

    protected void themeChanged() {
        if (!Configuration.config.lowmemory) {
            // Each edge variant is cut from the matching gradient, so the gradient must be built
            // first; the new images replace the shared ones for every button.
            unfocusedGradient = GraphicLibrary.getGradiantImage(Theme.buttonUnfocusedFromRGB, Theme.buttonUnfocusedToRGB, this.width - (padding << 1) - 1, this.height - 1);

            unfocusedTopEdge = GraphicLibrary.cutTopEdge(unfocusedGradient, 11, 11);

            unfocusedBottomEdge = GraphicLibrary.cutBottomEdge(unfocusedGradient, 11, 11);

            unfocusedEdges = GraphicLibrary.cutEdges(unfocusedGradient, 11, 11);

            focusedGradient = GraphicLibrary.getGradiantImage(Theme.focusFromRGB, Theme.focusToRGB, this.width - (padding << 1) - 1, this.height - 1);

            focusedTopEdge = GraphicLibrary.cutTopEdge(focusedGradient, 11, 11);

            focusedBottomEdge = GraphicLibrary.cutBottomEdge(focusedGradient, 11, 11);

            focusedEdges = GraphicLibrary.cutEdges(focusedGradient, 11, 11);
        }
    }

    public boolean keyPressed(int key) {

        return false;
    }

    public boolean keyReleased(int key) {

        // With lskIsGameFire set, keys -5, -6 and -4 are forwarded unchanged; otherwise -5 and -4
        // are both forwarded as -5, so the listener sees one code for either. Matching keys are
        // consumed even when there is no listener.
        if (lskIsGameFire) {
            if (key == -5 || key == -6 || key == -4) {
                if (this.actionListener != null) {
                    this.actionListener.sendEvent(key);
                }
                return true;
            }
        } else {
            if (key == -5 || key == -4) {
                if (this.actionListener != null) {
                    this.actionListener.sendEvent(-5);
                }
                return true;
            }
        }


        return false;
    }

    public Element findNextFocusElement(int direction, FocusInfo info) {
        // Returns null instead of delegating when focusable has been cleared through setFocus.
        if (this.focusable)
            return super.findNextFocusElement(direction, info);
        else
            return null;
    }

    /**
     * Sets whether the focus search may return this button, not whether it currently has focus.
     */
    public void setFocus(boolean focus) {
        this.focusable = focus;
    }

    public boolean isTopRoundEdges() {
        return topRoundEdges;
    }

    /**
     * Clears the other two edge flags so only one style applies; with all three false, paint draws
     * a fully rounded button.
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
        // Affects painting only; keyReleased still forwards keys while the button is disabled.
        this.disabled = disabled;
    }

    public void setLSKIsGameFire(boolean fire) {
        this.lskIsGameFire = fire;
    }

    public void setButtonText(String text) {
        // Null is ignored; any other text is clipped again at once through onLayoutChanged.
        if (text == null)
            return;

        this.text = text;
        this.onLayoutChanged();
    }

    public void setIcons(Image icon, Image normalIcon, Image disabledIcon) {
        // Unlike the constructor, a null icon still reserves 14 pixels and a present icon reserves
        // its own width; displayText is not clipped again until the next layout.
        this.icon = icon;
        if (icon == null) {
            this.iconOffset = 14;
        } else {
            this.iconOffset = icon.getWidth();
        }
        this.normalIcon = normalIcon;
        this.disabledIcon = disabledIcon;
    }

    public boolean keyRepeated(int key) {
        return false;
    }

    public boolean doEvent(int event) {
        return false;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
