/*
 * Robolectric tests that drive the prescription transfer flow screen by screen, from the landing
 * page's transfer button to the success screens. Each test clicks and types into views by id
 * through `app`, waits for the next activity or for a view to appear, and then checks what the
 * backend recorded: the transfer records, the names of the requests it received and the open
 * sessions. The private helpers chain together: signIn and guestToReview both start with
 * startTransfer, and guestToReview ends on the review screen. onlyTransfer requires exactly one
 * recorded transfer, and fields flattens chosen record values into one "|"-joined string so a
 * single assertEquals checks them all.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerel.backend.Rec;

import java.util.Arrays;
import com.winndixie.rx.android.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Transfer a prescription from another pharmacy, from the landing page's transfer button. */
@Config(shadows = DeviceCamera.class)
public class TransferTest extends AppTest {

	@Test
	public void guestTransfersTypedPrescription() throws Exception {
		// Ends on the review screen, having already asserted that it shows every detail the guest
		// entered.
		guestToReview();
		app.click(R.id.btnEndPage);
		app.click(R.id.tvTransfer);
		app.waitFor(ActivityTransferRxSuccessfulTransfer.class);
		Rec transfer = onlyTransfer();
		// Values follow the order of the names, so "102||Corner Drug" means preferredpharmacy is
		// 102 and image is an empty string: a typed prescription carries no photo. A null would
		// have shown up as "null" instead.
		assertEquals("Ann|Lee|512|555|1234|01-01-1980|102||Corner Drug|5125559876|Lisinopril 10mg|7654321|0|1",
				fields(transfer, "fname", "lname", "areacode", "prefix", "telroot", "birthdate", "preferredpharmacy", "image",
						"orgpharmacyname", "orgpharmacyphone", "rxname", "rxnumber", "transferallrx", "textmsgactive"));
		// The store named here is row 1 of the store list picked in guestToReview, which is
		// recorded as preferredpharmacy 102.
		assertTrue(app.texts().get(0).startsWith("Your transfer request has been sent to North Lamar Pharmacy, 6500 N Lamar Blvd"));
		app.click(R.id.tvDone);
		app.waitFor(ActivityTransferRxSuccessReviewStoreDetails.class);
		assertTrue(app.texts().containsAll(Arrays.asList("Done", "6500 N Lamar Blvd", "Austin, TX 78752")));
		app.click(R.id.tvDone);
		// A guest's second Done returns to the welcome page, whereas a signed-in customer lands on
		// ActivityPrescriptions.
		app.waitFor(ActivityWelcomePage.class);
	}

	@Test
	public void customerTransfersPhotoToSavedPharmacyAndContinues() throws Exception {
		// signIn does not wait after tapping sign in, so each caller waits for whatever outcome it
		// expects.
		signIn(USER, PASSWORD);
		app.waitFor(ActivityTransferRxPrescriptionDetailsType.class);
		app.click(R.id.llTakeAPhoto);
		app.waitFor(ActivityTransferRxTakeAPhoto.class);
		// The capture goes through the DeviceCamera shadow named in @Config, and the save button
		// only becomes visible once a picture exists.
		app.click(R.id.btnCapture);
		assertEquals(View.VISIBLE, app.top().findViewById(R.id.btnSave).getVisibility());
		app.click(R.id.btnSave);
		app.waitFor(ActivityTransferRxSelectBookmarkedPharmacy.class);
		// The list appears only after the saved pharmacies have loaded, so waiting for the
		// activity alone is not enough.
		app.waitUntil(() -> app.top().findViewById(android.R.id.list) != null, "saved pharmacies");
		assertTrue(app.texts().contains("Downtown Pharmacy (Home store)"));
		pick(android.R.id.list, 0);
		app.waitFor(ActivityTransferRxSelectSMSOptions.class);
		// The text-message number comes filled in from the signed-in account.
		assertEquals("5125550101", ((TextView) app.top().findViewById(R.id.etTextMessageMobileNumber)).getText().toString());
		app.click(R.id.btnViewDetails);
		app.waitFor(ActivityTransferRxReviewDetails.class);
		assertEquals(View.VISIBLE, app.top().findViewById(R.id.llImagePreview).getVisibility());
		assertTrue(((ImageView) app.top().findViewById(R.id.ivCapturedImage)).getDrawable() != null);
		assertTrue(app.texts().contains("John Smith"));
		app.click(R.id.btnEndPage);
		app.click(R.id.tvTransfer);
		app.waitFor(ActivityTransferRxSuccessfulTransfer.class);
		Rec transfer = onlyTransfer();
		// rxnumber is empty for a photo transfer, so the joined string ends with a bar.
		assertEquals("1001|John|Smith|101|", fields(transfer, "customerid", "fname", "lname", "preferredpharmacy", "rxnumber"));
		// The image field holds the encoded capture and is checked only by its leading characters.
		assertTrue(transfer.get("image").startsWith("/9j/"));
		app.click(R.id.tvDone);
		app.waitFor(ActivityTransferRxSuccessReviewStoreDetails.class);
		app.click(R.id.tvDone);
		app.waitFor(ActivityPrescriptions.class);
		assertTrue(app.backend.state.received.containsAll(Arrays.asList("fetchproxy", "setdefaultdevice")));
	}

