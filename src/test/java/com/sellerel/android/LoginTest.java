/*
 * Drives the app through the harness `app` from `AppTest`, covering log in, log out, the terms and
 * email-PIN steps, the notification drawer, the toolbar, header help and the ad panel. Each test
 * reaches a screen with shared helpers such as `logIn`, `openLogin` or `landing`, and acts on
 * views by resource id. It then waits for the expected activity or dialog, since the app answers
 * in the background. Results are checked on both sides: the texts on screen, and the backend
 * state's received actions, customer records and the session looked up by the static
 * `XmlRequestBuilder.sessionId`. Tests that check what lasts across starts call `restart` between
 * two phases.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.backend.Rec;
import com.winndixie.rx.android.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in, the home page, log out, and the shared header, menus and help. */
public class LoginTest extends AppTest {

	/** Ends the app and its stand-in and starts both afresh, as a new start on the same device. */
	private void restart() throws Exception {
		// The old harness is closed before the field is replaced, because every later call in the
		// test goes through `app` and must reach the new one.
		app.close();
		app = new AppHarness();
	}

	/** The times the stand-in received the action. */
	private int sent(String action) {
		// Counts repeats as well, so an action sent twice gives 2; a test can then prove that a
		// refused entry never reached the backend.
		return Collections.frequency(app.backend.state.received, action);
	}

	@Test
	public void logsInWithUsernameToTheHomePage() throws Exception {
		ActivityHomePage home = logIn();

		// The failure message prints every visible text, to show what the home page held instead.
		assertTrue(app.texts().toString(), app.texts().contains("John Smith(Primary)"));
		assertTrue(app.texts().contains("Notifications (3)"));
		assertEquals("5001", home.upcomingRefills[0]);
		assertEquals("5002", home.overdueRefills[0]);
		// Checks the server side: the session id the app holds belongs to customer 1001 in the
		// backend state.
		assertEquals("1001", app.backend.state.sessionCustomer(XmlRequestBuilder.sessionId).get("id"));
	}

	@Test
	public void refusesAWrongPasswordAndEmptyFields() throws Exception {
		openLogin();
		submitLogin(USER, "wrong");
		app.waitForDialog("The username or password you entered is incorrect.");
		assertTrue(app.top() instanceof ActivityLoginMain);

		app.dialog().dismiss();
		submitLogin("", PASSWORD);
		// The empty username is refused on the device, with the message taken from the app's own
		// string resources.
		app.waitForDialog(app.top().getString(R.string.valUserNameMand));
		// The count stays at 1 because the wrong-password attempt was the one request sent; the
		// empty-field attempt never left the device.
		assertEquals(1, sent("authenticate"));
	}

	@Test
	public void logsInWithASharedMobileNumber() throws Exception {
		openLogin();
		submitSharedMobileLogin("5125550202", "Lucia", "07-04-2008", "Family22");

		app.waitFor(ActivityHomePage.class);
		assertTrue(app.texts().contains("Lucia Garcia(Primary)"));
		assertEquals("1003", app.backend.state.sessionCustomer(XmlRequestBuilder.sessionId).get("id"));
	}

	@Test
	public void splashOffersThreeChoicesOnlyOnTheFirstStart() throws Exception {
		openSplash();
		app.click(R.id.tvRefilledViaText);
		app.waitFor(ActivityLoginMobileRegister.class);

		// After a new start the landing page comes first, and the splash is reached through the
		// new-account button on the login screen.
		restart();
		landing();
		landingButton(R.drawable.xml_button_bg_prescriptions).performClick();
		app.waitFor(ActivityLoginMain.class);
		app.click(R.id.btnNewAccount);
		app.waitFor(ActivityLoginSplash.class);
		app.click(R.id.tvNotRefilledViaText);
		app.waitFor(ActivityPharmacyRegistration.class);
	}

