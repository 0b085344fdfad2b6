/*
 * A RelativeLayout holding one text field that setInfo fills. tv_info stays null until
 * CustomInfoWindow_ inflates its layout and assigns it, so calling setInfo earlier throws
 * NullPointerException.
 */
package com.lordedex.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomInfoWindow extends RelativeLayout {

    TextView tv_info;

    public CustomInfoWindow(Context context) {
        super(context);
    }

    public CustomInfoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInfoWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInfo(String info){
        tv_info.setText(info);
    }

}
