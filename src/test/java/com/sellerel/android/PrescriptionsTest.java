/*
 * Robolectric tests that drive the prescription screens through the shared harness `app` against
 * an in-process backend, whose state (`app.backend.state`) the tests both alter and read back.
 * Each test moves through screens by typing into fields, clicking view ids and pressing dialog
 * buttons, and waits for a given activity to reach the top before it acts again. The private
 * helpers at the end wrap the common paths: waiting out a request screen, reading list rows,
 * logging in, and producing a scanned label. Refill tests check both what the screens say and the
 * prescription record the backend stored, looked up by its rxnumid.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.sellerel.android.zxing.client.android.CaptureActivity;
import com.sellerel.backend.BackendState;
import com.sellerel.backend.Rec;
import com.winndixie.rx.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Prescriptions and refills, quick refill and refill by scan. */
public class PrescriptionsTest extends AppTest {

	@Test
	public void quickRefillWithoutLogin() throws Exception {
		quickRefill("6001301");
		// The typed Rx number 6001301 belongs to record rxnumid 5002 of customer 1001, so the
		// success text and the stored status below refer to the same prescription.
		app.waitFor(ActivityRefillByScanSuccessful.class);
		assertTrue(app.texts().containsAll(Arrays.asList("Refill Requested", "Your refill of Metformin 500mg Tablet (Rx 6001301) "
				+ "has been requested at Downtown Pharmacy for pickup on " + BackendState.date(0) + ".")));
		Rec rx = app.backend.state.customer("1001").find("prescription", "rxnumid", "5002");
		assertEquals("requested", rx.get("latestrefillstatus"));
	}

	@Test
	public void quickRefillOfAWrongRxNumberIsRefused() throws Exception {
		quickRefill("6009999");
		// The refusal comes back through the request screen, so the dialog is read only after it
		// is gone, and the user is still on the quick refill screen.
		replied();
		assertTrue(app.top() instanceof ActivityQuickRefill);
		assertTrue(AppHarness.texts(app.dialog()).contains("The Rx number 6009999 was not found for this mobile number."));
	}

