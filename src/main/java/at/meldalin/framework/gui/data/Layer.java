/*
 * Top-level list sized to the display from GUIManager, with height as selfSize, width as
 * foreignSize and its origin at 0,0. It remembers which element last held focus so that a new
 * holder displaces the old one. It also keeps a modal flag and a key-code-to-element map, and ends
 * reInitSize requests by relaying out its children.
 */
package at.meldalin.framework.gui.data;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;

import java.util.Hashtable;

public class Layer extends ListElement {

	private boolean modal;

	// maps key codes to specific elements
	private Hashtable registeredKeys = new Hashtable(2);

	// the element within the layer which had the focus last
	private Element focusElement = null;

	public Layer(int layoutMode, boolean horizontal, boolean shouldScroll,
			int scrollareaOffset, ActionListener actionListener) {
		super(1, 0, 0, 0, layoutMode, horizontal, shouldScroll,
				scrollareaOffset, actionListener);
		this.selfSize = GUIManager.getInstance().displayHeight;
		this.foreignSize = GUIManager.getInstance().displayWidth;

		this.width = foreignSize;
		this.height = selfSize;
		this.posX = 0;
		this.posY = 0;
	}

	/**
	 * Stores the new size without relaying out; isSizeDifferent lets the caller skip an unchanged
	 * size.
	 */
	public void sizeChanged(int width, int height) {
		this.selfSize = height;
		this.foreignSize = width;
		this.width = foreignSize;
		this.height = selfSize;
	}

	public boolean isSizeDifferent(int width, int height) {

		if (this.width != width || this.height != height) {
			return true;
		}
		return false;
	}

	public void reInitSize() {
		this.setChildrenSize();
	}

	protected final void updateFocus(Element ele, Element focusholder) {
		// Repeating focus on the current holder does nothing; otherwise the old holder loses focus
		// only after super has recorded the new one.
		if (focusholder != this.focusElement) {
			super.updateFocus(ele, focusholder);
			if (this.focusElement != null) {
				this.focusElement.loseFocus();
			}
			this.focusElement = focusholder;
		}
	}
	public Element getFocusElement(){
		return this.focusElement;
	}
	public boolean isModally(){
		return this.modal;
	}
	public void setModally(boolean modal){
		this.modal = modal;
	}

	public boolean doEvent(int key) {
		return false;
	}

	public void registerKeyCode(Integer keyCode, Element e) {
		registeredKeys.put(keyCode, e);
	}

	public Element getRegisterElement(int keyCode) {
		// Hashtable compares Integer keys by value, so a fresh Integer finds the entry, and an
		// unregistered code gives null.
		return (Element) this.registeredKeys.get(new Integer(keyCode));
	}
}
