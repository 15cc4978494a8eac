/*
 * Checks TextFormater's line breaking and SimpleTextField's multi-tap input on MicroEmulator's
 * headless device, which is started once before all tests because the font widths come from it.
 */
package at.meldalin.app.gui.data;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.app.gui.data.TextComponents.Validation.Validators;
import at.meldalin.framework.gui.core.GUIManager;

/** The text rules the screens rest on: line breaking and multi-tap input with a validator. */
public class ToolkitRulesTest {

	@BeforeClass
	public static void device() {
		// the emulator's device (fonts) without a MIDlet
		org.microemu.app.Headless.main(new String[] { "--logCallLocation", "false" });
	}

	@Test
	public void linesBreakAtTheLastBlankAndAtNewlines() {
		Font f = GUIManager.plainmedium;
		// The line is exactly as wide as "hallo welt", so the break falls at the blank before
		// "wie"; "wie geht" fits, and the newline puts "dir" on its own line.
		int width = f.stringWidth("hallo welt");
		Vector lines = TextFormater.getLines("hallo welt wie geht\ndir", f, width);
		assertEquals("hallo welt", lines.elementAt(0));
		assertEquals("wie geht", lines.elementAt(1));
		assertEquals("dir", lines.lastElement());
		// a word longer than the line is cut where it overflows
		Vector cut = TextFormater.getLines("abcdefghijklmnopqrstuvwxyz", f, f.stringWidth("abcdef"));
		assertEquals("abcdef", cut.elementAt(0));
	}

	@Test
	public void multiTapCyclesAKeysLettersAndTheValidatorRejectsAKeystroke() {
		SimpleTextField text = new SimpleTextField(null);
		// Two presses of '2' cycle from a to b; '3' is another key, so b is kept and d begins,
		// giving "bd".
		text.keyPressed('2');
		text.keyPressed('2');
		text.keyPressed('3');
		assertEquals("bd", text.getText());

		SimpleTextField hours = new SimpleTextField(null);
		hours.setNumeric();
		hours.addCustomValidator(Validators.ValidateHours);
		// "23" passes; '5' would make "235", which ValidateHours rejects, so the keystroke is
		// dropped and the text stays "23".
		hours.keyPressed('2');
		hours.keyPressed('3');
		hours.keyPressed('5');
		assertEquals("23", hours.getText());
	}
}
