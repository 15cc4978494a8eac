/*
 * Collects the body of a theme download into its ThemeRequest as the network layer delivers it in
 * chunks. ThemeRequest.sendData registers one instance under the transfer id. Each write appends
 * the chunk to the request's buffer, adds its length to the loaded count and notifies the optional
 * status listener. eof flushes and closes the buffer and sends the final status. Both classes work
 * through ThemeRequest's package-private static accessors, because the request's fields are
 * private.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.client.BigObjectReceiver;

import java.io.IOException;

/**
 * This class is used to read a theme download and write the data to
 * an outgoing byte[].
 */
final class ThemeDataReceiver implements BigObjectReceiver {
    /*
     * given components
     */

    /**
     * The attached request which stores data to.
     */
    private final ThemeRequest request;

    /**
     * 
     * @param request the request receiving the theme data
     */
    ThemeDataReceiver(ThemeRequest request) {
        this.request = request;
    }

    /**
     * @overwrite write in at.meldalin.netio.client.BigObjectReceiver
     */
    public final int write(byte[] a, int o, int l) {
        ThemeRequest.getBuffer(this.request).write(a, o, l);
        ThemeRequest.addDataLoaded(this.request, l);
        if (ThemeRequest.getStatusListener(this.request) != null) {
            // bytes transferred
            ThemeRequest.getStatusListener(this.request).dataStatus(
                    1002);
        }
        // Reports the whole chunk as consumed, and the loaded count grows by l on every call; for
        // example, chunks of 512 and 300 bytes leave it at 812.
        return l;
    }

    /**
     * @overwrite eof in at.meldalin.netio.client.BigObjectReceiver
     */
    public final void eof() {
        try {
            ThemeRequest.getBuffer(this.request).flush();
            ThemeRequest.getBuffer(this.request).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ThemeRequest.getStatusListener(this.request) != null) {
            // transfer done
            ThemeRequest.getStatusListener(this.request).dataStatus(
                    1001);
        }
    }

    /**
     * @overwrite localCancel in at.meldalin.netio.client.BigObjectReceiver
     */
    public final void localCancel() {
    }

    /**
     * @overwrite cancel in at.meldalin.netio.client.BigObjectReceiver
     */
    public final void cancel() {
    }

    /**
     * @overwrite error in at.meldalin.netio.client.BigObjectReceiver
     */
    public final void error(int code) {
    }

}
