/*
 * Shows a card's type in upper case and "Ending in" plus its last four digits. The three view
 * fields are never set here. CardView_ fills them after it inflates its layout, so bindCard only
 * works once that has happened.
 */
package com.lordedex.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordedex.platform.model.api.Card;

/**
 * Custom View showing a card's type and last four digits
 */
public class CardView extends RelativeLayout {

    ImageView iv_card;

    TextView tv_card_type;

    TextView tv_card_last;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The card and its type must be non-null. toUpperCase uses the device's default locale.
     */
    public void bindCard(Card card) {
        tv_card_type.setText(card.getCardType().toUpperCase());
        tv_card_last.setText("Ending in " + card.getLastFourDigits());
    }

}
