/*
 * Wraps one ride in an immutable event, and getRide hands back the same instance that was passed
 * in.
 */
package com.lordedex.platform.events;

import com.lordedex.platform.model.ScheduledRide;

/**
 * Posted when the cancel text of a ListScheduledView is clicked.
 */
public class CancelRideEvent {

    private final ScheduledRide ride;

    public CancelRideEvent(ScheduledRide ride) {
        this.ride = ride;
    }

    public ScheduledRide getRide() {
        return ride;
    }

}
