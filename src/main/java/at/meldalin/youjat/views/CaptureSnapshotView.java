/*
 * Shows a loading screen while a separate CaptureThread sets up a CaptureSnapshot, then hands the
 * captured bytes to a FileListListener. Showing the view starts that thread, which reaches the
 * snapshot, the idle flag and the loading element through the static accessors at the end. Hiding
 * the view closes the player and removes the view. From there sendEvent drives the flow:
 * GET_SNAPSHOT closes the player, delivers the data and clears the idle flag, and only then do the
 * capture and cancel events take effect.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.CaptureSnapshot;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.LoadingElement;
import at.meldalin.youjat.view.YouJatView;

public class CaptureSnapshotView extends YouJatView
{
    /**
     * Receives the raw image bytes read at GET_SNAPSHOT; the view removes itself right after
     * calling setContent.
     */
    public interface FileListListener {

        public void setContent(byte[] imagedata);

    }

    private CaptureSnapshot snapshot;

    private FileListListener listener = null;

    /**
     * Events -5, -26, -6 and -7 act only while this is false. It turns false after event
     * GET_SNAPSHOT and back to true once a snapshot is taken.
     */
    private boolean snapshotIdle = true;

    /**
     * Row that wraps the LoadingElement; it is held as a field so the capture thread can reach it
     * through getLoadingElement.
     */
    private ListElement loadingElement =
        new ListElement(
            4, 0, 0,
            0, 4, false,
            false, 0, this);

    public CaptureSnapshotView(FileListListener fileListListener)
    {
        listener = fileListListener;
        list.setBackground(true);
        list.setBackground(Theme.popupFromRGB);
        list.addElement(new HeadPanel());
        loadingElement.addElement(new LoadingElement());
        list.addElement(loadingElement);
        // These command texts hold until a capture event blanks both while the snapshot is taken.
        commandBar.setLeftText(L.CMD_CAPTURE);
        commandBar.setRightText(L.CMD_CANCEL);
        setCommandBar(commandBar);
    }

    public void setVisible(boolean flag)
    {
        if (flag)
        {
            // Capture setup runs on its own thread; if creating or starting it throws, the error
            // is only logged and the loading screen stays up.
            try
            {
                Thread t =
                new CaptureThread(this);
                t.start();
            }
            catch(Exception e)
            {
                Debug.appenderror("thr "+e.toString());
            }
        }
        else
        {
            // Painting is restarted before the player is force-closed; if the thread has not set a
            // snapshot yet, only removeView runs.
            if (snapshot != null)
            {
                YouJat.guiManager.startPainting();
                snapshot.forceClosePlayer();
            }
            removeView();
        }
    }

    public void sendEvent(int event)
    {
        switch (event)
        {
            // The player is closed before its data is read. With a listener, the bytes are passed
            // on and the view is removed. Without one, the view stays, and clearing the idle flag
            // lets the capture and cancel events below act.
            case CaptureSnapshot.GET_SNAPSHOT:
                YouJat.guiManager.startPainting();
                if (snapshot != null)
                {
                    snapshot.forceClosePlayer();
                }
                if (listener != null)
                {
                    listener.setContent(snapshot.getSnapShotData());
                    removeView();
                }
                snapshotIdle = false;
                break;
            case -5:
            case -26:
            case -6:
                // The command texts are blanked before the snapshot is taken, and the flag is then
                // set back so repeated events do nothing until the next GET_SNAPSHOT.
                if (!snapshotIdle)
                {
                    list.setBackground(true);
                    commandBar.setLeftText("");
                    commandBar.setRightText("");
                    snapshot.takeSnapshot();
                    snapshotIdle = true;
                }
                break;
            case -7:
                // Like the capture branch, this is ignored while idle, so it has no effect before
                // the first GET_SNAPSHOT.
                if (!snapshotIdle)
                {
                    YouJat.guiManager.startPainting();
                    list.setBackground(true);
                    removeView();
                }
                break;
            // Either event removes the view regardless of the idle flag.
            case 1014:
            case 1015:
                YouJat.guiManager.startPainting();
                removeView();
                break;
            default:
                break;
        }

    }

    // Zugriffe für den CaptureThread
    static void setSnapshot(CaptureSnapshotView view, CaptureSnapshot snapshot) {
        view.snapshot = snapshot;
    }

    static CaptureSnapshot getSnapshot(CaptureSnapshotView view) {
        return view.snapshot;
    }

    static void setSnapshotIdle(CaptureSnapshotView view, boolean idle) {
        view.snapshotIdle = idle;
    }

    static ListElement getLoadingElement(CaptureSnapshotView view) {
        return view.loadingElement;
    }
}
