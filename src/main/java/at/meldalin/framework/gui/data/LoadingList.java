package at.meldalin.framework.gui.data;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.ContentListener;
import at.meldalin.framework.gui.core.ReloadListener;

import java.util.Vector;

/**
 * Paged list. The first loadedCount elements were added directly, and after them come rows for the
 * paged items. Each page starts as dummies and is replaced when the reload listener delivers it.
 */
public class LoadingList extends ListElement implements ContentListener {

	private ReloadListener reloadListener;

	private int pageSize = 0;

	/**
	 * Total number of paged items, as last given to setListInfo.
	 */
	private int currentSize = 0;

	/**
	 * Paged items that have no element yet. pendingSize is their estimated height at elementSize
	 * each.
	 */
	private int pendingElements = 0;

	private int pendingSize = 0;

	private int elementSize = 0;

	/**
	 * Counts elements added through addElement; they form a prefix that every page position is
	 * offset by.
	 */
	private int loadedCount = 0;

	public static final int NOTINIT = 0;

	public static final int EMPTY = 1;

	public static final int REQUESTED = 2;

	public static final int FULL = 3;

	public static final int DUMMY = 4;

	public static final int FILLED = 5;

	private Element dummyElement;

	private Element loadingElement;

	private int[] pageStates;

	private Element emptyElement;

	/**
	 * A separate object used only as the monitor for addDummy and setPage.
	 */
	private final Integer lock = new Integer(1236);

	private boolean pauseMode;

	private boolean finishLoading;

	private boolean morePagesFollowing;

	/**
	 * init a LoadingList - addReloadListener, setListInfo etc. have to be
	 * called separately
	 */
	public LoadingList(int sizeType, int percentage, int foreignSize,
			int selfSize, int layoutMode, boolean horizontal,
			boolean shouldScroll, int scrollareaOffset,
			ActionListener actionListener) {
		super(sizeType, percentage, foreignSize, selfSize, layoutMode,
				horizontal, shouldScroll, scrollareaOffset, actionListener);
	}

	/**
	 * set up a loadinglist with no initial content
	 * 
	 * @param actionListener
	 *            will be registered to the elements
	 */
	public LoadingList(ActionListener actionListener) {
		this(4, 0, 0, 0, 2, false, false, 0,
				actionListener);
	}

	/**
	 * set up a loadinglist with no initial content
	 * 
	 * @param type
	 *            the size type
	 * @param actionListener
	 *            will be registered to the elements
	 */
	public LoadingList(int type, ActionListener actionListener) {
		this(type, 0, 0, 0, 2, false, false, 0, actionListener);
	}

	/**
	 * set up a loadinglist with initial content
	 * 
	 * @param actionListener
	 *            will be registered to the elements
	 * @param reloadListener
	 *            will be registered to loadinglist
	 * @param pageSize
	 *            see setListInfo()
	 * @param size
	 *            see setListInfo()
	 * @param content
	 *            see setListInfo()
	 * @param dummy
	 *            see setListInfo()
	 */
	public LoadingList(ActionListener actionListener,
			ReloadListener reloadListener, int pageSize, int size,
			Element[] content, Element dummy) {
		this(4, 0, 0, 0, 2, false, false, 0,
				actionListener);
		this.addReloadListener(reloadListener);
		this.setListInfo(pageSize, size, content, dummy);
	}

	/**
	 * set up a loadinglist with initial content
	 * 
	 * @param type
	 *            the size type
	 * @param actionListener
	 *            will be registered to the elements
	 * @param reloadListener
	 *            will be registered to loadinglist
	 * @param pageSize
	 *            see setListInfo()
	 * @param size
	 *            see setListInfo()
	 * @param content
	 *            see setListInfo()
	 * @param dummy
	 *            see setListInfo()
	 */
	public LoadingList(int type, ActionListener actionListener,
			ReloadListener reloadListener, int pageSize, int size,
			Element[] content, Element dummy) {
		this(type, 100, 0, 400, 2, false, false, 0, actionListener);
		this.addReloadListener(reloadListener);
		this.setListInfo(pageSize, size, content, dummy);
	}

