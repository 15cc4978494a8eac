// Stand-in for the chat service's server side: its data (installations and users, jats with
// members and messages, news, themes, billing offers) kept in memory, the settings and data files
// it reads, and the operations that the phone's requests and the tests perform on that data.
// Callers hold the lock of this object around every call.
package chatserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

final class Store {
    /** A failed request: the reply code and the error text the phone shows. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String text) { super(text, null, false, false); this.code = code; }
    }

    static final class User {
        final int id;
        final String inst;
        String nick = "", pin, msisdn;
        int color, ads, fs, theme, billingTheme;
        double lat, lon;
        long stamp, lastUpdate;
        boolean loggedOut;
        ChatServer.Conn conn;
        Set<Integer> lastKeep;
        int lastFs = -1, lastTheme = -1;
        final Map<Integer, Integer> nacStatus = new HashMap<>();
        final Set<Integer> nacSent = new HashSet<>();
        final List<Integer> smsStatuses = new ArrayList<>();
        User(int id, String inst) { this.id = id; this.inst = inst; }
    }

    static final class Member {
        int status; // 0 active, 1 invited
        long stamp;
        Member(int status, long stamp) { this.status = status; this.stamp = stamp; }
    }

    static final class Jat {
        final int id, type, owner;
        final long created;
        String title, motto = "";
        long stamp;
        final Map<Integer, Member> members = new LinkedHashMap<>();
        final List<ChatServer.Message> msgs = new ArrayList<>();
        Jat(int id, int type, int owner, String title, long created) {
            this.id = id; this.type = type; this.owner = owner; this.title = title; this.created = created;
        }
    }

    static final class News {
        final int id, action;
        final String header, text, target, smsText;
        final byte[] banner;
        final long created, end;
        News(int id, String header, String text, byte[] banner, int action, String target, String smsText, long end) {
            this.id = id; this.header = header; this.text = text; this.banner = banner; this.action = action;
            this.target = target; this.smsText = smsText; this.end = end; this.created = System.currentTimeMillis();
        }
    }

    static final class ThemeInfo {
        final int id, status;
        final String name;
        final byte[] data, preview;
        ThemeInfo(int id, String name, int status, byte[] data, byte[] preview) {
            this.id = id; this.name = name; this.status = status; this.data = data; this.preview = preview;
        }
    }

    private static final int[] PALETTE = {0x1E90FF, 0x228B22, 0xB22222, 0x8A2BE2, 0xFF8C00, 0x008B8B, 0xC71585, 0x556B2F};

    final Properties cfg = new Properties();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> byInst = new HashMap<>();
    final Map<Integer, Jat> jats = new LinkedHashMap<>();
    final List<News> news = new ArrayList<>();
    final List<ThemeInfo> themes = new ArrayList<>();
    final List<String[]> sponsors = new ArrayList<>(), offers = new ArrayList<>();
    String payTitle = "", payMessage = "";
    final List<ChatServer.LogEntry> logs = new ArrayList<>();
    final List<ChatServer.Payment> payments = new ArrayList<>();
    private final Random rnd = new Random();
    private long clock = System.currentTimeMillis(), msgClock;
    private int nextUser = 1, nextJat = 1, nextMsg = 1, nextNews = 1;
    private User support;

    Store(String settingsFile) {
        String[] defaults = {
            "dataDir", "stubs/data", "newsFile", "news.txt", "paymentFile", "payment.txt", "themesFile", "themes.txt",
            "activationNumber", "+436640000000", "activationText", "ACT {pin}",
            "activationUserMsg", "Please confirm your phone number by SMS.",
            "smsCheckDelayCount", "3", "smsCheckDelayTime", "7",
            "minVersion", "0.0", "updateUrl", "http://chat.example/download",
            "updateText", "A new version is available. Update now?", "updateDefault", "false",
            "msgPageSize", "20", "sysMsgColor", "0xFF0000", "jatterOffColor", "0xCD3700", "notAccInvColor", "0x808080",
            "freeFeatureSet", "20", "chunkSize", "1024", "chunkDelayMs", "0",
            "invitationSms", "{text} - {nick} invites you to a chat: http://chat.example/get",
            "nudgeSms", "{nick} is waiting for you in the chat.",
            "supportName", "Support", "supportTitle", "Helpline",
            "unpaidMessage", "No payment was received. Your account is unchanged."};
        for (int i = 0; i < defaults.length; i += 2) cfg.setProperty(defaults[i], defaults[i + 1]);
        File f = new File(settingsFile != null ? settingsFile : "stubs/data/server.properties");
        if (settingsFile != null || f.exists()) {
            try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                cfg.load(r);
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
        loadNews(cfg("newsFile"));
        loadThemes();
        loadPayment();
    }

    // ---- settings and data files ----

    String cfg(String key) { return cfg.getProperty(key, ""); }
    int cfgInt(String key) { return Integer.decode(cfg(key).trim()); }

    File file(String name) {
        File f = new File(name);
        return f.isAbsolute() || f.exists() ? f : new File(cfg("dataDir"), name);
    }

    byte[] bytes(String name) {
        if (name.isEmpty()) return null;
        try (InputStream in = new FileInputStream(file(name))) {
            return Wire.readAll(in);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** Lines of a data file split at '|', without blank lines and '#' comments; none if missing. */
    List<String[]> table(String name) {
        List<String[]> rows = new ArrayList<>();
        File f = file(name);
        if (!f.exists()) return rows;
        try {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
                if (!line.trim().isEmpty() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return rows;
    }

    /** News file: id|header|text|banner image|action|number or url|sms text|days valid. */
    void loadNews(String name) {
        news.clear();
        for (String[] r : table(name))
            addNews(Integer.parseInt(r[0]), r[1], r[2], bytes(r[3]), Integer.parseInt(r[4]), r[5], r[6],
                    System.currentTimeMillis() + Long.parseLong(r[7]) * 86400000L);
    }

    int addNews(int id, String header, String text, byte[] banner, int action, String target, String sms, long end) {
        if (id <= 0) id = nextNews;
        nextNews = Math.max(nextNews, id + 1);
        news.add(new News(id, header, text, banner, action, target, sms, end));
        tick();
        return id;
    }

    /** Themes file: id|name|status (0 free, 1 sponsored, 2 premium)|data file|preview image. */
    private void loadThemes() {
        for (String[] r : table(cfg("themesFile")))
            themes.add(new ThemeInfo(Integer.parseInt(r[0]), r[1], Integer.parseInt(r[2]), bytes(r[3]), bytes(r[4])));
    }

    /** Payment file: title|text, message|text, sponsor|id|name|icon|description|themeId, offer|9 fields. */
    private void loadPayment() {
        for (String[] r : table(cfg("paymentFile"))) {
            if (r[0].equals("title")) payTitle = r[1];
            else if (r[0].equals("message")) payMessage = r[1];
            else if (r[0].equals("sponsor")) sponsors.add(r);
            else if (r[0].equals("offer")) offers.add(r);
        }
    }

    ThemeInfo theme(int id) {
        for (ThemeInfo t : themes) if (t.id == id) return t;
        return null;
    }

    // ---- users ----

    long tick() { return clock = Math.max(clock + 1, System.currentTimeMillis()); }

    User newUser(String inst) {
        int id = nextUser++;
        if (inst == null) inst = "i" + id + "x" + Integer.toString(rnd.nextInt(Integer.MAX_VALUE), 36);
        User u = new User(id, inst);
        u.color = PALETTE[id % PALETTE.length];
        do u.pin = String.format("%06d", rnd.nextInt(1000000)); while (pinTaken(u.pin)); // the gateway finds users by PIN
        u.fs = cfgInt("freeFeatureSet");
        u.stamp = tick();
        users.put(id, u);
        byInst.put(inst, u);
        return u;
    }

    private boolean pinTaken(String pin) {
        for (User o : users.values()) if (o.pin.equals(pin)) return true;
        return false;
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw new IllegalArgumentException("no user " + id);
        return u;
    }

    void online(User u, ChatServer.Conn c) {
        u.conn = c;
        u.loggedOut = false;
        u.stamp = tick();
    }

    void offline(User u, ChatServer.Conn c) {
        if (u.conn != c) return;
        u.conn = null;
        u.stamp = tick();
    }

    /** Text with {nick}, {pin}, {text} and {jat} filled in. */
    static String fill(String pattern, User u, String text, String jat) {
        return pattern.replace("{nick}", u.nick).replace("{pin}", u.pin).replace("{text}", text).replace("{jat}", jat);
    }

    private static String digits(String s) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (d.startsWith("00")) d = d.substring(2);
        return d.replaceFirst("^0+", "");
    }

    /** Same number, also when one is written with the country code and the other without. */
    static boolean sameNumber(String a, String b) {
        String x = digits(a), y = digits(b);
        if (x.isEmpty() || y.isEmpty()) return false;
        String shorter = x.length() < y.length() ? x : y, longer = shorter == x ? y : x;
        return x.equals(y) || shorter.length() >= 7 && longer.endsWith(shorter);
    }

    /** The activated user with this number, or null. */
    User byNumber(String msisdn) {
        for (User u : users.values()) if (u.msisdn != null && sameNumber(u.msisdn, msisdn)) return u;
        return null;
    }

    void changeJatter(User u, int target, int action, Wire.In in) throws Fail, IOException {
        if (target != u.id) throw new Fail(212, "You can only change your own data.");
        switch (action) {
            case 1:
                String nick = in.utf().trim();
                if (nick.isEmpty()) throw new Fail(203, "The nickname is empty.");
                u.nick = nick;
                break;
            case 2: u.color = in.i(); break;
            case 3: u.lat = in.dbl(); u.lon = in.dbl(); break;
            case 4:
                int ads = in.i();
                if (ads < 0 || ads > 2) throw new Fail(203, "Unknown ad setting.");
                if (ads != 0 && (u.fs & 0x80) == 0) throw new Fail(212, "Ad control is a premium feature.");
                u.ads = ads;
                break;
            default: throw new Fail(203, "Unknown action.");
        }
        u.stamp = tick();
    }

    // ---- jats ----

    Jat newJat(User owner, int type, String title) {
        long t = tick();
        Jat j = new Jat(nextJat++, type, owner.id, title.trim().isEmpty() ? owner.nick : title.trim(), System.currentTimeMillis());
        j.members.put(owner.id, new Member(0, t));
        j.stamp = t;
        jats.put(j.id, j);
        return j;
    }

    /** The jat with u as a member of the given status (-1 = any), else 213. */
    Jat jatOf(User u, int jatId, int status) throws Fail {
        Jat j = jats.get(jatId);
        Member m = j == null ? null : j.members.get(u.id);
        if (m == null || status >= 0 && m.status != status) throw new Fail(213, "This jat does not exist any more.");
        return j;
    }

    void invite(Jat j, int userId, long t) {
        if (!j.members.containsKey(userId)) j.members.put(userId, new Member(1, t));
        j.stamp = t;
    }

    /**
     * Makes each contact that is a known user an invited member; returns the others as
     * (number, SMS text, name) for invitation by SMS.
     */
    List<String[]> inviteContacts(User by, Jat j, List<String[]> contacts, String text) {
        List<String[]> bySms = new ArrayList<>();
        long t = tick();
        j.stamp = t;
        for (String[] c : contacts) { // c = {number, name}
            User o = byNumber(c[0]);
            if (o == by) continue;
            if (o != null) invite(j, o.id, t);
            else bySms.add(new String[] {c[0], fill(cfg("invitationSms"), by, text, j.title), c[1]});
        }
        return bySms;
    }

    void treat(User u, int jatId, int action) throws Fail {
        Jat j = jatOf(u, jatId, 1);
        long t = tick();
        if (action == 1) {
            Member m = j.members.get(u.id);
            m.status = 0;
            m.stamp = t;
        } else if (action == 2) {
            j.members.remove(u.id);
        } else {
            throw new Fail(203, "Unknown action.");
        }
        j.stamp = t;
    }

    /** Removes members; the owner's id in the list deletes the jat (only the owner may). */
    void removeMembers(User u, int jatId, List<Integer> ids) throws Fail {
        Jat j = jatOf(u, jatId, -1);
        for (int id : ids)
            if (id != u.id && u.id != j.owner) throw new Fail(212, "Only the owner can remove members.");
        if (ids.contains(j.owner)) {
            jats.remove(jatId);
        } else {
            for (int id : ids) j.members.remove(id);
        }
        j.stamp = tick();
    }

    ChatServer.Message post(User u, int jatId, String text) throws Fail {
        Jat j = jatOf(u, jatId, 0);
        if (text == null || text.trim().isEmpty()) throw new Fail(203, "The message is empty.");
        msgClock = Math.max(msgClock + 1, System.currentTimeMillis());
        ChatServer.Message m = new ChatServer.Message(nextMsg++, jatId, u.id, text, msgClock, tick());
        j.msgs.add(m);
        return m;
    }

    /** Up to msgPageSize messages older than {@code before} (0 = newest), newest first. */
    List<ChatServer.Message> page(Jat j, long before) {
        if (before <= 0) before = Long.MAX_VALUE;
        List<ChatServer.Message> older = new ArrayList<>();
        for (ChatServer.Message m : j.msgs) if (m.time < before) older.add(m);
        List<ChatServer.Message> page = new ArrayList<>(older.subList(Math.max(0, older.size() - cfgInt("msgPageSize")), older.size()));
        Collections.reverse(page);
        return page;
    }

    void setMotto(User u, int jatId, int action, String motto) throws Fail {
        Jat j = jatOf(u, jatId, 0);
        if (action != 1) throw new Fail(203, "Unknown action.");
        if (j.owner != u.id) throw new Fail(212, "Only the owner can set the motto.");
        if ((u.fs & 0x40) == 0) throw new Fail(212, "The motto is a premium feature.");
        j.motto = motto.trim();
        j.stamp = tick();
    }

    /** The offline co-members among ids that have a number, as (number, SMS text, name). */
    List<String[]> nudge(User u, List<Integer> ids) {
        List<String[]> out = new ArrayList<>();
        for (int id : ids) {
            User o = users.get(id);
            if (o == null || o == u || o.conn != null || o.msisdn == null || !shareJat(u, o)) continue;
            out.add(new String[] {o.msisdn, fill(cfg("nudgeSms"), u, "", ""), o.nick});
        }
        return out;
    }

    private boolean shareJat(User a, User b) {
        for (Jat j : jats.values()) if (j.members.containsKey(a.id) && j.members.containsKey(b.id)) return true;
        return false;
    }

    /** The user's helpline jat (type 2) with the support member, created on first use. */
    Jat supportJat(User u) {
        for (Jat j : jats.values()) if (j.type == 2 && j.members.containsKey(u.id)) return j;
        if (support == null) {
            support = newUser(null);
            support.nick = cfg("supportName");
        }
        Jat j = newJat(u, 2, cfg("supportTitle"));
        j.members.put(support.id, new Member(0, j.stamp));
        return j;
    }

    void confirmTheme(User u, int id) throws Fail {
        ThemeInfo t = theme(id);
        if (t == null) throw new Fail(204, "Unknown theme.");
        int skins = (u.fs >> 2) & 3;
        if (skins == 0 || t.status != 0 && skins != 2) throw new Fail(212, "This theme is a premium feature.");
        u.theme = id;
        if (u.billingTheme != 0) u.billingTheme = id;
    }

    // ---- update and billing blocks ----

    private static final class Upd {
        final List<Jat> jats = new ArrayList<>();
        final Set<User> jatters = new LinkedHashSet<>();
        final List<ChatServer.Message> msgs = new ArrayList<>();
        final List<News> nacs = new ArrayList<>();
        final Set<Integer> keep = new LinkedHashSet<>();
    }

    /** What changed for u since the given update time. */
    private Upd collect(User u, long since) {
        Upd r = new Upd();
        if (u.stamp > since && !u.nick.isEmpty()) r.jatters.add(u);
        for (Jat j : jats.values()) {
            Member me = j.members.get(u.id);
            if (me == null) continue;
            r.keep.add(j.id);
            boolean fresh = j.stamp > since || me.stamp > since;
            if (fresh) r.jats.add(j);
            for (int id : j.members.keySet()) {
                User o = users.get(id);
                if ((fresh || o.stamp > since) && (o != u || !u.nick.isEmpty())) r.jatters.add(o);
            }
            if (me.status != 0) continue;
            if (me.stamp > since) {
                r.msgs.addAll(page(j, 0));
            } else {
                for (int i = j.msgs.size() - 1; i >= 0 && j.msgs.get(i).stamp > since; i--) r.msgs.add(j.msgs.get(i));
            }
        }
        long now = System.currentTimeMillis();
        for (News n : news) if (n.end > now && (since <= 0 || !u.nacSent.contains(n.id))) r.nacs.add(n);
        return r;
    }

    /** True when u's next update block would carry something new, so u should get UpdatePush. */
    boolean changed(User u) {
        Upd r = collect(u, u.lastUpdate);
        return !r.jats.isEmpty() || !r.jatters.isEmpty() || !r.msgs.isEmpty() || !r.nacs.isEmpty()
                || !r.keep.equals(u.lastKeep) || u.fs != u.lastFs || u.billingTheme != u.lastTheme;
    }

    void writeUpdate(Wire.Out o, User u, long since) {
        if (since > clock) since = 0; // an update time from an earlier run of the server
        Upd r = collect(u, since);
        o.i(1).l(clock).i(r.jats.size()).i(r.jatters.size()).i(r.msgs.size()).i(r.nacs.size()).i(r.keep.size());
        for (int id : r.keep) o.i(id);
        for (User j : r.jatters)
            o.i(j.id).utf(j.nick).i(j.color).utf("").i(j.conn != null ? 0 : 1).dbl(j.lat).dbl(j.lon);
        for (Jat j : r.jats) {
            o.i(j.id).i(j.type).utf(j.title).utf(j.motto).i(j.owner).l(j.created).i(j.members.size());
            for (Map.Entry<Integer, Member> m : j.members.entrySet()) o.i(m.getKey()).i(m.getValue().status);
            o.bool(false).i(0);
        }
        for (ChatServer.Message m : r.msgs) writeMessage(o, m);
        for (News n : r.nacs) {
            o.i(n.id).l(n.created).utf(n.header).utf(n.text).bool(n.banner != null);
            if (n.banner != null) o.blob(n.banner);
            o.utf("").i(n.action);
            if (n.action == 1 || n.action == 2 || n.action == 3) o.utf(n.target);
            if (n.action == 2) o.utf(n.smsText);
            Integer st = u.nacStatus.get(n.id);
            o.bool(true).i(0).l(n.end).i(1).i(st == null ? 0 : st);
            u.nacSent.add(n.id);
        }
        u.lastUpdate = clock;
        u.lastKeep = r.keep;
    }

    /** A message; its extra info is the time label the phone shows ("HH:mm" today, else the date after it). */
    static void writeMessage(Wire.Out o, ChatServer.Message m) {
        o.i(m.id).i(0).i(m.senderId).i(m.jatId).utf(m.text).l(m.time).utf(new SimpleDateFormat("HH:mm dd.MM.").format(new Date(m.time)));
    }

    void writeBilling(Wire.Out o, User u) {
        o.i(u.fs).i(u.billingTheme);
        u.lastFs = u.fs;
        u.lastTheme = u.billingTheme;
    }
}
