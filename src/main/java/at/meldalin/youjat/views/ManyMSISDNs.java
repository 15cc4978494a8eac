/*
 * Lets the user pick one entry from a list of number strings and reports the choice or a cancel to
 * a listener, tagged with the index given at construction so the listener can match the answer to
 * its request. Each string becomes an OptionButton in an ABCList. Selecting an unmarked button
 * reports its text and closes the view, and cancelling calls cancelContact and closes it. Hiding
 * does nothing, so the view stays until one of those commands.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.ABCList;
import at.meldalin.youjat.elements.AttentionForm;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.OptionButton;
import at.meldalin.youjat.view.YouJatView;

import java.util.Vector;

/**
 * @stereotype View
 */

public class ManyMSISDNs extends YouJatView implements Popup.PopupListener
{

	public interface ManyMSISDNListener
	{
		public void chooseMSISDN(int nr, String msisdn);

		public void cancelContact(int nr);
	}

	private ManyMSISDNListener listener;
	private ListElement msisdnList;
	/**
	 * Passed back unchanged in every listener call.
	 */
	private int index;
	private OptionButton selectedButton;

	/**
	 * msisdns must hold Strings, since each is cast when its button is built.
	 */
	public ManyMSISDNs(Vector msisdns, ManyMSISDNListener listener, int index)
	{

		this.listener = listener;
		this.index = index;

		BackGroundList list = new BackGroundList(this);
		this.list.addElement(list);
		list.addElement(new HeadPanel());
		list.addElement(new Spacer(5));
		list.addElement(new AttentionForm(L.POP_MSISDNSELECT_INFO, null));
		list.addElement(new Spacer(5));
		msisdnList = new ABCList(this);
		for (int i = 0; i < msisdns.size(); i++)
		{
			msisdnList.addElement(new OptionButton((String) msisdns.elementAt(i)));
		}
		list.addElement(msisdnList);

		commandBar = new CommandBar(this);
		commandBar.setMiddleText(L.CMD_SELECT);
		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
		this.setRetained(true);
	}

	public void setVisible(boolean visible)
	{}

	public void sendEvent(int event)
	{

		switch (event)
		{
			case -7:
				if (listener != null)
				{
					listener.cancelContact(index);
				}
				removeView();
				break;
			case -5:
				if (YouJat.guiManager.getFocusElement() instanceof OptionButton)
				{
					final OptionButton b = (OptionButton) YouJat.guiManager.getFocusElement();
					// A marked button isn't reported: selectedButton is cleared and the view stays
					// open.
					if (!b.isMarked())
					{
						// Unmarks the previous choice before taking the new one.
						if (selectedButton != null)
						{
							selectedButton.setMarked(false);
						}
						selectedButton = b;
						if (listener != null)
						{
							listener.chooseMSISDN(index, selectedButton.getOptionText());
						}
						removeView();
					}
					else
					{
						selectedButton = null;
						return;
					}
				}
				break;
		}
	}

	public void popupPressed(int type, int command)
	{

		if (command == -5)
		{
			Popup newP = null;
			if (newP != null)
			{
				newP.removeView();
			}
		}
	}
}
