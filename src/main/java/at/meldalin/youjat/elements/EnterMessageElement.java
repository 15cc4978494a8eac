/*
 * Draws a message entry field on a gradient or flat popup background. The background extends below
 * the field to cover a smiley row and a button row, each separated by a line. Text, cursor and
 * typing preview come from the TextField parent. When native input is on, keys are not typed here,
 * and releasing key code -5 opens the native text box instead.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.KeyEventMapper;
import at.meldalin.app.gui.data.TextComponents.TextField;
import at.meldalin.app.gui.data.TextComponents.TextInput;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EnterMessageElement extends TextField {

    /**
     * The gradient is static and so shared by every instance. onLayoutChanged rebuilds it only
     * when the width differs, so a height change at the same width keeps the old image.
     */
    private static Image cachedBackground;

    private static Font boldFont = Theme.fontBold;

    private boolean nativeInput;

    /**
     * @param maxChars
     *            maximum size of this TextField
     * @param nativeInput
     *            true if Textbox should be used, false otherwise
     */
    public EnterMessageElement(int maxChars, boolean nativeInput) {
        // The field height is the bold font height plus six spacers. Two spacers on each side
        // inset the white input area, leaving one line of text.
        super(1, boldFont.getHeight() + 6 * Theme.spacer, 0, 0, null);
        this.font = boldFont;
        this.setMaxLength(maxChars);
        // The width reserved here is sized by the string "ABC", the widest mode label drawn at the
        // top right.
        setScreenWidthOffset(Theme.spacer * 7 + boldFont.stringWidth("ABC"));
        setCaseListener(new T9CaseListener());
        this.nativeInput = nativeInput;
    }

    protected void paint(Graphics g, int absX, int absY) {
        absX += posX;
        absY += posY;

        if (cachedBackground != null)
            g.drawImage(cachedBackground, absX, absY, Graphics.TOP | Graphics.LEFT);
        else {
            // outer border
            g.setColor(Theme.popupFromRGB);
            // The flat fallback is taller than the element by the smiley height, two spacers and
            // 15 more pixels, matching the cached gradient's height.
            g.fillRoundRect(absX, absY, width, height + 15 + Theme.smiley1.getHeight() + (Theme.spacer << 1), 10, 10);
        }

        // text input area
        g.setColor(0xffffff);
        // White is still current here, so the two separator lines below are drawn in white as
        // well.
        g.fillRoundRect(absX + (Theme.spacer << 1), absY + (Theme.spacer << 1), width - (Theme.spacer << 2), height - (Theme.spacer << 2), 12, 12);
        // horizontal line to separate smilies
        g.drawLine(absX, absY + height - 1, absX + width, absY + height - 1);

        // horizontal line to separate button
        g.drawLine(absX, absY + height - 1 + (Theme.spacer << 2) + Theme.smiley1.getHeight(), absX + width, absY + height - 1 + (Theme.spacer << 2)
                        + Theme.smiley1.getHeight());

        // draw text input mode
        g.setColor(Theme.textColorGray);
        g.setFont(Theme.fontSmall);
        // In native mode the label is always "T9". Otherwise mode LOWER shows "abc", MODE_T9 shows
        // "T9", and every other mode shows "ABC".
        String mode = nativeInput ? "T9" : (getMode() == KeyEventMapper.LOWER ? "abc" : (getMode() == TextInput.MODE_T9 ? "T9" : "ABC"));
        g.drawString(mode, absX + width - 3 * Theme.spacer, absY + Theme.spacer * 3, Graphics.RIGHT | Graphics.TOP);
        g.setColor(0x000000);
        g.setFont(this.font);
        // The cursor is only drawn for in-place input; in native mode text comes from the native
        // text box.
        if (nativeInput == false)
            drawCursor(g, absX + (Theme.spacer << 2), absY + Theme.spacer * 3);
        drawText(g, absX + (Theme.spacer << 2), absY + Theme.spacer * 3);
        drawPreview(g, absX + (Theme.spacer << 2), absY + Theme.spacer * 3);
    }

    public boolean keyPressed(int keyCode) {
        // Returning false leaves native-mode presses unhandled, so nothing is typed into the field
        // directly.
        if (nativeInput)
            return false;
        return super.keyPressed(keyCode);
    }

    public boolean keyReleased(int keyCode) {
        if (nativeInput) {
            if (keyCode == -5) {
                activateNativeTextbox();
                return true;
            }
            return false;
        } else
            return super.keyReleased(keyCode);
    }

    protected final void onLayoutChanged() {
        super.onLayoutChanged();
        // In low-memory mode no image is cached and paint falls back to the flat fill.
        if (!Configuration.config.lowmemory)
            if (cachedBackground == null || cachedBackground.getWidth() != width) {
                cachedBackground = GraphicLibrary.getGradiantImage(Theme.popupFromRGB, Theme.popupToRGB, width, height + 15 + Theme.smiley1.getHeight() + (Theme.spacer << 1));
                // The gradient is built at the full popup height and then trimmed by cutTopEdge
                // with 12 and 12, the same values as the input area's arc size.
                cachedBackground = GraphicLibrary.cutTopEdge(cachedBackground, 12, 12);
            }
    }

}
