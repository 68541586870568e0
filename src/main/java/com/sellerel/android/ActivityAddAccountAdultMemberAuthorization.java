/*
 * Screen for the adult-member authorization step of adding an account. When
 * ActivityAddAccountType.skipAuthorization is set, it shows only a dialog whose button goes to
 * AdultAuthorizationOkListener. Otherwise it builds a form whose email field is filled in and made
 * read-only from the first of two response elements that holds an email. A successful result
 * matching the static request code shows the server's inline message with a button for viewing
 * family accounts. Back is blocked while the form is shown.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityAddAccountAdultMemberAuthorization extends Activity {

  Context context = null;
  /**
   * Stays null when skipAuthorization bypasses setupView; onKeyDown relies on that null to tell
   * the two modes apart.
   */
  EditText etEmailAddress = null;

  /**
   * Static, so it is shared by all instances; onActivityResult compares incoming request codes
   * with this value. It starts at 0.
   */
  static int requestCode = 0;

  final void setupView() {

    setContentView(R.layout.add_account_adult_family_member_authentication);

    etEmailAddress = (EditText)findViewById(R.id.etEmailAddress);
    // The addproxypdxuser element is checked first, so its email wins when both are present.
    // Removing the key listener makes the field uneditable. With neither email present, the field
    // stays empty and editable.
    if(!XmlUtils.getChildText("addproxypdxuser", "emailaddress").equalsIgnoreCase("")){
      etEmailAddress.setText(XmlUtils.getChildText("addproxypdxuser", "emailaddress"));
      etEmailAddress.setKeyListener(null);
    }else if(!XmlUtils.getChildText("addproxymscriptsuser", "emailaddress").equalsIgnoreCase("")){
      etEmailAddress.setText(XmlUtils.getChildText("addproxymscriptsuser", "emailaddress"));
      etEmailAddress.setKeyListener(null);
    }

    TextView tvCreateAddAccount = (TextView)findViewById(R.id.tvCreateAddAccount);
    tvCreateAddAccount.setOnClickListener(new AdultAuthorizationEmailSubmitListener(ActivityAddAccountAdultMemberAuthorization.this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode,
                                  Intent resultIntent) {
    super.onActivityResult(requestCode, resultCode, resultIntent);

    // Results other than RESULT_OK are ignored. Any exception while checking errors or showing the
    // dialog goes to the error activity with severity 0.
    if(resultCode == RESULT_OK) {

      try {
        if(ActivityError.checkErrorWithAlert(context, true, false)){

          // Matched against the static field rather than a literal, so changing requestCode
          // changes which result shows the dialog.
          if(requestCode == ActivityAddAccountAdultMemberAuthorization.requestCode){

            String msg = XmlUtils.getElementText("inlinemessage");
            AlertDialog dialog = AppUtils.buildErrorDialog(context, msg);
            dialog.setButton(context.getString(R.string.btnViewFamilyAccounts), new AdultAuthorizationOkListener(ActivityAddAccountAdultMemberAuthorization.this));
            dialog.show();

          }
        }
      }
      catch(Exception ex) {
        ErrorReport err = new ErrorReport(this.getClass().toString(), ex);
        ActivityError.lastError = err;
        Intent errorActivity = new Intent(context, ActivityError.class);
        errorActivity.putExtra("severity", 0);
        startActivity(errorActivity);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    // Read once at creation. In the dialog-only mode no layout is set, so etEmailAddress stays
    // null.
    if(ActivityAddAccountType.skipAuthorization){
      //open the dialog
      String msg = context.getString(R.string.strAddingAdultAccount);
      AlertDialog dialog = AppUtils.buildErrorDialog(context, msg);
      dialog.setButton(context.getString(R.string.btnOK), new AdultAuthorizationOkListener(ActivityAddAccountAdultMemberAuthorization.this));
      dialog.show();
    }else{
      setupView();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed here; every other key gets the default handling.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Dialog-only mode has no form, so Back gets the default handling.
        if(etEmailAddress == null){
          return super.onKeyDown(keyCode, event);
        }

        // An empty trimmed email shows a short prompt; otherwise a longer notice says the adult's
        // approval is mandatory. In both cases Back is consumed and the screen stays.
        if(etEmailAddress.getText().toString().trim().equalsIgnoreCase("")){
          Toast.makeText(context, "Please enter the Email ID", Toast.LENGTH_SHORT).show();
        }else if(etEmailAddress.getText().toString().trim().equalsIgnoreCase("")){
          Toast.makeText(context, "Please enter the Email ID.", Toast.LENGTH_SHORT).show();
        }else
          Toast.makeText(context, "It is mandatory for the adult member to approve the request to add his/her account. Please click on the " +
              "Send email button.", Toast.LENGTH_LONG).show();

        return true;
      default:
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    // Records this screen's key in HeaderControl.currentActivity on every resume.
    HeaderControl.currentActivity = "ProxyAuthorization";
    super.onResume();
  }
}
