package com.lordedex.platform.rest;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lordedex.platform.prefs.SessionStore;
import com.lordedex.platform.prefs.SettingsStore;
import com.lordedex.platform.utils.Logger;
import com.lordedex.platform.leonidas.vcu.R;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 *
 * RestClient
 *
 * Class that initializes an REST Adapter instance and provide methods to initialize
 * different API subclasses;
 *
 */
public class RestClient {

    //Constants
    private static long cacheSize = 10 * 1024 * 1024;

    //Preferences
    SessionStore sessionStore;

    SettingsStore settingsStore;

    Context context;

    /**
     * Shared by every cached adapter, so clearCache empties the responses of the auth, public and
     * bus tracking APIs together. Null until initCache runs.
     */
    Cache httpCache;
    /**
     * Each API is built lazily by its getter and kept until clearApis resets it.
     */
    ApiInterface updateApi;
    ApiInterface authApi;
    ApiInterface publicApi;
    BustrackingInterface bustrackingApi;

    String endpoint;
    int appId;

    /**
     * Needs context to be set first, since the cache directory comes from it.
     */
    void initCache(){
        File httpCacheDirectory = new File(context.getCacheDir(), "httpcache");
        // Caps the on-disk cache at 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB).
        httpCache = new Cache(httpCacheDirectory, cacheSize);
    }

    /**
     * With the instances dropped, the next getter call builds a new adapter and re-reads its
     * endpoint from the session or settings store.
     */
    public void clearApis(){
        authApi=null;
        publicApi=null;
        updateApi=null;
        bustrackingApi=null;
    }

