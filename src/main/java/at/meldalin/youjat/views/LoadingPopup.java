/*
 * Shows a waiting screen with a loading element, a bold centred text, an optional small subtext
 * and a cancel command that hands control to a listener. Cancelling doesn't remove the popup; the
 * listener does that, as JatScreen.cancelLoading does. With dismissOnHide true, which the
 * two-argument constructor uses, hiding the view also removes it.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.LoadingElement;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.view.YouJatView;

/**
 * @stereotype View
 */

public class LoadingPopup extends YouJatView
{

	public interface LoadingListener
	{
		public void cancelLoading();
	}

	private boolean dismissOnHide = true;
	private LoadingListener listener;
	/**
	 * Replaced in the constructor; setText changes the main line afterwards.
	 */
	private StringElement textElement = new StringElement();

	public LoadingPopup(String text, String subText, LoadingListener listener, boolean dismissOnHide)
	{

		this.listener = listener;
		this.dismissOnHide = dismissOnHide;

		BackGroundList list = new BackGroundList(this);
		this.list.addElement(list);

		textElement = new StringElement();
		textElement.setText(text);
		textElement.setFont(Theme.smallResolution ? Theme.fontNormalBold : Theme.fontBold);
		textElement.setColor(Theme.buttonBorderColorUnfocused);
		textElement.setCenterText(true);

		list.addElement(new HeadPanel());
		list.addElement(new Spacer(2, 15, 15, 15));
		list.addElement(new LoadingElement());
		list.addElement(textElement);
		list.addElement(new Spacer(4));

		// The subtext row is only added when subText is non-null.
		if (subText != null)
		{
			StringElement subTextElement = new StringElement();
			subTextElement.setText(subText);
			subTextElement.setFont(Theme.fontSmall);
			subTextElement.setColor(0);
			subTextElement.setCenterText(true);
			list.addElement(subTextElement);
		}

		this.setRetained(true);
		commandBar = new CommandBar(this);
		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);
	}

	public LoadingPopup(String text, LoadingListener listener)
	{
		this(text, null, listener, true);
	}

	public void setVisible(boolean visible)
	{
		// Hiding removes the view only when dismissOnHide is set; otherwise it stays.
		if (!visible && dismissOnHide)
		{
			removeView();
		}
	}

	public final void setText(String text)
	{
		textElement.setText(text);
	}

	public void sendEvent(int event)
	{

		switch (event)
		{

			case -7:
				// cancel loading
				if (listener != null)
				{
					// Cancel only notifies; the popup stays until the listener removes it.
					listener.cancelLoading();
				}
				break;
		}
	}
}
