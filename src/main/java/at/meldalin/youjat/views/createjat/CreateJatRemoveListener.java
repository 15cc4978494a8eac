package at.meldalin.youjat.views.createjat;

import at.meldalin.framework.gui.data.Animation.RemoveListener;

/**
 * A remove listener for a jat creation view. After an animation has finished, signals the jat creation to
 * start reading the user's contacts.
 */
final class CreateJatRemoveListener implements RemoveListener {

	/** Field for the jat creation view. */
	private final CreateJat jat;

	/**
	 * Creates a remove listener for a jat creation view.
	 * @param jat - CreateJat.
	 */
	CreateJatRemoveListener(CreateJat jat) {
		super();
		this.jat = jat;
	}

	/**
	 * Starts contact reading.
	 */
	public final void removed() {
		// Runs when the loading popup's slide animation is removed, so contact reading starts only
		// after the slide.
		CreateJat.startContactReader(jat);
	}
}
