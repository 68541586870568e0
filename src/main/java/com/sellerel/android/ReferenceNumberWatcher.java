package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class ReferenceNumberWatcher implements TextWatcher {
    int expectedLength;
    final ActivityTransferRxSignIn activity;

    public ReferenceNumberWatcher(ActivityTransferRxSignIn activitytransferrxsignin) {
        activity = activitytransferrxsignin;
        expectedLength = 10;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (activity.customerPhoneField.length() == 10) {
            if (charsequence.length() == expectedLength) {
                // Split the ten digits into 3-3-4 groups
                String s = activity.customerPhoneField.getText().toString();
                String as[] = new String[3];
                as[0] = (new StringBuilder()).append("").append(s.charAt(0)).append(s.charAt(1)).append(s.charAt(2)).toString();
                as[1] = (new StringBuilder()).append("").append(s.charAt(3)).append(s.charAt(4)).append(s.charAt(5)).toString();
                as[2] = (new StringBuilder()).append("").append(s.charAt(6)).append(s.charAt(7)).append(s.charAt(8)).append(s.charAt(9)).toString();
                (new SignInRequestTask(activity, ActivityTransferRxSignIn.pendingState, XmlRequestBuilder.isSharedMobile(as))).execute(new String[0]);
            }
        } else {
            ActivityTransferRxSignIn.signInPending = false;
            ActivityTransferRxSignIn.signInActive = false;
            ((LinearLayout)activity.findViewById(R.id.llMultipleRecordsLayout)).setVisibility(View.GONE);
        }
    }
}
