/*
 * Collects an emailed PIN. onCreate shows the verification text passed in and wires the submit and
 * resend buttons to their listeners, and the replies come back through onActivityResult. A good
 * PIN reply leads straight to the screen named by its nextscreen element, or, when it has
 * termsofservice children, first to the terms screen. In that case the reply is kept in the static
 * savedDocument so it can be read again when that screen returns. navigateTo maps nextscreen to
 * the following screen, and the back key logs out when the caller was the main login screen.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

public class ActivityEmailAddressVerification extends Activity {
    /**
     * Read from the ismobile extra and passed unchanged to the device verification screen.
     */
    private boolean isMobile;
    Context context;
    /**
     * The login reply held while the terms screen is open; it is static, so it is shared across
     * instances.
     */
    private static Document savedDocument;

    /**
     * Matches nextScreen ignoring case. An unmatched value, such as "emailverification", starts
     * nothing, and the caller finishes this screen either way.
     */
    private void navigateTo(String nextScreen)
    {
        try {
            if (nextScreen.equalsIgnoreCase("quicksignup")) {
                // Quick sign-up always loads the Time Zone lookup, while the preference branch
                // loads each lookup only when its option list is still empty.
                AppUtils.storeLookupData("codes", "Time Zone");
                try {
                    Intent pageIntent = new Intent(context, ActivityMobileSignUp.class);
                    pageIntent.putExtra("editMode", false);
                    pageIntent.putExtra("fromlogin", true);
                    startActivityForResult(pageIntent, 3);
                } catch (Exception e) {
                    ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                    Intent pageIntent = new Intent(context, ActivityError.class);
                    pageIntent.putExtra("severity", 0);
                    startActivity(pageIntent);
                }
            } else if (nextScreen.equalsIgnoreCase("deviceverification")) {
                try {
                    Intent pageIntent = new Intent(context, ActivityMobileDeviceVerification.class);
                    pageIntent.putExtra("ismobile", isMobile);
                    startActivity(pageIntent);
                } catch (Exception e) {
                    ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                    Intent pageIntent = new Intent(context, ActivityError.class);
                    pageIntent.putExtra("severity", 0);
                    startActivity(pageIntent);
                }
            } else if (nextScreen.equalsIgnoreCase("preference")) {
                try {
                    if (XmlRequestBuilder.hourOfDayOptions.isEmpty())
                        AppUtils.storeLookupData("codes", "Hour of Day");
                    if (XmlRequestBuilder.timeZoneOptions.isEmpty())
                        AppUtils.storeLookupData("codes", "Time Zone");
                    // Sets the toolbar's selected button index to 4 before the accounts screen
                    // opens.
                    MainMenuToolbar.selectedButton = 4;
                    startActivity(new Intent(context, ActivityAccountsNew.class));
                } catch (Exception e) {
                    ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                    Intent pageIntent = new Intent(context, ActivityError.class);
                    pageIntent.putExtra("severity", 0);
                    startActivity(pageIntent);
                }
            } else if (nextScreen.equalsIgnoreCase("home")) {
                // The login screen that asked for the PIN goes on to the home page, loading the
                // accounts, the device and the summary as after any login.
                setResult(RESULT_OK);
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
    }

    /**
     * Handles request code 0 (the PIN reply), 1 (a reply checked only for errors) and 2 (the terms
     * screen returning OK); every other code is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String nextScreen;
            if ((requestCode == 0) && (resultCode == RESULT_OK)) {
                // The PIN field is cleared and focused before the error check, so a rejected PIN
                // leaves an empty field ready for another try.
                EditText emailverificationcode = (EditText) findViewById(R.id.etEmailPinCode);
                emailverificationcode.setText("");
                emailverificationcode.requestFocus();
                if (ActivityError.checkErrorWithAlert(context, true, true)) {
                    if(XmlUtils.getChildValueMap("termsofservice").isEmpty()) {
                        nextScreen = XmlUtils.getElementText("nextscreen");
                        // For nextscreen "emailverification" the ids and user fields stay as they
                        // were. For any other value the reply's client id and session id are
                        // stored and the user fields loaded before navigating.
                        if(!nextScreen.equalsIgnoreCase("emailverification"))
                        {
                            XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
                            XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("authenticate", "sessionid");
                            AppUtils.loadUserFields();
                        }
                        navigateTo(nextScreen);
                        finish();
                    }
                    else {
                        // The ids are stored before the terms are agreed, and the reply is saved
                        // because the terms screen may replace the shared document.
                        XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
                        XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("authenticate", "sessionid");
                        savedDocument = XmlRequestBuilder.document;
                        Intent intentTermsofService = new Intent(context, ActivityTermsOfService.class);
                        intentTermsofService.putExtra("newAgreement", true);
                        intentTermsofService.putExtra("termsofServiceURL", XmlUtils.getChildText("termsofservice", "url"));
                        intentTermsofService.putExtra("termsofServiceType", XmlUtils.getChildText("termsofservice", "type"));
                        startActivityForResult(intentTermsofService, 2);
                    }
                }
            }
            else if ((requestCode == 1) && (resultCode == RESULT_OK)) {
                    // Shows an alert when the reply reports an error; no other step follows.
                    if(ActivityError.checkErrorWithAlert(context, true, false))
                    {

                    }
            }
            else if ((requestCode == 2) && (resultCode == RESULT_OK))
            {
                // Puts the saved login reply back as the shared document so nextscreen and the ids
                // are read from it, not from whatever document is current.
                XmlRequestBuilder.document = savedDocument;
                nextScreen = XmlUtils.getElementText("nextscreen");
                if(!nextScreen.equalsIgnoreCase("emailverification"))
                {
                    XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
                    XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("authenticate", "sessionid");
                    AppUtils.loadUserFields();
                }
                navigateTo(nextScreen);
                finish();
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;

        try {
            // A rebuild after the system destroyed this screen restarts the app instead of showing
            // the form again.
            if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(context);
            } else {
                isMobile = getIntent().getBooleanExtra("ismobile", false);
                    try {
                        setContentView(R.layout.email_verification);
                        TextView verificationTextView = (TextView) findViewById(R.id.tvEmailVerificationText);
                        Button emailsubmitbutton = (Button) findViewById(R.id.btnEmailSubmit);
                        Button emailresendbutton = (Button) findViewById(R.id.btnResendPinCode);

                        // The starting intent must carry extras; without them the catch shows the
                        // error screen.
                        verificationTextView.setText(getIntent().getExtras().getString("emailVerificationText"));

                        emailsubmitbutton.setOnClickListener(new EmailPinSubmitListener(this, (byte) 0));
                        emailresendbutton.setOnClickListener(new EmailResendListener(this, (byte) 0));

                    } catch (Exception e) {
                        ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                        Intent pageIntent = new Intent(context, ActivityError.class);
                        pageIntent.putExtra("severity", 0);
                        startActivity(pageIntent);
                    }
                }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_default, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // getCallingActivity is null unless this screen was started for a result. Only a
                // caller whose class name contains ActivityLoginMain makes back log out (severity
                // 4) and consume the key; otherwise default back handling runs.
                if(getCallingActivity()!=null)
                {
                    ComponentName callingActivity = getCallingActivity();
                    if(callingActivity.getClassName().toString().contains("ActivityLoginMain"))
                    {
                        Intent pageIntent = new Intent(context, ActivityError.class);
                        pageIntent.putExtra("severity", 4);
                        startActivity(pageIntent);
                        return true;
                    }
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onMenuItemSelected(int panel, MenuItem item) {
        try {
            if (R.id.itLogout == item.getItemId())
            {
                //Since the user has clicked on Logout icon, we logout the user
                Intent pageIntent = new Intent(context, ActivityError.class);
                pageIntent.putExtra("severity", 4);
                startActivity(pageIntent);
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent pageIntent = new Intent(context, ActivityError.class);
            pageIntent.putExtra("severity", 0);
            startActivity(pageIntent);
        }
        return super.onMenuItemSelected(panel, item);
    }

    @Override
    protected void onResume()
    {
        // Records this screen's tag before the base resume.
        HeaderControl.currentActivity = "Emailpinverification";
        super.onResume();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Marks the bundle so onCreate can tell a system rebuild from a fresh start.
        savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }
}
