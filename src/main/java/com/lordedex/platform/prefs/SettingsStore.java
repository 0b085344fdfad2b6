/*
 * Typed access to the private "SettingsStore" preferences file.
 */
package com.lordedex.platform.prefs;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * SettingsStore
 *
 * @desc : Settings of the app; an empty bus tracking endpoint means none is configured
 *
 */
public final class SettingsStore extends SharedPreferencesHelper {

    public SettingsStore(Context context) {
        super(context.getSharedPreferences("SettingsStore", Context.MODE_PRIVATE));
    }

    public StringPrefField bustrackingEndpoint() {
        // AppRestClientTest relies on this empty default: getBustrackingApi returns null until a
        // real endpoint is put here.
        return stringField("bustrackingEndpoint", "");
    }

}
