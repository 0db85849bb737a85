/*
 * Screen that shows the saved statistics as HTML text and can reset them after the user confirms.
 * It also hosts a banner ad and calls the inherited interstitial hooks. onCreate sets the layout,
 * binds views, fills the text and starts the ads library, and it adds the banner only when its
 * container exists and is not gone. The resume, pause and destroy callbacks pass on to that banner
 * only when it was created, and onResume also sends the screen view named by getScreenName.
 */
package com.selravo.countdownsolver.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.selravo.countdownsolver.R;
import com.selravo.countdownsolver.stats.Stats;
import com.selravo.countdownsolver.utils.ScreenNames;
import com.selravo.countdownsolver.utils.UtilAds;

public class StatsActivity extends AdActivity {

    @BindView(R.id.content) TextView content;
    @BindView(R.id.adView) RelativeLayout adLayout;

    private AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.stats);

        // Binding must follow setContentView, because the bound views belong to that layout. It
        // must also come before showStats, which writes into content.
        ButterKnife.bind(this);

        showStats();

        MobileAds.initialize(this, UtilAds.APP_UNIT_ID);

        configureInterstitialAd();

        // Without a visible container no banner is built and adView stays null, which is why the
        // lifecycle methods below check it before use.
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

        // These run on every resume, not only after creation, so the interstitial check and the
        // screen-view event repeat each time the screen comes back.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stats, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow turned on in onCreate just closes this screen.
        if (id == android.R.id.home) {
            finish();

            return true;
        } else if (id == R.id.menu_reset) {
            // Stats are cleared only from the positive button; the cancel button closes the dialog
            // and changes nothing.
            new MaterialDialog.Builder(this)
                    .content(R.string.sure_reset_stats)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Stats.raz(StatsActivity.this);
                            // Redraws the text right away so the cleared values show without
                            // leaving the screen.
                            showStats();
                        }
                    }).show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stats.print returns markup, which Html.fromHtml turns into styled text for the TextView.
     */
    private void showStats() {
        content.setText(Html.fromHtml(Stats.print(this)));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreenName() {
        return ScreenNames.STATS;
    }
}
