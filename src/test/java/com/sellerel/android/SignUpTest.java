/*
 * Walks the app's account flows end to end: pharmacy account registration, the multi-step mobile
 * registration wizard, text-message signup at account setup, and password reset by username or by
 * mobile number. Each test types into the screens through app, then reads back both the alert
 * shown, via alert(), and the customer records or one-time codes the backend keeps in
 * app.backend.state. Codes are taken from state.otps or the customer's verificationcode rather
 * than typed as literals, so the tests follow whatever the backend issued. Shared helpers fix the
 * path to each screen and the data typed into its forms.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.backend.Rec;
import com.winndixie.rx.android.R;

import java.util.Arrays;

import org.junit.Test;

/** Sign-up, mobile registration and password recovery. */
public class SignUpTest extends AppTest {

	@Test
	public void registersAPharmacyAccountAndLogsIn() throws Exception {
		openRegistration();
		fillRegistration("njones", "Nina");
		storeNearTheDevice();
		assertTrue(app.texts().contains("Downtown Pharmacy"));
		app.click(R.id.tvTermsOfAgreement);
		app.waitFor(ActivityTermsOfService.class);
		// The terms screen receives its page address as the termsofServiceURL extra, served from
		// the test backend's origin.
		assertEquals("http://127.0.0.1:18089/terms/pharmacy.html", app.top().getIntent().getStringExtra("termsofServiceURL"));
		app.top().onBackPressed();
		app.waitFor(ActivityPharmacyRegistration.class);
		app.click(R.id.cbAgreement);
		app.click(R.id.tvRegister);
		// The first positive click confirms the registration. The request then goes out, and a
		// second alert reports the result.
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.pump();
		assertTrue(AppHarness.texts(alert()).contains("Your account has been created. You can now log in."));
		Rec customer = app.backend.state.data.find("customer", "username", "njones");
		assertEquals("Nina", customer.get("fname"));
		// The store picked near the device becomes the customer's primary store, 101.
		assertEquals("101", customer.find("mystore", "primary", "1").get("storeid"));

		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.waitFor(ActivityLoginMain.class);
		// This is the password fillRegistration typed.
		submitLogin("njones", "Newpass12");
		app.waitFor(ActivityHomePage.class);
		// The session the login opened belongs to the new customer.
		assertEquals(customer.get("id"), app.backend.state.sessionCustomer(XmlRequestBuilder.sessionId).get("id"));
	}

	@Test
	public void registrationRefusesAMissingFieldAndATakenUsername() throws Exception {
		openRegistration();
		// USER already exists in the backend. The empty first name stops the form before any
		// request is sent.
		fillRegistration(USER, "");
		app.click(R.id.tvRegister);
		assertTrue(AppHarness.texts(alert()).contains(app.top().getString(R.string.valFirstName)));
		assertFalse(app.backend.state.received.contains("accountregistration"));

		alert().dismiss();
		app.type(R.id.etFirstName, "Nina");
		storeNearTheDevice();
		app.click(R.id.cbAgreement);
		app.click(R.id.tvRegister);
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.pump();
		// With the name filled in, the request goes out and the backend refuses the taken
		// username; the form stays open.
		assertTrue(AppHarness.texts(alert()).contains("The username jsmith is already taken. Please choose another."));
		assertTrue(app.top() instanceof ActivityPharmacyRegistration);
	}

	@Test
	public void registersATextCustomerOfASharedNumberAndLogsIn() throws Exception {
		openMobileRegistration();
		// The number is shared by customers 1002 and 1003, so step 2 asks for a first name and
		// birth date to tell them apart.
		app.type(R.id.etMobileNumber, "5125550202");
		app.click(R.id.tvNextToStep2);
		waitForStep(R.id.llRegistrationStep2);
		app.type(R.id.etFirstName, "Lucia");
		app.top().findViewById(R.id.rlDateOfBirth).performClick();
		// pickDate takes a zero-based month, so 2008, 6, 4 shows as 07-04-2008.
		pickDate(2008, 6, 4);
		assertTrue(app.texts().contains("07-04-2008"));
		app.click(R.id.tvNextToStep3);
		waitForStep(R.id.llRegistrationStep3);
		app.type(R.id.etOTP, app.backend.state.otps.get("5125550202"));
		app.click(R.id.tvNextToStep4);
		waitForStep(R.id.llRegistrationStep4);
		app.type(R.id.etCreatePassword, "Lucia2024");
		app.type(R.id.etConfirmPassword, "Lucia2024");
		app.click(R.id.tvDone);
		assertTrue(AppHarness.texts(alert()).contains(app.top().getString(R.string.strYourAccountHasBeenSuccessfullySetup)));
		assertEquals("Lucia2024", app.backend.state.customer("1003").get("password"));
		// Only the member named in step 2 gets the new password; the other keeps its own.
		assertEquals("Welcome1", app.backend.state.customer("1002").get("password"));

		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.waitFor(ActivityLoginMain.class);
		submitSharedMobileLogin("5125550202", "Lucia", "07-04-2008", "Lucia2024");
		app.waitFor(ActivityHomePage.class);
		assertEquals("1003", app.backend.state.sessionCustomer(XmlRequestBuilder.sessionId).get("id"));
	}

