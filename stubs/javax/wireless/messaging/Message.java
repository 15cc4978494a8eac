/*
 * Stand-in for the JSR-120 (WMA) Message, which MicroEmulator 2.0.4 lacks.
 */
package javax.wireless.messaging;

public interface Message {
}
