/*
 * Decides on launch whether to show the first-run login splash or skip it. An encrypted
 * "loginsplash" flag of "1" marks it as seen. In that case, unless the intent came from
 * add-account or main login, the activity forwards to ActivityLoginMain (when coming from landing)
 * or to ActivityPharmacyRegistration, then closes. Otherwise it stores the flag, shows the splash
 * and wires its three links to the register, new-customer and login listeners.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

import java.util.Locale;

public class ActivityLoginSplash extends Activity {

	Context context;
	static int requestCodeMainLogin = 0;

	private Boolean comingFromMainLogin = false, comingFromLanding = false;

	protected void onCreate(Bundle s) {
		super.onCreate(s);
		context = this;

		comingFromLanding = getIntent().getBooleanExtra("comingFromLanding", false);
		comingFromMainLogin = getIntent().getBooleanExtra("comingFromMainLogin", false);

		try {
			// All three conditions must hold to skip the splash; the comingFromAddAccount extra is
			// read only here.
			if (AppUtils.loadDecrypted(context, "loginsplash").equalsIgnoreCase("1")
					&& getIntent().getBooleanExtra("comingFromAddAccount", false) == false
					&& comingFromMainLogin == false) {

				if (comingFromLanding) {

					Intent i = new Intent(context, ActivityLoginMain.class);
					startActivityForResult(i, requestCodeMainLogin);
					finish();

				} else {

					Intent i = new Intent(context, ActivityPharmacyRegistration.class);
					startActivity(i);

					finish();

				}

			} else {

				// Saved before the layout is shown, so the next plain launch skips the splash even
				// if this one is left without a choice.
				AppUtils.saveEncrypted(context, "loginsplash", "1");

				this.setContentView(R.layout.login_1);

				TextView refilledText = (TextView) findViewById(R.id.tvRefilledViaText);
				TextView notRefilledText = (TextView) findViewById(R.id.tvNotRefilledViaText);

				// The refilled-via-text option is hidden when the shared smsSupportEnabled value
				// is "0".
				if (XmlRequestBuilder.smsSupportEnabled.equalsIgnoreCase("0")) {
					refilledText.setVisibility(View.GONE);
				}

				if (comingFromMainLogin) {

					TextView tv = (TextView) findViewById(R.id.tvLoginSplashText);
					String text = String.format(context.getString(R.string.strHaveYouEverReceivedTextsBefore),
							XmlRequestBuilder.config.get("clientDisplayName"));
					tv.setText(text);
					LinearLayout layout = (LinearLayout) findViewById(R.id.llLayoutSecond);
					// INVISIBLE rather than GONE, so the second block still keeps its space in the
					// layout.
					layout.setVisibility(View.INVISIBLE);

				} else {
					String text = "";
					// Both language branches build the same text; Html.fromHtml renders its
					// leading question in bold.
					if (Locale.getDefault().getLanguage().equalsIgnoreCase("es")) {
						text = "<b>First time using this app?</b> Have you received texts from "
								+ XmlRequestBuilder.config.get("clientDisplayName")
								+ " pharmacy before?";
					} else {
						text = "<b>First time using this app?</b> Have you received texts from "
								+ XmlRequestBuilder.config.get("clientDisplayName")
								+ " pharmacy before?";

					}

					TextView tv = (TextView) findViewById(R.id.tvLoginSplashText);
					tv.setText(Html.fromHtml(text));

				}

				TextView toLoginText = (TextView) findViewById(R.id.tvToLogin);

				SplashRegisterLinkListener registerHandler = new SplashRegisterLinkListener(this);
				SplashNewCustomerLinkListener newCustomerHandler = new SplashNewCustomerLinkListener(this);
				LoginListener loginHandler = new LoginListener(this);

				refilledText.setOnClickListener(registerHandler);
				notRefilledText.setOnClickListener(newCustomerHandler);
				toLoginText.setOnClickListener(loginHandler);

			}

		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}

	/**
	 * Back always closes the splash, and the method then returns false.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		super.onKeyDown(keyCode, event);
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			finish();

		}

		return false;
	}

}
