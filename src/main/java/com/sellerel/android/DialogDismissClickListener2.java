package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener2 implements View.OnClickListener {
    
    final ActivityLoginMobileRegister registerActivity;
    final Dialog dialog;
    
    DialogDismissClickListener2(ActivityLoginMobileRegister aLr, Dialog dialog) {
        super();
        registerActivity = aLr;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
