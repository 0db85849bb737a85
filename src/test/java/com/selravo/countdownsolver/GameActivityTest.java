/*
 * Robolectric tests of the game screen, driven through its number slots, operators, menu and
 * dialogs with the Ui helpers, and with time moved on by Ui.pass. Every test begins with a fresh
 * GameActivity and waits until the solution hint is filled, because later checks read that hint.
 * Moves are made by tapping a number, an operator and a second number. The answers come from
 * solver2's Solver, whose "a op b = r" lines can be replayed and then compared with the dialog
 * text. Stats counters and the timer text are read back to check what each action records.
 */
package com.selravo.countdownsolver;

import static com.selravo.countdownsolver.Ui.dialog;
import static com.selravo.countdownsolver.Ui.idle;
import static com.selravo.countdownsolver.Ui.menu;
import static com.selravo.countdownsolver.Ui.pass;
import static com.selravo.countdownsolver.Ui.press;
import static com.selravo.countdownsolver.Ui.snackbar;
import static com.selravo.countdownsolver.Ui.text;
import static com.selravo.countdownsolver.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.countdownsolver.activities.GameActivity;
import com.selravo.countdownsolver.solver2.Solver;
import com.selravo.countdownsolver.stats.Stats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Ids of the six number slots, in the order that numbers() and numbersText() read them.
     */
    private static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6};

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void open() throws InterruptedException {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        // The hint is "=" for a draw with an exact answer, and otherwise a text such as "+/- 3".
        // Several tests branch on it, so none may act before it is set.
        presolved();
    }

    @Test
    public void drawCountdownAndWinThenShare() throws InterruptedException {
        View divide = game.findViewById(R.id.divide);
        int[] at = new int[2];
        divide.getLocationInWindow(at);
        // The divide button, the last operator, must lie fully inside the window's width.
        assertTrue(divide.getWidth() > 0 && at[0] + divide.getWidth() <= game.getWindow().getDecorView().getWidth());
        newGameUntil(true);
        int[] drawn = numbers();
        int target = target();
        // Drawing is without replacement from this pool, which holds two of each of 1 to 10 and
        // one each of 25, 50, 75 and 100. Removing each drawn number proves no value appears more
        // often than the pool allows.
        List<Integer> pool = new ArrayList<>(Arrays.asList(
                1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 25, 50, 75, 100));
        for (int n : drawn) {
            assertTrue(pool.remove((Integer) n));
        }
        assertTrue(target >= 100 && target <= 998);

        // Ten seconds into the default 60-second countdown, the timer reads 50".
        pass(10);
        assertEquals("50\"", text(game, R.id.timer));
        String steps = Solver.solve(drawn, target);
        play(steps);

        MaterialDialog won = dialog();
        assertEquals("Well done, found in 10\"", won.getTitleView().getText().toString());
        assertEquals(steps, won.getContentView().getText().toString());
        assertEquals("Restart", won.getActionButton(DialogAction.POSITIVE).getText().toString());
        // Pausing and resuming after the win must not restart the clock: five more seconds still
        // leave 50".
        controller.pause().resume();
        pass(5);
        assertEquals("50\"", text(game, R.id.timer));
        // The win is recorded once, in the 60-second mode, with 10 seconds as the best time.
        assertEquals(1, Stats.nbGamesSolved(context, Stats.Mode.MODE_60));
        assertEquals(10, Stats.bestTime(context, Stats.Mode.MODE_60));

        // The negative button shares the result. The started activity is a chooser, and the real
        // intent is wrapped in its EXTRA_INTENT.
        press(DialogAction.NEGATIVE);
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        StringBuilder count = new StringBuilder();
        for (int n : drawn) {
            count.append(n).append(' ');
        }
        assertEquals("Countdown numbers game", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I solved " + count + "=> " + target + " in 10 seconds!",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // A won game stays won when the screen turns.
        controller.recreate();
        game = controller.get();
        pass(5);
        assertEquals("50\"", text(game, R.id.timer));
    }

    @Test
    public void nearestValueWinsWhenNoExactAnswer() throws InterruptedException {
        // The solver's last line ends with the hint in brackets. For a hint of "+/- 3" the answer
        // ends in "(+/- 3)\n".
        newGameUntil(false);
        String steps = Solver.solve(numbers(), target());
        assertTrue(steps.endsWith("(" + text(game, R.id.solution) + ")\n"));

        pass(10);
        // play uses only the first three words of each line, so the " (+/- d)" suffix on the last
        // line does not disturb it.
        play(steps);

        MaterialDialog won = dialog();
        assertEquals("Best solution found in 10\"", won.getTitleView().getText().toString());
        assertEquals(steps, won.getContentView().getText().toString());
        assertEquals(1, Stats.nbGamesSolved(context, Stats.Mode.MODE_60));
    }

    @Test
    public void refusedStepShowsSnackbarAndChangesNothing() {
        String before = numbersText();
        int[] sorted = numbers();
        Arrays.sort(sorted);
        // Smallest minus largest is negative for any draw, because the pool never holds six equal
        // numbers. The game must therefore refuse the step.
        step(sorted[0], "-", sorted[5]);

        assertEquals("Illegal operation", snackbar(game));
        assertEquals(before, numbersText());
    }

    @Test
    public void undoPutsBackTheLastStep() {
        // With nothing played yet, undo only reports that there is nothing to undo.
        menu(game, R.id.menu_cancel);
        assertEquals("No operation to undo", snackbar(game));

        String before = numbersText();
        int[] n = numbers();
        step(Math.max(n[0], n[1]), "-", Math.min(n[0], n[1]));
        String after = numbersText();
        assertNotEquals(before, after);

        // The emptied slot can't be picked again.
        for (int id : BUTTONS) {
            if (text(game, id).isEmpty()) {
                tap(id);
                operator("+");
                // The empty slot is paired with the last slot, or with the first one when it is
                // the last itself, so the other operand always holds a number.
                tap(id == BUTTONS[5] ? BUTTONS[0] : BUTTONS[5]);
            }
        }
        assertEquals(after, numbersText());

        // One undo brings back the whole draw: the result slot and the emptied slot both.
        menu(game, R.id.menu_cancel);
        assertEquals(before, numbersText());
    }

    @Test
    public void newGameOnlyAfterYes() throws InterruptedException {
        String before = numbersText() + target();

        menu(game, R.id.menu_new);
        // Declining keeps the draw, and the played count stays at 1, the game opened in setup.
        press(DialogAction.NEGATIVE);
        assertEquals(before, numbersText() + target());
        assertEquals(1, Stats.nbGamesPlayed(context, Stats.Mode.MODE_60));

        menu(game, R.id.menu_new);
        // Confirming draws new numbers and counts a second game in the 60-second mode.
        press(DialogAction.POSITIVE);
        presolved();
        assertNotEquals(before, numbersText() + target());
        assertEquals(2, Stats.nbGamesPlayed(context, Stats.Mode.MODE_60));
    }

    @Test
    public void showSolutionStopsTheClock() throws InterruptedException {
        pass(3);
        menu(game, R.id.menu_solve);
        press(DialogAction.POSITIVE);
        waitFor(() -> "Solution".equals(dialog().getTitleView().getText().toString()));

        String[] lines = dialog().getContentView().getText().toString().split("\n");
        // The last line may end with " (+/- d)". Cutting that leaves "a op b = r", and r is read
        // after "= ". For example "75 x 11 = 825 (+/- 3)" gives 825.
        String last = lines[lines.length - 1].replaceAll(" \\(.*", "");
        int reached = Integer.parseInt(last.substring(last.indexOf("= ") + 2));
        String hint = text(game, R.id.solution);
        // "=" means the delta is 0. Otherwise the hint reads "+/- d", and d starts at index 4.
        int delta = hint.equals("=") ? 0 : Integer.parseInt(hint.substring(4));
        assertEquals(delta, Math.abs(target() - reached));

        controller.pause().resume();
        pass(5);
        // Three seconds had passed when the solution appeared. After a pause, a resume and five
        // more seconds the clock still reads 57", so showing the solution stopped it.
        assertEquals("57\"", text(game, R.id.timer));
    }

    @Test
    public void timeOutLosesAndRestarts() throws InterruptedException {
        // 62 seconds is past the 60-second countdown, so the game is lost.
        pass(62);
        assertEquals("Done", text(game, R.id.timer));
        MaterialDialog lost = dialog();
        assertEquals("Time is up, you lose", lost.getTitleView().getText().toString());
        assertTrue(lost.getContentView().getText().toString().matches("(?s)A solution:\n.*= \\d+.*"));
        controller.pause().resume();
        // A pause and resume keep the same loss dialog instead of opening a new one.
        assertSame(lost, dialog());

        press(DialogAction.POSITIVE);
        presolved();
        // Restarting brings the full 60 seconds back and counts a second game.
        assertEquals("60\"", text(game, R.id.timer));
        assertEquals(2, Stats.nbGamesPlayed(context, Stats.Mode.MODE_60));
    }

    @Test
    public void rotationKeepsTheGame() {
        String drawn = numbersText();
        int[] n = numbers();
        step(Math.max(n[0], n[1]), "-", Math.min(n[0], n[1]));
        // The subtraction empties one of the first two slots. The pending step needs a slot that
        // still holds a number, so the first one is used unless it is empty.
        int left = BUTTONS[0];
        if (text(game, left).isEmpty()) {
            left = BUTTONS[1];
        }
        tap(left);
        operator("x");
        pass(5);
        // Snapshot taken while a number and the multiply operator are picked but the step is not
        // finished.
        String shown = numbersText() + target() + text(game, R.id.solution);

        controller.recreate();
        game = controller.get();
        idle();

        assertEquals(shown, numbersText() + target() + text(game, R.id.solution));
        // The half-made step survives recreation: the chosen number stays pressed and the operator
        // stays selected.
        assertTrue(game.findViewById(left).isPressed());
        assertTrue(game.findViewById(R.id.multiply).isSelected());
        // The time left is kept to the whole second, and the restarted clock ticks at once.
        assertTrue(text(game, R.id.timer).matches("5[45]\""));
        menu(game, R.id.menu_cancel);
        // Undo after recreation still restores the original draw, so the step history is kept as
        // well.
        assertEquals(drawn, numbersText());
    }

    private void presolved() throws InterruptedException {
        waitFor(() -> !text(game, R.id.solution).isEmpty());
    }

    /** New games until the drawn one has an exact answer, or has none. */
    private void newGameUntil(boolean exact) throws InterruptedException {
        // Each try confirms a new game and waits for its hint. Past 300 tries the test fails
        // instead of looping forever.
        for (int tries = 0; "=".equals(text(game, R.id.solution)) != exact; tries++) {
            assertTrue(tries < 300);
            menu(game, R.id.menu_new);
            press(DialogAction.POSITIVE);
            presolved();
        }
    }

    private int[] numbers() {
        int[] numbers = new int[BUTTONS.length];
        for (int i = 0; i < BUTTONS.length; i++) {
            numbers[i] = Integer.parseInt(text(game, BUTTONS[i]));
        }
        return numbers;
    }

    private String numbersText() {
        StringBuilder builder = new StringBuilder();
        for (int id : BUTTONS) {
            builder.append(text(game, id)).append(',');
        }
        return builder.toString();
    }

    private int target() {
        return Integer.parseInt(text(game, R.id.number));
    }

    private void tap(int buttonId) {
        View button = game.findViewById(buttonId);
        // Number slots get a raw down-then-up touch pair instead of performClick, and idle then
        // runs whatever the touch posted.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    private void operator(String sign) {
        int id = "+".equals(sign) ? R.id.add : "-".equals(sign) ? R.id.minus : "x".equals(sign) ? R.id.multiply : R.id.divide;
        game.findViewById(id).performClick();
        idle();
    }

    /**
     * other skips the slot already used as the left operand, so a step such as 5 - 5 uses two
     * different slots. Passing 0 skips nothing, because no view id is 0.
     */
    private int button(int value, int other) {
        for (int id : BUTTONS) {
            if (id != other && text(game, id).equals(value + "")) {
                return id;
            }
        }
        throw new AssertionError("no button shows " + value);
    }

    private void step(int left, String sign, int right) {
        int leftButton = button(left, 0);
        tap(leftButton);
        operator(sign);
        tap(button(right, leftButton));
    }

    /** Plays each line "a op b = r" of a solver's answer. */
    private void play(String steps) {
        // Each line "a op b = r" is split on spaces. Only a, op and b are played; r is left to the
        // game to compute.
        for (String line : steps.split("\n")) {
            String[] parts = line.split(" ");
            step(Integer.parseInt(parts[0]), parts[1], Integer.parseInt(parts[2]));
        }
    }
}
