/*
 * Builds one system request per chunk of a big-object upload. setSndType runs first: under the
 * handler lock and then the uploader lock, it picks the request type from the uploader's cancel,
 * first-chunk and last-chunk state and takes the chunk bytes. sendData then writes the upload id
 * and, for chunk types, the chunk itself. receiveData reads the server's verdict. The owner
 * supplies the upload id and the handler, while the second uploader holds the chunk state that is
 * checked and locked.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

final class BigObjectChunkRequest extends BasicRequest
{

    /**
     * Uploader whose cancel flag, chunk state and chunk buffer are read and locked here; it is the
     * constructor's second argument and need not be the same object as owner.
     */
    private BigObjectUploader uploader;
    /**
     * True when the taken chunk is the last one; it selects the length-prefixed write in sendData
     * and triggers finish in receiveData.
     */
    private boolean buffered;
    private int chunkLength;
    private byte[] chunkData;
    private final BigObjectUploader owner;

    public BigObjectChunkRequest(BigObjectUploader uploader,
            BigObjectUploader uplBuffer)
    {
        owner = uploader;
        this.uploader = uplBuffer;
        isSysreq = true;
        maxQueueSize = 120;
    }

    public void setSndType() throws IOException
    {
        // The handler is locked before the uploader, in the order cancel and error lock them.
        synchronized (BigObjectUploader.getHandler(owner))
        {
        synchronized (uploader)
        {
            if (BigObjectUploader.isCancelled(uploader))
            {
                // A cancelled upload goes out as type 10, which sendData reduces to the upload id
                // alone.
                reqtype = 10;
            }
            else
            {
                // The first-chunk state is captured before readFirstChunks runs, so the type
                // chosen below reflects the state before the first chunks were read.
                boolean firstchunk = BigObjectUploader.isFirstChunk(uploader);
                try
                {
                    if (BigObjectUploader.isFirstChunk(uploader))
                    {
                        BigObjectUploader.readFirstChunks(owner);
                    }
                }
                catch (IOException ex)
                {
                    // A failed read marks the uploader with error 2 and sets type 11 only when
                    // this is no longer the first chunk; the rethrown exception makes
                    // sendNextRequest drop this request.
                    uploader.error(2);
                    if (!BigObjectUploader.isFirstChunk(uploader))
                    {
                        reqtype = 11;
                    }
                    throw ex;
                }
                buffered = BigObjectUploader.isLastChunk(uploader);
                // Types by state: first and last 9, first only 6, last only 8, any middle chunk 7.
                // A single-chunk upload therefore yields 9, and a three-chunk upload yields 6, 7,
                // 8.
                if (firstchunk && buffered)
                {
                    reqtype = 9;
                }
                else if (firstchunk)
                {
                    reqtype = 6;
                }
                else if (buffered)
                {
                    reqtype = 8;
                }
                else
                {
                    reqtype = 7;
                }
                try
                {
                    // The size is read before takeChunk, so chunkLength describes the buffer that
                    // takeChunk hands over.
                    chunkLength = BigObjectUploader.getCurrentChunkSize(uploader);
                    chunkData = BigObjectUploader.takeChunk(uploader);
                }
                catch (IOException ex)
                {
                    uploader.error(2);
                    if (!BigObjectUploader.isFirstChunk(uploader))
                    {
                        reqtype = 11;
                    }
                    throw ex;
                }

            }
        }
        }
    }

    public void sendData(MessageIO out) throws IOException
    {

        // Every type, including the cancel type 10 and the error type 11, starts with the upload
        // id.
        out.writeInt(BigObjectUploader.getUploadId(owner));

        if (reqtype == 10
                || reqtype == 11)
        {
            return;
        }
        // A non-final chunk is written without a length, so its size must equal the negotiated
        // client-to-server chunk size; on a mismatch the upload is marked with error 2,
        // sendDataRequest is called on the owner, and the IOException drops this request.
        if (!buffered
                && chunkLength != BigObjectUploader.getHandler(owner).bigObjectClientToServerChunkSize)
        {
            BigObjectUploader
                    .getHandler(owner)
                    .sendMessage(
                            5,
                            "Chunk size mismatch, BigObject terminated",
                            50, 110);
            uploader.error(2);
            BigObjectUploader.sendDataRequest(owner);
            throw new IOException();
        }
        synchronized (uploader)
        {
            // The last chunk is written with writeBytes, and the others with writeBytesRaw;
            // handleBigObjectChunk reads the opposite direction the same way, with readBytes for
            // types 8 and 9 and a fixed-size readBytesRaw for the others.
            if (buffered)
            {
                out.writeBytes(chunkData, 0, chunkLength);
            }
            else
            {
                out.writeBytesRaw(chunkData, 0, chunkLength);
            }
            if (!buffered)
            {
                BigObjectUploader.resend(uploader);
            }
        }
    }

    /**
     * respcode 2 means success, and any other reply marks a server error. Once the last chunk is
     * acknowledged, finish is called.
     */
    public void receiveData(MessageIO in)
    {
        if (respcode != 2)
        {
            // 1 is the value of NetListener.NEWSTATUS_FAILED_SERVERERROR, just as 2 and 3 used
            // elsewhere match the local-error and connection-terminated values.
            uploader.error(1);
        }
        else
        {
            if (buffered)
            {
                BigObjectUploader.finish(uploader);
            }
        }
    }

}
