/*
 * Runs the receive loop for a NetHandler on a thread that the constructor starts. Each pass
 * connects first. When a worker thread exists, the pass only processes incoming data; otherwise it
 * also sends, and it sleeps for the poll interval when nothing was received or sent. The loop
 * never ends: IO errors are printed and the next pass connects again.
 */
package at.meldalin.netio.client;

import java.io.IOException;

/**
 * Separat Thread, that is polling the underlying connection and maintaining
 * it. Without a worker-thread it also sends the requests.
 */
final class PollingThread implements Runnable {

   /**
    * Thread object for the receive thread.
    */
   Thread thread;

   /**
    * Attached NetHandler
    */
   private final NetHandler handler;


   /**
    * Creates and starts the thread.
    *@param handler attached NetHandler
    */
   public PollingThread(NetHandler handler) {
      this.handler = handler;
      thread = new Thread(this);
      thread.start();
   }

   /**
    * This contains the receive-loop for the NetHandler.
    */
   public final void run() {
      handler.check4Wait();

      boolean worked;

      while (true) {
         try {
            NetHandler.connect(handler);
            if (NetHandler.getWorkerThread(handler) != null) {
               // the worker thread sends, so just wait for incoming data
               NetHandler.processIncoming(handler, true);
            }
            else {
               worked = false;
               // The flag passed to sendNextRequest is true only when nothing was received, no
               // bytes are in flight and the poll interval is negative; with an interval of 100 it
               // stays false and an idle pass sleeps 100 ms.
               worked = NetHandler.processIncoming(handler, false) || worked;
               // send requests now... //
               worked = NetHandler.sendNextRequest(
                     handler, !worked && NetHandler.getInFlightBytes(handler) == 0 && NetHandler.getPollInterval(handler) < 0)
                  || worked;
               // if nothing has been received or sent, sleep a while.
               int pollInterval = NetHandler.getPollInterval(handler);
               if (!worked && pollInterval > 0) {
                  Thread.sleep(pollInterval);
               }
            }
         }
         catch (IOException ex) {
            ex.printStackTrace();
         }
         catch (InterruptedException ie) {
         }
      }
   }
}
