/*
 * EditText that applies a font from the app's assets, named by the first entry of
 * StyleableAttrs.rowAttrs, and caches each created Typeface in a static map keyed by asset path so
 * repeated fields share one instance.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sellerel.android.styleable.StyleableAttrs;

import java.util.HashMap;
import java.util.Map;

public class CustomEditText extends EditText {
    private static Map fontCache;

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors end here; when the attribute is absent getString returns null and the
     * field keeps its default typeface.
     */
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (fontCache == null) {
            fontCache = new HashMap();
        }
        Typeface typeface = null;
        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.rowAttrs);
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
            // Recycled in every case once the font value has been read.
            typedArray.recycle();
        }
    }
}
