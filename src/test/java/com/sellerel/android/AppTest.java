package com.sellerel.android;

import android.view.View;
import android.widget.ImageView;

import com.winndixie.rx.android.R;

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
		landing();
		landingButton(R.drawable.xml_button_bg_prescriptions).performClick();
		app.waitFor(ActivityLoginSplash.class);
		app.click(R.id.tvToLogin);
		app.waitFor(ActivityLoginMain.class);
		app.click(R.id.rbUsername);
		app.type(R.id.etLoginUsername, USER);
		app.type(R.id.etPasswordePharmacy, PASSWORD);
		app.click(R.id.tvLogIn);
		return app.waitFor(ActivityHomePage.class);
	}

	/** The shown landing button with this drawable (R.drawable.xml_button_bg_…), or null when none shows. */
	ImageView landingButton(int drawable) {
		int[] ids = { R.id.ivLandingButton1, R.id.ivLandingButton2, R.id.ivLandingButton3, R.id.ivLandingButton4,
				R.id.ivLandingButton5 };
		for (int id : ids) {
			ImageView button = (ImageView) app.top().findViewById(id);
			if (button != null && button.getVisibility() == View.VISIBLE && button.getDrawable() != null
					&& org.robolectric.Shadows.shadowOf(button.getDrawable()).getCreatedFromResId() == drawable) {
				return button;
			}
		}
		return null;
	}
}
