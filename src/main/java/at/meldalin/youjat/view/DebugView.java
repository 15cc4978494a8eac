/*
 * Shows the stored error text and debug text as two small-font lines under a head panel, with only
 * a cancel command. Debug collection is switched off when the view is built and switched back on
 * only by cancel.
 */
package at.meldalin.youjat.view;

import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.StringElement;

public class DebugView extends YouJatView
{
    public DebugView()
    {
        Debug.allowdebug = false;
        //define bgrList for the entire screen
        BackGroundList bgrList = new BackGroundList(this);
        list.addElement(bgrList);

        HeadPanel hp = new HeadPanel();
        bgrList.addElement(hp);

        StringElement fehler = new StringElement();
        bgrList.addElement(fehler);
        fehler.setFont(GUIManager.plainsmall);
        fehler.setText(Debug.geterror());

        StringElement debugg = new StringElement();
        bgrList.addElement(debugg);
        debugg.setFont(GUIManager.plainsmall);
        debugg.setText(Debug.getdebug());
        
        commandBar = new CommandBar(this);
        commandBar.setRightText(L.CMD_CANCEL);
        setCommandBar(commandBar);
    }

    public void setVisible(boolean visible){}

    public void sendEvent(int ID)
    {
        switch(ID)
        {
            case -7: //cancel
            {
                // Cancel closes the view first, then clears the stored strings so the next opening
                // starts empty, and only then lets debug text be collected again.
                removeView();
                Debug.resetStrings();
                Debug.allowdebug = true;
            }
        }
    }
}
