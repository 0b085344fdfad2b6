/*
 * Divides by exact factors, for example 10 m / 0.3048 ≈ 32.81 feet and 804.672 m / 1609.344 = 0.5
 * miles.
 */
package com.lordedex.platform.utils;

/**
 * Converts distances given in metres.
 */
public final class DistanceFormatter {

    public static double toFeet(double metres) {
        return metres / 0.3048;
    }

    public static double toMiles(double metres) {
        return metres / 1609.344;
    }

}
