/*
 * Receives picture bytes and, when they are not null, stores them on the given ProfileConfig and
 * marks the picture as pending; a null result leaves the config unchanged.
 */
package at.meldalin.youjat.views;

/**
 *	Setzt das Profilbild und markiert es als ausstehend
 */
final class ProfileImageListener implements CaptureSnapshotView.FileListListener {

    private final at.meldalin.youjat.views.ProfileConfig profileConfig;

    ProfileImageListener(final at.meldalin.youjat.views.ProfileConfig profileConfig) {
        this.profileConfig = profileConfig;
    }

    public final void setContent(byte[] data) {
        if (data != null) {

            at.meldalin.youjat.views.ProfileConfig.setPicBytes(profileConfig, data);
            at.meldalin.youjat.views.ProfileConfig.markPicPending(profileConfig, true);
        }
    }
}
