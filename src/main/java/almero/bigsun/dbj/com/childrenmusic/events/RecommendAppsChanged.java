/*
 * Wraps a DataReqResult passed to the constructor and returns the same reference from getResult,
 * which may be null.
 */
package almero.bigsun.dbj.com.childrenmusic.events;

import almero.bigsun.dbj.com.childrenmusic.https.DataReqResult;

/**
 * 推荐应用数据变化
 */
public class RecommendAppsChanged {
    DataReqResult mResult;

    public RecommendAppsChanged(DataReqResult result) {
        mResult = result;
    }

    public DataReqResult getResult() {
        return mResult;
    }
}
