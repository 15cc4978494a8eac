/*
 * Fire-and-forget system request that writes one int, the id of the big-object transfer to cancel,
 * to the server; no response is expected.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

/**
 * Asks the server to cancel the transfer of a big object.
 */
final class CancelBigObjectRequest
   extends BasicRequest {
      
   private int cancelId;
   
   public CancelBigObjectRequest(int cancelId) {
      priority = 90;
      maxQueueSize = 90;
      reqtype = 12;
      isSysreq = true;
      responseExpected = false;
      this.cancelId = cancelId;
   }

   public final void sendData(MessageIO io)
      throws IOException {
      io.writeInt(cancelId);
   }

   /**
    * Static accessor, so other code in the package can read the id from a queued cancel request.
    */
   static int getCancelId(CancelBigObjectRequest self) {
      return self.cancelId;
   }

}
