/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: loadAd marks the ad loaded,
 * and show puts a loaded ad on screen as a plain full-screen dialog, after which it is no longer
 * loaded.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** No ad network: the unit is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView label = new TextView(context);
            label.setText("Ad");
            dialog.setContentView(label);
            dialog.show();
        }
    }
}
