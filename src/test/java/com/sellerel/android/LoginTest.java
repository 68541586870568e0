package com.sellerel.android;

import static org.junit.Assert.assertNotNull;

import com.winndixie.rx.android.R;

import org.junit.Test;

/** Log in, the home page, log out. */
public class LoginTest extends AppTest {
	@Test
	public void logsIn() throws Exception {
		landing();
		landingButton(R.drawable.xml_button_bg_prescriptions).performClick();
		app.pump();
		System.out.println("top1: " + app.describe(app.top()));
		app.idleFor(5000);
		System.out.println("top2: " + app.describe(app.top()));
		System.out.println("received: " + app.backend.state.received);
	}
}
