/*
 * Runs a multi-page terms screen for joining a patient program and then enrolls the user. onCreate
 * puts a terms request in the shared XmlRequestBuilder.responseText and starts ActivityHTTPRequest
 * with code 2. The reply, read through XmlUtils, fills pages, and setupViews shows the first page.
 * The first button pages forward, and on the last page a Yes in the confirmation dialog sends that
 * page's action with code 0. A success status then sends an enroll summary with code 1, and its
 * reply opens the program details screen. The static flags in XmlRequestBuilder are shared with
 * the other screens.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.FeedbackWebViewClient;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Node;

public class ActivityAdherenceTOS extends Activity {

	String programId;
	String programName;
	/**
	 * One entry per terms page: itemId is the page URL loaded into the web view, subtitle and
	 * detail are the two button labels, actionLabel is the "|"-separated action for the first
	 * button and actionType decides what the second button does.
	 */
	AdherenceTosItem[] pages;

	/**
	 * Index of the page on screen. The listeners keep it between 0 and pages.length - 1, except
	 * that stepping back past 0 closes the activity.
	 */
	int pageIndex;

	TextView titleView;
	WebView benefitsWebView;

	Button button1;
	Button button2;
	Context context;

	/**
	 * Static, so one value is shared by every instance. Each onCreate overwrites it from the
	 * intent before it is used.
	 */
	private static boolean comingFromProgramDetails = false;
	/**
	 * Alert text from a successful notification reply, held until the code 1 enroll reply arrives
	 * and then passed to the details screen.
	 */
	private String successfulEnrollMessage;

	/**
	 * Needs pages filled and pageIndex set before it runs. It inflates the layout, so the view
	 * fields and listeners are bound here and not in refreshPage.
	 */
	private void setupViews() {
		setContentView(R.layout.adherence_tos);

		titleView = (TextView) findViewById(R.id.tvProgramTitle);
		benefitsWebView = (WebView) findViewById(R.id.wbBenefits);
		button1 = (Button) findViewById(R.id.btnProgramBenefits1);
		button2 = (Button) findViewById(R.id.btnProgramBenefits2);

		// JavaScript is switched on before loadUrl so the first page's scripts can run.
		benefitsWebView.getSettings().setJavaScriptEnabled(true);
		benefitsWebView.loadUrl(pages[pageIndex].itemId);
		benefitsWebView
				.setWebViewClient(new FeedbackWebViewClient(context));
		benefitsWebView.setBackgroundColor(Color.TRANSPARENT);
		titleView.setText(pages[pageIndex].title);
		button1.setText(pages[pageIndex].subtitle);
		button2.setText(pages[pageIndex].detail);

		button1.setOnClickListener(new AdherenceTosPrimaryButtonListener());
		button2.setOnClickListener(new AdherenceTosCommandListener());
	}

	// shows the current page in the views already on screen
	void refreshPage() {
		titleView.setText(pages[pageIndex].title);
		benefitsWebView.loadUrl(pages[pageIndex].itemId);
		button1.setText(pages[pageIndex].subtitle);
		button2.setText(pages[pageIndex].detail);
	}

	// asks the user to confirm joining the program
	void showEnrollConfirmation() {
		// Yes sends the current page's action through EnrollConfirmListener. No only closes the
		// dialog and leaves the last page on screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_content, null, false);
		TextView mainText = (TextView) dialogView
				.findViewById(R.id.tvDialogMainText);
		mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		TextView subText = (TextView) dialogView
				.findViewById(R.id.tvDialogSubText);
		mainText.setText(context.getResources().getString(
				R.string.titleConfirmation));
		// The program name fills the placeholder in the confirmation string.
		subText.setText(String.format(
				context.getString(R.string.confTOSJoinPatientProgram),
				programName));
		builder.setCancelable(true);
		builder.setView(dialogView);
		builder.setPositiveButton(context.getString(R.string.btnYes),
				new EnrollConfirmListener());
		builder.setNegativeButton(context.getString(R.string.btnNo),
				new EnrollCancelListener());
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Code 2 is the reply to the terms request from onCreate. The reply is parsed only when
		// the error check passes.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// call to get Adherence TOs details
			if (ActivityError.checkErrorWithAlert(context, true, true)) {
				String pageCount = XmlUtils.getElementText("noofpages");
				// The array is sized by noofpages, and the loop writes one entry per page element,
				// so noofpages must be at least the number of page elements.
				pages = new AdherenceTosItem[Integer.parseInt(pageCount)];
				String[] totalPages = XmlUtils.getAttributeList(
						"getadherencetos", "page", "no");
				for (int i = 0; i < totalPages.length; i++) {
					pages[i] = new AdherenceTosItem(this);
					// Each page node is looked up by its "no" value. A list of {"1","2"} fills
					// pages[0] from page no="1" and pages[1] from no="2".
					Node child = XmlUtils.findElementByTagAttribute("page",
							"no", totalPages[i]);
					XmlUtils.getChildText(child, "name");
					pages[i].title = XmlUtils.getChildAttribute(child, "content",
							"title");

					pages[i].itemId = XmlUtils.getGrandchildText(child,"content","url");
					
					pages[i].subtitle = XmlUtils.getChildAttribute(child, "button1",
							"label");
					// The first button's action and the second button's action are read from the
					// same kind of child element, under button1 and button2.
					pages[i].actionLabel = XmlUtils.getGrandchildText(child, "button1",
							"action");
					pages[i].detail = XmlUtils.getChildAttribute(child, "button2",
							"label");
					pages[i].actionType = XmlUtils.getGrandchildText(child, "button2",
							"action");
				}

				if (pages != null) {
					pageIndex = 0;
					setupViews();
				}
			}
		}

		else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (ActivityError.checkErrorWithAlert(context, true, false)) {
				// A status of "1" counts as success. Any other value goes to the alert branch
				// below.
				if (XmlUtils.getChildText("notification", "status").equalsIgnoreCase("1")) {
					
					successfulEnrollMessage = XmlUtils.getElementText("alertmessage");
					
					XmlRequestBuilder.enrollRequest = true;
					// The enroll summary gets {"enroll", "1", programId}. The flags are set before
					// the request screen starts.
					XmlRequestBuilder.responseText = XmlRequestBuilder.getNotificationSummary(
							new String[] { "enroll", "1",
									programId });
					Intent requestIntent = new Intent(context,
							ActivityHTTPRequest.class);
					XmlRequestBuilder.requestInProgress = true;
					startActivityForResult(requestIntent, 1);
				} else {
					// On failure the in-progress flag is cleared and the server's alert message is
					// shown. The dialog can't be cancelled, so OK, which finishes the activity, is
					// the only way out.
					XmlRequestBuilder.requestInProgress = false;
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(context.getResources().getString(
							R.string.app_name));
					builder.setCancelable(false);
					builder.setIcon(R.drawable.ic_dialog_alert);
					builder.setMessage(XmlUtils.getChildText("notification",
							"alertmessage"));
					builder.setPositiveButton(
							context.getString(R.string.btnOK),
							new AdherenceTosExitListener());
					builder.show();
				}
			}
		}
		
		else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (ActivityError.checkErrorWithAlert(context, true, true)) {
				
				
				Intent detailsIntent = new Intent(context, ActivityPatientProgramDetails.class);
				detailsIntent.putExtra("comingFromAdherenceTOS", true);
				detailsIntent.putExtra("successfulEnroll", successfulEnrollMessage);
				detailsIntent.putExtra("programname", programName);
				startActivity(detailsIntent);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = this;
		try {
			
			// onSaveInstanceState always stores isDestroyed as true, so any instance rebuilt from
			// saved state restarts the app instead of reloading from the intent.
			if(bundle != null && bundle.getBoolean("isDestroyed"))
			{
				AppUtils.resetAndRestart(context);
			}
			else{
			programId = getIntent().getExtras().getString("programid");
			programName = getIntent().getExtras().getString("programname");
			comingFromProgramDetails = getIntent().getBooleanExtra(
					"comingFromProgramDetails", false);
			
			
			
			// Flag "1" is sent when the caller says it came from program details, otherwise "0".
			// The reply arrives in onActivityResult as code 2.
			if (pages == null) {
				if (comingFromProgramDetails) {
					XmlRequestBuilder.responseText = XmlRequestBuilder
							.getAdherenceTos("1", programId);
				} else {
					XmlRequestBuilder.responseText = XmlRequestBuilder
							.getAdherenceTos("0", programId);
				}
				Intent intent = new Intent(context, ActivityHTTPRequest.class);
				startActivityForResult(intent, 2);
			} else {
				pageIndex = 0;
				setupViews();
			}
			}
		} catch (Exception e) {
			// if exception then report it!
			ActivityError.lastError = new ErrorReport(this.getClass().toString(),
					e);
			// Every exception in onCreate is stored in ActivityError.lastError and shown on the
			// error screen with severity 0.
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the header knows which screen is showing.
		HeaderControl.currentActivity = "AdherencePatientProgramTOS";
		super.onResume();
	}

	private class AdherenceTosPrimaryButtonListener implements
			android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// With 3 pages, a tap on index 2 makes 3, which equals the length. The index goes back
			// to 2 and the confirmation opens, so the last page's actionLabel is the one sent on
			// enroll.
			pageIndex += 1;
			if (pageIndex == pages.length) {

				// last page: confirm before joining the program
				pageIndex -= 1;
				showEnrollConfirmation();

			} else {
				refreshPage();
			}

		}
	}

	private class AdherenceTosCommandListener implements
			android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			// "back|nonminimized" closes the screen. "back|minimized" steps back one page, closing
			// at the first page. Any other value sends actionLabel as a notification with code 0.
			if (pages[pageIndex].actionType
					.equalsIgnoreCase("back|nonminimized")) {
				XmlRequestBuilder.requestInProgress = false;
				finish();
			} else if (pages[pageIndex].actionType
					.equalsIgnoreCase("back|minimized")) {
				pageIndex -= 1;
				if (pageIndex < 0) {
					finish();
				} else {
					refreshPage();
				}
			} else {

				XmlRequestBuilder.requestInProgress = true;
				// split takes a regex, so the bar is escaped. "a|b|c" becomes {"a","b","c"}, while
				// a bare "|" would split between every character.
				XmlRequestBuilder.responseText = XmlRequestBuilder
						.getNotificationSummary(pages[pageIndex].actionLabel
								.split("\\|"));
				Intent intent = new Intent(context, ActivityHTTPRequest.class);
				startActivityForResult(intent, 0);

			}
		}
	}

	private class EnrollConfirmListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			// calling notification with the action

			XmlRequestBuilder.requestInProgress = true;
			// Same request as the second button's action branch. Here pageIndex always points at
			// the last page.
			XmlRequestBuilder.responseText = XmlRequestBuilder
					.getNotificationSummary(pages[pageIndex].actionLabel
							.split("\\|"));
			Intent intent = new Intent(context, ActivityHTTPRequest.class);
			startActivityForResult(intent, 0);
		}
	}

	private class EnrollCancelListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
	
	
	class AdherenceTosExitListener implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Finishes without setting a result.
			finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Written before super so the flag goes into the saved bundle that onCreate checks.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
