/*
 * Holds one DataReqResult given to the constructor and returns that same reference from getResult,
 * without any null check.
 */
package almero.bigsun.dbj.com.childrenmusic.events;

import almero.bigsun.dbj.com.childrenmusic.https.DataReqResult;

/**
 * 横幅活动数据变化
 */
public class BannerActivitiesChanged {
    DataReqResult mResult;

    public BannerActivitiesChanged(DataReqResult result) {
        mResult = result;
    }

    public DataReqResult getResult() {
        return mResult;
    }
}
