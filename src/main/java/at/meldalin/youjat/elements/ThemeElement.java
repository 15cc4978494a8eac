/*
 * A list row with an icon, a bold title cut to fit, a right arrow and an optional wrapped
 * subtitle. Releasing key -5 or -4 sends event -5 to the listener. On layout changes the row
 * rebuilds its focus gradient unless memory is low, and it recomputes the title. calcSelfsetsize
 * wraps the subtitle and sets the row height, but only when the width changes. Painting uses the
 * gradient when focused and falls back to a solid fill when there is no gradient.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ThemeElement extends Element {

    private Image icon;
    private String text, title;
    private int id, iconWidth, status;
    private Image gradientImage;
    public int sponsorIndex;
    /**
     * This is static and set once when the class loads, from the spacer value at that time.
     */
    private static int arrowMargin = 2 * Theme.spacer;
    private String subtitle;
    private Vector subtitleLines;
    /**
     * The width of the last subtitle wrap; comparing against it avoids re-wrapping on every size
     * query.
     */
    private int lastWidth;

    /**
     * Creating a new element with an icon and a title
     */
    public ThemeElement(Image icon, String text, int id, int status) {
        // A missing icon is treated as 48 px wide and tall, so the row is 48 + 2 spacers high and
        // the text column stays aligned.
        super(1, (icon != null ? icon.getHeight() : 48) + 2 * Theme.spacer, 0, 0, null);
        this.icon = icon;
        if (icon != null)
            iconWidth = icon.getWidth();
        else
            iconWidth = 48;
        this.text = text;
        this.id = id;
        this.status = status;
    }

    /**
     * Creating an element with an additional subtitle, its height follows the subtitle lines
     */
    public ThemeElement(Image icon, String text, int id, int status, int sponsorIndex, String subtitle) {
        // The height starts at 0 and is set by calcSelfsetsize once a width is known.
        super(3, 0, 0, 0, null);
        this.icon = icon;
        if (icon != null)
            iconWidth = icon.getWidth();
        else
            iconWidth = 48;
        this.text = text;
        this.id = id;
        this.status = status;

        this.sponsorIndex = sponsorIndex; 
        this.subtitle = subtitle;
    }


    protected void paint(Graphics g, int posxmod, int posymod) {
        int x = posX + posxmod;
        int y = posY + posymod;

        if (focused) {//Focused
            g.setColor(Theme.buttonBorderColorFocused);
            // The gradient is built four spacers narrower than the element, which matches the fill
            // and border rectangle.
            if (gradientImage != null)
                g.drawImage(gradientImage, x + 2 * Theme.spacer, y, Graphics.TOP | Graphics.LEFT);
            else {
                g.setColor(Theme.focusFromRGB);
                g.fillRect(x + 2 * Theme.spacer, y, width - 4 * Theme.spacer, height);
            }
        } else {
            g.setColor(0xffffff);
            g.fillRect(x + 2 * Theme.spacer, y, width - 4 * Theme.spacer, height);
            g.setColor(Theme.buttonBorderColorUnfocused);
        }
        g.drawRect(x + 2 * Theme.spacer, y, width - 4 * Theme.spacer, height);

        if (icon != null)
            g.drawImage(icon, x + 3 * Theme.spacer, y + height / 2 - icon.getHeight() / 2, Graphics.LEFT | Graphics.TOP);

        if (focused)
            g.setColor(0xffffff);
        else
            g.setColor(0x000000);
        g.setFont(GUIManager.boldmedium);
        // The title stays null until onLayoutChanged runs. With a subtitle the title sits one
        // spacer from the top; otherwise it is centered vertically.
        if (title != null)
            g.drawString(title, x + 6 * Theme.spacer + iconWidth, y + (subtitle != null? Theme.spacer : ((height - GUIManager.boldmedium.getHeight()) / 2)), Graphics.LEFT | Graphics.TOP);
        // The arrow's center lies 2*arrowMargin plus half its width in from the right edge.
        g.drawImage(Theme.pfeilre_s, x + width - 2 * arrowMargin - Theme.pfeilre_s.getWidth() / 2, y + height / 2, Graphics.VCENTER | Graphics.HCENTER);

        if (subtitleLines != null) {
            g.setFont(GUIManager.plainsmall);
            for(int i = 0; i < subtitleLines.size(); i++) {
                // Line i is drawn at top + spacer + bold height + i*(small height + spacer), which
                // is the same spacing calcSelfsetsize uses for the height.
                g.drawString((String)subtitleLines.elementAt(i), x + 6 * Theme.spacer + iconWidth, y + Theme.spacer + GUIManager.boldmedium.getHeight() + i * (GUIManager.plainsmall.getHeight() + Theme.spacer), Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    protected void themeChanged() {
        if (!Configuration.config.lowmemory) {
            gradientImage = GraphicLibrary.getGradiantImage(Theme.focusFromRGB, Theme.focusToRGB, width - (Theme.spacer << 2), height);
        }
    }

    protected final void onLayoutChanged() {
        // The gradient is rebuilt only when there is none or its width no longer matches width
        // minus four spacers.
        if ((!Configuration.config.lowmemory)&&((gradientImage == null) || (gradientImage.getWidth() != width - (Theme.spacer << 2))))
            themeChanged();
        if (text != null)
            title = TextFormater.cutText(text, GUIManager.boldmedium, width - (Theme.spacer * 11) - iconWidth - Theme.pfeilre_s.getWidth());
    }

    public int calcSelfsetsize() {
        int size = selfSize;
        // Width is 0 before the first layout, and wrapping then would give useless lines, so the
        // stored size is returned.
        if ((width != 0) && (width != lastWidth)&&(subtitle != null)) {
            lastWidth = width;
            subtitleLines = TextFormater.getLines(subtitle, GUIManager.plainsmall, width - (Theme.spacer * 11) - iconWidth - Theme.pfeilre_s.getWidth());
            // For example, 2 lines with small height 12, bold height 16 and spacer 2 give 2*14 +
            // 16 + 4 = 48.
            size = subtitleLines.size() * (GUIManager.plainsmall.getHeight() + Theme.spacer) + GUIManager.boldmedium.getHeight() + 2 * Theme.spacer;
            // A taller icon wins, so the icon is never clipped.
            if ((icon != null) && (icon.getHeight() + 2 * Theme.spacer > size))
                size = icon.getHeight() + 2 * Theme.spacer;
            setSelfsetsize(size);
        }
        return size;
    }

    public boolean keyRepeated(int keyCode) {
        return false;
    }

    public boolean keyReleased(int keyCode) {
        // Both keys map to the same -5 event, and the key counts as consumed even when there is no
        // listener.
        if (keyCode == -5 || keyCode == -4) {
            if (actionListener != null)
                actionListener.sendEvent(-5);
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

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
