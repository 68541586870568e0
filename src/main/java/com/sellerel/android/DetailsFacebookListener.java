/*
 * Callback for a Facebook dialog opened from the coupon details screen. An error or a
 * not-logged-in result shows an error message. On completion it opens a cancelable comment dialog
 * titled with the configured client display name, where a text watcher handles the clear button
 * and Clear, Submit and Cancel each get their own listener. The link and description are not read
 * here; listeners that receive this object can reach them.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerel.android.facebook.FacebookDialogCallback;
import com.sellerel.android.facebook.FacebookException;
import com.sellerel.android.facebook.NotLoggedInException;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class DetailsFacebookListener implements FacebookDialogCallback {
   final ActivityCouponsDetails activity;
   final String link;
   final String description;

   DetailsFacebookListener(final ActivityCouponsDetails activity, final String link, final String description) {
      this.activity = activity;
      this.link = link;
      this.description = description;
   }

   @Override
   public final void onError(final FacebookException error) {
      // The exception's own message is shown unchanged.
      AppUtils.showError(activity.context, error.getMessage());
   }

   @Override
   public final void onNotLoggedIn(final NotLoggedInException exception) {
      AppUtils.showError(activity.context, activity.context.getString(R.string.errorGenericNotLogged));
   }

   @Override
   public final void onComplete(Bundle values) {
      // The Bundle from the Facebook dialog is not read; completion alone opens the comment
      // dialog.
      final Dialog dialog;

      dialog = new Dialog(activity.context, R.style.dialogProcessing2);
      dialog.setCancelable(true);
      dialog.setContentView(R.layout.facebook_comment);

      final EditText etMessage;

      etMessage = (EditText) dialog.findViewById(R.id.etMessage);

      final Button btnSubmit;

      btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);

      final Button btnCancel;

      btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

      final Button btnClear;

      btnClear = (Button) dialog.findViewById(R.id.btnClearMessage);

      final TextView tvTitle;

      tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
      // The title comes from the shared config map in XmlRequestBuilder; if the key is absent,
      // null is passed to setText.
      tvTitle.setText(XmlRequestBuilder.config.get("clientDisplayName"));

      // The watcher gets the clear button, so typing in the message can change that button.
      etMessage.addTextChangedListener(new CouponDetailsClearButtonVisibilityWatcher(activity, btnClear));

      btnClear.setOnClickListener(new CouponDetailsClearMessageClickListener(this, etMessage));
      // Submit gets the dialog and the message field, plus this callback with its link and
      // description.
      btnSubmit.setOnClickListener(new ShareSubmitClickListener(this, dialog, etMessage));
      btnCancel.setOnClickListener(new CouponDetailsCommentCancelListener(this, dialog));
      dialog.show();
   }

   /**
    * Cancelling the Facebook dialog needs no action.
    */
   @Override
   public final void onCancel() {
    }
}
