/*
 * Plays the server side of the framed protocol over a loopback socket against the real NetHandler:
 * read takes one client frame, and send, ack and ints build the replies. start constructs the
 * handler and accepts its connection, and the handler's handshake is always the first frame, so
 * every test reads it first. Frames are int length (covering reqid, type word and body), int
 * reqid, int type word, then the body; the last frame's reqid and word stay in fields so a reply
 * can reuse that reqid.
 */
package at.meldalin.netio.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.meldalin.netio.common.MessageIO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The real NetHandler against a server played by the test over a loopback socket.
 */
public class NetHandlerLoopbackTest
{
	/**
	 * Filled by the listener's statusChanged; tests poll with a timeout, so a missing event fails
	 * the test rather than hanging it.
	 */
	private final BlockingQueue<Integer> events = new LinkedBlockingQueue<Integer>();
	private ServerSocket ss;
	private Socket s;
	private DataOutputStream out;
	private DataInputStream in;
	private NetHandler h;
	/** reqid and type word of the frame last read */
	private int reqid, word;

	/** An app request: sends one int, reads one int from its reply. */
	static class Echo extends BasicRequest
	{
		final CountDownLatch done = new CountDownLatch(1);
		volatile int got = -1;

		/**
		 * The reqtype shows up in the request's type word as 0x20000000 | 1234, which
		 * requestFrameAndMatchedReply checks.
		 */
		Echo() { reqtype = 1234; }

		public void sendData(MessageIO io) throws IOException { io.writeInt(7); }

		public void receiveData(MessageIO io) { got = io.readInt(); }

		public void process() { done.countDown(); }
	}

	private void start() throws IOException
	{
		ss = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// ua, 1, 2, login and pw reappear in the handshake body, which handshakeFrameAndReply
		// reads field by field.
		h = new NetHandler("socket://127.0.0.1:" + ss.getLocalPort(), "ua", 1, 2, "login", "pw", new NetListener() {
			public void statusChanged(int status) { events.add(status); }
			public void requestWasSent(int queueCount) {}
			public BasicRequest procServerRequest(int i) { return null; }
			public void newVersionAvailable(int major, int minor, String s, String url, boolean important) {}
			public void bigobjectUploadStatusChanged(BigObjectUploader u, int statuscode) {}
		});
		accept();
	}

	private void accept() throws IOException
	{
		s = ss.accept();
		s.setSoTimeout(5000);
		in = new DataInputStream(s.getInputStream());
		out = new DataOutputStream(s.getOutputStream());
	}

	/** Reads one client frame and returns its body. */
	private DataInputStream read() throws IOException
	{
		// The length word also covers reqid and type word, so the body size is length minus 8;
		// Echo's frame has length 12 and a 4-byte body.
		byte[] body = new byte[in.readInt() - 8];
		reqid = in.readInt();
		word = in.readInt();
		in.readFully(body);
		return new DataInputStream(new ByteArrayInputStream(body));
	}

	private void send(int id, int code, byte[] body) throws IOException
	{
		out.writeInt(8 + body.length);
		out.writeInt(id);
		out.writeInt(code);
		out.write(body);
		out.flush();
	}

