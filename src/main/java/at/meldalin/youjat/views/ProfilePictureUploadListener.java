/*
 * When the upload request returns a big-object id other than -1, closes the ProfileConfig view and
 * opens an Upload of its picture bytes under that id. The ProfileConfig is also handed to the
 * Upload view.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.net.requests.NewContentRequest.BigObjListener;

final class ProfilePictureUploadListener implements BigObjListener {
    private final ProfileConfig config;

    ProfilePictureUploadListener(ProfileConfig config) {
        this.config = config;
    }

    public void getBigObjID(int bigobjid) {
        if (bigobjid != -1) {
            this.config.removeView();
            YouJat.viewManager.addView(new Upload(ProfileConfig.getPicBytes(this.config), bigobjid, this.config));
        }
    }
}
