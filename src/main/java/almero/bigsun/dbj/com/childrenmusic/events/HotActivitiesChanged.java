/*
 * Wraps a single DataReqResult set by the constructor; getResult returns that reference unchanged,
 * null included.
 */
package almero.bigsun.dbj.com.childrenmusic.events;

import almero.bigsun.dbj.com.childrenmusic.https.DataReqResult;

/**
 * 热门活动数据变化
 */
public class HotActivitiesChanged {
    DataReqResult mResult;

    public HotActivitiesChanged(DataReqResult result) {
        mResult = result;
    }

    public DataReqResult getResult() {
        return mResult;
    }
}
