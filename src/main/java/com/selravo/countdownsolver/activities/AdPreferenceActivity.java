/*
 * Gives preference screens the same shared-interstitial handling as AdActivity, built on
 * AppCompatPreferenceActivity. Its state is the static UtilAds.INTERSTITIAL_AD.
 * configureInterstitialAd must run before manageInterstitialAd or loadInterstitialAd, because both
 * use the stored ad. The one difference is in setInterstitialAd: an ad that is stored but not
 * loaded is replaced by the new one, which belongs to this activity's context.
 */
package com.selravo.countdownsolver.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selravo.countdownsolver.utils.UtilAds;

public abstract class AdPreferenceActivity extends AppCompatPreferenceActivity {

    private void setInterstitialAd(InterstitialAd interstitialAd) {
        // The new ad is stored and loaded when none exists or the stored one is not loaded yet; a
        // loaded ad is kept, and the new one is dropped without loading.
        if (UtilAds.INTERSTITIAL_AD == null || !UtilAds.INTERSTITIAL_AD.isLoaded()) {
            UtilAds.INTERSTITIAL_AD = interstitialAd;
            loadInterstitialAd();
        }
    }

    private InterstitialAd getInterstitialAd() {
        return UtilAds.INTERSTITIAL_AD;
    }

    protected void loadInterstitialAd() {
        if (getContext() != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // No null check here, so the shared ad must already have been stored by
            // configureInterstitialAd.
            getInterstitialAd().loadAd(adRequest);
        }
    }

    protected void configureInterstitialAd() {
        Context context = getContext();
        if (context != null) {
            UtilAds.init(getContext(), false);
            InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId(UtilAds.AD_UNIT_ID);
            setInterstitialAd(ad);
        }
    }

    protected void resetAndLoadInterstitialAd() {
        resetInterstitialAd();
        loadInterstitialAd();
    }

    protected void resetInterstitialAd() {
        UtilAds.init(getContext(), true);
    }

    protected void manageInterstitialAd() {
        manageInterstitialAd(true);
    }

    protected void manageInterstitialAd(boolean mandatory) {
        Context context = getContext();
        if (context != null) {
            UtilAds.incCounter(context);
            InterstitialAd interstitialAd = getInterstitialAd();

            // mandatory false only counts the visit; a due ad that has not loaded is requested
            // instead of shown.
            if (UtilAds.mustBeDisplayed(context) && mandatory && UtilAds.isConnected(context) && interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // init with true follows each show, then the next ad starts loading right
                    // away.
                    resetAndLoadInterstitialAd();
                } else {
                    loadInterstitialAd();
                }
            }

            // This runs whether or not a show was due, so the shared ad keeps loading between
            // visits.
            if (interstitialAd != null && !interstitialAd.isLoaded()) {
                loadInterstitialAd();
            }
        }
    }

    public abstract Context getContext();

    public abstract String getScreenName();

    /**
     * Logs an event named by getScreenName with an empty bundle; the activity only picks the
     * analytics instance.
     */
    protected void sendScreenView(Activity activity) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.logEvent(getScreenName(), bundle);
    }
}
