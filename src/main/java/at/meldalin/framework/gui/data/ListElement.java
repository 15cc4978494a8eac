package at.meldalin.framework.gui.data;

import at.meldalin.app.gui.data.TransparentScrollbar;
import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.core.PointInfo;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Superclass for list objects.
 * 
 */
public class ListElement extends Element {
	// Members
	/** Animation fuer das Smoothscrolling */
	private ScrollAnimation scrollAnimation;

	/** EingefŸgte Elemente */
	protected Vector elements = new Vector(5, 3);

	/** Hintergrund sichtbar */
	private boolean hasBackground = false;

	/** Hintergrund neuzeichnen */
	private boolean repaintBackground = false;

	/** Hintergrundfarbe */
	private int backgroundColor;

	/**
	 * Layoutmodus
	 */
	private int layoutMode = 2;

	/**
	 * Horizontale Liste?
	 */
	protected boolean horizontal = false;

	/** Zeige Scrollbar */
	protected boolean scrollbarVisible = true;

	/**
	 * Liste Scrollbar?
	 */
	protected boolean scrollable2 = false;

	/**
	 * FocusIndex
	 */
	protected int focusIndex = -1;

	/**
	 * FocusElement
	 */
	protected Element focusElement = null;

	/**
	 * Zumindest teilweise angezeigt scrolloffset
	 */
	protected int scrollOffset = 0;

	/**
	 * Gesamtscrollwerte
	 */
	protected int scrollDelta;

	private int scrollResetOffset = 0;

	/** Scrollbarfarbe */
	private int scrollbarColor = 0xD2D2D2;

	/** Startscrolloffset fŸr Smoothscrolling Keys */
	protected int pendingOffset = 0;

	/** Breite der Scrollbar */
	protected int scrollbarWidth = 8;

	/** Aktuelle Scrollbarlaenge */
	protected int scrollbarLength;

	/** Scorllbarstartposition */
	protected int scrollbarPosition;

	/** MinimalscrollbarlŠnge */
	protected int scrollbarMinLength = 10;

	/**
	 * Minimale Scrollwerte
	 */
	private int scrollStepMin = 10;

	/**
	 * Scrollteiler
	 */
	private int scrollDivisor = 5;

	/**
	 * Steps pro durchlauf
	 */
	private int smoothScrollStep = 10;

	/** Smoothscrollingspeed */
	protected int smoothScrollSpeed = 70;

	/** AktuelleScrollingposition */
	protected int smoothScrollPosition;

	/**
	 * In welche Richtung gescrollt wird
	 */
	protected int repeatScrollDirection;

	/** Richtung des anstehenden Delta-Scrollens (ANI_SCROLL*) */
	protected int scrollDirection;

	/** Scrollanimationrunter */
	public final static int ANI_SCROLLDOWN = 1;

	/** Scrollanimationrauf */
	public final static int ANI_SCROLLUP = 2;

	/** Scrollanimationrechts */
	public final static int ANI_SCROLLRIGHT = 3;

	/** Scrollanimationlinks */
	public final static int ANI_SCROLLLEFT = 4;

	/** SpaltenhŠhe */
	protected int contentSize = 0;

	/**
	 * Aktuelles Element welches gezeichnet wird (fŸr internen ZugrŠff)
	 */
	private Element paintingElement = null;

	/**
	 * Clip gespeichert
	 */
	private boolean clipSaved = false;

	/**
	 * gespeicherter Clip Position
	 */
	private int savedClipX, savedClipY;

	/**
	 * gespeicherter Clip Position
	 */
	private int savedClipWidth, savedClipHeight;

	/**
	 * Anzahl Elemente mit Sizetype 4
	 */
	private int fixedSizeCount;

	/** Oberer freier Bereich */
	protected int borderTop;

	/** Unterer freier Bereich */
	protected int borderBottom;

	/** Rechter freier Bereich */
	protected int borderRight;

	/** Linker freier Bereich */
	protected int borderLeft;

	/**
	 * Set by beginnScrolling and cleared by endScrolling or resetScrolloffsetToTOP.
	 */
	private boolean isScrollingFlag = false;

	/**
	 * Scrollbar
	 */
	protected TransparentScrollbar scrollbar = new TransparentScrollbar();

	/**
	 * Durch scrollen von oben kommend Focus bekommen kann
	 */
	private boolean scrollOverStart = true;

	/**
	 * Durch scrollen von unten kommend Focus bekommen kann
	 */
	private boolean scrollOverEnd = true;

	/**
	 * scrollt seiten
	 */
	private boolean scrollPage = false;

	/* Scrollbegrenzung Start und Endanimation */
	private boolean continuousScrollStart, continuousScrollEnd;

	// The focusToFirst/LastElement getter have to wait until animation has
	// ended
	private Element pendingFocusElement;

	/**
	 * 0 when nothing is pending, otherwise CONTINUE_TOP or CONTINUE_BOTTOM until applyPendingFocus
	 * consumes it.
	 */
	private int pendingScrollMode;

	// Endanimation
	public final static int CONTINUE_TOP = 1;

	public final static int CONTINUE_BOTTOM = 2;

	/**
	 * scroll waere gerade untaetig aber kp nur die grenzen erreicht
	 */
	protected boolean scrollEdgeReached = false;

	/**
	 * gedrueckte zeit zaehlen
	 */
	private int keyRepeatCount = 0;

	/**
	 * Scrollen durch Tastenwiederholung aktiv
	 */
	protected boolean scrollActive = false;

	/**
	 * scroll elternteil?
	 */
	public boolean parentscrollme;

	/**
	 * Was gedrŸckt wurde
	 */
	private boolean keyPressedFlag;

	public ListElement() {
	}

	/**
	 * Constructor
	 * 
	 * @param x
	 *            X-Koordinate
	 * @param y
	 *            Y-Koordinate
	 * @param width
	 *            Breite
	 * @param height
	 *            HŸhe
	 * @param horizontal
	 *            horizontal Scrolling
	 * @param actionListener
	 *            ActionListener
	 */
	public ListElement(int x, int y, int width, int height, int layoutMode, boolean horizontal, boolean hasBG, int bG,
			ActionListener actionListener) {
		super(x, y, width, height, actionListener);
		this.horizontal = horizontal;
		this.actionListener = actionListener;
		this.layoutMode = layoutMode;
		this.hasBackground = hasBG;
		backgroundColor = bG;
	}

	/**
	 * `Ndert den Border
	 * 
	 * @param top
	 *            oben
	 * @param bottom
	 *            unten
	 * @param right
	 *            rechts
	 * @param left
	 *            lincks
	 */
	public void setBorder(int top, int bottom, int right, int left) {
		borderTop = top;
		borderBottom = bottom;
		borderRight = right;
		borderLeft = left;
		// onFitChilds
		if (sizeType == 3) {
			if (horizontal) {
				selfSize = borderRight + borderLeft;
			} else {
				selfSize = borderTop + borderBottom;
			}
		}
	}

	/**
	 * Setzt zwischen Active und Inactive um
	 * 
	 * @param active
	 */
	public void setActive(boolean active) {
		if (elements != null) {
			int size = elements.size();
			for (int i = 0; i < size; i++) {
				((Element) elements.elementAt(i)).setActive(active);
			}
		}
	}

	/**
	 * Setzt den Final Focus (alte Focuselements werden nicht benachrichtigt.
	 * 
	 * @param sender
	 *            Der sender des Events
	 * @param parent
	 *            Event vom Element
	 */
	protected void updateFocus(Element sender, Element parent) {
		// focusElement keeps the focused descendant, while focusIndex keeps the index of the
		// direct child on the path to it; each ancestor records the same path.
		focusElement = parent;
		// Key state is reset only when focus enters a list that had no focused child.
		if (focusIndex == -1) {
			resetKeyState();
		}
		focusIndex = indexOf(sender);
		if (this.parent != null) {
			this.parent.updateFocus(this, parent);
		}
	}

	/**
	 * Lšscht alualten Focus
	 */
	public void resetFocus() {
		focusElement = null;
		focusIndex = -1;
	}

	/**
	 * Scrolloffset zurŸcksetzen
	 * 
	 */
	public void resetScrolloffsetToTOP() {
		scrollOffset = 0;
		isScrollingFlag = false;
	}

	/**
	 * LŸscht neuen Focusindex wenn spezielles Elment gelšscht wird
	 * 
	 * @param element
	 *            Elements
	 */
	protected final void clearFocusIndex(Element element) {
		ListElement listElement = this;
		// Clears focusIndex in this list and in every ancestor whose focused child lies on the
		// path to the removed element. It stops at the first list that points elsewhere.
		while (listElement.indexOf(element) == listElement.focusIndex) {
			listElement.focusIndex = -1;
			if (listElement.parent == null) {
				break;
			}
			ListElement parentList = listElement.parent;
			element = listElement;
			listElement = parentList;
		}
	}