	@Test
	public void newTermsAreAcceptedAtLogin() throws Exception {
		openLogin();
		submitLogin("mgarcia", "Welcome1");
		// This account has not yet accepted the terms, so login stops on the terms screen before
		// the home page.
		app.waitFor(ActivityTOSFromLogin.class);
		app.click(R.id.rbAccept);
		app.click(R.id.tvAcceptToS);
		app.press(DialogInterface.BUTTON_POSITIVE);
		// The thank-you dialog follows the server's reply, so the test waits for exactly one
		// agreement request before looking for it.
		app.waitUntil(() -> sent("agreetermsofservice") == 1, "agreetermsofservice");
		app.waitForDialog("Thank you for accepting the terms of service.");
		app.press(DialogInterface.BUTTON_POSITIVE);

		app.waitFor(ActivityHomePage.class);
		assertTrue(app.backend.state.customer("1002").on("termsaccepted"));
	}

	@Test
	public void rememberMeLogsInOnTheNextStart() throws Exception {
		openLogin();
		app.click(R.id.tbtnRememberUserAutoLogIn);
		// Turning on remember me shows a dialog that has to be confirmed before the login is sent.
		app.press(DialogInterface.BUTTON_POSITIVE);
		submitLogin(USER, PASSWORD);
		app.waitFor(ActivityHomePage.class);

		restart();
		landing();
		landingButton(R.drawable.xml_button_bg_prescriptions).performClick();
		// With the login remembered, the prescriptions button goes straight to the home page, in a
		// session of the same customer.
		app.waitFor(ActivityHomePage.class);
		assertEquals("1001", app.backend.state.sessionCustomer(XmlRequestBuilder.sessionId).get("id"));
	}

	@Test
	public void notificationDrawerListsOpensAndConfirms() throws Exception {
		ActivityHomePage home = logIn();
		app.click(R.id.llNotificationTop);
		assertTrue(home.drawer.isOpened());
		ListView list = (ListView) home.findViewById(R.id.lvPanelContent);
		// Three rows, the same number the header shows as "Notifications (3)"; position 1 is the
		// survey.
		assertEquals(3, list.getAdapter().getCount());
		View survey = list.getAdapter().getView(1, null, list);
		assertEquals("How was your last visit?", ((TextView) survey.findViewById(R.id.maintext)).getText().toString());

		survey.performClick();
		app.waitForDialog("Was your prescription ready on time?");
		// The confirmation is sent in the background, so the test polls the notification record
		// rather than checking it once.
		app.waitUntil(() -> app.backend.state.customer("1001").find("notification", "id", "802").on("confirmed"),
				"802 confirmed");
	}

	@Test
	public void logsOutFromTheOptionsMenu() throws Exception {
		ActivityHomePage home = logIn();
		// Saved before logging out, because logout empties the static field and the old id is
		// needed to check that the backend ended that session.
		String session = XmlRequestBuilder.sessionId;
		assertNotNull(home.getActionBar());
		shadowOf(home).clickMenuItem(R.id.itLogout);
		// Runs queued work so the confirmation dialog exists before its button is pressed.
		app.pump();
		app.press(DialogInterface.BUTTON_POSITIVE);

		app.waitFor(ActivityWelcomePage.class);
		app.waitUntil(() -> sent("logout") == 1, "logout");
		assertTrue(app.backend.state.sessionCustomer(session) == null);
		assertEquals("", XmlRequestBuilder.sessionId);
	}