    /**
     * Every call creates its own OkHttpClient; the cache object is the only part shared between
     * adapters.
     */
    private RestAdapter createRestAdapter(String endpoint, boolean cacheEnabled, final boolean authenticated){

        //Setup http client
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        if (cacheEnabled){
            okHttpClient.setCache(httpCache);
        }

        // The interceptor runs for each request, so the token is checked at send time. An adapter
        // built before login adds the header once a token exists.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                // Authentication token
                if (authenticated && sessionStore.authToken().exists()){
                    // Only adapters built with authenticated set add this header, so public,
                    // update and bus tracking requests never carry it.
                    request.addHeader("Authorization", "JWT " + sessionStore.authToken().get());
                }

                // App Json Format
                request.addEncodedQueryParam("format", "json");
                // Both query parameters go on every request from every adapter, including the
                // update and bus tracking endpoints.
                request.addEncodedQueryParam("app_id", String.valueOf(appId));
            }
        };

        // Maps camelCase fields to snake_case JSON keys, e.g. field lastFourDigits reads and
        // writes "last_four_digits".
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        //Retrofit Adapter Builder
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE);

        return restAdapterBuilder.build();
    }

    /**
     *
     * getAuthApi
     *
     * Return an authenticated API interface instance. This mean all Interface method called on this
     * instance will be authenticated through the use of session token.
     *
     */
    public ApiInterface getAuthApi(){
        if (authApi == null){
            authApi= createRestAdapter(sessionStore.apiEndpoint().get(), true, true).create(ApiInterface.class);
        }
        return authApi;
    }

    /**
     *
     * getPublicApi
     *
     * Return an non-authenticated API interface instance. This means all Interface method called on this
     * instance WILL NOT be authenticated, however methods that arent authenticated will still work.
     *
     */
    public ApiInterface getPublicApi(){

        if (publicApi == null){
            publicApi= createRestAdapter(sessionStore.apiEndpoint().get(), true, false).create(ApiInterface.class);
        }
        return publicApi;
    }

    /**
     *
     * getUpdateApi
     *
     * Return an non-authenticated, uncached API interface instance for the update endpoint.
     *
     */
    public ApiInterface getUpdateApi(){

        if (updateApi == null){
            // Caching is off here, so update responses are always fetched from the server.
            updateApi= createRestAdapter(context.getResources().getString(R.string.update_endpoint), false, false).create(ApiInterface.class);
        }
        return updateApi;
    }

    /**
     *
     * getBustrackingApi
     *
     * Return an non-authenticated API interface instance for the bus tracking endpoint.
     * Returns null until a bus tracking endpoint has been configured.
     *
     */
    public BustrackingInterface getBustrackingApi(){

        // The endpoint is checked only before the first build. Once created, the instance stays
        // even if the setting is later emptied, until clearApis.
        if (settingsStore.bustrackingEndpoint().get() != null && !settingsStore.bustrackingEndpoint().get().isEmpty() && bustrackingApi == null){
            bustrackingApi= createRestAdapter(settingsStore.bustrackingEndpoint().get(), true, false).create(BustrackingInterface.class);
        }

        return bustrackingApi;
    }

    public void clearCache() {
        try {
            // Requires initCache to have run; before that httpCache is null.
            httpCache.evictAll();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc Error Response handler for error networking requests
     */

    public static String getErrorMessage(RetrofitError error){

        StringBuilder message = new StringBuilder();
        // Network failures carry no HTTP response, so they are answered before getResponse is
        // used.
        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            message.append("Poor internet connectivity");
        }

        else{

            try {

                int code = error.getResponse().getStatus();
                Logger.log("code "+code+" "+error);

                switch (code) {

                    case 400:

                        // Only 400 reads the server body. Every other code maps to fixed text, so a
                        // body that is not JSON (an HTML error page) does not hide it.
                        JsonObject body = (JsonObject) error.getBodyAs(JsonObject.class);
                        message.append(flattenJsonMessage(body));
                        break;

                    case 401:
                        message.append("You need to login to perform this action.");
                        break;

                    case 403:
                        message.append("You are not authorized to perform this action.");
                        break;

                    case 404:
                        message.append("The object you are looking for does not exists.");
                        break;

                    case 405:
                        message.append("Sorry, this action is not permitted.");
                        break;

                    case 408:
                        message.append("Request timed out");
                        break;

                    case 500:
                        message.append("Sorry, we are not able to complete your request. Please check your internet connection (or) the server faced some issue, we have notified our engineers about it.");
                        break;

                    default:
                        message.append("Unexpected error");
                }

            } catch (Exception e1) {
                // If anything in the try block throws, for example with no response or a 400 body
                // that is not a JSON object, nothing is appended and an empty string is returned.
                e1.printStackTrace();
                // Logged to Crashlytics only when an instance exists.
                if (Crashlytics.getInstance() != null) {
                    Crashlytics.logException(e1);
                }
            }
        }

        return message.toString();
    }

    /**
     *
     * flattenJsonMessage
     *
     * Takes a Json tree and flattens the errors into a single string. This is needed to account for different
     * error message structures that are returned from the API ex:
     *
     * Array of strings
     *      'Not enough parameters'
     * Normal JsonObject with key + value
     *     { ‘title’ = ['What is this?', ‘text_too_long’] }
     * Nested Objects:
     *     { 'title' : {'reason':'title error', 'timestamp':'12345'}}
     *
     */

    public static String flattenJsonMessage(JsonElement body){

        StringBuilder errorString = new StringBuilder();

        // A null or JsonNull body matches no branch and yields an empty string.
        if (body instanceof JsonPrimitive) {
            errorString.append(body.getAsString());
        }
        else if (body instanceof JsonArray) {
            // Parts are joined with no separator: ["a","b"] gives "ab".
            for (JsonElement obj : body.getAsJsonArray()) {
                errorString.append(flattenJsonMessage(obj));
            }
        }
        else if (body instanceof JsonObject) {
            // Keys are dropped and only values appear: {"title": ["too long"]} gives "too long".
            for (Map.Entry<String,JsonElement> entry : body.getAsJsonObject().entrySet()) {
                errorString.append(flattenJsonMessage(entry.getValue()));
            }

        }

        return errorString.toString();
    }

}
