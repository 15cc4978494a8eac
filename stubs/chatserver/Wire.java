// Stand-in for the chat service's server side (not part of the phone program): the byte encoding
// of its TCP protocol. Big-endian ints and longs; "utf" = int length + UTF-8 bytes, "iso" = int
// length + ISO-8859-1 bytes, "bytes" = int length + raw bytes.
package chatserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class Wire {
    static final int SYS = 0x80000000, SRV = 0x40000000, EXPECT = 0x20000000, TYPE = 0xFFFFFF;

    private Wire() {}

    /** One frame: int L (= 8 + body), int reqid, int word, body. */
    static final class Frame {
        final int reqid, word;
        final In in;
        Frame(int reqid, int word, byte[] body) { this.reqid = reqid; this.word = word; this.in = new In(body); }
        int type() { return word & TYPE; }
        boolean sys() { return (word & SYS) != 0; }
    }

    static Frame readFrame(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len < 8 || len > (1 << 20)) throw new IOException("bad frame length " + len);
        int reqid = in.readInt(), word = in.readInt();
        byte[] body = new byte[len - 8];
        in.readFully(body);
        return new Frame(reqid, word, body);
    }

    static void writeFrame(OutputStream out, int reqid, int word, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + body.length);
        d.writeInt(reqid);
        d.writeInt(word);
        d.write(body);
        d.flush();
    }

    /** Reads a request body. */
    static final class In {
        private final DataInputStream d;
        In(byte[] body) { d = new DataInputStream(new java.io.ByteArrayInputStream(body)); }
        int i() throws IOException { return d.readInt(); }
        long l() throws IOException { return d.readLong(); }
        double dbl() throws IOException { return d.readDouble(); }
        boolean bool() throws IOException { return d.readByte() != 0; }
        String utf() throws IOException { return new String(raw(), StandardCharsets.UTF_8); }
        String iso() throws IOException { return new String(raw(), StandardCharsets.ISO_8859_1); }
        private byte[] raw() throws IOException {
            int n = d.readInt();
            if (n < 0 || n > d.available()) throw new EOFException("string length " + n);
            byte[] b = new byte[n];
            d.readFully(b);
            return b;
        }
    }

    /** Builds a reply or push body. */
    static final class Out {
        private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        private final DataOutputStream d = new DataOutputStream(buf);
        Out i(int v) { try { d.writeInt(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
        Out l(long v) { try { d.writeLong(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
        Out dbl(double v) { return l(Double.doubleToLongBits(v)); }
        Out bool(boolean v) { return bytes(new byte[] {(byte) (v ? 1 : 0)}, false); }
        Out utf(String s) { return bytes(s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8), true); }
        Out iso(String s) { return bytes(s == null ? new byte[0] : s.getBytes(StandardCharsets.ISO_8859_1), true); }
        /** Length-prefixed bytes ("bytes"). */
        Out blob(byte[] b) { return bytes(b, true); }
        /** Array size, then its own length prefix: the "blob2" of theme and sponsor images. */
        Out blob2(byte[] b) { i(b.length); return bytes(b, true); }
        Out bytes(byte[] b, boolean prefixed) {
            if (prefixed) i(b.length);
            buf.write(b, 0, b.length);
            return this;
        }
        byte[] toBytes() { return buf.toByteArray(); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
