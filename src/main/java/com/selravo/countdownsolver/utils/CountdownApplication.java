/*
 * Loads the font from assets once at application start into a static field, which stays null until
 * onCreate runs.
 */
package com.selravo.countdownsolver.utils;

import android.app.Application;
import android.graphics.Typeface;

public class CountdownApplication extends Application {

    public static Typeface CUSTOM_TYPEFACE;

    public void onCreate() {
        super.onCreate();

        CUSTOM_TYPEFACE = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
    }
}
