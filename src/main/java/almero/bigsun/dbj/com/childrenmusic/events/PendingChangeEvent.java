/*
 * Carries one int read through getToWhich; the constructor always overwrites the default 0.
 */
package almero.bigsun.dbj.com.childrenmusic.events;

public class PendingChangeEvent {
    int mWhich = 0;

    public PendingChangeEvent(int toWhich) {
        mWhich = toWhich;
    }

    public int getToWhich() {
        return mWhich;
    }
}
