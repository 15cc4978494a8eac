package at.meldalin.app.gui.data;

import at.meldalin.app.gui.data.TextComponents.TextField;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;

import javax.microedition.lcdui.Graphics;

/**
 * SimpleTextField class<BR>
 * A custom TextField implementation
 */
public class SimpleTextField extends TextField {

    /**
     * Creates the TextField
     * @param actionListener ActionListener to be notified of events
     */
    public SimpleTextField(ActionListener actionListener) {
        // Height is exactly one line of the medium font.
        super(1, GUIManager.plainmedium.getHeight(), 0, 0, actionListener);
    }

    protected void paint(Graphics graphics, int x, int y) {
        int scrollX = x + posX;
        int scrollY = y + posY;
        // Same font as used for the height, so the text fits the field.
        graphics.setFont(GUIManager.plainmedium);
        //background color
        graphics.setColor(0xffffff);
        graphics.fillRect(scrollX, scrollY, width, height);

        //text color
        graphics.setColor(0x00000000);

        drawText(graphics, scrollX, scrollY);

        drawCursor(graphics, scrollX, scrollY);

        drawPreview(graphics, scrollX, scrollY);

    }
}
