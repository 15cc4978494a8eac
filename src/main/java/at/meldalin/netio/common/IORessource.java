/*
 * Byte transport under MessageIO: reads are exact or throw, writes may come back short, and
 * RequestBuffer implements it as a write-only sink.
 */
package at.meldalin.netio.common;

import java.io.IOException;

/**
 * Raw byte source and sink under a MessageIO.
 */
public interface IORessource
{
	/**
	 * Reads exactly length bytes or throws.
	 */
	public void readBytesRaw(byte[] buffer, int offset, int length) throws IOException;

	/**
	 * Returns the number of bytes written; fewer than length is a short write.
	 */
	public int writeBytesRaw(byte[] buffer, int offset, int length) throws IOException;

	public void close() throws IOException;
}
