/*
 * Draws a white rounded box with an icon, a title line and the names wrapped below it. When that
 * content is taller than the element, the box runs a ContextScroller that moves the text through
 * setScrollOffset and overlays a flash frame through setFlashIndex. onLayoutChanged wraps the
 * names, measures the height and replaces the scroller. setText and setNames both lead back to it.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ContextMenuJatter extends Element {

    private static int padding = 2 * Theme.spacer;

    private Vector lines;

    private String names;

    private String text;

    private static Font font = Theme.font;

    private int contentHeight;

    private float scrollOffset;

    private ContextScroller scroller;

    private int flashIndex;

    private Image icon;

    public ContextMenuJatter(String text, String names, Image icon) {
        super(4, 0, 0, 0, null);
        this.text = text;
        this.names = names;
        this.icon = icon;
    }

    protected void paint(Graphics g, int absX, int absY) {
        absX += posX;
        absY += posY;

        g.setColor(0xffffff);
        // The box is as tall as the content when that fits, otherwise as tall as the element, so
        // short content leaves no empty white area.
        g.fillRoundRect(absX + padding, absY, width - (padding << 1), contentHeight < height ? contentHeight : height, 12, 12);

        g.setColor(Theme.buttonBorderColorUnfocused);
        g.drawRoundRect(absX + padding, absY, width - (padding << 1), contentHeight < height ? contentHeight : height, 12, 12);

        // The clip is set after the box so the scrolled icon and text are cut off inside the
        // element, one pixel below its top edge.
        g.setClip(absX, absY + 1, width, height - 1);

        g.drawImage(icon, absX + (padding << 1) + icon.getWidth() / 2, (int) scrollOffset + absY + padding + font.getHeight() / 2,
                Graphics.HCENTER | Graphics.VCENTER);

        g.setFont(font);
        g.setColor(0x000000);
        g.drawString(text, absX + padding * 3 + icon.getWidth(), (int) scrollOffset + absY + padding, Graphics.TOP | Graphics.LEFT);

        g.setColor(0x000000);
        if (lines != null) { // Draw text
            for (int i = 0; i < lines.size(); i++) {
                // Row i sits below the title line, at font height plus two paddings plus (font
                // height + padding) per earlier row, all shifted by the scroll offset.
                g.drawString(lines.elementAt(i).toString(), absX + padding * 3 + icon.getWidth(), (int) scrollOffset + absY + font.getHeight()
                        + 2 * padding + (font.getHeight() + padding) * i, Graphics.TOP | Graphics.LEFT);
            }
        }

        // -1, which the scroller sets while scrolling, and any index past the array draw no flash.
        if (flashIndex >= 0 && flashIndex < ContextMenu.flashImages.length) {
            if (ContextMenu.flashImages[flashIndex] != null) {
                g.drawImage(ContextMenu.flashImages[flashIndex], absX + padding + 1, absY + 1, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public boolean keyRepeated(int keyCode) {
        return false;
    }

    public boolean keyReleased(int keyCode) {
        return false;
    }

    public boolean keyPressed(int keyCode) {
        return false;
    }

    public boolean doEvent(int type) {

        return false;
    }

    protected final void onLayoutChanged() {
        scrollOffset = 0;

        // Names wrap to the width left after five paddings and the width of Theme.motto_s.
        int maxWidth = 5 * padding + Theme.motto_s.getWidth();
        if (names != null)
            lines = TextFormater.getLines(names, font, width - maxWidth);
        // With padding 4, font height 12 and 3 wrapped lines, contentHeight = 4 + 16*4 = 68: one
        // row for the title plus one per line.
        if (lines != null)
            contentHeight = padding + (padding + font.getHeight()) * (1 + lines.size());

        // A scroller is made only when the overflow exceeds one padding. Its time is 2500 ms per
        // line height of overflow, e.g. overflow 32 with line height 16 gives 5000 ms.
        if (contentHeight > height && (contentHeight - height) > padding) {
            removeAnimation(scroller);
            scroller = new ContextScroller(this, (contentHeight - height) * 2500 / (padding + font.getHeight()));
            addAnimation(scroller);
        }
    }

    public Element findNextFocusElement(int direction, FocusInfo fi) {
        return null;
    }

    public void setText(String text) {
        this.text = text;
        onLayoutChanged();
    }

    public void setNames(String names) {
        this.names = names;
        // The old scroller is removed first, so a shorter names list that now fits stops scrolling
        // instead of keeping the previous animation.
        removeAnimation(scroller);
        onLayoutChanged();
    }

    public String getNames() {
        return names;
    }

    void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    void setFlashIndex(int flashIndex) {
        this.flashIndex = flashIndex;
    }

    int getContentHeight() {
        return contentHeight;
    }

    int getViewHeight() {
        return height;
    }
}
