package at.meldalin.netio.client;

/**
 * Callbacks from NetHandler. procServerRequest runs while the handler's monitor is held, so it
 * must not wait for other threads that need the handler.
 */
public interface NetListener
{
    /**
     * NetHandler raises CONNECTION_TERMINATED in connLost and NOCONNECTION after a failed connect.
     */
    static final int CONNECTION_TERMINATED = 101;
    static final int NOCONNECTION = 102;
    static final int CONNECTION_SUCCESSFUL = 103;

        	/**
        	* bigobjectUploadStatusChanged() rueckgabe status
        	*/
static final int NEWSTATUS_SUCCESS = 0; //!< Upload complete
static final int NEWSTATUS_FAILED_SERVERERROR = 1; //!< Server error (No more retries)
static final int NEWSTATUS_FAILED_LOCALERROR = 2; //!< Error on the client, Upload terminated
static final int NEWSTATUS_FAILED_CONNECTION_TERMINATED = 3; //!< Connection lost, upload terminated
static final int NEWSTATUS_CHUNKSENT = 4; //!< fuer callback beim senden von der jeweils naechste chunk

        	/**
        	* connection lost,noconnection,connection established benachrichtigung
        	* 
        	*/
void statusChanged(int status);

        	/**
        	* wird aufgerufen sobald ein request in richtung server
        	* gesendet wurde.
        	*
        	* queueCount ist die anzahl der noch zu sendenen requests
        	*
        	*
        	*/
void requestWasSent(int queueCount);
/**
 * Receives the type of a server-initiated request. Return the request that reads and processes its
 * payload, or null to skip the frame.
 */
BasicRequest procServerRequest(int i);

        	/**
        	* Wird aufgerufen wenn eine neue ua Version vom server
        	* gemeldet wird.
        	*/
void newVersionAvailable(int major, int minor, String s, String url, boolean important);

void bigobjectUploadStatusChanged(BigObjectUploader bigobjectuploader,
        int statuscode);
}
