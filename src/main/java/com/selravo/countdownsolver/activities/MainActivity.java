/*
 * Home screen that offers play, stats and preferences, and runs the app's ads and start-up tasks.
 * onCreate binds the views, initializes MobileAds, stores the shared interstitial through
 * AdActivity, adds a banner when the layout allows it, and schedules a notification. Each onResume
 * resumes the banner, lets manageInterstitialAd count the visit and maybe show the interstitial,
 * and logs a screen view. onPause and onDestroy pass the matching lifecycle step to the banner.
 * The buttons and the solver menu item all open their screen through goTo.
 */
package com.selravo.countdownsolver.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.selravo.countdownsolver.R;
import com.selravo.countdownsolver.notifs.UtilNotifs;
import com.selravo.countdownsolver.utils.AppRater;
import com.selravo.countdownsolver.utils.CountdownApplication;
import com.selravo.countdownsolver.utils.InfosWrapper;
import com.selravo.countdownsolver.utils.ScreenNames;
import com.selravo.countdownsolver.utils.UtilAds;

public class MainActivity extends AdActivity {

    public static final String IS_FIRST_RUN = "isFirstRun";

    @BindView(R.id.button_play)
    Button btnPlay;
    @BindView(R.id.button_stats)
    Button btnStats;
    @BindView(R.id.button_prefs)
    Button btnPrefs;
    @BindView(R.id.adView)
    RelativeLayout adLayout;

    /**
     * Stays null when the ad container is missing or GONE, which is why every lifecycle method
     * checks it first.
     */
    private AdView adView;

    @Override
    protected void onStart() {
        super.onStart();
        // The app-rating prompt runs only when InfosWrapper.isGoogle() is true.
        if (InfosWrapper.isGoogle()) {
            AppRater.onStart(this);
            AppRater.showRateDialogIfNeeded(this);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(R.string.app_name);

        setContentView(R.layout.activity_main);

        // Binding must follow setContentView, because the binding searches the decor view for
        // required views.
        ButterKnife.bind(this);

        btnPlay.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);
        btnStats.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);
        btnPrefs.setTypeface(CountdownApplication.CUSTOM_TYPEFACE);

        // MobileAds is initialized before configureInterstitialAd creates and loads the shared ad.
        MobileAds.initialize(this, UtilAds.APP_UNIT_ID);

        // The shared ad must be stored here, before onResume calls manageInterstitialAd, which
        // loads it without a null check.
        configureInterstitialAd();

        // A container that is only INVISIBLE still gets a banner; only GONE skips it.
        if (adLayout != null && adLayout.getVisibility() != View.GONE) {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
            adView.setAdSize(AdSize.SMART_BANNER);

            adLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // A notification is scheduled on every onCreate, so each time the activity is recreated.
        UtilNotifs.scheduleNotif(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Each resume, including the first one after onCreate, counts toward the next interstitial
        // display.
        manageInterstitialAd();
        sendScreenView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_solver) {
            goTo(SolverActivity.class);
        } else if (item.getItemId() == R.id.menu_info) {
            showInfo();
        }

        // Handled items still fall through to super, so the result is whatever the superclass
        // returns.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.button_play, R.id.button_stats, R.id.button_prefs})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.button_play:
                goTo(GameActivity.class);
                break;
            case R.id.button_stats:
                goTo(StatsActivity.class);
                break;
            case R.id.button_prefs:
                goTo(PrefsActivity.class);
                break;
        }
    }

    private void goTo(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        // setFlags replaces any flags on the intent, leaving FLAG_ACTIVITY_CLEAR_TASK as the only
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showInfo() {
        new MaterialDialog.Builder(this)
                .title(R.string.info)
                .content(R.string.info_content)
                .positiveText(R.string.ok)
                .show();
    }

    @Override
    public Context getContext() {
        // The activity is its own context, so it is never null, and AdActivity's ad steps always
        // run here.
        return this;
    }

    @Override
    public String getScreenName() {
        return ScreenNames.MAIN;
    }
}
