package at.meldalin.youjat.views.createjat;

/**
 * A thread sending the invitations for a new system Jat. Helps to keep the subclass SendInvitations short.
 */
final class SendInvitationsThread extends Thread {

	/** Field for the invitation sending view. */
	private final SendInvitations view;

	/**
	 * Creates a SendInvitationsThread.
	 * 
	 * @param view
	 *            - SendInvitations that invokes the thread.
	 */
	SendInvitationsThread(SendInvitations view) {
		super();
		this.view = view;
	}

	/**
	 * Starts the sending.
	 */
	public final void run() {
		// The whole send loop runs on this thread, off the thread that called startSending.
		SendInvitations.sendAllInvitations(view);
	}
}
