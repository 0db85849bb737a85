/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: the members the app calls.
 */
package com.google.android.gms.ads;

public class AdSize {

    /** Full width, height from the screen. */
    public static final AdSize SMART_BANNER = new AdSize();
}