	@Test
	public void mobileRegistrationRefusesAnUnknownNumberAndAWrongCode() throws Exception {
		openMobileRegistration();
		app.type(R.id.etMobileNumber, "5125559999");
		app.click(R.id.tvNextToStep2);
		// An unknown number is refused on step 1, and the wizard stays there.
		assertTrue(AppHarness.texts(alert()).contains("We could not find an account with this mobile number."));
		assertTrue(app.top().findViewById(R.id.llRegistrationStep1).isShown());

		alert().dismiss();
		app.type(R.id.etMobileNumber, "5125550101");
		app.click(R.id.tvNextToStep2);
		// A number with one customer goes from step 1 straight to step 3, skipping the name and
		// birth date step.
		waitForStep(R.id.llRegistrationStep3);
		app.type(R.id.etOTP, wrongCode("5125550101"));
		app.click(R.id.tvNextToStep4);
		// The code from wrongCode is refused, and the wizard stays on step 3.
		assertTrue(AppHarness.texts(alert()).contains("The verification code you entered is not correct."));
		assertTrue(app.top().findViewById(R.id.llRegistrationStep3).isShown());
	}

	@Test
	public void signsUpForTextMessagesAtTheAccountSetupStep() throws Exception {
		// With nextscreen set to "preference", this login leads through the terms of service to
		// the text-message signup option. The timezone is set so the signup can be checked to keep
		// it.
		app.backend.state.customer("1005").set("nextscreen", "preference").set("timezone", "CST");
		openLogin();
		submitLogin("asmith", "Denied55");
		app.waitFor(ActivityTOSFromLogin.class);
		app.click(R.id.tvAcceptToS);
		app.waitFor(ActivityAccountSetupTextMessageSignupOption.class);
		assertTrue(app.texts().contains("Welcome, Anne"));
		app.click(R.id.tvSignupUser);
		app.waitFor(ActivityAccountSetupEnterMobileNumber.class);
		app.click(R.id.tvSupportedOperators);
		app.waitFor(ActivityTermsOfService.class);
		assertEquals("http://127.0.0.1:18089/terms/text/operators.htm", app.top().getIntent().getStringExtra("termsofServiceURL"));
		app.top().onBackPressed();
		app.waitFor(ActivityAccountSetupEnterMobileNumber.class);

		app.type(R.id.etMobileNumber, "5125550909");
		app.click(R.id.tvSignupUser);
		Rec anne = app.backend.state.customer("1005");
		String code = anne.get("verificationcode");
		// The alert quotes the verification code the backend stored for the customer.
		assertTrue(AppHarness.texts(alert()).contains("Reply to the text message with the code " + code + " to verify your number."));
		assertEquals("5125550909", anne.get("mobile"));
		assertEquals("CST", anne.get("timezone"));
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.waitFor(ActivityAccountSetupVerificationCode.class);
		assertTrue(app.texts().containsAll(Arrays.asList("A text message has been sent to 5125550909.", code)));

		app.click(R.id.tvResendVerificationCode);
		assertTrue(AppHarness.texts(alert()).contains("The verification message has been sent again to 5125550909."));
		// The backend counts resends: resentcount goes to "1".
		assertEquals("1", anne.get("resentcount"));
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Going back from the code screen ends at the account page.
		app.back();
		app.waitFor(ActivityAccountsNew.class);
	}

	@Test
	public void resetsAPasswordByUsername() throws Exception {
		openForgotPassword();
		fillForgotPassword("78701");
		// The phone is typed again with a leading space, and the reset still succeeds.
		app.type(R.id.etPhoneNumber, " 5125550101");
		app.click(R.id.btnChangePassword);
		assertTrue(AppHarness.texts(alert()).contains("Your password has been reset. You can now log in with your new password."));
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.waitFor(ActivityChangePasswordUserType.class).onBackPressed();
		app.waitFor(ActivityLoginMain.class);
		// The new password typed by fillForgotPassword now logs in.
		submitLogin(USER, "Brandnew99");
		app.waitFor(ActivityHomePage.class);
	}

	@Test
	public void passwordResetByUsernameRefusesAWrongZip() throws Exception {
		openForgotPassword();
		// 78702 differs from 78701, the zip the successful reset uses, so the details do not
		// match.
		fillForgotPassword("78702");
		app.click(R.id.btnChangePassword);
		assertTrue(AppHarness.texts(alert()).contains("The details you entered do not match our records."));
		assertTrue(app.top() instanceof ActivityForgotPassword);
	}

	/* Login → forgot password → by mobile number, with the number entered and sent. */
	private void resetByMobileNumber(String phone) throws Exception {
		openLogin();
		app.click(R.id.btnForgotPassword);
		app.click(R.id.tvMobileNumber);
		app.waitFor(ActivityChangePasswordMobileNumberType.class);
		app.type(R.id.etUserPhone, phone);
		app.click(R.id.tvNext);
	}

