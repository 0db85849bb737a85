/*
 * Reads numeric settings stored as strings in the default preferences, and checks numbers against
 * a fixed list of allowed values.
 */
package com.selravo.countdownsolver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Utils {

    public static final String INTENT_SHARE = "Share";
    public static final String COUNT = "share_count";
    public static final String TIME = "share_time";

    private static final int[] VALUES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 25, 50, 75, 100};

    public static int getPreferenceValue(String preferenceName, int defaultValue,
                                         Context context) {
        int result = defaultValue;

        if (preferenceName != null && context != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

            // Reads the value as a String and parses it: a stored "25" gives 25. A non-numeric
            // string, or a value stored under another type, throws and leaves defaultValue.
            try {
                String number = sp.getString(preferenceName, defaultValue + "");
                result = Integer.valueOf(number);
            } catch (Exception e) {
                // nothing to be done
            }
        }

        return result;
    }

    /**
     * Linear search of VALUES: 25 returns true, 11 returns false.
     */
    public static boolean isValidNumber(int number) {
        for (int value : VALUES) {
            if (number == value)
                return true;
        }

        return false;
    }
}
