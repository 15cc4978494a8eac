/*
 * Stand-in for the JSR-135 (MMAPI) RecordControl, which MicroEmulator 2.0.4 lacks.
 * Only the members the program calls; the emulator has no recorder, so no player hands one out.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface RecordControl extends Control {

	/** JSR-135 keeps these two player events on PlayerListener, which the emulator's subset lacks. */
	String RECORD_STARTED = "recordStarted";

	String RECORD_STOPPED = "recordStopped";

	void setRecordStream(OutputStream stream);

	int setRecordSizeLimit(int size) throws MediaException;

	void startRecord();

	void stopRecord();

	String getContentType();

	void commit() throws IOException;
}
