package at.meldalin.youjat.views;

/**
 * Gets the option text, not its index, so entries with equal text cannot be told apart.
 */
public interface Options$OptionListener {
	public void optionPressed(String option);
}
