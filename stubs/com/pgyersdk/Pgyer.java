// Stand-in for the Pgyer SDK's com.pgyersdk.Pgyer. No distribution service is contacted: the
// app id is only kept.
package com.pgyersdk;

public class Pgyer {

    private static String appId;

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
