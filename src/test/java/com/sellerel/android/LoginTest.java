package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.backend.Rec;
import com.winndixie.rx.android.R;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in, the home page, log out, and the shared header, menus and help. */
public class LoginTest extends AppTest {

	/** From the landing page through the first-run splash to the login screen. */
	private ActivityLoginMain loginScreen() throws Exception {
		landing();
		landingButton(R.drawable.xml_button_bg_prescriptions).performClick();
		app.waitFor(ActivityLoginSplash.class);
		app.click(R.id.tvToLogin);
		return app.waitFor(ActivityLoginMain.class);
	}

	/** Fills the username form and submits it. */
	private void submit(String user, String password) {
		app.click(R.id.rbUsername);
		app.type(R.id.etLoginUsername, user);
		app.type(R.id.etPasswordePharmacy, password);
		app.click(R.id.tvLogIn);
	}

	/** Ends the app and its stand-in and starts both afresh, as a new start on the same device. */
	private void restart() throws Exception {
		app.close();
		app = new AppHarness();
	}

	/** Clicks a button of the alert dialog shown last. */
	private void press(int which) {
		((AlertDialog) app.dialog()).getButton(which).performClick();
		app.pump();
	}

	/** Waits for a shown dialog that carries the text. */
	private void waitForDialog(String text) {
		app.waitUntil(() -> app.dialog() != null && app.dialog().isShowing() && AppHarness.texts(app.dialog()).contains(text),
				"a dialog with " + text);
	}

	/** The times the stand-in received the action. */
	private int sent(String action) {
		return Collections.frequency(app.backend.state.received, action);
	}

	@Test
	public void logsInWithUsernameToTheHomePage() throws Exception {
		ActivityHomePage home = logIn();

		assertTrue(app.texts().toString(), app.texts().contains("John Smith(Primary)"));
		assertTrue(app.texts().contains("Notifications (3)"));
		assertEquals("5001", home.upcomingRefills[0]);
		assertEquals("5002", home.overdueRefills[0]);
		assertEquals("1001", app.backend.state.sessionCustomer(XmlRequestBuilder.sessionId).get("id"));
	}

	@Test
	public void refusesAWrongPasswordAndEmptyFields() throws Exception {
		loginScreen();
		submit(USER, "wrong");
		waitForDialog("The username or password you entered is incorrect.");
		assertTrue(app.top() instanceof ActivityLoginMain);
		assertTrue(app.backend.state.sessions.isEmpty());

		app.dialog().dismiss();
		submit("", PASSWORD);
		waitForDialog(app.top().getString(R.string.valUserNameMand));
		assertEquals(1, sent("authenticate"));
	}

	@Test
	public void logsInWithASharedMobileNumber() throws Exception {
		loginScreen();
		app.click(R.id.rbMobileUser);
		app.dialog().findViewById(R.id.btnYes).performClick();
		app.type(R.id.etCustomerPhone, "5125550202");
		app.waitUntil(() -> app.top().findViewById(R.id.llMultipleRecordsLayout).isShown(), "the shared-number fields");
		app.type(R.id.etFirstName, "Lucia");
		app.type(R.id.tvDateOfBirth, "07-04-2008");
		app.type(R.id.etPasswordStoreSignedUp, "Family22");
		app.click(R.id.tvLogIn);

		app.waitFor(ActivityHomePage.class);
		assertTrue(app.texts().contains("Lucia Garcia(Primary)"));
		assertEquals("1003", app.backend.state.sessionCustomer(XmlRequestBuilder.sessionId).get("id"));
	}

	@Test
	public void splashOffersThreeChoicesOnlyOnTheFirstStart() throws Exception {
		landing();
		landingButton(R.drawable.xml_button_bg_prescriptions).performClick();
		app.waitFor(ActivityLoginSplash.class);
		app.click(R.id.tvRefilledViaText);
		app.waitFor(ActivityLoginMobileRegister.class);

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
		loginScreen();
		submit("mgarcia", "Welcome1");
		app.waitFor(ActivityTOSFromLogin.class);
		app.click(R.id.rbAccept);
		app.click(R.id.tvAcceptToS);
		press(DialogInterface.BUTTON_POSITIVE);
		app.waitUntil(() -> sent("agreetermsofservice") == 1, "agreetermsofservice");
		waitForDialog("Thank you for accepting the terms of service.");
		press(DialogInterface.BUTTON_POSITIVE);

		app.waitFor(ActivityHomePage.class);
		assertTrue(app.backend.state.customer("1002").on("termsaccepted"));
	}

	@Test
	public void rememberMeLogsInOnTheNextStart() throws Exception {
		loginScreen();
		app.click(R.id.tbtnRememberUserAutoLogIn);
		press(DialogInterface.BUTTON_POSITIVE);
		submit(USER, PASSWORD);
		app.waitFor(ActivityHomePage.class);

		restart();
		landing();
		landingButton(R.drawable.xml_button_bg_prescriptions).performClick();
		app.waitFor(ActivityHomePage.class);
		assertEquals("1001", app.backend.state.sessionCustomer(XmlRequestBuilder.sessionId).get("id"));
	}

	@Test
	public void notificationDrawerListsOpensAndConfirms() throws Exception {
		ActivityHomePage home = logIn();
		app.click(R.id.llNotificationTop);
		assertTrue(home.drawer.isOpened());
		ListView list = (ListView) home.findViewById(R.id.lvPanelContent);
		assertEquals(3, list.getAdapter().getCount());
		View survey = list.getAdapter().getView(1, null, list);
		assertEquals("How was your last visit?", ((TextView) survey.findViewById(R.id.maintext)).getText().toString());

		survey.performClick();
		waitForDialog("Was your prescription ready on time?");
		app.waitUntil(() -> app.backend.state.customer("1001").find("notification", "id", "802").on("confirmed"),
				"802 confirmed");
	}

	@Test
	public void logsOutFromTheOptionsMenu() throws Exception {
		ActivityHomePage home = logIn();
		String session = XmlRequestBuilder.sessionId;
		assertNotNull(home.getActionBar());
		shadowOf(home).clickMenuItem(R.id.itLogout);
		app.pump();
		press(DialogInterface.BUTTON_POSITIVE);

		app.waitFor(ActivityWelcomePage.class);
		app.waitUntil(() -> sent("logout") == 1, "logout");
		assertTrue(app.backend.state.sessionCustomer(session) == null);
	}

	@Test
	public void helpAndWebPagesOpenTheirUrls() throws Exception {
		app.backend.state.customer("1001").add(new Rec("notification").set("id", "804").set("type", "edu")
				.set("title", "Living with diabetes").set("message", "Tips for every day").set("program", "701"));
		ActivityHomePage home = logIn();
		app.click(R.id.tvChooseUser);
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
		loginScreen();
		submit("psmith", "Pending44");
		app.waitFor(ActivityEmailAddressVerification.class);
		app.type(R.id.etEmailPinCode, "1234");
		app.click(R.id.btnEmailSubmit);
		waitForDialog("The PIN you entered is not correct.");
		assertFalse(app.backend.state.customer("1004").on("emailverified"));

		app.dialog().dismiss();
		app.type(R.id.etEmailPinCode, "4444");
		app.click(R.id.btnEmailSubmit);
		app.waitFor(ActivityHomePage.class);
		assertTrue(app.backend.state.customer("1004").on("emailverified"));
	}
}
