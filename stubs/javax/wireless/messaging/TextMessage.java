/*
 * Stand-in for the JSR-120 (WMA) TextMessage, which MicroEmulator 2.0.4 lacks; only the member the
 * program calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

	void setPayloadText(String data);
}
