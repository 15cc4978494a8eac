/*
 * Receives a thumbnail for a ProfilePopup and sets it as the thumb element's original image. It
 * then reinitialises the element's size for the new picture.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.net.requests.GetThumbRequest.PictureListener;

import javax.microedition.lcdui.Image;

final class ProfilePictureListener implements PictureListener {
    private final ProfilePopup profilePopup;

    ProfilePictureListener(ProfilePopup profilePopup) {
        this.profilePopup = profilePopup;
    }

    public void setPic(Image pic) {
        ProfilePopup.getThumb(this.profilePopup).setOriginalImage(pic);
        ProfilePopup.getThumb(this.profilePopup).reInitSize();
    }
}
