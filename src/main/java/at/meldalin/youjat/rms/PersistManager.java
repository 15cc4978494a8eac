/*
 * Stores byte arrays under int keys in one record store, "YouJatPersist". Each record begins with
 * its key as 4 big-endian bytes. The static block rebuilds the key-to-record-ID index from those
 * prefixes when the class loads. saveData and loadData are synchronized and use that index to
 * overwrite, add or read records.
 */
package at.meldalin.youjat.rms;

import at.meldalin.youjat.core.YouJat;

import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

public class PersistManager{
	
	private static RecordStore recordStore;
	/**
	 * Maps an Integer key to an Integer record ID. If two records carry the same key, the one
	 * enumerated last wins.
	 */
	private static Hashtable recordIndex = new Hashtable();	
	
	public static final String RECORD_STORE_NAME = "YouJatPersist";
	
	static{
		try{
			recordStore = RecordStore.openRecordStore(RECORD_STORE_NAME,true);
			RecordEnumeration re = recordStore.enumerateRecords( null , null , false);
			while(re.hasNextElement()){
				int rch = re.nextRecordId();
				final byte[] data =  recordStore.getRecord(rch);
					
				// the first 4 bytes of each record hold the key
				final int id = ((data[0] + (data[0] < 0 ? 256 : 0)) << 24)
				+ ((data[1] + (data[1] < 0 ? 256 : 0)) << 16)
				+ ((data[2] + (data[2] < 0 ? 256 : 0)) << 8)
				+ (data[3] + (data[3] < 0 ? 256 : 0));
					
				// Adding 256 to negative bytes makes them unsigned. For example, the bytes 0, 0,
				// 1, 44 give (1<<8)+44 = 300.
				recordIndex.put(new Integer(id),new Integer(rch));
			}
		}
		catch(RecordStoreException e){
			// nothing to do
		}
	}
	
	/**
	 * Saves data under a key
	 * @param key
	 * @param data
	 * @return 0 on success, -1 on error
	 */
	public static final synchronized  int saveData(int key,byte[] data)
	{
		int result = 0;
		try 
		{
			Integer storageKey = (Integer)recordIndex.get(new Integer(key));
			
			byte[] dataToStore = new byte[data.length+4];
			
			// The key is written big-endian into the first 4 bytes, matching the decoding in the
			// static block.
			dataToStore[0] = (byte)(key >> 24);
			dataToStore[1] = (byte)(key >>> 16);
			dataToStore[2] = (byte)(key >>> 8);
			dataToStore[3] = (byte)key;
			
			System.arraycopy(data,0,dataToStore,4,data.length);
			
			if(storageKey != null)
			{
				recordStore.setRecord(storageKey.intValue(),dataToStore,0,dataToStore.length);
			}
			else
			{
				int recordId = recordStore.addRecord(dataToStore,0,dataToStore.length);
				recordIndex.put(new Integer(key),new Integer(recordId));
			}
			
		} 
		catch (RecordStoreFullException e) 
		{
			result = -1;
			try 
			{
				//record store is full -- this is a real dilemma....
				
				recordStore.closeRecordStore();
				// On a full store, the whole store and the index are dropped and an empty store is
				// reopened. Every saved key is lost, and -1 is still returned for this save.
				RecordStore.deleteRecordStore(RECORD_STORE_NAME);
				recordIndex.clear();
				recordStore = RecordStore.openRecordStore(RECORD_STORE_NAME,true);
				YouJat.netHandler.sendMessage(10,"RMS full: " + e.getMessage(),10,10);
			} 
			catch (RecordStoreException e1) 
			{
				YouJat.netHandler.sendMessage(10,"can not delete rms: " + e1.getMessage(),10,10);
			}
		} 
		catch (RecordStoreException e) 
		{
			result = -1;
			YouJat.netHandler.sendMessage(10,"rms error: " + e.getMessage(),10,10);
		}
		return result;
	}
	
	
	/**
	 * retrieves data from rms
	 * @param key
	 * @return data stored for the key. if null no data at all found
	 */
	public static final synchronized byte[] loadData(int key)
	{
		try
		{
			Integer recordId = (Integer)recordIndex.get(new Integer(key));
			if(recordId == null) return null;
			
			byte[] rawData = recordStore.getRecord(recordId.intValue());
			// This strips the 4-byte key prefix that saveData added.
			byte[] data = new byte[rawData.length - 4];
			
			System.arraycopy(rawData,4,data,0,data.length);
			
			return data;
		}
		catch (RecordStoreException e)
		{
			
		}
		return null;
	}	
}
