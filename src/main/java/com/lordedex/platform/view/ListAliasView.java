/*
 * Shows one AliasResult row: its name, plus an address, a distance and a pickup/dropoff icon when
 * present. bindAlias first hides the secondary and distance fields, then shows each one only when
 * there is data for it. A reused row therefore never keeps old text visible. ListAliasView_
 * assigns the view fields.
 */
package com.lordedex.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordedex.platform.utils.DistanceFormatter;
import com.lordedex.platform.leonidas.vcu.R;
import com.lordedex.platform.model.api.AliasResult;

public class ListAliasView extends RelativeLayout {

    TextView tv_primary;

    TextView tv_secondary;

    TextView tv_distance;

    ImageView iv_flex;

    public ListAliasView(Context context) {
        super(context);
    }

    public ListAliasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListAliasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindAlias(AliasResult alias, String flexLabel) {
        tv_secondary.setVisibility(GONE);
        tv_distance.setVisibility(GONE);

        tv_primary.setText(alias.getName());

        // Any non-null label shows the icon. A label that matches neither "pickup" nor "dropoff",
        // ignoring case, leaves whatever image the icon had before.
        if(flexLabel != null)
        {
            iv_flex.setVisibility(VISIBLE);
            if (flexLabel.equalsIgnoreCase("pickup")) {
                iv_flex.setImageResource(R.drawable.flex_pickup);
            } else if (flexLabel.equalsIgnoreCase("dropoff")) {
                iv_flex.setImageResource(R.drawable.flex_dropoff);
            }
        }
        else
        {
            iv_flex.setVisibility(GONE);
        }

        // An empty address is treated the same as a missing one and stays hidden.
        if(alias.getAddress() != null && !alias.getAddress().equalsIgnoreCase("")) {
            tv_secondary.setText(alias.getAddress());
            tv_secondary.setVisibility(VISIBLE);
        }
        if(alias.getDistance() != null){
            double feet = DistanceFormatter.toFeet(alias.getDistance());
            double miles = DistanceFormatter.toMiles(alias.getDistance());
            // More than 0.1 miles prints miles, otherwise feet, both to two decimals. For example,
            // 0.25 prints "0.25 miles", while exactly 0.1 falls to feet. String.format uses the
            // default locale, so the decimal separator can be a comma.
            tv_distance.setText((miles > 0.1) ? String.format("%.2f miles", miles) : String.format("%.2f feet", feet));
            tv_distance.setVisibility(VISIBLE);
        }
    }

}
