/*
 * Read-only model of a booked ride: it has private fields and no setters or constructor, so Gson
 * fills it by reflection from snake_case JSON.
 */
package com.lordedex.platform.model;

public class ScheduledRide {

    /**
     * ISO 8601, e.g. "2016-03-04T17:30:00-05:00".
     */
    private String scheduledTime;
    private String startAddress;
    private String endAddress;

    public String getScheduledTime() {
        return scheduledTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

}
