package com.sellerel.android;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerel.android.utils.DatePicker;
import com.winndixie.rx.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the tests: a harness with the backend stand-in for each test, and the steps many jobs share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The seeded customer with prescriptions, stores, doctors and family members. */
	static final String USER = "jsmith";
	static final String PASSWORD = "Secret123";
	/** A device location by the Texas Capitol, half a mile north of store 101. */
	static final double LATITUDE = 30.2740;
	static final double LONGITUDE = -97.7404;

	AppHarness app;

	@Before
	public void startBackend() throws Exception {
		app = new AppHarness();
	}

	@After
	public void stopAll() {
		app.close();
	}

	/** Starts the app and waits for the landing page that appload leads to. */
	ActivityWelcomePage landing() throws Exception {
		app.start();
		app.waitUntil(() -> app.backend.state.received.contains("appload"), "appload");
		return app.waitFor(ActivityWelcomePage.class);
	}

	/** Logs the seeded customer jsmith in from the landing page's prescriptions button and waits for the home page. */
	ActivityHomePage logIn() throws Exception {
		openLogin();
		submitLogin(USER, PASSWORD);
		return app.waitFor(ActivityHomePage.class);
	}

	/** From the landing page's prescriptions button to the first-run splash. */
	ActivityLoginSplash openSplash() throws Exception {
		landing();
		landingButton(R.drawable.xml_button_bg_prescriptions).performClick();
		return app.waitFor(ActivityLoginSplash.class);
	}

	/** From the landing page through the first-run splash to the login screen. */
	ActivityLoginMain openLogin() throws Exception {
		openSplash();
		app.click(R.id.tvToLogin);
		return app.waitFor(ActivityLoginMain.class);
	}

	/** From the landing page through the splash's "never got texts" link to the registration form. */
	ActivityPharmacyRegistration openRegistration() throws Exception {
		openSplash();
		app.click(R.id.tvNotRefilledViaText);
		return app.waitFor(ActivityPharmacyRegistration.class);
	}

	/** Fills the login screen's username form and submits it. */
	void submitLogin(String user, String password) {
		app.click(R.id.rbUsername);
		app.type(R.id.etLoginUsername, user);
		app.type(R.id.etPasswordePharmacy, password);
		app.click(R.id.tvLogIn);
	}

	/** Fills the login screen's mobile form for a number that several customers share, and submits it. */
	void submitSharedMobileLogin(String mobile, String firstName, String birthDate, String password) {
		app.click(R.id.rbMobileUser);
		app.dialog().findViewById(R.id.btnYes).performClick();
		app.type(R.id.etCustomerPhone, mobile);
		app.waitUntil(() -> app.top().findViewById(R.id.llMultipleRecordsLayout).isShown(), "the shared-number fields");
		app.type(R.id.etFirstName, firstName);
		app.type(R.id.tvDateOfBirth, birthDate);
		app.type(R.id.etPasswordStoreSignedUp, password);
		app.click(R.id.tvLogIn);
	}

	/** Taps the home page's tab of that name (ActivityHomePage.homeTabs). */
	void homeTab(ActivityHomePage home, String tab) {
		app.clickRow((GridView) home.findViewById(R.id.gridview), home.homeTabs.indexOf(tab));
	}

	/** Opens the account tab of the home page and waits for the settings to show. */
	ActivityAccountsNew openSettings(ActivityHomePage home) {
		homeTab(home, "account");
		ActivityAccountsNew settings = app.waitFor(ActivityAccountsNew.class);
		app.waitUntil(() -> settings.findViewById(R.id.btnSave) != null, "the settings");
		return settings;
	}

	/** Opens the home page's prescription list, then the details of the prescription of that name. */
	ActivityPrescriptionsDetails openPrescription(ActivityHomePage home, String name) {
		homeTab(home, "prescriptions");
		ListView list = app.waitFor(ActivityPrescriptions.class).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.maintext)).getText().toString().equals(name)) {
				app.clickRow(list, i);
				break;
			}
		}
		return app.waitFor(ActivityPrescriptionsDetails.class);
	}

	/** From the landing page's refill button, without a camera, to the quick refill form. */
	ActivityQuickRefill openQuickRefill() throws Exception {
		landing();
		landingButton(R.drawable.xml_button_bg_refill_now).performClick();
		app.pump();
		app.dialog().findViewById(R.id.btnNo).performClick();
		return app.waitFor(ActivityQuickRefill.class);
	}

	/** Waits for the store locator and its stores near the device. */
	ActivityStoreLocator loadedLocator() {
		ActivityStoreLocator locator = app.waitFor(ActivityStoreLocator.class);
		app.waitUntil(() -> locator.storeNames != null, "the stores near the device");
		return locator;
	}

	/** Picks the store in that row of the store locator's list, once its stores near the device show. */
	void pickStore(int row) {
		ActivityStoreLocator locator = loadedLocator();
		app.click(R.id.ivPharmacyList);
		app.clickRow(locator.pharmacyList, row);
	}

	/** A three-digit code other than the one the stand-in keeps for the number. */
	String wrongCode(String mobile) {
		return "100".equals(app.backend.state.otps.get(mobile)) ? "101" : "100";
	}

	/** Sets the shown date dialog's picker (month from 0) and confirms it. */
	void pickDate(int year, int month, int day) {
		app.pump();
		Dialog dialog = app.dialog();
		((DatePicker) dialog.findViewById(R.id.datePicker1)).setDate(year, month, day);
		dialog.findViewById(R.id.btnOK).performClick();
		app.pump();
	}

	/** The texts of each row of a list, shown or scrolled away, each row's texts joined by "|". */
	static List<String> rows(AdapterView<?> list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(String.join("|", AppHarness.texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	/** The shown landing button with this drawable (R.drawable.xml_button_bg_…) on any page of the pager, or null when none shows. */
	ImageView landingButton(int drawable) {
		int[] ids = { R.id.ivLandingButton1, R.id.ivLandingButton2, R.id.ivLandingButton3, R.id.ivLandingButton4,
				R.id.ivLandingButton5 };
		ViewGroup pager = (ViewGroup) app.top().findViewById(R.id.pager);
		for (int page = 0; pager != null && page < pager.getChildCount(); page++) {
			for (int id : ids) {
				ImageView button = (ImageView) pager.getChildAt(page).findViewById(id);
				if (button != null && button.getVisibility() == View.VISIBLE && button.getDrawable() != null
						&& org.robolectric.Shadows.shadowOf(button.getDrawable()).getCreatedFromResId() == drawable) {
					return button;
				}
			}
		}
		return null;
	}
}
