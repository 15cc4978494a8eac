/*
 * Performs the handshake on a new connection and applies the server's reply to the NetHandler.
 * sendData writes the client name, two zero ints, the protocol version and revision, the login and
 * the password, and marks a reconnect as pending. receiveData reads the session limits, the chunk
 * sizes and optional new-version details. It then sets the handshake flag and wakes the threads
 * waiting on the handler's monitor, so queued requests can be sent.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

/**
 * Used for ensuring that the login-data is sent as soon as the connection is
 * created.
 */
final class LoginRequest
   extends BasicRequest {

   private final NetHandler handler;
   
   /**
    * Creates a LoginRequest for the given handler.
    */
   public LoginRequest(NetHandler handler) {
      this.handler = handler;
      reqtype = 1;
      isSysreq = true;
   }

   /**
    * Writes the login data.
    */
   public final void sendData(MessageIO io) throws IOException {
      io.writeString(NetHandler.getClientName(handler));
      io.writeInt(0);
      io.writeInt(0);
      io.writeInt(NetHandler.getProtocolVersion(handler));
      io.writeInt(NetHandler.getProtocolRevision(handler));
      io.writeString(NetHandler.getLogin(handler));
      io.writeString(NetHandler.getPassword(handler));
      NetHandler.setReconnectPending(handler, true);
   }

   /**
    * Interprets the servers' answer and accepts if all went right.
    */
   public final void receiveData(MessageIO io) {
      // Any response code other than 2 rejects the login: the connection is dropped and nothing in
      // the body is read.
      if (respcode != 2) {
         handler.connLost();
         return;
      }
      NetHandler.setRunningFor(handler, io.readBoolean());
      NetHandler.setMaxOutstandingBytes(handler, io.readInt());
      NetHandler.setRequestOverhead(handler, io.readInt());
      handler.bigObjectClientToServerChunkSize = io.readInt();
      handler.bigObjectServerToClientChunkSize = io.readInt();
      boolean newVersAvail = io.readBoolean();
      if (newVersAvail) {
         int newVersionMajor = io.readInt();
         int newVersionMinor = io.readInt();
         String newVersionName = io.readString();
         String newVersionText = io.readString();
         boolean newVersionForced = io.readBoolean();
         NetListener netListener = handler.nl;
         // The new-version notice reaches the listener only once, because the started flag is set
         // right after the call.
         if (   !NetHandler.isStarted(handler)
             && netListener != null) {
            netListener.newVersionAvailable(
               newVersionMajor, newVersionMinor, newVersionName, newVersionText, newVersionForced);
            NetHandler.setStarted(handler, true);
         }
      }

      // start sending the queued requests...
      synchronized (NetHandler.getSelf(handler)) {
         NetHandler.setHandshakeDone(handler, true);
         NetHandler.getSelf(handler).notifyAll();
      }

      NetListener netListener;
      if ((netListener=NetHandler.getSelf(handler).nl)!=null){
         netListener.statusChanged(NetListener.CONNECTION_SUCCESSFUL);
         synchronized(NetHandler.getConnectLock(handler)) {
            NetHandler.setStatusNotified(handler, true);
         }
      }
   }
}
