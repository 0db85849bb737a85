/*
 * Static helpers that start outside activities: a mail draft with a preset subject, a viewer for
 * any URL, and either the store page of one package or a search for the developer's apps.
 */
package com.selravo.countdownsolver.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selravo.countdownsolver.R;

/**
 * Intents to the outside: e-mail to the developer, web pages and the store.
 */
public class UtilInfos {

    private static final String DEVELOPER = "Selravo";

    public static void contact(Activity activity) {
        // ACTION_SENDTO with a mailto URI leaves the choice to mail apps. The address and the
        // subject both come from string resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.contact_subject));
        activity.startActivity(intent);
    }

    public static void launchUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The store app's page, or the web store's when no app takes it.
     */
    public static void launchMarketLink(Context context, String packageName) {
        launchMarket(context, "details?id=" + packageName, "apps/details?id=" + packageName);
    }

    public static void searchMarketLink(Context context) {
        launchMarket(context, "search?q=pub:" + DEVELOPER, "search?q=pub:" + DEVELOPER);
    }

    /**
     * Tries the market scheme first. If no app handles it, startActivity throws
     * ActivityNotFoundException, and the same page opens as an https store address instead. Other
     * exceptions are not caught.
     */
    private static void launchMarket(Context context, String marketPath, String webPath) {
        try {
            launchUrl(context, "market://" + marketPath);
        } catch (ActivityNotFoundException e) {
            launchUrl(context, "https://play.google.com/store/" + webPath);
        }
    }
}
