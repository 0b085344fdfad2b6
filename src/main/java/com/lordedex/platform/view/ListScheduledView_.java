/*
 * Builds a ListScheduledView from the list_scheduled_ride layout. The constructors register the
 * view on its own notifier. The first onFinishInflate inflates the layout and notifies, and
 * onViewChanged then stores the four text children. It also attaches a click listener that calls
 * cancelRide. build performs that step for rows created in code, so the returned row can be bound
 * and clicked at once.
 */
package com.lordedex.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lordedex.platform.leonidas.vcu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListScheduledView_
    extends ListScheduledView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the inflate so repeated onFinishInflate calls cannot add the layout or the click
     * listener a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Calling onFinishInflate here fills the fields and sets the cancel listener. A row built with
     * the constructor alone has neither.
     */
    public static ListScheduledView build(Context context) {
        ListScheduledView_ instance = new ListScheduledView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public ListScheduledView_(Context context) {
        super(context);
        init_();
    }

    public ListScheduledView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ListScheduledView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_scheduled_ride, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in only for the register call, so later views do not register
        // on it.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_scheduled_time = ((TextView) hasViews.findViewById(R.id.tv_scheduled_time));
        tv_from = ((TextView) hasViews.findViewById(R.id.tv_from));
        tv_to = ((TextView) hasViews.findViewById(R.id.tv_to));
        tv_cancel_ride = ((TextView) hasViews.findViewById(R.id.tv_cancel_ride));
        // The listener is only attached when the layout has the cancel view, so a layout without
        // it still binds and simply offers no cancel.
        if (tv_cancel_ride != null) {
            tv_cancel_ride.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Uses the ride bound at the moment of the click, so a reused row cancels its
                    // current ride, not an earlier one.
                    cancelRide();
                }

            }
            );
        }
    }

}
