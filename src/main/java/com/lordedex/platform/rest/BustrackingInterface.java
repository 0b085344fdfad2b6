package com.lordedex.platform.rest;

/**
 * Retrofit service of the bus tracking endpoint from the settings.
 */
public interface BustrackingInterface {
}
