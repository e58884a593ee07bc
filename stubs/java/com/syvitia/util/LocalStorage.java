// Stand-in for the game SDK's local key-value storage (stubs/: the real SDK is not available here).
package com.syvitia.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SharedPreferences of the given name; a missing string is "", a missing boolean false. */
public class LocalStorage {
    private final SharedPreferences preferences;

    public LocalStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String readString(String key) {
        return preferences.getString(key, "");
    }

    public void writeString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
