package com.sellerel.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.winndixie.rx.android.R;

public class FooterControl extends LinearLayout {

    public static int visibleCount = 0;

    private LayoutInflater inflater;

    public FooterControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached directly to this layout (third argument true), so findViewById below searches
        // the inflated children.
        inflater.inflate(R.layout.footer, this, true);

        TextView tvFooterText = (TextView) findViewById(R.id.tvFooterText);

        if (XmlRequestBuilder.footerText.equals("")) { // No copyright text supplied: use the full default
            tvFooterText.setText(context.getString(R.string.strCopyrightFull));
        } else { // Append the supplied copyright text
            tvFooterText.setText(context.getString(R.string.strCopyright) + " " + XmlRequestBuilder.footerText);
        }
    }
}