	private static byte[] ints(int... v) throws IOException
	{
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bo);
		for (int i : v)
			d.writeInt(i);
		return bo.toByteArray();
	}

	/** Answers the handshake frame last read: running, budget 4096, overhead 12, no new version. */
	private void ack(int c2s, int s2c) throws IOException
	{
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bo);
		d.writeBoolean(true);
		d.writeInt(4096);
		d.writeInt(12);
		d.writeInt(c2s);
		d.writeInt(s2c);
		d.writeBoolean(false);
		// Code 2 goes under the handshake's own reqid; c2s and s2c become the handler's
		// client-to-server and server-to-client chunk sizes.
		send(reqid, 2, bo.toByteArray());
	}

	private static String str(DataInputStream b) throws IOException
	{
		byte[] t = new byte[b.readInt()];
		b.readFully(t);
		return new String(t, "ISO-8859-1");
	}

	@After
	public void stop() throws IOException
	{
		if (s != null)
			s.close();
		ss.close();
	}

	@Test
	public void handshakeFrameAndReply() throws Exception
	{
		start();
		DataInputStream b = read();
		// The handshake's type word; available() returning 0 afterwards proves that nothing
		// follows the seven fields read.
		assertEquals(0xA0000001, word);
		assertEquals("ua", str(b));
		assertEquals(0, b.readInt());
		assertEquals(0, b.readInt());
		assertEquals(1, b.readInt());
		assertEquals(2, b.readInt());
		assertEquals("login", str(b));
		assertEquals("pw", str(b));
		assertEquals(0, b.available());
		ack(64, 100);
		assertEquals(Integer.valueOf(NetListener.CONNECTION_SUCCESSFUL), events.poll(5, TimeUnit.SECONDS));
		assertEquals(64, h.bigObjectClientToServerChunkSize);
		assertEquals(100, h.bigObjectServerToClientChunkSize);
	}

	@Test
	public void requestFrameAndMatchedReply() throws Exception
	{
		start();
		read();
		ack(64, 64);
		Echo r = new Echo();
		assertEquals(NetHandler.SENDREQ_OK, h.sendRequest(r));
		DataInputStream b = read();
		assertEquals(r.reqid, reqid);
		assertEquals(0x20000000 | 1234, word);
		assertEquals(7, b.readInt());
		assertEquals(0, b.available());
		// The reply reuses the request's reqid; 100 ends up in respcode and 42 in got through
		// receiveData.
		send(reqid, 100, ints(42));
		assertTrue(r.done.await(5, TimeUnit.SECONDS));
		assertEquals(42, r.got);
		assertEquals(100, r.respcode);
	}

	@Test
	public void replyForUnknownIdIsSkipped() throws Exception
	{
		start();
		read();
		ack(64, 64);
		Echo r = new Echo();
		h.sendRequest(r);
		read();
		// The handler does not know this id, so it must read past the whole 8-byte body; otherwise
		// the following frame would be misparsed and r would never complete.
		send(reqid + 1000, 100, ints(666, 666));
		send(reqid, 100, ints(42));
		assertTrue(r.done.await(5, TimeUnit.SECONDS));
		assertEquals(42, r.got);
	}

	@Test
	public void bodyOfDroppedRequestDoesNotLeadTheNext() throws Exception
	{
		start();
		read();
		// The first request writes 9 and then fails; both requests are issued before ack, and the
		// first frame after the handshake must carry only the second request's 7.
		h.sendRequest(new Echo() {
			public void sendData(MessageIO io) throws IOException { io.writeInt(9); throw new IOException(); }
		});
		h.sendRequest(new Echo());
		ack(64, 64);
		DataInputStream b = read();
		assertEquals(7, b.readInt());
		assertEquals(0, b.available());
	}

	@Test
	public void requestQueuedBeforeDropIsMatchedAfterReconnect() throws Exception
	{
		start();
		read();
		Echo r = new Echo();
		h.sendRequest(r);
		// Dropping the server side makes the handler reconnect: its next frame is a fresh
		// handshake, then the request queued before the drop, which the reply still completes.
		s.close();
		accept();
		read();
		ack(64, 64);
		read();
		send(reqid, 100, ints(42));
		assertTrue(r.done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void uploadGoesOutAsFirstMiddleAndLastChunk() throws Exception
	{
		start();
		read();
		// unequal sizes: raw upload chunks must be checked against the client-to-server size
		ack(64, 100);
		// 150 bytes at a 64-byte client-to-server chunk size give three frames, of types 6, 7 and
		// 8; the last one carries an extra int 22, which is 150 − 2 × 64.
		byte[] data = new byte[150];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		BlockingQueue<Integer> status = new LinkedBlockingQueue<Integer>();
		new BigObjectUploader(77, new ByteArrayInputStream(data), h, (u, st) -> status.add(st)).start();
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		for (int t = 6; t <= 8; t++) {
			DataInputStream b = read();
			assertEquals(0xA0000000 | t, word);
			assertEquals(77, b.readInt());
			if (t == 8)
				assertEquals(22, b.readInt());
			byte[] chunk = new byte[b.available()];
			b.readFully(chunk);
			got.write(chunk);
			// Each chunk gets a code-2 reply under its own reqid before the loop reads the next
			// frame.
			send(reqid, 2, new byte[0]);
		}
		assertArrayEquals(data, got.toByteArray());
		// One status 4 per chunk, then 0, in that order.
		for (int st : new int[] { 4, 4, 4, 0 })
			assertEquals(Integer.valueOf(st), status.poll(5, TimeUnit.SECONDS));
	}
}
