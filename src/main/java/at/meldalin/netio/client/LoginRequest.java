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
         int versionMajor2 = io.readInt();
         int versionMinor2 = io.readInt();
         String s2 = io.readString();
         String s4 = io.readString();
         boolean b = io.readBoolean();
         NetListener tmpNl = handler.nl;
         if (   !NetHandler.isStarted(handler)
             && tmpNl != null) {
            tmpNl.newVersionAvailable(
               versionMajor2, versionMinor2, s2, s4, b);
            NetHandler.setStarted(handler, true);
         }
      }

      // start sending the queued requests...
      synchronized (NetHandler.getSelf(handler)) {
         NetHandler.setHandshakeDone(handler, true);
         NetHandler.getSelf(handler).notifyAll();
      }

      NetListener tmpNl;
      if ((tmpNl=NetHandler.getSelf(handler).nl)!=null){
         tmpNl.statusChanged(NetListener.CONNECTION_SUCCESSFUL);
         synchronized(NetHandler.getConnectLock(handler)) {
            NetHandler.setStatusNotified(handler, true);
         }
      }
   }
}
