/*
 * Turns BigObjectUploader status codes into view changes for an Upload. Status 0 closes the view
 * and reports 100 to the caller's listener. Status 4 updates the progress bar. Every other status
 * closes the view and reports 200, or shows an error popup when there is no listener.
 */
package at.meldalin.youjat.views;

import at.meldalin.netio.client.BigObjectUploader;
import at.meldalin.netio.client.BigObjectUploaderListener;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.views.animations.ViewSlide;

final class UploadStatusListener implements BigObjectUploaderListener {

    private final Upload upload;

    UploadStatusListener(final Upload upload) {
        this.upload = upload;
    }

    public final void statusChanged(BigObjectUploader u, int status) {

        switch (status) {

            case 0:

                YouJat.viewManager.removeViewWithAnimation(upload, new ViewSlide(false, false), new ViewSlide(false, true));

                if (Upload.getListener(upload) != null )
                    Upload.getListener(upload).dataStatus(100);

                break;

            case 4:

                // Progress is 100 divided by the total length, times the bytes sent, computed as a
                // double and truncated to int; for example, 2000 bytes with 500 sent gives 0.05 *
                // 500 = 25.
                Upload.getProgressElement(upload).setProgress((int) (((double) 100 / Upload.getData(upload).length) * Upload.getUploader(upload).getSentData()));
                break;

            default:
                YouJat.viewManager.removeViewWithAnimation(upload, new ViewSlide(false, false), new ViewSlide(false, true));

                if (Upload.getListener(upload) != null)
                    Upload.getListener(upload).dataStatus(200);
                else
                    YouJat.viewManager.addView(new Popup(L.ERROR_UPLOAD, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
                break;
        }
    }
}
