/*
 * Button that applies a typeface loaded from the app's assets, named by the first entry of
 * StyleableAttrs.colAttrs in its XML attributes. Each Typeface is created once per asset path and
 * kept in a static map, so later buttons naming the same font reuse it instead of reading the
 * asset again.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.sellerel.android.styleable.StyleableAttrs;

import java.util.HashMap;
import java.util.Map;

public class CustomButton extends Button {
    /**
     * Shared by all CustomButton instances and created lazily by the first constructor call; keys
     * are asset paths, values the Typeface built from them.
     */
    private static Map fontCache;

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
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
                    fontCache.put(customFont, typeface);
                }

                setTypeface(typeface);
            }
            // Recycled whether or not a font was named, once the value has been read.
            typedArray.recycle();
        }
    }
}
