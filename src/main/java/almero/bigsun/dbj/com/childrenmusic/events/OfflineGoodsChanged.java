/*
 * Carries one DataReqResult from the constructor to getResult, with no copying, validation or null
 * handling in between.
 */
package almero.bigsun.dbj.com.childrenmusic.events;

import almero.bigsun.dbj.com.childrenmusic.https.DataReqResult;

/**
 * 线下商品数据变化
 */
public class OfflineGoodsChanged {
    DataReqResult mResult;

    public OfflineGoodsChanged(DataReqResult result) {
        mResult = result;
    }

    public DataReqResult getResult() {
        return mResult;
    }
}
