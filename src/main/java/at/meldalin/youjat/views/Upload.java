/*
 * Uploads a byte array with a BigObjectUploader that is started in the constructor, and shows a
 * progress bar while the upload runs. Status updates go to an UploadStatusListener, which reads
 * this view's data, uploader, progress element and caller listener through the static package
 * accessors at the bottom. If the uploader cannot be created or started, the view removes itself
 * and shows an error popup. Event -7 cancels the upload and closes the view.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.netio.client.BigObjectUploader;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.ProgressElement;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.io.ByteArrayInputStream;

/**
 * View which uploads the given data
 *
 * Displays a progressbar; the upload status is handled by "UploadStatusListener".
 *
 */
public class Upload extends YouJatView {

	/**
	 * The constructor replaces this initial element with one bound to this view.
	 */
	private ProgressElement progressElement = new ProgressElement();
	private BigObjectUploader uploader;
	private int uploadType;
	/**
	 * Kept so the status listener can compute progress against the total length.
	 */
	private byte[] data;
	private SyncDataStatus listener;

	public Upload(byte[] data, int uploadType, SyncDataStatus listener) {
	    
		this.data = data;
		this.uploadType = uploadType;
		this.listener = listener;
		
		list.addElement(new HeadPanel());
		
		BackGroundList bList = new BackGroundList(4, 0, 0, 0, 4, false, this);
		list.addElement(bList);
		
		StringElement se = new StringElement();
		se.setFont(Theme.smallResolution ? Theme.fontNormalBold : Theme.fontBold);
		se.setText(L.UPLOADPIC);
		se.setCenterText(true);
		bList.addElement(se);
		
		bList.addElement(new Spacer(4));
		
		progressElement = new ProgressElement(this);
		progressElement.setScrollable(false);
		bList.addElement(progressElement);

		commandBar.setRightText(L.CMD_CANCEL);
		setCommandBar(commandBar);

		// The progress element is already in the list before uploader.start() can report any
		// progress.
		try {
			uploader = new BigObjectUploader(uploadType, new ByteArrayInputStream(data), YouJat.netHandler, new UploadStatusListener(this));
			uploader.start();

		} catch (Exception e) {
			// On any exception the view removes itself while it is still being constructed, and an
			// error popup replaces it.
			removeView();
			YouJat.viewManager.addView(new Popup(L.ERROR_UPLOAD, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
		}
	}

	public void setVisible(boolean visible) {
	}

	public void sendEvent(int eventType) {
		switch (eventType) {

		case -7:
			try {
				// Exceptions here are ignored, so the view still closes when the uploader was
				// never created, since the resulting exception is caught, or when cancel fails.
				uploader.cancel();
			} catch (Exception e) {}

			YouJat.viewManager.removeViewWithAnimation(this, new ViewSlide(false, false), new ViewSlide(false, true));
			break;
		}
	}

	// accessors used by UploadStatusListener
	static byte[] getData(Upload upload) {
		return upload.data;
	}

	static BigObjectUploader getUploader(Upload upload) {
		return upload.uploader;
	}

	static ProgressElement getProgressElement(Upload upload) {
		return upload.progressElement;
	}

	static SyncDataStatus getListener(Upload upload) {
		return upload.listener;
	}
}
