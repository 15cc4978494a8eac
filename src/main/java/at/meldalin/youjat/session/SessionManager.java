/*
 * Holds the client's session state in static fields: one ordered list of jats and invitations, a
 * table of jatters keyed by ID, a thumbnail cache and running counts of jats and of invitations.
 * The constructor creates the client status and the network checker, then loads jatters and jats
 * from the record store and orders the list with findInsertIndex. Server updates arrive through
 * updateJats, updateJatter, updateMessages and checkListdeletion. These change the shared list and
 * counters, write changed records back to the store and then refresh the affected views. Because
 * jats and jatters start out null, the constructor must run before any list or table method;
 * resetSession empties them and zeroes both counters.
 */
package at.meldalin.youjat.session;

import at.meldalin.framework.debug.Debug;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.model.CachedThumb;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.JatMessage;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.net.NetworkChecker;
import at.meldalin.youjat.rms.AppRMS;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.view.JatViewManager;
import at.meldalin.youjat.views.JatScreen;
import at.meldalin.youjat.views.MyInvitations;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SessionManager implements Constants {

    /**
     * Set by the constructor and used only by endSession to shut the application down.
     */
    private static YouJat app = null;
    /**
     * Jats and invitations share this one list. findInsertIndex keeps each group newest first,
     * jats by last activity and invitations by creation time, with the two groups interleaved.
     */
    private static Vector jats = null;
    private static Hashtable jatters = null;
    /**
     * The only field set at declaration, so addThumb works even before a SessionManager exists;
     * keyed by Integer content ID.
     */
    private static Hashtable thumbs = new Hashtable();
    public static ClientStatus clientstatus = null;
    public static NetworkChecker networkchecker = null;
    /**
     * Kept in step with the list by every path that adds, removes or retypes a jat, because
     * getJatListSize returns these counters instead of counting the list.
     */
    private static int jatCount;
    private static int invitationCount;

    // these are helpers not to refer to the same class again and again
    private static Class jatterClass, jatClass, myJatsClass,
            myInvitationsClass, jatScreenClass;

    /**
     * The assignments are static, so building a second instance replaces the whole shared session.
     * loadSession runs last because it needs clientstatus, jats and jatters to exist.
     */
    public SessionManager(final YouJat app) {
        SessionManager.app = app;

        clientstatus = new ClientStatus();
        networkchecker = new NetworkChecker();

        jats = new Vector(10);
        jatters = new Hashtable(100);
        jatCount = 0;
        invitationCount = 0;
        loadSession();
    }

    /**
     * Any error text gathered by Debug is sent first and then cleared so it is not sent again.
     * Only after that are the network checker stopped and the app destroyed.
     */
    public static final void endSession() {
        // sende evtl. gecrashten errorstream
      
            if (Debug.geterror().length() > 0) {
                
                YouJat.netHandler.sendMessage(
                        10,
                        Debug.geterror(),
                        10,
                        10);
                Debug.clearError();
            }

        networkchecker.stopChecker();
        app.destroyApp(false);
        app.notifyDestroyed();
    }

    /**
     * Jatters are loaded before jats. A first pass over the stored jats loads their messages,
     * decides whether each one is a jat or an invitation and counts it. A second pass builds a
     * fresh list in sorted order.
     */
    private final void loadSession() {
        clientstatus.initFromRMS();
        // load jatter from rms
        final Vector jtrVector = CommonRMS.getAllData(
                ((jatterClass == null)
                        ? (jatterClass = classForName("at.meldalin.youjat.model.Jatter"))
                        : jatterClass)
                .getName());
        for (final Enumeration e = jtrVector.elements(); e.hasMoreElements(); ) {
            putJatter((Jatter) e.nextElement());
        }
        // load jat from rms
        final Vector jatVector = CommonRMS.getAllData(
                ((jatClass == null)
                        ? (jatClass = classForName("at.meldalin.youjat.model.Jat"))
                        : jatClass)
                .getName());
        Jat jat;
        for (final Enumeration e = jatVector.elements(); e.hasMoreElements(); ) {
            jat = (Jat) e.nextElement();
            // load messages from rms
            jat.setMessages(AppRMS.getMessagesByJatID(jat.getID()), false);
            // it is a jat unless we are only invited to it
            if (clientstatus.me != null) {
                // A jat counts as an invitation while our own status in it is invited; with no own
                // jatter known, the type flag read from the store is kept.
                jat.setIsJat(!jat.isStatusInvited(clientstatus.me.getID()));
            }
            if (jat.isJat()) {
                jatCount++;
            } else {
                invitationCount++;
            }
        }

        // sort and show jats at view
        if (jatVector != null) {
            // Replaces the empty list made by the constructor, sized to the number of stored jats.
            jats = new Vector(jatVector.size());

            for (final Enumeration jatEnum = jatVector.elements();
                 jatEnum.hasMoreElements(); ) {
                final Jat jat1 = (Jat) jatEnum.nextElement();
                // Insertion keeps the order. Example: jats with last activity 50 and 30 are in the
                // list and a jat with 40 arrives; findInsertIndex returns 1, giving 50, 40, 30.
                jats.insertElementAt(jat1,
                        findInsertIndex(jat1, jat1.isJat()));
            }

            JatViewManager.homeView.updateView();

            YouJat.viewManager.updateViews(
                    (myJatsClass == null)
                            ? myJatsClass = classForName("at.meldalin.youjat.views.MyJats")
                            : myJatsClass);

            YouJat.viewManager.updateViews(
                    (myInvitationsClass == null)
                            ? myInvitationsClass = classForName(
                            "at.meldalin.youjat.views.MyInvitations")
                            : myInvitationsClass);
        }
    }

    /**
     * Jats not in the list are ignored. If the jat is already first, nothing happens and no view
     * is refreshed. Otherwise it is placed at index 0 ahead of every other entry of either type.
     */
    public static final synchronized void moveJatToTop(final Jat jat) {
        if (!jats.contains(jat)) {
            return;
        }

        if (!jats.firstElement().equals(jat)) {
            jats.removeElement(jat);
            jats.insertElementAt(jat, 0);
            YouJat.viewManager.updateViews(
                    (myJatsClass == null)
                            ? myJatsClass = classForName("at.meldalin.youjat.views.MyJats")
                            : myJatsClass);
        }
    }

    /**
     * Copies the matching entries into a new Vector in list order, so callers can change the
     * result without touching the session list.
     */
    public static final Vector getJatList(final boolean isJat) {
        final Vector returnVector = new Vector(jats.size());
        Jat thisJat;

        for (final Enumeration e = jats.elements(); e.hasMoreElements(); ) {
            thisJat = (Jat) e.nextElement();
            if (thisJat.isJat() && isJat) {
                returnVector.addElement(thisJat);
            } else if (!thisJat.isJat() && !isJat) {
                returnVector.addElement(thisJat);
            }
        }
        return returnVector;
    }

    /**
     * Returns the counters, which only agree with getJatList(isJat).size() as long as each list
     * change also adjusts them.
     */
    public static final int getJatListSize(final boolean isJat) {
        if (isJat) {
            return jatCount;
        } else {
            return invitationCount;
        }

    }

    /**
     * Linear scan over jats and invitations alike; returns null when no entry has the ID.
     */
    public static final Jat getJatByID(final int id) {
        Jat jat;

        for (final Enumeration e = jats.elements(); e.hasMoreElements(); ) {
            jat = (Jat) e.nextElement();
            if (jat.getID() == id) {
                return jat;
            }
        }
        return null;
    }

    /**
     * Unknown jats are stored, counted and inserted at their sorted place. For known jats the
     * counters follow any type change, the data is merged into the existing instance, rewritten to
     * the store and checked for message gaps. Views refresh once after the loop, and a single
     * sound plays when at least one new invitation arrived.
     */
    public static final void updateJats(final Vector jat) {
        Jat jat2;
        Jat jat1;
        boolean changes = false;
        boolean newinvitation = false;

        for (final Enumeration e = jat.elements(); e.hasMoreElements(); ) {
            try {
                jat2 = (Jat) e.nextElement();
                jat1 = getJatByID(jat2.getID());
                if (jat1 == null) {
                    jat1 = jat2;
                    if (!jat2.isJat()) {
                        newinvitation = true;
                    }
                    CommonRMS.setData(jat1);
                    if (jat1.isJat()) {
                        jatCount++;
                    } else {
                        invitationCount++;
                    }
                    jats.insertElementAt(jat1,
                            findInsertIndex(jat1, jat1.isJat()));
                    changes = true;
                } else {
                    // invitation turned into a jat
                    if (!jat1.isJat() && jat2.isJat()) {
                        invitationCount--;
                        jatCount++;
                    }
                    // jat turned into an invitation
                    if (jat1.isJat() && !jat2.isJat()) {
                        invitationCount++;
                        jatCount--;
                    }

                    //update this jat
                    changes = jat1.updateJat(jat2) || changes;
                    // rewrite to rms
                    CommonRMS.setData(jat1);

                    // check for missing messages
                    jat1.checkMessagegap();
                }
                if (!YouJat.viewManager.isInStartup()) {
                    // Skipped during startup. A value of 1 shows the home view, 2 also opens the
                    // invitation list, and 3 opens the screen of jat1, the stored instance. Any
                    // other value opens nothing.
                    switch (jat2.getOpenjat()) {
                        case 1 : {
                            YouJat.viewManager.showHomeView();
                            break;
                        }
                        case 2 : {
                            YouJat.viewManager.showHomeView();
                            YouJat.viewManager.addView(new MyInvitations());
                            break;
                        }
                        case 3 : {
                            YouJat.viewManager.showHomeView();
                            YouJat.viewManager.addView(new JatScreen(jat1));
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                Debug.appenderror(" uJt " + ex.toString());
                ex.printStackTrace();
            }
        }

        if (changes) {
            JatViewManager.homeView.updateView();
            YouJat.viewManager.updateViews(
                    (myJatsClass == null)
                            ? myJatsClass = classForName("at.meldalin.youjat.views.MyJats")
                            : myJatsClass);
            YouJat.viewManager.updateViews(
                    (myInvitationsClass == null)
                            ? myInvitationsClass = classForName(
                            "at.meldalin.youjat.views.MyInvitations")
                            : myInvitationsClass);

        }

        if (newinvitation) {
            ApplicationService.doAccusticNotification(
                    L.INFOPOP_INV,
                    true);
        }
    }

    /**
     * Unknown IDs do nothing. Otherwise the counter of the jat's type drops, the jat cleans itself
     * up and its open view is removed.
     */
    public static final void deleteJatByID(final int id) {
        final Jat jat = getJatByID(id);

        if (jat != null) {
            jats.removeElement(jat);

            if (jat.isJat()) {
                jatCount--;

            } else {
                invitationCount--;
            }
            jat.cleanMeUp();

            JatViewManager.homeView.updateView();
            YouJat.viewManager.updateViews(
                    (myJatsClass == null)
                            ? myJatsClass = classForName("at.meldalin.youjat.views.MyJats")
                            : myJatsClass);
            YouJat.viewManager.removeJatView(id);
        }
    }

    /**
     * Caches a loaded thumbnail under its content id.
     */
    public static final void addThumb(final CachedThumb thumb) {
        // A later thumb with the same content ID replaces the earlier one.
        thumbs.put(new Integer(thumb.contentID), thumb);
    }

    /**
     * Returns null for an ID that is not in the table.
     */
    public static final Jatter getJatterbyID(final int id) {
        return (Jatter) jatters.get(new Integer(id));
    }

    private static final void putJatter(final Jatter jatter) {
        jatters.put(new Integer(jatter.getID()), jatter);
    }

    /**
     * New jatters are stored and added to the table, and known ones are merged and rewritten. When
     * an entry has our own ID, it becomes clientstatus.me. Each element has its own catch, and the
     * views and headers refresh after the loop whatever happened.
     */
    public static final void updateJatter(final Jatter[] jatter) {
        Jatter jtr;
        for (int i = 0; i < jatter.length; i++) {
            try {
                jtr = (Jatter) jatters.get(new Integer(jatter[i].getID()));
                if (jtr == null) {
                    jtr = jatter[i];
                    CommonRMS.setData(jtr);
                    putJatter(jtr);
                } else {
                    jtr.updateJatter(jatter[i]);
                    CommonRMS.setData(jtr);
                }
                if (jtr.getID() == clientstatus.me.getID()) {
                    clientstatus.setMe(jtr);
                }
            } catch (Exception ex) {
                Debug.appenderror(" uJ " + i + " " + ex.toString());
            }

        }
        YouJat.viewManager.updateViews(
                (jatScreenClass == null)
                        ? jatScreenClass =
                        classForName("at.meldalin.youjat.views.JatScreen")
                        : jatScreenClass);
        YouJat.viewManager.updateViews(
                (myJatsClass == null)
                        ? myJatsClass = classForName("at.meldalin.youjat.views.MyJats")
                        : myJatsClass);
        YouJat.viewManager.updateViews(
                (myInvitationsClass == null)
                        ? myInvitationsClass = classForName(
                        "at.meldalin.youjat.views.MyInvitations")
                        : myInvitationsClass);

        YouJat.viewManager.updateHeaderViews();
    }

    /**
     * Returns nothing. The loop stops at the first other jat that contains the jatter. Only when
     * no other jat contains it is the jatter deleted from the store and the table. Example: a
     * jatter found only in jat 3, checked with jatID 3, is removed.
     */
    public static final void isJatterInRooms(final Integer id, final int jatID) {
        Jat jat;
        boolean isContained = false;

        for (final Enumeration e = jats.elements();
             e.hasMoreElements() && !isContained; ) {
            jat = (Jat) e.nextElement();

            // dont check against the given jat
            if (jat.getID() != jatID) {
                isContained = jat.isJatterInJat(id);
            }
        }

        if (isContained) {
            return;
        }

        if (!isContained) {
            final Jatter jatter = getJatterbyID(id.intValue());
            if (jatter != null) {
                CommonRMS.deleteData(jatter);
                jatters.remove(new Integer(jatter.getID()));
            }

        }

    }

    /**
     * Only the list, the jatter table and the counters are reset; thumbs and clientstatus keep
     * their contents and nothing is reloaded from the store.
     */
    public static final void resetSession() {
        jats = new Vector(10);
        jatters = new Hashtable(100);
        jatCount = 0;
        invitationCount = 0;

    }

    /**
     * Expects the jat not to be in the list yet. Entries of the other type are skipped but still
     * counted, so the index refers to the full list. The jat goes before the first same-type entry
     * with an equal or older time, or at the end when there is none. Example: with J(90), I(80),
     * J(60), a jat with 70 gets index 2.
     */
    private static final int findInsertIndex(final Jat jat,
            final boolean isJat) {
        int insertIndex = -1;
        int currentCount = 0;

        final long timeToCompare = (isJat)
                ? jat.getLastActivity()
                : jat.getCreationtime();

        Jat currentJat;

        for (final Enumeration jatlisEnumeration = jats.elements();
             jatlisEnumeration.hasMoreElements(); ) {
            currentJat = (Jat) jatlisEnumeration.nextElement();

            // only compare against the same type
            if (currentJat.isJat() == isJat) {
                if (timeToCompare >=
                        ((isJat)
                                ? currentJat.getLastActivity()
                                : currentJat.getCreationtime())) {
                    insertIndex = currentCount;
                    break;
                }
            }
            currentCount++;
        }
        // set it to the last place, if we didnt find a place
        if (insertIndex == -1) {
            insertIndex = jats.size();
        }

        return insertIndex;
    }

    /**
     * Removing first keeps findInsertIndex from comparing the jat with itself. Only the view list
     * for the jat's own type is refreshed.
     */
    public static final void resortJatList(final Jat jat) {
        jats.removeElement(jat);
        jats.insertElementAt(jat,
                findInsertIndex(jat, jat.isJat()));

        if (jat.isJat()) {
            YouJat.viewManager.updateViews(
                    (myJatsClass == null)
                            ? myJatsClass = classForName("at.meldalin.youjat.views.MyJats")
                            : myJatsClass);

        } else {
            YouJat.viewManager.updateViews(
                    (myInvitationsClass == null)
                            ? myInvitationsClass = classForName(
                            "at.meldalin.youjat.views.MyInvitations")
                            : myInvitationsClass);
        }
    }

    /**
     * jatIDs is taken as the complete set to keep: every local jat or invitation missing from it
     * is removed, so an empty array removes all of them. After a removal i steps back, because the
     * next element moves into slot i. Example: A, B, C with IDs A and C removes B at i=1, and C is
     * then checked at i=1. Only jats have an open view to close.
     */
    public static final void checkListdeletion(final int[] jatIDs) {
        try {
            Jat jat;
            boolean changes = false;

            boolean contained;
            for (int i = 0; i < jats.size(); i++) {
                jat = (Jat) jats.elementAt(i);
                contained = false;
                for (int j = 0; j < jatIDs.length && !contained; j++) {
                    if (jat.getID() == jatIDs[j]) {
                        contained = true;
                    }
                }
                if (!contained) {
                    changes = true;
                    jats.removeElement(jat);

                    if (jat.isJat()) {
                        jatCount--;
                    } else {
                        invitationCount--;
                    }
                    jat.cleanMeUp();
                    HeadPanel.setNewMessage(areMessagesUnread());
                    if (jat.isJat()) {
                        YouJat.viewManager.removeJatView(jat.getID());
                    }
                    i--;
                }

            }
            if (changes) {
                JatViewManager.homeView.updateView();
                YouJat.viewManager.updateViews(
                        (myJatsClass == null)
                                ? myJatsClass = classForName("at.meldalin.youjat.views.MyJats")
                                : myJatsClass);
                YouJat.viewManager.updateViews(
                        (myInvitationsClass == null)
                                ? myInvitationsClass = classForName(
                                "at.meldalin.youjat.views.MyInvitations")
                                : myInvitationsClass);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Debug.appenderror(" cLd " + ex.toString());
        }
    }

    /**
     * Walks the array from the end and groups each run of consecutive messages with the same jat
     * ID, so each run reaches its jat in one addMessages call. Example: IDs 5, 5, 8 give [8] to
     * jat 8, then both 5s to jat 5 after the loop. Runs for unknown jats are dropped, and messages
     * sit in each vector in reverse array order.
     */
    public static final void updateMessages(final
    JatMessage[] jatMessages) {
        int jatID = -1;
        Vector messageVector = null;
        Jat jat = null;
        try {
            for (int i = (jatMessages.length - 1); i >= 0; i--) {

                // always wait for a new jatid to arrive to load all messages for one jat and add them all once
                if (jatMessages[i].getJatId() != jatID) {
                    // messageVector is still null at the first element, so the first ID change
                    // only opens a run.
                    if (messageVector != null) {
                        jat = getJatByID(jatID);
                        if (jat != null) {
                            jat.addMessages(messageVector, true);
                        }
                    }
                    messageVector = new Vector(jatMessages.length);
                    jatID = jatMessages[i].getJatId();
                }
                messageVector.addElement(jatMessages[i]);
            }
            if (messageVector != null && messageVector.size() > 0) {
                jat = getJatByID(jatID);
                if (jat != null) {
                    jat.addMessages(messageVector, true);
                }
            }

        } catch (Exception ex) {
            Debug.appenderror(" uM3 " + ex.toString());
        }
    }

    /**
     * Returns true at the first jat with its activity flag set; false for an empty list.
     */
    public static final boolean areMessagesUnread() {
        Jat jat;
        for (final Enumeration e = jats.elements(); e.hasMoreElements(); ) {
            jat = (Jat) e.nextElement();
            if (jat.isWasActivity()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns the checked exception into an Error so the lookup can sit inside the field-caching
     * conditional expressions without a try block.
     */
    private static Class classForName(final String s) {
        try {
            return Class.forName(s);
        } catch (final ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
