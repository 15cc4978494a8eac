package at.meldalin.app.gui.data;

import at.meldalin.app.gui.data.TextComponents.TextArea;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;

import javax.microedition.lcdui.Graphics;

/**
 * SimpleTextArea class<BR>
 * A custom TextArea implementation
 */
public class SimpleTextArea extends TextArea {

    /**
     * Creates the TextArea
     * @param numOfRows rows in TextArea
     * @param actionListener ActionListener to be notified of events
     */
    public SimpleTextArea(int numOfRows, ActionListener actionListener) {
        // Height is rows times (medium font height + 3). For example, 3 rows with a 16 px font
        // give 57 px.
        super(1, GUIManager.plainmedium.getHeight() * numOfRows + 3 * numOfRows, 0, 0, actionListener, 3);
    }

    protected void paint(Graphics graphics, int x, int y) {

        int scrollX = x + posX;
        int scrollY = y + posY;

        // White background first, then text. Cursor and preview are drawn last so they sit on top
        // of the text.
        graphics.setColor(0x00ffffff);
        graphics.fillRect(scrollX, scrollY, width, height);
        graphics.setFont(font);

        //text color
        graphics.setColor(0x00000000);

        drawText(graphics, scrollX, scrollY);

        drawCursor(graphics, scrollX, scrollY);

        drawPreview(graphics, scrollX, scrollY);

    }
}
