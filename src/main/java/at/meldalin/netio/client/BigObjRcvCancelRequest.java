/*
 * Builds a system request of type 12 whose only payload is one int, queued with priority 90 and no
 * response expected; same-package code reads that int through the static getter.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

final class BigObjRcvCancelRequest extends BasicRequest {
  private int value;
  
  public BigObjRcvCancelRequest(final int value) {
    this.priority = 90;
    this.maxQueueSize = 90;
    this.reqtype = 12;
    this.isSysreq = true;
    this.responseExpected = false;
    this.value = value;
  }
  
  public final void sendData(final MessageIO io) throws IOException {
    io.writeInt(this.value);
  }

  static int getValue(final BigObjRcvCancelRequest request) {
    return request.value;
  }
}
