package almero.bigsun.dbj.com.childrenmusic.https.types;

import java.util.List;

/**
 * Common answer of the web API: a status, 0 for success, and a list of items.
 */
public class BaseResponseModel<T> {

    private int status;

    /**
     * This may be null or empty. Callers check it before reading get(0).
     */
    private List<T> data;

    public int getStatus() {
        return status;
    }

    public List<T> getData() {
        return data;
    }
}
