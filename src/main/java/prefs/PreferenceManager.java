/*
 * A single process-wide wrapper around the "app_prefs" file of string settings.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (ulbId, IMEI ...), kept apart from the login preferences of BaseActivity.
 */
public class PreferenceManager {

    private static PreferenceManager instance;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot both create an instance; only the application
     * context of the first caller is kept, never an activity.
     */
    public static synchronized PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    /**
     * Returns "" for a key that was never set.
     */
    public String getPref(String key) {
        return preferences.getString(key, "");
    }

    public void setPref(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
