/*
 * Shows one NAC item as a rounded box holding a title, an optional banner scaled to the width and
 * one line of body text. Below the box it draws either an icon at the right or a light grey bottom
 * line. onLayoutChanged does the work: it cuts the texts to the width, scales the banner, and sums
 * the height it passes to setSelfsetsize. Outside low-memory mode it also builds gradient
 * backgrounds and matching arrow images. paint only draws these cached results, and updateNAC
 * swaps in another item and forces that rebuild.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.Calculation;
import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.model.NAC;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NewsElement extends Element
{
    /**
     * The box is inset by 2 * padding horizontally and by padding vertically, and its content
     * starts 3 * padding from the left.
     */
    private int padding = Theme.spacer << 1;
    private String header;
    private String displayHeader = "";
    private Image banner;
    private Image scaledBanner;
    private String bodyText;
    private String displayText = "";
    private Font headerFont = Theme.smallResolution ? Theme.font : Theme.fontNormalBold;
    private Font textFont = Theme.smallResolution ? Theme.fontSmall : Theme.font;
    private Image focusedBackground;
    private Image unfocusedBackground;
    private NAC nac;
    private boolean showArrow;
    private boolean hideText = false;
    private int lastWidth;
    private int arrowY;
    /**
     * arrowHeight equals 2 * padding, and createArrowImage relies on this so that the rows it
     * samples from the background match the rows where paint draws the arrow.
     */
    private int arrowHeight = padding << 1;
    private int arrowWidth = padding + Theme.spacer;
    private Image focusedArrow;
    private Image unfocusedArrow;

    public NewsElement(NAC nac, boolean showArrow, ActionListener actionListener)
    {
        super(3, 0, 0, 0,  actionListener);
        this.showArrow = showArrow;
        this.nac = nac;
        header = nac.getHeader();
        banner = nac.getBanner();
        bodyText = nac.getText();
        forceFocus = true;
        // With a banner but no arrow, the title and body text are neither drawn nor counted in the
        // height, so only the banner shows.
        if (!showArrow && banner != null)
        {
            hideText = true;
        }
    }

    protected void paint(Graphics g, int xOff, int yOff)
    {
        int x = posX + xOff;
        int y = posY + yOff;

        if (focused)
        {
            if (focusedBackground != null)
            {
                g.drawImage(focusedBackground, x + (padding << 1), y + padding, 20);
            }
            else
            {
                g.setColor(Theme.focusFromRGB);
                g.fillRoundRect(x + (padding << 1), y + padding, width - (padding << 2), height - (padding << 1), 10, 10);
            }
            g.setColor(Theme.buttonBorderColorFocused);
        }
        else
        {
            if (unfocusedBackground != null)
            {
                g.drawImage(unfocusedBackground, x + (padding << 1), y + padding, 20);
            }
            else
            {
                g.setColor(Theme.buttonUnfocusedFromRGB);
                g.fillRoundRect(x + (padding << 1), y + padding, width - (padding << 2), height - (padding << 1), 10, 10);
            }
            g.setColor(Theme.buttonBorderColorUnfocused);
        }
        g.drawRoundRect(x + (padding << 1), y + padding, width - (padding << 2), height - (padding << 1), 12, 12);

        // The side arrow appears only after onLayoutChanged has set arrowY and only while half the
        // height exceeds arrowHeight.
        if (arrowY > 0)
        {
            // The two border lines form a left-pointing tip outside the box's left edge,
            // arrowWidth wide and centred on arrowY + arrowHeight / 2.
            g.drawLine(x + (padding << 1) - arrowWidth, y + arrowY + (arrowHeight >> 1), x + (padding << 1), y + arrowY);
            g.drawLine(x + (padding << 1) - arrowWidth, y + arrowY + (arrowHeight >> 1), x + (padding << 1), y + arrowY + arrowHeight);
            if (focusedArrow != null)
            {
                // The cached arrow is anchored by its right edge one pixel inside the box, so its
                // gradient pixels continue the box background. Without cached images, a flat
                // triangle in the first gradient colour is filled instead.
                g.drawImage(focused ? focusedArrow : unfocusedArrow,
                        x + (padding << 1) + 1, y + arrowY, Graphics.RIGHT | Graphics.TOP);
            }
            else
            {
                if (focused)
                {
                    g.setColor(Theme.focusFromRGB);
                }
                else
                {
                    g.setColor(Theme.buttonUnfocusedFromRGB);
                }
                g.fillTriangle(x + 1 + (padding << 1) - arrowWidth, y + arrowY + (arrowHeight >> 1),
                        x + 1 + (padding << 1), y + arrowY, x + 1 + (padding << 1), y + arrowY + arrowHeight);
            }
        }

        if (focused)
        {
            g.setColor(0x00ffffff);
        }
        else
        {
            g.setColor(0);
        }
        if (displayHeader != null && !displayHeader.equals("") && !hideText)
        {
            // Status values below 3 put a small icon before the title and shift the title right by
            // the icon width plus padding.
            if (nac.getStatus() < 3)
            {
                g.drawImage(Theme.news_s, x + (padding * 3), y + (padding << 1), 20);
            }
            g.setFont(headerFont);
            g.drawString(displayHeader, x + (padding * 3) + (nac.getStatus() < 3 ? Theme.news_s.getWidth() + padding : 0),  y + (padding << 1), 20);
        }
        if (scaledBanner != null)
        {
            // The banner sits below the title row, one padding plus the header font height lower,
            // unless there is no title or the text is hidden.
            g.drawImage(scaledBanner, x + (padding * 3),
                    y + (padding << 1) + (header != null && !header.equals("") && !hideText ? padding + headerFont.getHeight() : 0), 20);
        }
        if (displayText != null && bodyText != null && !bodyText.equals("") && !hideText)
        {
            g.setFont(textFont);
            g.drawString(displayText, x + (padding * 3),
                    y + (padding << 1) + (header != null && !header.equals("") ? padding + headerFont.getHeight() : 0)
                    + (scaledBanner != null ? scaledBanner.getHeight() + padding : 0) , 20);
        }
        // Anchor 17 is TOP | HCENTER, so the icon is centred 3 * padding from the right edge; it
        // is white when focused.
        if (showArrow)
        {
            g.drawImage(focused ? Theme.pfeilre_w : Theme.pfeilre_s, x + width - 3 * padding - (Theme.pfeilre_s.getWidth() >> 1),
                    y + 4 + (padding << 1), 17);
        }
        else
        {
            g.setColor(0x00dadada);
            g.drawLine(x, y + height - 1, x + width, y + height - 1);
        }
    }

    protected final void onLayoutChanged()
    {
        // A zero width leaves lastWidth alone, so the first real width still triggers a rebuild.
        if (width == 0)
        {
            return;
        }
        // Texts, banner and height are only rebuilt when the width differs from the last layout;
        // updateNAC clears lastWidth so they are rebuilt for the new item.
        if (width != lastWidth)
        {
            displayHeader = "";
            scaledBanner = null;
            displayText = "";
            // Höhe setzen
            int h = padding * 3;
            // The height starts at 3 * padding. With padding 4, a 16-pixel header font, a banner
            // scaled to 40 pixels and a 14-pixel text font, the height is 12 + 20 + 44 + 18 = 94.
            if (header != null && !header.equals(""))
            {
                if (!hideText)
                {
                    h += padding + headerFont.getHeight();
                }
                // The title and body are cut to width - 5 * padding even when hideText is set.
                displayHeader = TextFormater.cutText(header, headerFont, width - 5 * padding);
            }
            if (banner != null)
            {
                // w leaves 3 * padding on each side; ha is the banner's own height.
                int w = width - 6 * padding;
                int ha = banner.getHeight();
                int scaledWidth;
                int scaledHeight;
                // Landscape banners are always scaled to exactly w wide, up or down, keeping the
                // aspect ratio: 200 x 100 with w = 120 becomes 120 x 60.
                if (banner.getWidth() > banner.getHeight())
                {
                    // Querformat: auf die verfügbare Breite skalieren
                    if (w <= ha)
                    {
                        scaledHeight = (int) ((float) w / banner.getWidth() * banner.getHeight());
                        scaledWidth = w;
                    }
                    else if (banner.getWidth() <= w)
                    {
                        scaledHeight = (int) ((float) w / banner.getWidth() * banner.getHeight());
                        scaledWidth = w;
                    }
                    else
                    {
                        scaledHeight = (int) ((float) w / banner.getWidth() * banner.getHeight());
                        scaledWidth = w;
                    }
                }
                else if (w > ha)
                {
                    // Here scaledWidth works out to the banner's own width and scaledHeight to ha,
                    // so a portrait banner no wider than w keeps its size apart from float
                    // rounding: 50 x 80 with w = 120 stays 50 x 80. The next branch gives the same
                    // result.
                    scaledWidth = (int) ((float) ha / banner.getHeight() * banner.getWidth());
                    scaledHeight = ha;
                }
                else if (w >= banner.getWidth())
                {
                    scaledWidth = (int) ((float) ha / banner.getHeight() * banner.getWidth());
                    scaledHeight = ha;
                }
                else
                {
                    // A portrait banner wider than w is scaled down to width w: 150 x 200 with w =
                    // 120 becomes 120 x 160.
                    scaledHeight = (int) ((float) w / banner.getWidth() * banner.getHeight());
                    scaledWidth = w;
                }
                scaledBanner = Calculation.scale(banner, scaledWidth, scaledHeight);
                h += padding + scaledBanner.getHeight();
            }

            if (bodyText != null && !bodyText.equals(""))
            {
                if (!hideText)
                {
                    h += padding + textFont.getHeight();
                }
                displayText = TextFormater.cutText(bodyText, textFont, width - 5 * padding);
            }
            setSelfsetsize(h);
        }
        lastWidth = width;

        // Background and arrow images need a positive inner size; tiny layouts stop here with
        // arrowY and the images unchanged.
        if (width - (padding << 1) <= 0 || height - (padding << 1) <= 0)
        {
            return;
        }

        // This puts the arrow's bottom edge at the vertical centre: height 60 with arrowHeight 8
        // gives arrowY 22, the tip at 26 and the bottom at 30.
        arrowY = (height / 2) - arrowHeight;
        // Images are rebuilt only when the cached focused background no longer matches the inner
        // size of width - 4 * padding by height - 2 * padding.
        if (!Configuration.config.lowmemory
                && (focusedBackground == null || focusedBackground.getHeight() != height - (padding << 1) || focusedBackground.getWidth() != width - (padding << 2)))
        {
            focusedBackground = GraphicLibrary.getGradiantImage(Theme.focusFromRGB, Theme.focusToRGB, width - (padding << 2), height - (padding << 1));
            unfocusedBackground = GraphicLibrary.getGradiantImage(Theme.buttonUnfocusedFromRGB, Theme.buttonUnfocusedToRGB, width - (padding << 2), height - (padding << 1));
            // The arrows are sampled from the gradients before cutEdges is applied to them.
            focusedArrow = createArrowImage(focusedBackground);
            unfocusedArrow = createArrowImage(unfocusedBackground);
            focusedBackground = GraphicLibrary.cutEdges(focusedBackground, 12, 12);
            unfocusedBackground = GraphicLibrary.cutEdges(unfocusedBackground, 12, 12);
        }
    }

    /**
     * Copies an arrowWidth by arrowHeight block from the left edge of a background gradient and
     * makes each row transparent left of the arrow outline, giving an arrow piece in the same
     * gradient colours.
     */
    private final Image createArrowImage(Image image)
    {
        int[] data = new int[arrowWidth * arrowHeight];
        // Rows start at arrowY - arrowHeight / 2. The background is drawn padding pixels down and
        // arrowHeight / 2 equals padding, so these are exactly the rows behind the arrow at y +
        // arrowY.
        image.getRGB(data, 0,  arrowWidth, 0, arrowY - (arrowHeight >> 1), arrowWidth, arrowHeight);
        Image ni = Image.createRGBImage(data, arrowWidth, arrowHeight, true);

        // A new mutable image starts filled white, so after the two black tip edges are drawn,
        // only those edge pixels read back as opaque black 0xff000000.
        Image maske = Image.createImage(arrowWidth, arrowHeight);
        Graphics g = maske.getGraphics();
        g.setColor(0);
        g.drawLine(0, arrowHeight >> 1, arrowWidth, 0);
        g.drawLine(0, arrowHeight >> 1, arrowWidth, arrowHeight);

        int[] maskeData = new int[arrowWidth * arrowHeight];
        maske.getRGB(maskeData, 0, arrowWidth, 0, 0, arrowWidth, arrowHeight);

        ni.getRGB(data, 0, arrowWidth, 0, 0, arrowWidth, arrowHeight);

        // Pixel links von der Pfeillinie transparent machen
        for (int y = 0; y < arrowHeight; y++)
        {
            for (int x = 0; x < arrowWidth; x++)
            {
                // Each row is cleared from the left only up to its first black edge pixel; the
                // edge and everything right of it keep the gradient colour. The middle row starts
                // on the tip itself, so it stays whole.
                if (maskeData[y * arrowWidth + x] != 0xff000000)
                {
                    data[y * arrowWidth + x] = 0x00000000;
                }
                else
                {
                    break;
                }
            }
        }

        return Image.createRGBImage(data, arrowWidth, arrowHeight, true);
    }

    public boolean keyRepeated(int keyCode)
    {
        return false;
    }

    public boolean keyReleased(int keyCode)
    {
        // Key code -5 is consumed even when no listener is set.
        if (keyCode == -5)
        {
            if (actionListener != null)
            {
                actionListener.sendEvent(-5);
            }
            return true;
        }
        else if (keyCode == -4 && actionListener != null)
        {
            // Key code -4 is forwarded as -5 when the arrow is shown and as -4 otherwise, but
            // false is still returned.
            if (showArrow)
            {
                actionListener.sendEvent(-5);
            }
            else
            {
                actionListener.sendEvent(-4);
            }
        }
        return false;
    }

    public boolean keyPressed(int keyCode)
    {
        return false;
    }

    public boolean doEvent(int eventid)
    {
        return false;
    }

    public final NAC getNAC()
    {
        return nac;
    }

    public final void updateNAC(NAC nac)
    {
        // Only the header, banner and text are reloaded; hideText and showArrow keep the values
        // chosen in the constructor.
        this.nac = nac;
        header = this.nac.getHeader();
        banner = this.nac.getBanner();
        bodyText = this.nac.getText();
        // Clearing lastWidth makes onLayoutChanged rebuild texts, banner and height.
        lastWidth = 0;
        onLayoutChanged();
    }
}
