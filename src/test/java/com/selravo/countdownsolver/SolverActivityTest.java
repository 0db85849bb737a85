/*
 * Drives the solver screen through its numbers dialog: type opens the dialog, enters a draw and
 * confirms it. solve waits until the title shows that draw, then reads the steps from the
 * description. Bad input keeps the dialog open with a toast until Cancel closes it.
 */
package com.selravo.countdownsolver;

import static com.selravo.countdownsolver.Ui.dialog;
import static com.selravo.countdownsolver.Ui.press;
import static com.selravo.countdownsolver.Ui.text;
import static com.selravo.countdownsolver.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.selravo.countdownsolver.activities.SolverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SolverActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    private final SolverActivity solver = Robolectric.buildActivity(SolverActivity.class).setup().get();

    private void type(String input) {
        solver.findViewById(R.id.button_numbers).performClick();
        dialog().getInputEditText().setText(input);
        press(DialogAction.POSITIVE);
    }

    private String solve(String input, String numbersLine) throws InterruptedException {
        type(input);
        // Solving runs off the main thread, so this polls until the title matches: the numbers two
        // spaces apart, then "=>" and the target.
        waitFor(() -> numbersLine.equals(text(solver, R.id.title)));
        return text(solver, R.id.description);
    }

    @Test
    public void typedDrawShowsItsSteps() throws InterruptedException {
        String exact = solve("1 2 3 4 5 10 250", "1  2  3  4  5  10   =>  250");
        assertTrue(exact.endsWith(" = 250\n"));

        String nearest = solve("1 1 1 1 1 1 999", "1  1  1  1  1  1   =>  999");
        // Six ones reach at most (1+1+1)*(1+1+1) = 9, so the nearest answer is 999 - 9 = 990 away.
        assertTrue(nearest.endsWith(" = 9 (+/- 990)\n"));
    }

    @Test
    public void badInputKeepsTheDialogAndCancelClosesIt() {
        for (String input : new String[] {"1 2 3 4 5 10", "1 2 3 4 5 11 250", "1 2 3 4 5 ten 250"}) {
            type(input);
            assertEquals("Type six valid numbers, then the target", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog().isShowing());
            // Clearing the toast makes the next input's check read its own toast, not the one left
            // by the previous input.
            ShadowToast.reset();
            press(DialogAction.NEGATIVE);
            assertFalse(dialog().isShowing());
        }
        // The title keeps its starting text, so none of the bad inputs was taken as a draw.
        assertEquals("Solve a draw", text(solver, R.id.title));
    }
}
