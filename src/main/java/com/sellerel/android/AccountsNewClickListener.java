/*
 * Forwards a click on its view to the accounts screen's saveSettings; the listener keeps nothing
 * but the activity reference.
 */
package com.sellerel.android;

import android.view.View;

final class AccountsNewClickListener
  implements View.OnClickListener
{
  final ActivityAccountsNew activity;

  AccountsNewClickListener(ActivityAccountsNew accountsNew)
  {
    this.activity = accountsNew;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.saveSettings();
  }
}
