/*
 * Builds a ListAliasView from the list_address layout. Each constructor registers the view as a
 * listener on its own notifier. The first onFinishInflate inflates the layout and notifies, and
 * onViewChanged then stores the four children that bindAlias needs. build runs that step for rows
 * created in code, so bindAlias can be called on the returned row right away.
 */
package com.lordedex.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedex.platform.leonidas.vcu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListAliasView_
    extends ListAliasView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflate so a second onFinishInflate call neither adds the layout again nor
     * reassigns the fields.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The inflate has to happen here. Otherwise every field used by bindAlias is null and
     * bindAlias throws.
     */
    public static ListAliasView build(Context context) {
        ListAliasView_ instance = new ListAliasView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public ListAliasView_(Context context) {
        super(context);
        init_();
    }

    public ListAliasView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ListAliasView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_address, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through the current static notifier, so this view's notifier is
        // swapped in around the call and the previous one is restored.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from list_address yields null, and the matching line in bindAlias would
        // then throw.
        tv_primary = ((TextView) hasViews.findViewById(R.id.tv_primary));
        tv_secondary = ((TextView) hasViews.findViewById(R.id.tv_secondary));
        tv_distance = ((TextView) hasViews.findViewById(R.id.tv_distance));
        iv_flex = ((ImageView) hasViews.findViewById(R.id.iv_flex));
    }

}
