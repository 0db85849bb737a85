/*
 * Runs one round of a numbers game: six tiles are drawn from a fixed pool, a target is picked, and
 * the player combines tiles two at a time with an operator until a tile equals the target or the
 * countdown ends. Taps on number buttons go through manageClick into makeCalculus, which writes
 * the result into the left button, empties the right one and records an Operation so the move can
 * be undone. Each new round also starts a background solve that tries an exact solver first and a
 * nearest-result solver second. The answer is kept in solutionForTarget and solutionObj, and it
 * feeds the hint line, the lose dialog and near-miss wins. Round state is written to the Bundle in
 * onSaveInstanceState and rebuilt by resumeCount, while onPause and onResume stop and restart the
 * countdown.
 */
package com.selravo.countdownsolver.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.selravo.countdownsolver.R;
import com.selravo.countdownsolver.model.Op;
import com.selravo.countdownsolver.model.Operation;
import com.selravo.countdownsolver.solver1.Ceb;
import com.selravo.countdownsolver.solver2.Solution;
import com.selravo.countdownsolver.solver2.Solver;
import com.selravo.countdownsolver.stats.Stats;
import com.selravo.countdownsolver.utils.CountdownApplication;
import com.selravo.countdownsolver.utils.ScreenNames;
import com.selravo.countdownsolver.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Uses configureInterstitialAd, manageInterstitialAd and sendScreenView from AdActivity, and
 * overrides getContext and getScreenName declared there.
 */
