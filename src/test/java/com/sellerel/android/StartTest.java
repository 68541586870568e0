/*
 * Starts the app against the test backend and checks the first screens: the landing page with its
 * buttons, banners and social links, and what the app does on an upgrade, maintenance, feedback
 * prompt, failed request, thrown exception or ended session. Each test first changes the backend's
 * appconfig, appload or other data, then calls landing() or app.start(), so the change is in place
 * before the first request. Assertions read the screen, the dialogs, the requests in received and
 * the intents the app sent outside itself (outsideIntents). Two private helpers find which dialog
 * belongs to a screen and list the landing buttons by drawable name.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.winndixie.rx.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start: from the launcher, through the backend stand-in, to the landing page and its prompts and errors. */
public class StartTest extends AppTest {

	/** The landing page shows a button for each item the appload flags enable; prints them (the README's start command). */
	@Test
	public void landingPage() throws Exception {
		landing();
		View loading = app.top().findViewById(R.id.tvLoadingBanner);
		// Waiting for the loading banner to be gone lets the banner request finish before received
		// is compared.
		app.waitUntil(() -> loading.getVisibility() == View.GONE, "the banners");
		List<String> buttons = landingButtons();
		System.out.println("Landing page buttons: " + buttons);
		System.out.println("Landing page texts: " + app.texts());
		// Only the first five names are compared, in pager order.
		assertEquals("[prescriptions, refill_now, transfer_rx, store_locator, website]", buttons.subList(0, 5).toString());
		assertEquals("[getappconfig, appload, getbannerdetails]", app.backend.state.received.toString());
	}

	@Test
	public void transferFlagOffHidesItsButton() throws Exception {
		app.backend.state.appLoad().set("transferrxenabled", "0");
		landing();
		// With transferrxenabled "0", the transfer button is missing and the buttons after it move
		// up one place.
		assertNull(landingButton(R.drawable.xml_button_bg_transfer_rx));
		assertEquals("[prescriptions, refill_now, store_locator, website]", landingButtons().subList(0, 4).toString());
	}

	@Test
	public void requiredUpgradeShowsItsMessageAndOpensTheStore() throws Exception {
		app.backend.state.appLoad().set("upgraderequired", "1");
		landing();
		// The upgrade alert shows instead of the landing buttons, and its positive button opens
		// the store page outside the app.
		AlertDialog dialog = (AlertDialog) app.dialog();
		assertTrue(AppHarness.texts(dialog).contains(app.backend.state.appLoad().get("upgrademessage")));
		assertNull(landingButton(R.drawable.xml_button_bg_prescriptions));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.pump();
		assertEquals(app.backend.state.origin + "/store/app", app.outsideIntents.get(0).getDataString());
	}

	@Test
	public void appLoadErrorCodeShowsTheAppLoadError() throws Exception {
		// With this failure code the app shows its own errorAppLoad text; with the code in the
		// next test it shows the message as sent.
		app.backend.state.failNext("appload", "EC__000", "internal failure");
		landing();
		List<String> texts = AppHarness.texts(app.dialog());
		assertTrue(texts.toString(), texts.contains(app.top().getString(R.string.errorAppLoad)));
		assertNull(landingButton(R.drawable.xml_button_bg_prescriptions));
	}

	@Test
	public void appLoadErrorMessageIsShownAsSent() throws Exception {
		app.backend.state.failNext("appload", "EC__100", "This version is no longer supported.");
		landing();
		assertTrue(AppHarness.texts(app.dialog()).contains("This version is no longer supported."));
	}

	@Test
	public void maintenanceOpensTheMaintenancePage() throws Exception {
		// With maintenance on, the app stops after getappconfig: appload is never requested, and
		// the maintenance page loads in a web view.
		app.backend.state.appConfig().set("maintenancerequired", "1");
		app.start();
		ActivityTermsOfService page = app.waitFor(ActivityTermsOfService.class);
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals(app.backend.state.origin + "/maintenance?lang=en", shadowOf(web).getLastLoadedUrl());
		assertEquals("[getappconfig]", app.backend.state.received.toString());
	}

