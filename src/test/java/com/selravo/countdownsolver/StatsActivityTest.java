/*
 * Records two 60-second games, one of them solved in 24 seconds, then checks the stats screen's
 * text for all three modes. It also checks that the reset dialog clears the figures only when
 * confirmed.
 */
package com.selravo.countdownsolver;

import static com.selravo.countdownsolver.Ui.menu;
import static com.selravo.countdownsolver.Ui.press;
import static com.selravo.countdownsolver.Ui.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.selravo.countdownsolver.activities.StatsActivity;
import com.selravo.countdownsolver.stats.Stats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

    private static String mode(int seconds, String figures) {
        // Builds one mode's expected block: mode(30, "A, B") gives "30 seconds\n\nA\nB\"\n\n\n",
        // where the quote closes the average time.
        return seconds + " seconds\n\n" + figures.replace(", ", "\n") + "\"\n\n\n";
    }

    @Test
    public void showsEachModeAndResetsOnlyAfterYes() {
        Context context = RuntimeEnvironment.getApplication();
        Stats.incNbGamesPlayed(context, Stats.Mode.MODE_60);
        Stats.incNbGamesSolved(context, Stats.Mode.MODE_60, 24);
        Stats.incNbGamesPlayed(context, Stats.Mode.MODE_60);
        // The figures are recorded before the screen is built, so its first render shows them.
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();

        String zeros = "Played: 0 - Solved: 0, Solved: 0 %, Best time: 0\", Average time: 0";
        // One solved out of two played gives 50 %, and with a single solve the best and average
        // times are both 24.
        String played = mode(30, zeros)
                + mode(60, "Played: 2 - Solved: 1, Solved: 50 %, Best time: 24\", Average time: 24")
                + mode(90, zeros);
        assertEquals(played, text(stats, R.id.content));

        menu(stats, R.id.menu_reset);
        press(DialogAction.NEGATIVE);
        // Answering No leaves the figures as they were.
        assertEquals(played, text(stats, R.id.content));

        menu(stats, R.id.menu_reset);
        press(DialogAction.POSITIVE);
        assertEquals(mode(30, zeros) + mode(60, zeros) + mode(90, zeros), text(stats, R.id.content));
    }
}
