package at.meldalin.framework.gui.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full screen canvas that can be shown instead of the main GUI canvas, e.g.
 * while the camera is used. Painting and pointer/key events are forwarded to
 * the GUIManager.
 */
public class CameraCanvas extends Canvas{
    
    private GUIManager gui;
    private boolean needsBackgroundFill = true;
    
    public CameraCanvas(GUIManager gui) {
        this.gui = gui;
        setFullScreenMode(true);
    }
    
    protected void paint(Graphics g){
        // The black fill runs only on the first paint after each showNotify; later paints only
        // call gui.paint.
        if(needsBackgroundFill){
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            needsBackgroundFill = false;
        }
        gui.paint(g);
    }
    
    /**
     * Only key releases are forwarded; presses and repeats are not handled here.
     */
    protected void keyReleased(int k) {
        gui.keyReleased(k);
    }
    
    protected void sizeChanged(int w, int h) {
        gui.sizeChanged(w,h);
    }
    
    /**
     * Rearms the background fill each time the canvas becomes visible.
     */
    protected void showNotify(){
        needsBackgroundFill = true;
    }
    
    protected void pointerDragged(int x, int y) {
        gui.pointerDragged(x, y);
    }
    
    protected void pointerPressed(int x, int y) {
        gui.pointerPressed(x, y);
    }
    
    protected void pointerReleased(int x, int y) {
        gui.pointerReleased(x, y);
    }
}
