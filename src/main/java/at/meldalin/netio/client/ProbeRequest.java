/*
 * Keep-alive system request of type 13 whose body is one fixed int; takeNextRequest issues it
 * after 120 idle seconds and registers it as pending.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

final class ProbeRequest extends BasicRequest
{
    public ProbeRequest(NetHandler handler)
    {
        reqtype = 13;
        isSysreq = true;
    }

    public void sendData(MessageIO out) throws IOException
    {
        out.writeInt(10101);
    }

}