	@Test
	public void changesDetailFromReviewAndRefusesMissingField() throws Exception {
		guestToReview();
		app.click(R.id.tvEditPrescriptionDetails);
		app.waitFor(ActivityTransferRxEnterPrescriptionDetails.class);
		// Clearing the number makes Next show a validation dialog instead of moving on; the
		// message is the dialog's second text.
		app.type(R.id.etRxNumber, "");
		app.click(R.id.tvNext);
		assertEquals("Please enter a prescription number.", AppHarness.texts(app.dialog()).get(1));
		app.type(R.id.etRxNumber, "7654329");
		app.click(R.id.tvNext);
		app.waitFor(ActivityTransferRxReviewDetails.class);
		assertTrue(app.texts().contains("7654329"));
		app.click(R.id.tvChangePharmacy);
		app.waitFor(ActivityTransferRxSelectPharmacy.class);
		app.waitUntil(() -> app.top().findViewById(R.id.lvPharmaciesList) != null, "stores");
		// Store rows map to preferredpharmacy ids: row 0 is 101, row 1 is 102 and row 2 is 103, as
		// the assertions in these tests show.
		pick(R.id.lvPharmaciesList, 2);
		app.waitFor(ActivityTransferRxReviewDetails.class);
		assertTrue(app.texts().contains("1800 S Congress Ave"));
		app.click(R.id.btnEndPage);
		app.click(R.id.tvTransfer);
		app.waitFor(ActivityTransferRxSuccessfulTransfer.class);
		// Only the two changed fields are checked; the rest match the first test.
		assertEquals("103|7654329", fields(onlyTransfer(), "preferredpharmacy", "rxnumber"));
	}

	@Test
	public void refusedSignInStaysOnSignInScreen() throws Exception {
		signIn(USER, "Wrong999");
		// The screen never changes on a refusal, so the wait needs both the sign-in activity and
		// an open dialog.
		app.waitUntil(() -> app.top() instanceof ActivityTransferRxSignIn && app.dialog() != null, "refusal");
		assertEquals("The username or password you entered is incorrect.", AppHarness.texts(app.dialog()).get(1));
		// A refused sign-in must not go on to fetch the customer's details.
		assertFalse(app.backend.state.received.contains("customerdetails"));
	}

	@Test
	public void sharedMobileSignInAsksForFirstNameAndBirthDate() throws Exception {
		startTransfer();
		app.click(R.id.btnSignIn);
		app.waitFor(ActivityTransferRxSignIn.class);
		app.click(R.id.rbMobileUser);
		// This phone number belongs to more than one record, so the screen reveals the first-name
		// and birth-date fields.
		app.type(R.id.etCustomerPhone, "5125550202");
		app.waitUntil(() -> app.top().findViewById(R.id.llMultipleRecordsLayout).getVisibility() == View.VISIBLE,
				"first name and birth date");
		app.type(R.id.etStoreSignedUpPassword, "Family22");
		app.click(R.id.tvSignIn);
		// The first name is checked before the birth date, so this refusal names the first name.
		assertEquals("Please enter a first name.", AppHarness.texts(app.dialog()).get(1));
		app.type(R.id.etFirstName, "Lucia");
		app.click(R.id.rlDateOfBirth);
		pickDate(2008, 6, 4);
		app.click(R.id.tvSignIn);
		app.waitFor(ActivityTransferRxPrescriptionDetailsType.class);
		// The session is opened for customer 1003, the record matched by phone, first name and
		// birth date.
		assertTrue(app.backend.state.sessions.containsValue("1003"));
		assertTrue(app.backend.state.received.containsAll(Arrays.asList("issharedmobile", "customerdetails")));
	}