	@Test
	public void helpAndWebPagesOpenTheirUrls() throws Exception {
		// Added before login so the home page loads it; it becomes row 3 of the drawer, used
		// below, and its program 701 shows up in the page's URL.
		app.backend.state.customer("1001").add(new Rec("notification").set("id", "804").set("type", "edu")
				.set("title", "Living with diabetes").set("message", "Tips for every day").set("program", "701"));
		ActivityHomePage home = logIn();
		app.click(R.id.tvChooseUser);
		// The user chooser opens a popup window rather than an activity, so the window is taken
		// from the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btnHelp).performClick();
		app.pump();
		ActivityHelpText help = app.waitFor(ActivityHelpText.class);
		assertTrue(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().contains("/help.htm?screen=Home"));
		help.onBackPressed();
		app.waitFor(ActivityHomePage.class);

		app.click(R.id.llNotificationTop);
		ListView list = (ListView) app.top().findViewById(R.id.lvPanelContent);
		list.getAdapter().getView(3, null, list).performClick();
		ActivityWebView web = app.waitFor(ActivityWebView.class);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.wvGeneralWebView)).getLastLoadedUrl()
				.endsWith("/programs/701/edu1.html"));
	}

	@Test
	public void emailPinIsVerifiedAtLogin() throws Exception {
		openLogin();
		// This account's email is not yet verified, so login goes to the PIN screen first.
		submitLogin("psmith", "Pending44");
		app.waitFor(ActivityEmailAddressVerification.class);
		app.type(R.id.etEmailPinCode, "1234");
		app.click(R.id.btnEmailSubmit);
		app.waitForDialog("The PIN you entered is not correct.");

		app.dialog().dismiss();
		app.type(R.id.etEmailPinCode, "4444");
		app.click(R.id.btnEmailSubmit);
		app.waitFor(ActivityHomePage.class);
		assertTrue(app.backend.state.customer("1004").on("emailverified"));
	}

	/** Clicks a toolbar button of the top screen and waits until the screen of the class shows its own toolbar. */
	private <T extends Activity> T openFromToolbar(int button, Class<T> screen) {
		// The wait checks three things: the class on top, its inflated toolbar, and the pressed
		// button disabled on the new screen, which marks the screen as current.
		app.click(button);
		app.waitUntil(() -> screen.isInstance(app.top()) && app.top().findViewById(R.id.mainMenuToolbar) != null
				&& !app.top().findViewById(button).isEnabled(), screen.getSimpleName() + " with its toolbar button marked");
		return screen.cast(app.top());
	}

	@Test
	public void toolbarButtonsOpenTheirScreens() throws Exception {
		logIn();
		openFromToolbar(R.id.btnPrescriptions, ActivityPrescriptions.class);
		openFromToolbar(R.id.btnPharmacies, ActivityPharmacies.class);
		openFromToolbar(R.id.btnDoctors, ActivityDoctors.class);
		openFromToolbar(R.id.btnSettings, ActivityAccountsNew.class);
		app.click(R.id.btnHome);
		app.waitFor(ActivityHomePage.class);
		// Each screen asks for its list as it opens; all three requests must have reached the
		// backend, in any order.
		assertTrue(app.backend.state.received.containsAll(Arrays.asList("getprescriptions", "getpharmacies", "getdoctors")));
	}

	@Test
	public void headerHelpOpensTheHelpOfTheScreenBeforeLogin() throws Exception {
		openLogin();
		app.click(R.id.btnForgotPassword);
		app.waitFor(ActivityChangePasswordUserType.class);
		// Before login the header's user chooser is hidden, while its help button still works.
		assertFalse(app.top().findViewById(R.id.llChooseUser).isShown());
		app.click(R.id.ibtnHelp);
		ActivityHelpText help = app.waitFor(ActivityHelpText.class);
		assertEquals("ForgotPasswordUserType", help.getIntent().getStringExtra("helpText"));
		assertTrue(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl()
				.contains("/help.htm?screen=ForgotPasswordUserType"));
	}

	@Test
	public void adPanelShowsWhereApploadNamesAnAd() throws Exception {
		// Set before `logIn` so that the app reads this configuration as it starts and places an
		// ad on the home page.
		app.backend.state.appLoad().set("millenialmediaenabled", "1").set("adshome", "mm-home-1");
		logIn();
		View panel = app.top().findViewById(R.id.MillenialMediaADPanel);
		assertTrue(panel.isShown());
		assertTrue(((ViewGroup) panel.findViewById(R.id.flMMAdBottom)).getChildAt(0) instanceof MMAdView);

		openFromToolbar(R.id.btnPrescriptions, ActivityPrescriptions.class);
		// No ad is named for the prescriptions screen, so its panel stays hidden.
		assertFalse(app.top().findViewById(R.id.MillenialMediaADPanel).isShown());
	}
}
