/*
 * Settings screen that loads the preference hierarchy from XML, attaches a click handler to five
 * informational entries and a change handler to the countdown-time entry, and shows a banner ad
 * below them. onCreate builds the preferences, binds the views and installs the click handler.
 * onResume re-attaches the change handler and rebuilds the countdown entry's title from the stored
 * value, so the title matches the current setting each time the screen comes back. Both handlers
 * are single shared instances that branch on the preference key. The banner AdView exists only
 * when its container is present and visible, and it follows the activity's resume, pause and
 * destroy calls.
 */
package com.selravo.countdownsolver.activities;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.selravo.countdownsolver.R;
import com.selravo.countdownsolver.utils.InfosWrapper;
import com.selravo.countdownsolver.utils.ScreenNames;
import com.selravo.countdownsolver.utils.UtilAds;
import com.selravo.countdownsolver.utils.UtilInfos;
import com.selravo.countdownsolver.utils.Utils;

/**
 * The android.preference calls used here (addPreferencesFromResource, findPreference, Preference)
 * are deprecated in the framework, and this silences those warnings for the whole class.
 */
@SuppressWarnings("deprecation")
public class PrefsActivity extends AdPreferenceActivity {
	
	/**
	 * Preference keys, each of which must match a key in R.xml.preferences, because findPreference
	 * returns null for an unknown key and the listener setup would then throw.
	 */
	public static final String COUNTDOWN_TIME = "countdown_time";
    public static final String ABOUT = "about";
    public static final String CONTACT_DEVELOPER = "contact_developer";
    public static final String MORE_APPS = "more_apps";
    public static final String COOKIES = "cookies";
    public static final String PRIVACY_POLICY = "privacy_policy";
    /**
     * Passed as the default argument to Utils.getPreferenceValue in onResume, so the title would
     * read 60" from it.
     */
    public static final int DEFAULT_COUNTDOWN_TIME = 60;

    @BindView(R.id.main) View main;
    @BindView(R.id.adView) RelativeLayout adLayout;

    /**
     * Created only in onCreate when the ad container exists and is not GONE, and null otherwise,
     * which is why every lifecycle method checks it first.
     */
    private AdView adView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before installPrefListeners, which looks the entries up by key in this
        // hierarchy.
        addPreferencesFromResource(R.xml.preferences);
        setContentView(R.layout.prefs);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.prefs);

        // Binding comes after setContentView so that main and adLayout resolve against the prefs
        // layout.
        ButterKnife.bind(this);

        installPrefListeners();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, UtilAds.APP_UNIT_ID);

        configureInterstitialAd();

        // No banner is built or requested when the container is missing or GONE, because it would
        // not be shown.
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

        // The change handler is attached here as well as the title refreshed, so the title always
        // matches the stored value whenever the screen returns, even if it changed elsewhere.
        Preference prefTime = findPreference(COUNTDOWN_TIME);
        prefTime.setOnPreferenceChangeListener(prefChangeListener);
        updateEntry(prefTime, R.string.countdown_time,
                ""+Utils.getPreferenceValue(COUNTDOWN_TIME, DEFAULT_COUNTDOWN_TIME, getApplicationContext()));

        // The banner lifecycle mirrors the activity: resume here, pause in onPause and destroy in
        // onDestroy.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow just closes this screen.
        if (id == android.R.id.home) {
            finish();

            return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared change handler that acts only on the countdown entry and accepts every change.
     */
    private Preference.OnPreferenceChangeListener prefChangeListener = new Preference.OnPreferenceChangeListener() {

        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (COUNTDOWN_TIME.equals(preference.getKey())) {
                // The cast requires the preference to supply its new value as a String, or a
                // ClassCastException is thrown. The framework calls this before it stores the
                // value, so the title is updated first.
                updateEntry(preference, R.string.countdown_time, (String)newValue);
            }

            // Returning true lets the framework persist the new value, while false would reject
            // the change.
            return true;
        }
    };

    /**
     * Builds the title from the label, " : ", the value and a trailing double-quote mark, so the
     * value "45" gives "<label> : 45"". A null or empty value returns early and leaves the current
     * title unchanged.
     */
    private void updateEntry(Preference preference, int titleId, String newValue) {
        String prefName = getString(titleId);

        if ( newValue == null || "".equals(newValue) ) {
            return;
        }

        preference.setTitle(prefName + " : " + newValue+"\"");
    }

    /**
     * One click handler serves all five informational entries and picks its action by key. An
     * unmatched key does nothing.
     */
    private Preference.OnPreferenceClickListener miscPrefListener = new Preference.OnPreferenceClickListener() {

        public boolean onPreferenceClick(Preference preference) {
            String key = preference.getKey();

            if (ABOUT.equals(key)) {
                showAbout();

            } else if (CONTACT_DEVELOPER.equals(key)) {

                // Both confirmation dialogs act only on the positive button. The negative button
                // just closes them.
                new MaterialDialog.Builder(PrefsActivity.this)
                        .content(R.string.contact_msg)
                        .positiveText(R.string.contact_yes)
                        .negativeText(R.string.contact_no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                UtilInfos.contact(PrefsActivity.this);
                            }
                        })
                        .show();

            } else if (MORE_APPS.equals(key)) {

                new MaterialDialog.Builder(PrefsActivity.this)
                        .content(R.string.more_apps_msg)
                        .positiveText(R.string.more_apps_yes)
                        .negativeText(R.string.more_apps_no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                InfosWrapper.otherApps(PrefsActivity.this);
                            }
                        })
                        .show();

            } else if (COOKIES.equals(key)) {
                new MaterialDialog.Builder(PrefsActivity.this)
                        .content(R.string.msg_cookies)
                        .positiveText(R.string.ok)
                        .show();

            } else if (PRIVACY_POLICY.equals(key)) {
                // Chooses between the two policy URLs according to InfosWrapper.isGooglePro().
                String policyUrl = InfosWrapper.isGooglePro()
                        ? InfosWrapper.PRIVACY_POLICY_PRO_URL
                        : InfosWrapper.PRIVACY_POLICY_URL;
                UtilInfos.launchUrl(PrefsActivity.this, policyUrl);
            }

            // Returning false reports the click as not consumed, so any default click behaviour
            // the preference declares can still run.
            return false;
        }
    };

    /**
     * Every key must exist in the loaded XML. A missing one makes findPreference return null, and
     * the call on it throws NullPointerException.
     */
    private void installPrefListeners() {
        findPreference(ABOUT).setOnPreferenceClickListener(miscPrefListener);
        findPreference(CONTACT_DEVELOPER).setOnPreferenceClickListener(miscPrefListener);
        findPreference(MORE_APPS).setOnPreferenceClickListener(miscPrefListener);
        findPreference(COOKIES).setOnPreferenceClickListener(miscPrefListener);
        findPreference(PRIVACY_POLICY).setOnPreferenceClickListener(miscPrefListener);
    }

    private void showAbout() {
        new MaterialDialog.Builder(this)
                .title(R.string.about_title)
                .content(R.string.about_msg)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Required by the base class, which receives this activity itself as the context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Identifies this screen to the base class as ScreenNames.PREFS.
     */
    @Override
    public String getScreenName() {
        return ScreenNames.PREFS;
    }
}
