/*
 * Receives a big object's bytes in chunks and appends them to the buffer held by the
 * GetContentRequest it was built with, adding each chunk's length to that request's received count
 * and sending status 1002 to its listener if one is set. eof flushes and closes the buffer, then
 * sends status 1001. Cancel and error signals change nothing.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.client.BigObjectReceiver;

import java.io.IOException;

final class ContentDataReceiver implements BigObjectReceiver {
	private final GetContentRequest request;

	ContentDataReceiver(final GetContentRequest request) {
		this.request = request;
	}

	/**
	 * Always returns len, so the whole chunk is reported as consumed.
	 */
	public final int write(final byte[] data, final int offset, final int len) {
		// save receive buffer in actual data
		GetContentRequest.getBuffer(request).write(data, offset, len);
		GetContentRequest.addReceivedBytes(request, len);
		if (GetContentRequest.getStatusListener(request) != null) {
			GetContentRequest.getStatusListener(request).dataStatus(1002);
		}
		return len;
	}

	public final void eof() {
		// eof -> no more data
		try {
			GetContentRequest.getBuffer(request).flush();
			GetContentRequest.getBuffer(request).close();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		if (GetContentRequest.getStatusListener(request) != null) {
			GetContentRequest.getStatusListener(request).dataStatus(1001);
		}
	}

	public final void cancel() {
		// so what? ignore it
	}

	public final void localCancel() {
		// so what? ignore it
	}

	public final void error(final int error) {
		// ignore it
	}

}
