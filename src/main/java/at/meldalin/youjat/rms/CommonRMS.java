/*
 * Static helpers over MIDP record stores. Objects are kept one store per class, named by the part
 * of the class name from its last dot onward. Each record's ID is kept in the object so that it
 * can later be overwritten or deleted. Settings live in a separate "CFG" store as text records of
 * the form key=value. deleteAll wipes every store and can spare "CFG".
 */
package at.meldalin.youjat.rms;

import at.meldalin.framework.debug.Debug;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

/**
 * 
 * A common class for all persitence related operations
 *
 */
public class CommonRMS {

	/**
	 * Returns a Vector appended with all Objects of a Persistencetype
	 * @param tablename full class name of the stored objects
	 */
	public static final Vector getAllData( final String tablename ){
		Vector datavector = null;
		try{
			// The store name keeps the dot, so "at.meldalin.youjat.model.Jat" opens the store
			// ".Jat". Callers must pass the same full class name that setData derived.
			final RecordStore rs = RecordStore.openRecordStore(tablename.substring( tablename.lastIndexOf('.'), tablename.length() ),true);
			datavector = new Vector( rs.getSize() );
			RecordEnumeration re = rs.enumerateRecords(null,null,false);
			SerializeRMS dataobject = null;
			int prev = 0;
			while(re.hasNextElement()){
				
				try {
					// A new instance is built for each record by reflection, so the class needs a
					// public no-argument constructor.
					dataobject = (SerializeRMS) Class.forName(tablename).newInstance();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				int rch = re.nextRecordId();
				dataobject.setObjectFromByteArray( rs.getRecord( rch ) );
				dataobject.setRecordID( rch );
				// a record with a lower id than the previous one goes to the front
				if(prev > rch){
					// Records enumerated as 3, 4, 1 give [3], then [3, 4], then 1 is lower than 4
					// and goes to the front, giving [1, 3, 4].
					datavector.insertElementAt( dataobject, 0 );
				}
				else{
					datavector.addElement( dataobject );
				}
				
				prev = rch;
			}
			rs.closeRecordStore();
		} catch (RecordStoreFullException e) {
			Debug.appenderror( " gAD " + e.toString() );
		} catch (RecordStoreException e) {
			Debug.appenderror( " gAD " + e.toString() );
		}
		// This is null if the store could not be opened. If a later step fails, it holds the
		// records read before the failure.
		return datavector;
	}
	
	/**
	 * Speichert ein Objekt ab
	 * @param dataobject
	 */
	public static final void setData( final SerializeRMS dataobject ) {
		try {
			final String rsname = dataobject.getClass().getName();
			final RecordStore rs = RecordStore.openRecordStore( rsname.substring( rsname.lastIndexOf('.'), rsname.length() ),true);
			final byte[] incomingdata = dataobject.getByteArrayFromObject();
			final int recordid = dataobject.getRecordID();
			// A record ID of -1 means the object was never stored, so a new record is added and
			// its ID is written back into the object.
			if(recordid != -1)
				rs.setRecord( recordid , incomingdata ,0, incomingdata.length );
			else 
				dataobject.setRecordID( rs.addRecord( incomingdata ,0, incomingdata.length ) );
				
			rs.closeRecordStore();
		} catch (RecordStoreFullException e) {
			Debug.appenderror( " sD3 " + e.toString() );
		} catch (RecordStoreException e) {
			Debug.appenderror( " sD4 " + e.toString() );
		}
	}
	

	/**
	 * Deletes a object from memory
	 * @param sd
	 */
	public static final void deleteData( final SerializeRMS sd ) {
		try {
			final String rsname = sd.getClass().getName();
			final RecordStore rs = RecordStore.openRecordStore( rsname.substring( rsname.lastIndexOf('.'), rsname.length() ),true);
			rs.deleteRecord( sd.getRecordID() );
			rs.closeRecordStore();
		} catch (RecordStoreFullException e) {
			Debug.appenderror( " dD1 " + e.toString() );
		}
		catch (RecordStoreException e) {
			Debug.appenderror( " dD2 " + e.toString() );
		}
	}
	
	/**
	 * Deletes a Tablename
	 * @param dataobject
	 */
	public static final void deleteRecordStore( final SerializeRMS dataobject ){
		try {
			final String rsname = dataobject.getClass().getName();
			final String tablename = rsname.substring( rsname.lastIndexOf('.'), rsname.length() );
			// This removes the whole store for the object's class, with every object of that type
			// in it.
			RecordStore.deleteRecordStore(tablename);
		}
		catch(Exception e){
			Debug.appenderror( " dRS " + e.toString() );
		}
	}
	
	
	/**
	 * reads a Configuration From rms
	 * @param str
	 * @return
	 */
	public static final String readconfig(String str){
		try{
			RecordStore rs = RecordStore.openRecordStore("CFG",true);
			String backdata = "";
			
			RecordEnumeration re = rs.enumerateRecords(null,null,false);
	        String b;
	        while (re.hasNextElement()) 
	        {
	            // Matching is by prefix, so looking up "abc" also matches a record "abcd=x". The
	            // first match wins, and the trimmed text after its first '=' is returned.
	            b = new String(re.nextRecord());
	            if (b.startsWith(str)){
	            	re.destroy();
	            	rs.closeRecordStore();
	            	backdata = b;
	            	return backdata.substring( backdata.indexOf("=")+1,backdata.length() ).trim();
	            }
	        }
	        re.destroy();
			rs.closeRecordStore();
		}
		catch(Exception e){
			Debug.appenderror( "readconfig: " + e.toString() );
		}
		return "";
	}
	
	public static final void changeconfig(String prefix,String changedata){
		try{
			RecordStore rs = RecordStore.openRecordStore("CFG",true);
			boolean found = false;
			RecordEnumeration re = rs.enumerateRecords(null,null,false);

	        String b;
	        while (re.hasNextElement()) {
	        	int id = re.nextRecordId();
	            b = new String(rs.getRecord(id));
	            
	            // Every record with this prefix is overwritten with "prefix=changedata". A new
	            // record is added only when none matched.
	            if (b.startsWith(prefix)){
	            	found = true;
	            	byte[] rmsline = new StringBuffer().append(prefix).append("=").append(changedata).toString().getBytes();
	            	rs.setRecord(id,rmsline,0,rmsline.length);
	            }
	        }
	        re.destroy();
	        if(!found){
	        	byte[] rmsline = new StringBuffer().append(prefix).append("=").append(changedata).toString().getBytes();
	        	rs.addRecord(rmsline,0,rmsline.length);
	        }
	        rs.closeRecordStore();
		}
		catch(RecordStoreFullException e){
			Debug.appenderror( "storefull: "+ e.toString() );
		}
		catch(Exception e){
			Debug.appenderror( "changeconfig: " + e.toString() );
		}
	}
	
	public static final void deleteAll( boolean withconfig ){

		String[] liste = RecordStore.listRecordStores();
	 	for ( int zaehler = 0; zaehler < liste.length; zaehler++){
		    try{
	            // "CFG" is deleted only when withconfig is true. A failure on one store is printed
	            // and the loop goes on with the next.
	            if( withconfig || ( ! liste[zaehler].equals("CFG") ) ){
				    RecordStore.deleteRecordStore(liste[zaehler]);
	            }
		    }
		    catch(RecordStoreException e){
		        e.printStackTrace();
		    }
	 	}
	}
}
