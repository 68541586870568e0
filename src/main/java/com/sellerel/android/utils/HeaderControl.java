/*
 * Screen header that inflates a template with logo, help, sign-out and user chooser controls and
 * decides which are visible from static XmlRequestBuilder values and the task's top activity.
 * During the account-setup screens the chooser is hidden and sign-out shown; elsewhere the chooser
 * shows a proxy name unless it is suppressed. Click handling is delegated to listener classes that
 * receive this header.
 */
package com.sellerel.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.ActivityLoginMain;
import com.winndixie.rx.android.R;

public class HeaderControl extends LinearLayout {

    public static String currentActivity = "";
    Context context;

    public Boolean isSignedIn = false;

    public LinearLayout chooseUserLayout;
    public TextView chooseUserText;

	boolean isNormalFlow = true;
	
	/**
	 * Suffixes appended to ActivityAccountSetup to name the setup activities, for example
	 * ActivityAccountSetupVerificationCode.
	 */
	private String[] setupScreens = new String[]{
			"EnterMobileNumber",
			"TextMessageSignupOption",
			"VerificationCode"
	};

	@SuppressWarnings("deprecation")
    public HeaderControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        String s = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(s);

        li.inflate(R.layout.header_template, this, true);

        ImageButton ibtnHeaderControlHelpButton = (ImageButton) findViewById(R.id.ibtnHelp);
        ImageButton ibtnSignout = (ImageButton) findViewById(R.id.ibtnSignout);
        ImageView ivHeaderLogoImage = (ImageView) findViewById(R.id.ivHeaderLogo);
        
        // the LinearLayout surrounding the chooseUserTextView and arrow
        chooseUserLayout = (LinearLayout) findViewById(R.id.llChooseUser);

        // the TextView
        chooseUserText = (TextView) findViewById(R.id.tvChooseUser);
        
        ivHeaderLogoImage.setOnClickListener(new ErrorClickListener(this, context));
        
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the frontmost task is requested; its top activity identifies the screen being
        // built, and the call is deprecated, hence the suppressed warning.
        ActivityManager.RunningTaskInfo runningTask = activityManager.getRunningTasks(1).get(0);
        String topActivity = runningTask.topActivity.toString();
        for ( int i = 0 ; i < setupScreens.length ; i++ ) {
        	// ComponentName.toString has the form ComponentInfo{package/class}, so the expected
        	// string is rebuilt in that form for each setup screen.
        	if ( topActivity.equalsIgnoreCase("ComponentInfo{" + this.context.getPackageName() + "/com.sellerel.android.ActivityAccountSetup" + setupScreens[i] + "}") ) {
        		isNormalFlow = false;
        		break;
        	}
        }
        
        
        // The chooser is hidden when there is no pending text, when hiding is requested, on setup
        // screens, or when the next screen is the preference screen.
        if ((XmlRequestBuilder.pendingText.equals(""))||(XmlRequestBuilder.hideUserChooser)||(!isNormalFlow)||(ActivityLoginMain.nextScreen.equalsIgnoreCase("preference"))) {
        	chooseUserLayout.setVisibility(GONE);
        	
        	if ( !isNormalFlow ) {
        		ibtnSignout.setVisibility(VISIBLE);
        	} else {
        		ibtnSignout.setVisibility(GONE);	
        	}
        }
        else {
        	// With the chooser shown, the help button is hidden.
        	ibtnHeaderControlHelpButton.setVisibility(GONE);
        	// proxyDisplayNames must hold at least one entry here; the first name is shown.
        	chooseUserText.setText((CharSequence) XmlRequestBuilder.proxyDisplayNames.get(0));
        }
        
        
        // Listeners are attached whatever the visibility set above, so hidden controls keep their
        // handlers.
        ibtnHeaderControlHelpButton.setOnClickListener(new HelpClickListener(this, context));
        ibtnSignout.setOnClickListener(new SevereErrorClickListener(this, context));
        chooseUserLayout.setOnClickListener(new HeaderControlClickListener(this));
        chooseUserText.setOnClickListener(new AltHeaderControlClickListener(this));
        
    }

    
    
}
