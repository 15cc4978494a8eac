package at.meldalin.youjat.views;

import at.meldalin.youjat.session.SessionManager;

/**
 * Implementation of <code>LoadingListener</code>, which ends the session when the action is cancelled.
 *
 */
final class SessionEndOnCancelListener implements LoadingPopup.LoadingListener {

    SessionEndOnCancelListener(final Home home) {}

    @Override
    public final void cancelLoading() {
        // Cancelling the loading ends the whole session, not just the request.
        SessionManager.endSession();
    }

}
