/*
 * Robolectric test that starts the app the way the launcher does and checks the home screen. It
 * reads the launch intent from the package manager, builds the activity that intent names, and
 * prints the title and the texts of its views in layout order. It then checks those texts, the
 * custom typeface and the screen each main button starts.
 */
package com.selravo.countdownsolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selravo.countdownsolver.activities.GameActivity;
import com.selravo.countdownsolver.activities.PrefsActivity;
import com.selravo.countdownsolver.activities.StatsActivity;
import com.selravo.countdownsolver.utils.CountdownApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher intent opens the home screen, as Android does, and what the
 * screen holds is printed. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(CountdownApplication.class, context.getClass());
        // The home class is not hard-coded. It is whatever the launcher entry resolves to, so the
        // test follows a change of launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> home =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start and resume, so the view tree is complete before it is read. The
        // cast requires the launcher activity to be an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(home, launch).setup().get();

        System.out.println("Home screen: " + activity.getSupportActionBar().getTitle());
        StringBuilder texts = new StringBuilder();
        printTexts(activity.findViewById(android.R.id.content), texts);
        System.out.println(texts);

        // Texts are gathered depth first, each as "[text] " with a trailing space, so this string
        // depends on the order of views in the layout.
        assertEquals("[Play] [Stats] [Settings] [Ad] ", texts.toString());
        assertNotNull(CountdownApplication.CUSTOM_TYPEFACE);
        Button play = activity.findViewById(R.id.button_play);
        assertSame(CountdownApplication.CUSTOM_TYPEFACE, play.getTypeface());

        int[] buttons = {R.id.button_play, R.id.button_stats, R.id.button_prefs};
        Class<?>[] screens = {GameActivity.class, StatsActivity.class, PrefsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click starts one screen, and getNextStartedActivity takes the started intents
            // one at a time. Ui.idle lets the click's posted work run first.
            activity.findViewById(buttons[i]).performClick();
            Ui.idle();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Descends through every ViewGroup and prints each TextView, Buttons included since they are
     * TextViews. Views of any other kind add nothing.
     */
    private static void printTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
