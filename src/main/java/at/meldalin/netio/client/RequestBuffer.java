/*
 * Buffers a request's body after a reserved 12-byte header, then fills in the header and writes
 * the whole frame to a MessageIO in one call. Callers append with writeBytesRaw, send with
 * sendRequest, then call close to reset; reading always throws.
 */
package at.meldalin.netio.client;

import at.meldalin.netio.common.IORessource;
import at.meldalin.netio.common.MessageIO;
import at.meldalin.netio.common.WouldBlockException;

import java.io.IOException;

/**
 * Write side of a frame: sendData writes the request's body here, and sendRequest sends it as one
 * frame (int length, int reqid, int type word, body). The first 12 bytes of the buffer are kept for
 * that header, so a frame goes out in a single write.
 */
final class RequestBuffer implements IORessource
{
	/** the request whose body is buffered, null when empty */
	BasicRequest br = null;

	/** number of body bytes buffered */
	int writepos = 0;

	private byte[] buffer = new byte[256];

	public void readBytesRaw(byte[] data, int ofs, int len) throws IOException
	{
		throw new IOException("invalid Operation");
	}

	/**
	 * Appends to the body, growing the buffer as needed, and always takes all len bytes.
	 */
	public int writeBytesRaw(byte[] data, int ofs, int len)
	{
		// Grows to at least double, or to the exact need if that is larger: with 256 bytes,
		// writepos 240 and len 10, 262 > 256 gives a 512-byte buffer.
		if (12 + writepos + len > buffer.length)
		{
			byte[] grown = new byte[Math.max(buffer.length * 2, 12 + writepos + len)];
			System.arraycopy(buffer, 0, grown, 0, 12 + writepos);
			buffer = grown;
		}
		System.arraycopy(data, ofs, buffer, 12 + writepos, len);
		writepos += len;
		return len;
	}

	/**
	 * Writes the frame to conn. writepos is left as it is, because the caller reads it afterwards.
	 */
	void sendRequest(MessageIO conn, int reqid, int sndType) throws IOException
	{
		// The length word counts reqid, type word and body but not itself, so an empty body gives
		// 8 and a 4-byte body gives 12.
		putInt(0, 8 + writepos);
		putInt(4, reqid);
		putInt(8, sndType);
		if (conn.writeBytesRaw(buffer, 0, 12 + writepos) < 12 + writepos)
		{
			throw WouldBlockException.wbe;
		}
	}

	private void putInt(int pos, int v)
	{
		// Big-endian, as DataInputStream.readInt expects.
		buffer[pos] = (byte) (v >> 24);
		buffer[pos + 1] = (byte) (v >> 16);
		buffer[pos + 2] = (byte) (v >> 8);
		buffer[pos + 3] = (byte) v;
	}

	/**
	 * Empties the buffer for the next request.
	 */
	public void close()
	{
		writepos = 0;
		br = null;
	}
}
