/*
 * Paces interstitial ads with a counter and a randomly drawn threshold, both stored as ints in the
 * default SharedPreferences, where -1 means absent. init seeds the threshold (12 to 45) and a zero
 * counter when they are missing. renew draws a new threshold and zeroes the counter, incCounter
 * adds one, and mustBeDisplayed reports whether the counter has passed the threshold. Stats.raz
 * clears the same preference file, which removes both values.
 */
package com.selravo.countdownsolver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class UtilAds {

    public static final String APP_UNIT_ID = "ca-app-pub-0000000000000000~0000000000";

    public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String AD_THRESOLD_KEY = "adThresoldKey";
    public static final String AD_COUNTER_KEY = "adCounterKey";
    public static final int AD_COUNTER_THRESOLD_MIN = 12;
    public static final int AD_COUNTER_THRESOLD_MAX = 45;

    public static final Random RANDOM = new Random();

    /**
     * Shared static slot for the interstitial; it starts null.
     */
    public static InterstitialAd INTERSTITIAL_AD = null;

    public static void init(Context context) {
        init(context, false);
    }

    /**
     * With reset true both values are overwritten; otherwise only missing ones are seeded, so
     * repeated calls keep the current counter.
     */
    public static void init(Context context, boolean reset) {
        //recup de la preference stocke la valeur max du compteur ?
        int adThresold = UtilAds.getPreferenceValue(AD_THRESOLD_KEY, -1, context);

        // si -1 -> init counter thresold
        if (adThresold == -1 || reset) {
            // on initialise une nouvelle valeur max pour le compteur et on la stocke
            UtilAds.saveInPreferences(context, AD_THRESOLD_KEY, UtilAds.randomBetween(AD_COUNTER_THRESOLD_MIN, AD_COUNTER_THRESOLD_MAX));
        }

        //recup de la value du compteur ?
        int adCounter = UtilAds.getPreferenceValue(AD_COUNTER_KEY, -1, context);

        // si -1 -> init compteur
        if (adCounter == -1 || reset) {
            UtilAds.saveInPreferences(context, AD_COUNTER_KEY, 0);
        }
    }

    public static void renew(Context context) {
        init(context, true);
    }

    /**
     * Calls init first, so with a non-null context the result is never the -1 sentinel.
     */
    public static int adCounter(Context context) {
        init(context);

        return UtilAds.getPreferenceValue(AD_COUNTER_KEY, -1, context);
    }

    /**
     * Does not call init: with no stored counter it reads -1, then saves and returns 0.
     */
    public static int incCounter(Context context) {
        int adCounter = UtilAds.getPreferenceValue(AD_COUNTER_KEY, -1, context);
        // on incremente
        adCounter++;
        // on stocke !
        UtilAds.saveInPreferences(context, AD_COUNTER_KEY, adCounter);

        return adCounter;
    }

    public static int adCounterThresold(Context context) {
        init(context);

        return UtilAds.getPreferenceValue(AD_THRESOLD_KEY, -1, context);
    }

    /**
     * Strictly greater: with a threshold of 12 the counter must reach 13. When both values are
     * absent, -1 > -1 is false.
     */
    public static boolean mustBeDisplayed(Context context) {
        return getPreferenceValue(AD_COUNTER_KEY, -1, context) >
                getPreferenceValue(AD_THRESOLD_KEY, -1, context);
    }

    /**
     * Inclusive range: min 12 and max 45 give nextInt(34) + 12, so 12 to 45. A max below min makes
     * the bound non-positive, and nextInt throws IllegalArgumentException.
     */
    public static int randomBetween(int min, int max) {
        return RANDOM.nextInt((max - min) + 1) + min;
    }

    public static void saveInPreferences(Context context, String key, int value) {
        if (context != null && key != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static int getPreferenceValue(String preferenceName, int defaultValue,
                                         Context context) {
        int result = defaultValue;

        if (preferenceName != null && context != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            result = sp.getInt(preferenceName, defaultValue);
        }

        return result;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the result is false.
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        return isConnected;
    }
}
