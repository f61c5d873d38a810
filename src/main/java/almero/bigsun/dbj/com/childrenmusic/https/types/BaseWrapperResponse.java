package almero.bigsun.dbj.com.childrenmusic.https.types;

/**
 * Answer of the web API whose "data" holds a BaseResponseModel, so the items are at
 * getData().getData().
 */
public class BaseWrapperResponse<T> {

    /**
     * This may be null, so check it before calling getData().getData().
     */
    private BaseResponseModel<T> data;

    public BaseResponseModel<T> getData() {
        return data;
    }
}