public class GameActivity extends AdActivity {

    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.solution)
    TextView tvSolution;

    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.btn3)
    Button btn3;
    @BindView(R.id.btn4)
    Button btn4;
    @BindView(R.id.btn5)
    Button btn5;
    @BindView(R.id.btn6)
    Button btn6;

    @BindView(R.id.add)
    ImageButton add;
    @BindView(R.id.minus)
    ImageButton minus;
    @BindView(R.id.multiply)
    ImageButton multiply;
    @BindView(R.id.divide)
    ImageButton divide;

    /**
     * Maps each number button's view id to the button, so the ids kept in left, right and each
     * Operation can be turned back into buttons.
     */
    private HashMap<Integer, Button> btnsMap = new HashMap<Integer, Button>();
    /**
     * Maps each operator button's view id to its unselected icon; unselect uses it to reset the
     * icon.
     */
    private HashMap<Integer, Integer> opsMap = new HashMap<Integer, Integer>();

    /**
     * View id of the first chosen number button, or -1 when none is chosen; right works the same
     * way for the second one.
     */
    private int left;
    private int right;
    /**
     * Chosen operator, or null when none; set by onImageClick and cleared by unselectAll.
     */
    private Op op;
    /**
     * Returning true on ACTION_DOWN is what lets ACTION_UP reach this listener, and the button's
     * own touch handling is skipped, so the pressed look is set by manageClick and releaseAll
     * through setPressed; other actions return false.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                manageClick(v);
                return true;
            }
            return false;
        }
    };

    private int target;
    /**
     * The six drawn numbers in button order, kept apart from the button texts, which change as
     * moves are made; the solvers and share read these.
     */
    private int[] valToFind = new int[6];
    /**
     * Solver answer text, null until the background solve stores one; solve shows it directly
     * instead of solving again.
     */
    private String solutionForTarget;
    /**
     * Set only when the exact solver finds nothing and the nearest-result solver answers; its
     * exact and delta fields let makeCalculus end the game on a best-possible result.
     */
    private Solution solutionObj;
    private boolean isSharing = false;
    private boolean isGameOver = false;

    /**
     * Tiles of NUMBERS not yet drawn this round; each draw removes one.
     */
    private ArrayList<Integer> values;
    private static final Random RANDOM = new Random();

    /**
     * Countdown length in seconds, read from preferences in onCreate; being static, it is shared
     * by every instance.
     */
    private static long DURATION = 61;
    /**
     * Seconds left, updated on each tick; it is what gets saved and what startTimer counts down
     * from, so a pause resumes from the same second.
     */
    private long savedDuration;

    private ArrayList<Operation> operations;

    private final static String TARGET_PARAM = "target";
    private final static String SOLUTION_PARAM = "solution";
    private final static String SOLUTION_OBJ_PARAM = "solution_obj";
    private final static String VALUES_PARAM = "values";
    private final static String DURATION_PARAM = "duration";
    private final static String OPERATIONS_PARAM = "operations";
    private final static String LEFT_PARAM = "left";
    private final static String RIGHT_PARAM = "right";
    private final static String OP_PARAM = "op";
    private final static String CURRENT_VALUES_PARAM = "current_values";
    private final static String GAME_OVER_PARAM = "game_over";

    /**
     * Tile pool: two each of 1 to 10 and one each of 25, 50, 75 and 100. Six are drawn without
     * replacement, so a draw holds at most two of any small number.
     */
    private static final int[] NUMBERS = {
            1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 25, 50, 75, 100
    };

    private MaterialDialog dialog;

    @BindView(R.id.adView)
    RelativeLayout adLayout;
    private AdView adView;
    @BindView(R.id.main)
    View snackbarPosition;
    private Stats.Mode mode;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.game_title);

        // Must run before any bound view is used below.
        ButterKnife.bind(this);

        timer.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);
        tvSolution.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);
        btn1.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);
        btn2.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);
        btn3.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);
        btn4.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);
        btn5.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);
        btn6.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);

        btn1.setOnTouchListener(touchListener);
        btn2.setOnTouchListener(touchListener);
        btn3.setOnTouchListener(touchListener);
        btn4.setOnTouchListener(touchListener);
        btn5.setOnTouchListener(touchListener);
        btn6.setOnTouchListener(touchListener);

        btnsMap.put(R.id.btn1, btn1);
        btnsMap.put(R.id.btn2, btn2);
        btnsMap.put(R.id.btn3, btn3);
        btnsMap.put(R.id.btn4, btn4);
        btnsMap.put(R.id.btn5, btn5);
        btnsMap.put(R.id.btn6, btn6);

        opsMap.put(R.id.add, R.drawable.ic_add);
        opsMap.put(R.id.minus, R.drawable.ic_minus);
        opsMap.put(R.id.multiply, R.drawable.ic_multiply);
        opsMap.put(R.id.divide, R.drawable.ic_divide);

        number.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);

        // Read before newCount or resumeCount, since newCount copies DURATION into savedDuration
        // and the win time is computed from it.
        DURATION = Utils.getPreferenceValue(PrefsActivity.COUNTDOWN_TIME, 61, this);
        // The stats mode is looked up from the duration as text, e.g. 61 gives "61".
        mode = Stats.Mode.fromStr(DURATION + "");


        // A fresh launch draws a new round; a recreation restores the saved round instead of
        // drawing.
        if(savedInstanceState == null) {
            newCount();
        } else {
            resumeCount(savedInstanceState);
        }

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        configureInterstitialAd();

        // The banner is only built when the layout holds an ad area that is not GONE.
        if(adLayout != null && adLayout.getVisibility() != View.GONE) {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdSize(AdSize.SMART_BANNER);

            adLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is null after onPause, so it is restarted here. It stays stopped once the game
        // is won, solved or lost, and while isSharing is set, because the game was already won
        // before the share chooser opened.
        if (countDownTimer == null && !isSharing && !isGameOver) {
            startTimer();
        }
        if(adView != null) {
            adView.resume();
        }

        manageInterstitialAd();

        sendScreenView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
        if(adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Stores the target, remaining seconds, answers, drawn numbers, moves, pending selection
        // and game-over flag; resumeCount reads each of them back.
        bundle.putInt(TARGET_PARAM, target);
        bundle.putLong(DURATION_PARAM, savedDuration);
        bundle.putString(SOLUTION_PARAM, solutionForTarget);
        bundle.putIntArray(VALUES_PARAM, valToFind);
        bundle.putSerializable(OPERATIONS_PARAM, operations);
        bundle.putSerializable(OP_PARAM, op);
        bundle.putInt(LEFT_PARAM, left);
        bundle.putInt(RIGHT_PARAM, right);
        bundle.putSerializable(SOLUTION_OBJ_PARAM, solutionObj);
        bundle.putBoolean(GAME_OVER_PARAM, isGameOver);

        // Button texts differ from valToFind once moves are made, and an emptied button is saved
        // as "".
        Button[] buttons = new Button[] {
                btn1, btn2, btn3, btn4, btn5, btn6
        };
        String[] btnVals = new String[buttons.length];
        for (int j = 0; j < buttons.length; j++)  {
            btnVals[j] = buttons[j].getText().toString();
        }

        bundle.putStringArray(CURRENT_VALUES_PARAM, btnVals);

        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // New game and solve ask for confirmation first; undo acts at once; home closes the
        // activity.
        if (item.getItemId() == R.id.menu_new) {
            new MaterialDialog.Builder(this)
                    .content(R.string.sure_start_new_game)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            manageInterstitialAd();
                            newCount();
                        }
                    }).show();
        } else if (item.getItemId() == R.id.menu_cancel) {
            cancelLastOperation();
        } else if (item.getItemId() == R.id.menu_solve) {
            new MaterialDialog.Builder(this)
                    .content(R.string.sure_solve_game)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            manageInterstitialAd();
                            solve(false);
                        }
                    }).show();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.add, R.id.minus, R.id.multiply, R.id.divide})
    public void onImageClick(View view) {
        // Operators can only be chosen after a first number, so op is not set while left is -1.
        if (left != -1) {
            switch (view.getId()) {
                case R.id.add:
                    // isSelected is read before the flip below, so a tap on the current operator
                    // restores its plain icon and clears op. Example: with add unselected, the
                    // selected icon is shown, op becomes ADD, then add is marked selected.
                    add.setImageResource(add.isSelected() ? R.drawable.ic_add : R.drawable.ic_add_selected);
                    op = (add.isSelected() ? null : Op.ADD);
                    add.setSelected(!add.isSelected());
                    // The other three are reset, so at most one operator is selected at a time.
                    unselect(minus, multiply, divide);
                    break;
                case R.id.minus:
                    minus.setImageResource(minus.isSelected() ? R.drawable.ic_minus : R.drawable.ic_minus_selected);
                    op = (minus.isSelected() ? null : Op.MINUS);
                    minus.setSelected(!minus.isSelected());
                    unselect(add, multiply, divide);
                    break;
                case R.id.multiply:
                    multiply.setImageResource(multiply.isSelected() ? R.drawable.ic_multiply : R.drawable.ic_multiply_selected);
                    op = (multiply.isSelected() ? null : Op.MULTIPLY);
                    multiply.setSelected(!multiply.isSelected());
                    unselect(add, minus, divide);
                    break;
                case R.id.divide:
                    divide.setImageResource(divide.isSelected() ? R.drawable.ic_divide : R.drawable.ic_divide_selected);
                    op = (divide.isSelected() ? null : Op.DIVIDE);
                    divide.setSelected(!divide.isSelected());
                    unselect(add, minus, multiply);
                    break;
            }
        }
    }

    /**
     * Resets icons from opsMap and clears selection without touching op.
     */
    private void unselect(ImageButton... btns) {
        for (ImageButton b : btns) {
            b.setImageResource(opsMap.get(b.getId()));
            b.setSelected(false);
        }
    }

    private void unselectAll() {
        add.setImageResource(R.drawable.ic_add);
        add.setSelected(false);
        minus.setImageResource(R.drawable.ic_minus);
        minus.setSelected(false);
        multiply.setImageResource(R.drawable.ic_multiply);
        multiply.setSelected(false);
        divide.setImageResource(R.drawable.ic_divide);
        divide.setSelected(false);
        // Clearing op here means any further move needs a new operator choice.
        op = null;
    }

    private void selectOpBtn(Op op) {
        // Used on restore to show the saved operator; only the matching button is changed.
        switch (op) {
            case ADD:
                add.setImageResource(R.drawable.ic_add_selected);
                add.setSelected(true);
                break;
            case MINUS:
                minus.setImageResource(R.drawable.ic_minus_selected);
                minus.setSelected(true);
                break;
            case MULTIPLY:
                multiply.setImageResource(R.drawable.ic_multiply_selected);
                multiply.setSelected(true);
                break;
            case DIVIDE:
                divide.setImageResource(R.drawable.ic_divide_selected);
                divide.setSelected(true);
                break;
        }
    }

    private void manageClick(View v) {
        Button btn = (Button) v;
        // First tap on a non-empty button picks the left number; a tap on a different non-empty
        // button once an operator is set picks the right number and runs the move; a tap on the
        // picked left button cancels it and the operator. Other taps, such as a second number
        // before an operator, do nothing, and emptied buttons cannot be picked.
        if (left == -1 && !"".equals(btn.getText())) {
            left = v.getId();
            btn.setPressed(true);
        } else if (left != -1 && op != null && left != v.getId() && !"".equals(btn.getText())) {
            right = v.getId();
            btn.setPressed(true);
            makeCalculus();
        } else if (left != -1 && v.getId() == left) {
            // unselect btn
            left = -1;
            btn.setPressed(false);
            unselectAll();
        }
    }

    private void makeCalculus() {
        // Both numbers and the operator must be set; manageClick only calls this once they are.
        if (left != -1 && right != -1 && op != null) {
            Button l = btnsMap.get(left);
            Button r = btnsMap.get(right);

            int lVal = Integer.parseInt(l.getText().toString());
            int rVal = Integer.parseInt(r.getText().toString());

            // A result of -1 is taken as an illegal move: a message shows and both tiles keep
            // their values.
            int val = op.eval(lVal, rVal);
            if (val == -1) {
                Snackbar snackbar = Snackbar.make(snackbarPosition, R.string.illegal_operation, Snackbar.LENGTH_SHORT);
                snackbar.show();
            } else {
                // Recorded before the texts change so cancelLastOperation can restore both values.
                // Example: 25 times 4 records 25 and 4, then the left button shows 100 and the
                // right one is emptied, which keeps it out of later moves.
                addOperation(lVal, rVal, op, left, right);

                l.setText(val + "");
                r.setText("");

                // An exact hit wins. Otherwise, when no exact answer exists, reaching the solver's
                // distance also ends the game: with target 532 and delta 2, a result of 530 or 534
                // counts.
                if (val == target) {
                    // win
                    stopTimer();
                    isGameOver = true;
                    // Elapsed seconds: with DURATION 61 and savedDuration 40 at the win, time is
                    // 60 - 40 = 20, matching the count shown, which starts at 60 because onTick
                    // truncates the milliseconds.
                    final long time = (DURATION - 1) - savedDuration;
                    Stats.incNbGamesSolved(this, mode, time);
                    String content = generateOperations(0);

                    new MaterialDialog.Builder(this)
                            .title(getString(R.string.count_is_good).replace("#val#", time + "\""))
                            .content(content)
                            .positiveText(R.string.restart)
                            .negativeText(R.string.share)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    newCount();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    share(time);
                                }
                            })
                            .show();
                } else if (solutionObj != null && !solutionObj.exact && Math.abs(val - target) == solutionObj.delta) {
                    // best possible solution reached
                    stopTimer();
                    isGameOver = true;
                    final long time = (DURATION - 1) - savedDuration;
                    Stats.incNbGamesSolved(this, mode, time);
                    // The solver's delta is appended to the last move line of the dialog text.
                    String content = generateOperations(solutionObj.delta);

                    new MaterialDialog.Builder(this)
                            .title(getString(R.string.best_solution_found).replace("#val#", time + "\""))
                            .content(content)
                            .positiveText(R.string.restart)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    newCount();
                                }
                            })
                            .show();
                }
            }

            // Runs after every attempted move, legal or not, so both numbers and the operator must
            // be chosen again.
            releaseAll();
        }
    }

    private void releaseAll() {
        unselectAll();

        left = -1;
        right = -1;

        for (Button b : btnsMap.values()) {
            b.setPressed(false);
        }
    }

    private void resumeCount(Bundle savedInstanceState) {
        // The share chooser is over once the activity is rebuilt, so the flag no longer holds back
        // the timer.
        isSharing = false;
        left = savedInstanceState.getInt(LEFT_PARAM);
        // left and right are btnsMap keys or -1, so only real buttons are looked up.
        if (left != -1) {
            btnsMap.get(left).setPressed(true);
        }
        right = savedInstanceState.getInt(RIGHT_PARAM);
        if (right != -1) {
            btnsMap.get(right).setPressed(true);
        }
        // Restored before the values so a half-made move keeps its highlights.
        op = (Op) savedInstanceState.getSerializable(OP_PARAM);
        if (op != null) {
            selectOpBtn(op);
        }

        target = savedInstanceState.getInt(TARGET_PARAM);
        number.setText(target + "");


        tvSolution.setText("");
        solutionForTarget = savedInstanceState.getString(SOLUTION_PARAM);

        Button[] buttons = new Button[] {
                btn1, btn2, btn3, btn4, btn5, btn6
        };

        int[] vals = savedInstanceState.getIntArray(VALUES_PARAM);
        String[] btnVals = savedInstanceState.getStringArray(CURRENT_VALUES_PARAM);

        // Both arrays were saved with six entries, one per button, in the same order as buttons.
        for (int i = 0; i < buttons.length; i++) {
            valToFind[i] = vals[i];
            buttons[i].setText(btnVals[i]);
        }

        operations = (ArrayList<Operation>) savedInstanceState.getSerializable(OPERATIONS_PARAM);
        solutionObj = (Solution) savedInstanceState.getSerializable(SOLUTION_OBJ_PARAM);

        // Redraws the hint line from the stored answer; saveSolution ignores a null answer.
        saveSolution(solutionForTarget);
        // A solve that the recreation cut short is run again.
        if (solutionForTarget == null) {
            solve(true);
        }

        // Read before startTimer, which counts down from savedDuration.
        savedDuration = savedInstanceState.getLong(DURATION_PARAM);
        isGameOver = savedInstanceState.getBoolean(GAME_OVER_PARAM);
        // Zero means time had already run out, so the timer is not restarted. A finished game
        // keeps the time it stopped at.
        if (savedDuration > 0) {
            timer.setText(savedDuration + "\"");
            if (!isGameOver) {
                startTimer();
            }
        } else {
            timer.setText("Done");
        }


    }

    private void newCount() {
        isSharing = false;
        isGameOver = false;
        // A round counts as played when it starts, whether or not it is finished.
        Stats.incNbGamesPlayed(this, mode);
        // Clears any selection left from the previous round.
        releaseAll();

        initValues();

        // nextInt(899) + 100, so the target falls between 100 and 998.
        target = getNumber(100, 999);
        number.setText(target + "");
        tvSolution.setText("");
        // Both answers are cleared before solve, which would otherwise show the old stored answer.
        solutionForTarget = null;
        solutionObj = null;

        Button[] buttons = new Button[] {
                btn1, btn2, btn3, btn4, btn5, btn6
        };

        // A new array, so a solve still running for the last game can tell it is stale.
        valToFind = new int[6];
        for (int j = 0; j < buttons.length; j++) {
            int val = getFromValues();
            valToFind[j] = val;
            buttons[j].setText(val + "");
        }

        operations = new ArrayList<Operation>();
        // The silent solve runs while the player plays, so the hint line and the answer are ready
        // later.
        solve(true);

        // The full duration is set before startTimer, which counts from savedDuration.
        savedDuration = DURATION;
        startTimer();
    }

    private void initValues() {
        values = new ArrayList<>();
        for (int val : NUMBERS) {
            values.add(val);
        }

        Collections.shuffle(values);
    }

    private int getNumber(int min, int max) {
        // min is included and max is excluded, as with nextInt.
        return RANDOM.nextInt(max - min) + min;
    }

    private int getFromValues() {
        // Removing the picked tile stops it being drawn twice; six draws from 24 tiles leave 18.
        int index = RANDOM.nextInt(values.size());
        int val = values.get(index);

        values.remove(index);

        return val;
    }

    private void addOperation(int lVal, int rVal, Op op, int lBtn, int rBtn) {
        Operation operation = new Operation(lVal, rVal, op, lBtn, rBtn);
        operations.add(operation);
    }

    /**
     * Undoes only the latest move by restoring both buttons' values; moves come off in reverse
     * order, as a later move may use an earlier result. The timer and game-over flag are left as
     * they are.
     */
    private void cancelLastOperation() {
        if (!operations.isEmpty()) {
            int last = operations.size() - 1;
            Operation lastOp = operations.get(last);
            Button lBtn = btnsMap.get(lastOp.lBtn);
            Button rBtn = btnsMap.get(lastOp.rBtn);

            lBtn.setText(lastOp.left + "");
            rBtn.setText(lastOp.right + "");

            operations.remove(last);
        } else {
            Snackbar snackbar = Snackbar.make(snackbarPosition, R.string.no_operations_to_cancel, Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    /**
     * One line per move from Operation.str; a non-zero delta is added to the last line, e.g. delta
     * 3 gives "... (+/- 3)".
     */
    private String generateOperations(int delta) {
        StringBuilder builder = new StringBuilder();
        int nbOps = operations.size();
        for (int i = 0; i < nbOps; i++) {
            Operation op = operations.get(i);

            builder.append(op.str());
            if (delta != 0 && i == nbOps - 1) {
                builder.append(" (+/- ").append(delta).append(")");
            }
            builder.append("\n");
        }

        return builder.toString();
    }

    /**
     * With silent true, the solution is only stored for later use. With false, the timer stops
     * and the solution is shown in a dialog.
     */
    private void solve(boolean silent) {
        // When not silent the game ends here, before any answer is ready.
        if (!silent) {
            stopTimer();
            isGameOver = true;
        }

        // A stored answer is shown straight away, with no thread started.
        if (solutionForTarget != null) {
            displaySolution(solutionForTarget);
            return;
        } else {
            if (!silent) {
                dialog = new MaterialDialog.Builder(this)
                        .title(R.string.resolution)
                        .content(R.string.wait)
                        .progress(true, 0)
                        .show();
            }
        }

        // Captures the array of the round being solved. newCount swaps in a new array, so the
        // identity checks below drop results for an older round; contents are not compared.
        final int[] drawn = valToFind;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The exact solver runs first; the nearest-result solver runs only when it returns
                // null.
                String solution = launchSolve();
                if (solution == null) {
                    // find nearest solution
                    // with the second solver
                    Solution solObj = launchSolve2();
                    if (solObj != null && drawn == valToFind) {
                        if (!silent) {
                            displaySolution(solObj.content);
                        } else {
                            // Written from the worker thread; saveSolution posts the screen update
                            // to the UI thread.
                            solutionObj = solObj;
                            saveSolution(solObj.content);
                        }
                    }
                } else if (drawn == valToFind) {
                    if (!silent) {
                        displaySolution(solution);
                    } else {
                        saveSolution(solution);
                    }
                }
            }
        }).start();

    }

    private Solution launchSolve2() {
        // Hands the solver its own copy rather than valToFind itself.
        int[] numbers = new int[6];
        for (int i = 0; i < valToFind.length; i++) {
            numbers[i] = valToFind[i];
        }

        // A null result from Solver.solve gives a null Solution, so solve stores and shows
        // nothing.
        String content = Solver.solve(numbers, target);
        if (content != null) {
            return new Solution(content);
        } else {
            return null;
        }
    }

    private String launchSolve() {
        int[] numbers = new int[6];
        for (int i = 0; i < valToFind.length; i++) {
            numbers[i] = valToFind[i];
        }

        // Ceb.solution is read only when process reports an exact answer; otherwise null is
        // returned.
        boolean found = Ceb.process(numbers, numbers.length, target);
        String solution = null;
        if (found) {
            solution = Ceb.solution();
        }

        return solution;
    }

    private void displaySolution(final String solution) {
        // Called from the worker thread as well as the UI thread, so all dialog work is posted to
        // the UI thread; it first closes the progress dialog that solve may have opened.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }

                String content = solution;
                // With no answer text, the no-exact-solution message is shown.
                if (content == null) {
                    content = getString(R.string.no_exact_solution);
                }

                new MaterialDialog.Builder(GameActivity.this)
                        .title(R.string.solution)
                        .content(content)
                        .positiveText(R.string.restart)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                newCount();
                            }
                        })
                        .show();
            }
        });
    }

    private void saveSolution(final String solution) {
        // A null answer leaves the earlier stored answer and the hint line unchanged.
        if (solution != null) {
            solutionForTarget = solution;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For a nearest answer the hint shows the text from "+/-" on with brackets and
                    // line breaks removed, e.g. "... (+/- 3)\n" becomes "+/- 3"; an exact answer
                    // shows "=".
                    if (solution.contains("(+/-")) {
                        tvSolution.setText(solution.substring(
                                solution.indexOf("+/-"))
                                .replace("(", "")
                                .replace(")", "")
                                .replace("\n", "")
                        );
                    } else {
                        tvSolution.setText("=");
                    }
                }
            });
        }
    }

    private void startTimer() {
        // Cancels any running timer first so that two timers never tick at once.
        stopTimer();

        // Counts down savedDuration seconds, ticking once per second.
        countDownTimer = new CountDownTimer(savedDuration * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The division truncates, e.g. 40500 ms left gives 40.
                savedDuration = millisUntilFinished / 1000;
                timer.setText("" + savedDuration + "\"");
            }

            public void onFinish() {
                // Zero marks time as run out; resumeCount reads 0 as "Done" and does not restart
                // the timer.
                savedDuration = 0;
                isGameOver = true;
                timer.setText("Done");

                gameEnd();
            }
        };

        countDownTimer.start();
    }

    /**
     * Nulling the timer is what tells onResume to start a new one while the game goes on.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            try {
                // An exception from cancel is ignored so the reference is still cleared below.
                countDownTimer.cancel();
            } catch (Exception e) {
            }
            countDownTimer = null;
        }
    }

    private void gameEnd() {
        manageInterstitialAd();

        // The stored answer is shown after the correct_solution text.
        String content = getString(R.string.correct_solution)+solutionForTarget;

        new MaterialDialog.Builder(GameActivity.this)
                .title(R.string.you_lose)
                .content(content)
                .positiveText(R.string.restart)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        newCount();
                    }
                })
                .show();
    }

    public void share(long time) {
        // Stops onResume from restarting the timer when the chooser closes.
        isSharing = true;

        StringBuilder builder = new StringBuilder();
        // Builds the drawn numbers and target, e.g. "25 4 7 3 1 9 => 532".
        for (int i = 0; i < valToFind.length; i++) {
            builder.append(valToFind[i]).append(" ");
        }
        builder.append("=> ").append(target);

        shareOk(time, builder.toString());
    }

    private void shareOk(long time, String content) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_title));
        // The #time# and #count# markers in the share_content text are replaced by the elapsed
        // seconds and the draw text.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_content).replace("#time#", time+"").replace("#count#", content+""));
        startActivity(Intent.createChooser(emailIntent, Utils.INTENT_SHARE));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreenName() {
        return ScreenNames.GAME;
    }
}
