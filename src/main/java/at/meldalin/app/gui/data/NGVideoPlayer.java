/*
 * Plays a video through the Player held by NGPlayerManger and draws controls over it. While
 * stopped, a play or pause glyph is shown in the middle of the video area. A bottom timebar shows
 * remaining time, a progress marker moving along a rounded track, a volume icon, a knob and a
 * five-tick level indicator. Key releases, pointer taps and doEvent commands start or stop
 * playback and change the volume, and each start or stop is reported to the listener as
 * EVENT_STARTED or EVENT_STOPPED. End of media hides the video, stops the player and reports
 * EVENT_STOPPED. onLayoutChanged fills in the geometry that paint relies on, so it must run before
 * the first paint.
 */
package at.meldalin.app.gui.data;

import at.meldalin.app.gui.data.Library.Calculation;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.core.PointInfo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class NGVideoPlayer extends NGPlayerManger {

    /**
     * Command ids accepted by doEvent, and event ids sent to the listener.
     */
    public static final int COMMAND_INITPLAYER = 10051;
    public static final int COMMAND_INITSCREEN = 10052;
    public static final int COMMAND_PLAY = 10053;
    public static final int COMMAND_STOP = 10054;
    public static final int EVENT_STARTED = 10055;
    public static final int EVENT_STOPPED = 10056;
    private VolumeControl volumeControl;
    // Timebar stuff begin
    private Image playActiveImage;
    private Image playInactiveImage;
    private Image playButtonImage;
    private Image focusedPlayImage;
    private Image unfocusedPlayImage;
    private Image volumeActiveImage;
    private Image volumeInactiveImage;
    private Image volumeButtonImage;
    private Image volumeKnob;
    private Image volumeKnobSource;
    private int barWidth;
    private int barHeight;
    private int barX;
    private int barY;
    private int volumeBarX;
    private int volumeBarY;
    private int volumeBarWidth;
    private int volumeBarHeight;
    private String timeText;
    private int playButtonX;
    private int playButtonY;
    private int playButtonWidth;
    private int playButtonHeight;
    private int timeTextX;
    private int timeTextY;
    private int volumeButtonX;
    private int volumeButtonY;
    private int volumeButtonHeight;
    private int volumeKnobX;
    private int volumeKnobY;
    private int volumeKnobWidth;
    private int volumeKnobHeight;
    private int volumeSliderX;
    private int volumeSliderY;
    private int volumeSliderHeight;
    // Timebar stuff end
    private long duration;
    private long mediaTime;
    private Image playGlowImage;
    private Image playDimImage;
    private Image pauseGlowImage;
    private Image pauseDimImage;
    // result in fullscreenplay
    private boolean fullscreen = false;
    private boolean timebarHidden = false;
    /**
     * Optional delegate that handles taps on the timebar strip, see findPointable.
     */
    private PointListener pointListener;

    /**
     * Loads the control images, initializes the player, then reads its duration and position. If
     * loading throws IOException, later images stay null; paint checks only the four glyph images
     * for null.
     */
    public NGVideoPlayer(int initx, int inity, int width, int height, ActionListener actionListener, Player p, boolean fullscreen, boolean freezePointable) {
        super(initx, inity, width, height, actionListener, p, freezePointable);
        this.fullscreen = fullscreen;

        if (fullscreen) {
            timebarHidden = true;
        }

        // Timebar stuff
        try {
            playInactiveImage = Image.createImage(this.getClass().getResourceAsStream("/play_inactive.png"));
            playActiveImage = Image.createImage(this.getClass().getResourceAsStream("/play_active.png"));
            volumeActiveImage = Image.createImage(this.getClass().getResourceAsStream("/volume_active15x20.png"));
            volumeInactiveImage = Image.createImage(this.getClass().getResourceAsStream("/volume_inactive15x20.png"));
            volumeKnobSource = Image.createImage(this.getClass().getResourceAsStream("/volume_regler.png"));
            playGlowImage = Image.createImage("/playg_active.png");
            playDimImage = Image.createImage("/playg_inactive.png");
            pauseGlowImage = Image.createImage("/pauseg_active.png");
            pauseDimImage = Image.createImage("/pauseg_inactive.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        initializePlayer();
        duration = p.getDuration();
        mediaTime = p.getMediaTime();
        volumeControl = (VolumeControl) p.getControl("VolumeControl");
        // Volume is unmuted and set to 60 on the 0 to 100 VolumeControl scale, but only when the
        // player offers that control.
        if (volumeControl != null) {
            volumeControl.setMute(false);
            volumeControl.setLevel(60);
        }
    }

    public NGVideoPlayer(int initx, ActionListener actionListener, Player p, boolean fullscreen, boolean freezePointable) {
        this(1, initx, 0, 0, actionListener, p, fullscreen, freezePointable);
    }

    /**
     * Computes the timebar geometry. paint recomputes the volume slider, knob and button x
     * positions from width.
     */
    protected final void onLayoutChanged() {
        width2 = width;
        //Timebar stuff begin
        barWidth = width2;
        // The bar is the font height plus 6. On displays wider than 320 pixels it is scaled by 1.5
        // with truncation, for example 20 becomes 30 and 21 becomes 31.
        barHeight = FONT.getHeight() + 6;
        barX = 0;
        if (GUIManager.getInstance().displayWidth > 320) {
            barHeight *= 1.5;
        }
        height2 = height - barHeight;
        barY = height2;

        // Dividing by 1.01 leaves a small left margin. For a 240-wide bar the view width is 237,
        // so volumeBarX is 3 and volumeBarWidth is 79. With barHeight 30 the rectangle is 12 tall
        // and 9 below barY.
        int volumeBarViewWidth = (int) (barWidth / 1.01);
        int volumeBarViewHeight = (int) (barHeight / 2.5);

        volumeBarX = barX + (barWidth - volumeBarViewWidth);
        volumeBarY = barY + (barHeight - volumeBarViewHeight) / 2;
        volumeBarWidth = volumeBarViewWidth / 3;
        volumeBarHeight = volumeBarViewHeight;

        // The remaining time is drawn 5 pixels right of the rounded track.
        timeTextX = volumeBarX + volumeBarWidth + 5;
        timeTextY = barY + (barHeight - FONT.getHeight()) / 2;

        int playButtonViewWidth = (int) (barWidth / 1.01);

        focusedPlayImage = playActiveImage;
        unfocusedPlayImage = playInactiveImage;

        playButtonWidth = focusedPlayImage.getWidth();
        playButtonHeight = focusedPlayImage.getHeight();

        // Uses the same margin formula as the track, so the play marker starts at the track's left
        // edge.
        playButtonX = barX + (barWidth - playButtonViewWidth);
        playButtonY = barY + (barHeight - playButtonHeight) / 2;

        volumeSliderHeight = barHeight / 2;
        volumeSliderY = barY + (barHeight - volumeSliderHeight) / 2;

        volumeButtonImage = volumeActiveImage;
        volumeButtonHeight = volumeButtonImage.getHeight();
        volumeButtonImage.getWidth();
        volumeButtonY = barY + (barHeight - volumeButtonHeight) / 2;

        // The knob image is scaled to a square as tall as the bar.
        volumeKnobWidth = barHeight;
        volumeKnobHeight = barHeight;

        volumeKnob = Calculation.scale(volumeKnobSource, volumeKnobWidth, volumeKnobHeight);
        volumeKnobY = barY + (barHeight - volumeKnobHeight) / 2;
        //Timebar stuff end
        initializeScreen();
    }

    /**
     * Positions are offset by the element's posX and posY plus the given scroll origin.
     */
    protected void paint(Graphics graphics, int x, int y) {

        final int scrollX = x + posX;
        final int scrollY = y + posY;

        if (player != null) {
            mediaTime = player.getMediaTime();
            graphics.setColor(0x000000);
            // While not STARTED, the video area is blacked out and a centred glyph is drawn. The
            // play glyph shows at position 0 or at the end, and the pause glyph at any other
            // position. Glow variants are used when focused, dim ones otherwise.
            if (player.getState() != Player.STARTED) {
                graphics.fillRect(scrollX, scrollY, width2, height2);

                if (hasFocus()) {
                    if (mediaTime == 0 || mediaTime == duration) {
                        if (playGlowImage != null) {
                            graphics.drawImage(playGlowImage, scrollX + width / 2, scrollY + height / 2, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    } else if (pauseGlowImage != null) {
                        graphics.drawImage(pauseGlowImage, scrollX + width / 2, scrollY + height / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                } else {

                    if (mediaTime == 0 || mediaTime == duration) {
                        if (playDimImage != null) {
                            graphics.drawImage(playDimImage, scrollX + width / 2, scrollY + height / 2, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    } else if (pauseDimImage != null) {
                        graphics.drawImage(pauseDimImage, scrollX + width / 2, scrollY + height / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
        }
        // Timebar begin
        if (!timebarHidden) {
            graphics.setFont(FONT);
            // Focus picks both the bar colour (0x008EC8 focused, 0xA1A1A1 otherwise) and the
            // active or inactive button images.
            if (hasFocus()) {
                graphics.setColor(36552);
                playButtonImage = focusedPlayImage;
                volumeButtonImage = volumeActiveImage;

            } else {
                graphics.setColor(10592673);
                playButtonImage = unfocusedPlayImage;
                volumeButtonImage = volumeInactiveImage;
            }
            graphics.fillRect(scrollX, scrollY + barY, barWidth, barHeight);
            graphics.setColor(0xffffff);

            // The readout counts down: duration minus current media time.
            timeText = TextFormater.timeString(duration - mediaTime);
            graphics.drawString(timeText, scrollX + timeTextX, scrollY + timeTextY, Graphics.TOP | Graphics.LEFT);

            graphics.drawRoundRect(scrollX + volumeBarX, scrollY + volumeBarY, volumeBarWidth, volumeBarHeight, 15, 15);

            // Right to left: the slider starts 30 pixels from the right edge, the knob sits 5
            // pixels left of it, and the volume icon sits 5 pixels left of the knob.
            volumeSliderX = width - 30;
            volumeKnobX = volumeSliderX - volumeKnob.getWidth() - 5;
            graphics.drawImage(volumeKnob, scrollX + volumeKnobX, scrollY + volumeKnobY, Graphics.TOP | Graphics.LEFT);

            volumeButtonX = volumeKnobX - volumeButtonImage.getWidth() - 5;
            graphics.drawImage(volumeButtonImage, scrollX + volumeButtonX, scrollY + volumeButtonY, Graphics.TOP | Graphics.LEFT);

            if (player != null) {
                if (volumeControl != null) {
                    // Five ticks at i = 0, 20, 40, 60, 80, spaced i/4 pixels apart. A tick is a
                    // filled rectangle when i is below the current level and a thin line
                    // otherwise. For example, level 60 gives three rectangles and two lines.
                    for (int i = 0; i < 100; i = i + 20) {
                        if (i < volumeControl.getLevel()) {
                            graphics.drawRect(scrollX + volumeSliderX + i / 4, scrollY + volumeSliderY, 2, volumeSliderHeight);
                        } else {
                            graphics.drawLine(scrollX + volumeSliderX + i / 4 + 1, scrollY + volumeSliderY + 2, scrollX + volumeSliderX + i / 4 + 1, scrollY + volumeSliderY + volumeSliderHeight - 2);
                        }
                    }
                }


                int position = 0;
                // Percent progress uses integer division, then scales to the track width minus the
                // marker width. For example, duration 10,000,000 and mediaTime 2,500,000 give 25
                // percent; with a 79-wide track and a 20-wide marker the offset is (int)(25 *
                // 0.59) = 14. A duration under 100, including TIME_UNKNOWN (-1), leaves the marker
                // at 0.
                if (duration / 100 > 0) {
                    position = (int) (mediaTime / (duration / 100) * ((volumeBarWidth - playButtonWidth) / 100.0f));
                }

                graphics.drawImage(playButtonImage, scrollX + playButtonX + position, scrollY + playButtonY, Graphics.TOP | Graphics.LEFT);

            } else {

                // Without a player, the video area is simply filled black.
                graphics.setColor(0);
                graphics.fillRect(scrollX, scrollY, width2, height2);
            }
        } else {
            // With the timebar hidden, only the bar strip is painted black.
            graphics.setColor(0);
            graphics.fillRect(scrollX, scrollY + barY, barWidth, barHeight);
        }
        // Timebar end

    }

    /**
     * Hides or shows the Timebar.
     */
    public void noTimebar(boolean boolTimebarHidden) {
        this.timebarHidden = boolTimebarHidden;
    }

    public boolean keyRepeated(int key) {
        return false;
    }

    public boolean keyReleased(int key) {
        // Starts as handled, and the stop keys and unknown keys reset it to false.
        boolean handled = true;
        switch (key) {

            // Key code -5 toggles playback and reports the new state. In fullscreen, GUI painting
            // is stopped before the player starts.
            case -5: {

                if (player.getState() != Player.STARTED) {

                    if (fullscreen) {
                        GUIManager.getInstance().stopPainting();
                    }

                    startPlayer();
                    if (actionListener != null) {
                        actionListener.sendEvent(EVENT_STARTED);
                    }
                } else {
                    stopPlayer();
                    if (actionListener != null) {
                        actionListener.sendEvent(EVENT_STOPPED);
                    }
                }

                break;
            }
            // Key codes -4 and -3 raise or lower the volume by 20. VolumeControl clamps levels to
            // 0 to 100.
            case -4: {
                if (volumeControl != null) {
                    volumeControl.setLevel(volumeControl.getLevel() + 20);
                }
                break;
            }
            case -3: {
                if (volumeControl != null) {
                    volumeControl.setLevel(volumeControl.getLevel() - 20);
                }
                break;
            }
            // Key codes -1 and -2 stop playback and report it, but return unhandled.
            case -2:
            case -1: {
                stopPlayer();
                if (actionListener != null) {
                    actionListener.sendEvent(EVENT_STOPPED);
                }
                handled = false;
                break;
            }
            default: {
                handled = false;
            }
        }

        return handled;
    }

    public boolean keyPressed(int key) {
        boolean handled = false;

        return handled;

    }

    /**
     * Calls super.doEvent first but ignores its result. Returns true only for PLAY, STOP and
     * INITSCREEN. COMMAND_PLAY and COMMAND_STOP mirror the -5 key path.
     */
    public boolean doEvent(int eventId) {
        super.doEvent(eventId);

        boolean handledBySuper = true;

        switch (eventId) {

            case COMMAND_PLAY: {
                if (fullscreen) {
                    GUIManager.getInstance().stopPainting();
                }
                startPlayer();
                if (actionListener != null) {
                    actionListener.sendEvent(EVENT_STARTED);
                }
                break;
            }
            case COMMAND_STOP: {
                stopPlayer();
                if (actionListener != null) {
                    actionListener.sendEvent(EVENT_STOPPED);
                }
                break;
            }
            case COMMAND_INITSCREEN: {
                initializeScreen();

                break;
            }
            default: {
                handledBySuper = false;
            }
        }


        return handledBySuper;
    }

    public void playerUpdate(Player player, String event, Object eventData) {

        if (event.equals(PlayerListener.END_OF_MEDIA)) {
            // The video is hidden before stopping. Once mediaTime reaches duration, paint shows
            // the play glyph again.
            videoControl.setVisible(false);
            stopPlayer();
            if (actionListener != null) {
                actionListener.sendEvent(EVENT_STOPPED);
            }

        } else if (event.equals(PlayerListener.ERROR)) {

            Debug.appenderror(" player " + eventData.toString());
        }
    }

    /**
     * Converts x and y to absolute coordinates first. A tap in the timebar strip (between height2
     * and height) goes to pointListener when one is set. Any other tap inside the bounds toggles
     * playback through doEvent, depending on whether getState() reports Player.STARTED, and
     * returns null.
     */
    public PointInfo findPointable(int x, int y, int pointerX, int pointerY) {
        x += posX;
        y += posY;

        if (x <= pointerX && x + width >= pointerX && y + height2 <= pointerY && y + height >= pointerY && pointListener != null) {
            return pointListener.findPointable();
        }

        if (x <= pointerX && x + width >= pointerX && y <= pointerY && y + height >= pointerY) {
            if (getState() == Player.STARTED) {
                doEvent(COMMAND_STOP);
            } else {
                doEvent(COMMAND_PLAY);
            }
            return null;
        } else {
            return null;
        }
    }

    public void setPointListener(PointListener pointListener) {
        this.pointListener = pointListener;
    }

    /**
     * Lets the owner supply the PointInfo for taps on the timebar.
     */
    public interface PointListener {

        public PointInfo findPointable();

    }
}
