/*
 * Shows option strings as a retained overlay and reports the chosen one to an OptionListener. The
 * constructor measures the widest string in the bold font and passes that width to the
 * GradientElement container and to every OptionElement. sendEvent closes the view and hands the
 * text of the focused row back to the listener.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.OptionElement;
import at.meldalin.youjat.elements.TransparentList;
import at.meldalin.youjat.view.YouJatView;

public class Options extends YouJatView {

	private TransparentList optionList = new TransparentList(4, 0, 0, 0, 3, false, this);
	private ListElement optionElements;
	private CommandBar commandBar2 = new CommandBar(this);
	private Options.OptionListener listener;
	
	
	public Options(String[] options, Options.OptionListener ol){
		
		this.listener = ol;
		
		list.addElement(new HeadPanel());
		list.addElement(optionList);
		//Create gradient list for options
		
		int maxwidth = 0;
		
		// An empty array leaves maxwidth at 0.
		for (int i = 0; i < options.length; i++){
			if (Theme.fontBold.stringWidth(options[i]) > maxwidth)
				maxwidth = Theme.fontBold.stringWidth(options[i]);
		}
		
		optionElements = new GradientElement(this, this, maxwidth);
		
		for (int i = 0; i < options.length; i++){
			optionElements.addElement(new OptionElement(options[i], maxwidth));
		}
		optionList.addElement(optionElements);
		
		list.addElement(new Spacer(2*Theme.spacer));
		//Create commandbar
		commandBar2.setMiddleText(L.CMD_SELECT);
		commandBar2.setRightText(L.CMD_CANCEL);
		list.addElement(commandBar2);
		
		setRetained(true);
	}
	
	public void setVisible(boolean flag){
	}
	
	public void sendEvent(int id){
			switch(id){
			case -6:
			case -5:
				// The view is removed before the listener runs, so any view the listener opens is
				// added after this one is gone.
				removeView();
				if (listener != null) //listener
					listener.optionPressed(((OptionElement)(optionElements.elementAt(optionElements.getFocusindex()))).getText());
				return;
				
			// Event -7 closes the overlay without calling the listener.
			case -7:
				removeView();
				return;			
		}
	}

	public interface OptionListener {
		public void optionPressed(String option);
	}
}
