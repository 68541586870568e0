/*
 * Watches the login phone field and, once it holds exactly 10 characters, splits it 3-3-4 and runs
 * an AccountLookupTask with the isSharedMobile request built from the three parts. Any other
 * length clears the activity's processing and launchPending flags and hides the multiple records
 * layout.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.winndixie.rx.android.R;
import com.sellerel.android.utils.XmlRequestBuilder;

final class LoginPhoneNumberTextWatcher  implements TextWatcher {

    final ActivityLoginMain activity;
    
    public LoginPhoneNumberTextWatcher(ActivityLoginMain aLm) {
        super();
        activity = aLm;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // The length is read from phoneField, not from s. Any edit that leaves 10 characters, such
        // as replacing a digit, starts another lookup. Example: "1234567890" splits into "123",
        // "456" and "7890".
        if (activity.phoneField.length() == 10) {
            String ph = activity.phoneField.getText().toString();

            String areaCode = ph.charAt(0) + "" + ph.charAt(1) + "" + ph.charAt(2) + "";
            String prefix = ph.charAt(3) + "" + ph.charAt(4) + "" + ph.charAt(5) + "";
            String lineNumber = ph.charAt(6) + "" + ph.charAt(7) + "" + ph.charAt(8) + ph.charAt(9) + "";

            new AccountLookupTask(activity, XmlRequestBuilder.isSharedMobile(new String[] { areaCode, prefix, lineNumber })).execute(new String[0]);
        } else {
            // This also applies to lengths above 10, so 11 characters reset the flags just as 9
            // do.
            ActivityLoginMain.processing = false;
            ActivityLoginMain.launchPending = false;

            final LinearLayout multipleRecordsLayout = (LinearLayout) activity.findViewById(R.id.llMultipleRecordsLayout);

            multipleRecordsLayout.setVisibility(View.GONE);
        }


    }

}
