/*
 * Shows the verification code for a mobile number in one of two layouts, chosen by the
 * comingFromSettings extra. From settings, the texts come from the userpreference response and the
 * continue button is hidden. Otherwise they come from the quicksignup response and the button is
 * shown. Back sends a user-preferences request through ActivityHTTPRequest with request code 0.
 * When that returns without error, empty lookup tables are filled and the new-accounts screen is
 * opened with request code 2. Success from code 2 finishes this screen with RESULT_OK.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

/**
 * The ActivityAccountSetupVerificationCode shows the verification code for
 * the entered mobile number.
 */

public class ActivityAccountSetupVerificationCode extends Activity {

  /**
   * Assigned in onCreate; it is used for the HTTP request intent, the error screen and the
   * follow-up accounts screen.
   */
  Context context = null;

  /**
   * Boxed, but assigned from getBooleanExtra, which returns a primitive, so it is never null when
   * unboxed in the if tests.
   */
  private Boolean comingFromSettings = false;

  /**
   * These start as empty strings, but onCreate overwrites them with getStringExtra, which gives
   * null when an extra is absent.
   */
  String mobileAreaCode = "";
  String mobilePrefix = "";
  String mobileNumber = "";

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // Back starts the preferences request and is consumed, so this screen stays open to handle
      // the result.
      case KeyEvent.KEYCODE_BACK:
        startHttpRequest();
        return true;

      default:
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * The request built with argument 0 is stored in the shared responseText field before
   * ActivityHTTPRequest is started with request code 0. onActivityResult handles its result.
   */
  final void startHttpRequest(){
    try {
      XmlRequestBuilder.responseText = XmlRequestBuilder.getUserPreferences("0");
      startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 0);
    } catch (Exception e) {
      ErrorReport err = new ErrorReport(this.getClass().toString(), e);
      ActivityError.lastError = err;
      Intent errorActivity = new Intent(context, ActivityError.class);
      errorActivity.putExtra("severity", 0);
      startActivity(errorActivity);
    }
  }

  @Override
  protected void onActivityResult(int requestCode,int resultCode, Intent resultIntent){
    super.onActivityResult(requestCode, resultCode, resultIntent);

    if(requestCode == 0 && resultCode == RESULT_OK){

      // Continues only for an error-free response. Lookup tables load only while empty, but
      // isMobileAccessNumber and the terms-of-service options are refreshed on every pass.
      if(ActivityError.checkErrorWithAlert(context, true, false)){
        if(XmlRequestBuilder.hourOfDayOptions.isEmpty()){
          AppUtils.storeLookupData("codes", "Hour of Day");
        }

        if(XmlRequestBuilder.timeZoneOptions.isEmpty() ){
          AppUtils.storeLookupData("codes", "Time Zone");
        }

        if(XmlRequestBuilder.sortOrderOptions.isEmpty()){
          AppUtils.storeLookupData("codes", "Sort Order Preference");
        }

        if(XmlRequestBuilder.multiLanguageCodes.isEmpty()){
          XmlRequestBuilder.multiLanguageCodes = AppUtils.fetchAndStoreField("codes", "MultiLanguage");
        }

        XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getElementText("ismobileaccessnumber");

        XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes", "sellerel ToS");

        Intent intent = new Intent(context, ActivityAccountsNew.class);

        // From settings, CLEAR_TOP closes activities above an existing accounts screen, and the
        // extras mark a toolbar entry. From sign-up, the extras mark a login entry and no flag is
        // added.
        if(comingFromSettings){
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.putExtra("fromtoolbar", true);
          intent.putExtra("from_login", false);
        }else{
          intent.putExtra("fromtoolbar", false);
          intent.putExtra("from_login", true);
        }
        startActivityForResult(intent,2);
      }
    }
    else if(requestCode == 1 && resultCode == RESULT_OK){

      if(ActivityError.checkErrorWithAlert(context, true, false)){
      }
    }
    else if(requestCode == 2 && resultCode == RESULT_OK)
    {
      // Success from the accounts screen is passed back to this screen's caller.
      this.setResult(Activity.RESULT_OK);
      finish();
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    try {
      // The flag must be read before the views are filled, because it decides below which response
      // branch supplies the code and messages.
      comingFromSettings = getIntent().getBooleanExtra("comingFromSettings", false);
      mobileAreaCode = getIntent().getStringExtra("MobileAreaCode");
      mobilePrefix = getIntent().getStringExtra("MobilePrefix");
      mobileNumber = getIntent().getStringExtra("MobileNumber");

      setContentView(R.layout.account_setup_verification_code);

      TextView tvContinue = (TextView)findViewById(R.id.tvContinue);
      TextView tvInlineMessageOne = (TextView)findViewById(R.id.tvInlineMessageOne);
      TextView tvInlineMessageTwo = (TextView)findViewById(R.id.tvInlineMessageTwo);
      TextView tvVerificationCode = (TextView)findViewById(R.id.tvVerificationCode);
      TextView tvVerificationText = (TextView)findViewById(R.id.tvVerificationText);
      TextView tvResendVerificationCode = (TextView)findViewById(R.id.tvResendVerificationCode);

      if(comingFromSettings){
        // Settings path: the code and the second message come from
        // userpreference/mobileverification, the first message and continue button are hidden, and
        // fixed explanatory text is shown instead.
        tvVerificationCode.setText(XmlUtils.getGrandchildText("userpreference", "mobileverification", "verificationcode"));
        tvInlineMessageOne.setVisibility(View.GONE);
        tvInlineMessageTwo.setText(XmlUtils.getGrandchildText("userpreference", "mobileverification", "inlinemessage"));
        tvContinue.setVisibility(View.GONE);
        tvVerificationText.setVisibility(View.VISIBLE);
        tvVerificationText.setText("Once you've replied with the code, you should receive a text message from us confirming successful phone number verification." +
            " In case of any issues contact customer support.");
      }else{
        // Sign-up path: each text comes from a different quicksignup child element; continue is
        // shown and the fixed text is hidden.
        tvInlineMessageOne.setVisibility(View.VISIBLE);
        tvVerificationCode.setText(XmlUtils.getGrandchildText("quicksignup", "verificationcodedetail", "verificationcode"));
        tvInlineMessageOne.setText(XmlUtils.getGrandchildText("quicksignup", "mobileverification", "inlinemessage"));
        tvInlineMessageTwo.setText(XmlUtils.getGrandchildText("quicksignup", "registrationdetail", "inlinemessage"));
        tvContinue.setVisibility(View.VISIBLE);
        tvVerificationText.setVisibility(View.GONE);
      }

      tvContinue.setOnClickListener(new VerificationCodeClickListener(ActivityAccountSetupVerificationCode.this));

      tvResendVerificationCode.setOnClickListener(new ResendVerificationCodeClickListener(ActivityAccountSetupVerificationCode.this));
    } catch (Exception e) {
      // An exception during extras, layout or XML reads is stored in ActivityError.lastError, and
      // the error activity starts with severity 0.
      ErrorReport err = new ErrorReport(this.getClass().toString(), e);
      ActivityError.lastError = err;
      Intent errorActivity = new Intent(context, ActivityError.class);
      errorActivity.putExtra("severity", 0);
      startActivity(errorActivity);
    }
  }
}
