/*
 * Shows the session's jats from getJatList(true) as a focusable list of buttons whose icons depend
 * on jat status, with a header showing the count. Left and middle commands both open a JatScreen
 * for the focused button, and back slides to home. rebuildList keeps focus on the same jat id when
 * it survives a rebuild, and refreshList updates titles and icons in place while row ids still
 * line up. updateView, setVisible and event 1000 all refresh the context menu for the focused row.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Library.DateLibrary;
import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.ABCList;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.Button;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.ContextMenu;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;

public class MyJats extends YouJatView implements Constants {

    private ListElement jatList = null;
    /**
     * Context panel for the focused jat; it is inserted into the background list after the spacers
     * are built so it sits at a fixed position.
     */
    private ContextMenu contextMenu = new ContextMenu(Theme.jat_s);
    private Button selectedButton;
    private StringElement headerText;

    public MyJats() {
        BackGroundList backgroundList = new BackGroundList(this);
        list.addElement(backgroundList);
        backgroundList.addElement(new HeadPanel());
        headerText = new StringElement();
        backgroundList.addElement(headerText);
        headerText.setFont(GUIManager.boldlarge);
        headerText.setText(L.MENU_JATS + " (" + SessionManager.getJatListSize(true) + ")");
        if (Theme.highDisplay) {        	
            backgroundList.addElement(new Spacer(10));
        } else {        	
        	backgroundList.addElement(new Spacer(4));
        }
        
        jatList = new ABCList(this);
        backgroundList.addElement(jatList);
        // Bottom padding here is the arrow image height plus three spacers, one fewer than in the
        // invitations view.
        backgroundList.addElement(new Spacer(Theme.pfeilu_orange.getHeight() + Theme.spacer * 3));
        backgroundList.addElement(new Spacer(Theme.spacer << 1));
        rebuildList();
        commandBar = new CommandBar(this);
        commandBar.setLeftText(L.CMD_ENTER);
        commandBar.setRightText(L.CMD_BACK);
        setCommandBar(commandBar);
        // Index 5 follows HeadPanel, header, spacer, list and the first bottom spacer, placing the
        // context menu before the final spacer.
        backgroundList.insertElementAt(contextMenu, 5);
        if (!Configuration.config.lowmemory) setRetained(true);
    }

    /**
     * Besides starting the animation, showing the view recomputes the context info, because the
     * focused jat may have changed while the view was hidden.
     */
    public void setVisible(boolean visible) {
        if (visible) {
        	contextMenu.startAnimation();
			updateContextInfo();
		} else {
			contextMenu.stopAnimation();
		}
    }

    public void sendEvent(int id) {
        switch (id) {
            case -6: // left command
            case -5: // middle command
                // Only a focused Button opens a jat; if focus sits on any other element, both
                // commands do nothing.
                if (YouJat.guiManager.getFocusElement() instanceof Button) {
                    selectedButton = (Button) YouJat.guiManager.getFocusElement();
                    JatScreen jatScreen = new JatScreen(SessionManager.getJatByID(selectedButton.getId()));
                	YouJat.viewManager.addView(jatScreen);
                	// The slide-in animation is skipped in low-memory mode, so the screen appears
                	// without a transition.
                	if (!Configuration.config.lowmemory) {
                		jatScreen.addAnimation(new ViewSlide(true, true));
                	}
                }
                break;
            case -7: // back
                addshowHomeAnimation(new ViewSlide(false, false));
                break;
            case 1000: // refresh context information
            	updateContextInfo();
            	break;
        }
    }

	private final void updateContextInfo() {
		// Looks up the jat behind the focused row; null from either lookup leaves the context menu
		// unchanged.
		selectedButton = (Button) jatList.elementAt(jatList.getFocusindex());
		if (selectedButton != null) {
		    Jat currentJat = SessionManager.getJatByID(selectedButton.getId());
		    if (currentJat != null) {
			    // Jats of any type other than 0 get no participant list (null); type 0 shows the
			    // jatter list together with the motto and last-activity age.
			    if (currentJat.getType() != 0) {
			        contextMenu.setContextInformation(null, currentJat.getMotto(), L.last_activity + DateLibrary.formatedAge(currentJat.getLastActivity(), true));
			    } else {
			        contextMenu.setContextInformation(ApplicationService.getJatterJatList(currentJat), currentJat.getMotto(), L.last_activity + DateLibrary.formatedAge(currentJat.getLastActivity(), true));
			    }
		    }
		}
	}
    
    /**
     * Rebuilds the list in session order while keeping the selection: it records the focused
     * button's id, then refocuses the new button with the same id. For example, focus on id 12 and
     * new ids [5, 12, 20] focus the second row; if 12 is gone, focus goes to the first row.
     */
    private final void rebuildList() {
    	boolean reselect = false;
        Enumeration elem = SessionManager.getJatList(true).elements();
        Jat currentJat;
        // -1 means nothing was focused before the rebuild.
        int currentSelection = -1;
        Button listElement = (Button)jatList.elementAt(jatList.getFocusindex());
        if (listElement != null) {
        	currentSelection = listElement.getId();        	
        }
        // Clearing happens after the focused id is read, because afterwards the old button is
        // gone.
        jatList.removeAllElements();
        Button jatButton = null;
        while (elem.hasMoreElements()) {
            currentJat = (Jat) elem.nextElement();
            switch (currentJat.getJatStatus()) {
                case 0:
                    jatButton = new Button(Theme.user_w_rand, Theme.user_s_rand, null, currentJat.getTitle(), null, true, currentJat.getID());
                    break;
                case 1:
                    jatButton = new Button(Theme.user_w, Theme.user_s, null, currentJat.getTitle(), null, true, currentJat.getID());
                    break;
                case 2:
                    jatButton = new Button(Theme.jat_w_rand, Theme.jat_s_rand, null, currentJat.getTitle(), null, true, currentJat.getID());
                    break;
                case 3:
                    jatButton = new Button(Theme.jat_w, Theme.jat_s, null, currentJat.getTitle(), null, true, currentJat.getID());
                    break;
            }
            jatButton.setSharpEdges(true);
            jatList.addElement(jatButton);
            if (jatButton.getId() == currentSelection) {
            	reselect = true;
            	listElement = jatButton;
            }
        }
        if (!reselect) {
        	jatList.setFocusToFirstElement();
        } else {        	
        	listElement.setFocus();
        }
    }

	/**
	 * Updates rows in place only when the row count equals the session count and ids match
	 * position by position; a size change or any id mismatch, such as rows [3, 8] against jats [3,
	 * 5], falls back to rebuildList.
	 */
	private final void refreshList() {
		boolean rebuild = false;
		if (jatList.size() == SessionManager.getJatListSize(true)) {
		    Enumeration list = SessionManager.getJatList(true).elements();
		    Jat currentJat;
		    Button listElement;
		    int count = 0;
		    
		    while (list.hasMoreElements()) {
		        currentJat = (Jat) list.nextElement();
		        listElement = (Button) jatList.elementAt(count);
		        if (currentJat.getID() != listElement.getId()) {
		            rebuild = true;
		            break;
		        }
		        listElement.setButtonText(currentJat.getTitle());
		        switch (currentJat.getJatStatus()) {
		            case 0:
		                listElement.setIcons(Theme.user_w_rand, Theme.user_s_rand, null);
		                break;
		            case 1:
		                listElement.setIcons(Theme.user_w, Theme.user_s, null);
		                break;
		            case 2:
		                listElement.setIcons(Theme.jat_w_rand, Theme.jat_s_rand, null);
		                break;
		            case 3:
		                listElement.setIcons(Theme.jat_w, Theme.jat_s, null);
		                break;
		        }
		        count++;
		    }
		} else {
		    rebuild = true;
		}

		if (rebuild) rebuildList();
	}
	
    /**
     * Goes home when no jats remain; otherwise updates the header count, the rows and the context
     * menu, in that order, so the context lookup sees the current rows.
     */
    public final void updateView() {
    	if (SessionManager.getJatListSize(true) == 0) {
    		YouJat.viewManager.showHomeView();
    	} else {
    		 headerText.setText(L.MENU_JATS + " (" + SessionManager.getJatListSize(true) + ")");
    		 refreshList();
    		 updateContextInfo();
    	}
    }
}
