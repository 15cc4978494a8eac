/*
 * Element with no painting that reports every key as unhandled. It only acts when given the DUMMY
 * status, asking a LoadingList parent to check whether this element's page needs requesting.
 */
package at.meldalin.framework.gui.data;

import at.meldalin.framework.gui.core.ActionListener;

import javax.microedition.lcdui.Graphics;

public class DynamicElement extends Element {

	public DynamicElement(int sizetype, int percentage, int foreignSize,
			int selfSize, ActionListener actionListener) {
		super(sizetype, percentage, foreignSize, selfSize, actionListener);
	}

	protected void paint(Graphics g, int absX, int absY) {
	}

	public boolean keyPressed(int keyCode) {
		return false;
	}

	public boolean keyReleased(int keyCode) {
		return false;
	}

	public boolean keyRepeated(int keyCode) {
		return false;
	}

	public boolean doEvent(int keyCode) {
		return false;
	}

	public void setLoadingstatus(int status) {
		// LoadingList.setListInfo makes itself the dummy's parent before passing DUMMY, so the
		// instanceof test succeeds there.
		if (status == LoadingList.DUMMY) {
			if (this.parent != null && this.parent instanceof LoadingList) {
				((LoadingList) this.parent).checkPage(this);
			}
		}
	}

}
