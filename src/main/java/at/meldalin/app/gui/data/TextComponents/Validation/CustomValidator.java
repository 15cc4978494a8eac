/*
 * One-method hook through which a text field lets caller-supplied rules veto its text.
 */
package at.meldalin.app.gui.data.TextComponents.Validation;

/**
 * Checks the whole candidate text after an insert or overwrite; false rejects the keystroke.
 */
public interface CustomValidator {

    public boolean validate(String text);
}
