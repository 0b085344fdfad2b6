/*
 * Keeps one process-wide RestClient built from the application context. The first getInstance call
 * creates it and runs initialize, which sets up the session and settings stores, the endpoint and
 * app id from resources, and the HTTP cache. Every later call returns that same object. Because
 * initialize sets up the cache, the API getters can hand it to any client that turns caching on.
 */
package com.lordedex.platform.rest;

import android.content.Context;
import android.content.res.Resources;

import com.lordedex.platform.prefs.SessionStore;
import com.lordedex.platform.prefs.SettingsStore;
import com.lordedex.platform.leonidas.vcu.R;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AppRestClient
 *
 * @desc : Singleton class that keeps track of an single instance of the base RestClient
 *
 */
public final class AppRestClient extends RestClient{
    private static AppRestClient instance = null;
    private Context appContext;

    private AppRestClient(Context context) {
        appContext = context;
    }

    //Lazy Singleton
    public static AppRestClient getInstance(Context context) {
        // Later calls ignore the context they pass and get the first instance back.
        if(instance == null) {
            // No view notifier is active while the instance is initialized
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppRestClient(context.getApplicationContext());
            instance.initialize();
            // Putting the saved notifier back leaves whatever notifier the caller had active in
            // place once construction is done.
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }


    private void initialize() {

        this.sessionStore = new SessionStore(appContext);
        this.settingsStore = new SettingsStore(appContext);

        Resources res = appContext.getResources();
        endpoint = res.getString(R.string.api_endpoint);
        appId = res.getInteger(R.integer.request_id);
        // initCache reads context to find the cache directory, so context has to be set before
        // that call.
        context = appContext;
        initCache();
    }


}
