/*
 * Decides when to ask the user to rate the app, using a launch count, a first-launch timestamp and
 * an opt-out flag kept in a private preference file. onStart must run first: it updates those
 * values and copies them into static fields, which shouldShowRateDialog then compares against the
 * active Config. Before that, the fields hold their defaults and the install date is the
 * class-load time. The dialog's buttons write back to the same file, either opting out for good or
 * restarting the counts.
 */
package com.selravo.countdownsolver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.countdownsolver.R;

import java.util.Date;

public class AppRater {
    private final static String PREF_NAME = "AppRaterCountdown";
    private final static String KEY_INSTALL_DATE = "Countdown_install_date";
    private final static String KEY_LAUNCH_TIMES = "Countdown_launch_times";
    private final static String KEY_OPT_OUT = "Countdown_opt_out";

    private static Date mInstallDate = new Date();
    private static int mLaunchTimes = 0;
    private static boolean mOptOut = false;

    private static Config sConfig = null;

    public static class Config {

        private int mCriteriaInstallDays;
        private int mCriteriaLaunchTimes;

        public Config() {
            this(7, 10);
        }

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            mCriteriaInstallDays = criteriaInstallDays;
            mCriteriaLaunchTimes = criteriaLaunchTimes;
        }
    }

    static {
        // Sets the starting criteria to 3 days and 5 launches, not the no-argument Config defaults
        // of 7 and 10; init can replace them.
        sConfig = new Config(3, 5);
    }

    public static void init(Config config) {
        sConfig = config;
    }

    public static void onStart(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The install date is written only when absent (read as 0), so it marks the first onStart
        // after the file was created or last cleared.
        if (sharedPreferences.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, (new Date()).getTime());
        }

        editor.putInt(KEY_LAUNCH_TIMES, sharedPreferences.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.commit();

        // Values are read back after commit, so the static fields match what was just stored.
        mInstallDate = new Date(sharedPreferences.getLong(KEY_INSTALL_DATE, 0));
        mLaunchTimes = sharedPreferences.getInt(KEY_LAUNCH_TIMES, 0);
        mOptOut = sharedPreferences.getBoolean(KEY_OPT_OUT, false);
    }

    public static boolean showRateDialogIfNeeded(Context context) {
        if (shouldShowRateDialog()) {
            showRateDialog(context);
            return true;
        }

        return false;
    }

    /**
     * Opt-out overrides both criteria; otherwise enough launches or enough elapsed time is each
     * sufficient on its own.
     */
    private static boolean shouldShowRateDialog() {
        if (mOptOut) {
            return false;
        } else if (mLaunchTimes >= sConfig.mCriteriaLaunchTimes) {
            return true;
        } else {
            // check install days
            long threshold = sConfig.mCriteriaInstallDays * 24 * 3600 * 1000L;
            // Milliseconds for the configured days: 3 days gives 3 * 24 * 3600 * 1000 = 259200000.
            return new Date().getTime() - mInstallDate.getTime() >= threshold;
        }
    }

    public static void showRateDialog(final Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.rate_title)
                .content(R.string.rate_msg)
                .positiveText(R.string.rate_yes)
                .neutralText(R.string.rate_later)
                .negativeText(R.string.rate_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        UtilInfos.launchMarketLink(context, context.getPackageName());
                        setOptOut(context, true);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        setOptOut(context, true);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Later removes only the install date and launch count, so the next
                        // onStart restarts both from that moment while the opt-out flag stays
                        // unchanged.
                        clearSharedPreferences(context);
                    }
                })
                .show();
    }

    private static void clearSharedPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(KEY_INSTALL_DATE);
        editor.remove(KEY_LAUNCH_TIMES);
        editor.commit();
    }

    private static void setOptOut(Context context, boolean optOut) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_OPT_OUT, optOut);
        editor.commit();
    }
}
