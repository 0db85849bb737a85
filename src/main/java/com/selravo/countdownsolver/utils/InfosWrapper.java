/*
 * Static helpers for store-related actions: privacy policy URLs, opening the store page for a
 * fixed package name or a store search, and two fixed flags, isGoogle always true and isGooglePro
 * always false.
 */
package com.selravo.countdownsolver.utils;

import android.content.Context;

public class InfosWrapper {

    public static final String PRIVACY_POLICY_URL = "https://www.countdown-app.example/countdown/privacy_policy.html";
    public static final String PRIVACY_POLICY_PRO_URL = "https://www.countdown-app.example/countdown/pro/privacy_policy.html";

    public static void rate(Context context) {
        UtilInfos.launchMarketLink(context, "com.example.countdownsolver");
    }

    public static void otherApps(Context context) {
        UtilInfos.searchMarketLink(context);
    }

    public static boolean isGoogle() {
        return true;
    }

    public static boolean isGooglePro() {
        return false;
    }
}