	@Test
	public void customerWithoutSavedPharmacyFindsOneAndSignsOut() throws Exception {
		signIn("asmith", "Denied55");
		app.waitFor(ActivityTransferRxPrescriptionDetailsType.class);
		app.click(R.id.llEnterRxDetails);
		app.waitUntil(() -> app.top().findViewById(R.id.tvNext) != null, "prescription form");
		app.click(R.id.rlOriginalPharmacy);
		// Row 1 of the original-pharmacy dialog brings up a free-text field, and what is typed
		// there becomes orgpharmacyname.
		app.clickRow((ListView) app.dialog().findViewById(android.R.id.list), 1);
		app.type(R.id.etOtherOriginalPharmacy, "Elm Street Drugs");
		app.type(R.id.etPrescriptionName, "Metformin");
		app.type(R.id.etRxNumber, "5550001");
		app.type(R.id.etPharmacyPhoneNumber, "2145550000");
		app.click(R.id.tvNext);
		app.waitFor(ActivityTransferRxSelectBookmarkedPharmacy.class);
		app.waitUntil(() -> app.top().findViewById(R.id.btnFindPharmacy) != null, "saved pharmacies");
		assertTrue(app.texts().contains("You have no saved pharmacies."));
		app.click(R.id.btnFindPharmacy);
		app.waitFor(ActivityTransferRxSelectPharmacy.class);
		app.waitUntil(() -> app.top().findViewById(R.id.lvPharmaciesList) != null, "stores");
		pick(R.id.lvPharmaciesList, 0);
		app.waitFor(ActivityTransferRxSelectSMSOptions.class);
		// For this flow the transfer is sent straight from the text-message screen, without a
		// review screen.
		app.click(R.id.tvTransfer);
		app.waitFor(ActivityTransferRxSuccessfulTransfer.class);
		assertEquals("1005|101|Elm Street Drugs|5550001", fields(onlyTransfer(), "customerid", "preferredpharmacy", "orgpharmacyname", "rxnumber"));
		app.click(R.id.tvDone);
		app.waitFor(ActivityTransferRxSuccessReviewStoreDetails.class);
		app.click(R.id.tvSignOut);
		// Signing out first shows a confirmation screen; its positive button performs the logout,
		// which empties the sessions.
		app.waitFor(ActivityError.class);
		app.press(android.content.DialogInterface.BUTTON_POSITIVE);
		app.waitFor(ActivityWelcomePage.class);
		assertTrue(app.backend.state.received.contains("logout"));
		assertTrue(app.backend.state.sessions.isEmpty());
	}

	@Test
	public void guestChecksAndRefusedTransfer() throws Exception {
		startTransfer();
		app.click(R.id.btnGuestUser);
		app.click(R.id.llEnterRxDetails);
		app.waitUntil(() -> app.top().findViewById(R.id.tvNext) != null, "prescription form");
		app.click(R.id.rlOriginalPharmacy);
		app.clickRow((ListView) app.dialog().findViewById(android.R.id.list), 3);
		app.type(R.id.etPrescriptionName, "Atorvastatin");
		app.type(R.id.etRxNumber, "1112223");
		app.type(R.id.etPharmacyPhoneNumber, "5125550000");
		app.click(R.id.tvNext);
		app.waitFor(ActivityTransferRxUserDetails.class);
		app.type(R.id.etGuestUserFirstName, "Ann");
		app.type(R.id.etGuestUserLastName, "Lee");
		app.type(R.id.etGuestUserMobileNumber, "5125551234");
		app.click(R.id.tvContinue);
		assertEquals("Please enter your date of birth.", AppHarness.texts(app.dialog()).get(1));
		app.click(R.id.rlGuestUserDateOfBirth);
		// OK on the date dialog accepts the preset date; guestToReview shows that date reviewed as
		// 01-01-1980.
		app.dialog().findViewById(R.id.btnOK).performClick();
		app.click(R.id.tvContinue);
		app.waitUntil(() -> app.top().findViewById(R.id.lvPharmaciesList) != null, "stores");
		pick(R.id.lvPharmaciesList, 0);
		app.waitFor(ActivityTransferRxSelectSMSOptions.class);
		app.type(R.id.etTextMessageMobileNumber, "512555123");
		app.click(R.id.tvTransfer);
		assertEquals("Please enter the 10-digit mobile number for the text messages.", AppHarness.texts(app.dialog()).get(1));
		assertFalse(app.backend.state.received.contains("transferrx"));
		app.type(R.id.etTextMessageMobileNumber, "5125551234");
		// Only the next transferrx request fails, with this code and message; the app stays on the
		// text-message screen and shows the message.
		app.backend.state.failNext("transferrx", "EC__001", "Transfers are not available right now.");
		app.click(R.id.tvTransfer);
		app.waitUntil(() -> app.top() instanceof ActivityTransferRxSelectSMSOptions
				&& AppHarness.texts(app.dialog()).contains("Transfers are not available right now."), "refusal");
	}

