/*
 * Full-screen canvas that owns a stack of Layer objects, paints them from bottom to top, and
 * routes input to the top layer. A key event goes to the focused element, then bubbles up its
 * parents, then to an element registered for that key, and finally to a view key listener. Pointer
 * gestures become list scrolling, soft-key taps, synthetic left/right keys or taps on pointable
 * elements. A PaintThread created in the constructor requests repaints one at a time: it clears
 * paintready before each request, and paint sets it again.
 */
package at.meldalin.framework.gui.core;

import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.framework.gui.data.Layer;
import at.meldalin.framework.gui.data.ListElement;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GUIManager extends Canvas {

    // Key Codes...
    public static final int KEY_DELETE = 666;

    /**
     * Left soft key code; pointerReleased also synthesizes it from taps in the soft-key zone, as
     * it does RSK.
     */
    public static final int LSK = -6;

    public static final int RSK = -7;

    /**
     * Pseudo key code a PointInfo may carry; pointerReleased turns it into two GAME_LEFT releases,
     * and DOUBLE_RIGHT into two GAME_RIGHT releases.
     */
    public static final int DOUBLE_LEFT = 456;

    public static final int DOUBLE_RIGHT = 654;

    public static final int ALL_FLOATING = 1;

    public static final int ALL_TOP = 2;

    public static final int ALL_BOTTOM = 3;

    public static final int ALL_CENTRAL = 4;

    public static final int SIZE_FIX = 1;

    public static final int SIZE_PER = 2;

    public static final int SIZE_NODECL = 3;

    public static final int SIZE_FLOATING = 4;

    public static final int EVENT_NOEVENT = 9999;

    public static final int EVENT_FOCUS = 1000;

    public static final int EVENT_STATUSCHG = 1001;

    public static final int EVENT_SCROLLFINISH = 1002;

    public static final int EVENT_REMOVEFOCUS = 1003;

    //will be sent if screen orientation changed to landscape
    public static final int EVENT_LANDSCAPE = 1014;

    //will be sent if screen orientation changed to portrait
    public static final int EVENT_PORTRAIT = 1015;

    //will be sent if someone starts loading process in gui
    public static final int EVENT_STARTLOADING = 1016;

    //will be sent if someone stops loading process in gui
    public static final int EVENT_FINISHLOADING = 1017;

    /**
     * Key codes for directions and fire as dispatched here; pointer swipes, soft-key zones and
     * taps are mapped onto them.
     */
    public static final int GAME_LEFT = -3;

    public static final int GAME_RIGHT = -4;

    public static final int GAME_UP = -1;

    public static final int GAME_DOWN = -2;

    public static final int GAME_FIRE = -5;

    /**
     * Dispatched just before GAME_FIRE when a tapped element has no key code, so elements can tell
     * a touch from a fire key.
     */
    public static final int GAME_TOUCHFIRE = -555; //used if touchscreen avail.

    /**
     * Shared fonts; the heights of boldlarge and plainmedium also size the portrait soft-key band
     * in pointerReleased.
     */
    public static final Font boldsmall = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD, Font.SIZE_SMALL);

    public static final Font plainsmall = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public static final Font italicsmall = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_ITALIC, Font.SIZE_SMALL);

    public static final Font plainmedium = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    public static final Font italicmedium = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_ITALIC, Font.SIZE_MEDIUM);

    public static final Font boldmedium = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public static final Font boldlarge = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD, Font.SIZE_LARGE);

    public static final Font plainlarge = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_LARGE);

    public static final Font italiclarge = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_ITALIC, Font.SIZE_LARGE);

    /**
     * Set at the start of each paint call.
     */
    public long lastPaintCall;

    public Display display;

    public int displayWidth;

    public int displayHeight;

    /**
     * Once true, the PaintThread loop exits; stop() sets it and wakes the thread.
     */
    public boolean stopRepaint;
    
    /**
     * While true, PaintThread pauses 70 ms after each repaint request and may switch the backlight
     * on. pointerPressed clears it so drags repaint without the pause.
     */
    public boolean stallPaint = true;
    
    /**
     * PaintThread only requests repaints while this is true.
     */
    public boolean painting = true;
    
    /**
     * Handshake with PaintThread: the thread clears it before requesting a repaint and paint sets
     * it at its end. It is volatile because both threads read and write it.
     */
    public volatile boolean paintready = true;

    public boolean lowmemory;

    /**
     * Time of the last key or pointer press. PaintThread uses it for the 2-minute backlight window
     * and the 4-minute sleep, and pointerReleased uses it for fling speed.
     */
    public long lastKeyPress;

    private PaintThread paintThread;

    /**
     * Layer stack: index 0 is painted first, and the last element is the top layer that gets focus
     * and input.
     */
    private Vector layers;

    /**
     * Set by the most recently constructed manager.
     */
    private static GUIManager instance;

    /**
     * Starts true so the constructor's orientation check always reports portrait; sizeChanged
     * clears it so later checks use the real width and height.
     */
    private boolean sizeReceived = true;

    /**
     * Set once a drag has started scrolling a list, so that pointerReleased ends the gesture as a
     * fling instead of a tap.
     */
    private boolean scrolling = false;

    /**
     * List under the press point in the top layer, found at press time; it is the target of drag
     * scrolling.
     */
    private ListElement scrollList = null;

    /**
     * Direction of the last drag step; it chooses the direction code passed to setAniScrolling on
     * release.
     */
    private boolean scrollForward = true;

    private boolean backlightOn = true;

    /**
     * Counts drag events since the last press; the first one is dropped.
     */
    private int dragCount = 0;

    /**
     * Pointer position at the last handled drag step; downX/downY keep the press position.
     */
    private int lastX;

    private int lastY;

    private int downX;

    private int downY;

    /**
     * Value returned by the list's last setScrolldiff call. While it is -1, pointerReleased uses a
     * speed computed from the gesture instead.
     */
    private int scrollDiff = -1;

    private boolean landscape = false;

    private boolean cameraShown = false;

    private LandscapeListener landscapeListener;

    private CameraCanvas cameraCanvas;

    private ActionListener viewKeyListener;

    public GUIManager(Display display) {
        this.display = display;
        // getInstance returns whichever manager was constructed last.
        instance = this;
        setFullScreenMode(true);
        // The camera canvas forwards paint and input calls back to this manager.
        cameraCanvas = new CameraCanvas(this);

        displayWidth = getWidth();
        displayHeight = getHeight();

        layers = new Vector(3, 2);

        //landscape stuff

        updateOrientation();

        // Makes this canvas the current displayable.
        showMainCanvas();

        lastKeyPress = System.currentTimeMillis();

        // Created last because its constructor starts the repaint thread, which at once reads
        // display, painting and paintready and calls paint through repaint.
        paintThread = new PaintThread(this);
    }

    public static GUIManager getInstance() {
        return instance;
    }

    /**
     * Reports landscape only when the display is wider than tall and sizeChanged has run. The
     * listener is notified on every call, even when the orientation did not change.
     */
    private void updateOrientation() {
        if (displayWidth > displayHeight && !sizeReceived) {
            landscape = true;
            if (landscapeListener != null) {
                landscapeListener.landscapeChanged(landscape, displayWidth,
                        displayHeight);
            }
        } else {
            landscape = false;
            if (landscapeListener != null) {
                landscapeListener.landscapeChanged(landscape, displayWidth,
                        displayHeight);
            }
        }
    }

    public void setLandscapeListener(LandscapeListener l) {
        landscapeListener = l;

    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Pushes l on top, deactivates the previous top, activates l, and focuses the first focusable
     * element found by a downward search. The top layer then registers its commands. A null layer
     * is ignored.
     */
    public void addNewLayer(Layer l) {
        if (l == null)
            return;
        layers.addElement(l);
        if (layers.size() > 1)
            ((Element) layers.elementAt(layers.size() - 2)).setActive(false);
        if (layers.size() > 0)
            ((Element) layers.elementAt(layers.size() - 1)).setActive(true);
        // Requires a non-empty stack; here l is always on top.
        Element e = findNextFocusElement(GUIManager.GAME_DOWN);
        if (e != null)
            e.setFocus();
        ((Layer) layers.lastElement()).hasToRegisterCommand();
    }

    /**
     * Inserts l at the index of behind, which shifts behind up, so l ends up just below it.
     * Nothing happens when behind is not in the stack.
     */
    public void addNewLayer(Layer l, Layer behind) {
        if (l == null)
            return;
        int i;
        if ((i = layers.indexOf(behind)) != -1) {
            layers.insertElementAt(l, i);
            // Deactivates the layer second from the top. The focus search and command registration
            // below act on the top layer, not on l.
            if (layers.size() > 1)
                ((Element) layers.elementAt(layers.size() - 2))
                        .setActive(false);
            Element e = findNextFocusElement(GUIManager.GAME_DOWN);
            if (e != null)
                e.setFocus();
            ((Layer) layers.lastElement()).hasToRegisterCommand();
        }
    }

    /**
     * Raw insertion with no activation, focus or command changes; an index outside 0..size makes
     * Vector throw.
     */
    public void insertLayer(Layer l, int index) {
        layers.insertElementAt(l, index);
    }

    public int layerStackSize() {
        return layers.size();
    }

    /**
     * Unlike removeLayer, this does not reactivate the layer that becomes the top.
     */
    public final void removeTopLayer() {
        if (layers.size() > 0)
            layers.removeElementAt(layers.size() - 1);
    }

    public final void removeBottomLayer() {
        if (layers.size() > 0)
            layers.removeElementAt(0);
    }

    public final void removeLayer(Layer l) {

        int i;
        if ((i = layers.indexOf(l)) != -1) {
            // The layer below is reactivated only when l is the top layer and another layer
            // remains.
            if (i == layers.size() - 1 && layers.size() > 1)
                ((Element) layers.elementAt(layers.size() - 2)).setActive(true);
            layers.removeElementAt(i);
        }

    }

    public Element getFocusElement() {
        if (layers.size() > 0)
            return ((Layer) layers.lastElement()).getFocusElement();
        else
            return null;
    }

    /**
     * Searches the top layer with a fresh FocusInfo on which setFocusPassed has been called. With
     * no layers, lastElement throws NoSuchElementException.
     */
    public Element findNextFocusElement(int key) {
        Layer temp = ((Layer) layers.lastElement());
        FocusInfo fi = new FocusInfo();
        fi.setFocusPassed();
        return temp.findNextFocusElement(key, fi, true, false);

    }

    /**
     * Also called by CameraCanvas. On a real size change every layer is resized, and then
     * orientation is recomputed.
     */
    public void sizeChanged(int w, int h) {
        if (w != displayWidth || h != displayHeight) {
            displayWidth = w;
            displayHeight = h;
            int temp = layers.size();
            for (int i = 0; i < temp; i++) {

                ((Layer) layers.elementAt(i)).sizeChanged(displayWidth,
                        displayHeight);
            }
            updateOrientation();
        }
        // Cleared on every call, but orientation is only recomputed when the size actually
        // changed.
        sizeReceived = false;
    }

    public boolean hasTouchScreen() {
        return hasPointerEvents();
    }

    /**
     * Starts a gesture: it records the press time and position, wakes the paint thread, vibrates
     * for 3 ms and resets drag state. Clearing stallPaint lets the paint thread repaint without
     * its 70 ms pause until a tap release sets it again.
     */
    protected void pointerPressed(int x, int y) {
        lastKeyPress = System.currentTimeMillis();
        paintThread.wakeUp();
        display.vibrate(3);
        
        dragCount = 0;
        lastX = downX = x;
        lastY = downY = y;
        scrolling = false;
        // The scroll list is looked up once per press, with the top layer at origin 0,0.
        scrollList = ((Layer) layers.lastElement()).findScrollList(0, 0, lastX,
                lastY);
        stallPaint = false;
    }

    protected void pointerDragged(int x, int y) {
        // the first drag event after a press is ignored
        if (dragCount <= 0) {
            dragCount++;
            return;
        }

        // diffX/diffY measure the step from the last handled point; diffDownX/diffDownY measure
        // the offset from the press point, which decides the axis.
        int diffX = Math.abs(lastX - x);
        int diffY = Math.abs(lastY - y);
        int diffDownX = Math.abs(downX - x);
        int diffDownY = Math.abs(downY - y);
        // Example: a press at (100,100) dragged to (110,103) gives diffDownX 10 and diffDownY 3,
        // so it is horizontal. Horizontal moves only scroll horizontal lists.
        if (diffDownX > diffDownY && diffDownX > 2) {
            //move right or left
            //do sliding
            if (scrollList != null && scrollList.isHorizontal()) {
                // A finger moving right passes direction 1 and sets scrollForward; moving left
                // passes 2 and clears it.
                if (lastX < x) {
                    //left to right
                    scrollDiff = scrollList.setScrolldiff(diffX, 1, true);
                    scrollForward = true;

                } else {
                    //right to left
                    scrollDiff = scrollList.setScrolldiff(diffX, 2, true);
                    scrollForward = false;
                }
                if (!scrolling) {
                    // beginnScrolling is called only on the first scrolling step of a gesture.
                    scrollList.beginnScrolling();
                }
                scrolling = true;
                // lastX only advances when a horizontal list scrolled, so the 20 px swipe check on
                // release counts from this point.
                lastX = x;
            }
        } else if (diffDownY > diffDownX && diffDownY > 2) {
            // A finger moving up (y decreasing) passes direction 2 and sets scrollForward; moving
            // down passes 1 and clears it.
            if (lastY > y) {
                //do scrolling down
                if (scrollList != null) {
                    scrollDiff = scrollList.setScrolldiff(diffY, 2, true);
                    scrollForward = true;
                }
            } else {
                //do scrolling up
                if (scrollList != null) {
                    scrollDiff = scrollList.setScrolldiff(diffY, 1, true);
                    scrollForward = false;
                }
            }
            if (scrollList != null) {
                if (!scrolling) {
                    scrollList.beginnScrolling();
                }
                scrolling = true;
            }
            // lastY advances on every vertical step, whether or not a list is under the pointer.
            lastY = y;
        }
    }

    /**
     * Ends a gesture and checks, in order: a fling after scrolling, soft-key zones, a horizontal
     * swipe of more than 20 px, and then a tap on a pointable element in the top layer.
     */
    protected void pointerReleased(int x, int y) {

        if (scrolling) {

            // Fling speed is the vertical distance from the press divided by the elapsed time in
            // 60 ms units (at least 1), times 5. Example: 300 px in 600 ms gives 300 / 10 * 5 =
            // 150.
            int scrollSpeed = (int) (((Math.abs(downY - y)) / Math.max(1L, (System
                    .currentTimeMillis() - lastKeyPress) / 60)) * 5);
            
            // scrollList is non-null here because scrolling is only set with a list. Horizontal
            // lists get no release animation, and either way the release ends without tap
            // handling.
            if (!scrollList.isHorizontal()) {
                if (scrollForward) {
                    if (scrollList != null) {
                        scrollList
                                .setAniScrolling(
                                        (scrollDiff == -1) ? scrollSpeed
                                                : scrollDiff,
                                        2);
                    }
                } else {
                    if (scrollList != null) {
                        scrollList
                                .setAniScrolling(
                                        (scrollDiff == -1) ? scrollSpeed
                                                : scrollDiff,
                                        1);
                    }
                }
            }

            return;
        }
        // In landscape the soft keys are a right-hand strip 135 px wide on displays taller than
        // 320 px, otherwise 115 px. The strip is split into thirds: top RSK, middle fire, bottom
        // LSK. At height 360, y = 240 matches none and continues to the checks below.
        if (landscape) {
            //special case for R/L/Fire soft keys
            if (x > displayWidth - ((displayHeight > 320)?135:115)) {
                if (y < displayHeight / 3) {
                    //right/rsk
                    dispatchKeyEvent(RSK, 0);
                    return;
                } else if (y < ((displayHeight / 3) << 1)) {
                    //fire
                    dispatchKeyEvent(GAME_FIRE, 0);
                    return;
                } else if (y > ((displayHeight / 3) << 1)) {
                    //left/lsk
                    dispatchKeyEvent(LSK, 0);
                    return;
                }
            }
        }else{
            //special case for R/L/Fire soft keys
            if (y > displayHeight - ((displayHeight > 320)?(boldlarge.getHeight()+28):(GUIManager.plainmedium.getHeight()+5))) {
                if (x < displayWidth / 3) {
                    //left/lsk
                    dispatchKeyEvent(LSK, 0);
                    return;
                } else if (x > ((displayWidth / 3) << 1)) {
                    //right/rsk
                    dispatchKeyEvent(RSK, 0);
                    return;
                }
                if (x < ((displayWidth / 3) << 1)) {
                    //fire
                    dispatchKeyEvent(GAME_FIRE, 0);
                    return;
                } 
            }
        }

        // a horizontal move of more than 20 px is handled as left/right key
        int diffX = Math.abs(lastX - x);
        // Measured from the last handled drag point. A finger moving right dispatches GAME_LEFT,
        // as a release followed by a press.
        if (diffX > 20) { //20 px

            if (lastX < x) {
                dispatchKeyEvent(GAME_LEFT, 0);
                dispatchKeyEvent(GAME_LEFT, 2);
            } else {
                dispatchKeyEvent(GAME_RIGHT, 0);
                dispatchKeyEvent(GAME_RIGHT, 2);
            }
            return;

        }
        if (layers == null) {
            return;
        } //nothing there

        // find pointable
        PointInfo pI = ((Layer) layers.lastElement()).findPointable(0, 0, x, y);

        if (pI != null) {
            //handle them
            Element elemF = null;
            // Tapping an unfocused element first moves focus to the element its own search returns
            // for key 0; an element that already has focus is used as is.
            if (!pI.pointableElement.hasFocus()) {
                if ((elemF = pI.pointableElement.findNextFocusElement(0, null)) != null) {
                    elemF.setFocus();
                }
            } else {
                elemF = pI.pointableElement;
            }

            if (elemF != null) {
                // With no key code, the tap sends GAME_TOUCHFIRE and then GAME_FIRE releases.
                // DOUBLE_LEFT/DOUBLE_RIGHT become two release events, and any other code is
                // released once.
                if (pI.keyCode == null) {
                    dispatchKeyEvent(GAME_TOUCHFIRE, 0);
                    dispatchKeyEvent(GAME_FIRE, 0);
                } else {
                    if(pI.keyCode.intValue()==DOUBLE_LEFT){
                        dispatchKeyEvent(GAME_LEFT, 0);
                        dispatchKeyEvent(GAME_LEFT, 0);
                    }else if(pI.keyCode.intValue()==DOUBLE_RIGHT){
                        dispatchKeyEvent(GAME_RIGHT, 0);
                        dispatchKeyEvent(GAME_RIGHT, 0);
                    }else
                        dispatchKeyEvent(pI.keyCode.intValue(), 0);
                }
            }
        }
        // Only taps reach this point; the early returns above leave stallPaint false until a later
        // release gets here.
        stallPaint = true;
    }

    /**
     * Event types for dispatchKeyEvent: 0 released, 1 repeated, 2 pressed.
     */
    protected void keyRepeated(int k) {
        dispatchKeyEvent(k, 1);
    }

    /**
     * Public so CameraCanvas can forward key releases.
     */
    public void keyReleased(int k) {

        dispatchKeyEvent(k, 0);
    }

    protected void keyPressed(int k) {
        lastKeyPress = System.currentTimeMillis();
        paintThread.wakeUp();
        dispatchKeyEvent(k, 2);
    }

    /**
     * Delivers k to the focused element, then its parents upward until one returns true, then the
     * element the top layer registered for k, then the view key listener. It returns whether an
     * element consumed the event. Exceptions are logged through Debug.appenderror, and whatever
     * was consumed so far is returned.
     */
    private boolean dispatchKeyEvent(int k, int type) {
        boolean consumed = false;
        try {
            Element temp = getFocusElement();

            if (getFocusElement() != null) {
                switch (type) {
                    case 0:
                        consumed = temp.keyReleased(k);
                        break;
                    case 1:
                        consumed = temp.keyRepeated(k);
                        break;
                    case 2:
                        consumed = temp.keyPressed(k);
                        break;
                    default:
                        break;
                }
                if (!consumed) {
                    //bubble action to parents and look if they
                    // are reacting for key event
                    temp = temp.getParent();
                    while (temp != null && !consumed) {
                        switch (type) {
                            case 0:
                                consumed = temp.keyReleased(k);
                                break;
                            case 1:
                                consumed = temp.keyRepeated(k);
                                break;
                            case 2:
                                consumed = temp.keyPressed(k);
                                break;
                            default:
                                break;
                        }
                        temp = temp.getParent();
                    }
                }
            }
            //non focus element, might be registered
            // commands
            if (!consumed) {
                // Requires a non-empty layer stack; otherwise lastElement throws, and the
                // exception is logged by the catch below.
                temp = ((Layer) layers.lastElement())
                        .getRegisterElement(k);
                if (temp != null) {
                    switch (type) {
                        case 0:
                            consumed = temp.keyReleased(k);
                            break;
                        case 1:
                            consumed = temp.keyRepeated(k);
                            break;
                        case 2:
                            consumed = temp.keyPressed(k);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Unconsumed releases of -11, -8, 8, KEY_NUM2 or KEY_NUM8 send KEY_DELETE. KEY_NUM2
            // and KEY_NUM8 then also send their own code, so the listener gets two events for
            // them.
            if (!consumed && this.viewKeyListener != null) {
                if (type == 0 && (k == -11 || k == -8 || k == 8 ||
                        k == KEY_NUM2 || k == KEY_NUM8)) {
                    this.viewKeyListener.sendEvent(KEY_DELETE);
                }
                if (type == 0 && (k == KEY_NUM2 || k == KEY_NUM8)) {
                    this.viewKeyListener.sendEvent(k);
                }
            }

        } catch (Exception e) {
            Debug.appenderror(" hK " + e.toString());
            e.printStackTrace();
        }
        return consumed;
    }

    /**
     * Walks up e's parents to the nearest Layer and registers the key there. With no Layer
     * ancestor the walk reaches null, and the resulting exception is logged rather than thrown.
     */
    public void registerKeyCode(Integer key, Element e) {
        try {
            Element temp = e.getParent();
            while (!(temp instanceof Layer)) {
                temp = temp.getParent();
            }
            ((Layer) temp).registerKeyCode(key, e);
        } catch (Exception e1) {
            Debug.appenderror(" rC " + e1.toString());
        }
    }

    /**
     * Only sets a flag, which PaintThread reads before asking BacklightControl to switch the light
     * on.
     */
    public final void switchBacklightOn() {
        backlightOn = true;
    }

    public final void switchBacklightOff() {
        backlightOn = false;
    }

    public final boolean isBacklightOn() {
        return backlightOn;
    }

    /**
     * PaintThread repaints whichever canvas isCameraCanvasShown selects.
     */
    public final void showCameraCanvas() {
        display.setCurrent(cameraCanvas);
        cameraShown = true;
    }

    public final void showMainCanvas() {
        cameraShown = false;
        display.setCurrent(this);
    }

    public final boolean isCameraCanvasShown() {
        return cameraShown;
    }

    public final Canvas getCameraCanvas() {
        return cameraCanvas;
    }

    public void stopPainting() {
        painting = false;
    }

    public void startPainting() {
        painting = true;
    }

    public final void vibrate(int duration) {
        display.vibrate(duration);
    }

    /**
     * Waking the thread lets a thread waiting after inactivity see stopRepaint and leave its loop.
     */
    public void stop() {
        stopRepaint = true;
        paintThread.wakeUp();
    }

    public void wakeUpShortly() {
        paintThread.wakeUp();
    }

    /**
     * Paints layers from bottom to top at origin 0,0. paintready is set at the end even after an
     * exception, so PaintThread can request the next frame.
     */
    public final void paint(Graphics graph) {
        try {
            int dumb = layers.size();

            lastPaintCall = System.currentTimeMillis();

            for (int i = 0; i < layers.size(); i++) {
                ((Layer) layers.elementAt(i)).paint(graph, 0, 0);
                // a layer was removed while painting
                if (dumb > layers.size()) {
                    i--;
                    dumb = layers.size();
                }
            }
        } catch (Exception e) {
            Debug.appenderror("paint " + e.toString());
            e.printStackTrace();
        }
        paintready = true;
    }

    public void setLastKeyPress(long lastKeyPress) {
        this.lastKeyPress = lastKeyPress;
    }

    /**
     * The listener receives KEY_DELETE and some numeric key codes for releases nothing else
     * consumed.
     */
    public void registerViewKeyListener(ActionListener vk) {
        this.viewKeyListener = vk;
    }

    public void setNetworkListener(NetworkListener nl) {
        this.nl = nl;
    }

    /**
     * PaintThread sends the messages of exceptions it catches through this listener when one is
     * set.
     */
    public interface NetworkListener {
        public void sendMsg(String msg);
    }

    public NetworkListener nl;
}
