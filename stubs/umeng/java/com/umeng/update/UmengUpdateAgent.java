package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (an outside update service that is not
 * served here): every check finds no update and tells the listener, when one is set, status 1.
 */
public class UmengUpdateAgent {

    /** The update service's answer for "no update". */
    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener sListener;

    public static void setChannel(String channel) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    /**
     * Replies at once with no update; Umeng's agent asks its server first.
     */
    public static void update(Context context) {
        if (sListener != null) {
            sListener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}
