/*
 * Reads and writes app settings in a private SharedPreferences file named "dubPrefs", fetched on
 * every call through the application's static context. It stores a long first-time value and a
 * language key. Writes use apply, so they reach disk asynchronously but are visible to later reads
 * in the same process.
 */
package com.briratia.dubusschedule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.briratia.dubusschedule.DUBusApplication;

public class DUSharedPreferences {
    public static final String TAG = DUBusApplication.class.getName();
    private static final String prefsName = "dubPrefs";
    private static final String keyFirstTime = "firstTime";

    private static SharedPreferences getSharedPreferences() {
        return DUBusApplication
                .getContext()
                .getSharedPreferences(prefsName,
                        Context.MODE_PRIVATE);
    }

    public static void setFirstTime(long time) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(keyFirstTime, time);
        editor.apply();
    }
    public static long getFirstTime(){
        // Returns 0 when nothing has been stored, so callers can read 0 as "not yet recorded".
        return getSharedPreferences().getLong(keyFirstTime,0);
    }

    //language
    private static final String KEY_LANGUAGE_PREFERENCE = "KEY_LANGUAGE_PREFERENCE";

    public static void setLanguage(String langKey) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_LANGUAGE_PREFERENCE, langKey);
        editor.apply();
    }

    public static String getPreferLanguage() {
        // Falls back to "en" when no language was ever set.
        return getSharedPreferences().getString(KEY_LANGUAGE_PREFERENCE,"en");
    }

    public static boolean isEnglish() {
        // Treats null, empty or "en" as English. Any other stored key, such as "fr", gives false.
        // Each check reads the preference again.
        if (getPreferLanguage()==null || getPreferLanguage().isEmpty()|| getPreferLanguage().equals("en")) {
            return true;
        } else {
            return false;
        }
    }
}
