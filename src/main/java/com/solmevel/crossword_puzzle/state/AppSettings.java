package com.solmevel.crossword_puzzle.state;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, read once when first asked for. Writers set the field and put the
 * same value through editor.
 */
public final class AppSettings {
    public static AppSettings instance;

    public final SharedPreferences.Editor editor;
    public String versionLabel;
    public String langVariant;
    public boolean personalizedAds;
    public int launchCount;

    public static synchronized AppSettings get(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext()
                    .getSharedPreferences("settings", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public AppSettings(SharedPreferences preferences) {
        editor = preferences.edit();
        versionLabel = preferences.getString("VERSION_LABEL", "");
        langVariant = preferences.getString("LANG_VARIANT", "");
        personalizedAds = preferences.getBoolean("PERS_ADS", false);
        launchCount = preferences.getInt("LAUNCH_COUNT", 0);
    }
}
