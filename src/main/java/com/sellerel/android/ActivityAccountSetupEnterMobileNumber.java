/*
 * Screen where the user enters a mobile number during text messaging sign-up. onCreate attaches
 * listeners that hold this activity to the sign-up and supported-operators views. Results from
 * activities started later return through onActivityResult, which routes them by request code.
 * Code 0 shows the server's inline message in a dialog. Code 2 loads the terms-of-service options
 * into XmlRequestBuilder and opens the terms screen. Code 1 closes this screen with RESULT_OK so
 * its caller can continue.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

/**
 * The ActivityAccountSetupEnterMobileNumber class provides the screen that allows
 * a user to enter their mobile number as part of the text messaging sign up option.
 */
public class ActivityAccountSetupEnterMobileNumber extends Activity {

  /**
   * Set to this in onCreate and passed to dialogs, intents and error checks; it is null until
   * onCreate has run.
   */
  Context context = null;
  
  String mobileAreaCode;
  String mobilePrefix;
  String mobileNumber;
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent resultIntent) {
    super.onActivityResult(requestCode, resultCode, resultIntent);
    // Only RESULT_OK results are handled; the dialog appears only when checkErrorWithAlert returns
    // true for the latest response.
    if(requestCode == 0 && resultCode == RESULT_OK)
    {
      if( ActivityError.checkErrorWithAlert(context, false, false) )
      {
         // The message is read from the most recently parsed response; the dialog's OK button
         // hands control to EnterMobileNumberClickListener with this activity.
         String msg = XmlUtils.getElementText("inlinemessage"); 

          AlertDialog dialog = AppUtils.buildErrorDialog(context, msg);
          dialog.setButton(context.getString(R.string.btnOK), new EnterMobileNumberClickListener(ActivityAccountSetupEnterMobileNumber.this));
          dialog.show();
      }
      
    }
    else if(requestCode == 2 && resultCode == RESULT_OK)
    {
      if( ActivityError.checkErrorWithAlert(context, true, false) )
      {
        
        // The options are fetched again before use. The URL is the first string of the value array
        // with operators.htm appended directly, with no separator added, so the stored value must
        // already end where a page name can follow.
        XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes", "sellerel ToS");
        Intent nextActivity = new Intent(context,ActivityTermsOfService.class);
        nextActivity.putExtra("fromSignUp", true);
        String url = ((String[])XmlRequestBuilder.termsOfServiceOptions.get("value"))[0] + "operators.htm";
        nextActivity.putExtra("termsofServiceURL", url);
        startActivityForResult(nextActivity,3);
      }
    }
    else if(requestCode == 1 && resultCode == RESULT_OK)
    {
      // Passes success back to this screen's caller and removes this screen from the stack.
      this.setResult(Activity.RESULT_OK);
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    // Any exception while inflating the layout or finding views becomes an ErrorReport in
    // ActivityError.lastError, and the error activity is started with severity 0.
    try {
      setContentView(R.layout.account_setup_text_enter_mobile_number);

      TextView tvSignupUser = (TextView)findViewById(R.id.tvSignupUser);
      TextView tvSupportedOperators = (TextView)findViewById(R.id.tvSupportedOperators);

      tvSignupUser.setOnClickListener(new AccountSetupMobileNumberSubmitListener(ActivityAccountSetupEnterMobileNumber.this));
      tvSupportedOperators.setOnClickListener(new AccountSetupTosClickListener(ActivityAccountSetupEnterMobileNumber.this));

    } catch (Exception e) {
      ErrorReport err = new ErrorReport(this.getClass().toString(), e);
      ActivityError.lastError = err;
      Intent errorActivity = new Intent(context, ActivityError.class);
      errorActivity.putExtra("severity", 0);
      startActivity(errorActivity);
    }
  }
  
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean didConsumeEvent = false;
    switch (keyCode) {
      // Back always finishes with RESULT_CANCELED and is reported as consumed, so the caller
      // receives a cancellation result.
      case KeyEvent.KEYCODE_BACK:
        didConsumeEvent = true;
        this.setResult(Activity.RESULT_CANCELED);
        finish();
        break;
        
      default:
        didConsumeEvent = super.onKeyDown(keyCode, event);
    }
    return didConsumeEvent;
  }

}
