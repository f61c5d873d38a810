/*
 * Pairs a type string with a DataReqResult; the constructor takes the type first, and both getters
 * return the values exactly as stored, without null checks.
 */
package almero.bigsun.dbj.com.childrenmusic.events;

import almero.bigsun.dbj.com.childrenmusic.https.DataReqResult;

/**
 * 栏目数据变化
 */
public class ModulesChanged {
    DataReqResult mResult;
    String mType;

    public ModulesChanged(String type, DataReqResult result) {
        mType = type;
        mResult = result;
    }

    public DataReqResult getResult() {
        return mResult;
    }

    public String getType() {
        return mType;
    }
}
