/*
 * Stand-in for the phone's SMS sending (JSR-120 "sms://" connections), which MicroEmulator 2.0.4
 * lacks. MicroEmulator's Connector opens "sms://<number>" through this class. A sent message is
 * delivered nowhere: it is recorded as "<number><TAB><text>" on standard output and appended to the
 * file the system property "sms.log" names, if set. Line breaks in the text are written as "\n".
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

	private String recipient;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection c = new Connection();
		c.recipient = name.substring(name.indexOf("://") + 3);
		return c;
	}

	/**
	 * Ignores the type and always builds a text message, where WMA gives a binary message for
	 * BINARY_MESSAGE and rejects unknown types.
	 */
	public Message newMessage(String type) {
		return new TextMessage() {
			String text = "";

			public void setPayloadText(String data) {
				text = data;
			}

			public String toString() {
				return text;
			}
		};
	}

	public void send(Message msg) throws IOException {
		String line = recipient + "\t" + msg.toString().replace("\n", "\\n") + "\n";
		System.out.print("SMS " + line);
		String log = System.getProperty("sms.log");
		if (log != null) {
			synchronized (Connection.class) {
				OutputStream out = new FileOutputStream(log, true);
				try {
					out.write(line.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
		}
	}

	public void close() {
	}
}