	/* The code sent to the number, then the new password "Brandnew99", up to the confirmation. */
	private void codeAndNewPassword(String phone) throws Exception {
		// The code typed is the one the backend issued for that number.
		app.type(R.id.etOTP, app.backend.state.otps.get(phone));
		app.click(R.id.tvNext);
		app.waitFor(ActivityChangePasswordCreatePassword.class);
		app.type(R.id.etCreatePassword, "Brandnew99");
		app.type(R.id.etConfirmPassword, "Brandnew99");
		app.click(R.id.tvDone);
		assertTrue(AppHarness.texts(alert()).contains("Your password has been changed."));
	}

	@Test
	public void resetsAPasswordByMobileNumberAfterAWrongCode() throws Exception {
		resetByMobileNumber("5125550101");
		// A number with one customer goes straight to the code screen.
		app.waitFor(ActivityChangePasswordOTP.class);
		app.type(R.id.etOTP, wrongCode("5125550101"));
		app.click(R.id.tvNext);
		assertTrue(AppHarness.texts(alert()).contains("The verification code you entered is not correct."));
		assertTrue(app.top() instanceof ActivityChangePasswordOTP);

		alert().dismiss();
		codeAndNewPassword("5125550101");
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.waitFor(ActivityLoginMain.class);
		submitLogin(USER, "Brandnew99");
		app.waitFor(ActivityHomePage.class);
	}

	@Test
	public void resetsThePasswordOfTheNamedMemberOfASharedNumber() throws Exception {
		resetByMobileNumber("5125550202");
		// A shared number first goes to an extra screen asking for a first name and birth date.
		app.waitFor(ActivityChangePasswordMobileNumberTypeShared.class);
		app.type(R.id.etFirstName, "Maria");
		app.top().findViewById(R.id.rlDateOfBirth).performClick();
		// With pickDate's zero-based month, 1985, 2, 22 is 22 March 1985.
		pickDate(1985, 2, 22);
		app.click(R.id.tvNext);
		app.waitFor(ActivityChangePasswordOTP.class);
		codeAndNewPassword("5125550202");
		assertEquals("Brandnew99", app.backend.state.customer("1002").get("password"));
		// The new password goes only to 1002, the member named on the extra screen; 1003's is
		// unchanged.
		assertEquals("Family22", app.backend.state.customer("1003").get("password"));
	}

	/** The splash's "got texts before" link → the mobile registration wizard. */
	private void openMobileRegistration() throws Exception {
		openSplash();
		app.click(R.id.tvRefilledViaText);
		app.waitFor(ActivityLoginMobileRegister.class);
	}

	/** Login → forgot password → by username. */
	private void openForgotPassword() throws Exception {
		openLogin();
		app.click(R.id.btnForgotPassword);
		app.click(R.id.tvUsername);
		app.waitFor(ActivityForgotPassword.class);
	}

	private void fillRegistration(String username, String firstName) {
		// The fixed password "Newpass12" is what the registration test logs in with afterwards.
		app.type(R.id.etUsername, username);
		app.type(R.id.etPassword, "Newpass12");
		app.type(R.id.etConfirmPassword, "Newpass12");
		app.type(R.id.etFirstName, firstName);
		app.type(R.id.etLastName, "Jones");
		app.type(R.id.etEmail, "nina@example.com");
		app.type(R.id.etRxNumber, "1234567");
	}

	/** jsmith's account details with the given zip and a new password. */
	private void fillForgotPassword(String zip) {
		// Every field but the zip is fixed to USER's details, so the caller's zip decides whether
		// the details match.
		app.type(R.id.etUsername, USER);
		app.type(R.id.etLastName, "Smith");
		app.type(R.id.etPhoneNumber, "5125550101");
		app.type(R.id.etEmailAddress, "john.smith@example.com");
		app.type(R.id.etZip, zip);
		app.type(R.id.etPassword, "Brandnew99");
		app.type(R.id.etConfirmPassword, "Brandnew99");
	}

	/** Picks the store in the first row of the locator's list, with the device half a mile from store 101, and waits for the registration form. */
	private void storeNearTheDevice() {
		// The location is set before the search, so the first row of the locator is the store near
		// that point.
		app.setLocation(LATITUDE, LONGITUDE);
		app.click(R.id.ivSearchPharmacy);
		pickStore(0);
		app.waitFor(ActivityPharmacyRegistration.class);
	}

	/** Waits until the mobile registration wizard shows this step. */
	private void waitForStep(int step) {
		// Both checks are needed: the wizard activity must be on top and the step's layout shown,
		// because the steps are layouts inside the one activity.
		app.waitUntil(() -> app.top() instanceof ActivityLoginMobileRegister && app.top().findViewById(step).isShown(),
				"the wizard step");
	}

	/** Waits for the alert that a reply or a check shows, and returns it. */
	private AlertDialog alert() {
		// The alert is the harness's current dialog. The wait also requires it to be an
		// AlertDialog that is showing.
		app.waitUntil(() -> app.dialog() instanceof AlertDialog && app.dialog().isShowing(), "an alert");
		return (AlertDialog) app.dialog();
	}
}