	/* From the landing page as a guest through the typed prescription, guest details and a store to the review screen. */
	private void guestToReview() throws Exception {
		startTransfer();
		app.click(R.id.btnGuestUser);
		app.waitFor(ActivityTransferRxPrescriptionDetailsType.class);
		app.click(R.id.llEnterRxDetails);
		app.waitFor(ActivityTransferRxEnterPrescriptionDetails.class);
		app.waitUntil(() -> app.top().findViewById(R.id.tvNext) != null, "prescription form");
		app.click(R.id.rlOriginalPharmacy);
		// Row 2 of the original-pharmacy dialog is the pharmacy reviewed as "Corner Drug".
		app.clickRow((ListView) app.dialog().findViewById(android.R.id.list), 2);
		app.type(R.id.etPrescriptionName, "Lisinopril 10mg");
		app.type(R.id.etRxNumber, "7654321");
		app.type(R.id.etPharmacyPhoneNumber, "5125559876");
		app.click(R.id.tvNext);
		app.waitFor(ActivityTransferRxUserDetails.class);
		app.type(R.id.etGuestUserFirstName, "Ann");
		app.type(R.id.etGuestUserLastName, "Lee");
		app.type(R.id.etGuestUserMobileNumber, "5125551234");
		app.click(R.id.rlGuestUserDateOfBirth);
		// Accepts the date already shown in the dialog.
		app.dialog().findViewById(R.id.btnOK).performClick();
		app.click(R.id.tvContinue);
		app.waitFor(ActivityTransferRxSelectPharmacy.class);
		app.waitUntil(() -> app.top().findViewById(R.id.lvPharmaciesList) != null, "stores");
		// Row 1 is the store at 6500 N Lamar Blvd, preferredpharmacy 102.
		pick(R.id.lvPharmaciesList, 1);
		app.waitFor(ActivityTransferRxSelectSMSOptions.class);
		app.click(R.id.btnViewDetails);
		app.waitFor(ActivityTransferRxReviewDetails.class);
		// The phone numbers typed as ten digits are shown formatted, for example 5125551234 as
		// "(512) 555-1234".
		assertTrue(app.texts().containsAll(Arrays.asList("Ann Lee", "(512) 555-1234", "01-01-1980", "6500 N Lamar Blvd",
				"Corner Drug", "(512) 555-9876", "Lisinopril 10mg", "7654321")));
	}

	/* The landing page's transfer button, to the choice of guest or sign-in. */
	private void startTransfer() throws Exception {
		landing();
		// The landing page's transfer button is found by its background drawable rather than by an
		// id.
		landingButton(R.drawable.xml_button_bg_transfer_rx).performClick();
		app.waitFor(ActivityTransferRxUserType.class);
	}

	/* Signs in on the transfer's own sign-in screen with a username. */
	private void signIn(String user, String password) throws Exception {
		startTransfer();
		app.click(R.id.btnSignIn);
		app.waitFor(ActivityTransferRxSignIn.class);
		app.type(R.id.etLoginUsername, user);
		app.type(R.id.etLoginPassword, password);
		app.click(R.id.tvSignIn);
	}

	/* Taps the row of the list of the top screen. */
	private void pick(int list, int position) {
		app.clickRow((ListView) app.top().findViewById(list), position);
	}

	/* The one transfer the stand-in holds. */
	private Rec onlyTransfer() {
		// Fails when no transfer or more than one was recorded, so a test cannot pass on a record
		// left by an earlier send.
		assertEquals(1, app.backend.state.transfers.size());
		return app.backend.state.transfers.get(0);
	}

	/**
	 * For example, with fname "Ann" and lname "Lee", fields(rec, "fname", "lname") gives
	 * "Ann|Lee".
	 */
	private static String fields(Rec rec, String... names) {
		String[] values = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			// A value that rec.get returns as null is joined as the text "null".
			values[i] = rec.get(names[i]);
		}
		return String.join("|", values);
	}
}
