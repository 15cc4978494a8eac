/*
 * A base Serialize type whose recordID starts at -1, meaning not yet stored. Here, serialization
 * returns null and reading ignores its input.
 */
package at.meldalin.youjat.rms;

public class SerializeRMS implements Serialize {

    /**
     * Recordid für Rms handling
     */
    private int recordID = -1;

    public byte[] getByteArrayFromObject() {
        return null;
    }

    public void setObjectFromByteArray( final byte[] data ) {

    }

    public int getRecordID() {
        return this.recordID;
    }

    public void setRecordID( final int id ) {
        this.recordID = id;
    }
}
