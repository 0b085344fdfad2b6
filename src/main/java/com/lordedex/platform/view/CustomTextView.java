/*
 * A TextView that, when the custom_font boolean resource is true, replaces any requested typeface
 * with the one loaded from the font.ttf asset. The font is loaded once into a static cache shared
 * by all instances. When the flag is false, the requested typeface is used unchanged.
 */
package com.lordedex.platform.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

import com.lordedex.platform.leonidas.vcu.R;

/**
 *
 * CustomTextView
 *
 * Automatically sets the custom font as the type style
 *
 */
public class CustomTextView extends TextView {

    /**
     * Shared by every instance. Only the single key "font" is ever stored, so the asset is read at
     * most once unless the entry is evicted.
     */
    private static LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(12);

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface tf) {
        if (!getResources().getBoolean(R.bool.custom_font)) {
            super.setTypeface(tf);
        } else {
            String fontFileName = "font";
            Typeface typeface = typefaceCache.get(fontFileName);
            // On a miss the font is loaded from assets and cached, so later views reuse the same
            // Typeface object.
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), fontFileName + ".ttf");
                typefaceCache.put(fontFileName, typeface);
            }
            // The requested tf is ignored here, so any bold or italic it carried is not applied.
            super.setTypeface(typeface);
        }
    }

}
