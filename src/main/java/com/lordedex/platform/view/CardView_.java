/*
 * Builds a CardView whose children come from the card_view layout. Each constructor registers the
 * view as a listener on its own notifier. The first onFinishInflate inflates the layout and fires
 * that notifier, which calls onViewChanged. onViewChanged looks up the three children by id and
 * stores them in the parent's fields. build runs the inflate step right away for views created in
 * code.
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

public final class CardView_
    extends CardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached from both build
     * and the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The view fields are only filled by the onFinishInflate call here. A bare new
     * CardView_(context) leaves them null until something inflates it.
     */
    public static CardView build(Context context) {
        CardView_ instance = new CardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public CardView_(Context context) {
        super(context);
        init_();
    }

    public CardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in so the static register call attaches the listener to it,
        // then puts the previous notifier back so other views are unaffected.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for any id missing from the layout, and bindCard would then
        // fail on that field.
        iv_card = ((ImageView) hasViews.findViewById(R.id.iv_card));
        tv_card_type = ((TextView) hasViews.findViewById(R.id.tv_card_type));
        tv_card_last = ((TextView) hasViews.findViewById(R.id.tv_card_last));
    }

}
