/*
 * Encodes and decodes message fields over an IORessource transport: fixed-size numbers in
 * big-endian byte order, booleans as one byte, and byte sequences and strings as a four-byte
 * length followed by the bytes. Reads go through readBytesRaw, which rethrows transport
 * IOExceptions unchecked, so the read methods need no throws clause. Writes throw the shared
 * WouldBlockException when the transport accepts fewer bytes than given. Short strings are read
 * into the 256-byte readBuf with any surplus discarded, while readBytes() allocates a fresh array
 * of up to 65536 bytes.
 */
package at.meldalin.netio.common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MessageIO {
    public IORessource transport;
    /**
     * Scratch space for numeric encodings; its 256 bytes cap writeIntArray at 64 ints.
     */
    private byte[] writeBuf = new byte[256];
    /**
     * Receives numbers and short strings; its length bounds how many string bytes readString and
     * readStringUTF8 keep.
     */
    private byte[] readBuf = new byte[256];
    /**
     * Payload set by writeBytes and sent by contWrite after the length prefix.
     */
    private byte[] pendingBytes = null;
    private int pendingOffset = 0;
    private int pendingLength = 0;
    private byte[] longBuf = null;
    private int longPos = 0;
    public static final int NOARG = 1;
    /**
     * Length prefix of the sequence being read by readBytes(byte[],int,int); 0 means the next call
     * must read a new prefix.
     */
    private int readLength = 0;
    private int readCount = 0;
    private int readStep = 0;

    public final void readBytesRaw(byte[] array, int pos, int length) {
        try {
            // A missing transport is reported as an IOException, which then leaves unchecked like
            // any transport failure.
            if (this.transport == null) {
                throw new IOException();
            } else {
                this.transport.readBytesRaw(array, pos, length);
            }
        } catch (IOException e) {
            throw MessageIO.<RuntimeException>sneakyThrow(e);
        }

    }

    public final int writeBytesRaw(byte[] buf, int offset, int len) throws IOException {
        if (this.transport == null) {
            throw new IOException();
        } else {
            return this.transport.writeBytesRaw(buf, offset, len);
        }
    }

    public final boolean contWrite() throws IOException {
        boolean complete = true;
        // Nothing is written when no payload is pending or it is empty; the pending array is
        // cleared after one attempt, so a short write shows only in the return value and is not
        // retried.
        if (this.pendingBytes != null && this.pendingLength != 0) {
            int written = this.writeBytesRaw(this.pendingBytes, this.pendingOffset, this.pendingLength);
            complete = this.pendingLength - written == 0;
            this.pendingBytes = null;
            this.pendingOffset = 0;
            return complete;
        } else {
            return complete;
        }
    }

    public final boolean writeBytes(byte[] buf, int offset, int len) throws IOException {
        this.pendingBytes = buf;
        this.pendingLength = len;
        this.pendingOffset = offset;
        // The length prefix goes out before the payload; if writeInt throws, the pending fields
        // stay set for a later contWrite.
        this.writeInt(len);
        return this.contWrite();
    }

    public final int readDiscard(final int length) {
        int ret = 0;

        try {
            // readBytesRaw throws its IOException undeclared; this lets the catch below compile
            if (false) {
                throw (WouldBlockException) null;
            }
            // Surplus is read into a throwaway buffer in readBuf-sized chunks; discarding 300
            // bytes reads 256 and then 44.
            byte[] tmpBuf = new byte[this.readBuf.length];
            int toRead = length;

            while (toRead > 0) {
                int length2 = toRead > tmpBuf.length ? tmpBuf.length : toRead;
                this.readBytesRaw(tmpBuf, 0, length2);
                toRead -= length2;
                ret += length2;
            }
        } catch (WouldBlockException e) {
        }

        return ret;
    }

    public final int readBytes(final byte[] buf, int offset, int length) {
        int ret;
        if (this.readLength == 0) {
            this.readLength = this.readInt();
            this.readStep = 0;
            this.readCount = 0;
        }

        // The cases fall through, so one call reads up to length bytes from index 0, discards the
        // rest of the sequence and resets readLength; a prefix of 300 with length 256 reads 256,
        // discards 44 and returns 256, while a prefix of 10 returns 10.
        switch(this.readStep) {
            case 0:
                this.readBytesRaw(buf, 0, Math.min(length, this.readLength));
                ++this.readStep;
            case 1:
                if (this.readLength > length) {
                    this.readDiscard(this.readLength - length);
                }
            default:
                ret = this.readLength;
                this.readLength = 0;
                return Math.min(length, ret);
        }
    }

    public final byte[] readBytes() throws IOException {
        if (this.longBuf == null) {
            int len = this.readInt();
            // Rejects sequences longer than 65536 bytes before allocating the array.
            if (len > 65536) {
                throw new IOException("readBytes wanted to read a sequence longer than 65536 bytes");
            }

            this.longBuf = new byte[len];
            this.longPos = 0;
        }

        // Reads the whole sequence in one blocking call, then clears longBuf so the next call
        // reads a new prefix.
        this.readBytesRaw(this.longBuf, 0, this.longBuf.length);
        byte[] ret = this.longBuf;
        this.longBuf = null;
        this.longPos = 0;
        return ret;
    }

    public final byte readByte() {
        this.readBytesRaw(this.readBuf, 0, 1);
        return this.readBuf[0];
    }

    public final void writeByte(byte by) throws IOException {
        this.writeBuf[0] = by;
        int sent = this.writeBytesRaw(this.writeBuf, 0, 1);
        // A transport that accepts nothing signals a would-block condition through the shared
        // exception instance.
        if (sent <= 0) {
            throw WouldBlockException.wbe;
        }
    }

    public final short readShort() {
        this.readBytesRaw(this.readBuf, 0, 2);
        short ret = 0;
        int c = this.readBuf[0];
        // Java bytes are signed, so adding 256 turns each into 0..255 before shifting; bytes 0x80
        // 0x01 give 32768 + 1, which the short casts wrap to -32767.
        if (c < 0) {
            c += 256;
        }

        ret = (short)(ret + (c << 8));
        c = this.readBuf[1];
        if (c < 0) {
            c += 256;
        }

        ret = (short)(ret + c);
        return ret;
    }

    public final void writeShort(short v) throws IOException {
        this.writeBuf[0] = (byte)(v >>> 8);
        this.writeBuf[1] = (byte)v;
        int sent = this.writeBytesRaw(this.writeBuf, 0, 2);
        if (sent < 2) {
            throw WouldBlockException.wbe;
        }
    }

    public final int readInt() {
        this.readBytesRaw(this.readBuf, 0, 4);
        int ret = 0;
        // Assembles four unsigned bytes from most to least significant; 0xFF 0xFF 0xFF 0xFE sums
        // to 0xFFFFFFFE, which wraps to -2 as an int.
        int c = this.readBuf[0];
        if (c < 0) {
            c += 256;
        }

        ret += c << 24;
        c = this.readBuf[1];
        if (c < 0) {
            c += 256;
        }

        ret += c << 16;
        c = this.readBuf[2];
        if (c < 0) {
            c += 256;
        }

        ret += c << 8;
        c = this.readBuf[3];
        if (c < 0) {
            c += 256;
        }

        ret += c;
        return ret;
    }

    public final void writeInt(int v) throws IOException {
        // Writes the most significant byte first, the order readInt expects.
        this.writeBuf[0] = (byte)(v >> 24);
        this.writeBuf[1] = (byte)(v >>> 16);
        this.writeBuf[2] = (byte)(v >>> 8);
        this.writeBuf[3] = (byte)v;
        int sent = this.writeBytesRaw(this.writeBuf, 0, 4);
        if (sent < 4) {
            throw WouldBlockException.wbe;
        }
    }

    public final void writeIntArray(int[] arr) {
        try {
            // Each int takes four bytes, so more than 64 ints would overflow writeBuf; 65 ints
            // need 260 bytes and are refused.
            if (arr.length << 2 > this.writeBuf.length) {
                throw new IOException("byte[] too long");
            }

            for(int x = 0; x < arr.length; ++x) {
                this.writeBuf[x << 2] = (byte)(arr[x] >> 24);
                this.writeBuf[(x << 2) + 1] = (byte)(arr[x] >>> 16);
                this.writeBuf[(x << 2) + 2] = (byte)(arr[x] >>> 8);
                this.writeBuf[(x << 2) + 3] = (byte)arr[x];
            }

            int sent = this.writeBytesRaw(this.writeBuf, 0, 4 * arr.length);
            if (sent < 4 * arr.length) {
                throw WouldBlockException.wbe;
            }
        } catch (IOException e) {
            // The IOException leaves unchecked because the method declares none.
            throw MessageIO.<RuntimeException>sneakyThrow(e);
        }

    }

    public final long readLong() {
        this.readBytesRaw(this.readBuf, 0, 8);
        long ret = 0L;
        // Same unsigned-byte assembly as readInt, over eight bytes, with long arithmetic so shifts
        // up to 56 don't wrap.
        long c = (long)this.readBuf[0];
        if (c < 0L) {
            c += 256L;
        }

        ret += c << 56;
        c = (long)this.readBuf[1];
        if (c < 0L) {
            c += 256L;
        }

        ret += c << 48;
        c = (long)this.readBuf[2];
        if (c < 0L) {
            c += 256L;
        }

        ret += c << 40;
        c = (long)this.readBuf[3];
        if (c < 0L) {
            c += 256L;
        }

        ret += c << 32;
        c = (long)this.readBuf[4];
        if (c < 0L) {
            c += 256L;
        }

        ret += c << 24;
        c = (long)this.readBuf[5];
        if (c < 0L) {
            c += 256L;
        }

        ret += c << 16;
        c = (long)this.readBuf[6];
        if (c < 0L) {
            c += 256L;
        }

        ret += c << 8;
        c = (long)this.readBuf[7];
        if (c < 0L) {
            c += 256L;
        }

        ret += c;
        return ret;
    }

    public final void writeLong(long v) throws IOException {
        this.writeBuf[0] = (byte)((int)(v >>> 56));
        this.writeBuf[1] = (byte)((int)(v >>> 48));
        this.writeBuf[2] = (byte)((int)(v >>> 40));
        this.writeBuf[3] = (byte)((int)(v >>> 32));
        this.writeBuf[4] = (byte)((int)(v >>> 24));
        this.writeBuf[5] = (byte)((int)(v >>> 16));
        this.writeBuf[6] = (byte)((int)(v >>> 8));
        this.writeBuf[7] = (byte)((int)v);
        int sent = this.writeBytesRaw(this.writeBuf, 0, 8);
        if (sent < 8) {
            throw WouldBlockException.wbe;
        }
    }

    public final void writeBoolean(boolean v) throws IOException {
        this.writeByte((byte)(v ? 1 : 0));
    }

    public final boolean readBoolean() {
        // Any nonzero byte reads as true; writeBoolean only sends 0 or 1.
        byte b = this.readByte();
        return b != 0;
    }

    public final float readFloat() {
        // Reinterprets the int bits as an IEEE 754 float, the inverse of writeFloat.
        return Float.intBitsToFloat(this.readInt());
    }

    public final void writeFloat(float v) throws IOException {
        this.writeInt(Float.floatToIntBits(v));
    }

    public final double readDouble() {
        return Double.longBitsToDouble(this.readLong());
    }

    public final void writeDouble(double v) throws IOException {
        this.writeLong(Double.doubleToLongBits(v));
    }

    public final String readString() {
        // Strings longer than readBuf's 256 bytes are cut to that length, and the rest of the
        // sequence is discarded.
        int bufferfill = this.readBytes(this.readBuf, 0, this.readBuf.length);

        try {
            // ISO-8859-1 maps each byte to one char, matching writeString's encoding.
            return new String(this.readBuf, 0, bufferfill, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public final String readLongString() throws IOException {
        try {
            // Long strings go through readBytes(), so they can reach 65536 bytes instead of 256.
            byte[] longBuf = this.readBytes();
            return new String(longBuf, 0, longBuf.length, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public final void writeString(String str) throws IOException {
        // Null and empty strings are sent as a zero-length prefix with no payload; readBuf only
        // fills the array argument.
        if (str != null && str.length() != 0) {
            byte[] bytes = str.getBytes("ISO-8859-1");
            this.writeBytes(bytes, 0, bytes.length);
        } else {
            this.writeBytes(this.readBuf, 0, 0);
        }
    }

    public final String readStringUTF8() {
        // Same 256-byte limit as readString, so a long UTF-8 text may be cut inside a multi-byte
        // character.
        int bufferfill = this.readBytes(this.readBuf, 0, this.readBuf.length);

        try {
            return new String(this.readBuf, 0, bufferfill, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public final String readLongStringUTF8() throws IOException {
        try {
            byte[] longBuf = this.readBytes();
            return new String(longBuf, 0, longBuf.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public final void writeStringUTF8(String str) throws IOException {
        if (str != null && str.length() != 0) {
            // UTF-8 may use several bytes per char, so the prefix counts bytes, not chars.
            byte[] bytes = str.getBytes("UTF-8");
            this.writeBytes(bytes, 0, bytes.length);
        } else {
            this.writeBytes(this.readBuf, 0, 0);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts the checked
        // exception; the return type lets callers write throw to end the branch.
        throw (T) thrown;
    }
}
