package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (an outside analytics service that is not
 * served here): it takes the channel and sends nothing.
 */
public class AnalyticsConfig {

    public static void setChannel(String channel) {
    }
}
