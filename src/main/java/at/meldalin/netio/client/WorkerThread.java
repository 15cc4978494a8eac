/*
 * Dedicated sender thread started by its constructor: after check4Wait it loops while the handler
 * is running, connecting and passing true to sendNextRequest on each pass. IO errors are printed
 * and the loop continues; once running stops, it calls clearWorkerThread on the handler.
 */
package at.meldalin.netio.client;

import java.io.IOException;

/**
 * Separate Thread, that connects and sends the requests as long as the
 * NetHandler is running.
 */
final class WorkerThread implements Runnable {
   /** The handler this thread works for. */
   private final NetHandler handler;

   /**
    * Creates and starts the thread.
    *@param handler
    */
   public WorkerThread(
      NetHandler handler ) {
      this.handler = handler;
      new Thread(this).start();
   }

   /**
    * Main processing method of the thread.
    */
   public final void run() {
      handler.check4Wait();

      while (NetHandler.isRunning(handler)) {
         try {
            NetHandler.connect(handler);
            // getting requests for sending
            NetHandler.sendNextRequest(handler, true);
         }
         catch (IOException ex) {
            ex.printStackTrace();
         }
      }
      NetHandler.clearWorkerThread(handler, null);
   }

}
