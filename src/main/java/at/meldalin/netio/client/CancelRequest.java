/*
 * System request that cancels work on the server and expects no reply: type 3 cancels all, type 4
 * a request type, and type 5 one request id, matching how NetHandler builds them.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

final class CancelRequest extends BasicRequest
{

    private int targetId;

    public CancelRequest(int type,int id)
        {
        priority=100;
        maxQueueSize=100;
        reqtype=type;
        targetId=id;
        // The later assignment wins, so the effective priority is 30.
        priority=30;
        isSysreq=true;
        responseExpected=false;
        }

    public void sendData(MessageIO out) throws IOException
        {
        if (reqtype==3) return;

        if ((reqtype==5)||(reqtype==4))
            {
            out.writeInt(targetId);
            return;
              }
        // Any other type throws, which makes sendNextRequest drop the request.
        throw new IOException("unexpected reqtype");
        }

}
