/*
 * Keeps one interstitial ad in the static UtilAds.INTERSTITIAL_AD, shared by every subclass, and
 * decides when it is shown. A subclass calls configureInterstitialAd first (MainActivity does so
 * in onCreate) to store an ad and start loading it. It then calls manageInterstitialAd on each
 * resume, which bumps the UtilAds counter and shows the ad once UtilAds allows it and the ad has
 * loaded. Every ad step is skipped while getContext returns null, and getScreenName names the
 * event that sendScreenView logs.
 */
package com.selravo.countdownsolver.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selravo.countdownsolver.utils.UtilAds;

public abstract class AdActivity extends AppCompatActivity {

    private void setInterstitialAd(InterstitialAd interstitialAd) {
        // Only the first ad is stored; an ad passed in later is dropped, so the stored one
        // outlives the activity that made it.
        if (UtilAds.INTERSTITIAL_AD == null) {
            UtilAds.INTERSTITIAL_AD = interstitialAd;
        }

        // A request is made only while the stored ad has not loaded, so an ad that is already
        // ready is not requested again.
        if (!UtilAds.INTERSTITIAL_AD.isLoaded()) {
            loadInterstitialAd();
        }
    }

    private InterstitialAd getInterstitialAd() {
        return UtilAds.INTERSTITIAL_AD;
    }

    protected void loadInterstitialAd() {
        if (getContext() != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The shared ad must already be stored by configureInterstitialAd, because its result
            // is used here without a null check.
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

            // All four tests must pass, so with mandatory false the counter still grows but
            // nothing is shown; an ad that is due but not loaded is requested instead.
            if (UtilAds.mustBeDisplayed(context) && mandatory && UtilAds.isConnected(context) && interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // After showing, UtilAds.init runs with true and the next ad is requested, so
                    // one can be ready for a later call.
                    resetAndLoadInterstitialAd();
                } else {
                    loadInterstitialAd();
                }
            }

            // This runs whether or not a show was due, so an unloaded ad keeps loading between
            // calls.
            if (interstitialAd != null && !interstitialAd.isLoaded()) {
                loadInterstitialAd();
            }
        }
    }

    public abstract Context getContext();

    public abstract String getScreenName();

    /**
     * The activity only selects the FirebaseAnalytics instance; the event name comes from
     * getScreenName, and the bundle is empty.
     */
    protected void sendScreenView(Activity activity) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.logEvent(getScreenName(), bundle);
    }

}