	/**
	 * Malt Hintergrundbild
	 * 
	 * @param g
	 *            Graphicsobjekt
	 * @param x
	 *            X-Koordinate
	 * @param y
	 *            Y-Koordinate
	 */
	protected void paintBackground(Graphics g, int x, int y) {
		g.setColor(backgroundColor);
		// Without a parent the list fills foreignSize by selfSize. Under a horizontal parent
		// selfSize is the width, so the two swap.
		int width = foreignSize;
		int height = selfSize;
		if (parent != null) {
			width = parent.horizontal ? selfSize : foreignSize;
			height = parent.horizontal ? foreignSize : selfSize;
		}
		g.fillRect(x, y, width, height);
	}

	/**
	 * 
	 * @return ob Liste horizontal ist
	 */
	public boolean isHorizontal() {
		return horizontal;
	}

	/**
	 * Graphicsroutine
	 * 
	 * @param g
	 *            Graphicsobjekt
	 * @param x
	 *            X-Koordinate
	 * @param y
	 *            Y-Koordinate
	 */
	public void paint(Graphics g, int x, int y) {
		int elX = 0;
		int elY = 0;
		int elWidth = 0;
		int elHeight = 0;
		int scrollRight = 0;
		int scrollDown = 0;
		int origX = 0;
		int origY = 0;
		if (horizontal) {
			scrollRight = scrollOffset;
		} else {
			scrollDown = scrollOffset;
		}
		// origX and origY are the scrolled origin that children are placed against. Removing the
		// offset again gives the fixed content area elX and elY, used as the clip.
		origX = posX + x + scrollRight;
		origY = posY + y + scrollDown;
		elX = origX + borderLeft - scrollRight;
		elY = origY + borderTop - scrollDown;
		elWidth = width - borderLeft - borderRight;
		boolean hidesw = scrollable2;
		elHeight = height + 1 - borderTop - borderBottom - ((horizontal && (!scrollable2)) ? 0 : 0);
		// Koordinaten Clip
		int cx = (((origX) < 0) ? g.getClipX() + origX : (origX > GUIManager.getInstance().displayWidth) ?

				g.getClipX() - origX : g.getClipX());
		int cy = ((((origY) < 0) ? g.getClipY() + origY : (origY > GUIManager.getInstance().displayHeight) ? g
				.getClipY()
				- origY : g.getClipY()));
		int cwidth = ((origX) < 0) ? g.getClipWidth() - origX : g.getClipWidth();
		int cheight = ((origY) < 0) ? g.getClipHeight() - origY : g.getClipHeight();

		// The content-area clip is applied, and the caller's clip restored at the end, only when
		// the list's unscrolled corner lies inside the current clip. Otherwise children paint
		// under the caller's clip unchanged.
		if ((origX - scrollRight >= cx && origY - scrollDown >= cy && origX - scrollRight <= (cx + cwidth) && origY
				- scrollDown <= (cy + cheight))) {

			clipSaved = true;
			savedClipX = g.getClipX();
			savedClipY = g.getClipY();
			savedClipWidth = g.getClipWidth();
			savedClipHeight = g.getClipHeight();
		} else {
			clipSaved = false;
		}
		// repaintBackground paints the old color once more after the background is switched off,
		// then clears itself.
		if (hasBackground || repaintBackground) {
			paintBackground(g, origX - scrollRight, origY - scrollDown);
			repaintBackground = false;
		}

		int count = elements.size();
		for (int i = 0; i < count; i++) {
			paintingElement = (Element) elements.elementAt(i);
			if (clipSaved) {
				g.setClip(elX, elY, elWidth, elHeight);
			}

			int elPosX = origX + paintingElement.getX();
			int elPosY = origY + paintingElement.getY();
			int elPosWidth = elPosX + paintingElement.width;
			int elPosHeight = elPosY + paintingElement.height;
			// A child is skipped only when it lies entirely left of or above 0, or entirely right
			// of or below the display.
			if ((elPosX >= 0 || elPosWidth >= 0)
					&& (elPosX <= GUIManager.getInstance().displayWidth || elPosWidth <= GUIManager.getInstance().displayWidth)
					&& (elPosY >= 0 || elPosHeight >= 0)
					&& (elPosY <= GUIManager.getInstance().displayHeight || elPosHeight <= GUIManager.getInstance().displayHeight)) {
				// Elementegrenzen ermitteln abhŠngig von scrollposition
				// zeichnen
				DrawAnimation drawanimation = null;
				// Every animation of the child advances once per frame. The last DrawAnimation
				// found is the one drawn, and finished animations (status 100) are removed and set
				// stallPaint.
				if (paintingElement.animations != null) {
					for (int j = 0; j < paintingElement.animations.size(); j++) {
						Animation animation = (Animation) paintingElement.animations.elementAt(j);
						animation.animate(GUIManager.getInstance().lastPaintCall);
						if (animation instanceof DrawAnimation) {
							drawanimation = (DrawAnimation) animation;
						}
						if (animation.getCurrentStatus() == 100) {
							paintingElement.animations.removeElement(animation);
							GUIManager.getInstance().stallPaint = true;
						}
					}
				}
				// Criticalcode
				// Rectangleanimation
				if (drawanimation != null && drawanimation.getDrawBeforePaint()) {
					// A draw animation paints either below or above the child, depending on
					// getDrawBeforePaint.
					drawanimation.paint(g, paintingElement.posX + origX + paintingElement.animationXOffset,
							paintingElement.posY + origY + paintingElement.animationYOffset, paintingElement.width,
							paintingElement.height);
				}
				// Criticalcode
				// Anderer Animation
				paintingElement.paint(g, origX + paintingElement.animationXOffset, origY + paintingElement.animationYOffset);
				// Criticalcode
				// Rectangleanimation
				if (drawanimation != null && !drawanimation.getDrawBeforePaint()) {
					drawanimation.paint(g, paintingElement.posX + origX + paintingElement.animationXOffset,
							paintingElement.posY + origY + paintingElement.animationYOffset, paintingElement.width,
							paintingElement.height);
				}
			}
		}

		if (scrollable2 && scrollbarVisible) {
			// calc scrollbarlength
			updateScrollbarSize();
			// Scrollbar Ribbon and Bar
			int xO = origX - scrollRight;
			int yO = origY - scrollDown;
			// The bar is drawn only while scrolling or while it fades out.
			if (isScrolling() || scrollbar.isFadeOut()) {
				if (horizontal) {
					int barX = xO + borderLeft;
					int barY = yO + foreignSize - borderBottom;
					g.setColor(0);
					g.fillRect(barX, barY, selfSize - borderLeft - borderRight, 0);
					// Query Scrollbar color from theme color is expensive
					g.setColor(scrollbarColor);
					g.fillRoundRect(barX + scrollbarPosition, barY - scrollbarWidth / 2, scrollbarLength,
							scrollbarWidth, 15, 15);
				} else {
					// A root list uses foreignSize as its width; the bar sits 2 px inside the
					// right border.
					int barX = xO + ((parent != null && parent.horizontal != horizontal) ? selfSize : foreignSize) - borderRight
							- scrollbarWidth - 2;
					int barY = yO + scrollbarPosition + borderTop + 1;
					scrollbar.paint(g, barX, barY, 20);
				}
			}
		}
		paintingElement = null;

		if (clipSaved) {
			g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
		}
	}

	/**
	 * Tue etwas
	 * 
	 * @param command
	 *            Command
	 */
	public boolean doEvent(int command) {
		return false;
	}

	/**
	 * Kommando wird registriert
	 */
	public void hasToRegisterCommand() {
		int count = elements.size();
		for (int i = 0; i < count; i++) {
			((Element) elements.elementAt(i)).hasToRegisterCommand();
		}
	}

	/**
	 * 
	 * @return ob Hintergrund hat
	 */
	public boolean hasBackground() {
		return hasBackground;
	}

	/**
	 * Neuer hintergrund
	 * 
	 * @param color
	 *            New background color
	 */
	public void setBackground(int color) {
		backgroundColor = color;
		hasBackground = true;
	}

	/**
	 * 
	 * @param hasBackground
	 *            Set Background state
	 */
	public void setBackground(boolean hasBackground) {
		if (!hasBackground && this.hasBackground) {
			repaintBackground = true;
		}
		this.hasBackground = hasBackground;
	}

