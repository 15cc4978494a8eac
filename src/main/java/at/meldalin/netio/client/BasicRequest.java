package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

/**
 * Base request. Subclasses override the send, receive and process
 * methods to transfer their own data.
 */
public class BasicRequest
{

    /* links of the request queue */
    public BasicRequest prev, next;

    /**
     * Public link and state fields are read and written directly by the request queue.
     */
    public int priority = 10;

    /**
     * defines the max number of this request in the queue
     */
    public int maxQueueSize = 10;
    
    public int reqid = 0;

    public int reqtype = 0;

    public int respcode = 0;

    public boolean isSysreq = false;

    public boolean isSrvreq = false;

    /**
     * whether a response to this request is expected
     */
    public boolean responseExpected = true;

    /**
     * whether the request is deleted when the connection is lost
     */
    public boolean deleteOnConnectionLoss = true;

    /**
     * A request starts as STATUS_PREQUEUE. The constants follow the order of a request's life,
     * with STATUS_CANCELED as the other end state.
     */
    public int status = STATUS_PREQUEUE;
    public static final int STATUS_PREQUEUE = 0;
    public static final int STATUS_QUEUED = 1;
    public static final int STATUS_SENDING = 2;
    public static final int STATUS_SENT = 3;
    public static final int STATUS_RCV = 4;
    public static final int STATUS_RCVD = 5;
    public static final int STATUS_FINISHED = 6;
    public static final int STATUS_CANCELED = 7;

    public int sentRequestSize = 0;

    /**
     * The hooks have empty defaults, so a subclass overrides only those it needs.
     */
    public void setSndType() throws IOException {}

    /**
     * method is called when the request is about to be sent,
     * at this point the request data must be written
     */
    public void sendData(MessageIO h) throws IOException {}

    /**
     * Empty by default. Subclasses that hold buffers release them here.
     */
    public void freeData() {}

    /**
     * method is called when the response data comes in,
     * at this point the request should read its data
     */
    public void receiveData(MessageIO h) throws IOException {}

    /**
     * method is called after all data of the request has been read
     */
    public void process() {}
}
