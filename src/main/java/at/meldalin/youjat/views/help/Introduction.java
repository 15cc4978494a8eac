/*
 * Builds a help screen with a header, a bold title and the introduction text wrapped into lines
 * inside one panel, with a cancel command on the right. The constructor assembles the whole
 * element tree once, and sendEvent reacts only to status -7, removing the view with slide
 * animations.
 */
package at.meldalin.youjat.views.help;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.ListEnding;
import at.meldalin.youjat.elements.NGTextLine;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;
import java.util.Vector;

public class Introduction extends YouJatView{

	public Introduction(){

		BackGroundList mainList = new BackGroundList(this);
		list.addElement(mainList);

		mainList.addElement(new HeadPanel());

		ListElement contentPanel = new ListElement(4, 0,0,0,2,false,false,0,this);

		StringElement tmpString = new StringElement();
		tmpString.setFont(GUIManager.boldlarge);
		tmpString.setText("  "+L.MENU_INTRO);
		contentPanel.addElement(tmpString);
		contentPanel.addElement(new Spacer(5));

		// Integer division runs before the multiply, so a width of 240 gives 2*5 = 10 rather than
		// 12.
		int border = (GUIManager.getInstance().displayWidth/100)*5;

		// The wrap width drops three theme spacers and the border on both sides, so at width 240
		// the lines get 220 minus three spacers.
		Vector help = TextFormater.getLines(L.INTRO_TEXT,GUIManager.plainsmall,GUIManager.getInstance().displayWidth - Theme.spacer*3 - 2*border);

		contentPanel.addElement(new ListEnding(this,true));

		for (Enumeration e = help.elements(); e.hasMoreElements();) {


			NGTextLine textLine = new NGTextLine(this,(String)(e.nextElement()),Theme.buttonBorderColorUnfocused, false);
			contentPanel.addElement(textLine);
		}

		contentPanel.addElement(new ListEnding(this,false));
		contentPanel.addElement(new Spacer(5,true));

		contentPanel.setScrollPage(true);
		mainList.addElement(contentPanel);

		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
	}

	public void setVisible(boolean visible){
	}

	public void sendEvent(int status){

		switch(status){
		case -7:
			YouJat.viewManager.removeViewWithAnimation(this, new ViewSlide(false,false), new ViewSlide(false,true));
			break;

		// These codes return without action, as every other unmatched status does.
		case -6:
		case 8:

			return;
		}
	}
}
