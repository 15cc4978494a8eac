/*
 * Static helpers shared by the client's views: building the member line of a jat, counting and
 * listing online jatters, importing phone contacts, sending SMS, gating network requests and
 * alerting the user. The jatter helpers resolve each JatterStatus entry through
 * SessionManager.getJatterbyID and skip entries that cannot be resolved. readContacts fills a
 * Vector owned by the caller, keeping it sorted by inserting at the index findSortedIndex returns,
 * and stops early once the public aborted flag is set. sendControlledRequests and
 * doAccusticNotification both read SessionManager.clientstatus.onlineState, and the notification
 * popup is kept in one shared field so that a newer message replaces the one still on top.
 */
package at.meldalin.youjat.service;

import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.netio.client.BasicRequest;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.model.JatterJatStatus;
import at.meldalin.youjat.model.JatterStatus;
import at.meldalin.youjat.model.PhoneContact;
import at.meldalin.youjat.model.ResponseJatter;
import at.meldalin.youjat.session.ClientStatus;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.views.Popup;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class ApplicationService {
	
	// Variables
	private static Popup newsPopup;
	
	// Attributes
	public static boolean aborted=false;

	/**
	 * Builds the owner first, then the active, offline and not-accepted members, each group in the
	 * order its vector collected them. Every entry but the last gets ", " appended so the
	 * nicknames read as one comma-separated line. On any exception the error is logged and
	 * whatever array was built so far is returned, the empty one if the failure came before
	 * allocation.
	 */
	public static final JatterJatStatus[] getJatterJatList(Jat j){
		JatterJatStatus[] ret=new JatterJatStatus[0];
		Vector active=new Vector();
		Vector offline=new Vector();
		Vector notaccept=new Vector();
		try{
			for(Enumeration e=j.getJatterStatus().elements();e.hasMoreElements();){
				JatterStatus js=(JatterStatus)e.nextElement();
				// Skip the owner and jatters with status 2
				if(js.jatterID!=j.getOwnerID() &&
				   js.jatterStatus!=2){
					Jatter jJ=SessionManager.getJatterbyID(js.jatterID);
					if(jJ!=null){
						// A member counts as offline only when its jatter state is 1 and its
						// status is 0. Status 1 goes to not accepted whatever the state.
						// Everything else, including state 0 with status 0, is active and shown in
						// its own colour, with the local user shown as L.ME.
						if(jJ.getState()==1 &&
						   js.jatterStatus==0){// offline
							offline.addElement(new JatterJatStatus(jJ.getNickname(),Configuration.config.jatterOffColor));
						}
						else if(js.jatterStatus==1){// invited -> not accepted
							notaccept.addElement(new JatterJatStatus(jJ.getNickname(),Configuration.config.notAccInvColor));
						}
						else active.addElement(new JatterJatStatus((jJ.getID()==SessionManager.clientstatus.me.getID())?L.ME:jJ.getNickname(),jJ.getColor()));
					}
				}
			}
			
			// One slot for the owner plus one per collected member; the owner is not in the three
			// vectors because the loop skipped its ID. Example: 2 active, 1 offline and 0 not
			// accepted give length 4.
			ret=new JatterJatStatus[1+active.size()+offline.size()+notaccept.size()];
			
			Jatter os=SessionManager.getJatterbyID(j.getOwnerID());
			if(os!=null){
				// The owner keeps its own colour only in state 0, otherwise it gets the offline
				// colour; an owner that cannot be resolved becomes a placeholder with colour 0.
				ret[0]=new JatterJatStatus((os.getID()==SessionManager.clientstatus.me.getID())?L.ME:os.getNickname(),
											  (os.getState()==0?os.getColor():Configuration.config.jatterOffColor));
			}
			else ret[0]=new JatterJatStatus("-Unknown-",0);
			
			int i=1;
			if(active.size()>0){
				for(Enumeration e=active.elements();e.hasMoreElements();) ret[i++]=(JatterJatStatus)e.nextElement();
			}
			if(offline.size()>0){
				for(Enumeration e=offline.elements();e.hasMoreElements();) ret[i++]=(JatterJatStatus)e.nextElement();
			}
			if(notaccept.size()>0){
				for(Enumeration e=notaccept.elements();e.hasMoreElements();) ret[i++]=(JatterJatStatus)e.nextElement();
			}
			
			// Example: owner "A" and active "B" and "C" end up as "A, ", "B, " and "C".
			for(i=0;i<ret.length-1;i++) ret[i].nickname+=", ";
			
		}
		catch(Exception e){Debug.appenderror("gJJL "+e.toString());}
		return ret;
	}
	
	/**
	 * Returns {online, counted}: counted are the resolvable jatters whose status is not 2, online
	 * are those among them with status 0 and state 0. The owner is not excluded here. Example:
	 * statuses 0, 0, 1, 2 with states 0, 1, 0, 0 give {1, 3}.
	 */
	public static final int[] getOnlineJatter(Hashtable jatterstatus){
		int[] ret={0,0};// ret[0]=onlinecounter - ret[1]=sizecounter
		try{
			for(Enumeration e=jatterstatus.elements();e.hasMoreElements();){
				JatterStatus f=(JatterStatus)e.nextElement();
				if(f.jatterStatus!=2){// not counted if status 2
					Jatter k=SessionManager.getJatterbyID(f.jatterID);
					if(k!=null){
						ret[1]++;// sizecounter
						if(f.jatterStatus==0 &&
						   k.getState()==0){
							ret[0]++;
						}
					}
				}
			}
		}
		catch(Exception e){Debug.appenderror("gOJ "+e.toString());}
		return ret;
	}
	
	/**
	 * Returns the other jatters of the user's jats who are online now, each once, as
	 * ResponseJatter(ID, nickname).
	 */
	public static final Vector getOnlineJatter(){
		Vector ret=new Vector();
		Hashtable seen=new Hashtable();
		// Seeding the own ID keeps the local user out. Hashtable.put returns null only on the
		// first insertion of a key, so a jatter sitting in several jats is added once.
		seen.put(new Integer(SessionManager.clientstatus.me.getID()),"");
		for(Enumeration j=SessionManager.getJatList(true).elements();j.hasMoreElements();){
			for(Enumeration e=((Jat)j.nextElement()).getJatterStatus().elements();e.hasMoreElements();){
				JatterStatus f=(JatterStatus)e.nextElement();
				Jatter k=SessionManager.getJatterbyID(f.jatterID);
				if(k!=null && k.getState()==Jatter.STATE_ONLINE && seen.put(new Integer(f.jatterID),"")==null)
					ret.addElement(new ResponseJatter(k.getID(),k.getNickname()));
			}
		}
		return ret;
	}

	/**
	 * Returns true only when a SecurityException reaches the outer catch; other failures are
	 * logged and give false. Each list is opened read-only, and a failing list or contact is
	 * logged and skipped without stopping the rest. Setting aborted stops the work between lists
	 * and between contacts.
	 */
	public static final boolean readContacts(Vector contacts){
		// Returns true only if access to the contacts was denied
		boolean retVal=false;
		try{
			String[] s=PIM.getInstance().listPIMLists(PIM.CONTACT_LIST);
			if(s.length!=0){
				for(int i=0;i<s.length && !aborted;i++){
					try{
						ContactList cl=(ContactList)PIM.getInstance().openPIMList(PIM.CONTACT_LIST,
																					 PIM.READ_ONLY,
																					 s[i]);
						for(Enumeration e=cl.items();e.hasMoreElements() && !aborted;){
							try{
								Contact lC=(Contact)e.nextElement();
								PhoneContact lpC=new PhoneContact();
								int count=0;
								// The name comes from FORMATTED_NAME when that field is supported
								// and has a value. Otherwise the non-empty NAME elements are
								// joined with ", ", where an existing "$" is replaced by the next
								// element instead of being joined.
								if(cl.isSupportedField(Contact.FORMATTED_NAME)) count=lC.countValues(Contact.FORMATTED_NAME);
								if(count>0) lpC.name=lC.getString(Contact.FORMATTED_NAME,0);
								else{
									String strsp[]=lC.getStringArray(Contact.NAME, 0);
									for(int ind=0;ind<strsp.length;ind++){
										if(strsp[ind]!=null && strsp[ind].length()>0){
											// Append a separator, if there's a first Entry already
											if(lpC.name!=null && lpC.name.length()>0 && !lpC.name.equals("$")){
												lpC.name=lpC.name+", ";
												lpC.name=lpC.name+strsp[ind];
											}
											else lpC.name=strsp[ind];
										}
									}
								}
								/*
								 * If no name is set yet
								 * Set first[0] second[1] name
								 */
								if((lpC.name==null || lpC.name.length()==0) && cl.isSupportedField(Contact.NAME)){
									// This fallback reads the first and last name elements, each
									// only if the list supports that array element, and a first
									// name of "$" is cleared.
									String[] nameArray=lC.getStringArray(Contact.NAME, 0);
									if(cl.isSupportedArrayElement(Contact.NAME, 0)){// first Name 
										lpC.name=nameArray[0];
										if(lpC.name.equals("$")) lpC.name="";
									}
									if(cl.isSupportedArrayElement(Contact.NAME, 1)){// last Name
										// If only First Name Set
										if(lpC.name==null || lpC.name.length()==0) lpC.name=nameArray[1];
										else lpC.name=lpC.name+", "+nameArray[1];
									}
								}
								
								/*
								 * Set Phone Numbers
								 */
								int number	=lC.countValues(Contact.TEL);
								// Only a contact with exactly one number gets a primary number
								// here. Contacts without a number or without a name are dropped.
								if(number>0){
									for(int u=0;u<number;u++)lpC.MSISDNs.addElement(lC.getString(Contact.TEL,u));
									// If Contact has only one number - this number is set as primary number
									if(lpC.MSISDNs.size()==1) lpC.primaryMSISDN=(String)lpC.MSISDNs.firstElement();
								}
								
								// If Contact has MSISDN - add to contactlist
								if(lpC.MSISDNs.size()>0 && lpC.name!=null && lpC.name.length()>0)
									contacts.insertElementAt(lpC,ApplicationService.findSortedIndex(contacts,lpC.name));
	
							}
							catch(Exception kkk){Debug.appenderror(" rC1 "+kkk.toString());}
						}
					}
					catch(Exception k){Debug.appenderror(" rC2 "+k.toString());}
				}
			}
			
			// Contacts could be read - access was not denied
			if(contacts.size()>0)	retVal=false;
		}
		catch (SecurityException d){
			// Denied access to the PIM is reported to the caller through the true result.
			Debug.appenderror(" rC3 "+d.toString());
			retVal=true;	
		}
		catch (Exception th){
			Debug.appenderror(" rC4 "+th.toString());
			th.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * Both names are lowercased, trimmed and have ö, ä and ü folded to o, a and u before
	 * comparing. The result is the index of the first existing name that is not smaller, or the
	 * size to append. Example: with "anna" and "Bernd" stored, "ölaf" becomes "olaf" and gets
	 * index 2, while "bernd" gets index 1, so equal names go before the existing ones.
	 */
	private static final int findSortedIndex(Vector c,String nameToAdd){
		int ret=-1,counter=0;
		nameToAdd=nameToAdd.toLowerCase();
		nameToAdd=nameToAdd.trim();
		nameToAdd=nameToAdd.replace('ö','o');
		nameToAdd=nameToAdd.replace('ä','a');
		nameToAdd=nameToAdd.replace('ü','u');
		for(Enumeration e=c.elements();e.hasMoreElements();counter++){
			PhoneContact a=(PhoneContact)e.nextElement();
			String cN=a.name;
			cN=cN.toLowerCase();
			cN=cN.trim();
			cN=cN.replace('ö','o');
			cN=cN.replace('ä','a');
			cN=cN.replace('ü','u');
			if(nameToAdd.compareTo(cN)<=0){
				ret=counter;
				break;
			}
		}
		if(ret==-1) ret=c.size();
		return ret;
	}

	public static final boolean sendSMS(String recipient,String message){
		MessageConnection messageConn=null;
		boolean ret=true;
		try{
			messageConn = (MessageConnection)Connector.open("sms://"+recipient);
			TextMessage txtmessage = (TextMessage)messageConn.newMessage(MessageConnection.TEXT_MESSAGE);
			txtmessage.setPayloadText(message);
			messageConn.send(txtmessage);
		}
		catch(Exception e){
			Debug.appenderror(" sendSMS "+recipient+" "+e.toString());
			ret=false;
		}
		finally{
			try{
				if (messageConn != null) messageConn.close();
			}catch(IOException ioe){Debug.appenderror(" sendSMS2 "+ioe.toString());}
		}
		// Returns false if something went wrong
		return ret;
	}
	
	/**
	 * When offline the request is neither sent nor kept; unless the app is still starting up, the
	 * home view is shown, and a no-connection popup is added in either case.
	 */
	public static final void sendControlledRequests(BasicRequest req){
		// If Network is not available
		if(SessionManager.clientstatus.onlineState==ClientStatus.CLIENT_OFFLINE){
			if(!YouJat.viewManager.isInStartup()) YouJat.viewManager.showHomeView();
			YouJat.viewManager.addView(new Popup(L.POP_NOCONNECTION,Theme.fehler_w,null,null,L.CMD_OK,0,null));
		}
		else{
			YouJat.netHandler.sendRequest(req);
			SessionManager.networkchecker.doNetworkAction();
		}
	}
	
	/**
	 * Does nothing while synchronising. After more than 60 s without a key press it vibrates for
	 * 800 ms, shows msg if given, and plays a tone (note 90, 500 ms, volume 50) when acoustic
	 * notification is configured. While the user is active, only the popup is shown, and only when
	 * showInLastDialog is set.
	 */
	public static final void doAccusticNotification(String msg,boolean showInLastDialog){
		if(SessionManager.clientstatus.onlineState!=ClientStatus.CLIENT_SYNCHRONISING){
			// If last Key-Press is longer than 1 minute ago
			if(System.currentTimeMillis()-GUIManager.getInstance().lastKeyPress>60000L){
				GUIManager.getInstance().vibrate(800);
				if(msg!=null){
					// Removing the previous news popup when it is the top view keeps at most one
					// of them stacked on top; an older one below another view stays.
					if(YouJat.viewManager.getLastView().equals(newsPopup)) newsPopup.removeView();
					newsPopup=new Popup(msg, Theme.news_w,null,null, L.CMD_OK,0,null);
					YouJat.viewManager.addView(newsPopup);
				}
				if(Configuration.config.accNotification){
					try{
						Manager.playTone(90,
											500,// duration
											50);
					}
					catch(MediaException e){
						e.printStackTrace();
					}
				}
			}
			// If to show in last dialog is active show it
			else if(showInLastDialog && msg!=null){
				if(YouJat.viewManager.getLastView().equals(newsPopup)) newsPopup.removeView();
				newsPopup=new Popup(msg, Theme.news_w,null,null, L.CMD_OK,0,null);
				YouJat.viewManager.addView(newsPopup);
			}
		}
	}

}
