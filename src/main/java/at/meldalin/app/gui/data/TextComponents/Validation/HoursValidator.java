/*
 * Accepts text only when it parses as a decimal integer from 0 to 23; unparsable text, including
 * null, yields false.
 */
package at.meldalin.app.gui.data.TextComponents.Validation;

final class HoursValidator implements CustomValidator {
    
    public boolean validate(String text) {
        try {
            int hours;
            if ((hours = Integer.valueOf(text)) >= 0 && hours < 24) {
                return true;
            }
            return false;
        } catch (NumberFormatException ne) {
            return false;
        }
    }
}
