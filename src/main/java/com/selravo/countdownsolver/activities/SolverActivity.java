/*
 * Numbers-puzzle screen where the user types six numbers and a target into a dialog, and the
 * result appears in the title and description views. clickNumbers opens the input dialog and
 * isInputValid parses the entry. solve then shows a progress dialog and starts a background thread
 * that tries launchSolve first, and launchSolve2 only when the first returns null. displaySolution
 * switches back to the UI thread to close the progress dialog and write the texts. Those texts
 * survive recreation through onSaveInstanceState and the restore in onCreate, and a banner ad
 * follows the activity lifecycle.
 */
package com.selravo.countdownsolver.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.selravo.countdownsolver.R;
import com.selravo.countdownsolver.solver1.Ceb;
import com.selravo.countdownsolver.solver2.Solution;
import com.selravo.countdownsolver.solver2.Solver;
import com.selravo.countdownsolver.utils.CountdownApplication;
import com.selravo.countdownsolver.utils.ScreenNames;
import com.selravo.countdownsolver.utils.UtilAds;
import com.selravo.countdownsolver.utils.Utils;

public class SolverActivity extends AdActivity {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.button_numbers) Button btnNumbers;
    @BindView(R.id.adView) RelativeLayout adLayout;

    /**
     * Bundle keys for the two displayed texts, shared by onSaveInstanceState and the restore in
     * onCreate.
     */
    private String TITLE_PARAM = "title";
    private String DESC_PARAM = "desc";
    /**
     * Progress dialog opened by solve and closed by displaySolution, both on the UI thread.
     */
    private MaterialDialog dialog;

    private AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solver);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.solver);

        ButterKnife.bind(this);

        // Typeface
        btnNumbers.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);

        // On first creation the layout's own texts stay. On recreation the saved texts are
        // restored, falling back to the default strings if a key is absent.
        if (savedInstanceState != null) {
            title.setText(savedInstanceState.getString(TITLE_PARAM, getString(R.string.numbers_msg)));
            description.setText(savedInstanceState.getString(DESC_PARAM, getString(R.string.numbers_msg_desc)));
        }

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, UtilAds.APP_UNIT_ID);

        configureInterstitialAd();

        // The banner is built only when its container exists and is not GONE. adView stays null
        // otherwise, hence the null checks in onResume, onPause and onDestroy.
        if (adLayout != null && adLayout.getVisibility() != View.GONE) {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AdSize.SMART_BANNER);

            adLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) adView.resume();

        manageInterstitialAd();

        sendScreenView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (adView != null) adView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adView != null) adView.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        // Uses the default strings when a view's text is null, so the bundle always holds a value
        // for both keys.
        outstate.putString(TITLE_PARAM, title.getText() != null ? title.getText().toString() : getString(R.string.numbers_msg));
        outstate.putString(DESC_PARAM, description.getText() != null ? description.getText().toString() : getString(R.string.numbers_msg_desc));

        super.onSaveInstanceState(outstate);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();

            return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.button_numbers)
    public void clickNumbers(View view) {

        new MaterialDialog.Builder(this)
                .title(R.string.solver)
                .content(R.string.numbers_content)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.solve)
                .autoDismiss(false)
                .input(R.string.numbers_hint, R.string.numbers_sample, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // A null input and a rejected input show the same error toast.
                        if (input != null) {
                            String inputText = input.toString();

                            int[] values = isInputValid(inputText);
                            if (values != null) {
                                dialog.dismiss();
                                solve(values);
                            } else {
                                Toast.makeText(SolverActivity.this, R.string.numbers_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SolverActivity.this, R.string.numbers_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Expects exactly seven integers separated by whitespace: six numbers, each checked with
     * Utils.isValidNumber, then a target that only has to parse. For example, " 25 50 75 100 3 6
     * 952 " trims and splits into seven pieces and returns [25,50,75,100,3,6,952], provided the
     * first six pass the check. An empty string splits into one piece and returns null, as does
     * any piece that is not an integer.
     */
    private int[] isInputValid(String inputText) {
        String[] pieces = inputText.trim().split("\\s+");
        if (pieces.length != 7) {
            return null;
        }

        int[] result = new int[7];

        for (int i=0; i<pieces.length; i++) {
            String s = pieces[i];

            try {
                result[i] = Integer.parseInt(s);
            } catch (Exception e) {
                return null;
            }

            if (i < 6 && !Utils.isValidNumber(result[i])) {
                return null;
            }
        }

        return result;
    }

    /**
     * Shows an indeterminate progress dialog, then runs the search on a separate thread so the UI
     * thread stays free.
     */
    private void solve(int[] values) {
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.resolution)
                .content(R.string.wait)
                .progress(true, 0)
                .show();

        int[] valToFind = new int[6];
        StringBuilder valuesStr = new StringBuilder();
        for (int i=0; i<6; i++) {
            valToFind[i] = values[i];
            // Builds the header text: values 25 50 75 100 3 6 with target 952 give "25  50  75
            // 100  3  6   =>  952", with two spaces after each number followed by " =>  ".
            valuesStr.append(values[i]).append("  ");
        }

        int target = values[6];
        final String numbersStr = valuesStr.append(" =>  ").append(target).toString();

        // The fallback runs only when launchSolve returns null. If both searches return null,
        // displaySolution receives null and shows the no-solution text.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // First step with Ceb algorithm
                String result = launchSolve(valToFind, target);

                if (result == null) {
                    // Second step with another algorithm if the first did not work

                    Solution solution = launchSolve2(valToFind, target);
                    if (solution != null) {
                        displaySolution(solution.content, numbersStr);
                    } else {
                        displaySolution(null, numbersStr);
                    }

                } else {

                    displaySolution(result, numbersStr);
                }

            }
        }).start();
    }

    /**
     * Copies the input into a fresh six-slot array before calling Solver.solve, so valToFind
     * itself is never handed over. values must hold at most six entries, or the copy throws
     * ArrayIndexOutOfBoundsException. A null result maps to null; any other result is wrapped in a
     * Solution.
     */
    private Solution launchSolve2(int[] values, int target) {
        int[] newValues = new int[6];
        for (int i=0; i<values.length; i++) {
            newValues[i] = values[i];
        }

        String result = Solver.solve(newValues, target);

        if (result != null) {
            return new Solution(result);
        } else {
            return null;
        }
    }

    /**
     * Makes the same copy as launchSolve2, then calls Ceb.process with a count of 6.
     * Ceb.solution() is read only when process returns true; otherwise null tells the caller to
     * try the second solver.
     */
    private String launchSolve(int[] values, int target) {
        int[] newValues = new int[6];
        for (int i=0; i<values.length; i++) {
            newValues[i] = values[i];
        }

        if (Ceb.process(newValues, newValues.length, target)) {
            return Ceb.solution();
        }

        return null;
    }

    /**
     * Called from the worker thread. runOnUiThread is needed because dismissing the dialog and
     * setting view text must happen on the UI thread.
     */
    private void displaySolution(final String result, final String numbersStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) dialog.dismiss();

                String solution = result == null ? getString(R.string.no_exact_solution) : result;

                // The header goes into the title, and the solution or no-exact-solution text goes
                // into the description. onSaveInstanceState later preserves both.
                title.setText(numbersStr);
                description.setText(solution);
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreenName() {
        return ScreenNames.SOLVER;
    }
}
