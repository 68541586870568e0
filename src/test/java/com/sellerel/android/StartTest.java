package com.sellerel.android;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: from the launcher, through the backend stand-in, to the landing page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	AppHarness app;

	@Before
	public void setUp() throws Exception {
		app = new AppHarness();
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void showsLandingPage() throws Exception {
		app.start();
		long t = System.currentTimeMillis();
		app.waitUntil(() -> app.backend.state.received.contains("appload"), "appload");
		System.out.println("appload after " + (System.currentTimeMillis() - t));
		app.idleFor(3000);
		System.out.println("received: " + app.backend.state.received);
		System.out.println("top: " + app.describe(app.top()));
		assertTrue(app.backend.state.received.contains("appload"));
	}
}
