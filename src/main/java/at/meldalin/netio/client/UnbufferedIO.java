/*
 * Read-only view of one framed server message. reUse reads the int length prefix, reads are
 * bounded by that length, and close skips whatever was not consumed so the stream stays aligned on
 * the next frame. Any failure on the underlying stream runs handler.connLost before the exception
 * is rethrown.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.IORessource;
import at.meldalin.netio.common.MessageIO;

import java.io.IOException;

/**
 *
 * helper klasse.
 * ermoeglicht einen gefahrlosen zugriff auf die inputdaten
 * ohne dass das interne_brutto_protokoll kaputti geht
 */

final public class UnbufferedIO implements IORessource
{
     private MessageIO source;
     private NetHandler handler;
     private int length=-1;
     /**
      * Bytes read so far through readBytesRaw in the current frame.
      */
     private int consumed=0;

    public UnbufferedIO(NetHandler handler,MessageIO source) throws IOException
         {
         this.handler=handler;
         reUse(source);
         }

    public final void reUse(MessageIO source) throws IOException {
        this.source=source;
        try {
            length=source.readInt();
            // A frame shorter than 4 bytes is rejected as invalid.
            if(length<4) throw new IOException("invalid length");
        }
        catch(IOException ex)
            {
            handler.connLost();
            throw ex;
            }

        }

    public final void readBytesRaw(byte [] data,int ofs,int len) throws IOException {

        // Example: with length 12 and 8 consumed, up to 4 more bytes may be read; a 5-byte read
        // throws without touching the stream.
        if(len+consumed>length) throw new IOException("Read beyond request length");
        try{
            source.readBytesRaw(data,ofs,len);
            }
        catch(Exception ex){
            handler.connLost();
            throw ex;
            }
        consumed+=len;
        }

    public final int writeBytesRaw(byte [] data,int ofs,int len) throws IOException {//ACHTUNG:kann nicht rausgeworfen werden,weil IORessource das so vorsieht
        // Writing is refused because this view only reads.
        throw new IOException("invalid Operation");
        }
    public final void close() throws IOException {
        int skipdata=length-consumed;
        // consumed is reset here, so reUse can start the next frame on the same object.
        consumed=0;
        if(skipdata>0)
            {
                try{
                    source.readDiscard(skipdata);
                    }
                catch(Exception ex){
                    handler.connLost();
                    throw ex;
                }
            }
        }
}