	/**
	 * registers the listener which is asked for pages and initializes it
	 * 
	 * @param rl
	 */
	public final void addReloadListener(ReloadListener rl) {
		this.reloadListener = rl;
		// rl must not be null. initList runs immediately, before any page is requested.
		this.reloadListener.initList();
	}

	/**
	 * is displayed until setListInfo() has defined the real size of this
	 * LoadingList
	 * 
	 * @param loadingElement
	 */
	public final void setLoadingElement(Element loadingElement) {
		this.loadingElement = loadingElement;
		// Added through addElement, so it counts in loadedCount until setListInfo removes it.
		this.addElement(this.loadingElement);
	}

	public final void setEmptyElement(Element emptyElement) {
		this.emptyElement = emptyElement;
	}

	/**
	 * defines the page size, the overall size and the content of this list
	 * 
	 * @param pageSize
	 * @param size
	 * @param content
	 * @param dummy
	 */
	public final void setListInfo(int pageSize, int size, Element[] content,
			Element dummy) {
		this.finishLoading = false;
		// A dummy is needed only once, and later calls may pass null to reuse it.
		if (dummy == null && this.dummyElement == null) {
			throw new IllegalArgumentException(
					"LoadingList: Dummy Element needed!");
		}

		// A zero size or page size shows the empty element and returns; with no empty element set,
		// it throws.
		if (pageSize == 0 || size == 0) {
			if (this.loadingElement != null) {
				this.removeElement(this.loadingElement);
				this.loadingElement = null;
			}
			if (this.emptyElement != null) {
				this.addElement(this.emptyElement);
				return;
			} else {
				throw new IllegalArgumentException(
						"LoadingList: Size have to be greater than 0!");
			}

		}

		if (this.loadingElement != null) {
			this.removeElement(this.loadingElement);
			this.loadingElement = null;
		}

		boolean firstTime = false;
		// see if this loadingList is used the first time or if some elements
		// has been set already
		if (this.elements == null || this.elements.size() == 0) {
			firstTime = true;
			this.elements = new Vector(size, 3);
		}

		if (dummy != null) {
			this.dummyElement = dummy;
			this.dummyElement.setParent(this);
			if (this.dummyElement instanceof DynamicElement) {
				((DynamicElement) this.dummyElement)
						.setLoadingstatus(LoadingList.DUMMY);
			}
			// Each missing row is estimated at the dummy's self size.
			this.elementSize = dummy.getSelfsetsize();
		}
		this.pageSize = pageSize;
		// Ceiling division, so size 25 with pageSize 10 gives 3 pages. The state array only grows,
		// keeping existing states.
		int requiredPageSize = size / pageSize + (size % pageSize == 0 ? 0 : 1);
		if (this.pageStates == null) {
			this.pageStates = new int[requiredPageSize];
		} else if (requiredPageSize > this.pageStates.length) {
			int[] temp = new int[requiredPageSize];
			for (int i = 0; i < this.pageStates.length; i++) {
				temp[i] = this.pageStates[i];
			}
			this.pageStates = temp;
		}
		// LoadingList with previous content resized
		if (this.currentSize != size) {
			if (size < this.currentSize) {
				// capture if the focus will be lost by deleting some elements
				boolean containFocus = false;
				// reduce from currentsize to size - only INCLUDE already loaded elements!!!
				for (int i = size, j = this.elements.size() - 1 - loadedCount; i < j; j = this.elements.size() - 1 - loadedCount) {
					Element e = (Element) this.elements.elementAt(i);
					if (e.hasFocus()) {
						containFocus = true;
					}
					this.elements.removeElementAt(i);
				}
				// set the focus to the new last element
				if (containFocus) {
					Element e = (Element)this.elements.lastElement();
					e.setFocus();
				}
				this.pendingElements = 0;
				this.pendingSize = 0;
				// the LoadingList was decreased
				this.pendingElements += Math.max(0, size
						- (this.elements.size() - this.loadedCount));
				this.pendingSize += this.pendingElements * this.elementSize;

			}
			// enlarged
			if (size > this.currentSize) {
				// Growing from 0 to 25 with elementSize 20 gives pendingSize 500 and 25 pending
				// elements.
				this.pendingSize = (size - this.currentSize)
						* this.elementSize;
				this.pendingElements += (size - this.currentSize);
			}

			this.currentSize = size;
		}
		// all present elements were added directly, so treat it as the first time
		if (this.loadedCount == this.size() && !firstTime){
			firstTime = true;
		}

		if (content == null) {
			// no content yet, just show the list with dummies
			if (firstTime) {
				if (this.actionListener != null && !this.isPauseMode()) {
					this.actionListener
							.sendEvent(1016);
				}
				// Initial fill: pages 0 and 1 get dummies and become EMPTY, while later pages stay
				// NOTINIT until reached.
				this.stopScrollKey(0);
				this.stopScrollKey(1);
			}
		} else {
			if (this.actionListener != null && !this.isPauseMode()) {
				this.actionListener.sendEvent(1016);
			}
			// the container just contains initial content
			if (firstTime) {
				this.addElements(content);
			}
			// we got only the elements for the current requested page
			else {
				// On later calls, content is written into page 0 in place.
				this.setPage(0, content);
			}
		}
	}

