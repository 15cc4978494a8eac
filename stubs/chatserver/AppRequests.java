// Stand-in for the chat service's server side: reads each app request the phone sends (the
// body its request class writes) and writes the reply its request class reads. Replies with
// code 100 carry the fields below; a failure carries its code and one error text.
package chatserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class AppRequests {
    private AppRequests() {}

    /** Handles one app request of a connection (store lock held); returns work to run after the reply. */
    static Runnable handle(ChatServer srv, ChatServer.Conn c, Wire.Frame f, Wire.Out o) throws Store.Fail, IOException {
        Store s = srv.store;
        Wire.In in = f.in;
        int type = f.type();
        if (type == 1) {
            init(s, c, in, o);
            return null;
        }
        Store.User u = c.user;
        long since = type == 1017 || type == 1030 ? 0 : in.l();
        boolean update = true, billing = true;
        Runnable after = null;
        switch (type) {
            case 1001: // UpdateRequest
                break;
            case 1003: // TreatInvitationRequest: jat id, action 1 accept / 2 deny
                s.treat(u, in.i(), in.i());
                break;
            case 1004: // NewMessageRequest
                s.post(u, in.i(), in.utf());
                break;
            case 1005: { // GetMessageRequest: page of older messages
                Store.Jat j = s.jatOf(u, in.i(), -1);
                long before = in.l();
                List<ChatServer.Message> page = s.page(j, before);
                o.i(page.size());
                for (ChatServer.Message m : page) Store.writeMessage(o, m);
                o.bool(!page.isEmpty() && j.msgs.indexOf(page.get(page.size() - 1)) > 0);
                break;
            }
            case 1007: // ChangeJatRequest: jat id, action (1 motto), motto
                s.setMotto(u, in.i(), in.i(), in.utf());
                break;
            case 1010: // LogoutRequest
                u.loggedOut = true;
                s.offline(u, c);
                update = billing = false;
                break;
            case 1012: // UpdateNACStatusRequest
                for (int n = in.i(); n > 0; n--) u.nacStatus.put(in.i(), in.i());
                break;
            case 1013: // CreateSYSJatRequest: 2 = helpline
                if (in.i() != 2) throw new Store.Fail(203, "Unknown service.");
                s.supportJat(u);
                break;
            case 1014: { // CreateJatRequest: contacts (number, name), jat name
                List<String[]> contacts = new ArrayList<>();
                for (int n = in.i(); n > 0; n--) contacts.add(new String[] {in.utf(), in.utf()});
                String name = in.utf();
                invitees(o, s.inviteContacts(u, s.newJat(u, 0, name), contacts, name));
                break;
            }
            case 1015: { // ChangeJatter2JatRequest: action, jat id, ...
                int action = in.i(), jatId = in.i();
                List<Integer> ids = new ArrayList<>();
                if (action == 2) {
                    for (int n = in.i(); n > 0; n--) ids.add(in.i());
                    s.removeMembers(u, jatId, ids);
                } else if (action == 1) {
                    List<String[]> contacts = new ArrayList<>();
                    for (int n = in.i(); n > 0; n--) {
                        String name = in.utf();
                        contacts.add(new String[] {in.utf(), name});
                    }
                    String text = in.utf();
                    invitees(o, s.inviteContacts(u, s.jatOf(u, jatId, 0), contacts, text));
                } else {
                    throw new Store.Fail(203, "Unknown action.");
                }
                break;
            }
            case 1016: { // NudgeRequest: jatter ids
                List<Integer> ids = new ArrayList<>();
                for (int n = in.i(); n > 0; n--) ids.add(in.i());
                invitees(o, s.nudge(u, ids));
                break;
            }
            case 1017: // UpdateSMSstatusRequest (no update time)
                int status = in.i();
                if (status < 2 || status > 5) throw new Store.Fail(203, "Unknown SMS status.");
                u.smsStatuses.add(status);
                update = billing = false;
                break;
            case 1018: { // ThemeRequest: theme id, transfer id; data follows as a download
                Store.ThemeInfo t = s.theme(in.i());
                int transferId = in.i();
                if (t == null || t.data == null) throw new Store.Fail(204, "Unknown theme.");
                o.i(t.data.length);
                billing = false;
                int delay = s.cfgInt("chunkDelayMs");
                after = () -> c.download(f.reqid, transferId, t.data, delay);
                break;
            }
            case 1019: // ThemelistRequest
                o.i(s.themes.size());
                for (Store.ThemeInfo t : s.themes) o.i(t.id).utf(t.name).i(t.status).blob2(t.preview);
                break;
            case 1020: // PaymentListRequest
                o.utf(s.payTitle).utf(s.payMessage).i(s.sponsors.size());
                for (String[] r : s.sponsors) // sponsor|id|name|icon|description|themeId
                    o.i(Integer.parseInt(r[1])).utf(r[2]).blob2(s.bytes(r[3])).utf(r[4]).i(Integer.parseInt(r[5]));
                o.i(s.offers.size());
                for (String[] r : s.offers) // offer|transactionId|name|type|numOfSMS|content|destination|userMsg|amount|description
                    o.utf(r[1]).utf(r[2]).i(Integer.parseInt(r[3])).i(Integer.parseInt(r[4]))
                            .utf(r[5]).utf(r[6]).utf(r[7]).utf(r[8]).utf(r[9]);
                break;
            case 1021: { // PaymentRequest: answered unpaid, the feature set stays
                int payType = in.i();
                int sponsorId = payType == 0 ? in.i() : -1;
                String transaction = payType == 1 ? in.utf() : null;
                s.payments.add(new ChatServer.Payment(u.id, payType, sponsorId, transaction));
                o.utf(s.cfg("unpaidMessage"));
                break;
            }
            case 1023: // ChangeJatterRequest: jatter id, action, value
                s.changeJatter(u, in.i(), in.i(), in);
                break;
            case 1024: // ThemeConfirmRequest
                s.confirmTheme(u, in.i());
                break;
            default:
                throw new Store.Fail(202, "Unknown request.");
        }
        if (update) {
            s.writeUpdate(o, u, since);
            c.synced = true;
        }
        if (billing) s.writeBilling(o, u);
        return after;
    }

    /** Init: binds the installation's user to the connection and answers the start data. */
    private static void init(Store s, ChatServer.Conn c, Wire.In in, Wire.Out o) throws IOException {
        String inst = in.utf();
        String opt = in.i() == 1 ? in.utf() : "";
        if (inst.isEmpty()) inst = opt;
        Store.User u = inst.isEmpty() ? null : s.byInst.get(inst);
        if (u == null) u = s.newUser(inst.isEmpty() ? null : inst);
        if (c.user != null && c.user != u) s.offline(c.user, c);
        c.user = u;
        c.synced = false; // no pushes until its first update block
        s.online(u, c);
        // Not activated yet: the activation data again (same id, so the phone keeps its data).
        boolean activated = u.msisdn != null;
        o.bool(!activated);
        if (!activated)
            o.utf(u.inst).utf(s.cfg("activationNumber")).utf(Store.fill(s.cfg("activationText"), u, "", ""))
                    .utf(s.cfg("activationUserMsg")).i(s.cfgInt("smsCheckDelayCount")).i(s.cfgInt("smsCheckDelayTime"));
        String[] min = (s.cfg("minVersion") + ".0").split("\\.");
        int major = Integer.parseInt(min[0].trim()), minor = Integer.parseInt(min[1].trim());
        boolean ask = c.verMajor < major || c.verMajor == major && c.verMinor < minor;
        o.bool(ask);
        if (ask) o.utf(s.cfg("updateText")).utf(s.cfg("updateUrl")).bool(Boolean.parseBoolean(s.cfg("updateDefault").trim()));
        o.bool(true).i(u.id).utf(u.nick).i(u.color).i(s.cfgInt("msgPageSize")).i(s.cfgInt("sysMsgColor"))
                .i(s.cfgInt("jatterOffColor")).i(s.cfgInt("notAccInvColor")).utf(u.pin);
    }

    /** The (number, SMS text, name) list of CreateJat, ChangeJatter2Jat (invite) and Nudge replies. */
    private static void invitees(Wire.Out o, List<String[]> list) {
        o.i(list.size());
        for (String[] r : list) o.utf(r[0]).utf(r[1]).utf(r[2]);
    }
}
