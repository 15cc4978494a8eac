/*
 * A list of a jat's messages that fetches older ones on demand. Three triggers each append a
 * placeholder and send a GetMessageRequest: a down key the list itself leaves unused, a down key
 * at the start of scrolling, or a scroll result below -1. They do so only while the jat reports
 * more messages and no placeholder is shown. finishLoading must run when loading ends, since it
 * removes the placeholder and clears the flag that blocks new requests.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.net.requests.GetMessageRequest;
import at.meldalin.youjat.service.ApplicationService;

public class MessageList extends ListElement {
	private Jat jat;
	private JatMessageDummy loadingPlaceholder = new JatMessageDummy();
	/**
	 * True from a request until finishLoading, which prevents duplicate requests.
	 */
	private boolean loadingShown = false;

	public MessageList(Jat j, ActionListener actList) {
		super(4, 0, 0, 0,
				2, false, true, 0xffffff, actList);
		jat = j;
		setScrollOverArea(false, true);
	}

	public boolean keyPressed(int keyCode) {
		boolean resume = super.keyPressed(keyCode);
		if (!resume) {
			if (keyCode == -2) {
				if (jat.moreMessages() && !loadingShown) {
					addElement(loadingPlaceholder);
					loadingShown = true;
					ApplicationService.sendControlledRequests(new GetMessageRequest(
							jat));
				}
				// Down is consumed even when no load starts.
				resume = true;
			}
		}
		return resume;
	}

	protected final boolean beginScrollKey(int keyCode) {
		// return true if event comsumed
		// return false if event should be processed by root element
		boolean processed = false;

		if(keyCode==-2) {
			if(jat.moreMessages() && !loadingShown) {
				addElement(loadingPlaceholder);
				loadingShown = true;
				ApplicationService.sendControlledRequests(new GetMessageRequest(
						jat));
				processed = true;
			}
		}
		
		// Other keys, and down with nothing to load, get the normal scroll handling.
		if(!processed)
			processed = super.beginScrollKey(keyCode);

		return processed;
	}

	public int setScrolldiff(int diffX, int diffY, boolean xRel) {
		// xRel is always passed to the base class as true; a result below -1 means the scroll ran
		// past the edge.
		int scrolledDiff = super.setScrolldiff(diffX, diffY, true);
		if (scrolledDiff < -1) {
			if (jat.moreMessages() && !loadingShown) {
				addElement(loadingPlaceholder);
				loadingShown = true;
				ApplicationService.sendControlledRequests(new GetMessageRequest(
						jat));
			}
		}

		return scrolledDiff;
	}

	/**
	 * If the placeholder holds focus, focus first moves to the element just before it, when there
	 * is one. Clearing scrollEdgeReached re-enables loading on scroll.
	 */
	public final void finishLoading() {
		if(loadingPlaceholder.equals(focusElement) || loadingPlaceholder.equals(GUIManager.getInstance().getFocusElement())) {
			int loadingIndex = elements.indexOf(loadingPlaceholder);
			if (loadingIndex > 0) {
				Element keepFocus = (Element) elements.elementAt(loadingIndex-1);
				keepFocus.setFocus();
			}
		}
		// Removing the placeholder and clearing loadingShown lets the next trigger send a new
		// request.
		removeElement(loadingPlaceholder);
		loadingShown = false;
		scrollEdgeReached = false;
	}
}