	public final void setListInfo(int pageSize, int size, Element[] content,
			Element dummy, boolean morePages) {
		// Set before delegating so that a completed load sees it when deciding on event 1017.
		this.setMorePagesFollowing(morePages);
		this.setListInfo(pageSize, size, content, dummy);
	}

	// keeps track of the elements added directly to this loadinglist

	public void addElement(Element e) {
		super.addElement(e);
		this.loadedCount++;
	}

	public int removeElement(Element e) {
		int remove;
		// loadedCount only drops when the element was actually found.
		if ((remove = super.removeElement(e)) != -1) {
			this.loadedCount--;
		}
		return remove;
	}

	/**
	 * used to add the initial content
	 * 
	 * @param content
	 */
	private final void addElements(Element[] content) {
		int sitePage = -1;
		for (int i = 0; i < content.length; i++) {
			content[i].setParent(this);
			content[i].setActionlistener(this.actionListener);
			// Appended to the vector directly, so these count as paged rows and not in
			// loadedCount.
			this.elements.addElement(content[i]);
			// Marks a page FULL the first time an index enters it, so 15 items with pageSize 10
			// mark pages 0 and 1.
			if (sitePage != i / pageSize) {
				sitePage = i / pageSize;
				this.pageStates[sitePage] = LoadingList.FULL;
			}
			this.pendingElements--;
		}
		// check if loadingList is filled complete with elements etc.
		boolean allOK = true;
		for (int i = 0; i < this.pageStates.length; i++) {
			if (this.pageStates[i] != LoadingList.FULL) {
				allOK = false;
			}
		}
		if (allOK) {
			this.finishLoading = true;
			this.applyPendingFocus();
		}
		this.reInitSize();
		this.pendingSize -= (content.length * this.elementSize);
	}

	// fills the given page with dummies and marks it as empty
	private final void stopScrollKey(int direction) {
		// direction is a page index. Dummies always go to the end, so pages must be initialized in
		// ascending order. With 25 pending, pageSize 10 and elementSize 20, this adds 10 dummies,
		// lowers pendingSize by 200 and leaves 15 pending; the last page adds the remaining 5.
		this.pendingSize -= this.addDummy(
				this.pendingElements > this.pageSize ? this.pageSize
						: this.pendingElements, this.elementSize,
				this.actionListener);
		this.pendingElements -= this.pageSize;
		if (this.pendingElements < 0)
			this.pendingElements = 0;
		this.pageStates[direction] = LoadingList.EMPTY;
	}

