package at.meldalin.netio.client;

/**
 * Gets each status code an uploader reports: 4 per chunk, 0 when finished.
 */
public interface BigObjectUploaderListener
{
    public void statusChanged(BigObjectUploader uploader, int status);
}
