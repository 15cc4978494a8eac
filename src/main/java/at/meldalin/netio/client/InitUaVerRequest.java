/*
 * Performs the login handshake: sendData writes the client identity, protocol version and
 * credentials, and receiveData applies the server's reply to the shared NetHandler. A reply code
 * other than 2 ends the connection through connLost. Otherwise the session limits and chunk sizes
 * are stored and an optional new-version notice is passed to the listener. Threads waiting on the
 * handler's monitor are then woken once the handshake flag is set.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

final class InitUaVerRequest extends BasicRequest {
  private final NetHandler handler;
  
  public InitUaVerRequest(final NetHandler handler) {
    this.handler = handler;
    this.reqtype = 1;
    this.isSysreq = true;
  }
  
  public final void sendData(final MessageIO io) throws IOException {
    io.writeString(NetHandler.getClientName(this.handler));
    io.writeInt(0);
    io.writeInt(0);
    io.writeInt(NetHandler.getProtocolVersion(this.handler));
    io.writeInt(NetHandler.getProtocolRevision(this.handler));
    io.writeString(NetHandler.getLogin(this.handler));
    io.writeString(NetHandler.getPassword(this.handler));
    // Marked only after every handshake field, credentials included, has been written to io.
    NetHandler.setReconnectPending(this.handler, true);
  }
  
  public final void receiveData(final MessageIO io) {
    // 2 is RESP_OK in Constants; any other code, including a processing error, drops the
    // connection.
    if (this.respcode != 2) {
      this.handler.connLost();
      return;
    } 
    NetHandler.setRunningFor(this.handler, io.readBoolean());
    NetHandler.setMaxOutstandingBytes(this.handler, io.readInt());
    NetHandler.setRequestOverhead(this.handler, io.readInt());
    this.handler.bigObjectClientToServerChunkSize = io.readInt();
    this.handler.bigObjectServerToClientChunkSize = io.readInt();
    boolean hasNewVersion;
    if (hasNewVersion = io.readBoolean()) {
      int newVersionMajor = io.readInt();
      int newVersionMinor = io.readInt();
      String newVersionName = io.readString();
      String newVersionText = io.readString();
      boolean newVersionForced = io.readBoolean();
      NetListener netListener = this.handler.nl;
      // The notice goes out only while the handler is not yet started, and setStarted then blocks
      // repeats on later handshakes.
      if (!NetHandler.isStarted(this.handler) && netListener != null) {
        netListener.newVersionAvailable(newVersionMajor, newVersionMinor, newVersionName, newVersionText, newVersionForced);
        NetHandler.setStarted(this.handler, true);
      } 
    } 
    // notifyAll must be called while holding this monitor, so setting the flag inside the same
    // block keeps the change and the wake-up together.
    synchronized (NetHandler.getSelf(this.handler)) {
      NetHandler.setHandshakeDone(this.handler, true);
      NetHandler.getSelf(this.handler).notifyAll();
    } 
    NetListener listener;
    if ((listener = NetHandler.getSelf(this.handler).nl) != null) {
      listener.statusChanged(103);
      synchronized (NetHandler.getConnectLock(this.handler)) {
        NetHandler.setStatusNotified(this.handler, true);
      } 
    } 
  }
}
