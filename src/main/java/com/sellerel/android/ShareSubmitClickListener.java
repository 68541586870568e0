/*
 * Sends the share dialog's text as a Facebook feed post. On click it closes the share dialog,
 * shows a non-cancelable processing dialog on the details activity, packs link, name, message and
 * an optional description into a Bundle, and issues a POST to me/feed with a ShareRequestListener,
 * which dismisses the processing dialog when the request ends.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.facebook.FacebookRequest;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class ShareSubmitClickListener implements android.view.View.OnClickListener {
   final DetailsFacebookListener parent;
   final Dialog dialog;
   final EditText messageField;

   ShareSubmitClickListener(final DetailsFacebookListener parent, final Dialog dialog, final EditText messageField) {
      this.parent = parent;
      this.dialog = dialog;
      this.messageField = messageField;
   }

   public final void onClick(final View v) {
     dialog.dismiss();

      final String message;

      // The message is trimmed, so input of only spaces posts an empty message.
      message = messageField.getText().toString().trim();

      parent.activity.context.setTheme(R.style.Theme_Transparent);

      // The dialog is stored on the activity so ShareRequestListener can dismiss it from whichever
      // callback fires.
      parent.activity.progressDialog = new ProgressDialog(parent.activity.context);

      parent.activity.progressDialog.setCancelable(false);
      parent.activity.progressDialog.setMessage(parent.activity.context.getString(R.string.dialogProcessing));
      parent.activity.progressDialog.show();

      final Bundle bundle;

      bundle = new Bundle();

      bundle.putString("link", parent.link);
      bundle.putString("name", XmlRequestBuilder.config.get("clientDisplayName") + " Coupon");
      bundle.putString("message", message);
      bundle.putString("display", "touch");

      // A description is added only when the parent holds a non-empty one.
      if (!parent.description.equals("")) {
       bundle.putString("description", parent.activity.context.getString(2131361988) + " " + parent.description);
      }

      final FacebookRequest request;

      request = new FacebookRequest(parent.activity.facebook);

      request.request("me/feed", bundle, "POST", new ShareRequestListener(this));
   }
}
