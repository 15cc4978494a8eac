/*
 * Fetches a jatter's content item as request type 1035, whose bytes arrive separately from the
 * reply. sendData writes the jatter and content ids, then registers a ContentDataReceiver with the
 * network handler under the content id; that receiver reaches this request's buffer, byte counter
 * and listener through the static accessors below. The reply itself carries update and billing
 * data or an error message, and getPic decodes whatever the buffer holds when it is called.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.client.BigObjectReceiver;
import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * 
 * Request um einen Inhalt (Bild) eines Jatters zu laden
 */
public class GetContentRequest extends YJBasicRequest implements Constants {
	private int jatterId;

	private int contentId;

	private BigObjectReceiver receiver;

	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	private int receivedBytes;

	public GetContentRequest(final int jatterId, final int contentId, final SyncDataStatus listener) {
		this.reqtype = 1035;
		this.jatterId = jatterId;
		this.contentId = contentId;
		this.syncStatusListener = listener;
	}

	public final void sendData(final MessageIO out) throws IOException {
		super.sendData(out);
		out.writeInt(jatterId);
		out.writeInt(contentId);
		// The receiver is created only here, so calling cancel before sendData has nothing to
		// stop.
		receiver = new ContentDataReceiver(this);
		YouJat.netHandler.addBigObjectReceiver(receiver, contentId);
	}

	public final void receiveData(final MessageIO in) {
		if (respcode == 100) {
			super.readUpdate(in);
			super.readBilling(in);
		} else {
			super.readErrorMessage(in);
		}
	}

	public void process() {
		super.process();
		super.showResult();
	}

	public Image getPic() {
		try {
			// Empty or undecodable data makes createImage throw, which is caught so the caller
			// gets null instead of an image.
			final byte[] allPicData = buffer.toByteArray();
			return Image.createImage(allPicData, 0, allPicData.length);
		} catch (final Exception e) {
			return null;
		}
	}

	public void cancel() {
		try {
			if (receiver != null) {
				receiver.cancel();
			}
		} catch (final Exception e) {
		}
	}

	// Zugriffe für den ContentDataReceiver
	static ByteArrayOutputStream getBuffer(final GetContentRequest request) {
		return request.buffer;
	}

	/**
	 * Returns the running total after adding, e.g. chunks of 512 and 300 bytes return 512 and then
	 * 812.
	 */
	static int addReceivedBytes(final GetContentRequest request, final int count) {
		return request.receivedBytes += count;
	}

	static SyncDataStatus getStatusListener(final GetContentRequest request) {
		return request.syncStatusListener;
	}

	static SyncDataStatus statusListenerOf(final GetContentRequest request) {
		return request.syncStatusListener;
	}

	static SyncDataStatus listenerOf(final GetContentRequest request) {
		return request.syncStatusListener;
	}

	static SyncDataStatus listenerFor(final GetContentRequest request) {
		return request.syncStatusListener;
	}
}