	@Test
	public void feedbackPromptSendsTheAnswer() throws Exception {
		app.backend.state.appLoad().set("feedbackavailable", "1");
		landing();
		Dialog prompt = app.dialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.btnYes).performClick();
		// Yes records feedback 1 and opens the rating page outside the app.
		app.waitUntil(() -> app.backend.state.feedbacks.size() == 1, "submitcustomerfeedback");
		app.waitFor(ActivityWelcomePage.class);
		assertEquals("[1]", app.backend.state.feedbacks.toString());
		assertEquals(app.backend.state.origin + "/store/rate", app.outsideIntents.get(0).getDataString());
	}

	@Test
	public void feedbackDeclinedForGoodIsSent() throws Exception {
		app.backend.state.appLoad().set("feedbackavailable", "1");
		landing();
		Dialog prompt = app.dialog();
		// Don't ask again followed by No records -1 and opens nothing outside the app.
		prompt.findViewById(R.id.cboxDontAskAgain).performClick();
		prompt.findViewById(R.id.btnNo).performClick();
		app.waitUntil(() -> app.backend.state.feedbacks.size() == 1, "submitcustomerfeedback");
		assertEquals("[-1]", app.backend.state.feedbacks.toString());
		assertTrue(app.outsideIntents.isEmpty());
	}

	@Test
	public void bannersOfTheBackendShowAndOpenTheirPage() throws Exception {
		landing();
		ViewFlipper flipper = (ViewFlipper) app.top().findViewById(R.id.imageFlipper);
		// Two banners from the backend fill the flipper, which rotates them; clicking the current
		// one opens its page.
		app.waitUntil(() -> flipper.getChildCount() == 2, "two banners");
		assertEquals(View.VISIBLE, flipper.getVisibility());
		assertTrue(flipper.isFlipping());
		flipper.getCurrentView().performClick();
		app.pump();
		assertEquals(app.backend.state.origin + "/promo/flu-shots", app.outsideIntents.get(0).getDataString());
	}

	@Test
	public void bannerErrorStillShowsTheLandingPageWithTheDefaultBanner() throws Exception {
		// A failed banner request still leaves the landing page, with one default banner in the
		// flipper.
		app.backend.state.failNext("getbannerdetails", "", "No banners today.");
		landing();
		assertNotNull(landingButton(R.drawable.xml_button_bg_prescriptions));
		assertEquals(1, ((ViewFlipper) app.top().findViewById(R.id.imageFlipper)).getChildCount());
	}

	@Test
	public void socialLinksOpenTheirPagesAndAnEmptyOneIsHidden() throws Exception {
		// The empty link hides its icon, while the filled ones open their pages in click order.
		app.backend.state.appLoad().set("pinteresturl", "");
		landing();
		app.click(R.id.ivFacebook);
		app.click(R.id.ivTwitter);
		assertEquals(app.backend.state.origin + "/social/facebook", app.outsideIntents.get(0).getDataString());
		assertEquals(app.backend.state.origin + "/social/twitter", app.outsideIntents.get(1).getDataString());
		assertEquals(View.GONE, app.top().findViewById(R.id.ivPinterest).getVisibility());
	}

	/** A banner span time the app cannot read throws on the landing page: the generic alert, whose OK logs the exception. */
	@Test
	public void exceptionShowsGenericAlertAndItsOkLogsIt() throws Exception {
		// "five" cannot be parsed as a number, so the welcome page throws NumberFormatException.
		// The error screen reports it generically and logs it on OK.
		app.backend.state.data.all("bannersetting").get(0).set("spantime", "five");
		app.start();
		app.waitFor(ActivityError.class);
		AlertDialog alert = (AlertDialog) app.dialog();
		assertTrue(AppHarness.texts(alert).contains(app.top().getString(R.string.errorGenericNotLogged)));
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.waitUntil(() -> app.backend.state.exceptions.size() == 1, "logexception");
		app.waitFor(ActivityWelcomePage.class);
		assertTrue(app.backend.state.exceptions.get(0).get("errorsource").endsWith("ActivityWelcomePage"));
		assertTrue(app.backend.state.exceptions.get(0).get("errordescription").contains("NumberFormatException"));
	}

	/** The backend ends the session: the next reply's ECOH998 message shows, its OK logs out and returns to the landing page. */
	@Test
	public void sessionEndShowsMessageLogsOutAndReturnsToLanding() throws Exception {
		ActivityHomePage home = logIn();
		// Clearing the backend's sessions ends this login, so the next request, from the
		// prescriptions tab, gets the session-end reply.
		app.backend.state.sessions.clear();
		homeTab(home, "prescriptions");
		AlertDialog alert = dialogOf(app.waitFor(ActivityError.class));
		assertTrue(AppHarness.texts(alert).contains("Your session has ended. Please log in again."));
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.waitUntil(() -> app.backend.state.received.contains("logout"), "logout");
		app.waitFor(ActivityWelcomePage.class);
		assertNotNull(landingButton(R.drawable.xml_button_bg_prescriptions));
	}

	/* The shown dialog of the screen (the screen below may show its own dialog after it). */
	private static AlertDialog dialogOf(Activity screen) {
		// Each shown dialog's context is unwrapped through its base contexts until it is the
		// screen or no longer a ContextWrapper. The first showing dialog whose chain reaches the
		// screen is returned; if none does, AssertionError is thrown.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			Context context = dialog.getContext();
			while (context instanceof ContextWrapper && context != screen) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (dialog.isShowing() && context == screen) {
				return (AlertDialog) dialog;
			}
		}
		throw new AssertionError("no dialog on " + screen);
	}

	/* The shown landing buttons of every pager page, in order, each by its drawable's name without "xml_button_bg_". */
	private List<String> landingButtons() {
		List<String> names = new ArrayList<String>();
		// Each pager page may hold up to five buttons with these ids; missing, hidden or
		// image-less ones are skipped.
		int[] ids = { R.id.ivLandingButton1, R.id.ivLandingButton2, R.id.ivLandingButton3, R.id.ivLandingButton4,
				R.id.ivLandingButton5 };
		ViewGroup pager = (ViewGroup) app.top().findViewById(R.id.pager);
		for (int page = 0; page < pager.getChildCount(); page++) {
			for (int id : ids) {
				ImageView button = (ImageView) pager.getChildAt(page).findViewById(id);
				if (button != null && button.getVisibility() == View.VISIBLE && button.getDrawable() != null) {
					// Robolectric's shadow gives the resource id the drawable was created from.
					// Its entry name, without the prefix, is the name the tests compare.
					int drawable = shadowOf(button.getDrawable()).getCreatedFromResId();
					names.add(app.top().getResources().getResourceEntryName(drawable).replace("xml_button_bg_", ""));
				}
			}
		}
		return names;
	}
}
