/*
 * Empties the share-message EditText passed in at construction when the attached view is clicked,
 * so the user can write the post text again.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.EditText;

final class CouponDetailsClearMessageClickListener implements android.view.View.OnClickListener {
   final DetailsFacebookListener parent;
   final EditText messageField;

   CouponDetailsClearMessageClickListener(final DetailsFacebookListener parent, final EditText messageField) {
      this.parent = parent;
      this.messageField = messageField;
   }

   public final void onClick(final View v) {
      messageField.setText("");
   }
}
