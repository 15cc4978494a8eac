/*
 * Callback that reports sync state as an int, either FINISHED or NEWDATA.
 */
package at.meldalin.youjat.core.interfaces;

public interface SyncDataStatus {

    int FINISHED = 1001;
    int NEWDATA  = 1002;

    void dataStatus(int type);

}
