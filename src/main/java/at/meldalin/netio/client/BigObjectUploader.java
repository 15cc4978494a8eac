/*
 * Uploads an input stream in fixed-size chunks through a NetHandler, reporting progress to the
 * handler's NetListener and to an optional BigObjectUploaderListener. The constructor counts the
 * uploader against a limit of 10 per handler and registers it, and start sends the first
 * BigObjectChunkRequest. The package-level static methods let other code in the package drive the
 * transfer: readFirstChunks fills two buffers, takeChunk hands out the current one and reads one
 * chunk ahead, and isLastChunk checks that read-ahead. Each of cancel, error and finish ends
 * through release, locking the handler before the uploader.
 */
package at.meldalin.netio.client;

import java.io.IOException;
import java.io.InputStream;

public final class BigObjectUploader
{
    private boolean cancelled = false;

    private int uploadId;

    private InputStream input;

    private NetHandler handler;

    private byte[] currentChunk = null;
    private byte[] nextChunk = null;
    private int currentChunkSize;
    private int nextChunkSize;

    private boolean firstChunk = true;

    private boolean active = true;

    private long sentDataLastChunk = 0;
    private long sentData = 0;

    // can be used by anyone to attach some private data to this object
    public Object priv = null;

    private BigObjectUploaderListener listener;

    public BigObjectUploader( int uploadid, InputStream instr, NetHandler h, BigObjectUploaderListener list )
        throws IOException
    {
        this(uploadid,instr,h);
        this.listener = list;
    }

    public BigObjectUploader( int uploadid, InputStream instr, NetHandler h )
        throws IOException
    {
        // The check and the increment share the handler's lock, which release also takes to
        // decrement, so the limit of 10 active uploaders per handler holds across threads; if it
        // throws, the uploader is never registered.
        synchronized( h ) {
            if ( h.numBigObjectUploader >= 10 ) {
                throw new IOException("too many uploads");
            }
            h.numBigObjectUploader++;
        }
        h.addBigObjectUploader( this );

        this.uploadId = uploadid;
        this.input = instr;
        this.handler = h;
    }

    public final void start() {
        this.sendStartRequest();
    }
    
    public final void cancel()
    {
        // Same lock order as error and finish (handler first, then uploader), so these calls
        // cannot deadlock each other.
        synchronized( this.handler ) {
            synchronized( this ) {
                this.cancelled = true;
                this.currentChunk = null;
                this.nextChunk = null;
                this.release( true );
            }
        }
    }

    public final long getSentData() { return this.sentData; }

    public final long getSentDataLastChunk() { return this.sentDataLastChunk; }

    private final void sendStartRequest()
    {
        BigObjectChunkRequest or = new BigObjectChunkRequest(this,this);
        this.handler.sendRequest(or);
    }
    
    // reports the status to the listeners and releases the uploader;
    // with any status other than 3 it is also removed from the handler
    public final void error(int status)
    {
        synchronized( this.handler ) {
            synchronized( this ) {
                NetListener nl;
                if ( (nl = this.handler.nl) != null ) {
                    nl.bigobjectUploadStatusChanged(this,status);
                }
                if ( this.listener != null ) {
                    this.listener.statusChanged(this,status);
                }
                this.release( ((status) == 3) ? false : true );
            }
        }
    }

    private final void release( boolean removeFromHandler )
    {
        // active lets only the first of cancel, error or finish decrement the handler's count and
        // close the stream; any later call does nothing.
        if ( this.active == true ) {
            this.active = false;
            synchronized( this.handler ) {
                this.handler.numBigObjectUploader--;
            }
            if ( removeFromHandler == true ) {
                this.handler.removeBigObjectUploader(this);
            }
            try {
                // A failing close is ignored; input is cleared only when close succeeds.
                this.input.close();
                this.input = null;
            } catch (IOException ie) {}
        }
    }

    static int getUploadId( BigObjectUploader uploader ) {
        return uploader.uploadId;
    }

    static boolean isCancelled( BigObjectUploader uploader ) {
        return uploader.cancelled;
    }

    static boolean isFirstChunk( BigObjectUploader uploader ) {
        return uploader.firstChunk;
    }

