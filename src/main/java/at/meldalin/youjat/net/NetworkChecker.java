package at.meldalin.youjat.net;

import at.meldalin.youjat.elements.HeadPanel;

/**
 * Background watchdog for network actions. If doNetworkAction is not followed by allOkay within 90
 * s, it reports a timeout. It polls every 500 ms while an action is pending and otherwise waits on
 * this monitor.
 */
public class NetworkChecker implements Runnable {
	private boolean running;
	private long actionStartTime = 0;
	 
	/** Listener to be informed when the network has timed out*/
	private NetworkErrorListener errorListener;
	private Thread thread;
	
	/** Creates a new instance of NetworkChecker */
	public NetworkChecker() {
		new Integer(162);
		running = true;
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	public void run() {
		while (running) {
			// actionStartTime 0 means no action is pending. 90000 ms is 90 s since the last
			// doNetworkAction call.
			if (actionStartTime != 0 && System.currentTimeMillis()-actionStartTime > 90000) {
				// network-operation has timed out
				HeadPanel.setDoingJob(false);
				HeadPanel.setOffline(true);
				
				if (errorListener != null) {
					errorListener.networkTimeout();
				}
				
				// Resetting makes the timeout fire once per action, and the loop goes back to
				// waiting.
				actionStartTime = 0;
			}
			try {
				if (actionStartTime == 0) { 
					// wait till something has been sent
					synchronized (this) {
						this.wait(); 
					}
				} else { 
					// check every 500 ms for a timout after something has been sent
					Thread.sleep(500);
				}
			} catch (Exception e) { e.printStackTrace();}
		}
	}
	
	/**
	 * Clears running, then wakes a waiting checker so the loop can exit. A sleeping checker exits
	 * within 500 ms.
	 */
	public void stopChecker() {
		running = false;
		try {
			synchronized (this) {
				this.notify();
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Register a networking operation, has to be called everytime something is sent over the network
	 * <P>This initates the checker to wait for timout expiration</P>
	 */
	public void doNetworkAction() {
		// Each call restarts the 90 s window. The notify wakes the checker if it is idle.
		actionStartTime = System.currentTimeMillis();
		try {
			synchronized (this) {
				this.notify();
			}
		} catch (Exception e) { }
	}
	
	/**
	 * Called when the networkAction has finished as expected;
	 */
	public void allOkay() {
		// This does not notify. The checker sees 0 on its next 500 ms pass and goes back to
		// waiting.
		actionStartTime = 0;
	}
	
	/**
	 * Set the listener to be notified of a Timeout.
	 */
	public void setNetworkErrorListener(NetworkErrorListener listener) {
		errorListener = listener;
	}

	public interface NetworkErrorListener {
		public void networkTimeout();
	}
} // End of class NetworkChecker
