/*
 * Background loop that keeps requesting repaints of the GUIManager, or of its camera canvas while
 * that is shown, one at a time using the paintready handshake until stopRepaint is set. After a
 * request it may pause 70 ms and switch the backlight on if input came within the last 2 minutes.
 * After 4 minutes without input it waits until wakeUp is called. The constructor starts the
 * thread, so the manager's display must already be set.
 */
package at.meldalin.framework.gui.core;

import at.meldalin.framework.debug.Debug;

/*
 * Paintthread ensuring the calling of repaint() important for load and event
 * oriented redrawing.
 */
public class PaintThread implements Runnable {

    private GUIManager gui;
    private BacklightControl backlight;

    /**
     * Counts 50 ms polls while no repaint can be requested; after more than 20 (about 1 s) with
     * paintready still false, the flag is forced true.
     */
    private int idleCount = 0; //avoid lock of screen repaint due to errors in releasing paintready
    
    public PaintThread(GUIManager gui) {
        this.gui = gui;
        this.backlight = new BacklightControl(this.gui.display);
        new Thread(this).start();
    }

    public void run() {
        while (!gui.stopRepaint) {
            try {
                if (gui.painting && gui.paintready) {
                    idleCount = 0;
                    gui.paintready = false;
                    if(gui.isCameraCanvasShown()){
                        gui.getCameraCanvas().repaint();
                    }else{
                        gui.repaint();
                    }

                    if (gui.stallPaint) {
                        // Sleeping while holding this monitor means a concurrent wakeUp blocks for
                        // up to 70 ms.
                        synchronized (this) {
                            if (gui.isBacklightOn() && gui.lastKeyPress > System.currentTimeMillis() - 120 * 1000) { //2 min
                                backlight.switchOn();
                            }
                            try {
                                Thread.sleep(70);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    // Checked even when stallPaint is false. The wait ends when wakeUp is called
                    // by a key or pointer press, wakeUpShortly or stop.
                    if (gui.lastKeyPress < System.currentTimeMillis() - 240 * 1000) { //4 min
                        synchronized (this) {
                            try {
                                wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    idleCount++;
                    if (idleCount > 20 && !gui.paintready) {
                        gui.paintready = true;
                    }
                }
            } catch(Exception e){
                // Errors are reported and the loop keeps running.
                if(gui.nl!=null){
                    gui.nl.sendMsg("pT "+ e.getMessage());
                }
                Debug.appenderror("pT "+ e.getMessage());
            }
        }
    }

    /**
     * Notifies under the same monitor that run waits on.
     */
    public void wakeUp() {
        synchronized (this) {
            try {
                notify();
            } catch (Exception e) {
                System.out.println(""+e.toString());
            }
        }
    }
}
