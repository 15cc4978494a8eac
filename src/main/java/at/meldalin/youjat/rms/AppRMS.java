package at.meldalin.youjat.rms;

import at.meldalin.framework.debug.Debug;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.JatMessage;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * 
 * Class, used for the basic operations on rms
 * DeleteJat
 * GetMessagesByJatId
 * AddMessagesTOJat
 * DeleteMessagesOfJat
 * ChangeMessage
 * 
 *
 */
public class AppRMS {


	/**
	 * Deletes a Jat from memory
	 * @param sd
	 */
	public static final void deleteJat( final Jat sd ) {
		try {
			final String rsname = sd.getClass().getName();
			// The store name is the class name from the last '.' on, dot included ("x.y.Jat"
			// becomes ".Jat"). This is the same naming CommonRMS uses, so both reach the same
			// store.
			RecordStore rs = RecordStore.openRecordStore( rsname.substring( rsname.lastIndexOf('.'), rsname.length() ),true);
		
			rs.deleteRecord( sd.getRecordID() );
			rs.closeRecordStore();
			
			if(sd instanceof Jat){
				// The jat's messages live in their own store and are removed only after the jat
				// record was deleted. If that delete throws, they stay.
				AppRMS.deleteMessagesOfJat( sd.getID() );
			}
		} catch (RecordStoreFullException e) {
			Debug.appenderror( " sD " + e.toString() );
		}
		catch (RecordStoreException e) {
			Debug.appenderror( " sD " + e.toString() );
		}
	}
	
	
	/**
	 * Reads all messages of a Jat from the store "Message" + jatId
	 * and returns a Vector containing JatMessageObjects
	 * @param jatId
	 * @return
	 */
	public static final Vector getMessagesByJatID( final int jatId ){
		Vector messagevector = new Vector();
		try{
			// Each jat has its own store named "Message" plus its id, e.g. "Message42". Opening
			// creates the store if it is missing.
			final RecordStore rs = RecordStore.openRecordStore("Message" + jatId,true);
			messagevector = new Vector( rs.getNumRecords() );
			
			// Without a comparator the enumeration order is undefined, hence the sort below.
			RecordEnumeration re = rs.enumerateRecords(null,null,false);
			while(re.hasNextElement()){
				final JatMessage dataobject = new JatMessage();
				int rch = re.nextRecordId();
				dataobject.setObjectFromByteArray( rs.getRecord( rch ) );
				dataobject.setRecordID( rch );
				messagevector.addElement( dataobject );
			}
			rs.closeRecordStore();
		}
		catch (RecordStoreFullException e) {
			Debug.appenderror( " gMBJI " + e.toString() );
		} catch (Exception e) {
			Debug.appenderror( " gMBJI " + e.toString() );
		}
		return sortByTimeStamp(messagevector);
	}
	
	/**
	 * sortiere Messagevector nach Datum
	 * 
	 * @param in_messages
	 * @return
	 */
	private final static Vector sortByTimeStamp( final Vector in_messages ){
		// Insertion sort, O(n²): each message goes before the first already placed one with an
		// equal or later timestamp. Stamps 5a, 3, 5b give [3, 5b, 5a], so ties come out in reverse
		// enumeration order.
		final Vector messagevector = new Vector(in_messages.size());
		
		for(Enumeration e = in_messages.elements(); e.hasMoreElements();){
			final JatMessage act = (JatMessage) e.nextElement();
			int pos = -1;
			final long timeStamp = act.getTimeStamp();
			
			int cnt=0;
			for(Enumeration e2 = messagevector.elements(); e2.hasMoreElements();){
				final JatMessage work = (JatMessage) e2.nextElement();
				
				if(timeStamp <= work.getTimeStamp()){
					pos = cnt;
					break;
				}
				cnt++;
			}
			
			if(pos == -1)
				pos = messagevector.size();
			
			messagevector.insertElementAt( act , pos );
		}
		
		return messagevector;
	}

	
	/**
	 * Adds list of messages for a Jat in persistence store
	 * @param messagestoadd
	 * @param jatId
	 */
	public static final int addMessagesToJat( final Vector messagestoadd,final int jatId  ){
		// Returns the total records in the store after adding, not the number added, and 0 on
		// failure. Messages added before a failure stay stored and keep their new record ids.
		int messagesize = 0;
		try{
			final RecordStore jr = RecordStore.openRecordStore("Message" + jatId,true);
			for(Enumeration e = messagestoadd.elements(); e.hasMoreElements();){
				final JatMessage json = (JatMessage) e.nextElement();
				final byte[] incomingdata = json.getByteArrayFromObject();
				final int recordid = jr.addRecord( incomingdata ,0, incomingdata.length );
				json.setRecordID( recordid );
			}
			messagesize = jr.getNumRecords();
			jr.closeRecordStore();
		}catch (RecordStoreFullException e) {
			Debug.appenderror( " aMTJ " + e.toString() );
		} catch (Exception e) {
			Debug.appenderror( " aMTJ " + e.toString() );
		}
		return messagesize;
	}
	
