/*
 * Typed access to the private "SessionStore" preferences file; each call returns a field handle
 * for its key.
 */
package com.lordedex.platform.prefs;

import android.content.Context;

import com.lordedex.platform.leonidas.vcu.R;

import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * SessionStore
 *
 * @desc : The session's token and the API endpoint that the auth and public APIs are built on
 *
 */
public final class SessionStore extends SharedPreferencesHelper {

    private final Context context;

    public SessionStore(Context context) {
        super(context.getSharedPreferences("SessionStore", Context.MODE_PRIVATE));
        this.context = context;
    }

    public StringPrefField authToken() {
        // The empty default means no token; AppRestClientTest shows that the Authorization header
        // is then left out.
        return stringField("authToken", "");
    }

    public StringPrefField apiEndpoint() {
        // The default is read from resources on each call, so the endpoint follows
        // R.string.api_endpoint until a value is put; that is the only use of the context.
        return stringField("apiEndpoint", context.getResources().getString(R.string.api_endpoint));
    }

}
