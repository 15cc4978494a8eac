/*
 * Runs a background loop, started by the constructor, that keeps the handler connected and moves
 * traffic. When the handler has a reader thread, the loop only calls readResponseFor with true.
 * Otherwise each round reads, tries to send, and sleeps for the poll interval if the round moved
 * nothing.
 */
package at.meldalin.netio.client;

import java.io.IOException;

final class NetPollThread implements Runnable {
  Thread thread;
  private final NetHandler handler;
  
  public NetPollThread(final NetHandler handler) {
    this.handler = handler;
    this.thread = new Thread(this);
    this.thread.start();
  }
  
  public final void run() {
    while (true) {
      try {
        boolean received;
        NetHandler.connect(this.handler);
        if (NetHandler.getReaderThread(this.handler) != null) {
          NetHandler.readResponseFor(this.handler, true);
          continue;
        }
        received = NetHandler.readResponseFor(this.handler, false);
        // The flag passed here is true only when nothing was received, no bytes are outstanding
        // and the poll interval is negative.
        boolean sent = NetHandler.sendNextRequestFor(this.handler,
            !received && NetHandler.getOutstandingBytes(this.handler) == 0 && NetHandler.getPollInterval(this.handler) < 0);
        int pollInterval = NetHandler.getPollInterval(this.handler);
        // idle round: wait for the poll interval before trying again
        if (!(received || sent || pollInterval <= 0))
          Thread.sleep(pollInterval);
        continue;
      } catch (IOException e) {
        e.printStackTrace();
        continue;
      } catch (InterruptedException e) {
        continue;
      }
    }
  }
}
