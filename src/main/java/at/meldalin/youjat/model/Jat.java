/*
 * Holds one jat's metadata, its participants with their statuses, and its in-memory message list,
 * and keeps these in step with record storage, the network stream and the views. Incoming messages
 * enter through addMessages, setMessages or addOldMessages, which advance lastMessageTime and
 * lastActivity, write to AppRMS, notify the attached JatMessageListener and, through
 * setWasActivity, the head panel and list views. updateJat can merge an instance filled by
 * getResponse into this one, after which checkMessagegap may wipe cached messages. The object
 * round-trips through getByteArrayFromObject and setObjectFromByteArray, whose field order must
 * stay identical.
 */
package at.meldalin.youjat.model;

import at.meldalin.framework.debug.Debug;
import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.NetworkProtocol;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.rms.AppRMS;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.rms.SerializeRMS;
import at.meldalin.youjat.session.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Jat extends SerializeRMS implements NetworkProtocol{

	private int id;
	/**
	 * One of the TYPE_ constants below; it is written to storage and the network but not otherwise
	 * interpreted here.
	 */
	private int type;
	// the following fields define possible Jat-Types
	public final static int TYPE_NORMAL = 0;
	public final static int TYPE_TWITTER = 1;
	public final static int TYPE_SUPPORT = 2;
	public final static int TYPE_SPONSORED = 3;
	
    private String title;
    private String motto;
    private int ownerID;
    /**
     * Maps an Integer jatter ID to its JatterStatus; it stays null until setObjectFromByteArray
     * runs or getResponse reads a count other than 0 or -1, and updateJatterstatus, cleanMeUp,
     * isStatusInvited and getJatStatus need it filled.
     */
    private Hashtable jatterStatuses;
    /**
     * Read from the server in getResponse and copied by updateJat; checkMessagegap acts on it and
     * clears it.
     */
    private boolean messageGap = false;
    private long creationTime;
    /**
     * Timestamp of the newest message when activity was last recorded; 0 means none yet, which
     * makes addMessages resort the jat list instead of moving the jat to the top.
     */
    private long lastActivity;
	private Vector messages;
	private JatMessageListener messageListener;
    /**
     * Sentinel jatter counts in getResponse: 0 and -1 both leave the existing status table
     * untouched.
     */
    public final static int NOTHING_CHANGED = -1;
    public final static int EMPTYLIST = 0;
    
    
    /**
     * Last value read in getResponse and returned by getOpenjat; the OPENJAT_ constants are the
     * named values for it.
     */
    private int openJat;
    public static final int OPENJAT_NOTHING = 0;
    public static final int OPENJAT_HOME = 1;
    public static final int OPENJAT_INVITATION = 2;
    public static final int OPENJAT_OPENTHISJAT = 3;
    
    
    /**
     * Timestamp of the newest accepted message; addMessages only appends messages strictly newer
     * than this, and checkMessagegap resets it to 0 so that any positive timestamp is accepted
     * again.
     */
    private long lastMessageTime;
    /**
     * Unread flag, persisted with the object and mirrored in the head panel; getJatStatus combines
     * it with online participants into one of the four constants below.
     */
    private boolean wasActivity;
    public static final int NO_ACTIVITY = 0;
    public static final int FRIEND_ONLINE = 1;
    public static final int WAS_ACTIVITY = 2;
    public static final int ONLINE_ACTIVITY = 3;
    
    /**
     * Whether older messages can still be fetched; it stays true until addOldMessages passes a
     * different value, and it is persisted.
     */
    private boolean moreMessages = true;
    /**
     * True unless the current user's status is invited; recomputed on every getByteArrayFromObject
     * call and compared in updateJat.
     */
    private boolean isJat;
    
    /**
     * View classes handed to the view manager to refresh those screens, looked up through
     * loadClass on first use and cached afterwards.
     */
    private static Class jatScreenClass;
    private static Class myJatsClass;
    private static Class myInvitationsClass;
    
	/**
	 * Only the message list is created; strings, the status table and timestamps keep Java
	 * defaults until deserialization or getResponse fills them.
	 */
	public Jat (){
		messages = new Vector();
	}

	
	/*
		Methods related to Jat information handling
	*/
	
	public final int getID(){
		return id;
	}

    public final String getMotto(){
    	return motto;
    }
    
    public final int getOwnerID(){
    	return ownerID;
    }
    
    public final String getTitle(){
    	return title;
    }
    
    public final long getCreationtime(){
    	return creationTime;
    }
    
    public final Hashtable getJatterStatus(){
    	return jatterStatuses;
    }
    
    
	/*
		Methods related to Messagehandling
	*/
    
    public final Vector getMessages(){
    	return messages;
    }
    
    /**
     * Replaces the whole list with the given vector, kept by reference; with isActivity the stored
     * messages of this jat are deleted and rewritten, and the listener then receives the full
     * vector rather than only the difference.
     */
    public final void setMessages(Vector messages, boolean isActivity){
    	this.messages = messages;
    	// The last element is taken as newest, so the vector needs ascending timestamps for the
    	// strictly-newer check in addMessages to behave.
    	if (messages.size()>0)lastMessageTime=((JatMessage)messages.lastElement()).getTimeStamp();
    	if (isActivity){
    		AppRMS.deleteMessagesOfJat(getID());
    		AppRMS.addMessagesToJat(messages, getID());
    	}
    	if (messageListener != null){
        	messageListener.addNewMessages(messages);
    	}
    	if (isActivity)refreshActivity();
    }
    
    /**
     * Appends messages strictly newer than lastMessageTime and sets the rest aside by ID. For
     * example, with lastMessageTime 100 and input times 90, 110, 105, only 110 is appended,
     * because 105 is no longer newer once 110 has moved the mark. Any exception is logged with the
     * prefix aM and swallowed, so a partial update can remain.
     */
    public final void addMessages(Vector newMessages, boolean isActivity){
    	try{
      	   Enumeration e = newMessages.elements();
    	   Vector addNewMessages = new Vector(newMessages.size());
    	   Hashtable someNACs = new Hashtable(newMessages.size());
           while (e.hasMoreElements()) {
           		JatMessage jatMessage = (JatMessage)e.nextElement();
           		if (jatMessage.getTimeStamp() > lastMessageTime){
           			lastMessageTime = jatMessage.getTimeStamp();
           			messages.addElement(jatMessage);
           			addNewMessages.addElement(jatMessage);
           		} else {
           			// A later entry with the same ID overwrites an earlier one; these entries are
           			// used only when nothing new arrived.
           			someNACs.put(new Integer(jatMessage.getID()), jatMessage);
           		}
           }
           if (addNewMessages.size()>0){
           	int number = 0;
           	// number is the count returned by storage after the insert and drives the trimming
           	// check below; without isActivity nothing is stored, number stays 0 and no trimming
           	// happens.
           	if (isActivity)number = AppRMS.addMessagesToJat(addNewMessages, getID());
           	// First messages for this jat: lastActivity is set, the object is persisted and the
           	// list is resorted, instead of the move-to-top done by refreshActivity.
           	if (lastActivity == 0){
           		lastActivity = getLatestMessageTime();
           		CommonRMS.setData(this);
           		SessionManager.resortJatList(this);
           	}else{
           		if (isActivity)refreshActivity();
           	}
           	if (messageListener != null){
        	   messageListener.addNewMessages(addNewMessages);
        	   // With activity, the unread flag is set when the listener's view is not visible and
        	   // cleared when it is; the else belongs to the inner if, so without activity the
        	   // flag is left untouched.
        	   if (isActivity)
        	   	if (!messageListener.isVisible())
        	   		setWasActivity(true);
            	else
            		setWasActivity(false);
           	}else
        	   if (isActivity)setWasActivity(true);
           	// Trims storage once the stored count exceeds msgPageSize times savedPages. For
           	// example, with 20 and 3 a count of 61 passes up to 20 messages from the front of the
           	// in-memory list for deletion, skipping those whose record ID is -1.
           	if ((Configuration.config.msgPageSize>0)&&(isActivity)&&(number > (Configuration.config.msgPageSize*Configuration.config.savedPages))){
           		Vector messagesToDelete = new Vector(Configuration.config.msgPageSize);
           		Enumeration e2 = messages.elements();
           		int i=0;
           		while ((i<Configuration.config.msgPageSize)&&(e2.hasMoreElements())){
           			JatMessage jatMessage = (JatMessage)e2.nextElement();
           			if (jatMessage.getRecordID()!= -1){
           				messagesToDelete.addElement(jatMessage);
           				i++;
           			}
           		}
           		AppRMS.deleteMessagesSeparately(messagesToDelete, id);
           	}
           	
           }else if (someNACs.size()>0){
           	Enumeration e2 = messages.elements();
           	while (e2.hasMoreElements()) {
           		JatMessage jatMessage = (JatMessage)e2.nextElement();
           		JatMessage jatMessageNew = (JatMessage)(someNACs.get(new Integer(jatMessage.getID())));
           		if (jatMessageNew != null){
           			jatMessage.setJatterId(jatMessageNew.getJatterId());
           			if (jatMessage.getJatId() != 0){
           				AppRMS.changeMessage(jatMessage);
           			}
           		}
           	}
           }
    	}catch(Exception e){
    		Debug.appenderror("aM "+e.toString());
    	}
    }
    
    /**
     * Prepends older messages and records whether more exist; a null or empty batch only tells the
     * listener that there is nothing more.
     */
    public final void addOldMessages(Vector oldMessages, boolean more){
    	try{
    		moreMessages = more;
    	   if ((oldMessages==null)||(oldMessages.size()==0)){
    		   if (messageListener != null){
               		messageListener.noMoreMessages();
               }
               return;
           }
       	   Enumeration e = oldMessages.elements();
           while (e.hasMoreElements()) {
           		// Each element is inserted at index 0 in turn, so the batch ends up at the front
           		// in the reverse of its given order.
           		messages.insertElementAt(e.nextElement(), 0);
           }
           if (messageListener != null){
               messageListener.addOldMessages(oldMessages);
           }
           // Old messages are stored only if storage held at most the page limit before this
           // batch. For example, with a limit of 60, 50 held and 20 arriving, the total is 70, so
           // the last 10 are removed from the caller's vector before storing, while the in-memory
           // list keeps all 20.
           int pageSize = (Configuration.config.msgPageSize*Configuration.config.savedPages);
           if ((messages.size() - oldMessages.size()) <= pageSize){
           	if (messages.size() > pageSize){
           		int delete = messages.size() - pageSize;
           		while (delete > 0){
           			oldMessages.removeElementAt(oldMessages.size()-1);
           			delete--;
           		}
           	}
           	AppRMS.addMessagesToJat(oldMessages, getID());
           }
    	}catch (Exception e) {
	    	 Debug.appenderror("aOM "+e.toString());
	    	 e.printStackTrace();
	    }
    }
    
    public final void addNewNAC(NAC nac){
    	if (messageListener != null){
    		messageListener.addNewNAC(nac);
    	}
    }
    
    public final boolean moreMessages(){
    	return moreMessages;
    }
    
    /**
     * Returns the timestamp at the front of the list, where addOldMessages inserts, or 0 when the
     * list is empty; getLatestMessageTime reads the other end.
     */
    public final long getLastMessageTime(){
    	long messageTime = 0;
    	if (messages.size()>0){
			JatMessage jatMessage = (JatMessage)messages.firstElement();
			messageTime = jatMessage.getTimeStamp();
    	}
    	return messageTime;
	}
	
	private final long getLatestMessageTime(){
    	long messageTime = 0;
    	if (messages.size()>0){
			JatMessage jatMessage = (JatMessage)messages.lastElement();
			messageTime = jatMessage.getTimeStamp();
    	}
    	return messageTime;
	}
	
    /**
     * When the server flagged a gap, drops all cached and stored messages and resets both
     * timestamps to 0, so the next addMessages accepts any positive timestamp and takes the
     * first-message path that resorts the jat list.
     */
    public final void checkMessagegap(){
    	if (messageGap){
    		System.out.println("delete Messages from ID "+id);
    		messageGap = false;
    		lastMessageTime = 0;
    		lastActivity = 0;
    		AppRMS.deleteMessagesOfJat(id);
    		messages.removeAllElements();
        	if (messageListener != null){
            	messageListener.deleteAllMessages();
        	}
    	}
    }
	
	public final long getLastActivity(){
		return lastActivity;
		
	}
	
	/**
	 * Called from setMessages on activity and from addMessages only once lastActivity is already
	 * non-zero.
	 */
	private final void refreshActivity(){
		lastActivity = getLatestMessageTime();
		SessionManager.moveJatToTop(this);
		CommonRMS.setData(this);
	}
	
	public final void setNewmessagelistener(JatMessageListener jatMessageListener){
		messageListener = jatMessageListener;
	}
	
	/*
		Methods related to RMS saving
	*/
    
    public final byte[] getByteArrayFromObject() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
        try {
            out.writeInt(getID());
            out.writeInt(getType());
            out.writeUTF(getTitle());
            out.writeUTF(getMotto());
            out.writeInt(getOwnerID());
            out.writeLong(getCreationtime());
            out.writeInt(jatterStatuses!=null?jatterStatuses.size():0);
            if (jatterStatuses!=null&&jatterStatuses.size()>0){
				Enumeration e = jatterStatuses.elements();
				while (e.hasMoreElements()) {
					JatterStatus jatterStatus = (JatterStatus) e.nextElement();
					out.writeInt(jatterStatus.jatterID);
					out.writeInt(jatterStatus.jatterStatus);
				}
            }
            // Side effect of saving: isJat is recomputed from the current user's status, although
            // isJat itself is not written.
            this.setIsJat(!this.isStatusInvited(SessionManager.clientstatus.me.getID()));
            out.writeLong(this.getLastActivity());
            out.writeBoolean(this.wasActivity);
            out.writeBoolean(moreMessages);
            out.close();
			baos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        byte[] data = baos.toByteArray();
		return data;
	}
    
    /**
     * Rebuilds the status table from scratch, unlike getResponse; a stored wasActivity of true
     * also raises the head panel's new-message flag at load time.
     */
    public final void setObjectFromByteArray(byte[] data) {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream in = new DataInputStream(bais);
		try {
			
		    id = in.readInt();
		    type = in.readInt();
			title = in.readUTF();
			motto = in.readUTF();
			ownerID = in.readInt();
			creationTime = in.readLong();
			int jatterCount = in.readInt();
			jatterStatuses = new Hashtable(jatterCount);
			for (int i=0; i<jatterCount;i++){
				JatterStatus jatterStatus = new JatterStatus(in.readInt(), in.readInt());
				jatterStatuses.put(new Integer(jatterStatus.jatterID), jatterStatus);
			}
			lastActivity = in.readLong();
			wasActivity = in.readBoolean();
            if (wasActivity)HeadPanel.setNewMessage(true);
			moreMessages = in.readBoolean();
			in.close();
			bais.close();
		} catch (IOException ex) {
		    ex.printStackTrace();
		}

    }
	
	/*
		Methods related to network communication
	*/
	
	public final void sendRequest(MessageIO mio){
        try {
            mio.writeInt(getID());
            mio.writeInt(getType());
            mio.writeStringUTF8(getTitle());
            mio.writeStringUTF8(getMotto());
            mio.writeInt(getOwnerID());
            mio.writeLong(getCreationtime());
            mio.writeInt(jatterStatuses!=null?jatterStatuses.size():0);
            if (jatterStatuses!=null&&jatterStatuses.size()>0){
				Enumeration e = jatterStatuses.elements();
				while (e.hasMoreElements()) {
					JatterStatus jatterStatus = (JatterStatus) e.nextElement();
					mio.writeInt(jatterStatus.jatterID);
					mio.writeInt(jatterStatus.jatterStatus);
				}
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } 
	}
	
	public final void getResponse(MessageIO mio){
	    try {
		   
		    id = mio.readInt();
		    type = mio.readInt();
			title = mio.readStringUTF8();
			motto = mio.readStringUTF8();
			ownerID = mio.readInt();
			creationTime = mio.readLong();
			int jatterCount = mio.readInt();
			// With a count of 0 or -1 the previous table is kept, so a fresh instance keeps a null
			// table.
			if ((jatterCount != EMPTYLIST)&&(jatterCount != NOTHING_CHANGED)){
				jatterStatuses = new Hashtable(jatterCount);
				for (int i=0; i<jatterCount;i++){
					JatterStatus jatterStatus = new JatterStatus(mio.readInt(), mio.readInt());
					jatterStatuses.put(new Integer(jatterStatus.jatterID), jatterStatus);
				}
			}
			messageGap = mio.readBoolean();
			openJat = mio.readInt();
		   }catch (Exception ex) {
	        ex.printStackTrace();
	    }
	}
	
	public final int getOpenjat(){
		return openJat;
	}
	
	
	/**
	 * Merges another instance into this one and reports whether anything differs. A null or empty
	 * title or motto in the source means unchanged, and a set gap flag alone counts as new. This
	 * instance's motto and title must be non-null for the equals comparisons.
	 */
	public final boolean updateJat(Jat tempJat){
		boolean somethingNew = false;
		messageGap = tempJat.messageGap;
		if (messageGap)somethingNew=true;
		if ((tempJat.motto != null)	&&	(tempJat.motto.length()>0)){
			if (!motto.equals(tempJat.motto)){
				motto = tempJat.motto;
				somethingNew = true;
			}
		}
		if (ownerID != tempJat.ownerID){
			ownerID = tempJat.ownerID;
			somethingNew = true;
		}
		if (this.isJat != tempJat.isJat()){
			this.isJat = tempJat.isJat();
			somethingNew = true;
		}
		if ((tempJat.jatterStatuses != null) && (tempJat.jatterStatuses.size() > 0)){
			// updateJatterstatus removes matched entries from the source table it is given, so
			// tempJat is altered.
			if (updateJatterstatus(tempJat.jatterStatuses)){
				YouJat.viewManager.updateViews(jatScreenClass==null?jatScreenClass=loadClass("at.meldalin.youjat.views.JatScreen"):jatScreenClass);  
		    	YouJat.viewManager.updateHeaderViews();
				somethingNew = true;
			}
		}
		if ((tempJat.title != null)	&&	(tempJat.title.length()>0)){
			if (!title.equals(tempJat.title)){
				title = tempJat.title;
				YouJat.viewManager.updateViews(jatScreenClass==null?jatScreenClass=loadClass("at.meldalin.youjat.views.JatScreen"):jatScreenClass);  
			    YouJat.viewManager.updateHeaderViews();
				YouJat.viewManager.updateViews(myJatsClass==null?myJatsClass=loadClass("at.meldalin.youjat.views.MyJats"):myJatsClass);  
			    somethingNew = true;
			}
		}
		
		return somethingNew;
	}
	
	/**
	 * Diffs the given table against the current one: changed statuses are replaced, entries
	 * missing from the new table are dropped and reported to SessionManager, and whatever remains
	 * in the new table after matches are removed from it is added. For example, current {5:0, 7:1}
	 * and new {5:0, 9:0} removes 7, adds 9 and returns true.
	 */
	public final boolean updateJatterstatus(Hashtable newJatterstatuses){
		boolean somethingNew = false;
		Enumeration e = jatterStatuses.keys();
		while (e.hasMoreElements()) {
			Integer key = (Integer)e.nextElement();
			JatterStatus jatterStatus = (JatterStatus)(newJatterstatuses.get(key));
			if (jatterStatus!=null){
				JatterStatus oldStatus = (JatterStatus)jatterStatuses.get(key);
				if (oldStatus.jatterStatus!=jatterStatus.jatterStatus){
					jatterStatuses.put(key, jatterStatus);
					somethingNew = true;
				}
				newJatterstatuses.remove(key);
			}else{
				jatterStatuses.remove(key);
				SessionManager.isJatterInRooms(key, id);
				somethingNew = true;
			}
		}
		e = newJatterstatuses.elements();
		while (e.hasMoreElements()) {
			JatterStatus jatterStatus = (JatterStatus)e.nextElement();
			jatterStatuses.put(new Integer(jatterStatus.jatterID), jatterStatus);
			somethingNew = true;
		}
		
		return somethingNew;
	}
	
	/**
	 * Storage is cleared before the per-participant SessionManager checks, and the in-memory
	 * status table is left as it is.
	 */
	public final void cleanMeUp(){
		AppRMS.deleteJat(this);
		Enumeration e = jatterStatuses.keys();
		while (e.hasMoreElements()) {
			Integer key = (Integer)e.nextElement();
			SessionManager.isJatterInRooms(key, id);
		}
	}
	
	public final boolean isJatterInJat(Integer jatterID){
		return jatterStatuses.containsKey(jatterID);
	}
	
	public final boolean isStatusInvited(int userID){
		JatterStatus jatterStatus = (JatterStatus)jatterStatuses.get(new Integer(userID));
		if (jatterStatus != null){
			// status 1 marks an invited jatter
			if (jatterStatus.jatterStatus == 1){
				return true;
			}
		}
		return false;
	}
	
	public final boolean isJatOwner(int jatterID){
		if (jatterID == ownerID) return true; else return false;
	}
	
	public final boolean isWasActivity(){
		return wasActivity;
	}
	
	/**
	 * Persistence and the head panel update happen only when the flag changes; clearing it leaves
	 * the head flag set if SessionManager still reports unread messages. The list views refresh on
	 * every call, whether or not the flag changed.
	 */
	public final void setWasActivity(boolean activity){
		if (wasActivity != activity){
			wasActivity = activity;
			CommonRMS.setData(this);
			if (activity)
				HeadPanel.setNewMessage(true);
			else
				HeadPanel.setNewMessage(SessionManager.areMessagesUnread());
		}
		YouJat.viewManager.updateViews(myJatsClass==null?myJatsClass=loadClass("at.meldalin.youjat.views.MyJats"):myJatsClass);
		YouJat.viewManager.updateViews(myInvitationsClass==null?myInvitationsClass=loadClass("at.meldalin.youjat.views.MyInvitations"):myInvitationsClass);
		wasActivity = activity;
	}
	
	/**
	 * Starts at WAS_ACTIVITY or NO_ACTIVITY and upgrades to ONLINE_ACTIVITY or FRIEND_ONLINE at
	 * the first other participant with status 0 whose jatter, found through SessionManager, has
	 * state 0; jatters unknown to SessionManager are skipped.
	 */
	public final int getJatStatus(){
		Enumeration e = jatterStatuses.elements();
		int status = NO_ACTIVITY;
		if (wasActivity)status = WAS_ACTIVITY;
		while (e.hasMoreElements()) {
			JatterStatus jatterStatus = (JatterStatus)e.nextElement();
			if ((jatterStatus.jatterStatus==0)&&(jatterStatus.jatterID != SessionManager.clientstatus.me.getID())){
				Jatter jatter = SessionManager.getJatterbyID(jatterStatus.jatterID);
				if (jatter != null){
					// state 0 means the jatter is online
					if (jatter.getState()==0){
						if (wasActivity)status=ONLINE_ACTIVITY;else status=FRIEND_ONLINE;
						break;
					}
				}
			}
		}
		return status;
	}


	public final boolean isJat() {
		return isJat;
		
	}
	
	public final void setIsJat(boolean isJat){
		this.isJat = isJat;
	}


	public int getType() {
		return type;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can be used
	 * inline in the lazy field assignments.
	 */
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
