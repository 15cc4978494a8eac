// Stand-in for the chat service's server (the phone program's only network peer): a small
// working replacement that speaks the program's TCP protocol (frames, handshake, system
// requests, app requests, pushes, big-object downloads), keeps its data in memory, and offers
// the methods tests use to look at that data and to act where a real SMS gateway, billing
// service or second phone would. Start: java -cp target/classes chatserver.ChatServer PORT [SETTINGS]
package chatserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatServer {
    /** A stored chat message. */
    public static final class Message {
        public final int id, jatId, senderId;
        public final String text;
        public final long time;
        final long stamp;
        Message(int id, int jatId, int senderId, String text, long time, long stamp) {
            this.id = id; this.jatId = jatId; this.senderId = senderId; this.text = text; this.time = time; this.stamp = stamp;
        }
        public String toString() { return senderId + "@" + jatId + ": " + text; }
    }

    /** A log message (system request 2) as received. */
    public static final class LogEntry {
        public final String installationId, text;
        public final int code;
        LogEntry(String installationId, int code, String text) { this.installationId = installationId; this.code = code; this.text = text; }
        public String toString() { return code + " " + text; }
    }

    /** A payment request (1021) as received: type 0 sponsor (sponsorId), 1 premium (transactionId). */
    public static final class Payment {
        public final int userId, type, sponsorId;
        public final String transactionId;
        Payment(int userId, int type, int sponsorId, String transactionId) {
            this.userId = userId; this.type = type; this.sponsorId = sponsorId; this.transactionId = transactionId;
        }
    }

    final Store store;
    private final int requestedPort;
    private ServerSocket socket;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    public ChatServer(int port) { this(port, null); }

    /** @param settingsFile properties file; null = stubs/data/server.properties if present */
    public ChatServer(int port, String settingsFile) {
        requestedPort = port;
        store = new Store(settingsFile);
    }

    public static void main(String[] args) throws Exception {
        ChatServer s = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 3466, args.length > 1 ? args[1] : null);
        s.start();
        System.out.println("chat server listening on port " + s.getPort());
        Thread.currentThread().join(); // runs until the process is stopped
    }

    public synchronized ChatServer start() throws IOException {
        ServerSocket listener = socket = new ServerSocket(socket != null ? socket.getLocalPort() : requestedPort); // a restart keeps the port
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Conn c = new Conn(listener.accept());
                    synchronized (this) { // an accept that raced stop() is closed, not served
                        if (listener.isClosed()) {
                            c.close();
                            break;
                        }
                        conns.add(c);
                    }
                    new Thread(c, "chat-conn").start();
                }
            } catch (IOException closed) {
                // stop() closed the socket
            }
        }, "chat-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public synchronized void stop() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
    }

    public int getPort() { return socket.getLocalPort(); }

    /** Sends UpdatePush to every synced connection (except one) whose user has news in its update. */
    void pushChanged(Conn except) {
        List<Conn> targets = new ArrayList<>();
        synchronized (store) {
            for (Conn c : conns)
                if (c != except && c.synced && c.user != null && c.user.conn == c && store.changed(c.user)) targets.add(c);
        }
        for (Conn c : targets) c.send(0, Wire.SRV | 1000, new byte[0]);
    }

    private static final class Download {
        final int reqid;
        volatile boolean cancelled;
        Download(int reqid) { this.reqid = reqid; }
    }

    /** One phone's connection: reads frames and answers them in order. */
    final class Conn implements Runnable {
        private final Socket sock;
        private final OutputStream out;
        Store.User user;
        boolean synced;
        int verMajor, verMinor, chunk = 1024;
        private final List<Wire.Frame> deferred = new ArrayList<>();
        private final Map<Integer, Download> downloads = new ConcurrentHashMap<>(); // by transfer id

        Conn(Socket s) throws IOException {
            sock = s;
            out = new BufferedOutputStream(s.getOutputStream());
        }

        void send(int reqid, int word, byte[] body) {
            try {
                synchronized (out) {
                    Wire.writeFrame(out, reqid, word, body);
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                sock.close();
            } catch (IOException ignored) {
            }
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
                while (true) {
                    Wire.Frame f = Wire.readFrame(in);
                    if (f.sys()) sys(f);
                    else if (user == null && f.type() != 1) deferred.add(f); // answered after Init
                    else app(f);
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                close();
                conns.remove(this);
                for (Download d : downloads.values()) d.cancelled = true;
                synchronized (store) {
                    if (user != null) store.offline(user, this);
                }
                pushChanged(null);
            }
        }

        private void sys(Wire.Frame f) throws IOException {
            Wire.In in = f.in;
            int reply = -1;
            Wire.Out o = new Wire.Out();
            switch (f.type()) {
                case 1: // handshake
                    in.iso();
                    in.i();
                    in.i();
                    verMajor = in.i();
                    verMinor = in.i();
                    synchronized (store) {
                        chunk = store.cfgInt("chunkSize");
                    }
                    o.bool(true).i(65536).i(12).i(chunk).i(chunk).bool(false);
                    reply = 2;
                    break;
                case 2: // log message
                    int code = in.i();
                    String text = in.iso();
                    synchronized (store) {
                        store.logs.add(new LogEntry(user == null ? null : user.inst, code, text));
                    }
                    System.out.println("[phone log] code " + code + ": " + text);
                    break;
                case 3: // cancel all
                    for (Download d : downloads.values()) d.cancelled = true;
                    break;
                case 4: // cancel by type
                    if (in.i() == 1018) for (Download d : downloads.values()) d.cancelled = true;
                    break;
                case 5: // cancel by request id
                    int reqid = in.i();
                    for (Download d : downloads.values()) if (d.reqid == reqid) d.cancelled = true;
                    break;
                case 12: // the phone stops receiving a download
                    Download d = downloads.get(in.i());
                    if (d != null) d.cancelled = true;
                    break;
                case 13: // keepalive probe
                    reply = 2;
                    break;
                default: // 6-11 upload chunks and notices: acknowledged; others unknown
                    if ((f.word & Wire.EXPECT) != 0) reply = f.type() >= 6 && f.type() <= 11 ? 2 : 6;
            }
            if (reply > 0) send(f.reqid, Wire.SYS | reply, o.toBytes());
        }

        private void app(Wire.Frame f) {
            Wire.Out o = new Wire.Out();
            int code = 100;
            Runnable after;
            synchronized (store) {
                try {
                    after = AppRequests.handle(ChatServer.this, this, f, o);
                } catch (Store.Fail e) {
                    code = e.code;
                    o = new Wire.Out().utf(e.getMessage());
                    after = null;
                } catch (IOException e) {
                    code = 203;
                    o = new Wire.Out().utf("Invalid request data.");
                    after = null;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 200;
                    o = new Wire.Out().utf("Server error.");
                    after = null;
                }
                // Sent under the lock: a push for a later change cannot overtake this reply, which the
                // phone must have read first, or it ignores the push (same update time, UpdatePush).
                send(f.reqid, code, o.toBytes());
            }
            if (after != null) after.run();
            pushChanged(this);
            if (f.type() == 1 && user != null) {
                List<Wire.Frame> waiting = new ArrayList<>(deferred);
                deferred.clear();
                for (Wire.Frame w : waiting) app(w);
            }
        }

        /** Sends data as a big-object download on transferId: frames 6/7 raw chunks, 8/9 last. */
        void download(int reqid, int transferId, byte[] data, int delayMs) {
            Download state = new Download(reqid);
            downloads.put(transferId, state);
            Thread t = new Thread(() -> {
                try {
                    for (int off = 0; !state.cancelled && !sock.isClosed(); off += chunk) {
                        boolean last = data.length - off <= chunk;
                        Wire.Out o = new Wire.Out().i(transferId);
                        byte[] part = Arrays.copyOfRange(data, off, Math.min(data.length, off + chunk));
                        if (last) o.blob(part);
                        else o.bytes(part, false);
                        send(0, Wire.SYS | Wire.SRV | (last ? (off == 0 ? 9 : 8) : (off == 0 ? 6 : 7)), o.toBytes());
                        if (last) break;
                        if (delayMs > 0) Thread.sleep(delayMs);
                    }
                } catch (InterruptedException ignored) {
                } finally {
                    downloads.remove(transferId, state);
                }
            }, "chat-download");
            t.setDaemon(true);
            t.start();
        }
    }

    // ======================= test API: queries =======================

    /** Id of the first user with this nickname, or -1. */
    public int findUserByNickname(String nickname) {
        synchronized (store) {
            for (Store.User u : store.users.values()) if (u.nick.equals(nickname)) return u.id;
            return -1;
        }
    }

    /** Id of the installation's user, or -1. */
    public int findUserByInstallation(String installationId) {
        synchronized (store) {
            Store.User u = store.byInst.get(installationId);
            return u == null ? -1 : u.id;
        }
    }

    public String getInstallationId(int userId) { synchronized (store) { return store.user(userId).inst; } }
    public String getNickname(int userId) { synchronized (store) { return store.user(userId).nick; } }
    public int getColor(int userId) { synchronized (store) { return store.user(userId).color; } }
    public int getAdsControl(int userId) { synchronized (store) { return store.user(userId).ads; } }
    public double[] getPosition(int userId) { synchronized (store) { Store.User u = store.user(userId); return new double[] {u.lat, u.lon}; } }
    /** The theme the user kept (ThemeConfirmRequest), 0 if none. */
    public int getThemeId(int userId) { synchronized (store) { return store.user(userId).theme; } }
    /** The theme id sent in the user's billing block (0 = none). */
    public int getBillingThemeId(int userId) { synchronized (store) { return store.user(userId).billingTheme; } }
    public int getFeatureSet(int userId) { synchronized (store) { return store.user(userId).fs; } }
    public String getPin(int userId) { synchronized (store) { return store.user(userId).pin; } }
    /** The number stored at activation, null while not activated. */
    public String getMsisdn(int userId) { synchronized (store) { return store.user(userId).msisdn; } }
    public boolean isOnline(int userId) { synchronized (store) { return store.user(userId).conn != null; } }
    public boolean isLoggedOut(int userId) { synchronized (store) { return store.user(userId).loggedOut; } }

    public boolean isActivated(String installationId) {
        synchronized (store) {
            Store.User u = store.byInst.get(installationId);
            return u != null && u.msisdn != null;
        }
    }

    /** SMS statuses (1017) the installation reported, in order: 2 deny, 3 error, 4 no try, 5 sent. */
    public List<Integer> getSmsStatuses(String installationId) {
        synchronized (store) {
            Store.User u = store.byInst.get(installationId);
            return u == null ? new ArrayList<>() : new ArrayList<>(u.smsStatuses);
        }
    }

    public List<LogEntry> getLogMessages() { synchronized (store) { return new ArrayList<>(store.logs); } }
    public List<Payment> getPaymentRequests() { synchronized (store) { return new ArrayList<>(store.payments); } }

    /** Ids of the jats the user is a member of (any status). */
    public List<Integer> getJatIds(int userId) {
        synchronized (store) {
            List<Integer> ids = new ArrayList<>();
            for (Store.Jat j : store.jats.values()) if (j.members.containsKey(userId)) ids.add(j.id);
            return ids;
        }
    }

    /** Id of the newest jat with this title, or -1. */
    public int findJatByTitle(String title) {
        synchronized (store) {
            int id = -1;
            for (Store.Jat j : store.jats.values()) if (j.title.equals(title)) id = j.id;
            return id;
        }
    }

    public boolean jatExists(int jatId) { synchronized (store) { return store.jats.containsKey(jatId); } }

    /** Members of the jat: user id to status (0 active, 1 invited); empty if the jat is gone. */
    public Map<Integer, Integer> getJatMembers(int jatId) {
        synchronized (store) {
            Map<Integer, Integer> m = new LinkedHashMap<>();
            Store.Jat j = store.jats.get(jatId);
            if (j != null) for (Map.Entry<Integer, Store.Member> e : j.members.entrySet()) m.put(e.getKey(), e.getValue().status);
            return m;
        }
    }

    public String getJatTitle(int jatId) { synchronized (store) { return jat(jatId).title; } }
    public String getMotto(int jatId) { synchronized (store) { return jat(jatId).motto; } }
    public int getJatOwner(int jatId) { synchronized (store) { return jat(jatId).owner; } }
    /** 0 normal, 2 support. */
    public int getJatType(int jatId) { synchronized (store) { return jat(jatId).type; } }
    public List<Message> getMessages(int jatId) { synchronized (store) { return new ArrayList<>(jat(jatId).msgs); } }

    /** News statuses the user reported: news id to status (2 read, 3 clicked, 4 action). */
    public Map<Integer, Integer> getNacStatuses(int userId) {
        synchronized (store) { return new LinkedHashMap<>(store.user(userId).nacStatus); }
    }

    private Store.Jat jat(int jatId) {
        Store.Jat j = store.jats.get(jatId);
        if (j == null) throw new IllegalArgumentException("no jat " + jatId);
        return j;
    }

    // ======================= test API: acting =======================

    /**
     * What the SMS gateway does when the installation's activation SMS arrives from msisdn: stores
     * the number and sends LoginPush; the next Init finds the installation activated.
     */
    public boolean activate(String installationId, String msisdn) {
        Store.User u;
        synchronized (store) {
            u = store.byInst.get(installationId);
        }
        if (u == null) return false;
        activateUser(u.id, msisdn);
        return true;
    }

    public void activateUser(int userId, String msisdn) {
        Conn c;
        synchronized (store) {
            Store.User u = store.user(userId);
            u.msisdn = msisdn;
            u.stamp = store.tick();
            c = u.conn;
        }
        if (c != null) c.send(0, Wire.SRV | 1011, new byte[0]);
        pushChanged(null);
    }

    /** An SMS arriving at the gateway: activates the installation whose PIN the text carries. */
    public boolean smsReceived(String fromMsisdn, String text) {
        int id = -1;
        synchronized (store) {
            for (Store.User u : store.users.values())
                if (u.msisdn == null && text.contains(Store.fill(store.cfg("activationText"), u, "", ""))) id = u.id;
        }
        if (id < 0) return false;
        activateUser(id, fromMsisdn);
        return true;
    }

    /** An activated user without a phone, for a test acting as the other member. */
    public int createUser(String nickname, String msisdn) {
        synchronized (store) {
            Store.User u = store.newUser(null);
            u.nick = nickname;
            u.msisdn = msisdn;
            return u.id;
        }
    }

    /** A jat owned by ownerId with the given users invited (status 1). */
    public int createJatAs(int ownerId, String title, int... inviteeIds) {
        int id;
        synchronized (store) {
            Store.Jat j = store.newJat(store.user(ownerId), 0, title);
            for (int u : inviteeIds) store.invite(j, store.user(u).id, j.stamp);
            id = j.id;
        }
        pushChanged(null);
        return id;
    }

    public void treatInvitationAs(int userId, int jatId, boolean accept) {
        try {
            synchronized (store) {
                store.treat(store.user(userId), jatId, accept ? 1 : 2);
            }
        } catch (Store.Fail e) {
            throw new IllegalStateException(e.getMessage());
        }
        pushChanged(null);
    }

    /** Posts a message as user userId to the jat; returns the message id. */
    public int sendMessageAs(int userId, int jatId, String text) {
        int id;
        try {
            synchronized (store) {
                id = store.post(store.user(userId), jatId, text).id;
            }
        } catch (Store.Fail e) {
            throw new IllegalStateException(e.getMessage());
        }
        pushChanged(null);
        return id;
    }

    /** What the billing service does on a real payment: new feature set and PremiumPush with text. */
    public void setPaid(int userId, int featureSet, String text) {
        Conn c;
        byte[] body;
        synchronized (store) {
            Store.User u = store.user(userId);
            u.fs = featureSet;
            Wire.Out o = new Wire.Out().utf(text);
            store.writeBilling(o, u);
            body = o.toBytes();
            c = u.conn;
        }
        if (c != null) c.send(0, Wire.SRV | 1022, body);
        pushChanged(null);
    }

    /** Changes the feature set silently; the phone gets it with its next update. */
    public void setFeatureSet(int userId, int featureSet) {
        synchronized (store) {
            store.user(userId).fs = featureSet;
            store.tick(); // a new update time: the phone answers a push only when that changed
        }
        pushChanged(null);
    }

    /** Sets the theme id of the user's billing block (0 = none); the phone then loads that theme. */
    public void setUserTheme(int userId, int themeId) {
        synchronized (store) {
            store.user(userId).billingTheme = themeId;
            store.tick(); // a new update time: the phone answers a push only when that changed
        }
        pushChanged(null);
    }

    /** Changes a setting (see stubs/data/server.properties); it applies from the next request on. */
    public void setSetting(String key, String value) {
        synchronized (store) {
            store.cfg.setProperty(key, value);
        }
    }

    /** Replaces the news with those of a news file (see stubs/data/news.txt for the format). */
    public void loadNews(String file) {
        synchronized (store) {
            store.loadNews(file);
        }
        pushChanged(null);
    }

    /**
     * Adds a news item; action 0 none, 1 call (target = number), 2 SMS (target = number, smsText),
     * 3 URL (target = url). Returns its id.
     */
    public int addNews(String header, String text, byte[] banner, int action, String target, String smsText, long endTime) {
        int id;
        synchronized (store) {
            id = store.addNews(0, header, text, banner, action, target, smsText, endTime);
        }
        pushChanged(null);
        return id;
    }
}
