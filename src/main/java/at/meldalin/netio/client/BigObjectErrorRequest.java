/*
 * System request of type 11 that reports a failed upload to the server, carrying only the upload
 * id; its reply is read and ignored.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

final class BigObjectErrorRequest extends BasicRequest
{

    private final BigObjectUploader uploader;

    public BigObjectErrorRequest(BigObjectUploader uploader)
        {
        this.uploader=uploader;
        isSysreq=true;
        maxQueueSize=120;
        reqtype=11;
        }

    public void sendData(MessageIO out) throws IOException
        {
        out.writeInt(BigObjectUploader.getUploadId(uploader));
        }

    public void receiveData(MessageIO in)
        {
        }

}
