/*
 * Draws a scrollbar overlay that fades in and out across six frames of increasing opacity,
 * advancing one step per paint call. setSize builds the frames, except in low-memory mode, where
 * every state is drawn as a flat 0xABABAB rectangle instead. fadeIn and fadeOut only set flags and
 * counters. paint does the stepping, so a fade moves only as often as the owner repaints.
 */
package at.meldalin.app.gui.data;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.framework.gui.core.GUIManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A scrollbar overlay that fades in and out through a set of translucent frames.
 */
public class TransparentScrollbar {

    private Image[] frames;
    private boolean fadingIn;
    private boolean fadingOut;
    private int frameIndex;
    private int holdCounter;
    private int width;
    private int height;

    public TransparentScrollbar() {
        frames = new Image[6];
    }

    /**
     * Fading in shows frameIndex and then increments it until the last frame, which ends the fade.
     * An out-of-range index falls back to the last frame when fading in and the first when fading
     * out. When idle, the last frame is drawn.
     */
    public void paint(Graphics graphics, int x, int y, int anchor) {
        if (fadingIn) {
            if (GUIManager.getInstance().lowmemory) {
                graphics.setColor(0xABABAB);
                graphics.fillRect(x, y, width, height);
            } else {
                graphics.drawImage(frameIndex < frames.length && frameIndex >= 0 ? frames[frameIndex] : frames[frames.length - 1], x, y, anchor);
            }
            if (frameIndex == frames.length - 1) {
                fadingIn = false;
            } else {
                frameIndex++;
            }
        } else if (fadingOut) {
            if (GUIManager.getInstance().lowmemory) {
                graphics.setColor(0xABABAB);
                graphics.fillRect(x, y, width, height);
            } else {
                graphics.drawImage(frameIndex < frames.length && frameIndex >= 0 ? frames[frameIndex] : frames[0], x, y, anchor);
            }
            // Fading out stops once frame 0 has been drawn. For example, after fadeOut the fifth
            // frame shows for four paints while holdCounter drops 3 to 0, then one frame per paint
            // down to 0, nine paints in all.
            if (frameIndex == 0) {
                fadingOut = false;
            } else if (holdCounter <= 0) {
                frameIndex--;
            } else {
                holdCounter--;
            }
        } else {
            if (GUIManager.getInstance().lowmemory) {
                graphics.setColor(0xABABAB);
                graphics.fillRect(x, y, width, height);
            } else {
                graphics.drawImage(frames[frames.length - 1], x, y, anchor);
            }
        }
    }

    public void setSize(int width, int height) {

        // An unchanged size returns early, so the frames are not rebuilt.
        if (width == this.width && height == this.height) {
            return;
        }

        this.width = width;
        this.height = height;

        if (!GUIManager.getInstance().lowmemory) {
            // steps is 255 / 6 = 42, so frame i gets alpha (i+1) * 42 in the top byte: 42, 84, up
            // to 252.
            int steps = 255 / frames.length;

            for (int i = 0; i < frames.length; i++) {
                frames[i] = GraphicLibrary.createTransparentImage(width, height, 0xABABAB, (255 - 255 + ((i + 1) * steps)) << 24 | 0xffffff);
            }
        }
    }

    public void fadeIn() {
        if (!fadingIn) {
            fadingIn = true;
            fadingOut = false;
        }
    }

    public void fadeOut() {
        // Skipped when already at frame 0. Otherwise it restarts from the fifth frame with a
        // three-paint hold.
        if (!fadingOut && frameIndex != 0) {
            frameIndex = 5;
            holdCounter = 3;
            fadingIn = false;
            fadingOut = true;
        }
    }

    public boolean isFadeOut() {
        return fadingOut;
    }
}