	/**
	 * Sucht nach einem Pointable an dem Ort an dem gedrŸckt wurde.
	 * 
	 * @param xO
	 *            X-Koordinate vom Parent kommend
	 * @param yO
	 *            Y-Koordinate vom Parent kommend
	 * @param xP
	 *            X-Koordinate vom Parent kommend
	 * @param yP
	 *            X-Koordinate vom Parent kommend
	 */
	public PointInfo findPointable(int xO, int yO, int xP, int yP) {
		try {
			PointInfo pointable = null;
			int scrollx = 0;
			int scrolly = 0;
			if (horizontal) {
				scrollx = scrollOffset;
			} else {
				scrolly = scrollOffset;
			}
			// Children are tested against the scrolled origin. The first child to return a hit
			// wins, and any exception yields null.
			int localxO = posX + xO + scrollx;
			int localyO = posY + yO + scrolly;
			int count = elements.size();
			for (int i = 0; i < count && pointable == null; i++) {
				Element element = null;

				element = (Element) elements.elementAt(i);
				pointable = element.findPointable(localxO, localyO, xP, yP);

			}
			return pointable;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @param scrollPage
	 *            Scroll will scroll page not only one element
	 */
	public void setScrollPage(boolean scrollPage) {
		this.scrollPage = scrollPage;
	}

	/**
	 * Scroller Startet endanimation wenn das Ziel erreicht ist
	 * 
	 * @param top
	 *            Startanimation
	 * @param bottom
	 *            Endanimation
	 */
	public void setContinousScrolling(boolean top, boolean bottom) {
		continuousScrollStart = top;
		continuousScrollEnd = bottom;
	}

	/**
	 * 
	 * @param topScroll
	 *            Weiter scrollen wenn alle Elemente angezeigt werden (oben)
	 * @param bottomScroll
	 *            Weiter scrollen wenn alle Elemente angezeigt werden (unten)
	 */
	public void setScrollOverArea(boolean topScroll, boolean bottomScroll) {
		scrollOverStart = topScroll;
		scrollOverEnd = bottomScroll;
	}

	/**
	 * 
	 * @param steps
	 *            SmoothscrollingSteps
	 * @param speed
	 *            SmoothscrollingSpeed
	 */
	public void setSmoothScrollSpeed(int steps, int speed) {
		this.smoothScrollStep = steps;
		this.smoothScrollSpeed = speed;
	}

	/**
	 * 
	 * @param offset
	 *            Wert der verŠndert werden soll
	 * @param direction
	 *            Scrollrichtung
	 * @param firstElementAllowed
	 *            1. Element wird angezeigt
	 * @return Restmenge welche bei eine bestimmten Grenze ggf noch gescrollt
	 *         werden soll
	 */
	public int setScrolldiff(int offset, int direction, boolean firstElementAllowed) {
		// Returns -1 after a normal step or when the list cannot scroll, and 1 when the offset
		// ends outside its bounds. Otherwise it returns the remaining distance to the edge, and
		// the offset is left unchanged.
		if (scrollable2) {
			switch (direction) {
			case ANI_SCROLLDOWN:
			case ANI_SCROLLRIGHT: {
				// Moving toward the start, the step is applied only while the new offset stays
				// below 0. For example, -30 plus 20 gives -10.
				if (scrollOffset < 0 && scrollOffset + offset < 0) {
					if (scrollOffset < height / 2) {
						scrollOffset = scrollOffset + offset;
					}
				} else {
					// ScrollAnimation passes false, so during key-repeat scrolling the edge only
					// ends the scroll here.
					if (scrollOverStart && firstElementAllowed) {
						setFocusToFirstElement();
						beginScrollKey(-1);
						scrollEdgeReached = scrollChildren(-1, scrollActive);
					} else {
						endScrolling();
					}
					// At the start edge the result is the distance left to 0, for example 6 for an
					// offset of -6.
					return -scrollOffset;
				}
			}
				break;
			case ANI_SCROLLUP:
			case ANI_SCROLLLEFT: {
				// Grenze ermitteln
				if (-scrollOffset + height < contentSize && -(scrollOffset - offset) + height < contentSize) {
					if (-scrollOffset + height / 2 < contentSize) {
						scrollOffset = scrollOffset - offset;
					}
				} else {
					if (scrollOverEnd && firstElementAllowed) {
						setFocusToLastElement();
						beginScrollKey(-2);
						scrollEdgeReached = scrollChildren(-2, scrollActive);
					} else {
						endScrolling();
					}
					// At the end edge the result is the view end minus contentSize. For example,
					// offset -150, height 100 and contentSize 260 give -10.
					return -scrollOffset + height - contentSize;
				}
			}
				break;
			}
			// Scrollwerte testen
			if (scrollOffset > 0) {
				return 1;
			} else if (-scrollOffset + height > contentSize) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * 
	 * @param delta
	 *            Anzuzeigende Elemente scrolliem indirectproportional
	 * @param direction
	 *            Richtung
	 */
	public void setAniScrolling(int delta, int direction) {
		if (scrollable2) {
			switch (direction) {
			case ANI_SCROLLDOWN:
			case ANI_SCROLLRIGHT: {
				// Grenze ermitteln
				if (scrollOffset + delta < 0) {
					scrollDelta = delta;
				} else {
					scrollDelta = -scrollOffset;
				}
			}
				break;
			case ANI_SCROLLUP:
			case ANI_SCROLLLEFT: {
				// Grenze ermitteln
				if (-(scrollOffset - delta) + height < contentSize) {
					scrollDelta = delta;
				} else {
					scrollDelta = contentSize + (scrollOffset - height);
				}
			}
				break;

			}
			scrollDirection = direction;

		}
	}

	/**
	 * Start scrolling key down
	 * 
	 * @param direction
	 *            Tastencode (-1 oben, -2 unten)
	 * 
	 * @return true if scrollable
	 */
	protected boolean beginScrollKey(int direction) {
		scrollEdgeReached = true;
		boolean ret = false;
		// if scroll pressed more then once reset before starting the next scroll
		if (scrollActive) {
			stopScrollKey(direction);
		}

		// Only an edge with continuous scrolling enabled wraps around. Every other edge just ends
		// the scroll and reports the key as unhandled.
		if (continuousScrollEnd && direction == -2) {
			scrollToEdge(direction);
			ret = true;
		} else if (continuousScrollStart && direction == -1) {
			scrollToEdge(direction);
			ret = true;
		} else {
			endScrolling();
		}
		return ret;
	}

	/**
	 * Start scrolling
	 * 
	 */
	public void beginnScrolling() {
		// The flag makes repeated calls start the fade-in only once; the ScrollAnimation is
		// created on the first scroll.
		if (!isScrollingFlag) {
			isScrollingFlag = true;
			scrollbar.fadeIn();
			if (scrollAnimation == null) {
				scrollAnimation = new ScrollAnimation(this);
				addAnimation(scrollAnimation);
			}
		}
	}

	/**
	 * Scrollen beenden
	 */
	public void endScrolling() {
		// Restores the step settings that onReset changes for the bounce-back.
		scrollDivisor = 5;
		scrollStepMin = 10;
		if (GUIManager.getInstance().getFocusElement() != null) {
			// The focused element receives event 1002 at every scroll end.
			GUIManager.getInstance().getFocusElement().doEvent(1002);
		}
		scrollbar.fadeOut();
		isScrollingFlag = false;
	}

	private void stopScrollKey(int direction) {
		// Drops the remaining animated distance, so only the refocus below remains.
		scrollDelta = 0;
		scrollActive = false;
		// if up or down keypress focus first Elment
		focusFirstVisible(direction);
	}

	/**
	 * Sucht nach einer Scrollbaren Liste
	 * 
	 * @param xO
	 *            X-Koordinate vom Parent kommend
	 * @param yO
	 *            Y-Koordinate vom Parent kommend
	 * @param xP
	 *            X-Koordinate vom Parent kommend
	 * @param yP
	 *            X-Koordinate vom Parent kommend
	 */
	public ListElement findScrollList(int xO, int yO, int xP, int yP) {
		ListElement scrollList = null;
		int localxO = posX + xO;
		int localyO = posY + yO;
		int count = elements.size();
		for (int i = 0; i < count && scrollList == null; i++) {
			if (elements.elementAt(i) instanceof ListElement) {
				// Special For scrolling
				ListElement ele = (ListElement) elements.elementAt(i);
				// The deepest list under the point wins; a parentscrollme list returns null even
				// when a nested list was found.
				scrollList = ele.findScrollList(localxO, localyO, xP, yP);
			}
		}
		if (parentscrollme) {
			return null;
		}
		if (scrollList == null) {
			// Unlike findPointable, this hit test ignores scrollOffset; edges count as inside.
			if ((localxO <= xP && localxO + width >= xP) && (localyO <= yP && localyO + height >= yP)) {
				scrollList = this;
			}
		}
		return scrollList;
	}

	/**
	 * FŸgt ein Element an der gewŸnschten Stelle ein
	 * 
	 * @param element
	 *            Element
	 */
	public void addElement(Element element) {
		if (element != null) {
			try {
				// The child inherits this list's listener only when it has none; errors are
				// logged, not thrown.
				element.setParent(this);

				if (element.actionListener == null) {
					element.setActionlistener(actionListener);
				}
				elements.addElement(element);
				reInitSize();
			} catch (Exception ex) {
				Debug.appenderror(" addE " + ex.toString());
			}
		}
	}

	/**
	 * FŸgt ein Element an der gewŸnschten Stelle ein
	 * 
	 * @param element
	 *            Element
	 * @param index
	 *            Index
	 */
	public void insertElementAt(Element element, int index) {
		if (element != null) {
			try {
				element.setParent(this);
				if (element.actionListener == null) {
					element.setActionlistener(actionListener);
				}
				elements.insertElementAt(element, index);
				int i;
				// focusIndex is refreshed only when focusElement is a direct child. A focused
				// child behind the insertion point makes focus be searched again backwards, and a
				// list with nothing focused focuses its first element.
				if ((i = elements.indexOf(focusElement)) != -1) {
					focusIndex = i;
				}
				if (focusIndex > index) {
					Element el;
					if ((el = findNextFocusElement(-1, new FocusInfo(), true, false)) != null) {
						el.setFocus();
					}
				} else if (focusIndex == -1) {
					setFocusToFirstElement();
				}
				reInitSize();
			} catch (Exception ex) {
				Debug.appenderror(" inEA " + ex.toString());
			}
		}
	}

	/**
	 * Setzt die Elemente an die richtige Position.
	 */
	public void setChildrenSize() {
		int leftSize = 0;
		int calc_count = 0;
		int selfSize;
		int foreignSize;
		ListElement currentElement = this;
		// Local selfSize is the extent along this list's own axis and foreignSize the cross
		// extent. The swap mirrors how the parent assigned them.
		selfSize = currentElement.selfSize;
		foreignSize = currentElement.foreignSize;
		if (currentElement.parent != null && currentElement.parent.horizontal != currentElement.horizontal
				|| currentElement.parent == null && currentElement.horizontal) {
			selfSize = currentElement.foreignSize;
			foreignSize = currentElement.selfSize;
		}
		try {
			int count = elements.size();
			for (int i = 0; i < count; i++) {
				Element el = (Element) elements.elementAt(i);
				// The first pass sums the sizes of types 1 to 3. Type 2 takes a percentage of the
				// axis, e.g. 25 % of 240 is 60.
				switch (el.getSizetype()) {
				case 1:
					// absolute size
					leftSize += el.getSelfsetsize();
					break;
				case 2:
					// relative size
					el.setSelfsetsize(selfSize * el.getPercentage() / 100);
					leftSize += el.getSelfsetsize();
					break;
				case 3:
					// fit to children
					leftSize += el.calcSelfsetsize();
					break;
				case 4:
					// fill remaining space
					calc_count++;
					break;
				}
			}
			if (calc_count > 0) {
				// Type 4 children share what is left equally, with integer division. For example,
				// (240 - 100) / 3 = 46 each with 2 px unused; the share turns negative when the
				// others already overflow.
				int restsize = (selfSize - leftSize) / calc_count;
				int count1 = elements.size();
				for (int i = 0; i < count1; i++) {
					Element el = (Element) elements.elementAt(i);
					if (el.getSizetype() == 4) {
						el.setSelfsetsize(restsize);
					}
				}
			}
			contentSize = 0;

			int count2 = elements.size();
			for (int i = 0; i < count2; i++) {
				Element el = (Element) elements.elementAt(i);
				// ForeignSize size reseten. kreativ GUI problem
				el.setForeignsetsize(foreignSize - borderBottom);
				// contentSize is the plain sum of child sizes, without borders, and decides
				// scrollable2 in updateScrollbar.
				contentSize += el.getSelfsetsize();
			}
			
			int count3 = elements.size();
			for (int i = 0; i < count3; i++) {
				Element el = (Element) elements.elementAt(i);
				int elX = 0;
				int elY = 0;
				Element ae = el;
				int cou = i;
				ListElement currentEl = currentElement;
				elX = ae.getX();
				elY = ae.getY();
				int ccount = 0;
				// Modes 1 and 2 stack from the start borders; any other unlisted mode keeps the
				// child's current position.
				switch (currentEl.layoutMode) {
				case 1:
				case 2:
					if (currentEl.horizontal) {
						elX = currentEl.borderLeft;
						elY = currentEl.borderTop;
						ccount = currentEl.elements.size();
						for (int j = 0; j < ccount && j < cou; j++) {
							elX += ((Element) currentEl.elements.elementAt(j)).getSelfsetsize();
						}
					} else {
						elX = currentEl.borderLeft;
						elY = currentEl.borderTop;
						for (int j = 0; j < currentEl.elements.size() && j < cou; j++) {
							elY += ((Element) currentEl.elements.elementAt(j)).getSelfsetsize();
						}
					}
					break;
				case 3:
					if (currentEl.horizontal) {
						// Mode 3 stacks from the end: each child starts at the far edge minus its
						// own size and those of all later children.
						elX = currentEl.foreignSize + currentEl.borderLeft;
						elY = currentEl.borderTop;
						ccount = currentEl.elements.size();
						for (int j = ccount - 1; j >= 0 && j >= cou; j--) {
							elX -= ((Element) currentEl.elements.elementAt(j)).getSelfsetsize();
						}
					} else {
						// Centered across the axis within the side borders, e.g. 200 / 2 - 120 / 2
						// = 40.
						elX = (currentEl.foreignSize - currentEl.borderRight - currentEl.borderLeft) / 2
								- el.getForeignsetsize() / 2;
						// posX gibts auch noch
						elX += currentEl.borderLeft;
						// For example, selfSize 300, borderTop 0 and children of 100 and 50 put
						// the second child at 250 and the first at 150.
						elY = currentEl.selfSize + currentEl.borderTop;
						ccount = currentEl.elements.size();
						for (int j = ccount - 1; j >= 0 && j >= cou; j--) {
							elY -= ((Element) currentEl.elements.elementAt(j)).getSelfsetsize();
						}
					}
					break;
				case 4:
					if (currentEl.horizontal) {
						// Mode 4 centers the whole row along the axis; content wider than the
						// space makes the first child start before borderLeft.
						elX = ((currentEl.foreignSize - currentEl.borderRight - currentEl.borderLeft) / 2 - currentEl.contentSize
								/ 2)
								+ currentEl.borderLeft;
						elY = currentEl.borderTop;
						ccount = currentEl.elements.size();
						for (int j = 0; j < ccount && j < cou; j++) {
							// width abziehen
							elX += ((Element) currentEl.elements.elementAt(j)).getSelfsetsize();
						}
					} else {
						elX = (currentEl.foreignSize - currentEl.borderRight - currentEl.borderLeft) / 2
								- el.getForeignsetsize() / 2;
						// posX gibts auch noch
						elX += currentEl.borderLeft;
						// Element am Mittelpunkt ausrichten sonst bei default
						// oben im bereich von border
						if (currentEl.selfSize > currentEl.contentSize) {
							// Vertical content is centered only when it fits, e.g. 300 / 2 - 200 /
							// 2 = 50 plus borderTop. Larger content starts at borderTop.
							elY = currentEl.selfSize / 2 - currentEl.contentSize / 2 + currentEl.borderTop;
						} else {
							elY = currentEl.borderTop;
						}
						ccount = currentEl.elements.size();
						for (int j = 0; j < ccount && j < cou; j++) {
							elY += ((Element) currentEl.elements.elementAt(j)).getSelfsetsize();
						}
					}
					break;
				}

				el.setXY(elX, elY);
				// Parentgr˜_e war noch nicht gesetzt, also erster Layoutdurchlauf
				if(el.sizechanged() || (el.width > 0 && el.height > 0) || el.sizeType == 3) {
					el.onLayoutChanged();
				}
			}
			// call setchildren
			int count4 = elements.size();
			// Children lay out their own children only after every position here is final;
			// updateScrollbar then uses the new contentSize.
			for (int i = 0; i < count4; i++) {
				Element el = (Element) elements.elementAt(i);
				el.setChildrenSize();
			}
			updateScrollbar();
		} catch (Exception ex) {
			// An exception stops the layout at that point and is only logged.
			ex.printStackTrace();
			Debug.appenderror(" sChS" + ex.toString());
		}
	}

	/**
	 * Liefert das Element an der Position index
	 * 
	 * @param index
	 *            Index
	 */
	public Element elementAt(int index) {
		// A negative index gives null, and an index past the end is logged and also gives null.
		if (index >= 0) {
			try {
				return (Element) elements.elementAt(index);
			} catch (Exception ex) {
				Debug.appenderror(" elAt " + ex.toString());
			}
		}
		return null;
	}

	/**
	 * 
	 * @param element
	 *            Element
	 * @return Der index des spezifischen Elements
	 */
	public int indexOf(Element element) {
		return elements.indexOf(element);
	}

	/**
	 * Lšscht alle Elemente
	 */
	public void removeAllElements() {
		elements.removeAllElements();
		// Unlike removeElement, this does not call reInitSize.
		focusIndex = -1;
		focusElement = null;
		fixedSizeCount = 0;
		scrollOffset = 0;
	}

	/**
	 * 
	 * @return GrŠ₯e des Vektors
	 */
	public int size() {
		return elements.size();
	}

	/**
	 * 
	 * @return Das letzte Element des Vektors
	 */
	public Element lastElement() {
		return (Element) elements.lastElement();
	}

	/**
	 * 
	 * @return Das erste Element des Vektors
	 */
	public Element firstElement() {
		return (Element) elements.firstElement();
	}

	/**
	 * Ers‚_t ein ein Element mit einem anderen Element
	 * 
	 * @param oldElement
	 *            Alte Element
	 * @param newElement
	 *            Neues Element
	 */
	public void replaceElement(Element oldElement, Element newElement) {
		int index;
		if ((index = elements.indexOf(oldElement)) != -1) {
			// fixedSizeCount tracks the children with sizeType 4.
			if (oldElement.getSizetype() == 4) {
				fixedSizeCount--;
			}
			if (newElement.getSizetype() == 4) {
				fixedSizeCount++;
			}
			newElement.setParent(this);
			elements.setElementAt(newElement, index);
			newElement.reInitSize();
			if (oldElement.hasFocus()) {
				newElement.setFocus();
			}
		}
	}

	/**
	 * Ers‚_t ein ein Element mit einem anderen Element an einer bestimmten
	 * Stelle
	 * 
	 * @param index
	 *            Index
	 * @param element
	 *            Element
	 */
	public void setElementAt(int index, Element element) {
		// index must be -1 or a valid index; other negative values reach Vector and throw.
		if (index != -1 && index < size()) {
			Element old;
			if ((old = (Element) elements.elementAt(index)).getSizetype() == 4) {
				fixedSizeCount--;
			}
			if (element.getSizetype() == 4) {
				fixedSizeCount++;
			}
			element.setParent(this);
			elements.setElementAt(element, index);
			element.reInitSize();
			if (old.hasFocus()) {
				element.setFocus();
			} else {
				// A non-focused replacement still updates every remembered focusElement up the
				// chain that pointed at the old element.
				checkNewLastFocusElement(old, element);
			}
		}
	}

	/**
	 * 
	 * @param element
	 *            Element
	 * @return True if child found
	 */
	public final boolean contains(Element element) {
		boolean ret = elements.contains(element);
		return ret;
	}

	/**
	 * `Ndert den Focus an die neue Stelle
	 * 
	 * @param oldFocus
	 *            altes Focuselement steht das im focuselament drin muss ist ein
	 *            anderes element fokus.
	 * @param newFocus
	 *            neu fokussiertes Element
	 */
	public void checkNewLastFocusElement(Element oldFocus, Element newFocus) {
		if (focusElement != null && focusElement.equals(oldFocus)) {
			focusElement = newFocus;
		}
		if (parent != null) {
			parent.checkNewLastFocusElement(oldFocus, newFocus);
		}
	}

	/**
	 * Entfern ein Element
	 * 
	 * @param element
	 *            Zu entfernendes Element
	 */
	public int removeElement(Element element) {
		if (element != null) {
			int index;
			if ((index = elements.indexOf(element)) != -1) {
				// focusIndex and focusElement are not changed here. Returns the former index, or
				// -1.
				elements.removeElementAt(index);
				reInitSize();
			}
			return index;
		}
		return -1;
	}

	/**
	 * 
	 * @param element
	 *            Element das sichtbar werden soll
	 * @param offset
	 *            Wert der vom Scrollweg abgezogen wird
	 * @param x
	 *            left
	 * @param y
	 *            top
	 * @return true if element already visible
	 */
	protected final boolean scrollToElement(Element element, int offset, int x, int y) {
		ListElement scrolltargetelement = this;
		int scrollx = 0;
		int scrolly = 0;
		// Walks up the list chain until some list has to scroll to show the element; that list
		// then starts the animation.
		do {
			scrollx = 0;
			scrolly = 0;
			if (scrolltargetelement.horizontal) {
				scrollx = scrolltargetelement.scrollOffset;
			} else {
				scrolly = scrolltargetelement.scrollOffset;
			}
			// size is the extent along this list's own axis. selfSize belongs to the parent's
			// axis, so the two swap when the axes differ or a root list is horizontal.
			int size = scrolltargetelement.selfSize;
			if ((scrolltargetelement.parent != null && scrolltargetelement.parent.horizontal != scrolltargetelement.horizontal)
					|| (scrolltargetelement.parent == null && scrolltargetelement.horizontal)) {
				size = scrolltargetelement.foreignSize;
			}
			// Throws while the list has no size yet, i.e. before it was laid out.
			if (size == 0) {
				throw new IllegalArgumentException("List has to be in a Layer to have a size, before setting the focus!");
			}

			int selfSize = element.getSelfsetsize();
			if (element.getParent().horizontal != scrolltargetelement.horizontal) {
				selfSize = element.getForeignsetsize();
			}
			scrolltargetelement.scrollDelta = 0;
			// Horizontales scrollen
			if (scrolltargetelement.horizontal) {
				// An element before the start border scrolls toward the start by the gap. For
				// example, y -20 with borderTop 5 gives a delta of 25 with ANI_SCROLLDOWN.
				if (((element.getX() + x + scrollx) < scrolltargetelement.borderLeft)) {
					// scrollen
					scrolltargetelement.scrollDelta = -(element.getX() + x + scrollx - scrolltargetelement.borderLeft);
					// scroll Richtung
					scrolltargetelement.scrollDirection = ANI_SCROLLRIGHT;
				} else {
					// An element past the end border scrolls toward the end by its overhang, with
					// ANI_SCROLLLEFT or ANI_SCROLLUP.
					if (((element.getX() + selfSize + x + scrollx) > size - scrolltargetelement.borderRight)) {
						// scrollen
						scrolltargetelement.scrollDelta = (element.getX() + selfSize + x + scrollx - (size - scrolltargetelement.borderRight));
						// scroll Richtung
						scrolltargetelement.scrollDirection = ANI_SCROLLLEFT;
					}
				}
			} else {
				// vertical
				if (((element.getY() + y + scrolly) < scrolltargetelement.borderTop)) {
					// scrollen
					scrolltargetelement.scrollDelta = (scrolltargetelement.borderTop - (element.getY() + y + scrolly));
					// scroll Richtung
					scrolltargetelement.scrollDirection = ANI_SCROLLDOWN;
				} else {
					if (((element.getY() + selfSize + y + scrolly) > size - scrolltargetelement.borderBottom)) {
						// scrollen
						scrolltargetelement.scrollDelta = (element.getY() + selfSize + y + scrolly - (size - scrolltargetelement.borderBottom));
						// scroll Richtung
						scrolltargetelement.scrollDirection = ANI_SCROLLUP;
					}
				}
			}

			// zeilen gleich scrollen
			if (scrolltargetelement.scrollDelta > 0) {
				// offset shortens a positive scroll, so the element stops that many pixels short
				// of the border.
				scrolltargetelement.scrollDelta -= offset;
			}
			if (scrolltargetelement.scrollDelta != 0) {
				break;
			}
			// The element is visible in every list up to the last ListElement, so there is nothing
			// to scroll.
			if (!(scrolltargetelement.parent instanceof ListElement)) {
				return true;
			}
			// A child that passes focus to its list makes the list itself the element to bring
			// into view in the parent.
			if (element.parentAsFocus()) {
				// If we can focus our parent check him for scrolling
				ListElement parentlist = scrolltargetelement.parent;
				y = 0;
				x = 0;
				offset = 0;
				element = scrolltargetelement;
				scrolltargetelement = parentlist;
				continue;
			}
			// Else our parent has to scroll, but the elements position can change after scroll
			ListElement parentlist = scrolltargetelement.parent;
			int delta = scrolltargetelement.scrollDelta;
			// Otherwise the same element is checked against the parent, with its coordinates moved
			// by this list's position and scroll offset.
			int parentX = scrolltargetelement.posX + scrollx + x;
			y = scrolltargetelement.posY + scrolly + y;
			x = parentX;
			offset = delta;
			scrolltargetelement = parentlist;
		} while (true);
		scrolltargetelement.beginnScrolling();
		return false;
	}

	/**
	 * 
	 * @param element
	 *            Element
	 * @param borderOffset
	 *            welches border erwŸnscht ist
	 * @param x
	 *            X-Koordinate
	 * @param y
	 *            Y-Koordinate
	 * @return Scrollweg, der noetig ist um das Element anzuzeigen
	 */
	private int calcScrollOffset(Element element, int borderOffset, int x, int y) {
		int scrollx = 0;
		int scrolly = 0;

		if (horizontal) {
			scrollx = scrollOffset;
		} else {
			scrolly = scrollOffset;
		}
		int size = selfSize;
		if ((parent != null && parent.horizontal != horizontal) || (parent == null && horizontal)) {
			size = foreignSize;
		}

		int selfSize = element.getSelfsetsize();
		if (element.getParent().horizontal != horizontal) {
			selfSize = element.getForeignsetsize();
		}
		// Signed result: positive scrolls toward the start, negative toward the end. It is 0 when
		// the element fits inside the borders of this list and of every list above.
		int scrollDelta = 0;
		// Horizontales scrollen
		if (horizontal) {
			if (((element.getX() + x + scrollx) < borderLeft)) {
				// scrollen
				scrollDelta = -(element.getX() + x + scrollx - borderLeft);
			} else {
				if (((element.getX() + selfSize + x + scrollx) > size - borderRight)) {
					// scrollen
					scrollDelta = -(element.getX() + selfSize + x + scrollx - (size - borderRight));
				}
			}
		} else {
			// vertikal
			if (((element.getY() + y + scrolly) < borderTop)) {
				// scrollen
				scrollDelta = (borderTop - (element.getY() + y + scrolly));
			} else {
				if (((element.getY() + selfSize + y + scrolly) > size - borderBottom)) {
					// scrollen
					scrollDelta = -(element.getY() + selfSize + y + scrolly - (size - borderBottom));
				}
			}
		}

		// zeilen gleich scrollen
		if (scrollDelta > 0) {
			scrollDelta -= borderOffset;
		}
		// The parent is asked only when this list needs no scroll, with the element's coordinates
		// moved into the parent.
		if (scrollDelta == 0 && parent instanceof ListElement) {
			// nur weiterer layer zu prŸfen, wenn wir focus auf den layer
			// bekommen
			scrollDelta += parent.calcScrollOffset(element, scrollDelta, posX + scrollx + x, posY + scrolly + y);
		}

		return scrollDelta;
	}

	/**
	 * 
	 * @return Liste aller Kinder
	 */
	public Vector getElementlist() {
		return elements;
	}

	/**
	 * 
	 * @return Index des Fokusierten Kindes
	 */
	public int getFocusindex() {
		return focusIndex;
	}

	/**
	 * Berechnet hšhe und Breite gemŠ₯ dem Mittelwert der Kinder. (Vertikal
	 * entspricht Breite der breitesten Zeile.)
	 * 
	 * @return GröŠe der Liste
	 */
	public int calcSelfsetsize() {
		int elSize = 0;
		// Only for sizeType 3 and only on a list with a parent. Along the parent's axis the
		// children's sizes add up, e.g. 30 + 40 = 70, and fixedSize then acts as a minimum.
		if (getSizetype() == 3) {
			if (parent.horizontal == horizontal) {
				// Addition
				selfSize = 0;
				int count1 = elements.size();
				for (int i = 0; i < count1; i++) {
					Element el = (Element) elements.elementAt(i);
					selfSize += el.calcSelfsetsize();
				}
			} else {
				// Max
				elSize = 0;
				int newSize = 0;
				int count2 = elements.size();
				for (int i = 0; i < count2; i++) {
					Element el = (Element) elements.elementAt(i);
					newSize = el.calcForeignsetsize();
					if (newSize > elSize) {
						elSize = newSize;
					}
				}
				selfSize = elSize;
			}
			// Addition
			if (fixedSize > 0 && selfSize < fixedSize) {
				selfSize = fixedSize;
			}
			return selfSize;
		} else {
			return getSelfsetsize();
		}
	}

	/**
	 * Berechnet hšhe und Breite gemŠ₯ dem Mittelwert der Kinder. (Vertikal
	 * entspricht Breite der breitesten Zeile.)
	 * 
	 * @return GröŠe der Liste
	 */
	public int calcForeignsetsize() {
		int elSize = 0;
		// Reads parent, so it requires one. Across the parent's axis the children's self sizes add
		// up.
		if (parent.horizontal != horizontal) {
			// Addition
			foreignSize = 0;
			int count3 = elements.size();
			for (int i = 0; i < count3; i++) {
				Element el = (Element) elements.elementAt(i);
				foreignSize += el.calcSelfsetsize();
			}
		} else {
			// Max
			int newSize = 0;
			elSize = 0;
			int count4 = elements.size();
			for (int i = 0; i < count4; i++) {
				Element el = (Element) elements.elementAt(i);
				newSize = el.calcForeignsetsize();
				if (newSize > elSize) {
					elSize = newSize;
				}
			}
			foreignSize = elSize;
		}
		return foreignSize;
	}

	/**
	 * Setzt die Position der Liste
	 * 
	 * @param x
	 *            X-Koordinate
	 * @param y
	 *            Y-Koordinate
	 */
	protected void setXY(int x, int y) {
		super.setXY(x, y);
	}

	/**
	 * Darstellung der Scrollbar ein/ausschalten. Hat Auswirkungen auf die
	 * Elementbreite, da trotzdem die Scrollbarbreite freigehalten wird.
	 * 
	 * @param visible
	 *            sichtbar ja/nein
	 */
	public void showScrollbar(boolean visible) {
		// updateScrollbar runs while scrollbarVisible is still false, so only scrollable2 and the
		// offset are refreshed here. The bar geometry is recomputed in paint.
		if (scrollbarVisible == false && visible) {
			updateScrollbar();
		}
		scrollbarVisible = visible;
	}

	/**
	 * Setzt die Attribute der Scrollbar
	 * 
	 */
	protected void updateScrollbar() {
		int size = selfSize;
		// Extent along the list's axis; a root list always uses selfSize here.
		if (parent != null) {
			size = (parent.horizontal != horizontal) ? foreignSize : selfSize;
		}
		if (horizontal) {
			// Content longer than the space inside the borders makes the list scrollable;
			// otherwise the offset snaps back to 0.
			if (contentSize > size - (borderRight + borderLeft)) {
				scrollable2 = true;
			} else {
				scrollable2 = false;
				scrollOffset = 0;
			}
		} else {
			if (contentSize > size - (borderTop + borderBottom)) {
				scrollable2 = true;
			} else {
				scrollable2 = false;
				scrollOffset = 0;
			}
		}
		if (scrollable2 && scrollbarVisible) {
			updateScrollbarSize();
		}
	}

	/**
	 * Aktualisiert Scrollbarposition und grš₯e
	 */
	protected void updateScrollbarSize() {
		if (horizontal) {
			// Bar length is track * track / contentSize, e.g. a 200 px track and 800 px content
			// give 50. contentSize is positive whenever scrollable2 is set.
			scrollbarLength = (int) ((selfSize - (borderRight + borderLeft)) / 100.0 * (100.0 / contentSize * (selfSize - (borderRight + borderLeft))));
		} else {
			int oldScrollbarLength = scrollbarLength;
			scrollbarLength = (int) ((selfSize - (borderTop + borderBottom)) / 100.0 * (100.0 / contentSize * (selfSize - (borderTop + borderBottom))));
			// The vertical bar is clamped between scrollbarMinLength and selfSize, and resized
			// only when its length changes.
			if (scrollbarLength < scrollbarMinLength) {
				scrollbarLength = scrollbarMinLength;
			}
			if (scrollbarLength > selfSize) {
				scrollbarLength = selfSize;
			}
			if (scrollbarLength != oldScrollbarLength) {
				scrollbar.setSize(scrollbarWidth, scrollbarLength);
			}
		}
		// Position is -scrollOffset scaled by track / contentSize, e.g. offset -400 gives 100 on
		// that track. It stays unchanged while nothing is focused.
		if (focusIndex != -1) {
			if (horizontal) {
				scrollbarPosition = (int) (-scrollOffset * ((double) (selfSize - (borderLeft + borderRight)) / contentSize));
			} else {
				// a scrollbar clamped to its minimum length takes that length
				// from the track
				scrollbarPosition = (int) (-scrollOffset * ((double) (selfSize - (borderTop + borderBottom)
						- ((scrollbarLength == scrollbarMinLength) ? scrollbarMinLength : 0)) / contentSize));
			}
		}
	}

	/**
	 * Darf eine Listenklasse jetzt scrollen?
	 * 
	 * @param keyCode
	 *            keyCode
	 * @return keypress has been handlet
	 */
	public boolean keyRepeated(int keyCode) {
		boolean retV;
		// Key repeating prŸfen
		if ((!horizontal && (keyCode == -2 || keyCode == -1))
				|| (horizontal && (keyCode == -3 || keyCode == -4))) {
			// Only keys along the list's axis count as repeats: -1 and -2 for a vertical list, -3
			// and -4 for a horizontal one.
			keyRepeatCount++;
			// A parentscrollme list forgets its focus and leaves the repeat to its parent.
			if (parentscrollme) {
				focusElement = null;
				keyPressedFlag = false;
				return false;
			}
			// More than two repeats on a scrollable list switch from focus stepping to continuous
			// scrolling driven by ScrollAnimation. An edge already reached without continuous
			// scrolling returns false instead.
			if (keyRepeatCount > 2 && scrollable2) {
				// Wenn beim scroolen timer etc ausgedrŸckt wurde vermutlich
				// vom handy
				if (scrollEdgeReached && !continuousScrollEnd && !continuousScrollStart) {
					// frŸh genug return scroll schon gerechnet wird
					return false;
				}
				// Scrollen
				// hier keinen focus. Kind sagt zu wenig scroll um
				// FOCUS zu bekommen
				if (keyCode == -3 || keyCode == -1) {
					// -1 and -3 scroll back and -2 and -4 forward; ScrollAnimation reads this as
					// the key direction.
					repeatScrollDirection = ANI_SCROLLUP;
				}
				if (keyCode == -4 || keyCode == -2) {
					repeatScrollDirection = ANI_SCROLLDOWN;
				}
				if (!scrollActive) {
					scrollActive = true;
					beginnScrolling();
				}
				return true;
			}
		}
		// Focus weitergeben
		retV = handleKeyFocus(keyCode);
		return retV;
	}

	/**
	 * 
	 * @param keyCode
	 *            keyCode
	 * @return keypress has been handlet
	 */
	public boolean keyPressed(int keyCode) {
		boolean retV = false;
		// Key Flags reseten
		resetKeyState();
		retV = handleKeyFocus(keyCode);
		return retV;
	}

	/**
	 * Reset Key state
	 */
	private void resetKeyState() {
		// Resets this list and every ancestor, so each one restarts counting repeats from 0 and
		// the scroll speed from smoothScrollStep.
		ListElement list = this;
		do {
			list.keyRepeatCount = 0;
			// keyPressedFlag set here is what lets keyReleased act; a release without a press
			// through this list is ignored.
			list.keyPressedFlag = true;
			list.scrollEdgeReached = false;
			list.smoothScrollPosition = list.smoothScrollStep;
			if (list.parent == null) {
				break;
			}
			list = list.parent;
		} while (true);
	}

	/**
	 * Returns true if handled else no key event
	 * 
	 * @param keyCode
	 *            keyCode
	 * @return keypress has been handlet
	 */
	public boolean keyReleased(int keyCode) {
		if (!keyPressedFlag) {
			// Beim Scrollen losgelassene Keys in Default liste etc nicht
			// behandeln
			return false;
		}
		boolean retV = false;

		// Releasing a key that drove a repeat scroll refocuses the first visible element and ends
		// the scroll.
		if (scrollActive) {
			stopScrollKey(keyCode);
			endScrolling();
			retV = true;
		}
		return retV;
	}

	/**
	 * Select first visible Element for focus on up down after scrolling
	 * 
	 * @param direction
	 */
	protected final void focusFirstVisible(int direction) {
		int increse = 0;
		int from = 0;
		int to = 0;
		int posY = this.posY;
		// Vertical lists probe along posY and height, horizontal lists along posX and width. Keys
		// -1 and -3 probe from the start and -2 and -4 from the end, in 5 px steps.
		if (direction == -3 || direction == -1) {
			if (!horizontal) {
				from = posY;
				increse = 5;
				to = posY + height;
			} else {
				from = posX;
				increse = 5;
				to = posX + width;
			}
		}
		if (direction == -4 || direction == -2) {
			if (!horizontal) {
				from = posY + height;
				increse = -5;
				to = posY;
			} else {
				from = posX + width;
				increse = -5;
				to = posX;
			}
		}
		boolean focusSet = false;
		int scrollDiff = from;
		// Stops at the first focusable hit or past the far edge. For example, a height of 200
		// gives at most 41 probes.
		while (!focusSet) {
			// Use find Pointable to focus first Element we find for focus
			// Point/Rectangle of current List
			PointInfo point = null;
			// Test Element for Scrolling
			if (horizontal) {
				// The probe point is parent-relative because findPointable adds posX and posY.
				point = findPointable(0, 0, scrollDiff, height / 2);
			} else {
				point = findPointable(0, 0, width / 2, scrollDiff);
			}
			// Found Element
			if (point != null && point.pointableElement != null) {
				point.pointableElement = point.pointableElement.findNextFocusElement(0, null, true, false);
				if (point.pointableElement != null) {
					point.pointableElement.setFocus();
					focusSet = true;
				}
			}
			scrollDiff += increse;
			if (increse > 0) {
				if (scrollDiff > to) {
					focusSet = true;
				}
			} else if (scrollDiff < to) {
				focusSet = true;
			}
		}
	}

	/**
	 * Returns true if handled else no key event
	 * 
	 * @param keyCode
	 *            keyCode
	 * @return keypress has been handlet
	 */
	private final boolean handleKeyFocus(int keyCode) {
		// get next Focus Element
		boolean retV = false;
		boolean firstFocus = true;
		// A page-scrolling list with a focused child searches without startCall, so only forced or
		// off-screen scrollable elements count as the next focus.
		if (scrollPage && (focusIndex >= 0)) {
			firstFocus = false;
		}
		Element newFocus = findNextFocusElement(keyCode, new FocusInfo(), firstFocus, false);
		if (newFocus != null) {
			newFocus.setFocus();
			retV = true;
		} else {
			// scrollPageabfrage
			if (scrollPage) {
				if ((horizontal && keyCode == -4) || (!horizontal && keyCode == -2)) {
					retV = setFocusToLastElement();
				} else if ((horizontal && keyCode == -3) || (!horizontal && keyCode == -1)) {
					retV = setFocusToFirstElement();
				}
				return retV;
			}
			// No new Element found, but may be scrolling
			// if we found an Element, we can scroll, so return it
			newFocus = findNextFocusElement(keyCode, new FocusInfo(), false, false);
			if (newFocus != null) {
				scrollToElement(newFocus, 0, 0, 0);
				// Beginn scrolling
				retV = true;

				// Ab nun kann mit weiter scrollen zu ende animiert werden
			} else if ((horizontal && keyCode == -4) || (!horizontal && keyCode == -2)) {
				// With nothing left to focus or scroll to, only an edge with continuous scrolling
				// reports the key as handled.
				retV = beginScrollKey(-2);
			} else if ((horizontal && keyCode == -3) || (!horizontal && keyCode == -1)) {
				retV = beginScrollKey(-1);
			}
		}
		return retV;
	}

	/**
	 * Set focus to either top or bottom of list, so list scrolls automatically.
	 * 
	 * @param scrollMode
	 *            Tastencode (-1 oben, -2 unten)
	 */
	private final void scrollToEdge(int scrollMode) {
		// The element to focus is looked up before the offset changes. focusElement is cleared
		// first so the search does not just return the remembered focus.
		if (scrollMode == -2 || scrollMode == -1 || pendingScrollMode == 0) {
			focusElement = null;
			FocusInfo focusPassed = new FocusInfo();
			focusPassed.setFocusPassed();
			// Element that has to get focus looked up before scrolling
			Element requestedFocus = findNextFocusElement(scrollMode, focusPassed, true, false);

			// A scrollable list defers the focus until applyPendingFocus; a non-scrollable one
			// sets it at once.
			if (scrollable2) {
				// if Key has to wait till animation ends
				if (scrollMode == -2) {
					pendingScrollMode = CONTINUE_TOP;
				} else if (scrollMode == -1) {
					pendingScrollMode = CONTINUE_BOTTOM;
				}
				pendingFocusElement = requestedFocus;
			} else if (requestedFocus != null) {
				requestedFocus.setFocus();
			}
		}
	}

	public final boolean isScrolling() {
		return isScrollingFlag;
	}

	/**
	 * 
	 * @return focusPassed
	 */
	public final boolean setFocusToFirstElement() {
		// Direction -2 with search set scans forward from index 0 and ignores the remembered
		// focus. Returns true only when focus moved to an element that did not already have it.
		boolean scrollpassed = true;
		int size = selfSize;
		if ((parent != null && parent.horizontal != horizontal) || (parent == null && horizontal)) {
			size = foreignSize;
		}
		if (elements.size() > 0 && size > 0) {
			FocusInfo focusPassed = new FocusInfo();
			focusPassed.setFocusPassed();
			focusElement = null;
			Element ele = findNextFocusElement(-2, focusPassed, true, true);
			if (ele != null) {
				if (!ele.hasFocus()) {
					ele.setFocus();
					return scrollpassed;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * @return focusPassed
	 */
	public final boolean setFocusToLastElement() {
		// Same rule as setFocusToFirstElement, but scanning backwards (-1) from the last child.
		boolean scrollpassed = true;
		int size = selfSize;
		if ((parent != null && parent.horizontal != horizontal) || (parent == null && horizontal)) {
			size = foreignSize;
		}
		if (elements.size() > 0 && size > 0) {
			FocusInfo focusPassed = new FocusInfo();
			focusPassed.setFocusPassed();
			focusElement = null;
			Element ele = findNextFocusElement(-1, focusPassed, true, true);
			if (ele != null) {
				if (!ele.hasFocus()) {
					ele.setFocus();
					return scrollpassed;
				}
			}
		}
		return false;
	}

	/**
	 * Sucht nach Elementen die noch Gefocust werden kšnnen, es darf kein
	 * komplett unfokusierbarer teilbaum nach oben geliefert werden.; Die
	 * Elementanzahl muss ungleich Null sein
	 * 
	 * @param direction
	 *            Richtung
	 * @param focus
	 *            Wurde Focus schon weitergegeben
	 * @param startCall
	 *            Es wurde Focuselement des untergeannten Elements ignoriert oder
	 *            nicht=
	 * @param search
	 *            Elemente werden komplett durchmustert.
	 * @return NŠchstes fokusierbares Element und ob Focus weitergegeben wurde.
	 */
	public Element findNextFocusElement(int direction, FocusInfo focus, boolean startCall, boolean search) {
		Element nextFocus = null;
		int step = 0;
		int size = elements.size();
		int i;
		// -1 and -3 walk backwards from the last child, and -2 and -4 walk forwards from the
		// first. Any other direction finds nothing.
		if (direction == -1 || direction == -3) {
			i = size - 1;
			step = -1;
		} else if (direction == -2 || direction == -4) {
			i = 0;
			step = 1;
		} else {
			return null;
		}
		// Once focus was passed, the remembered focus is returned at once if it is still inside
		// this subtree, unless search asks for a full scan.
		if (focus.isFocusPassed() && focusElement != null && !search) {
			if (containsElement(focusElement)) {
				// Existing Focus
				return focusElement;
			}
		}
		while (i >= 0 && i < size) {
			Element element = (Element) elements.elementAt(i);
			nextFocus = element.findNextFocusElement(direction, focus, startCall, search);
			if (nextFocus != null) {
				if (focus.isFocusPassed()) {
					// After focus has passed, a later element is taken on a start call or when it
					// forces focus. Otherwise only a scrollable element that still lies beyond the
					// visible edge in the travel direction is taken.
					if (startCall || nextFocus.isForceFocus()) {
						return nextFocus;
					}
					// Scrolling reingehen!!!
					if (step == 1 && calcScrollOffset(nextFocus, 0, 0, 0) < 0 && nextFocus.isScrollable()) {
						return nextFocus;
					}
					if (step == -1 && calcScrollOffset(nextFocus, 0, 0, 0) > 0 && nextFocus.isScrollable()) {
						return nextFocus;
					}
				} else if (nextFocus.hasFocus()) {
					// Focus weitergeben
					focus.setFocusPassed();
					// Reaching the focused element marks focus as passed. That element itself is
					// returned for -1 or -2 while it still needs scrolling toward the start.
					if (calcScrollOffset(nextFocus, 0, 0, 0) > 0 && (direction == -1 || direction == -2)) {
						return nextFocus;
					}
				}
			}
			// Once this list has a focused child, keys across its axis stop after the current
			// child, so they are not walked through its siblings.
			if (focus.isFocusPassed()) {
				if (horizontal) {
					if ((direction == -1 || direction == -2) && focusIndex != -1) {
						break;
					}
				} else {
					if ((direction == -4 || direction == -3) && focusIndex != -1) {
						break;
					}
				}
			}
			i += step;
		}
		return null;
	}

	/**
	 * check for existing element passed
	 * 
	 * @param element
	 *            Element to be checked
	 * 
	 * @return Elment acutly focusable
	 */
	private final boolean containsElement(Element element) {
		boolean contained = false;
		// Nested lists are searched recursively, and the loop stops as soon as one of them
		// contains the element.
		if (elements.contains(element)) {
			return true;
		} else {
			// Children need also to be checked
			for (int i = 0; i < elements.size()
					&& (!(elements.elementAt(i) instanceof ListElement) || !(contained = ((ListElement) elements
							.elementAt(i)).containsElement(element))); i++) {
			}
		}
		return contained;
	}

	/**
	 * Scroll all Children
	 * 
	 * @param direction
	 *            Richtung
	 * @param maxScroll
	 *            welches border erwŸnscht ist
	 * @returns true only when all Childs tell to Scroll more
	 */
	protected boolean scrollChildren(int direction, boolean maxScroll) {
		Element currentElement;
		boolean scroll = true;
		int count = elements.size();
		// True only when every nested list returns true. Non-list children are ignored, and an
		// empty list gives true.
		for (int i = 0; i < count; i++) {
			currentElement = (Element) elements.elementAt(i);
			if (currentElement instanceof ListElement) {
				if (!((ListElement) currentElement).scrollChildren(direction, maxScroll)) {
					scroll = false;
				}
			}
		}
		return scroll;
	}

	/**
	 * Fuehrt einen Schritt der Scrollanimation aus
	 */
	protected final void onReset() {

		if (scrollDelta > 0) {
			// The step shrinks with the remaining distance but never drops below scrollStepMin and
			// never exceeds what remains. For example, 120 gives a step of 24, 96 gives 19, and
			// from there it moves 10 per step.
			int delta = scrollDelta / scrollDivisor;
			if (delta < scrollStepMin) {
				delta = scrollStepMin;
			}
			if (delta == 0) {
				delta = 1;
			}
			int offset = 0;
			switch (scrollDirection) {
			case ANI_SCROLLDOWN:
			case ANI_SCROLLRIGHT:
				if (scrollDelta < delta) {
					// den rest
					offset += scrollDelta;
				} else {
					offset += delta;
				}
				scrollOffset += offset;
				break;
			case ANI_SCROLLUP:
			case ANI_SCROLLLEFT:
				if (scrollDelta < delta) {
					// den rest
					offset += scrollDelta;
				} else {
					offset += delta;
				}
				scrollOffset -= offset;
				break;
			}
			if (scrollDelta > 0) {
				if (scrollDelta < delta) {
					// den rest
					scrollDelta -= scrollDelta;
				} else {
					scrollDelta -= delta;
				}
				if (scrollDelta == 0) {
					// endScrolling restores divisor 5 and minimum 10 before the bounce values are
					// set, so the bounce runs with isScrollingFlag already false.
					endScrolling();
					// Scrollen auf den Scrollrand gehen
					if (scrollOffset > 0) {
						scrollDelta = scrollOffset;
						// Bounce back from an overshoot in about two steps, since the step is
						// max(delta / (2 * delta), delta / 2). For example, an overshoot of 30
						// moves 15 and then 15.
						scrollDivisor = scrollDelta << 1;
						scrollStepMin = scrollDelta / 2;
						scrollDirection = ANI_SCROLLUP;
					}
					// scrollOffset is 0 at the start and negative when scrolled toward the end. A
					// positive value, or a view end beyond contentSize, is an overshoot.
					if (-scrollOffset + height > contentSize) {
						scrollDelta = -scrollOffset + height - contentSize;
						scrollDivisor = scrollDelta << 1;
						scrollStepMin = scrollDelta / 2;
						scrollDirection = ANI_SCROLLDOWN;
					}
				}
			}

		}
		applyPendingFocus();
	}

	private void applyPendingFocus() {
		// Runs only once the delta animation has finished and scrolling has ended, so the jump and
		// the focus change never interrupt a running scroll.
		if (pendingScrollMode != 0 && scrollDelta == 0 && !isScrollingFlag) {
			// Reaching the end (-2) wraps to offset 0, and reaching the start (-1) wraps to the
			// last page. For example, contentSize 500 and selfSize 200 give -300.
			if (pendingScrollMode == CONTINUE_TOP) {
				scrollOffset = 0;
			} else if (pendingScrollMode == CONTINUE_BOTTOM) {
				scrollOffset = -(contentSize - selfSize);
			}
			if (pendingFocusElement != null) {
				pendingFocusElement.setFocus();
			}
			pendingFocusElement = null;
			pendingScrollMode = 0;
		}
	}

	public void themeChanged() {
		Enumeration enu = elements.elements();
		while (enu.hasMoreElements()) {
			((Element) enu.nextElement()).themeChanged();
		}
	}

	/**
	 * Static entry so ScrollAnimation can apply a pending edge jump each frame.
	 */
	static void finishPendingFocus(ListElement list) {
		list.applyPendingFocus();
	}
}
