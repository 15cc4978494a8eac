/*
 * Holds one server update: receiveUpdate parses it from a MessageIO into fields, and processUpdate
 * later applies those fields to the session. receiveUpdate must run first. It reads the update
 * time, four counts, the deleted ids and then the payload lists, and fills only the lists whose
 * count is positive. processUpdate hands each filled list on in the fixed order jatters, jats,
 * messages, nacs.
 */
package at.meldalin.youjat.net.requests.common;

import at.meldalin.framework.debug.Debug;
import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.JatMessage;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.model.NAC;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.NACManager;
import at.meldalin.youjat.session.SessionManager;

import java.io.IOException;
import java.util.Vector;

public class UpdateInfo{

	private Vector jats;
	private Jatter[] jatters;
	private JatMessage[] messages;
	private NAC[] nacs;
	
	// order is of importance
	// 1. jatters
	// 2. jats
	// 3. messages
	// 4. nacs
	
	private int[] deletedIds;
	/**
	 * Kept next to deletedIds because processUpdate branches on it: zero sends an empty array, a
	 * positive count sends deletedIds.
	 */
	private int deletedCount;
	
	/**
	 * <pre>
	 * from messageio
	 * first 8 bytes update time
	 * then 4 bytes each for the number of jats, jatters, messages and nacs
	 * 
	 * then the number of deleted ids (4 bytes) followed by the ids,
	 * which need to be checked for existance
	 * 
	 * after that the lists of updates
	 * </pre>
	 * @param mio
	 */
	public final void receiveUpdate(MessageIO mio) {
		try
		{
			Jat jat;
			Jatter jatter;
			JatMessage m;
			NAC nac;
			
			// The 8-byte update time comes first in the stream and is stored on the client status
			// before anything else is read.
			SessionManager.clientstatus.setUpdatetime(mio.readLong());
			
			// The counts arrive as jats, jatters, messages, nacs, but the payload lists below are
			// read jatters first and then jats, matching the stream layout.
			int jatCount = mio.readInt();
			int jatterCount = mio.readInt();
			int messageCount = mio.readInt();
			int nacCount = mio.readInt();
			
			int deleted = mio.readInt();
			
			if(deleted > 0)
			{
				Vector ids = new Vector();
				for(int x=0; x < deleted; x++)
				{
					ids.addElement(new Integer(mio.readInt()));
				}
				int[] readIds = new int[ids.size()];
				for(int x=0; x < readIds.length; x++)
				{
					readIds[x] = ((Integer) ids.elementAt(x)).intValue();
				}
				deletedIds = readIds;
			}
			deletedCount = deleted;
			
			// A list is built only for a positive count, so a zero count leaves its field null and
			// processUpdate skips it.
			if(jatterCount > 0)
			{
				Vector list = new Vector();
				for(int x=0; x < jatterCount; x++)
				{
					jatter = new Jatter();
					jatter.getResponse(mio);
					list.addElement(jatter);
				}
				jatters = new Jatter[list.size()];
				list.copyInto(jatters);
			}
			if(jatCount > 0)
			{
				jats = new Vector();
				
				for(int x=0; x < jatCount; x++)
				{
					jat = new Jat();
					jat.getResponse(mio);
					// A jat is marked as a full jat unless its status for the signed-in user's ID
					// is invited.
					jat.setIsJat( ! jat.isStatusInvited( SessionManager.clientstatus.me.getID() ) );
					jats.addElement(jat);
				}
			}
			if(messageCount > 0)
			{
				Vector list = new Vector();
				for(int x=0; x < messageCount; x++)
				{
					m = new JatMessage();
					m.getResponse(mio);
					list.addElement(m);
				}
				messages = new JatMessage[list.size()];
				list.copyInto(messages);
			}
			if(nacCount > 0)
			{
				Vector list = new Vector();
				for(int x=0; x < nacCount; x++)
				{
					nac = new NAC();
					nac.getResponse(mio);
					list.addElement(nac);
				}
				nacs = new NAC[list.size()];
				list.copyInto(nacs);
			}
		}
		catch(Exception e)
		{
			Debug.appenderror(" rU " + e.toString() );
			// Other exceptions end parsing here and are logged and swallowed, which leaves any
			// fields already filled for processUpdate.
			if(e instanceof IOException)
			{
				// passed on to the caller unchecked
				throw rethrow(e);
			}
			e.printStackTrace();
		}
	}

	public final void processUpdate(){
		
		try
		{
			if(deletedCount == 0){
				SessionManager.checkListdeletion( new int[0] );
			}
			
			if(deletedCount > 0)
			{
				SessionManager.checkListdeletion(deletedIds);
			}
			
			if(jatters != null)
			{
				SessionManager.updateJatter(jatters);
			}
			
			if(jats != null)
			{
				SessionManager.updateJats( jats );
			}
			
			if(messages != null)
			{
				SessionManager.updateMessages( messages );
				// One acoustic notification is played per update that carried messages, however
				// many there were.
				ApplicationService.doAccusticNotification( L.INFOPOP_MSG ,false );
			}
			
			if(nacs != null)
				NACManager.updateNACs(nacs);
		}
		catch(Exception e)
		{
			Debug.appenderror(" pU " + e.toString() );
			e.printStackTrace();
		}
	}

	/**
	 * Throws the given Throwable undeclared through an unchecked cast to the type parameter. It
	 * never returns; the RuntimeException return type only lets callers write throw rethrow(e).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
