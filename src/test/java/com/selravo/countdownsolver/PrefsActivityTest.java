/*
 * Robolectric tests of the settings list, whose entries are clicked by position through the
 * ListView. One test picks a countdown time and checks that a new game then uses it, both for its
 * clock and for the stats mode it records. The other test goes through the info entries and checks
 * the dialog or intent each one gives.
 */
package com.selravo.countdownsolver;

import static com.selravo.countdownsolver.Ui.dialog;
import static com.selravo.countdownsolver.Ui.idle;
import static com.selravo.countdownsolver.Ui.pass;
import static com.selravo.countdownsolver.Ui.press;
import static com.selravo.countdownsolver.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.afollestad.materialdialogs.DialogAction;
import com.selravo.countdownsolver.activities.GameActivity;
import com.selravo.countdownsolver.activities.PrefsActivity;
import com.selravo.countdownsolver.stats.Stats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

    /**
     * List positions of the entries. They must follow the order in which the preferences are
     * shown.
     */
    private static final int COUNTDOWN = 0, ABOUT = 1, CONTACT = 2, MORE_APPS = 3, COOKIES = 4, PRIVACY = 5;

    /**
     * A new activity for each test, because JUnit creates a new instance per test method.
     */
    private final PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();

    @SuppressWarnings("deprecation")
    private void click(int position) {
        ListView list = prefs.getListView();
        // performItemClick needs a row view, so the adapter builds the one for that position. idle
        // then runs what the click posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @SuppressWarnings("deprecation")
    private String countdownTitle() {
        return prefs.findPreference(PrefsActivity.COUNTDOWN_TIME).getTitle().toString();
    }

    private Intent started() {
        return shadowOf(prefs).getNextStartedActivity();
    }

    @Test
    public void countdownTimeSetsTheGamesClockAndStatsMode() {
        ActionBar bar = prefs.getSupportActionBar();
        assertEquals("Settings", bar.getTitle());
        // The up arrow is on when the home-as-up bit is set in the display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Countdown time : 60\"", countdownTitle());

        click(COUNTDOWN);
        // Item 2 of the choice list is the 90-second option, as the updated title confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        assertEquals("Countdown time : 90\"", countdownTitle());

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // With 90 seconds set, the game is still running after 89 seconds and ends at the 90th.
        pass(89);
        assertNotEquals("Done", text(game, R.id.timer));
        pass(1);
        assertEquals("Done", text(game, R.id.timer));
        Context context = RuntimeEnvironment.getApplication();
        // The finished game is counted under the 90-second mode and not under 60.
        assertEquals(1, Stats.nbGamesPlayed(context, Stats.Mode.MODE_90));
        assertEquals(0, Stats.nbGamesPlayed(context, Stats.Mode.MODE_60));
    }

    @Test
    public void infoEntriesShowDialogsOrStartTheirIntents() {
        click(ABOUT);
        assertEquals("About", dialog().getTitleView().getText().toString());
        click(COOKIES);
        assertTrue(dialog().getContentView().getText().toString().contains("cookies"));

        click(CONTACT);
        // Contact asks first: the negative button starts nothing, and the positive one starts the
        // mail intent.
        press(DialogAction.NEGATIVE);
        assertNull(started());
        click(CONTACT);
        press(DialogAction.POSITIVE);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@countdown-app.example", mail.getDataString());

        click(MORE_APPS);
        // More apps also asks first, then opens the publisher search through the market scheme.
        press(DialogAction.POSITIVE);
        assertEquals("market://search?q=pub:Selravo", started().getDataString());

        // The privacy entry opens its page straight away, with no dialog.
        click(PRIVACY);
        Intent policy = started();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://www.countdown-app.example/countdown/privacy_policy.html", policy.getDataString());
    }
}
