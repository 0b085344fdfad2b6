/*
 * Builds a CustomInfoWindow from the info_window_view layout. The constructors register the view
 * on its own notifier. The first onFinishInflate inflates the layout and notifies, and
 * onViewChanged then stores the tv_info child in the parent's field. build triggers that step
 * directly, so a window made in code is ready for setInfo as soon as it is returned.
 */
package com.lordedex.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordedex.platform.leonidas.vcu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomInfoWindow_
    extends CustomInfoWindow
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflate so later onFinishInflate calls skip inflating and notifying and
     * only reach the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Without this onFinishInflate call, tv_info would still be null when the window is returned.
     */
    public static CustomInfoWindow build(Context context) {
        CustomInfoWindow_ instance = new CustomInfoWindow_(context);
        instance.onFinishInflate();
        return instance;
    }

    public CustomInfoWindow_(Context context) {
        super(context);
        init_();
    }

    public CustomInfoWindow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CustomInfoWindow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.info_window_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call uses whichever notifier is current. Swapping in this view's
        // notifier and then restoring the old one ties the listener to this instance only.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_info = ((TextView) hasViews.findViewById(R.id.tv_info));
    }

}
