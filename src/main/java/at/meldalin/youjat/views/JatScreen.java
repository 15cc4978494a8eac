/*
 * Shows one jat as a scrollable list of its messages and news items under a header, and reacts to
 * the key events, option choices and popup answers the screen receives. The constructor builds the
 * list once and merges news items between messages by time. Later calls from the jat add newer
 * messages at the top or older ones at the bottom. The options array is computed from the jat
 * type, ownership and the online counts, both in the constructor and again in updateView, and
 * sendEvent and optionPressed read it. Leaving or deleting the jat goes through a popup, then a
 * LoadingPopup while the request runs, which dataStatus or cancelLoading close again.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Animation;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.framework.gui.data.ScrollAnimation;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.HeaderElement;
import at.meldalin.youjat.elements.HeaderElementTwitter;
import at.meldalin.youjat.elements.JatMessageElement;
import at.meldalin.youjat.elements.MessageList;
import at.meldalin.youjat.elements.NewsElement;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.JatMessage;
import at.meldalin.youjat.model.JatMessageListener;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.model.NAC;
import at.meldalin.youjat.net.requests.ChangeJatter2JatRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.NACManager;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;
import java.util.Vector;

/**
 * @stereotype view
 */
public class JatScreen extends YouJatView implements SyncDataStatus, JatMessageListener, LoadingPopup.LoadingListener,
		Options.OptionListener, Popup.PopupListener
{

	private Jat jat;
	private MessageList messageList;
	/**
	 * Option labels for the options menu; every branch of the constructor replaces the initial
	 * four-slot array with one of one, three or four entries.
	 */
	private String options[] = new String[4];
	/**
	 * Last confirmation popup opened by optionPressed; popupPressed removes it first, so it must
	 * be set before a popup answer arrives.
	 */
	private Popup popup;
	/**
	 * Set in popupPressed before a request is sent; cancelLoading and dataStatus remove it and
	 * expect it to be non-null.
	 */
	private LoadingPopup loadingPopup;
	/**
	 * Stays null for jats of type 1 and 2, which get a different header, so updateView checks it.
	 */
	private HeaderElement headerElement;
	private boolean visible;
	/**
	 * Timestamp of the first message enumerated in the constructor, moved along by addOldMessages;
	 * it bounds which news items go between older messages.
	 */
	private long lastTimeStamp;

	public JatScreen(Jat jat)
	{
		super();

		this.jat = jat;

		BackGroundList list = new BackGroundList(this);
		this.list.addElement(list);

		list.addElement(new HeadPanel());

		this.list.showScrollbar(false);
		list.showScrollbar(false);

		// Two counts from the jat's member status: the header shows the first count, ONLINE1, the
		// second count and ONLINE2, and a second count of 1 switches the owner's last option to
		// deleting the jat.
		int status[] = ApplicationService.getOnlineJatter(jat.getJatterStatus());
		// Types 1 and 2 get a coloured header with no counts; type 1 uses the twitter background
		// and type 2 the support one.
		if (jat.getType() == 1 || jat.getType() == 2)
		{
			list.addElement(new HeaderElementTwitter(jat.getTitle(),
					(jat.getType() == 1) ? Theme.twitterHeaderBackground : Theme.supportHeaderBackground));
		}
		else
		{
			// Any other type gets a plain header, and only type 0 shows the online counts as
			// subtext.
			headerElement = new HeaderElement(jat.getTitle(), (jat.getType() == 0) ? (status[0] + L.ONLINE1
					+ status[1] + L.ONLINE2) : null);
			list.addElement(headerElement);
		}

		// setup option
		if (jat.getType() != 0)
		{
			options = new String[1];
			options[0] = L.OPT_GETAWAY;
		}
		else if (jat.isJatOwner(SessionManager.clientstatus.me.getID()))
		{
			// The owner of a type 0 jat gets four options; other members get colour, nudge and
			// leaving.
			options = new String[4];
			options[0] = L.OPT_MOTTO;
			options[1] = L.OPT_COLOR;
			options[2] = L.OPT_NUDGE;
			if (status[1] == 1)
			{
				options[3] = L.OPT_DELJAT;
			}
			else
			{
				options[3] = L.OPT_THROW;
			}
		}
		else
		{
			options = new String[3];
			options[0] = L.OPT_COLOR;
			options[1] = L.OPT_NUDGE;
			options[2] = L.OPT_GETAWAY;
		}

		// Registered before the list is built, so later messages and news reach addNewMessages,
		// addOldMessages and addNewNAC.
		jat.setNewmessagelistener(this);

		Vector messagelist = jat.getMessages();
		Vector naclist = NACManager.getNACsforJat(jat.getID());

		messageList = new MessageList(jat, this);
		messageList.setScrollPage(true);

		messageList.showScrollbar(false);

		// current day number (milliseconds per day)
		long dayNow = System.currentTimeMillis() / 86400000L;
		// Holds the previous message's timestamp, not a day number; 0 marks the first message.
		long dayOld = 0;
		for (Enumeration en = messagelist.elements(); en.hasMoreElements();)
		{
			JatMessage msg = (JatMessage) en.nextElement();
			// Inserting each message at index 0 reverses the enumeration order, so the last
			// message from getMessages ends on top.
			messageList.insertElementAt(msg.getElement(dayNow), 0);

			if (naclist.size() > 0)
			{
				boolean messageAdded;
				// Only the head of naclist is checked, and the loop stops at the first news item
				// that doesn't fit. A news item goes to index 1, just below the message just
				// inserted, when it is older than that message and newer than the previous one.
				// Example: messages at 100 and 200 with news at 150: at 100 the news is not older,
				// at 200 it passes 100 < 150 < 200, giving 200, news, 100 from the top.
				do
				{
					messageAdded = false;
					NAC nac = (NAC) naclist.elementAt(0);

					if (dayOld > 0)
					{
						if (nac != null && nac.getCreationtime() < msg.getTimeStamp() && dayOld < nac.getCreationtime())
						{
							messageList.insertElementAt(new NewsElement(nac, false, this), 1);
							naclist.removeElementAt(0);
							messageAdded = true;
						}
					}
					else
					{
						// For the first message any older news item is placed directly above it.
						lastTimeStamp = msg.getTimeStamp();

						if (nac != null && nac.getCreationtime() < msg.getTimeStamp())
						{
							messageList.insertElementAt(new NewsElement(nac, false, this), 1);
							naclist.removeElementAt(0);
							messageAdded = true;
						}
					}
				}
				while (messageAdded && naclist.size() > 0);
			}
			dayOld = msg.getTimeStamp();
		}

		// News items left after the merge go on top, each at index 0, so the last of them ends
		// first.
		for (int s = 0; s < naclist.size(); s++)
		{
			messageList.insertElementAt(new NewsElement((NAC) naclist.elementAt(s), false, this), 0);
		}

		list.addElement(messageList);

		commandBar = new CommandBar(this);
		// Type 1 gets no left label here; event 1000 sets one when an openable item has focus.
		if (jat.getType() != 1)
		{
			commandBar.setLeftText(L.CMD_OPTIONS);
		}
		commandBar.setMiddleText(L.CMD_WRITE);
		commandBar.setRightText(L.CMD_BACK);
		messageList.showScrollbar(true);
		setCommandBar(commandBar);
		if (!Configuration.config.lowmemory)
		{
			this.setRetained(true);
		}
	}

	public final void setVisible(boolean visible)
	{
		this.visible = visible;
		if (visible)
		{
			this.jat.setWasActivity(false);
		}
	}

	public final void sendEvent(int event)
	{

		Element element = GUIManager.getInstance().getFocusElement();

		switch (event)
		{
			case -6:
				// For types other than 1 this opens the options list; when the focused item can be
				// opened, writing is prepended as the first entry, because event -5 then opens the
				// item instead of writing. Type 1 has no options and writes directly.
				if (jat.getType() != 1)
				{
					if (element instanceof NewsElement
							|| (element instanceof JatMessageElement && ((JatMessageElement) element).hasLink()))
					{
						String opt[] = new String[options.length + 1];
						System.arraycopy(options, 0, opt, 1, options.length);
						opt[0] = L.CMD_WRITE;
						YouJat.viewManager.addView(new Options(opt, this));
					}
					else
					{
						YouJat.viewManager.addView(new Options(options, this));
					}
				}
				else
				{
					YouJat.viewManager.addView(new EnterMessage(jat.getID()));
				}
				break;
			case -5:
				// Opens a news item's details or the link of a message that has one, and otherwise
				// starts writing.
				if (element instanceof NewsElement)
				{
					YouJat.viewManager.addView(new NewsDetails(((NewsElement) element).getNAC(), jat.getID()));
				}
				else if (element instanceof JatMessageElement && ((JatMessageElement) element).hasLink())
				{
					YouJat.midlet.openURL(((JatMessageElement) element).getLink(), false);
				}
				else
				{
					YouJat.viewManager.addView(new EnterMessage(jat.getID()));
				}
				break;
			case -7:
				// When isSMSCheckTrialPeriode is true the screen slides out, or is removed
				// directly in low-memory mode; otherwise the home view is shown.
				if (SessionManager.clientstatus.isSMSCheckTrialPeriode())
				{
					if (!Configuration.config.lowmemory)
					{
						addRemoveAnimation(new ViewSlide(false, false));
					}
					else
					{
						removeView();
					}
				}
				else
				{
					YouJat.viewManager.showHomeView();
				}
				break;
			case -4:
			case -3:
				// Switching jats needs isSMSCheckTrialPeriode to be true and no non-scroll
				// animation below status 100, so a switch can't start in the middle of a slide.
				if (!SessionManager.clientstatus.isSMSCheckTrialPeriode())
				{
					return;
				}
				Vector animations = getAnimations();
				if (animations != null)
				{
					for (int i = 0; i < animations.size(); i++)
					{
						if (!(animations.elementAt(i) instanceof ScrollAnimation)
								&& ((Animation) animations.elementAt(i)).getCurrentStatus() < 100)
						{
							return;
						}
					}
				}
				Vector jatlist = SessionManager.getJatList(true);
				Jat newJat = null;

				// Nothing happens with one jat or fewer, or when the current jat is not in the
				// list.
				if (jatlist.size() > 1)
				{
					for (int i = 0; i < jatlist.size(); i++)
					{
						Jat temp = (Jat) jatlist.elementAt(i);
						if (jat.getID() == temp.getID())
						{
							if (event == -4)
							{
								// Wraps around: with three jats and the current one at index 2, -4
								// picks (2+1)%3 = 0.
								newJat = (Jat) jatlist.elementAt((i + 1) % jatlist.size());
							}
							if (event == -3)
							{
								// Adding the size keeps the index non-negative: at index 0 with
								// three jats, -3 picks (0-1+3)%3 = 2.
								newJat = (Jat) jatlist.elementAt((i - 1 + jatlist.size()) % jatlist.size());
							}

							JatScreen j = new JatScreen(newJat);
							YouJat.viewManager.addView(j);

							if (!Configuration.config.lowmemory)
							{
								// The old screen slides out and the new one slides in, with the
								// same direction flag.
								addRemoveAnimation(new ViewSlide(event == -4, false));
								j.addAnimation(new ViewSlide(event == -4, true));
							}
							else
							{
								removeView();
							}
						}
					}
				}
				break;
			case 50:
				messageList.setFocusToFirstElement();
				break;
			case 56:
				messageList.setFocusToLastElement();
				break;
			case 1000:
				// Keeps the middle label in step with what -5 will do for the focused item, and
				// for type 1 puts writing on the left label, which -6 handles.
				if ((element instanceof NewsElement)
						|| (element instanceof JatMessageElement && ((JatMessageElement) element).hasLink()))
				{
					commandBar.setMiddleText(L.CMD_OPEN);
					if (jat.getType() == 1)
					{
						commandBar.setLeftText(L.CMD_WRITE);
					}
				}
				else
				{
					commandBar.setMiddleText(L.CMD_WRITE);
					if (jat.getType() == 1)
					{
						commandBar.setLeftText("");
					}
				}
				break;
		}
	}

	public final int getJatID()
	{
		return jat.getID();
	}

	public final void addNewMessages(Vector newMessages)
	{

		try
		{
			GUIManager.getInstance().setLastKeyPress(System.currentTimeMillis());
			long dayNow = System.currentTimeMillis() / 86400000L;
			for (Enumeration e = newMessages.elements(); e.hasMoreElements();)
			{
				final JatMessage msg = (JatMessage) e.nextElement();
				// Each new message goes to index 0, so the last of newMessages ends on top.
				messageList.insertElementAt(msg.getElement(dayNow), 0);
			}
		}
		catch (Exception e)
		{
			Debug.appenderror("newM " + e.toString());
		}
	}

	public final void addOldMessages(Vector oldMessages)
	{

		try
		{
			// News items taken from the bottom of the list that belong among the old messages.
			Vector otherMessageType = new Vector(3, 2);

			try
			{
				NewsElement el;
				// Takes news items from the element before the last while they are older than the
				// first old message; inserting each at index 0 keeps their top-to-bottom order. An
				// empty list or an empty oldMessages throws, and the empty catch only ends the
				// scan.
				while (messageList.elementAt(messageList.size() - 2) instanceof NewsElement
						&& ((NewsElement) (el = (NewsElement) messageList.elementAt(messageList.size() - 2)))
								.getNAC().getCreationtime() < ((JatMessage) oldMessages.firstElement())
								.getTimeStamp())
				{
					otherMessageType.insertElementAt(el, 0);
					messageList.removeElement(el);
				}
			}
			catch (Exception e)
			{
			}

			long dayNow = System.currentTimeMillis() / 86400000L;
			for (Enumeration e = oldMessages.elements(); e.hasMoreElements();)
			{
				final JatMessage msg = (JatMessage) e.nextElement();

				// Before each old message, pending news items that fall between that message's
				// timestamp and lastTimeStamp are appended. Example: lastTimeStamp 100, old
				// messages 90 and 80, news at 85: at 90 the check 85 > 90 fails and lastTimeStamp
				// becomes 90; at 80 it passes 80 < 85 < 90, so the news goes before message 80.
				if (otherMessageType.size() > 0)
				{
					boolean messageAdded;
					do
					{
						messageAdded = false;
						if (((NewsElement) otherMessageType.firstElement()).getNAC().getCreationtime() < lastTimeStamp
								&& ((NewsElement) otherMessageType.firstElement()).getNAC().getCreationtime() > msg
										.getTimeStamp())
						{
							messageList.addElement((NewsElement) otherMessageType.firstElement());
							otherMessageType.removeElementAt(0);
							messageAdded = true;
						}
					}
					while (messageAdded && otherMessageType.size() > 0);
					// Only moves on while news items are pending.
					lastTimeStamp = msg.getTimeStamp();
				}

				messageList.addElement(msg.getElement(dayNow));
			}

			// News items that never fit are appended after all old messages.
			for (int i = 0; i < otherMessageType.size(); i++)
			{
				messageList.addElement((NewsElement) otherMessageType.elementAt(i));
			}

			messageList.finishLoading();
		}
		catch (Exception e)
		{
			Debug.appenderror("aOMJS " + e.toString());
			e.printStackTrace();
		}
	}

	public final void addNewNAC(NAC nac)
	{

		try
		{
			messageList.insertElementAt(new NewsElement(nac, false, this), 0);
		}
		catch (Exception e)
		{
			Debug.appenderror("aNN");
		}
	}

	public final void noMoreMessages()
	{
		messageList.finishLoading();
	}

	public final void deleteAllMessages()
	{
		messageList.removeAllElements();
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public final void optionPressed(String option)
	{

		if (option.equals(L.OPT_MOTTO))
		{
			// Changing the motto needs the fs_motto flag; without it a POP_PREMIUM popup leads to
			// PaymentList through popupPressed.
			if (SessionManager.clientstatus.fs_motto)
			{
				YouJat.viewManager.addView(new ChangeMotto(jat));
			}
			else
			{
				popup = new Popup(L.POP_ISPREMIUM, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, Constants.POP_PREMIUM,
						this);
				YouJat.viewManager.addView(popup);
			}
		}
		else if (option.equals(L.OPT_COLOR))
		{
			YouJat.viewManager.addView(new ChangeColor(jat));
		}
		else if (option.equals(L.OPT_NUDGE))
		{
			YouJat.viewManager.addView(new NudgeJatter(jat));
		}
		else if (option.equals(L.OPT_THROW))
		{
			YouJat.viewManager.addView(new ThrowJatter(jat));
		}
		else if (option.equals(L.OPT_GETAWAY))
		{
			// Type 0 makes popupPressed send a ChangeJatter2JatRequest with the user's own ID.
			popup = new Popup(L.POP_GETAWAY, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, 0, // 0=getaway
					this);
			YouJat.viewManager.addView(popup);
		}
		else if (option.equals(L.OPT_DELJAT))
		{
			popup = new Popup(L.POP_THROW_JAT, Theme.frage_w, L.CMD_YES, L.CMD_NO, null, Constants.POP_THROW_JAT,
					this);
			YouJat.viewManager.addView(popup);
		}
		else if (option.equals(L.CMD_WRITE))
		{
			YouJat.viewManager.addView(new EnterMessage(jat.getID()));
		}
	}

	public final void popupPressed(int type, int command)
	{

		// The popup is removed whatever the answer; only commands -6 and -5 act on its type.
		popup.removeView();

		if (command == -6 || command == -5)
		{
			if (type == 0)
			{
				Vector members = new Vector(1);
				members.addElement(new Integer(SessionManager.clientstatus.me.getID()));
				loadingPopup = new LoadingPopup(L.POP_GETAWAY_LOADING, this);
				YouJat.viewManager.addView(loadingPopup);

				// The request reports back through dataStatus, and cancelLoading drops it instead.
				ApplicationService.sendControlledRequests(new ChangeJatter2JatRequest(
					2, jat.getID(), members, null, null, this));
			}
			else if (type == Constants.POP_THROW_JAT) // owner delete jat
			{
				Vector members = new Vector(1);
				// Same request as for type 0, but with the owner's ID as the member.
				members.addElement(new Integer(jat.getOwnerID()));

				loadingPopup = new LoadingPopup(L.THROW_JAT_LOADING, this);
				YouJat.viewManager.addView(loadingPopup);

				ApplicationService.sendControlledRequests(new ChangeJatter2JatRequest(
					2, jat.getID(), members, null, null, this));
			}
			else if (type == Constants.POP_PREMIUM)
			{
				YouJat.viewManager.addView(new PaymentList());
			}
		}
	}

	public final void updateView()
	{
		// Refreshes each message with its current jatter and each news item with its current NAC;
		// news items whose NAC is no longer in NACManager are removed.
		for (Enumeration e = this.messageList.getElementlist().elements(); e.hasMoreElements();)
		{
			Element el = (Element) e.nextElement();
			if (el instanceof JatMessageElement)
			{
				Jatter j = SessionManager.getJatterbyID(((JatMessageElement) el).getJatterID());
				if (j != null)
				{
					((JatMessageElement) el).updateJatter(j);
				}
			}
			else if (el instanceof NewsElement)
			{
				NAC nac = NACManager.getNACbyID(((NewsElement) el).getNAC().getID());
				if (nac != null)
				{
					((NewsElement) el).updateNAC(nac);
				}
				else
				{
					messageList.removeElement(el);
				}
			}
		}

		if (headerElement != null)
		{
			headerElement.setText(jat.getTitle());
		}

		int s[] = null;

		// For type 0 headerElement is set, since the constructor creates it for every type other
		// than 1 and 2.
		if (jat.getType() == 0)
		{
			s = ApplicationService.getOnlineJatter(jat.getJatterStatus());
			headerElement.setSubText(s[0] + L.ONLINE1 + s[1] + L.ONLINE2);
		}

		// Rebuilds options as the constructor does; s is non-null in the owner branch because that
		// branch is only reached for type 0.
		if (jat.getType() != 0)
		{
			options = new String[1];
			options[0] = L.OPT_GETAWAY;
		}
		else if (jat.isJatOwner(SessionManager.clientstatus.me.getID()))
		{
			options = new String[4];
			options[0] = L.OPT_MOTTO;
			options[1] = L.OPT_COLOR;
			options[2] = L.OPT_NUDGE;
			if (s[1] == 1)
			{
				options[3] = L.OPT_DELJAT;
			}
			else
			{
				options[3] = L.OPT_THROW;
			}
		}
		else
		{
			options = new String[3];
			options[0] = L.OPT_COLOR;
			options[1] = L.OPT_NUDGE;
			options[2] = L.OPT_GETAWAY;
		}
	}

	public final void cancelLoading()
	{
		// Cancels by request type, so any pending request of REQ_CHGJATTER2JAT2 is dropped.
		YouJat.netHandler.cancelRequestByType(Constants.REQ_CHGJATTER2JAT2);
		loadingPopup.removeView();
	}

	public final void dataStatus(int status)
	{

		loadingPopup.removeView();

		// Any status closes the loading popup; only 100 also closes this screen.
		if (status == 100)
		{
			removeView();
		}
	}
}
