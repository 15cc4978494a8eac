/*
 * Ends the session when its loading popup is cancelled; the Home argument is unused.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.session.SessionManager;

final class SessionEndListener implements LoadingPopup.LoadingListener {

	SessionEndListener(Home home) {
	}

	public final void cancelLoading() {
		SessionManager.endSession();
	}
}
