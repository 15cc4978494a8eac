/*
 * Manages one client connection. Callers queue requests with sendRequest into a priority-ordered
 * doubly linked list. The ReaderThread connects and drains that list through takeNextRequest and
 * sendNextRequest, and readResponse parses framed replies, matching them by id in pendingRequests
 * or dispatching server requests and big-object chunks. outstandingBytes counts bytes sent but not
 * yet answered and is checked against maxOutstandingBytes before writing, and connLost resets this
 * state and fails transfers after any I/O error. The instance monitor guards the queue, counters
 * and tables; writeBuffer serialises writing, readBuffer reading, and connectLock connecting.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.BlockingIO;
import at.meldalin.netio.common.Constants;
import at.meldalin.netio.common.MessageIO;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class NetHandler {

    private String url = null;
    private String clientName;
    private int protocolVersion;
    private int protocolRevision;

    private String login;
    private String password;

    private boolean started = false;
    public NetListener nl = null;
    private boolean statusNotified = false;
    /**
     * Guards statusNotified so that CONNECTION_TERMINATED is reported at most once for each
     * connection that was reported as up.
     */
    private Object statusLock = new Object();
    private NetPollThread pollThread;

    private ReaderThread readerThread = null;
    private MessageIO connIO = new MessageIO();
    private MessageIO readBuffer = new MessageIO();
    private MessageIO writeBuffer = new MessageIO();

    /**
     * Request ids start at 1 and grow for every queued request, probe and handshake; readResponse
     * treats id 0 as matching no request.
     */
    private int nextRequestId = 1;

    /**
     * The head is sent next; a request counts as queued when its prev or next link is set or it is
     * head or tail.
     */
    private BasicRequest queueHead = null;
    private BasicRequest queueTail = null;
    private int queuedCount = 0;
    private int sentBytesTotal = 0;
    private int receivedBytesTotal = 0;

    /**
     * Cleared when a connect attempt fails; connect then waits until tryConnect sets it again.
     */
    private boolean retryConnect = true;

    public volatile int expectedResponses = 0;
    private boolean running = false;

    /**
     * Maps Integer request id to the request awaiting a reply; connLost rebuilds it from the
     * queue.
     */
    private Hashtable pendingRequests = new Hashtable();

    /**
     * Sum of sentRequestSize plus requestOverhead over sent requests still waiting for a reply;
     * writeRequest adds to it, readResponse subtracts, and connLost zeroes it.
     */
    private int outstandingBytes = 0;
    private int maxOutstandingBytes = 4096;
    private int requestOverhead;

    public int bigObjectClientToServerChunkSize = -1;
    public int bigObjectServerToClientChunkSize = -1;

    private int pollInterval = 250;

    /**
     * While false, takeNextRequest hands out only handshake requests; connect clears both flags on
     * every new socket.
     */
    private boolean reconnectPending = false;
    private boolean handshakeDone = false;

    private NetHandler self = this;

    public static final int SENDREQ_OK = 0;
    public static final int SENDREQ_QUEUE_FULL = 1;
    public static final int SENDREQ_ALREADYINQUEUE = 2;
    public static final int SENDREQ_INVALID_PRIORITY = 3;
    public static final int SENDREQ_INVALID_MAXQUEUESIZE = 4;

    private Hashtable bigObjectReceivers = new Hashtable();
    private Vector bigObjectUploaders = new Vector();
    public int numBigObjectUploader = 0;

    private Object connectLock = new Object();
    /**
     * Time of the last request handed out; a probe is generated 120 seconds after it when nothing
     * else is sent.
     */
    private long lastRequestTime;

    public NetHandler(String url, String clientName, int protocolVersion,
            int protocolRevision, String login, String password,
            NetListener listener) {
        this.url = url;
        this.clientName = clientName;
        this.protocolVersion = protocolVersion;
        this.protocolRevision = protocolRevision;
        this.login = login;
        this.password = password;
        this.nl = listener;
        setRunning(true);
        pollThread = new NetPollThread(this);
    }

    public final synchronized int sendRequest(BasicRequest request) {
        // User requests must have a priority of 1 to 50 and a queue limit of at most 50; system
        // requests skip both checks.
        if (!request.isSysreq && (request.priority > 50 || request.priority <= 0)) {
            return SENDREQ_INVALID_PRIORITY;
        }
        if (!request.isSysreq && request.maxQueueSize > 50) {
            return SENDREQ_INVALID_MAXQUEUESIZE;
        }
        if ((request.next != null) || (request.prev != null)
                || (queueHead == request) || (queueTail == request)) {
            return SENDREQ_ALREADYINQUEUE;
        }
        // The limit counts requests already queued: with maxQueueSize 120, a request is accepted
        // while at most 120 are waiting.
        if (request.maxQueueSize < queuedCount) {
            return SENDREQ_QUEUE_FULL;
        }
        // The id is assigned before insertion because the ordering key below depends on it.
        request.reqid = nextRequestId++;
        if (request.responseExpected) {
            pendingRequests.put(new Integer(request.reqid), request);
        }
        queuedCount++;
        if ((queueHead == null) && (queueTail == null)) {
            queueHead = request;
            queueTail = request;
            request.prev = null;
            request.next = null;
        } else {
            if ((queueHead != null) && (queueTail != null)) {
                // The walk starts at the tail and moves toward the head while the current key
                // priority minus reqid exceeds the new one, then inserts after that node; it stops
                // at the head, so the head is never displaced. Example: queue A(p30,id5) then
                // B(p30,id6); C(p30,id7) has key 23, passes B (24), stops at A, giving A, C, B.
                BasicRequest cur = queueTail;
                while ((cur.prev != null)
                        && (cur.priority - cur.reqid) > (request.priority - request.reqid)) {
                    cur = cur.prev;
                }
                request.prev = cur;
                request.next = cur.next;
                if (cur.next == null) {
                    queueTail = request;
                } else {
                    cur.next.prev = request;
                }
                cur.next = request;
            } else {
                cancelAll();
            }
        }
        // Status codes seen here: 1 queued, 2 taken, 3 serialised, 4 receiving, 5 processing, 6
        // done.
        request.status = 1;
        // Wakes a takeNextRequest that is waiting for work.
        notifyAll();
        return SENDREQ_OK;
    }

    public final int sendMessage(int code, String message, int priority,
            int maxQueueSize) {
        if (priority > 50 || priority <= 0) {
            return SENDREQ_INVALID_PRIORITY;
        }
        if (maxQueueSize > 50) {
            return SENDREQ_INVALID_MAXQUEUESIZE;
        }
        return sendRequest(new MessageRequest(this, code, message, priority,
                maxQueueSize));
    }

    /**
     * Returns true when the request was already taken for sending, so only a server-side cancel
     * can stop it, and false after unlinking a still-queued one. Inconsistent links raise
     * NullPointerException before anything changes, and the pending entry is dropped in both
     * cases.
     */
    private final synchronized boolean removeFromQueue(BasicRequest request) {
        if ((request.prev == null && request != queueHead)
                != (request.next == null && request != queueTail)
                || (queueHead == null) != (queueTail == null)
                || queueHead == queueTail && queueHead == request
                && request.prev != null) {
            throw new NullPointerException();
        }
        pendingRequests.remove(new Integer(request.reqid));
        if ((request.prev == null) && (queueHead != request)) {// Aktiver
                                                               // Request
            return true;
        }
        if (request.prev == null) {
            queueHead = request.next;
        } else {
            request.prev.next = request.next;
        }
        if (request.next == null) {
            queueTail = request.prev;
        } else {
            request.next.prev = request.prev;
        }

        queuedCount--;
        return false;
    }

    /**
     * A request already on the wire gets a type 5 cancel carrying its id; one still queued is only
     * unlinked.
     */
    public final void cancelRequest(BasicRequest request) {
        if (removeFromQueue(request)) {
            CancelRequest cancelReq = new CancelRequest(
                    5, request.reqid);
            sendRequest(cancelReq);
        }
    }

    public final synchronized void cancelRequestByType(int reqtype) {
        // The type is masked to the low 24 bits, the same field readResponse decodes.
        reqtype &= 0xffffff;
        Enumeration keys = pendingRequests.elements();
        boolean isRemoved = false;
        // Only pending user requests are considered, so server requests, system requests and
        // requests expecting no reply are untouched; one type 4 cancel is queued if any matching
        // request was already sent.
        while (keys.hasMoreElements()) {
            BasicRequest cur = (BasicRequest) keys.nextElement();
            if ((cur.reqtype == reqtype) && !cur.isSrvreq && !cur.isSysreq) {
                isRemoved = (removeFromQueue(cur) || isRemoved);
            }
        }
        if (isRemoved) {
            CancelRequest cancelReq = new CancelRequest(
                    4, reqtype);
            sendRequest(cancelReq);
        }
    }

    /**
     * Cancels every pending user request; a single type 3 cancel with no payload is queued if any
     * had already been sent.
     */
    public final synchronized void cancelAll() {
        Enumeration keys = pendingRequests.elements();
        boolean isRemoved = false;
        while (keys.hasMoreElements()) {
            BasicRequest cur = (BasicRequest) keys.nextElement();
            if (!cur.isSrvreq && !cur.isSysreq) {
                isRemoved = (removeFromQueue(cur) || isRemoved);
            }
        }
        if (isRemoved) {
            CancelRequest cancelReq = new CancelRequest(
                    3, 0);
            sendRequest(cancelReq);
        }
    }

    public final synchronized int getSendKBytes() {
        // Totals from earlier connections banked by connLost are added to the live transport's
        // counter before integer division, so 1500 bytes reports 1.
        int sentData = sentBytesTotal
                + ((connIO.transport != null) ? ((BlockingIO) connIO.transport).sentdata
                        : 0);
        return (sentData / 1024);
    }

    public final synchronized int getReceivedKBytes() {
        int rcvData = receivedBytesTotal
                + ((connIO.transport != null) ? ((BlockingIO) connIO.transport).rcvdata
                        : 0);
        return (rcvData / 1024);
    }

    public final boolean isConnected() {
        if (connIO.transport != null) {
            return true;
        }
        return false;
    }

    public final synchronized void tryConnect() {
        // Setting the flag ends the wait inside connect after a failed attempt.
        retryConnect = true;
        if (connIO.transport == null) {
            notifyAll();
        }
    }

    public final synchronized void setPolling(int milliseconds) {
        pollInterval = milliseconds;
        // The poll thread is interrupted only while no reader thread exists.
        if (readerThread == null) {
            pollThread.thread.interrupt();
        }
    }

    public final synchronized void addBigObjectReceiver(BigObjectReceiver bol,
            int uploadId) {
        bigObjectReceivers.put(new Integer(uploadId), bol);
    }

    public final synchronized void cancelBigObjectReceiving(int uploadId) {
        // Removing the entry first makes a repeated cancel for the same id a no-op.
        BigObjectReceiver receiver = (BigObjectReceiver) bigObjectReceivers
                .remove(new Integer(uploadId));
        if (receiver == null) {
            return;
        }
        receiver.localCancel();
        sendBigObjectCancel(uploadId);
    }

    private final synchronized void sendBigObjectCancel(int uploadId) {
        // Nothing is queued when a receive-cancel for the same upload id is still waiting, so
        // repeated cancels send one request.
        BasicRequest cur = queueHead;
        while (cur != null) {
            if (((cur instanceof BigObjRcvCancelRequest))
                    && (BigObjRcvCancelRequest
                            .getValue((BigObjRcvCancelRequest) cur) == uploadId)) {
                return;
            }
            cur = cur.next;
        }
        sendRequest(new BigObjRcvCancelRequest(uploadId));
    }

    /**
     * Returns the queue head once handshakeDone and reconnectPending are both set and the queue is
     * not empty; otherwise it waits until 120 seconds after lastRequestTime and then returns a
     * probe. Before reconnectPending is set, each call returns a new handshake request. With
     * waitFor false it returns null instead of waiting; for example, a last request at 1000 ms
     * checked at 61000 ms gives dt 60000 and a wait of 60010 ms.
     */
    private final synchronized BasicRequest takeNextRequest(boolean waitFor) {
        BasicRequest result = null;
        while (true) {
            if (reconnectPending) {
                if (queuedCount != 0 && handshakeDone) {
                    result = queueHead;
                    queueHead = result.next;
                    result.next = null;
                    if (queueHead == null) {
                        queueTail = null;
                    } else {
                        queueHead.prev = null;
                    }
                    queuedCount--;
                    // A request that expects no reply is dropped from the pending table here,
                    // since no reply will ever remove it.
                    if (!result.responseExpected) {
                        pendingRequests
                                .remove(new Integer(result.reqid));
                    }
                    result.status = 2;
                } else {
                    long dt = lastRequestTime + 120000L - System.currentTimeMillis();
                    if (dt > 0L) {
                        if (!waitFor) {
                            return null;
                        }
                        try {
                            wait(dt + 10L);
                        } catch (InterruptedException ex) {// ignore
                        }
                        // After waking, the loop re-checks the state, because a queued request, a
                        // new connection or the deadline may have ended the wait.
                        continue;
                    }
                    result = new ProbeRequest(this);
                    result.reqid = nextRequestId++;
                    pendingRequests.put(new Integer(result.reqid), result);
                }
            } else {
                result = new InitUaVerRequest(this);
                result.reqid = nextRequestId++;
                pendingRequests.put(new Integer(result.reqid), result);
            }
            // Both paths restart the 120-second idle clock.
            lastRequestTime = System.currentTimeMillis();
            return result;
        }
    }

    private final synchronized void handleBigObjectChunk(MessageIO io,
            int type) throws IOException {
        // For an unknown upload id the rest of the frame is not read; UnbufferedIO.close skips it.
        int id = io.readInt();
        BigObjectReceiver receiver = (BigObjectReceiver) bigObjectReceivers
                .get(new Integer(id));
        if (receiver == null) {
            return;
        } else if (type == 10) {
            receiver.cancel();
            bigObjectReceivers.remove(new Integer(id));
        } else if (type == 8
                || type == 9) {
            byte[] data = io.readBytes();
            receiver.write(data, 0, data.length);
            receiver.eof();
        } else {
            byte[] data = new byte[bigObjectServerToClientChunkSize];
            io.readBytesRaw(data, 0, data.length);
            receiver.write(data, 0, data.length);
        }
    }

    private final boolean readResponse(boolean flag) throws IOException {
        synchronized (readBuffer) {
        // With flag false it returns false unless bytes are already available, so a caller can
        // poll without blocking.
        if ((((BlockingIO) connIO.transport).in.available() > 0)
                || flag) {
            if (readBuffer.transport == null) {
                readBuffer.transport = new UnbufferedIO(this, connIO);
            } else {
                ((UnbufferedIO) readBuffer.transport).reUse(connIO);
            }
            try {
                int requestId = readBuffer.readInt();
                int srvFlags = readBuffer.readInt();
                // Flag bits: 31 system, 30 server request, 29 reply expected, and the low 24 bits
                // hold the type or response code. For example, 0xC0000008 is a system server
                // request of type 8, a final big-object chunk.
                boolean sysreq = (srvFlags & 0x80000000) != 0;
                boolean srvreq = (srvFlags & 0x40000000) != 0;
                boolean responseExpected = (srvFlags & 0x20000000) != 0;
                int type = srvFlags & 0xffffff;
                BasicRequest request = null;
                if (srvreq) {
                    if (sysreq) {
                        switch (type) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            handleBigObjectChunk(readBuffer, type);
                            break;
                        }
                    } else {
                        // The listener builds the request that will handle a user-level server
                        // request; this runs under the handler lock.
                        synchronized (self) {
                            if (nl != null) {
                                request = nl
                                        .procServerRequest(type);
                            }
                        }
                    }
                } else {
                    synchronized (self) {
                        // A reply releases its bytes from outstandingBytes and wakes writers
                        // blocked in writeRequest.
                        expectedResponses--;
                        if (requestId != 0) {
                            request = (BasicRequest) pendingRequests
                                    .remove(new Integer(requestId));
                        }
                        if (request != null) {
                            outstandingBytes = outstandingBytes
                                    - (request.sentRequestSize + requestOverhead);
                            notifyAll();
                        }
                    }
                }
                // The header overwrites the request's flags and id, and the type field becomes
                // respcode before receiveData and process run.
                if (request != null) {
                    request.isSysreq = sysreq;
                    request.isSrvreq = srvreq;
                    request.responseExpected = responseExpected;
                    request.reqid = requestId;
                    request.respcode = type;
                    request.status = 4;
                    request.receiveData(readBuffer);
                    request.status = 5;
                    request.process();
                    request.status = 6;
                }
            } catch (Exception e) {// ignore
            }
            // Runs even after a swallowed exception, skipping the rest of the frame so the next
            // read starts at a frame boundary.
            readBuffer.transport.close();
            return true;
        } else {
            return false;
        }
        }
    }

    /**
     * Runs after read or write failures. The dead transport's byte counters are banked first, so
     * totals survive reconnects. pendingRequests keeps only the requests still queued, which go out
     * after the reconnect, because no reply will arrive for those already sent. The budget is reset
     * and waiting writers are woken. CONNECTION_TERMINATED is reported only if statusNotified was
     * set, so once per reported connection, and outside the handler lock. All uploaders and
     * receivers get error 3. The transport is closed under writeBuffer so that no write is in
     * progress; a repeated call finds it null and the exception is caught.
     */
    public final void connLost() {
        boolean statNotify = false;
        synchronized (self) {
            sentBytesTotal += (connIO.transport != null) ? ((BlockingIO) connIO.transport).sentdata
                    : 0;
            receivedBytesTotal += (connIO.transport != null) ? ((BlockingIO) connIO.transport).rcvdata
                    : 0;
            pendingRequests = new Hashtable();
            for (BasicRequest cur = queueHead; cur != null; cur = cur.next) {
                if (cur.responseExpected) {
                    pendingRequests.put(new Integer(cur.reqid), cur);
                }
            }
            expectedResponses = 0;
            outstandingBytes = 0;
            notifyAll();
        }
        if (nl != null) {
            synchronized (statusLock) {
                if (statusNotified) {
                    statusNotified = false;
                    statNotify = true;
                }
            }
            if (statNotify) {
                nl.statusChanged(NetListener.CONNECTION_TERMINATED);
            }
        }
        synchronized (self) {
            Enumeration keys = bigObjectUploaders.elements();
            while (keys.hasMoreElements()) {
                BigObjectUploader bou = (BigObjectUploader) keys
                        .nextElement();
                bou.error(3);
            }
            bigObjectUploaders = new Vector();

            keys = bigObjectReceivers.elements();
            while (keys.hasMoreElements()) {
                BigObjectReceiver bol = (BigObjectReceiver) keys
                        .nextElement();
                bol.error(3);
            }
            bigObjectReceivers = new Hashtable();
        }
        synchronized (writeBuffer) {
            try {
                connIO.transport.close();
            } catch (Exception e) {// ignore
            }
            connIO.transport = null;
        }
    }

    public final synchronized void addBigObjectUploader(
            BigObjectUploader uploader) {
        bigObjectUploaders.addElement(uploader);
    }

    public final synchronized void removeBigObjectUploader(
            BigObjectUploader uploader) {
        bigObjectUploaders.removeElement(uploader);
    }

    private final boolean writeRequest(boolean flag) throws IOException {
        BasicRequest request;
        request = ((RequestBuffer) writeBuffer.transport).br;
        // A write proceeds when outstandingBytes plus this request's size and requestOverhead fit
        // in maxOutstandingBytes, or when nothing is outstanding. This check is made only while
        // running is false: with flag set it waits for replies, and without flag it returns false,
        // leaving the request in writeBuffer for a later call. Example: 3000 outstanding plus 1000
        // plus 200 overhead exceeds 4096.
        if (flag && !running) {
            synchronized (self) {
                while ((outstandingBytes
                        + ((RequestBuffer) writeBuffer.transport).writepos + requestOverhead > maxOutstandingBytes)
                        && outstandingBytes != 0) {
                    try {
                        wait();
                    } catch (InterruptedException ex) {// ignore
                    }
                }
            }
        } else if (!running
                && ((outstandingBytes
                        + ((RequestBuffer) writeBuffer.transport).writepos + requestOverhead > maxOutstandingBytes) && outstandingBytes != 0)) {
            return false;
        }
        ((RequestBuffer) writeBuffer.transport).sendRequest(
                connIO,
                request.reqid,
                Constants.getSndType(request.reqtype, request.isSysreq,
                        request.isSrvreq, request.responseExpected));
        // The serialised size is recorded so that readResponse subtracts exactly what is added
        // below.
        request.sentRequestSize = ((RequestBuffer) writeBuffer.transport).writepos;
        if (request.responseExpected) {
            expectedResponses++;
            outstandingBytes = outstandingBytes
                    + (request.sentRequestSize + requestOverhead);
        }
        writeBuffer.transport.close();
        return true;
    }

    /**
     * Sends one request. A request already serialized in writeBuffer is written before a new one
     * is taken. If setSndType or sendData throws, that request and what it wrote are dropped and
     * the next one is taken. An IOException on the connection runs connLost and is rethrown.
     */
    private final boolean sendNextRequest(boolean flag) throws IOException {
        BasicRequest request;
        try {
            while (true) {
                synchronized (writeBuffer) {
                    if (writeBuffer.transport == null) {
                        writeBuffer.transport = new RequestBuffer();
                    } else if (((RequestBuffer) writeBuffer.transport).br != null) {
                        return writeRequest(flag);
                    }
                }
                request = takeNextRequest(flag);
                if (request == null) {
                    return false;
                }
                // The listener hears the remaining queue length only when it is 50 or less.
                if (queuedCount <= 50 && nl != null) {
                    nl.requestWasSent(queuedCount);
                }
                synchronized (writeBuffer) {
                    try {
                        request.setSndType();
                        request.sendData(writeBuffer);
                        request.status = 3;
                        // freeData runs only after sendData succeeded, once the bytes are held in
                        // writeBuffer.
                        request.freeData();
                    } catch (Exception e) {// drop this request and take the next one
                        writeBuffer.transport.close();
                        continue;
                    }
                    ((RequestBuffer) writeBuffer.transport).br = request;
                    return writeRequest(flag);
                }
            }
        } catch (IOException ex) {
            connLost();
            throw ex;
        }
    }

    private final synchronized void setRunning(boolean running_) {
        // A reader thread starts only on a change from false to true; the constructor makes that
        // change once.
        boolean startIt = !running && running_;
        running = running_;
        if (startIt) {
            readerThread = new ReaderThread(this);
        }
    }

    // -------------------------------------------------------------------------
    // Tons of helper functions for inner classes
    // -------------------------------------------------------------------------
    static void connect(NetHandler netio)
    {
        // Loops until a transport exists. The socket is opened outside the handler lock, and if
        // another thread installed a transport meanwhile, the new socket is closed. A new
        // transport resets the handshake flags and wakes waiting threads.
        boolean flag;
        synchronized (netio.connectLock)
        {
            do
            {
                synchronized (netio)
                {
                    if (netio.connIO.transport != null)
                    {
                        break;
                    }
                }
                try
                {
                    SocketConnection socketconnection
                            = (SocketConnection)Connector.open(netio.url);
                    socketconnection.setSocketOption(SocketConnection.KEEPALIVE, 1);
                    flag = false;
                    synchronized (netio)
                    {
                        if (netio.connIO.transport != null)
                        {
                            flag = true;
                        }
                        else
                        {
                            netio.connIO.transport = new BlockingIO(socketconnection);
                            netio.reconnectPending = false;
                            netio.handshakeDone = false;
                            netio.notifyAll();
                        }
                    }
                    if (flag)
                    {
                        socketconnection.close();
                    }
                    break;
                }
                catch (Exception exception)
                {
                    // After a failure NOCONNECTION is reported and the thread waits until
                    // tryConnect sets retryConnect, then tries again.
                    synchronized (netio)
                    {
                        netio.retryConnect = false;
                    }
                    if (netio.nl != null)
                    {
                        netio.nl.statusChanged(NetListener.NOCONNECTION);
                    }
                    synchronized (netio)
                    {
                        while (!netio.retryConnect)
                        {
                            try
                            {
                                netio.wait();
                            }
                            catch (InterruptedException interruptedexception)
                            {
                            }
                        }
                    }
                }
            } while (true);
        }
    }

    static ReaderThread getReaderThread(NetHandler netio)
    {
        return netio.readerThread;
    }

    static boolean readResponseFor(NetHandler netio, boolean flag) throws IOException
    {
        return netio.readResponse(flag);
    }

    static int getOutstandingBytes(NetHandler netio)
    {
        return netio.outstandingBytes;
    }

    static int getPollInterval(NetHandler netio)
    {
        return netio.pollInterval;
    }

    static boolean sendNextRequestFor(NetHandler netio, boolean flag) throws IOException
    {
        return netio.sendNextRequest(flag);
    }

    static void setRunningFor(NetHandler netio, boolean flag)
    {
        netio.setRunning(flag);
    }

    static boolean isRunning(NetHandler netio)
    {
        return netio.running;
    }

    static boolean setStarted(NetHandler netio, boolean flag)
    {
        return netio.started = true;
    }

    static ReaderThread clearReaderThread(NetHandler netio, ReaderThread readerthread)
    {
        return netio.readerThread = null;
    }

    static String getClientName(NetHandler netio)
    {
        return netio.clientName;
    }

    static int getProtocolVersion(NetHandler netio)
    {
        return netio.protocolVersion;
    }

    static int getProtocolRevision(NetHandler netio)
    {
        return netio.protocolRevision;
    }

    static String getLogin(NetHandler netio)
    {
        return netio.login;
    }

    static String getPassword(NetHandler netio)
    {
        return netio.password;
    }

    static boolean setReconnectPending(NetHandler netio, boolean flag)
    {
        return netio.reconnectPending = true;
    }

    static boolean setHandshakeDone(NetHandler netio, boolean flag)
    {
        return netio.handshakeDone = true;
    }

    /**
     * Budget that writeRequest compares outstandingBytes against.
     */
    static int setMaxOutstandingBytes(NetHandler netio, int i)
    {
        return netio.maxOutstandingBytes = i;
    }

    /**
     * Per-request overhead that is added to outstandingBytes and removed from it alongside each
     * request's size.
     */
    static int setRequestOverhead(NetHandler netio, int i)
    {
        return netio.requestOverhead = i;
    }

    static boolean isStarted(NetHandler netio)
    {
        return netio.started;
    }

    static NetHandler getSelf(NetHandler netio)
    {
        return netio.self;
    }

    static Object getConnectLock(NetHandler netio)
    {
        return netio.statusLock;
    }

    static boolean setStatusNotified(NetHandler netio, boolean flag)
    {
        return netio.statusNotified = true;
    }

}
