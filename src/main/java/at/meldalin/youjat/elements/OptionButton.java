/*
 * Draws a checkbox row: a checked or unchecked image, an option text cut to fit and, for rows with
 * a phone number, a grey subtitle shown only while the row is focused. Focusing such a row grows
 * it to tallHeight through setSelfsetsize, and losing focus shrinks it back. paint and
 * onLayoutChanged pick the tall or normal background by comparing height with tallHeight. The four
 * gradient backgrounds are static, shared by all instances and skipped in low-memory mode, where
 * flat fills are drawn. Releasing key code -5 notifies the listener and toggles the mark.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OptionButton extends Element
{
    private String optionText;
    private String displayText;
    private boolean marked;
    private static int padding = 2 * Theme.spacer;
    private static Font font = Theme.smallResolution ? Theme.font : Theme.fontBold;
    private static Font smallFont = Theme.fontSmall;
    /**
     * These images are shared by every OptionButton, and each layout replaces an image whose size
     * differs from the current one.
     */
    private static Image unfocusedBackground;
    private static Image unfocusedTallBackground;
    private static Image focusedBackground;
    private static Image focusedTallBackground;
    private boolean systemButton;
    private String subtitle;
    /**
     * Take a 16-pixel font, a 12-pixel small font and padding 4 on a display that is not high. The
     * normal height is then 16 + 8 = 24 and tallHeight is 16 + 12 + 8 = 36.
     */
    private int tallHeight = font.getHeight() + smallFont.getHeight() + (Theme.highDisplay ? 6 * padding : 2 * padding);

    public OptionButton(String optionText, String phoneNumber)
    {
        super(1, font.getHeight() + (Theme.highDisplay ? 6 * padding : 2 * padding), 0, 0, null);
        this.optionText = optionText;
        subtitle = phoneNumber;
    }

    public OptionButton(String optionText)
    {
        super(1, font.getHeight() + (Theme.highDisplay ? 6 * padding : 2 * padding), 0, 0, null);
        this.optionText = optionText;
    }

    public OptionButton(String optionText, boolean systemButton)
    {
        this(optionText);
        this.systemButton = systemButton;
    }

    @Override
    protected void paint(Graphics g, int xOff, int yOff)
    {
        int x = posX + xOff;
        int y = posY + yOff;
        if (focused)
        {
            // A height equal to tallHeight marks the expanded state of a row with a subtitle.
            if (height == tallHeight)
            {
                if (focusedTallBackground != null)
                {
                    g.drawImage(focusedTallBackground, x + padding, y, 20);
                }
                else
                {
                    g.setColor(Theme.focusFromRGB);
                    g.fillRect(x + padding, y, width - (padding << 1), height);
                }
            }
            else
            {
                if (focusedBackground != null)
                {
                    g.drawImage(focusedBackground, x + padding, y, 20);
                }
                else
                {
                    g.setColor(Theme.focusFromRGB);
                    g.fillRect(x + padding, y, width - (padding << 1), height);
                }

            }
            g.setColor(Theme.buttonBorderColorFocused);
        }
        else
        {
            if (height == tallHeight)
            {
                if (unfocusedTallBackground != null)
                {
                    g.drawImage(unfocusedTallBackground, x + padding, y, 20);
                }
                else
                {
                    g.setColor(Theme.buttonUnfocusedFromRGB);
                    g.fillRect(x + padding, y, width - (padding << 1), height);
                }
            }
            else
            {
                if (unfocusedBackground != null)
                {
                    g.drawImage(unfocusedBackground, x + padding, y, 20);
                }
                else
                {
                    g.setColor(Theme.buttonUnfocusedFromRGB);
                    g.fillRect(x + padding, y, width - (padding << 1), height);
                }
            }
            g.setColor(Theme.buttonBorderColorUnfocused);
        }
        // The border is a plain rectangle spanning width - 2 * padding.
        g.drawRect(x + padding, y, width - (padding << 1), height);

        if (isMarked())
        {
            // Anchor 3 is HCENTER | VCENTER, so the checkbox is centred half its width past 2 *
            // padding, two pixels above the vertical middle.
            g.drawImage(Theme.checked_blau, x + (padding << 1) + (Theme.checked_blau.getWidth() >> 1), y + (height / 2) - 2, 3);
        }
        else
        {
            g.drawImage(Theme.unchecked_blau, x + (padding << 1) + (Theme.unchecked_blau.getWidth() >> 1), y + (height / 2) - 2, 3);
        }

        g.setFont(font);
        if (focused)
        {
            g.setColor(0x00ffffff);
        }
        else
        {
            g.setColor(0);
        }
        // The subtitle shows only in the expanded state. The option text then moves up to y +
        // padding, and the subtitle sits two pixels below one font line.
        if (subtitle != null && !subtitle.equals("") && height == tallHeight)
        {
            if (displayText != null)
            {
                g.drawString(displayText, x + (padding * 3) + Theme.checked_blau.getWidth(), y + padding, 20);
            }
            g.setFont(smallFont);
            if (focused)
            {
                g.setColor(0x00ffffff);
            }
            else
            {
                g.setColor(Theme.textColorGray);
            }
            g.drawString(subtitle, x + (padding * 3) + Theme.checked_blau.getWidth(), y + font.getHeight() + 2 + padding, 20);
        }
        else
        {
            if (displayText != null)
            {
                // Otherwise the option text is vertically centred.
                g.drawString(displayText, x + (padding * 3) + Theme.checked_blau.getWidth(), y + (height / 2) - font.getHeight() / 2,
                        20);
            }
        }
    }

    protected final void onLayoutChanged()
    {
        if (!Configuration.config.lowmemory)
        {
            // Only the pair of images for the current state is checked and rebuilt; the other pair
            // keeps whatever size it had.
            if (height == tallHeight)
            {
                if (unfocusedTallBackground == null || unfocusedTallBackground.getWidth() != width - (padding << 1) || unfocusedTallBackground.getHeight() != tallHeight)
                {
                    unfocusedTallBackground = GraphicLibrary.getGradiantImage(Theme.buttonUnfocusedFromRGB, Theme.buttonUnfocusedToRGB, width - (padding << 1), height);
                }
                if (focusedTallBackground == null || focusedTallBackground.getWidth() != width - (padding << 1) || focusedTallBackground.getHeight() != tallHeight)
                {
                    focusedTallBackground = GraphicLibrary.getGradiantImage(Theme.focusFromRGB, Theme.focusToRGB, width - (padding << 1), height);
                }
            }
            else
            {
                if (unfocusedBackground == null || unfocusedBackground.getWidth() != width - (padding << 1) || unfocusedBackground.getHeight() != height)
                {
                    unfocusedBackground = GraphicLibrary.getGradiantImage(Theme.buttonUnfocusedFromRGB, Theme.buttonUnfocusedToRGB, width - (padding << 1), height);
                }
                if (focusedBackground == null || focusedBackground.getWidth() != width - (padding << 1) || focusedBackground.getHeight() != height)
                {
                    focusedBackground = GraphicLibrary.getGradiantImage(Theme.focusFromRGB, Theme.focusToRGB, width - (padding << 1), height);
                }
            }
        }
        if (optionText != null)
        {
            // The text may use the width minus 5 * padding and the checkbox width. displayText
            // stays null until this runs, and paint draws no text until then.
            displayText = TextFormater.cutText(optionText, font, width - 5 * padding - Theme.checked_blau.getWidth());
        }
    }

    @Override
    protected void themeChanged()
    {
        if (Configuration.config.lowmemory)
        {
            return;
        }
        // All four images are rebuilt at the current height. onLayoutChanged later replaces the
        // pair for the other state once its size check sees a mismatch.
        unfocusedTallBackground = GraphicLibrary.getGradiantImage(Theme.buttonUnfocusedFromRGB, Theme.buttonUnfocusedToRGB, width - (padding << 1), height);
        focusedTallBackground = GraphicLibrary.getGradiantImage(Theme.focusFromRGB, Theme.focusToRGB, width - (padding << 1), height);
        unfocusedBackground = GraphicLibrary.getGradiantImage(Theme.buttonUnfocusedFromRGB, Theme.buttonUnfocusedToRGB, width - (padding << 1), height);
        focusedBackground = GraphicLibrary.getGradiantImage(Theme.focusFromRGB, Theme.focusToRGB, width - (padding << 1), height);
    }

    public boolean keyPressed(int keyCode)
    {
        return false;
    }

    public boolean keyReleased(int keyCode)
    {
        if (keyCode == -5)
        {
            // The listener is told before the mark flips, so isMarked still returns the old state
            // during sendEvent.
            actionListener.sendEvent(keyCode);
            setMarked(!isMarked());
            return true;
        }
        return false;
    }

    @Override
    public void setFocus()
    {
        // Only rows with a non-empty subtitle change size, and the row grows before the base class
        // takes focus.
        if (subtitle != null && !subtitle.equals(""))
        {
            setSelfsetsize(tallHeight);
        }
        super.setFocus();
    }

    @Override
    protected final void loseFocus()
    {
        if (subtitle != null && !subtitle.equals(""))
        {
            // The row shrinks back to the normal height, computed as in the constructors.
            setSelfsetsize(font.getHeight() + (Theme.highDisplay ? 6 * padding : 2 * padding));
            // reInitSize is skipped while the parent is scrolling; event id 1002 later calls it
            // for any row still below tallHeight.
            if (!parent.isScrolling())
            {
                reInitSize();
            }
        }
        super.loseFocus();
    }

    public boolean isMarked()
    {
        return marked;
    }

    public void setMarked(boolean selected)
    {
        marked = selected;
    }

    public String getOptionText()
    {
        return optionText;
    }

    public boolean keyRepeated(int keyCode)
    {
        return false;
    }

    public boolean doEvent(int eventid)
    {
        // The event is never reported as handled, even when the row is re-sized.
        if (eventid == 1002 && height < tallHeight)
        {
            reInitSize();
        }
        return false;
    }

    public boolean isSystemButton()
    {
        return systemButton;
    }

    public void setPhoneNumber(String phonenumber)
    {
        // A new subtitle changes neither the size nor the layout until the next focus change.
        subtitle = phonenumber;
    }
}
