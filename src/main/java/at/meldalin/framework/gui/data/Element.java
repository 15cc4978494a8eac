/*
 * Base node of the GUI tree: position is stored relative to the parent, and absolute coordinates
 * are summed up the parent chain. Size is kept as selfSize, along the parent's layout direction,
 * and foreignSize, across it. setForeignsetsize turns them into width and height and raises a flag
 * that sizechanged reports once. Focus changes are pushed to the parent and to the action listener
 * as event codes, and animations live in a Vector created on first use.
 */
package at.meldalin.framework.gui.data;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.core.PointInfo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Element {

	protected int posX;

	protected int posY;

	protected int animationXOffset;

	protected int animationYOffset;

	protected int width;

	protected int height;

	protected int selfSize;

	protected int foreignSize;
	
	private int percentage;

	protected int fixedSize;
	
	protected int sizeType;

	protected boolean focused;

	protected int index;

	protected ListElement parent;

	protected ActionListener actionListener;
	
	private boolean sizeChanged = false;

	protected boolean scrollable = true;

	protected Vector animations;
	
	protected boolean forceFocus;

	public Element() {
		this.setActive(true);
	}
	
	/**
	 * Size type 1 stores its percentage argument as selfSize, so this value becomes the self size.
	 */
	public Element(int selfSize) {
		this(1, selfSize, 0, 0, null);
	}

	public Element(int sizetype, int percentage, int foreignSize, int selfSize,
			ActionListener actionListener) {
		this.setActive(true);
		this.actionListener = actionListener;
		this.sizeType = sizetype;
		// Only the percentage and foreignSize arguments are read: types 1, 3 and 4 store
		// percentage as selfSize, type 2 keeps it as a percentage, and types 2 and 3 store
		// foreignSize as fixedSize; any other type sets none of them.
		switch (sizeType) {
		case 1:
			setSelfsetsize(percentage);
			break;
		case 2:
			this.percentage = percentage;
			this.fixedSize = foreignSize;
			break;
		case 3:
			setSelfsetsize(percentage);
			this.fixedSize = foreignSize;
			break;
		case 4:
			setSelfsetsize(percentage);
			break;
		}
	}

	protected void onReset(){
		
	}

	protected abstract void paint(Graphics g, int absX, int absY);

	public abstract boolean keyPressed(int k);

	public abstract boolean keyReleased(int k);

	public abstract boolean keyRepeated(int k);

	public PointInfo findPointable(int absX, int absY, int tempX, int tempY) {
		int startX = this.posX + absX;
		int startY = this.posY + absY;
		// Both edges are inclusive: with posX 10, absX 5 and width 20, any x from 15 to 35 hits.
		if (startX <= tempX && startX + width >= tempX && startY <= tempY
				&& startY + height >= tempY) {
			return new PointInfo(this, null);
		}
		return null;
	}

	public abstract boolean doEvent(int keycode);

	protected void setXY(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	protected void onLayoutChanged() {

	}

	public int getX() {
		return this.posX;
	}

	public int getAbsX() {
		// Recurses to the root: posX 10 inside a parent whose absolute x is 20 gives 30.
		if (this.parent != null)
			return this.posX + parent.getAbsX();
		return this.posX;
	}

	public int getAbsY() {
		if (this.parent != null)
			return this.posY + parent.getAbsY();
		return this.posY;
	}

	public int getY() {
		return this.posY;
	}

	public boolean hasFocus() {
		return this.focused;
	}

	public void setActive(boolean a) {
	}

	public Element findNextFocusElement(int dir, FocusInfo f,
			boolean dummyParam, boolean scroll) {
		// The scroll argument is not read, and false returns this element without consulting the
		// two-argument overload.
		if (dummyParam)
			return findNextFocusElement(dir, f);
		return this;
	}

	public Element findNextFocusElement(int dir, FocusInfo f) {
		return this;
	}

	protected void loseFocus() {
		this.focused = false;
		if (this.parent != null) {
			this.parent.clearFocusIndex(this);
		}
		if (this.actionListener != null) {
			this.actionListener.sendEvent(1003);
		}
	}

	/**
	 * Order matters: the parent sees the focus before listeners get event 1000, and scrolling into
	 * view comes last. Layer.updateFocus makes the previous holder lose focus, which sends that
	 * holder event 1003.
	 */
	public void setFocus() {
		this.focused = true;
		if (this.parent != null) {
			this.parent.updateFocus(this, this);
		}
		if (this.actionListener != null) {
			this.actionListener.sendEvent(1000);
		}
		if (this.parent != null) {
			this.parent.scrollToElement(this, 0, 0, 0);
		}
	}

	protected final void setParent(ListElement parent) {
		this.parent = parent;
	}

	public ListElement getParent() {
		return this.parent;
	}

	public int getSizetype() {
		return this.sizeType;
	}

	public void hasToRegisterCommand() {

	}

	/**
	 * Passes the request up the tree; Layer overrides it to relay out its children instead of
	 * going higher.
	 */
	public void reInitSize() {
		if (this.parent != null) {
			this.parent.reInitSize();
		}
	}

	public int getSelfsetsize() {
		return selfSize;
	}

	public int calcSelfsetsize() {
		return getSelfsetsize();
	}

	public int calcForeignsetsize() {
		return getForeignsetsize();
	}
	
	/**
	 * Example: under a vertical parent with foreignSize 240 and a self size of 30, width becomes
	 * 240 and height 30. Without a parent only the value is stored.
	 */
	public void setForeignsetsize(int foreignSize) {
		this.foreignSize = foreignSize;
		if (parent != null) {
			int oldwidth = width, oldheight = height;
			
			if (parent.isHorizontal()) {
				width = calcSelfsetsize();
				height = foreignSize;
			} else {
				width = foreignSize;
				height = calcSelfsetsize();
			}
			if (oldwidth != this.width || oldheight != this.height){
				setSizechanged();
			}
		}
	}

	public void setSelfsetsize(int selfSize) {
		this.selfSize = selfSize;
	}

	public void setChildrenSize() {

	}

	public int getPercentage() {
		return this.percentage;
	}

	/**
	 * Zero or a negative value falls back to 30.
	 */
	public int getForeignsetsize() {
		if (this.foreignSize > 0)
			return this.foreignSize;
		return 30;
	}

	public void setActionlistener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Reading clears the flag, so each change is reported to only one caller.
	 */
	public boolean sizechanged() {
		boolean sizeChanged = this.sizeChanged;
		this.sizeChanged = false;
		return sizeChanged;
	}

	public boolean isScrollable() {
		return this.scrollable;
	}

	public boolean parentAsFocus(){
		return false;
	}
	
	public void setScrollable(boolean a) {
		this.scrollable = a;
	}

	/**
	 * The start time includes the delay, so set the delay before adding; a finite animation also
	 * clears GUIManager's stallPaint flag.
	 */
	public void addAnimation(Animation a) {
		if (this.animations == null) {
			this.animations = new Vector();
		}
		a.setAnimatedElement(this);
		a.setStartTime(System.currentTimeMillis());
		this.animations.addElement(a);
		if (!a.getInfinit()) {
			GUIManager.getInstance().stallPaint = false;
		}
	}

	public void removeAnimation(Animation a) {
		if (this.animations != null) {
			this.animations.removeElement(a);
		}
	}

	public void removeAllAnimations() {
		if (this.animations != null) {
			this.animations.removeAllElements();
		}
		// Offsets written by position animations would otherwise stay applied.
		this.setAnimationXOffset(0);
		this.setAnimationYOffset(0);

	}

	public Vector getAnimations() {
		return this.animations;
	}

	public int getAnimationXOffset() {
		return this.animationXOffset;
	}

	public void setAnimationXOffset(int offset) {
		this.animationXOffset = offset;
	}

	public int getAnimationYOffset() {
		return this.animationYOffset;
	}

	public void setAnimationYOffset(int offset) {
		this.animationYOffset = offset;
	}

	protected void themeChanged() {

	}

	public void setSizechanged() {
		this.sizeChanged = true;
	}

	public boolean isForceFocus() {
		return this.forceFocus;
	}

	public void setForceFocus(boolean forceFocus) {
		this.forceFocus = forceFocus;
	}

}
