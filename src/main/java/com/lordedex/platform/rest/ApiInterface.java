package com.lordedex.platform.rest;

/**
 * Retrofit service of the API; RestClient builds it on the session's endpoint or the update one.
 */
public interface ApiInterface {
}
