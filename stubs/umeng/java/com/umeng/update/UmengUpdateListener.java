package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's listener (an outside update service). Status 0 means an
 * update exists; the stand-in agent answers 1, no update.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
