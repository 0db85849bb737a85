/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: the members the app calls,
 * plain, with nothing fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** The real SDK starts its ad network here; the stand-in has none to start. */
    public static void initialize(Context context, String applicationCode) {
    }
}
