/*
 * Pins the user-facing text that RestClient.getErrorMessage picks for a RetrofitError, and the
 * order in which flattenJsonMessage joins an error body. Network and HTTP errors are built
 * directly from Retrofit's factory methods, so no server is needed. The HTTP cases differ only in
 * status and body.
 */
package com.lordedex.platform.rest;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedString;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessageTest {

    private static final String URL = "http://localhost:8000/api/rides";

    private static String messageFor(int status, String body) {
        // The body is a TypedString so that the converter can read it; the headers are empty, and
        // the reason phrase plays no part in the expected texts.
        Response response = new Response(URL, status, "reason", Collections.<Header>emptyList(), new TypedString(body));
        return RestClient.getErrorMessage(RetrofitError.httpError(URL, response, new GsonConverter(new Gson()), null));
    }

    @Test
    public void networkFailureHasItsOwnText() {
        assertEquals("Poor internet connectivity",
                RestClient.getErrorMessage(RetrofitError.networkError(URL, new IOException("refused"))));
    }

    @Test
    public void statusCodesPickTheirText() {
        // For 400 the text comes from the body, here the one string in the title array.
        assertEquals("too long", messageFor(400, "{\"title\":[\"too long\"]}"));
        assertEquals("The object you are looking for does not exists.", messageFor(404, "{}"));
        // An unlisted status such as 418 falls through to the generic text.
        assertEquals("Unexpected error", messageFor(418, "{}"));
        // A non-JSON 404 body still gives the 404 text, so that status does not depend on the
        // body.
        assertEquals("The object you are looking for does not exists.", messageFor(404, "<html>Not Found</html>"));
    }

    @Test
    public void unreadableBodyGivesNoText() {
        // A top-level array is not the object the 400 case reads, and the method returns an empty
        // string instead of throwing.
        assertEquals("", messageFor(400, "[\"not an object\"]"));
    }

    @Test
    public void flattenJoinsStringsArraysAndNestedObjects() {
        // Expected: the two title strings, then the values of the nested body object in key order,
        // then detail, all joined with no separator.
        assertEquals("What is this?text_too_longtitle error12345Not enough",
                RestClient.flattenJsonMessage(JsonParser.parseString(
                        "{\"title\":[\"What is this?\",\"text_too_long\"],"
                                + "\"body\":{\"reason\":\"title error\",\"timestamp\":\"12345\"},\"detail\":\"Not enough\"}")));
    }

}
