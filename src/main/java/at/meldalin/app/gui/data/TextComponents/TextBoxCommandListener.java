package at.meldalin.app.gui.data.TextComponents;

import at.meldalin.framework.gui.core.GUIManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class TextBoxCommandListener implements CommandListener {
    private final TextInput input;

TextBoxCommandListener(final TextInput input) {
    this.input = input;
}

/**
 * Any command copies the native text back through setText, so truncation and validation apply. It
 * also resets the mode to LOWER and shows the main GUI again.
 */
public final void commandAction(final Command command, final Displayable displayable) {
    //Set the text
    this.input.setText(TextInput.getNativeTextBox(this.input).getString());
    //Reset mode
    this.input.setMode(KeyEventMapper.LOWER);
    //Show the GUI again
    GUIManager.getInstance().display.setCurrent(GUIManager.getInstance());
}
}
