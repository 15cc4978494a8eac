/*
 * System request carrying a numeric code and a text to the server, built by NetHandler.sendMessage
 * with the caller's priority and queue limit already checked there.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

final class MessageRequest extends BasicRequest
{

    private int code;
    private String text;
    private final NetHandler handler;

    public MessageRequest(NetHandler handler,int code,String text,int priority,int maxQueueSize)
        {
        this.handler=handler;
        this.priority=priority;
        this.maxQueueSize=maxQueueSize;
        this.text=text;
        this.code=code;
        reqtype=2;
        isSysreq=true;
        responseExpected=false;
        }

    public void sendData(MessageIO out) throws IOException
        {
        out.writeInt(code);
        out.writeString(text);
        }


    public void receiveData(MessageIO in)
        {
        // Any reply code other than 2 is treated as a broken connection and runs the handler's
        // connLost.
        if(respcode!=2) handler.connLost();
        }

}
