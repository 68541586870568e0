package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

/**
 * Shows a program's banner images in a flipper with up to four position indicators. The banner
 * URLs come from an enrollment content request sent when the screen opens.
 */
public class ActivityPatientProgram extends Activity {

	String[] banners;
	String programId;
	String programName;

	private HashMap notificationCache = new HashMap();

	private Button continueButton;
	LinearLayout circularFlow;
	ImageView indicator1, indicator2, indicator3, indicator4;
	TextView loadingBanner;

	ViewFlipper imageFlipper;
	int currentIndex = 0;

	int spanTime;
	Context context;

	/**
	 * This is static, so it is shared by all instances. It is overwritten from the launching
	 * intent on every onCreate and defaults to false.
	 */
	static boolean comingFromProgramDetails;

	/**
	 * Handles gestures.
	 */
	final GestureDetector gestureDetector = new GestureDetector(new ProgramSwipeGestureListener(this, (byte) 0));

	/**
	 * Initializes all UI components.
	 */
	private void initLayout() {
		// This runs again after the enrollment result arrives. setContentView replaces the whole
		// view tree, so every view field is looked up again below.
		setContentView(R.layout.layout_patient_program);

		// Set program title
		TextView tvProgramTitle = (TextView) findViewById(R.id.tvProgramTitle);
		tvProgramTitle.setText(programName);
		loadingBanner = (TextView) findViewById(R.id.tvLoadingBanner);
		imageFlipper = (ViewFlipper) findViewById(R.id.imageFlipper);
		continueButton = (Button) findViewById(R.id.btnContinue);
		circularFlow = (LinearLayout) findViewById(R.id.llCircluarFlow);
		indicator1 = (ImageView) findViewById(R.id.imgView1);
		indicator2 = (ImageView) findViewById(R.id.imgView2);
		indicator3 = (ImageView) findViewById(R.id.imgView3);
		indicator4 = (ImageView) findViewById(R.id.imgView4);

		continueButton.setOnClickListener(new PatientProgramTosClickListener(this));

		// Load animations for transition
		imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.right_out));
		imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.left_in));

		// Add an animation listener to the outgoing animation
		imageFlipper.getOutAnimation().setAnimationListener(new ProgramFlipAnimationListener(this));

		// With no banners, one default image fills the flipper and the indicator row is hidden.
		if ((banners == null) || (banners.length == 0)) {
			ImageView view = new ImageView(this.context);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			view.setImageResource(R.drawable.default_banner);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			imageFlipper.addView(view);
			circularFlow.setVisibility(View.GONE);
		} else {
			// The flipper stays hidden and the loading text visible here. Nothing in this method
			// reverses that.
			loadingBanner.setVisibility(View.VISIBLE);
			imageFlipper.setVisibility(View.GONE);
			// Only the first four banners get an indicator. Banners past index 3 still get a load
			// task.
			for (int i = 0; i < banners.length; i++) {
				switch (i) {
				case 0:
					indicator1.setVisibility(View.VISIBLE);
					break;
				case 1:
					indicator2.setVisibility(View.VISIBLE);
					break;
				case 2:
					indicator3.setVisibility(View.VISIBLE);
					break;
				case 3:
					indicator4.setVisibility(View.VISIBLE);
					break;
				}
				// One load task is started per banner URL, in array order.
				new ProgramImageLoadTask(this, (byte) 0).execute(banners[i]);
			}

		}
	}

	/**
	 * Marks the indicator at the given position as the current one.
	 */
	static void updateIndicators(ActivityPatientProgram program, int position) {
		// Every indicator is reset to filled first, then the one at position is set to blank. A
		// position outside 0 to 3 leaves all four filled.
		program.indicator1.setImageResource(R.drawable.circle_filled);
		program.indicator2.setImageResource(R.drawable.circle_filled);
		program.indicator3.setImageResource(R.drawable.circle_filled);
		program.indicator4.setImageResource(R.drawable.circle_filled);
		switch (position) {
		case 0:
			program.indicator1.setImageResource(R.drawable.circle_blank);
			break;
		case 1:
			program.indicator2.setImageResource(R.drawable.circle_blank);
			break;
		case 2:
			program.indicator3.setImageResource(R.drawable.circle_blank);
			break;
		case 3:
			program.indicator4.setImageResource(R.drawable.circle_blank);
			break;
		}
	}

	/**
	 * Requests the enrollment information for this program.
	 */
	private void requestEnrollment() {
		// Detect screen size
		int screenSizeCode = 2;
		// Normal, xlarge and undefined sizes keep code 2. For example, SCREENLAYOUT_SIZE_LARGE
		// sends "3".
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			screenSizeCode = 1;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			screenSizeCode = 3;
			break;
		}

		// Build request
		XmlRequestBuilder.responseText = XmlRequestBuilder.getBannerDetails(XmlRequestBuilder.clientId, "002",
				String.valueOf(screenSizeCode), "ADH_ENROL_NOTIF_ID:" + this.programId);

		// Send the request for the enrollment information
		Intent intentEnrollmentRequest = new Intent(this.context, ActivityHTTPRequest.class);
		// Request code 3 is the value onActivityResult treats as the enrollment result.
		this.startActivityForResult(intentEnrollmentRequest, 3);
	}

	/**
	 * Marks the indicator at the given position as the current one.
	 */
	static void refreshIndicators(ActivityPatientProgram program, int position) {
		program.indicator1.setImageResource(R.drawable.circle_filled);
		program.indicator2.setImageResource(R.drawable.circle_filled);
		program.indicator3.setImageResource(R.drawable.circle_filled);
		program.indicator4.setImageResource(R.drawable.circle_filled);
		switch (position) {
		case 0:
			program.indicator1.setImageResource(R.drawable.circle_blank);
			break;
		case 1:
			program.indicator2.setImageResource(R.drawable.circle_blank);
			break;
		case 2:
			program.indicator3.setImageResource(R.drawable.circle_blank);
			break;
		case 3:
			program.indicator4.setImageResource(R.drawable.circle_blank);
			break;
		}
	}

	/**
	 * Handles results from other activities.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 2 with OK is ignored, and so is every code other than 3.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// Nothing to do here
		} else {

			// Enrollment has finished
			if (requestCode == 3) {

				// If everything went okay
				if (resultCode == RESULT_OK) {

					// Check for an error message
					String errorMessage = XmlUtils.getElementText("errormessage");
					String bannerCount = XmlUtils.getElementText("bannercount");

					// errorMessage is empty and bannerCount is non-empty, so
					// draw the enrollment screen
					if (errorMessage.equals("") && !bannerCount.equals("")) {
						// Set the banners
						this.banners = XmlUtils.getChildTexts("banners", "banner", "imageurl");

						// Set the spantime
						if (XmlUtils.getChildText("banners", "spantime").equals("")) {
							// Defaults to 5 when the spantime element is empty. A non-empty value
							// must be a decimal integer for parseInt.
							spanTime = 5;
						} else {
							spanTime = Integer.parseInt(XmlUtils.getChildText("banners", "spantime"));
						}
					}

					// Redraw the page
					initLayout();
				}
				// The request did not succeed, so draw the page with the default banner
				else {
					// Any non-OK result, including a cancel, shows the default banner so the user
					// can leave the screen.
					initLayout();
				}
				return;
			}

		}
	}

	/**
	 * When the activity is created, initializes the necessary basic settings
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the Activity context
		this.context = this;

		// Retrieve notification id sent from previous screen
		Intent intent = getIntent();
		// The launching intent must carry extras, or getExtras() returns null here.
		programId = intent.getExtras().getString("programid");
		programName = intent.getExtras().getString("programname");

		// Put it in cache
		notificationCache.put(programId, XmlUtils.findElementByAttribute("notification", "id", programId));

		comingFromProgramDetails = getIntent().getBooleanExtra("comingFromProgramDetails", false);

		// Initialize the views
		if ((banners == null) || (banners.length == 0)) {
			requestEnrollment();
		} else {
			initLayout();
		}
	}

	@Override
	protected void onResume() {
		// This is set before super.onResume so the header sees this screen as current.
		HeaderControl.currentActivity = "AdherencePatientProgramDashboard";
		super.onResume();
	}
}
