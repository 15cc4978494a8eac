/*
 * Keeps the NACs in one static list loaded from RMS, updating the matching RMS records as entries
 * are added, updated or removed, and refreshes the MyNews and JatScreen views after changes. The
 * constructor must run before any static method, because nacList is created only by loadNACs. The
 * news list is filtered by showInNewslist and a jat's list by getShowInJatID. Class objects used
 * as the RMS key and for the view updates are loaded by name once and cached in static fields.
 */
package at.meldalin.youjat.session;

import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.NAC;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.view.JatViewManager;

import java.util.Enumeration;
import java.util.Vector;

public class NACManager {
	
	// Variables
	private static Vector nacList;

	// Cached classes for forName lookups
	private static Class nacClass;
	private static Class myNewsClass;
	private static Class jatScreenClass;

	/**
	 * Constructor: initiate the NAC's stored locally in RMS
	 */
	public NACManager(){
		loadNACs();
	}
	
	private static void loadNACs(){
		// Records are read under NAC's class name. Those whose end time lies before now are
		// deleted from RMS, and the others are inserted at the front, so the list holds them in
		// reverse of the order RMS returned.
		Vector tLAN=CommonRMS.getAllData((nacClass==null?(nacClass=loadClass("at.meldalin.youjat.model.NAC")):nacClass).getName());
		nacList=new Vector(tLAN.size());
		
		long now=System.currentTimeMillis();
		for(Enumeration e=tLAN.elements();e.hasMoreElements();){
			NAC n=(NAC)e.nextElement();
			// Delete expired NACs, keep the others
			if(n.getEndtime()<now) CommonRMS.deleteData(n);
			else nacList.insertElementAt(n, 0);
		}
	}
	
	public static final int getNewsListSize(){
		int i=0;
		for(Enumeration e=nacList.elements();e.hasMoreElements();){
			if(((NAC)e.nextElement()).showInNewslist()) i++;
		}
		return i;
	}
	
	public static final int getNewNewsListSize(){
		int i=0;
		NAC n;
		for(Enumeration e=nacList.elements();e.hasMoreElements();){
			n=(NAC)e.nextElement();
			// Status below 3 counts as new.
			if(n.showInNewslist() && n.getStatus()<3) i++;
		}
		return i;
	}
	
	public static final Vector getNewsList(){
		Vector retV=new Vector(nacList.size());
		for(Enumeration e=nacList.elements();e.hasMoreElements();){
			NAC na=(NAC)e.nextElement();
			if(na.showInNewslist()) retV.addElement(na);
		}
		return retV;
	}
	
	/**
	 * Command 1 adds an unknown NAC or merges the update into the existing one, command 2 removes
	 * it, and other commands are ignored. A new NAC is also attached to its jat when it is shown
	 * in one and the jat is known. The views are refreshed once after the whole batch.
	 */
	public static final void updateNACs(NAC[] an){
		NAC currentN;
		NAC tempN;
		for(int i=0;i<an.length;i++){
			tempN=an[i];
			if(tempN.getCommand()==1){
				if((currentN=getNACbyID(tempN.getID()))==null){
					currentN=tempN;
					// Add to nacList
					nacList.insertElementAt(currentN, 0);
					// If to show in Jat
					Jat j;
					if(currentN.isShownInJat()&&(j=SessionManager.getJatByID(currentN.getShowInJatID()))!=null) j.addNewNAC(currentN);
					JatViewManager.homeView.updateView();
					CommonRMS.setData(an[i]);
				}
				else{
					currentN.updateNAC(tempN);
					CommonRMS.setData(currentN);
				}
			}
			else if(tempN.getCommand()==2) removeNACByID(tempN.getID());
		}
		YouJat.viewManager.updateViews((myNewsClass==null?(myNewsClass=loadClass("at.meldalin.youjat.views.MyNews")):myNewsClass));
		YouJat.viewManager.updateViews((jatScreenClass==null?(jatScreenClass=loadClass("at.meldalin.youjat.views.JatScreen")):jatScreenClass));
	}
	
	private static final void removeNACByID(int ID){
		NAC n=getNACbyID(ID);
		if(n!=null){
			nacList.removeElement(n);
			CommonRMS.deleteData(n);
			YouJat.viewManager.updateViews((myNewsClass==null?(myNewsClass=loadClass("at.meldalin.youjat.views.MyNews")):myNewsClass));
			YouJat.viewManager.removeNACView(n.getID());
			YouJat.viewManager.updateViews((jatScreenClass==null?(jatScreenClass=loadClass("at.meldalin.youjat.views.JatScreen")):jatScreenClass));
		}
	}
	
	/**
	 * Search all over NACs of all Jats - not only the ones saved in jatList
	 * @param ID
	 * @return null, if not found
	 */
	public static final NAC getNACbyID(int ID){
		for(Enumeration e=nacList.elements();e.hasMoreElements();){
			NAC n=(NAC)e.nextElement();
			if(n.getID()==ID) return n;
		}
		return null;
	}
	
	public static final Vector getNACsforJat(int jatID){
		Vector retV=new Vector(nacList.size());
		for(Enumeration e=nacList.elements();e.hasMoreElements();){
			NAC na=(NAC)e.nextElement();
			if(na.getShowInJatID()==jatID) retV.addElement(na);
		}
		return retV;
	}
	
	public static final void deleteNACs(){
		// from the end: each removal shifts the later elements
		for(int i=nacList.size()-1;i>=0;i--){
			NAC na=(NAC)nacList.elementAt(i);
			removeNACByID(na.getID());
		}
	}
	
	/**
	 * Rethrows as NoClassDefFoundError, an Error, so callers need no checked exception handling.
	 */
	private static Class loadClass(String className){
	    try {
	         return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	         throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
