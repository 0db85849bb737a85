/*
 * Tests of the home screen, each launch building a fresh MainActivity. The shared preferences
 * persist from one launch to the next within a test, and the launch-count loops depend on this for
 * the rating prompt and the ad counter. UtilAds' counter and threshold are set directly so that a
 * single launch decides whether the interstitial shows. Screen views are checked through the
 * analytics log tag.
 */
package com.selravo.countdownsolver;

import static com.selravo.countdownsolver.Ui.dialog;
import static com.selravo.countdownsolver.Ui.menu;
import static com.selravo.countdownsolver.Ui.next;
import static com.selravo.countdownsolver.Ui.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.countdownsolver.activities.MainActivity;
import com.selravo.countdownsolver.activities.PrefsActivity;
import com.selravo.countdownsolver.activities.SolverActivity;
import com.selravo.countdownsolver.utils.UtilAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

/**
 * The home screen's menu, and what runs as it starts and resumes: the rating prompt, the
 * interstitial's pacing and the screen views.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noSharedAdYet() {
        // INTERSTITIAL_AD is static and outlives activities, so it is cleared to stop one test's
        // ad from reaching the next.
        UtilAds.INTERSTITIAL_AD = null;
    }

    private MainActivity launch() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so that any dialog shown during start exists when the test looks for
        // it.
        Ui.idle();
        return home;
    }

    @Test
    public void menuOpensSolverAndInfo() {
        MainActivity home = launch();
        menu(home, R.id.menu_solver);
        next(home, SolverActivity.class);

        menu(home, R.id.menu_info);
        assertEquals("Info", dialog().getTitleView().getText().toString());
    }

    @Test
    public void ratePromptAfterFiveLaunchesAndRateEndsIt() {
        // Four launches show no prompt; the fifth one does.
        for (int i = 0; i < 4; i++) {
            launch();
        }
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity home = launch();
        MaterialDialog prompt = dialog();
        assertEquals("Rate this app", prompt.getTitleView().getText().toString());
        // Rate opens the store page through the market scheme. After that, no launch shows a new
        // prompt, so the latest dialog stays the old one.
        press(DialogAction.POSITIVE);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.selravo.countdownsolver", store.getDataString());

        launch();
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptLaterRestartsTheCountAndNoEndsIt() {
        // An install date three days back is stored so that the very first launch already shows
        // the prompt.
        context.getSharedPreferences("AppRaterCountdown", 0).edit()
                .putLong("Countdown_install_date", new Date().getTime() - 3 * 24 * 3600 * 1000L).commit();
        launch();
        MaterialDialog first = dialog();
        // Later (neutral) restarts the launch count: four more launches show nothing new, and the
        // fifth shows a new prompt.
        press(DialogAction.NEUTRAL);

        for (int i = 0; i < 4; i++) {
            launch();
        }
        assertSame(first, ShadowDialog.getLatestDialog());
        launch();
        MaterialDialog second = dialog();
        assertNotSame(first, second);
        // No (negative) ends the prompt: five more launches bring none.
        press(DialogAction.NEGATIVE);

        for (int i = 0; i < 5; i++) {
            launch();
        }
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialShownOnlineWhenCounterPassesThreshold() {
        // With the counter equal to the threshold, this launch must show the ad.
        UtilAds.saveInPreferences(context, UtilAds.AD_THRESOLD_KEY, 12);
        UtilAds.saveInPreferences(context, UtilAds.AD_COUNTER_KEY, 12);
        launch();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Showing the ad resets the counter to 0 and picks a new threshold between 12 and 45.
        assertEquals(0, UtilAds.getPreferenceValue(UtilAds.AD_COUNTER_KEY, -1, context));
        int threshold = UtilAds.getPreferenceValue(UtilAds.AD_THRESOLD_KEY, -1, context);
        assertTrue(threshold >= 12 && threshold <= 45);
        assertTrue(UtilAds.INTERSTITIAL_AD.isLoaded());
    }

    @Test
    public void noInterstitialOffline() {
        // With no active network the ad is skipped even though the threshold was reached. The
        // launch only raises the counter, from 12 to 13.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        UtilAds.saveInPreferences(context, UtilAds.AD_THRESOLD_KEY, 12);
        UtilAds.saveInPreferences(context, UtilAds.AD_COUNTER_KEY, 12);
        launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(13, UtilAds.getPreferenceValue(UtilAds.AD_COUNTER_KEY, -1, context));
        assertFalse(UtilAds.mustBeDisplayed(context) && UtilAds.isConnected(context));
    }

    @Test
    public void screenNameLoggedOnEachResume() {
        // Two resumes of the home screen and one of settings give three events. The first word of
        // each log message is the screen name.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().resume();
        Robolectric.buildActivity(PrefsActivity.class).setup();

        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.append(item.msg.split(" ")[0]).append(' ');
        }
        assertEquals("Main Main Prefs ", events.toString());
    }
}