	/** From the landing page without a camera: the typed Rx number, the phone, the store nearest the device, submitted. */
	private void quickRefill(String rxNumber) throws Exception {
		// The device location is set before the screen opens, so the store search that follows has
		// a position to work from.
		app.setLocation(LATITUDE, LONGITUDE);
		openQuickRefill();
		app.type(R.id.etRxNumber, rxNumber);
		app.type(R.id.etHomePhone, "5125550101");
		app.click(R.id.ivSearchPharmacyRefill);
		// pickStore(0) takes the first store in the list the search offers.
		pickStore(0);
		// Picking a store hands control back to quick refill, and waiting here keeps the submit
		// click from landing on the store list.
		app.waitFor(ActivityQuickRefill.class);
		app.click(R.id.btnSubmit);
		// This confirms the refill question; each caller checks the outcome itself.
		app.press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void refillsByScanningTheLabelForTheNextBusinessDay() throws Exception {
		// The decoded label opens quick refill with the number already filled in, so no Rx number
		// is typed here.
		scanLabel("6001234");
		app.waitFor(ActivityQuickRefill.class);
		app.click(R.id.btnSubmit);
		// The confirmation names the Rx number and the store before any request is sent.
		assertTrue(AppHarness.texts(app.dialog()).contains("Do you want to refill Rx #6001234 at Downtown Pharmacy, 301 Congress Ave Austin?"));
		app.press(AlertDialog.BUTTON_POSITIVE);
		app.waitFor(ActivityRefillByScanSuccessful.class);
		assertTrue(app.texts().contains("Refill Requested"));
		Rec rx = app.backend.state.customer("1001").find("prescription", "rxnumid", "5001");
		assertEquals("requested", rx.get("latestrefillstatus"));
		// The expected date is the next weekday because scanLabel picks rbNextBusinessDay.
		assertEquals(nextBusinessDay(), rx.get("latestrefillpromiseddate"));
	}

	@Test
	public void aLabelOfAnotherCustomersRxIsRefused() throws Exception {
		scanLabel("7002001");
		replied();
		// After the refusal the user stays on the camera screen.
		assertTrue(app.top() instanceof CaptureActivity);
		assertTrue(AppHarness.texts(app.dialog()).contains("The Rx number 7002001 was not found for this mobile number."));
		// received records the request names the backend has handled, so the missing requestrefill
		// shows the refusal came before any refill was sent.
		assertFalse(app.backend.state.received.contains("requestrefill"));
	}

	@Test
	public void listsSearchesSortsAndFiltersThePrescriptions() throws Exception {
		ActivityPrescriptions list = prescriptions();
		// With no sort chosen, the rows are in name order.
		assertEquals(Arrays.asList("Atorvastatin 20mg Tablet", "Lisinopril 10mg Tablet", "Metformin 500mg Tablet"), rows(list));
		// The query is typed in lower case and still keeps the Metformin row.
		app.type(R.id.search_box, "metf");
		assertEquals(Arrays.asList("Metformin 500mg Tablet"), rows(list));
		// The search is cleared first so that each sort works on all three rows.
		app.click(R.id.btnClearText);
		// Choices 2 and 1 each give a different order, and choice 0 brings back the name order
		// seen at the start.
		sortBy(2);
		assertEquals(Arrays.asList("Lisinopril 10mg Tablet", "Metformin 500mg Tablet", "Atorvastatin 20mg Tablet"), rows(list));
		sortBy(1);
		assertEquals(Arrays.asList("Metformin 500mg Tablet", "Lisinopril 10mg Tablet", "Atorvastatin 20mg Tablet"), rows(list));
		sortBy(0);
		assertEquals(Arrays.asList("Atorvastatin 20mg Tablet", "Lisinopril 10mg Tablet", "Metformin 500mg Tablet"), rows(list));
		app.click(R.id.btnOverdue);
		// Overdue prescriptions open in a list screen of their own, and only Metformin is overdue
		// in the backend data.
		assertEquals(Arrays.asList("Metformin 500mg Tablet"), rows(app.waitFor(ActivityPrescriptionsViewOverdues.class)));
	}

	@Test
	public void aFailedOrEmptyListShowsTheStandInsMessage() throws Exception {
		ActivityHomePage home = logIn();
		// failNext makes the next getprescriptions request fail with a blank code and this
		// message.
		app.backend.state.failNext("getprescriptions", "", "Your prescriptions cannot be shown right now.");
		homeTab(home, "prescriptions");
		app.waitFor(ActivityPrescriptions.class);
		assertTrue(AppHarness.texts(ShadowAlertDialog.getLatestAlertDialog()).contains("Your prescriptions cannot be shown right now."));
		// Dismissing the error returns the user to the home page.
		app.press(AlertDialog.BUTTON_POSITIVE);
		app.waitFor(ActivityHomePage.class);

		// Hiding every prescription in the backend makes the next fetch succeed with an empty list
		// instead of failing.
		for (Rec rx : app.backend.state.customer("1001").all("prescription")) {
			rx.set("hidden", "1");
		}
		homeTab(home, "prescriptions");
		app.waitFor(ActivityPrescriptions.class);
		app.waitUntil(() -> app.texts().contains("You have no active prescriptions."), "the empty list");
		// With an empty list the overdue button does not leave the screen, and the empty message
		// stays.
		app.click(R.id.btnOverdue);
		replied();
		assertTrue(app.top() instanceof ActivityPrescriptions);
		assertTrue(app.texts().contains("You have no active prescriptions."));
	}

	@Test
	public void detailsShowTheDoctorAndTheDosageInstructions() throws Exception {
		openPrescription(logIn(), "Lisinopril 10mg Tablet");
		// The heading shows the drug name in capitals.
		assertTrue(app.texts().containsAll(Arrays.asList("LISINOPRIL 10MG TABLET", "6001234", "Downtown Pharmacy", "3")));
		// The doctor's name only ends the text, so endsWith is used, and the texts are passed as
		// the failure message.
		assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.endsWith("Emily Carter")));
		// The header click expands the section so that the instructions text can be clicked.
		app.click(R.id.btnDosageInstructionsHeader);
		app.click(R.id.tvDosageInstructions);
		app.waitFor(ActivityPrescriptionsDosageInstructions.class);
		assertTrue(app.texts().contains("Take one tablet by mouth once daily."));
	}

	@Test
	public void aHiddenPrescriptionMovesToManagePrescriptionsAndComesBack() throws Exception {
		ActivityPrescriptions list = prescriptions();
		openRow(list, "Lisinopril 10mg Tablet");
		app.waitFor(ActivityPrescriptionsDetails.class);
		app.click(R.id.btnHideThisPrescription);
		app.press(AlertDialog.BUTTON_POSITIVE);
		// Hiding takes two dialogs: one asks before the request, and one acknowledges the reply.
		replied();
		app.press(AlertDialog.BUTTON_POSITIVE);
		list = app.waitFor(ActivityPrescriptions.class);
		// on("hidden") reads the flag that the hide request set in the backend record.
		assertTrue(app.backend.state.customer("1001").find("prescription", "rxnumid", "5001").on("hidden"));
		assertEquals(Arrays.asList("Atorvastatin 20mg Tablet", "Metformin 500mg Tablet"), rows(list));
		app.click(R.id.btnManage);
		ActivityManagePrescriptions manage = app.waitFor(ActivityManagePrescriptions.class);
		// The manage list shows the hidden prescriptions, including Amoxicillin, which never
		// appears in the active list.
		assertEquals(Arrays.asList("Amoxicillin 250mg Capsule", "Lisinopril 10mg Tablet"), rows(manage));
		openRow(manage, "Lisinopril 10mg Tablet");
		replied();
		// Opening a row here unhides the prescription at once: the flag is already cleared before
		// the dialog is confirmed.
		assertFalse(app.backend.state.customer("1001").find("prescription", "rxnumid", "5001").on("hidden"));
		app.press(AlertDialog.BUTTON_POSITIVE);
		replied();
		assertEquals(Arrays.asList("Amoxicillin 250mg Capsule"), rows(app.waitFor(ActivityManagePrescriptions.class)));
		// Going back shows the active list again, with Lisinopril back in name order.
		app.back();
		assertEquals(Arrays.asList("Atorvastatin 20mg Tablet", "Lisinopril 10mg Tablet", "Metformin 500mg Tablet"),
				rows(app.waitFor(ActivityPrescriptions.class)));
	}

	@Test
	public void refillsAtAnotherStoreForTheNextBusinessDay() throws Exception {
		openPrescription(logIn(), "Lisinopril 10mg Tablet");
		app.click(R.id.tvRefillThisPrescription);
		app.waitFor(ActivityPrescriptionsPharmacyRefill.class);
		app.click(R.id.btnChangePharmacy);
		ActivityPrescriptionSelectPharmacy select = app.waitFor(ActivityPrescriptionSelectPharmacy.class);
		// Position 1 is the second pharmacy in the list. The view is passed as null because only
		// the position and id are given.
		select.getListView().performItemClick(null, 1, 1);
		app.waitFor(ActivityPrescriptionsPharmacyRefill.class);
		assertTrue(app.texts().contains("North Lamar Pharmacy"));
		app.click(R.id.rbNextBusinessDay);
		app.click(R.id.btnRefill);
		app.press(AlertDialog.BUTTON_POSITIVE);
		app.waitFor(ActivityPrescriptionRefillSuccess.class);
		assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.startsWith(
				"Your refill of Lisinopril 10mg Tablet (Rx 6001234) has been requested at North Lamar Pharmacy for pickup on ")));
		Rec rx = app.backend.state.customer("1001").find("prescription", "rxnumid", "5001");
		assertEquals("requested", rx.get("latestrefillstatus"));
		// storefilledat becomes "102", the store that was picked, in place of the original one.
		assertEquals("102", rx.get("storefilledat"));
	}

	@Test
	public void aRefillWithNoRefillsLeftIsRefused() throws Exception {
		openPrescription(logIn(), "Atorvastatin 20mg Tablet");
		app.click(R.id.tvRefillThisPrescription);
		// Atorvastatin shows a dialog before the refill screen opens, and confirming it goes on to
		// that screen.
		app.press(AlertDialog.BUTTON_POSITIVE);
		app.waitFor(ActivityPrescriptionsPharmacyRefill.class);
		app.click(R.id.btnRefill);
		app.press(AlertDialog.BUTTON_POSITIVE);
		replied();
		// The refusal is read after the reply, and the user is still on the refill screen.
		assertTrue(AppHarness.texts(app.dialog()).contains("Rx 6001422 has no refills left. Please contact your doctor."));
		assertTrue(app.top() instanceof ActivityPrescriptionsPharmacyRefill);
	}

	@Test
	public void refillsDueAndRefillStatusFromTheHomePage() throws Exception {
		homeTab(logIn(), "refillsdue");
		app.waitFor(ActivityRefillsDue.class);
		List<String> due = app.texts();
		assertTrue(due.toString(), due.containsAll(Arrays.asList("Lisinopril 10mg Tablet", "Metformin 500mg Tablet")));
		// Atorvastatin is missing from the due list; the previous test shows it has no refills
		// left.
		assertFalse(due.contains("Atorvastatin 20mg Tablet"));
		app.click(R.id.btnRefillStatus);
		// Before any refill is requested, the status tab is empty.
		assertTrue(app.texts().contains("You have no refills in progress."));
		app.click(R.id.btnDueRefills);
		// Refilling from the due list opens the pharmacy refill screen; the checks below show that
		// Lisinopril was refilled.
		app.clickText("Refill");
		app.waitFor(ActivityPrescriptionsPharmacyRefill.class);
		app.click(R.id.btnRefill);
		app.press(AlertDialog.BUTTON_POSITIVE);
		app.waitFor(ActivityPrescriptionRefillSuccess.class);
		app.back();
		app.waitFor(ActivityRefillsDue.class);
		// After the request, Lisinopril leaves the due list and shows up under refill status with
		// its ready date.
		assertFalse(app.texts().contains("Lisinopril 10mg Tablet"));
		app.click(R.id.btnRefillStatus);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Lisinopril 10mg Tablet",
				"Should be ready on " + BackendState.date(0) + " at Downtown Pharmacy")));
	}

	@Test
	public void refillHistoryAndARefillAgainFromIt() throws Exception {
		openPrescription(logIn(), "Lisinopril 10mg Tablet");
		app.click(R.id.btnRefillHistory);
		app.waitFor(ActivityRefillHistory.class);
		// The history summary shows a refill count together with the store name.
		assertTrue(app.texts().toString(), app.texts().toString().contains("1 refills at Downtown Pharmacy"));
		app.clickText("Refill Here");
		app.waitFor(ActivityPrescriptionsPharmacyRefill.class);
		app.click(R.id.btnRefill);
		app.press(AlertDialog.BUTTON_POSITIVE);
		app.waitFor(ActivityPrescriptionRefillSuccess.class);
		assertTrue(app.texts().contains("Your refill of Lisinopril 10mg Tablet (Rx 6001234) has been requested at Downtown Pharmacy for pickup on "
				+ BackendState.date(0) + "."));
		Rec rx = app.backend.state.customer("1001").find("prescription", "rxnumid", "5001");
		assertEquals("requested", rx.get("latestrefillstatus"));
		// The first refill record of the prescription names store 101.
		assertEquals("101", rx.all("refill").get(0).get("storeid"));
	}

	/** Waits until the request screen has handed its reply back. */
	private void replied() {
		// The condition holds as soon as any activity other than the request screen is on top.
		app.waitUntil(() -> !(app.top() instanceof ActivityHTTPRequest), "the reply");
	}

	/** Picks the sort order at that place of the sort dialog and waits for the list in that order. */
	private void sortBy(int choice) {
		// Sorting makes a request before the choice dialog appears, then another after the choice
		// is made, so both steps wait for the reply.
		app.click(R.id.btnSort);
		replied();
		app.chooseItem(choice);
		replied();
	}

	/** The main texts of the rows the list shows. */
	private static List<String> rows(ListActivity screen) {
		// Each row is built fresh by getView with no recycled view, so rows that are off screen
		// are read as well.
		ListView list = screen.getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.maintext)).getText().toString());
		}
		return rows;
	}

	/** Clicks the list's row that shows this name. */
	private void openRow(ListActivity screen, String name) {
		int position = rows(screen).indexOf(name);
		app.clickRow(screen.getListView(), position);
	}

	/** Logs in and opens the prescription list from the home page. */
	private ActivityPrescriptions prescriptions() throws Exception {
		homeTab(logIn(), "prescriptions");
		return app.waitFor(ActivityPrescriptions.class);
	}

	/** From the landing page on a device with an autofocus camera: phone, pickup, then the camera sees the label. */
	private void scanLabel(String rxNumber) throws Exception {
		landing();
		// An autofocus camera is declared on the landing screen's package manager before the
		// refill button is clicked.
		shadowOf(app.top().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
		landingButton(R.drawable.xml_button_bg_refill_now).performClick();
		app.waitFor(ActivityRefillByScanMobileNumber.class);
		app.type(R.id.etHomePhone, "5125550101");
		app.click(R.id.rbNextBusinessDay);
		app.click(R.id.btnScanMyPrescription);
		CaptureActivity capture = app.waitFor(CaptureActivity.class);
		// onFrame receives the bitmap as if the camera had captured it, and pump runs the queued
		// work so the decoded result is handled.
		capture.onFrame(label(rxNumber));
		app.pump();
	}

	/** The date of the next weekday after today, as the backend writes dates. */
	private static String nextBusinessDay() {
		// The do-while always moves at least one day. If today is Friday, it passes Saturday (1)
		// and Sunday (2) and stops at Monday, returning date(3); if today is Monday, it returns
		// date(1) for Tuesday.
		Calendar day = Calendar.getInstance();
		int days = 0;
		do {
			day.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		} while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		return BackendState.date(days);
	}

	/** A camera frame of a prescription label: the Rx number as a Code 128 barcode. */
	private static Bitmap label(String rxNumber) throws Exception {
		// The bitmap takes its size from the matrix instead of assuming the requested 300 by 120.
		BitMatrix matrix = new MultiFormatWriter().encode(rxNumber, BarcodeFormat.CODE_128, 300, 120);
		Bitmap frame = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				// Set modules become opaque black bars, and all other pixels become opaque white.
				frame.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		return frame;
	}
}
