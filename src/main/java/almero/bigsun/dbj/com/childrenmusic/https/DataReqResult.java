/*
 * Outcome carried by data-change events: success, failure while the network was available, or no
 * network.
 */
package almero.bigsun.dbj.com.childrenmusic.https;

public enum DataReqResult {
    SUCCESS,
    SYS_ERROR,
    NET_ERROR;
}
