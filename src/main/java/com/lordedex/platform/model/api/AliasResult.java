/*
 * Read-only model of a saved place; distance is a boxed Double, so a missing key leaves null
 * instead of 0.
 */
package com.lordedex.platform.model.api;

public class AliasResult {

    private String name;
    private String address;
    /**
     * In metres.
     */
    private Double distance;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Double getDistance() {
        return distance;
    }

}
