/*
 * TextView that reads an asset font path from the first entry of StyleableAttrs.colAttrs and
 * applies it. Fonts are created from assets once per path and stored in a static map shared by all
 * CustomTextView instances.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellerel.android.styleable.StyleableAttrs;

import java.util.HashMap;
import java.util.Map;

public class CustomTextView extends TextView {
    private static Map fontCache;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with null attributes or a zero default style, so the
     * font lookup runs for every instance.
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (fontCache == null) {
            fontCache = new HashMap();
        }
        Typeface typeface = null;
        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.colAttrs);
        if (null != typedArray) {
            String customFont = typedArray.getString(0);
            if (null != customFont) {

                if (fontCache.containsKey(customFont)) {
                    typeface = (Typeface) fontCache.get(customFont);
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), customFont);
                    // Stored before use so the next view naming the same path takes the cached
                    // branch above.
                    fontCache.put(customFont, typeface);
                }

                setTypeface(typeface);
            }
            typedArray.recycle();
        }
    }
}
