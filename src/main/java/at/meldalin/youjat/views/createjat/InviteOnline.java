/*
 * Shows a list of online jatters as option buttons so the user can tick some, then either creates
 * a new jat with them or changes the members of an existing jat. requestOnlineJatter shows a
 * loading popup and starts an OnlineJatterLoader given this view. populateJatters fills
 * contactList and, in the same order, jatterIds, resets selectedIds and then displays the view.
 * sendEvent handles the command keys: -5 toggles the focused entry, -6 sends the request and -7
 * closes the view. Once the request's data status arrives, dataStatus closes both the popup and
 * the view.
 */
package at.meldalin.youjat.views.createjat;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.ABCList;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.OptionButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.ResponseJatter;
import at.meldalin.youjat.net.requests.ChangeJatter2JatRequest;
import at.meldalin.youjat.net.requests.CreateJatRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.LoadingPopup;
import at.meldalin.youjat.views.LoadingPopup.LoadingListener;
import at.meldalin.youjat.views.Popup;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;
import java.util.Vector;

public class InviteOnline extends YouJatView implements  SyncDataStatus, LoadingListener {

	/**
	 * Each call that shows a loading popup replaces this reference, so cancelLoading and
	 * dataStatus close only the most recent popup.
	 */
	private LoadingPopup loadingPopup;
	private ABCList contactList=new ABCList(4,0,0,0,2,false,true,-1,this);
	private boolean modifyExisting;
	private int jatId;
	/**
	 * Holds Integer IDs parallel to contactList, so index i here belongs to the button at focus
	 * index i.
	 */
	private Vector jatterIds;
	/**
	 * Holds the IDs of the ticked jatters, and stays null until a non-empty list has been
	 * populated.
	 */
	private Vector selectedIds;
	
	
	public InviteOnline(boolean modifyExisting, int jatId) {
		this.modifyExisting=modifyExisting;
		this.jatId=jatId;
		
		
	
		BackGroundList innerList=new BackGroundList(this);
		list.addElement(innerList);
		innerList.addElement(new HeadPanel());
		innerList.addElement(new Spacer(3));
		StringElement tmpStringElement= new StringElement();
		tmpStringElement.setFont(GUIManager.boldmedium);
		tmpStringElement.setText(L.INVITE_ONLINETITLE);
		innerList.addElement(tmpStringElement);
		innerList.addElement(new Spacer(4));
		
		innerList.addElement(contactList);
		innerList.addElement(new Spacer(22));
		
		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
		
	}
	
	
	public void setVisible(boolean v) {
	
	}
	
	public void sendEvent(int eventType) {
		switch (eventType) {
		case -7:
			YouJat.viewManager.removeViewWithAnimation(this,new ViewSlide(false,false),new ViewSlide(false,true));
			break;
		case -6:
			// When nothing was loaded, selectedIds is null, so the invite key does nothing at all
			// instead of showing the no-selection popup.
			if (selectedIds!=null) {
				if (selectedIds.size()>0) {
					YouJat.viewManager.addView(loadingPopup =new LoadingPopup(L.INF_CHECK_INV,this));
					// The same selection is sent either as a change to jat jatId or as a new jat.
					if (modifyExisting) {
						ApplicationService.sendControlledRequests(new ChangeJatter2JatRequest(3,jatId,selectedIds,null,false,this));
					} else {
						ApplicationService.sendControlledRequests(new CreateJatRequest(selectedIds,null,3));
					}
				} else {
					YouJat.viewManager.addView(new Popup(L.POP_NOSELECT_CONTACT,Theme.fehler_w,null,null,L.CMD_OK,0,null));
				}
			}
			break;
		case -5:
			
			if (YouJat.guiManager.getFocusElement() instanceof OptionButton) {
				OptionButton focusedButton = (OptionButton) YouJat.guiManager.getFocusElement();
				// This relies on contactList holding only the option buttons, in the same order in
				// which jatterIds was built.
				Integer tmpJatterId=(Integer) jatterIds.elementAt(contactList.getFocusindex());
				// An unmarked button adds its ID and a marked one removes it, so the Vector gets
				// no duplicates from repeated toggling.
				if (!focusedButton.isMarked())
					selectedIds.addElement(tmpJatterId);
				else
					selectedIds.removeElement(tmpJatterId);
			}
			break;
		}
		
	}

	
	public final void requestOnlineJatter() {

		YouJat.viewManager.addViewWithAnimation(
				loadingPopup=new LoadingPopup(L.INVITE_ONLINELOADING,null,this,true),
				new ViewSlide(true,true),new ViewSlide(true,false));
				OnlineJatterLoader cl= new OnlineJatterLoader(this);
				cl.start();
	}
	
	
	public void cancelLoading() {
		
		loadingPopup.removeView();
		// Both pending request types are dropped so that a late reply does not act on a view that
		// has already been removed.
		YouJat.netHandler.cancelRequestByType(1028);
		YouJat.netHandler.cancelRequestByType(1031);
		removeView();
	}

	/**
	 * The type is ignored, and any status closes the popup and this view.
	 */
	public void dataStatus(int type) {
		loadingPopup.removeView();
		removeView(); 
	}
	
	public void setLoadingpopup(LoadingPopup lp){
		loadingPopup=lp;
	}
	

	
	static void populateJatters(InviteOnline instance,Vector jatters) {
		
		// Clearing first lets a repeated load replace the earlier entries.
		instance.contactList.removeAllElements();

		
		if (jatters==null || jatters.size()==0) {
			StringElement tmpStringElement= new StringElement();
			tmpStringElement.setFont(GUIManager.boldmedium);
			tmpStringElement.setText(L.INVITE_SEARCHNOJATTER);
			instance.contactList.addElement(tmpStringElement);
		} else {
			Enumeration e = jatters.elements();
			// Both vectors are rebuilt here, so a new load discards the earlier selection.
			instance.jatterIds=new Vector(jatters.size());
			instance.selectedIds=new Vector(5,3);
			while (e.hasMoreElements()) {
				ResponseJatter tmpJatter =(ResponseJatter) e.nextElement();
				
				instance.contactList.addElement(new OptionButton(tmpJatter.name));
				instance.jatterIds.addElement(new Integer(tmpJatter.ID));
			}
			// The invite and select commands are set only when there are jatters to choose from.
			instance.commandBar.setLeftText(L.CMD_INVITE);
			instance.commandBar.setMiddleText(L.CMD_SELECT);
		}
		// The view is shown only after its list has been filled.
		YouJat.viewManager.addViewWithAnimation(instance,new ViewSlide(true,true),new ViewSlide(true,false),true);
		
	}
	
	

}
