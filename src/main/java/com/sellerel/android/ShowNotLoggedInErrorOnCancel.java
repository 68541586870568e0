/*
 * Shows the generic not-logged-in error on the details activity after the Facebook share request
 * is cancelled, reaching its context through three parent links.
 */
package com.sellerel.android;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class ShowNotLoggedInErrorOnCancel implements Runnable {
   final ShareRequestListener parent;

   ShowNotLoggedInErrorOnCancel(final ShareRequestListener parent) {
      this.parent = parent;
   }

   public final void run() {
      AppUtils.showError(parent.parent.parent.activity.context, parent.parent.parent.activity.context.getString(R.string.errorGenericNotLogged));
   }
}
