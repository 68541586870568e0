/*
 * Consent screen for adding a child account, with next and cancel buttons wired to listeners that
 * hold this activity. Back never leaves the screen. It opens a confirmation dialog that can't be
 * cancelled, and its Yes and Cancel buttons go to two more listeners. When the activity is started
 * with ComingFromProxyList set to true, the cancel button is hidden.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.winndixie.rx.android.R;

public class ActivityAddAccountChildConsent extends Activity{
  Context context = null;

  /**
   * Read from the intent in onCreate; it defaults to false when the extra is missing.
   */
  private boolean comingFromProxyList;

  final void showCancelDialog(){
    AlertDialog.Builder d = new AlertDialog.Builder(context);
    d.setTitle(context.getString(R.string.titleSetupAccount));
    // Because the dialog can't be cancelled, Back and outside touches leave it open; only its two
    // buttons close it.
    d.setCancelable(false);
    d.setIcon(R.drawable.ic_dialog_alert);
    d.setMessage(context.getString(R.string.confCancelAddProxyChild));
    d.setPositiveButton(context.getString(R.string.btnYes), new ChildConsentCancelListener(ActivityAddAccountChildConsent.this));
    d.setNegativeButton(context.getString(R.string.btnCancel), new ChildConsentDismissListener(ActivityAddAccountChildConsent.this));
    d.show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Assigned before anything else, because showCancelDialog builds its dialog from this context.
    context = this;
    comingFromProxyList = getIntent().getBooleanExtra("ComingFromProxyList", false);
    setContentView(R.layout.add_account_child_consent);
    Button next = null;
    Button cancel = null;

    next = (Button)findViewById(R.id.btnMinorConsentedNext);
    cancel = (Button)findViewById(R.id.btnMinorConsentedCancel);

    // When started from the proxy list, only the next button remains; the cancel listener is still
    // attached to the hidden view.
    if(comingFromProxyList){
      cancel.setVisibility(View.GONE);
    }

    next.setOnClickListener(new ChildConsentSubmitListener(ActivityAddAccountChildConsent.this));
    cancel.setOnClickListener(new ChildConsentRetryListener(ActivityAddAccountChildConsent.this));
    super.onCreate(savedInstanceState);
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean didConsumeEvent = false;

    switch (keyCode) {
      // Back is always consumed and only opens the confirmation dialog.
      case KeyEvent.KEYCODE_BACK:
        showCancelDialog();
        didConsumeEvent = true;
        break;
      default:
        didConsumeEvent = super.onKeyDown(keyCode, event);
    }
    return didConsumeEvent;
  }
}