    // reads the first two chunks from the input stream
    static void readFirstChunks( BigObjectUploader uploader ) throws IOException {
        // Both buffers use the handler's chunk size. readChunk fills them fully unless the stream
        // ends, and returns -1 at end of stream. An empty stream gives one empty last chunk.
        uploader.currentChunk = new byte[uploader.handler.bigObjectClientToServerChunkSize];
        uploader.currentChunkSize = readChunk(uploader.input, uploader.currentChunk);
        // End of stream on the very first read becomes an empty current chunk, while nextChunkSize
        // keeps -1 as the end marker.
        if ( uploader.currentChunkSize < 0 ) {
            uploader.currentChunkSize = 0;
        }
        uploader.nextChunk = new byte[uploader.handler.bigObjectClientToServerChunkSize];
        uploader.nextChunkSize = readChunk(uploader.input, uploader.nextChunk);
    }

    private static int readChunk( InputStream in, byte[] buf ) throws IOException {
        int total = 0;
        int n = 0;
        // read may return fewer bytes than asked, so it loops until the buffer is full or the
        // stream ends.
        while ( total < buf.length && (n = in.read(buf, total, buf.length - total)) != -1 ) {
            total += n;
        }
        // With chunk size 4 and a 6-byte stream: the first call returns 4, the second reads 2,
        // then gets -1 and returns 2, and the third gets -1 at once and returns -1.
        return ( n == -1 && total == 0 ) ? -1 : total;
    }

    // true if no data follows the current chunk
    static boolean isLastChunk( BigObjectUploader uploader ) {
        // With chunk size 4 and 6 bytes: after priming, next holds 2 bytes, so this is false;
        // after one takeChunk, the read-ahead returns -1 and this is true.
        if ( uploader.nextChunkSize == -1 ) {
            return true;
        }
        return false;
    }

    static int getCurrentChunkSize( BigObjectUploader uploader ) {
        return uploader.currentChunkSize;
    }

    // returns the current chunk, moves on to the next one and reads
    // a new chunk from the input stream
    static byte[] takeChunk( BigObjectUploader uploader ) throws IOException {
        // The returned buffer always has the full chunk size; only the first getCurrentChunkSize
        // bytes, read before this call, are data.
        int size = uploader.currentChunkSize;
        byte[] chunk = uploader.currentChunk;
        uploader.currentChunk = uploader.nextChunk;
        uploader.currentChunkSize = uploader.nextChunkSize;
        // currentChunk is null only if the buffers were never filled or cancel cleared them; then
        // no read-ahead is done.
        if ( uploader.currentChunk != null ) {
            uploader.nextChunk = new byte[uploader.handler.bigObjectClientToServerChunkSize];
            uploader.nextChunkSize = readChunk(uploader.input, uploader.nextChunk);
        }
        uploader.firstChunk = false;
        // The 6-byte example gives sentDataLastChunk 4 and sentData 4 after the first take, then 2
        // and 6 after the second.
        uploader.sentDataLastChunk = size;
        uploader.sentData += uploader.sentDataLastChunk;
        NetListener nl;
        if ( (nl = uploader.handler.nl) != null ) {
            // Status 4 is sent to both listeners after every chunk taken.
            nl.bigobjectUploadStatusChanged(uploader,4);
        }
        if ( uploader.listener != null ) {
            uploader.listener.statusChanged(uploader,4);
        }
        return chunk;
    }

    static NetHandler getHandler( BigObjectUploader uploader ) {
        return uploader.handler;
    }

    static void sendDataRequest( BigObjectUploader uploader ) {
        uploader.handler.sendRequest(new BigObjectErrorRequest(uploader));
    }

    static void resend( BigObjectUploader uploader ) {
        uploader.sendStartRequest();
    }

    static void finish( BigObjectUploader uploader ) {
        synchronized( uploader.handler ) {
            synchronized( uploader ) {
                NetListener nl;
                if ( (nl = uploader.handler.nl) != null ) {
                    // Status 0 reports completion; release then removes the uploader from the
                    // handler and closes the stream.
                    nl.bigobjectUploadStatusChanged(uploader,0);
                }
                if ( uploader.listener != null ) {
                    uploader.listener.statusChanged(uploader,0);
                }
                uploader.release( true );
            }
        }
    }
    
}
