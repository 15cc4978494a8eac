/*
 * Adapts a socket connection, or a bare stream pair, to IORessource with blocking reads and
 * writes, and counts the bytes moved in each direction.
 */
package at.meldalin.netio.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.SocketConnection;

public final class BlockingIO implements IORessource {
  public SocketConnection socket;
  
  public InputStream in;
  
  public OutputStream out;
  
  public volatile int sentdata = 0;
  
  public volatile int rcvdata = 0;
  
  public BlockingIO(final SocketConnection socket) throws IOException {
    this.socket = socket;
    this.out = socket.openOutputStream();
    this.in = socket.openInputStream();
  }
  
  public BlockingIO(final InputStream in, final OutputStream out) {
    this.out = out;
    this.in = in;
  }
  
  public final void readBytesRaw(final byte[] buffer, final int offset, final int length) throws IOException {
    int i;
    int read;
    // Loops because a single read may return fewer bytes than asked; a result of -1 or 0 throws
    // before the buffer is full.
    for (i = 0; i < length; i += read) {
      if (!((read = this.in.read(buffer, i + offset, length - i)) > 0)) {
        throw new IOException("End of File reached");
      } 
      this.rcvdata += read;
    } 
  }
  
  /**
   * Flushes on every call and reports the full length as sent, so MessageIO's short-write checks
   * never fire with this transport.
   */
  public final int writeBytesRaw(final byte[] buffer, final int offset, final int length) throws IOException {
    this.out.write(buffer, offset, length);
    this.out.flush();
    this.sentdata += length;
    return length;
  }
  
  /**
   * Always true, because reads and writes here block until done.
   */
  public final boolean isReady() {
    return true;
  }
  
  public final void close() {
    try {
      this.in.close();
    } catch (IOException ignored) {}
    try {
      this.out.close();
    } catch (IOException ignored) {}
    // socket is null when built from streams, so only the streams are closed then.
    if (this.socket != null)
      try {
        this.socket.close();
      } catch (IOException ignored) {} 
  }
}