	/**
	 * returnt, wieviel Messages für den Jat_ID in RMS liegen
	 *
	 * @param jatId
	 * @return
	 */
	public static final int getMessageSize( final int jatId ){
	
		int messagesize = 0;
		try{
			// Opened with create=true, so asking about an unknown jat leaves an empty store
			// behind.
			final RecordStore jr = RecordStore.openRecordStore("Message" + jatId,true);
			messagesize = jr.getNumRecords();
			jr.closeRecordStore();
		}catch (RecordStoreFullException e) {
			Debug.appenderror( " gMS " + e.toString() );
		} catch (Exception e) {
			Debug.appenderror( " gMS " + e.toString() );
		}
		return messagesize;
	}
	/**
	 * Deletes messages Separately
	 * @param messagestodelet
	 */
	public static final void deleteMessagesSeparately( final Vector messagestodelet,final int jatId  ){
		
		try{
			final RecordStore jr = RecordStore.openRecordStore("Message" + jatId,true);
			// Elements must be SerializeRMS objects carrying their record ids. A failed delete is
			// logged and the rest continue.
			for(Enumeration e = messagestodelet.elements(); e.hasMoreElements();){
				try{
					final SerializeRMS c = (SerializeRMS) e.nextElement();
					jr.deleteRecord( c.getRecordID() );
				}
				catch(Exception ex){
					Debug.appenderror( " dMSdR " + ex.toString() );
				}
			}
			jr.closeRecordStore();
		}
		catch(Exception e){
			Debug.appenderror( " dMS " + e.toString() );
		}
	}
	
	/**
	 * Deletes all Messages for a Jat
	 * if Jat has been deleted
	 * @param jatid
	 */
	public static final void deleteMessagesOfJat( final int jatid  ){
		try{
			RecordStore.deleteRecordStore("Message" + jatid);
		}
		catch(RecordStoreNotFoundException e){
			// store does not exist, nothing to delete
		}
		catch(Exception e){
			Debug.appenderror( " dMOJ " + e.toString() );
		}
	}
	
	/**
	 * updates an existing message
	 * @param message
	 */
	public static final void changeMessage( final JatMessage message  ){
		try{
			final RecordStore jr = RecordStore.openRecordStore("Message" + message.getJatId(),true);
			final byte[] incomingdata = message.getByteArrayFromObject();
			final int id = message.getRecordID();
			// -1 marks a message that was never stored. It is not added here.
			if(id != -1)
				jr.setRecord( id , incomingdata ,0, incomingdata.length );
			jr.closeRecordStore();
		}
		catch(InvalidRecordIDException e1){
			// if id is unknown, it can't be changed so do nothing
		}
		catch (RecordStoreFullException e) {
			Debug.appenderror( " chMsg1 " + e.toString() );
		} catch (RecordStoreException e) {
			Debug.appenderror( " chgMsg2 " + message.getJatId() + " "+  e.toString() );
		}
	}
}
