/*
 * Keeps per-mode game statistics (games played, games solved, best time, average time) as int and
 * long values in the app's default SharedPreferences, under keys carried by each Mode constant.
 * Callers record results through incNbGamesPlayed and incNbGamesSolved. The read methods return 0
 * when nothing is stored or when the context or mode is null. print turns every mode's figures
 * into one HTML-formatted string built from string resources, and raz wipes the whole default
 * preference file.
 */
package com.selravo.countdownsolver.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selravo.countdownsolver.R;

public class Stats {

    /**
     * Each constant pairs its displayed value with the four preference keys that hold its figures,
     * so a new mode needs one constant with its own distinct keys.
     */
    public enum Mode {

        MODE_30("30", "played_30", "solved_30", "besttime_30", "averagetime_30"),
        MODE_60("60", "played_60", "solved_60", "besttime_60", "averagetime_60"),
        MODE_90("90", "played_90", "solved_90", "besttime_90", "averagetime_90");

        public String value;
        public String playedKey;
        public String solvedKey;
        public String bestTimeKey;
        public String averageTimeKey;

        Mode(String value, String playedKey, String solvedKey, String bestTimeKey, String averageTimeKey) {
            this.value = value;
            this.playedKey = playedKey;
            this.solvedKey = solvedKey;
            this.bestTimeKey = bestTimeKey;
            this.averageTimeKey = averageTimeKey;
        }

        /**
         * Matches on value by exact string comparison; any unmatched input, including null, falls
         * back to MODE_60.
         */
        public static Mode fromStr(String str) {
            for (Mode mode : Mode.values()) {
                if (mode.value.equals(str))
                    return mode;
            }
            return MODE_60;
        }
    }

    /**
     * Walks the modes in declaration order and fills each resource template by replacing its #val#
     * token; returns an empty string when context is null.
     */
    public static String print(Context context) {
        StringBuilder sb = new StringBuilder();

        if (context != null) {

            for (Mode mode : Mode.values()) {
                String time = context.getString(R.string.mode_title).replace("#val#",
                        mode.value);

                int nbPlayed = nbGamesPlayed(context, mode);
                String played = context.getString(R.string.played).replace("#val#",
                        "" + nbPlayed);

                int nbSolved = nbGamesSolved(context, mode);
                String solved = context.getString(R.string.solved).replace("#val#",
                        "" + nbSolved);

                // Integer percentage, truncated: 7 solved of 9 played gives 700 / 9 = 77, and zero
                // games played gives 0 instead of dividing by zero.
                int prc = nbPlayed == 0 ? 0 : nbSolved * 100 / nbPlayed;
                String prcStr = context.getString(R.string.solved_pourcentage).replace("#val#",
                        "" + prc);

                String bestTime = context.getString(R.string.best_time).replace("#val#",
                        "" + bestTime(context, mode));

                String average = context.getString(R.string.average_time).replace("#val#",
                        "" + averageTime(context, mode));

                sb.append("<b>").append(time).append("</b>").append("<br /><br />")
                        .append(played).append(" - ").append(solved).append("<br />")
                        .append(prcStr).append("<br />").append(bestTime).append("<br />")
                        .append(average).append("<br /><br /><br />");
            }
        }

        return sb.toString();
    }

    /**
     * Returns 0 when no best time is stored, so 0 also means that no solve has been recorded yet.
     */
    public static long bestTime(Context context, Mode mode) {
        long bestTime = 0;

        if (context != null && mode != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            bestTime = sp.getLong(mode.bestTimeKey, 0);
        }

        return bestTime;
    }

    public static long averageTime(Context context, Mode mode) {
        long averageTime = 0;

        if (context != null && mode != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            averageTime = sp.getLong(mode.averageTimeKey, 0);
        }

        return averageTime;
    }

    public static int nbGamesPlayed(Context context, Mode mode) {
        int nb = 0;

        if (context != null && mode != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            nb = sp.getInt(mode.playedKey, 0);
        }

        return nb;
    }

    public static int nbGamesSolved(Context context, Mode mode) {
        int nb = 0;

        if (context != null && mode != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            nb = sp.getInt(mode.solvedKey, 0);
        }

        return nb;
    }

    public static void incNbGamesPlayed(Context context, Mode mode) {
        if (context != null && mode != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // inc et ajout
            int nb = sp.getInt(mode.playedKey, 0);
            nb++;
            sp.edit().putInt(mode.playedKey, nb).commit();
        }
    }

    /**
     * Each value is committed separately, so the solved count is already written when the best and
     * average times are computed.
     */
    public static void incNbGamesSolved(Context context, Mode mode, long timer) {
        if (context != null && mode != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // inc et ajout
            int nb = sp.getInt(mode.solvedKey, 0);
            nb++;
            sp.edit().putInt(mode.solvedKey, nb).commit();

            // best time
            long bestTime = sp.getLong(mode.bestTimeKey, Long.MAX_VALUE);
            if (timer < bestTime) {
                bestTime = timer;
            }
            sp.edit().putLong(mode.bestTimeKey, bestTime).commit();

            // average time
            long average = sp.getLong(mode.averageTimeKey, 0);

            // Running mean over solved games, using nb after the increment: with 2 earlier solves
            // averaging 40 and a timer of 70, nb is 3 and the result is (2 * 40 + 70) / 3 = 50;
            // long division truncates any remainder.
            long newAverage = ((nb - 1) * average + timer) / nb;

            sp.edit().putLong(mode.averageTimeKey, newAverage).commit();
        }
    }

    /**
     * Clears every key in the default preferences, not only the statistics, so the ad counter and
     * threshold that UtilAds stores there are removed too.
     */
    public static void raz(Context context) {
        if (context != null) {
            // recup préférences
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit().clear().commit();
        }
    }
}
