package at.meldalin.netio.client;

/**
 * receiver of a big object
 */
public interface BigObjectReceiver
{
    /**
     * cancels receiving data
     */
    public void localCancel();

    /**
     * Kept apart from localCancel so the two cancel paths can be handled differently.
     */
    public void cancel();

    /**
     * called when an error in reading the big object occurs
     */
    public void error(int status);
    
    /**
     * Called when a part/chunk of the object comes in.
     */
    public int write(byte[] buff, int boffs, int blen);
    
    /**
     * is called if a download for this object was
     * finished.
     */
    public void eof();
}
