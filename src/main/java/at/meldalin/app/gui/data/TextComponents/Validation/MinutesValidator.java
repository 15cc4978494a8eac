/*
 * Accepts text only when it parses as a decimal integer from 0 to 59, so "59" passes while "60"
 * and "-1" fail; unparsable text, including null, yields false.
 */
package at.meldalin.app.gui.data.TextComponents.Validation;

/**
 * Implements validation for minutes (0-59).
 */
final class MinutesValidator implements CustomValidator{

    public boolean validate(String text) {
        try {
            int minutes;
            if ((minutes = Integer.valueOf(text)) >= 0 && minutes < 60) {
                return true;
            }
            return false;
        } catch (NumberFormatException ne) {
            return false;
        }
    }
}
