/*
 * Text view that reads its customFont attribute and, when it is set, loads that file from the
 * fonts folder of assets as its typeface.
 */
package com.pelvizo.companion.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.chrysler.companion.R;

/** A TextView in the font under assets/fonts/ that its customFont attribute names. */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String font = array.getString(R.styleable.CustomFontTextView_customFont);
        // Recycled right after reading, since the font name has already been taken out.
        array.recycle();
        // Without the attribute, the inherited typeface stays.
        if (font != null) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        }
    }
}
