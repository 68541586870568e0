/*
 * Opens the help text screen from pharmacy registration with a flip animation, passing the key
 * epharmacyregistration1 in the helpText extra.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.winndixie.rx.android.R;

final class HelpTextClickListener implements View.OnClickListener {
  final ActivityPharmacyRegistration activity;

  HelpTextClickListener(ActivityPharmacyRegistration activityrx) {
    activity = activityrx;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity.context, ActivityHelpText.class);
    intent.putExtra("helpText", "epharmacyregistration1");
    activity.startActivity(intent);
    // overridePendingTransition has to follow startActivity to apply to this transition.
    activity.overridePendingTransition(R.anim.flip_grow_from_middle, R.anim.flip_shrink_to_middle);
  }

}