	/**
	 * fills the page after the focused one with dummies if it has not been
	 * initialized yet
	 * 
	 * @return true if a page was added
	 */
	private boolean resetKeyState() {
		if (this.isPauseMode()) {
			return false;
		}
		if (this.isFinishLoading()) {
			return false;
		}
		// pageSize stays 0 until setListInfo sets it.
		if (this.pageSize == 0) {
			return false;
		}
		// Not offset by loadedCount. With no focus (-1), integer division gives page 0, so page 1
		// is the candidate.
		int curPage = this.focusIndex / this.pageSize;
		// Only the page after the focused one, and only if it was never initialized, which keeps
		// dummy pages in order.
		if (curPage + 1 < this.pageStates.length
				&& this.pageStates[curPage + 1] == LoadingList.NOTINIT) {
			if (this.actionListener != null) {
				this.actionListener
						.sendEvent(1016);
			}
			this.stopScrollKey(curPage + 1);
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param number
	 * @param size
	 * @return sum of appended sizes
	 */
	public final int addDummy(int number, int size, ActionListener li) {
		// Serialised with setPage on the same lock.
		synchronized (this.lock) {
			// Dummies are fresh instances of the dummy's class, so that class needs a public
			// no-arg constructor. Failures are printed and skipped, yet the returned size still
			// counts them.
			for (int i = 0; i < number; i++) {
				try {
					Element e = (Element) this.dummyElement.getClass()
							.newInstance();
					e.setParent(this);
					this.elements.addElement(e);
				} catch (InstantiationException exc) {
					exc.printStackTrace();
				} catch (IllegalAccessException exc) {
					exc.printStackTrace();
				}
			}
			this.reInitSize();
			return number * size;
		}
	}

	public void checkPage(Element e) {
		int index;
		if ((index = this.indexOf(e)) != -1) {
			if (!this.isScrolling()) {
				if (!this.pauseMode) {
					// Elements in the directly added prefix never trigger loading.
					if (index >= this.loadedCount) {
						int page;
						// the page size may still be 0
						try {
							// Index 37 with loadedCount 2 and pageSize 10 gives page 3.
							page = (index - this.loadedCount) / this.pageSize;
						} catch (Exception exc) {
							return;
						}
						// Only EMPTY pages are requested, and they are marked REQUESTED first, so
						// each page is requested once.
						if (this.pageStates[page] == LoadingList.EMPTY) {
							this.pageStates[page] = LoadingList.REQUESTED;
							this.reloadListener.requestPage(page);
						}
						// The previous page is checked only from page 2 upward, so page 0 is
						// requested only by its own dummies.
						if (page > 1
								&& this.pageStates[page - 1] == LoadingList.EMPTY) {
							this.pageStates[page - 1] = LoadingList.REQUESTED;
							this.reloadListener.requestPage(page - 1);
						}
					}
				}
			}
		}
	}

	public boolean keyReleased(int keyCode) {
		boolean keyReleased = super.keyReleased(keyCode);
		if (this.scrollActive) {
			this.focusFirstVisible(keyCode);
		}
		// resetKeyState divides by pageSize, which stays 0 until setListInfo sets it.
		if (this.pageSize > 0) {
			this.resetKeyState();
		}
		return keyReleased;
	}

	public int setScrolldiff(int diff, int keyCode, boolean addtoCurrent) {
		// addtoCurrent is not forwarded; super always receives true.
		int sc = super.setScrolldiff(diff, keyCode, true);
		if (this.scrollActive) {
			this.focusFirstVisible(keyCode);
		}
		this.resetKeyState();
		return sc;
	}

	protected final boolean scrollChildren(int keyCode, boolean isKeyPressed) {
		if (isKeyPressed) {
			this.focusFirstVisible(keyCode);
		}
		// Returns false when a dummy page was just appended and true otherwise.
		if (this.resetKeyState()) {
			return false;
		}
		return true;

	}

	protected final boolean beginScrollKey(int keyCode) {
		boolean isState = false;
		if (keyCode == -2) {
			if (this.scrollActive) {
				this.focusFirstVisible(keyCode);
			}
			// Only key code -2 can append a page, and when it does, super.beginScrollKey is
			// skipped.
			isState = this.resetKeyState();
		}
		if (!isState) {
			isState = super.beginScrollKey(keyCode);
		}

		return isState;
	}

	/**
	 * Does nothing, so positions after the prefix are never shifted.
	 */
	public void insertElementAt(Element e, int index) {

	}

	/**
	 * replace the structure at the given page with the given content
	 * 
	 * @param page
	 * @param content
	 */
	public final void setPage(int page, Element[] content) {
		synchronized (this.lock) {
			// Page 3 with pageSize 10 and loadedCount 2 is written to slots 32 to 41.
			int curPos = page * this.pageSize;
			this.pageStates[page] = LoadingList.FULL;
			curPos += this.loadedCount;
			for (int i = 0, j = content.length; i < j; i++) {
				content[i].setActionlistener(this.actionListener);
				this.setElementAt(curPos, content[i]);
				curPos++;
			}
			boolean allOK = true;
			for (int i = 0; i < this.pageStates.length; i++) {
				if (this.pageStates[i] != LoadingList.FULL) {
					allOK = false;
				}
			}
			// Once every page is FULL, resetKeyState stops adding dummy pages.
			if (allOK) {
				this.finishLoading = true;
				this.applyPendingFocus();
			}

		}
	}

	protected final void updateScrollbar() {

		// effWidth is the extent along the scroll axis, which is foreignSize when the parent's
		// orientation differs.
		int effWidth = this.selfSize;
		if (this.parent != null) {
			if (this.parent.horizontal != this.horizontal) {
				effWidth = this.foreignSize;
			} else {
				effWidth = this.selfSize;
			}
		}
		if (this.horizontal) {
			this.scrollable2 = false;
		} else {
			// pendingSize counts rows not loaded yet, so the scrollbar reflects the full list.
			if (this.contentSize + this.pendingSize > effWidth
					- (this.borderTop + this.borderBottom)) {
				// more will fit than will be displayed
				scrollable2 = true;
			} else {
				// all will fit, nothing to scroll, contentsize is smaller than the element
				scrollOffset = 0;
				scrollable2 = false;
			}
		}
		// An exact fit also counts as scrollable.
		if (!scrollable2
				&& (this.contentSize + this.pendingSize) == effWidth
						- (this.borderTop + this.borderBottom))
			scrollable2 = true;
		// update the scrollbar if the size of the list changed so that
		// the scrolling is necessary
		if (this.scrollable2 && this.scrollbarVisible) {
			updateScrollbarSize();
		}
	}

	protected final void updateScrollbarSize() {
		if (this.horizontal) {
			// Length is visible²/total, so 200 visible over 800 total gives 2·25 = 50.
			this.scrollbarLength = (int)
			((this.selfSize - (this.borderRight + this.borderLeft)) / 100.0
					*
					((100.0 / (this.contentSize + this.pendingSize))
					* (this.selfSize - (this.borderRight + this.borderLeft))));
		} else {
			int oldLength = this.scrollbarLength;
			// similar to rule of three
			this.scrollbarLength = (int)
			((this.selfSize - (this.borderTop + this.borderBottom)) / 100.0
					*
					((100.0 / (this.contentSize + this.pendingSize))
					* (this.selfSize - (this.borderTop + this.borderBottom))));
			// check the min and max bounds

			if (this.scrollbarLength < this.scrollbarMinLength) {
				this.scrollbarLength = this.scrollbarMinLength;
			}
			if (this.scrollbarLength > this.selfSize) {
				this.scrollbarLength = this.selfSize;
			}
			// After clamping, the scrollbar is resized only when the length changed.
			if (this.scrollbarLength != oldLength) {
				this.scrollbar.setSize(scrollbarWidth, scrollbarLength);
			}
		}

		// updatePosition
		if (this.focusIndex != -1) {
			// Position is updated only while an element is focused. With scrollOffset −400, 200
			// visible and 800 total it gives 100.
			if (this.horizontal) {
				this.scrollbarPosition = (int) (-this.scrollOffset * ((double) (this.selfSize - (this.borderLeft + this.borderRight)) / ((double) (this.contentSize + this.pendingSize))));
			} else {
				this.scrollbarPosition = (int) (-this.scrollOffset * ((double) (this.selfSize - (this.borderTop + this.borderBottom)) / ((double) (this.contentSize + this.pendingSize))));
			}
		}
	}

	public boolean isPauseMode() {
		return this.pauseMode;
	}

	public void setPauseMode(boolean pause) {
		this.pauseMode = pause;
	}

	public boolean isFinishLoading() {
		return this.finishLoading;
	}

	private final void applyPendingFocus() {
		if (this.isFinishLoading()) {
			if (this.actionListener != null) {
				// Event 1017 is sent only once loading has finished and no further pages were
				// announced.
				if (!this.morePagesFollowing) {
					this.actionListener
							.sendEvent(1017);
				}
			}
		}
	}

	public void setMorePagesFollowing(boolean morePages) {
		this.morePagesFollowing = morePages;

	}
}
