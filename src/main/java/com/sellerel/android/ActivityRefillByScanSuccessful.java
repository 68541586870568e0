/*
 * Shows the outcome of a submitted refill and sends the user on from there. The title, icon and
 * message come from the iserror and alertmessage elements read through XmlUtils. inlinemessage is
 * captured in onCreate so that the back key can hand it to the welcome page. The done button goes
 * to the welcome page, and the refill-another button uses ResultOkClickListener, whose OK result
 * lets the quick refill screen clear its Rx field.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityRefillByScanSuccessful extends Activity {
	Context context;
	Boolean newQuickRefill;
	/**
	 * Filled from the response in onCreate and passed on only when the back key is pressed.
	 */
	String inlineMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		try {
			if (savedInstanceState != null
					&& savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(context);
				return;
			}
		
			newQuickRefill = getIntent().getBooleanExtra("newQuickRefill",
					false);
			// Read once here, because onKeyDown forwards this value rather than reading the
			// response again.
			inlineMessage = XmlUtils.getElementText("inlinemessage");
			initViews();
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass()
					.toString(), ex);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	  savedInstanceState.putBoolean("isDestroyed", true);
	  super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the welcome page: CLEAR_TOP removes the screens above it, SINGLE_TOP
		// reuses the existing instance, and the inline message travels as refillInlineMessage
		// before this screen finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context, ActivityWelcomePage.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("refillInlineMessage", inlineMessage);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		// Still passes the key to the superclass, so every key, back included, also gets the
		// default handling.
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		try {
			setContentView(R.layout.refill_by_scan_successful);
			TextView titleLabel = (TextView) findViewById(R.id.tvTitle);
			ImageView refillResultIcon = (ImageView) findViewById(R.id.ivRefillSuccess);
			TextView refillMessage = (TextView) findViewById(R.id.tvRefillByScanSuccessfulMessage);
			Button refillAnotherRx = (Button) findViewById(R.id.btnRefillAnotherRx);
			Button done = (Button) findViewById(R.id.btnDone);

			// Only "true" (ignoring case) counts as a failure; an empty or any other value shows
			// the success title and icon.
			if (XmlUtils.getElementText("iserror").equalsIgnoreCase("true")) {
				titleLabel.setText(context.getString(R.string.titleRefillFailed));
				refillResultIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.img_refill_failure));
			} else {
				titleLabel.setText(context.getString(R.string.titleRefillSuccess));
				refillResultIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.img_refill_success));
			}
			// The message text is shown as returned, for both success and failure.
			refillMessage.setText(XmlUtils.getElementText("alertmessage"));

			// The refill-another button goes through ResultOkClickListener, while the done button
			// goes to the welcome page.
			refillAnotherRx.setOnClickListener(new ResultOkClickListener(this));
			done.setOnClickListener(new WelcomePageClickListener(this));
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass()
					.toString(), ex);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_OK for request 1 rebuilds the views, so they reflect the response XmlUtils
		// holds at that point.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				initViews();
			} catch (Exception ex) {
				ActivityError.lastError = new ErrorReport(this.getClass()
						.toString(), ex);
				Intent intent = new Intent(context, ActivityError.class);
				intent.putExtra("severity", 0);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "Refill_Success";
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
