/*
 * One row for a ScheduledRide. bindRide keeps the ride, formats its scheduled time and shows the
 * start and end addresses. cancelRide posts a CancelRideEvent carrying that same ride on the
 * default EventBus. ListScheduledView_ assigns the fields and connects the cancel text to
 * cancelRide.
 */
package com.lordedex.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordedex.platform.events.CancelRideEvent;
import com.lordedex.platform.model.ScheduledRide;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class ListScheduledView extends RelativeLayout {

    private ScheduledRide ride;

    TextView tv_scheduled_time;

    TextView tv_from;

    TextView tv_to;

    TextView tv_cancel_ride;

    /**
     * Prints the short weekday, a comma, the short month and day, the word "at", then 12-hour time
     * with AM/PM. Names come from the default locale.
     */
    DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("EE',' MMM d 'at' hh:mm a");

    public ListScheduledView(Context context) {
        super(context);
    }

    public ListScheduledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListScheduledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindRide(ScheduledRide ride) {

        this.ride = ride;

        // The scheduled time must be ISO-8601 with an offset and no milliseconds, or parseDateTime
        // throws. The parsed instant is shown in the device's default time zone.
        DateTime dateTime = ISODateTimeFormat.dateTimeNoMillis().parseDateTime(ride.getScheduledTime());
        tv_scheduled_time.setText(timeFormatter.print(dateTime));
        tv_from.setText(ride.getStartAddress());
        tv_to.setText(ride.getEndAddress());

    }

    /**
     * Sends whichever ride was bound last. If bindRide never ran, the event carries null.
     */
    void cancelRide() {
        EventBus.getDefault().post(new CancelRideEvent(this.ride));
    }

}
