package at.meldalin.youjat.rms;

/**
 * Byte form of objects kept in RMS. setObjectFromByteArray must read fields in exactly the order
 * getByteArrayFromObject wrote them.
 */
public interface Serialize {

    /**
     * in der Klasse, welche das Entsprechende Objekt darzustellen hat, muss
     * Hier DataStream Sauber beschrieben werden, und letzendlich in ein
     * ByteArray umgewandelt werden.
     * 
     * @return
     */
    public byte[] getByteArrayFromObject();

    /**
     * Umgekehrt zum dem ByteArrayFromObject.
     * 
     * <pre>
     * ByteArrayInputStream bis = new ByteArrayInputStream(data);
     * DataInputStream d = new DataInputStream(bis);
     * 
     * this.myString = d.readUTF();
     * this.test1 = d.readBoolean();
     * </pre>
     * 
     * @param data
     */
    public void setObjectFromByteArray( final byte[] data );
}
