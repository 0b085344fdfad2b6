/*
 * Checks the process-wide AppRestClient: which endpoint, HTTP cache and request interceptor each
 * of its Retrofit APIs gets, how built APIs are kept until clearApis, and how clearCache empties
 * the shared OkHttp cache. The endpoint, OkHttp client and interceptor are read out of each
 * service proxy by reflection through the helpers at the bottom. setUp clears the static instance
 * first, so every test builds a new client from its own Robolectric application. The last test
 * runs a local HTTP server so that a real response lands in the cache.
 */
package com.lordedex.platform.rest;

import android.app.Activity;
import android.app.Application;

import com.lordedex.platform.leonidas.vcu.R;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.client.Client;
import retrofit.client.OkClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppRestClientTest {

    private Application app;
    private AppRestClient client;

    @Before
    public void setUp() throws Exception {
        // Each test has a new application, so the process-wide instance is dropped first.
        Field instance = AppRestClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The null target works because instance is static; the next getInstance then builds a new
        // client.
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        client = AppRestClient.getInstance(app);
    }

    @Test
    public void getInstanceBuildsOneClientFromTheApplication() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // A second call with another context, here an activity, returns the existing client, and
        // the asserts below show that the first context is still the one kept.
        assertSame(client, AppRestClient.getInstance(activity));
        assertSame(app, client.context);
        assertEquals(app.getString(R.string.api_endpoint), client.endpoint);
        // The interceptor tests below hardcode app_id=1, so they assume this resource is 1.
        assertEquals(app.getResources().getInteger(R.integer.request_id), client.appId);
        assertEquals(new File(app.getCacheDir(), "httpcache"), client.httpCache.getDirectory());
        // 10 * 1024 * 1024 = 10485760 bytes, a 10 MiB limit.
        assertEquals(10 * 1024 * 1024, client.httpCache.getMaxSize());
    }

    @Test
    public void authAndPublicApisUseTheSessionEndpointAndOnlyAuthSendsTheToken() throws Exception {
        ApiInterface auth = client.getAuthApi();
        ApiInterface pub = client.getPublicApi();
        // A second call returns the same proxy, so the auth API is built once and then reused.
        assertSame(auth, client.getAuthApi());
        assertEquals(client.endpoint, endpointOf(auth));
        assertEquals(client.endpoint, endpointOf(pub));
        // Auth and public APIs share one cache object rather than each opening its own.
        assertSame(client.httpCache, okHttpOf(auth).getCache());
        assertSame(client.httpCache, okHttpOf(pub).getCache());

        // With no token stored, the interceptor adds just these two query parameters, and the
        // lists are compared in call order.
        List<String> query = Arrays.asList("addEncodedQueryParam format=json", "addEncodedQueryParam app_id=1");
        assertEquals(query, intercept(auth));
        // The token is read each time a request is intercepted, not when the API is built: the
        // same auth proxy now adds the JWT header, ahead of the query parameters.
        client.sessionStore.authToken().put("abc");
        List<String> withToken = new ArrayList<String>();
        withToken.add("addHeader Authorization=JWT abc");
        withToken.addAll(query);
        assertEquals(withToken, intercept(auth));
        // The public API never adds Authorization, even with a token stored.
        assertEquals(query, intercept(pub));
    }

    @Test
    public void updateApiUsesTheUpdateEndpointWithoutCache() throws Exception {
        ApiInterface update = client.getUpdateApi();
        assertEquals(app.getString(R.string.update_endpoint), endpointOf(update));
        // No HTTP cache is set, so responses from the update endpoint are never stored, although
        // the interceptor still adds the same parameters.
        assertNull(okHttpOf(update).getCache());
        assertEquals(Arrays.asList("addEncodedQueryParam format=json", "addEncodedQueryParam app_id=1"), intercept(update));
    }

    @Test
    public void bustrackingApiWaitsForItsEndpoint() throws Exception {
        // With the empty default endpoint the getter returns null instead of an API on a blank
        // URL.
        assertNull(client.getBustrackingApi());
        // After the put, the next call builds an API on the stored endpoint, with no clearApis
        // needed.
        client.settingsStore.bustrackingEndpoint().put("http://localhost:8001/bus");
        BustrackingInterface bus = client.getBustrackingApi();
        assertEquals("http://localhost:8001/bus", endpointOf(bus));
        assertSame(client.httpCache, okHttpOf(bus).getCache());
    }

    @Test
    public void clearApisRebuildsFromTheEndpointStoredThen() throws Exception {
        ApiInterface before = client.getAuthApi();
        client.sessionStore.apiEndpoint().put("http://localhost:8002/v2");
        // Storing a new endpoint alone has no effect on a built API: the cached proxy is still
        // returned.
        assertSame(before, client.getAuthApi());
        // clearApis drops the built APIs, so the next getters read whatever endpoint is stored at
        // that moment, for the public API as well.
        client.clearApis();
        ApiInterface after = client.getAuthApi();
        assertNotSame(before, after);
        assertEquals("http://localhost:8002/v2", endpointOf(after));
        assertEquals("http://localhost:8002/v2", endpointOf(client.getPublicApi()));
    }

    @Test
    public void clearCacheEmptiesTheSharedCache() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{}".getBytes("UTF-8");
            // max-age=600 makes the response cacheable, so OkHttp stores it and the cache size
            // becomes non-zero.
            exchange.getResponseHeaders().add("Cache-Control", "max-age=600");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/stops";
            // The request goes straight through the public API's OkHttpClient and bypasses
            // Retrofit; the body is read to its end so OkHttp finishes writing the cache entry.
            okHttpOf(client.getPublicApi()).newCall(new Request.Builder().url(url).build()).execute().body().string();
            Cache cache = client.httpCache;
            // A network count of 1 shows that this one response came from the server, not from an
            // older entry.
            assertEquals(1, cache.getNetworkCount());
            assertTrue(cache.getSize() > 0);
            // This empties the same cache object that the APIs share, so its size drops to 0.
            client.clearCache();
            assertEquals(0, cache.getSize());
        } finally {
            // The server is stopped in finally, so a failing assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, so the
        // field must be declared exactly there.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static Object adapterOf(Object api) throws Exception {
        // The proxy's invocation handler is an inner class of the RestAdapter, and its this$0
        // field refers to that enclosing adapter.
        return field(Proxy.getInvocationHandler(api), "this$0");
    }

    private static String endpointOf(Object api) throws Exception {
        // server holds the adapter's Endpoint, and getUrl gives the URL the API was built on.
        return ((Endpoint) field(adapterOf(api), "server")).getUrl();
    }

    private static OkHttpClient okHttpOf(Object api) throws Exception {
        // clientProvider yields an OkClient, whose private client field is the OkHttpClient that
        // holds the cache.
        OkClient okClient = (OkClient) ((Client.Provider) field(adapterOf(api), "clientProvider")).get();
        return (OkHttpClient) field(okClient, "client");
    }

    /** What the adapter's interceptor adds to a request, one "method name=value" each. */
    private static List<String> intercept(Object api) throws Exception {
        final List<String> calls = new ArrayList<String>();
        // A dynamic proxy implements the request facade, so each call the interceptor makes is
        // recorded instead of changing a real request.
        RequestInterceptor.RequestFacade request = (RequestInterceptor.RequestFacade) Proxy.newProxyInstance(
                AppRestClientTest.class.getClassLoader(), new Class<?>[]{RequestInterceptor.RequestFacade.class},
                (proxy, method, args) -> {
                    // Each facade method the interceptor calls is expected to take two arguments;
                    // a call with fewer would throw here and fail the test.
                    calls.add(method.getName() + " " + args[0] + "=" + args[1]);
                    return null;
                });
        ((RequestInterceptor) field(adapterOf(api), "requestInterceptor")).intercept(request);
        return calls;
    }

}
