/*
 * System request for traffic statistics with a priority and queue size chosen by the caller. Its
 * reply handler reads four longs in order (traffic sent, traffic received, total bytes sent, total
 * bytes received) and passes them to the listener if one is set.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

final class TrafficStatsRequest extends BasicRequest {
   private final NetHandler handler;
   
   public TrafficStatsRequest(NetHandler handler, int prio, int size) {
      this.handler = handler;
      priority = prio;
      maxQueueSize = size;
      reqtype = 14;
      isSysreq = true;
      responseExpected = false;
   }
   
   public final void receiveData(MessageIO io)
   {
      long trafficSent= io.readLong();
      long trafficReceived= io.readLong();
      long sentBytesTotal= io.readLong();
      long receivedBytesTotal= io.readLong();
 
      NetHandler self = NetHandler.getSelf(handler);
      NetListener nl;
      if ((nl = self.nl) != null) {
         nl.getTrafficStatsFromServerResp(trafficSent, trafficReceived,
               sentBytesTotal, receivedBytesTotal);
      }
   }
   
}
