/*
 * Screen that asks whether the user wants text messaging. It greets the user with
 * XmlRequestBuilder.firstName and shows the client display name from XmlRequestBuilder.config. The
 * sign-up, cancel and learn-more views each get a listener that holds this activity, and results
 * come back through onActivityResult. After request code 1 succeeds, empty lookup tables held in
 * static fields on XmlRequestBuilder are filled, and the new-accounts screen is opened with
 * request code 2. A successful result from code 2 or code 0 closes this screen with RESULT_OK.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

/**
 * The ActivityAccountSetupTextMessageSignupOption class gives the user a choice
 * regarding whether or not they want to sign up for text messaging.
 */
public class ActivityAccountSetupTextMessageSignupOption extends Activity {

  /**
   * Assigned in onCreate and used for every intent, string lookup and format call made by this
   * screen.
   */
  Context context = null;
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent resultIntent) {
    super.onActivityResult(requestCode, resultCode, resultIntent);
    
    // Each lookup table is loaded only while it is empty, so later passes reuse stored data. The
    // MultiLanguage codes are replaced by the return value of fetchAndStoreField, while the other
    // three tables are filled through storeLookupData.
    if(requestCode == 1 && resultCode == RESULT_OK){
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
      
      // Unlike the tables above, these two values are overwritten on every successful pass from
      // the latest parsed response.
      XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getElementText("ismobileaccessnumber");
      
      XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes", "sellerel ToS");
      
      Intent intent = new Intent(context, ActivityAccountsNew.class);
      // CLEAR_TOP closes any activities above an existing accounts screen in the task; the extras
      // mark the entry as coming from login rather than from the toolbar.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("from_login", true);
      intent.putExtra("fromtoolbar", false);
      startActivityForResult(intent,2);
    }else if(requestCode == 0 && resultCode == RESULT_OK){
      setResult(RESULT_OK);
      finish();
    }else if(requestCode == 2 && resultCode == RESULT_OK){
      setResult(RESULT_OK);
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    // Layout and listener setup is wrapped so that any exception is stored in
    // ActivityError.lastError and the error activity is shown with severity 0.
    try {
      setContentView(R.layout.account_setup_text_message_signup_option);
  
      TextView tvUsername = (TextView)findViewById(R.id.tvUsername);
  
      TextView tvSignupUser = (TextView)findViewById(R.id.tvSignupUser);
      TextView tvCancelSignup = (TextView)findViewById(R.id.tvCancelSignup);
      TextView tvLearnMore = (TextView)findViewById(R.id.tvLearnMore);
  
      //set the name of the user here
      tvUsername.setText(String.format(context.getString(R.string.lbAccountSetupName), XmlRequestBuilder.firstName));
  
      //sign up for text messaging
      TextView tvAccountSetupSignUpForTextMessaging = (TextView)findViewById(R.id.tvAccountSetupSignUpForTextMessaging);
      // The client display name comes from the shared config map, so that map must be filled
      // before this screen is created.
      tvAccountSetupSignUpForTextMessaging.setText(String.format(context.getResources().getString(R.string.strAccountSetupSignUpForTextMessaging), XmlRequestBuilder.config.get("clientDisplayName")));
  
      tvSignupUser.setOnClickListener(new SignupOptionToMobileListener(ActivityAccountSetupTextMessageSignupOption.this));
  
      tvCancelSignup.setOnClickListener(new SignupOptionClickListener(ActivityAccountSetupTextMessageSignupOption.this));
  
      tvLearnMore.setOnClickListener(new HelpLinkClickListener(ActivityAccountSetupTextMessageSignupOption.this));
      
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
      case KeyEvent.KEYCODE_BACK:
            
        // Back is consumed and starts the error activity with severity 4 instead of finishing, so
        // this screen stays on the stack beneath it.
        didConsumeEvent = true;
        Intent errorActivity = new Intent(context, ActivityError.class);
        errorActivity.putExtra("severity", 4);
        startActivity(errorActivity);
        
        break;
        
      default:
        didConsumeEvent = super.onKeyDown(keyCode, event);
    }
    return didConsumeEvent;
  }
  
  
  @Override
  protected void onResume() {
    // Sets this screen's key on every resume, including a return from a child activity, so
    // HeaderControl.currentActivity tracks the visible screen.
    HeaderControl.currentActivity = "TextMessagingHelp";
    super.onResume();
  }
  
}
