/*
 * Represents one message of a jat, with its sender, text, timestamp and optional extra info, and
 * converts it to and from record-storage bytes and the network stream. Both formats share one
 * layout in which jatterId appears only for TYPE_JATTER and externalName with externalId only for
 * TYPE_EXTERNAL, so writer and reader must branch on messageType in the same way. getElement turns
 * a message into its display element, resolving the sender and the jat through SessionManager.
 */
package at.meldalin.youjat.model;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.core.interfaces.NetworkProtocol;
import at.meldalin.youjat.elements.JatMessageElement;
import at.meldalin.youjat.rms.SerializeRMS;
import at.meldalin.youjat.session.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JatMessage extends SerializeRMS implements NetworkProtocol{

	private int id;
	private int jatId;
	private int jatterId;
	
	private String externalName;
	/**
	 * Filled only from data of TYPE_EXTERNAL; otherwise both keep their earlier values, null and 0
	 * on a new object.
	 */
	private int externalId;
	
	private String text;
	private int messageType;
	public static final int TYPE_JATTER = 0;
	public static final int TYPE_SYSTEM = 1;
	public static final int TYPE_EXTERNAL = 2;
	
	/**
	 * Jat uses this to order messages and to decide which are new; it is 0 until storage or the
	 * network fills it.
	 */
	private long timeStamp;
	private String extraInfo;
	
	public JatMessage() {
	}
	
	/**
	 * Builds an outgoing TYPE_JATTER message; id, timestamp and extraInfo keep their defaults
	 * until a response or a record fills them.
	 */
	public JatMessage(int jatId, int jatterId, String text) {
		super();
		this.jatId = jatId;
		this.jatterId = jatterId;
		this.text = text;
		messageType = TYPE_JATTER;
	}

	public final int getID(){
		return id;
	}
	
	public final int getJatId(){
		return jatId;
	}
	
	public final long getTimeStamp(){
		return timeStamp;
	}
    
	/*
		Methods related to RMS saving
	*/
    public final byte[] getByteArrayFromObject() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
        try {
            out.writeInt(getID());
            out.writeInt(messageType);
            if (messageType == TYPE_JATTER)
            	out.writeInt(getJatterId());
            if (messageType == TYPE_EXTERNAL){
            	out.writeUTF(externalName);
            	out.writeInt(externalId);
            }
            out.writeInt(jatId);
            out.writeUTF(text);
            out.writeLong(getTimeStamp());
            // A null extraInfo is stored as an empty string, so after reloading it reads back
            // empty rather than null.
            out.writeUTF(extraInfo == null ? "" : extraInfo);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        byte[] data = baos.toByteArray();
		return data;
	}
    
    public final void setObjectFromByteArray(byte[] data) {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream in = new DataInputStream(bais);
		try {
		    id = in.readInt();
		    messageType = in.readInt();
		    if (messageType == TYPE_JATTER)
		    	setJatterId(in.readInt());
		    if (messageType == TYPE_EXTERNAL){
		    	externalName = in.readUTF();
		    	externalId = in.readInt();
		    }
			jatId = in.readInt();
			text = in.readUTF();
			timeStamp = in.readLong();
			extraInfo = in.readUTF();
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
            mio.writeInt(messageType);
            if (messageType == TYPE_JATTER)
            	mio.writeInt(getJatterId());
            if (messageType == TYPE_EXTERNAL){
            	mio.writeStringUTF8(externalName);
            	mio.writeInt(externalId);
            }
            mio.writeInt(getJatId());
            mio.writeStringUTF8(text);
            mio.writeLong(getTimeStamp());
            // Unlike the storage path, extraInfo gets no null replacement here.
            mio.writeStringUTF8(extraInfo);
        } catch (IOException ex) {
            ex.printStackTrace();
        } 
	}
	
	
	public final void getResponse(MessageIO mio){
	    try {
		    id = mio.readInt();
		    messageType = mio.readInt();
		    if (messageType == TYPE_JATTER)
		    	setJatterId(mio.readInt());
		    if (messageType == TYPE_EXTERNAL){
		    	externalName = mio.readStringUTF8();
		    	externalId = mio.readInt();
		    }
			jatId = mio.readInt();
			text = mio.readStringUTF8();
			timeStamp = mio.readLong();
			extraInfo = mio.readStringUTF8();
		}catch (Exception ex) {
	        ex.printStackTrace();
	    }
	}
	
	/**
	 * Jatter messages resolve their sender by ID; every other type, TYPE_SYSTEM included, passes
	 * externalName and externalId, with the ID in two argument positions.
	 */
	public final JatMessageElement getElement(long recordID){
		if (messageType == TYPE_JATTER)
			return new JatMessageElement(SessionManager.getJatterbyID(getJatterId()), messageType, text, timeStamp, recordID, extraInfo, SessionManager.getJatByID(jatId));
		else
			return new JatMessageElement(externalName, externalId, externalId, messageType, text, timeStamp, recordID, extraInfo, SessionManager.getJatByID(jatId));
	}

	public int getJatterId() {
		return jatterId;
	}


	public void setJatterId(int jatterId) {
		this.jatterId = jatterId;
	}

}
