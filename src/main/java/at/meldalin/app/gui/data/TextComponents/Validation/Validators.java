package at.meldalin.app.gui.data.TextComponents.Validation;

/**
 * Implements available validators for text components. 
 */
public class Validators {

    /**
     * Validator for hours (0 to 23).
     */
    public static CustomValidator ValidateHours = new HoursValidator();
    
    /**
     * Validator for minutes (0 to 59).
     */
    public static CustomValidator ValidateMinutes = new MinutesValidator();
}
