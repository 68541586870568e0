/*
 * Robolectric tests of the patient program screens: the program list with each status, the terms
 * flow that enrolls, program details, surveys, health feeds and offers. Each test logs in through
 * the harness, opens the programs tab and waits until the list adapter is filled, then reads rows
 * as "title: status" strings. The enrollment records in the backend are set up and checked through
 * enrollment(), so stored status codes such as "1", "0" and "-2" can be compared with what the
 * screens show. Survey and offer tables hold title rows mixed with other views, and titles and
 * titleRow count only the TextView children.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellerel.backend.Rec;
import com.winndixie.rx.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Patient programs, their terms and details, surveys, health feeds and program offers. */
public class ProgramsTest extends AppTest {

	/** The texts of the top screen below its shared header. */
	private List<String> screenTexts() {
		// The harness list is copied before anything is removed from it. removeAll drops every
		// text equal to a header text, including any copy in the body.
		List<String> texts = new ArrayList<String>(app.texts());
		texts.removeAll(AppHarness.texts(app.top().findViewById(R.id.headerControl)));
		return texts;
	}

	@Test
	public void listsTheProgramsWithTheirStatus() throws Exception {
		// Each row is the title and the status label joined by ": ", as built in rows.
		assertEquals(Arrays.asList("Diabetes Care: Not enrolled", "Heart Health: Enrolled"), rows(programs()));
	}

	@Test
	public void enrollsInAProgramThroughItsTerms() throws Exception {
		ActivityAdherenceTOS terms = terms();
		// Only the first three texts after the header are compared: the page title and its two
		// buttons.
		assertEquals(Arrays.asList("Welcome", "Next", "Cancel"), screenTexts().subList(0, 3));
		app.click(R.id.btnProgramBenefits1);
		assertEquals(Arrays.asList("Terms", "I agree", "Back"), screenTexts().subList(0, 3));
		app.click(R.id.btnProgramBenefits1);
		app.press(AlertDialog.BUTTON_POSITIVE);
		app.waitFor(ActivityPatientProgramDetails.class);
		// Enrolling stores status "1"; the decline test shows the same record at "0" before.
		assertEquals("1", enrollment("701").get("status"));
		assertTrue(app.texts().containsAll(Arrays.asList("Metformin 500mg Tablet", "Diabetes Care Patient Program", "Coupons (1)")));
		// The terms screen finishes itself once the details screen opens.
		assertTrue(terms.isFinishing());
	}

	@Test
	public void enrolledProgramLinksToItsPrescriptionAndOptsOut() throws Exception {
		details("Heart Health");
		assertTrue(app.texts().containsAll(Arrays.asList("Lisinopril 10mg Tablet", "Heart Health Patient Program", "Surveys (2)",
				"Health Feeds (1)")));
		app.click(R.id.btnRxDetails);
		app.waitFor(ActivityPrescriptionsDetails.class);
		assertTrue(app.texts().contains("6001234"));
		app.back();
		app.waitFor(ActivityPatientProgramDetails.class);
		app.click(R.id.btnDosageReminders);
		app.waitFor(ActivityDosageReminderSetup.class);
		app.back();
		app.waitFor(ActivityPatientProgramDetails.class);
		app.click(R.id.btnRefillNow);
		app.waitFor(ActivityPrescriptionsPharmacyRefill.class);
		assertEquals(app.backend.state.customer("1001").find("prescription", "rxnumid", "5001").get("storefilledat"),
				app.top().getIntent().getStringExtra("rxOriginalStoreID"));
		app.back();
		app.waitFor(ActivityPatientProgramDetails.class);
		app.click(R.id.btnOptOut);
		app.press(AlertDialog.BUTTON_POSITIVE);
		ActivityPatientPrograms list = app.waitFor(ActivityPatientPrograms.class);
		// The list reloads after opting out, so the test waits for the row label to change, and
		// the record then holds "-2".
		app.waitUntil(() -> rows(list).contains("Heart Health: Opted out"), "the program opted out");
		assertEquals("-2", enrollment("702").get("status"));
	}

	@Test
	public void answersASurveyWithAChoiceAndARating() throws Exception {
		details("Heart Health");
		app.click(R.id.btnSurveys);
		ActivitySurveys surveys = app.waitFor(ActivitySurveys.class);
		assertEquals(Arrays.asList("How was your last visit?", "Medication habits"), titles(R.id.tlNewSurveys));
		titleRow(R.id.tlNewSurveys, 0).performClick();
		// This waits for a dialog that has the options group, not for just any dialog.
		app.waitUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.rgOptions) != null, "the choice question");
		Dialog choice = app.dialog();
		assertTrue(AppHarness.texts(choice).containsAll(Arrays.asList("Was your prescription ready on time?", "Yes", "No")));
		RadioGroup options = (RadioGroup) choice.findViewById(R.id.rgOptions);
		// Child 0 of the options group is Yes.
		options.getChildAt(0).performClick();
		choice.findViewById(R.id.btnSubmit).performClick();
		// pump runs the posted work so that the next question's dialog is showing.
		app.pump();
		Dialog rating = app.dialog();
		assertTrue(AppHarness.texts(rating).contains("How would you rate our service?"));
		((SeekBar) rating.findViewById(R.id.seekbar)).setProgress(4);
		rating.findViewById(R.id.btnSubmit).performClick();
		// Waiting for one past survey ensures the answers were sent and the tables rebuilt.
		app.waitUntil(() -> app.top() == surveys && titles(R.id.tlPastSurveys).size() == 1, "the survey answered");
		assertEquals("4", app.backend.state.customer("1001").find("answered", "survey", "901").get("response"));
		assertEquals(Arrays.asList("Medication habits"), titles(R.id.tlNewSurveys));
		assertEquals(Arrays.asList("How was your last visit?"), titles(R.id.tlPastSurveys));
		assertTrue(AppHarness.texts(app.dialog()).contains("Thank you for your answers."));
	}

	@Test
	public void healthFeedsOpenTheirPage() throws Exception {
		details("Heart Health");
		app.click(R.id.btnHealthFeeds);
		ActivityHealthFeeds feeds = app.waitFor(ActivityHealthFeeds.class);
		assertTrue(app.texts().contains("Blood pressure basics"));
		app.clickRow(feeds.getListView(), 0);
		ActivityWebView page = app.waitFor(ActivityWebView.class);
		// The page address ends with the path of program 702.
		assertTrue(page.getIntent().getStringExtra("url").endsWith("/programs/702/edu1.html"));
	}

	@Test
	public void programOffersOpenTheirPage() throws Exception {
		// Diabetes Care is made enrolled before the list loads, so its row opens the details with
		// the coupons button.
		enrollment("701").set("status", "1");
		details("Diabetes Care");
		app.click(R.id.btnCoupons);
		app.waitFor(ActivityProgramCoupons.class);
		assertEquals(Arrays.asList("Glucose meter coupon"), titles(R.id.tlProgramOffers));
		titleRow(R.id.tlProgramOffers, 0).performClick();
		app.pump();
		ActivityWebView page = app.waitFor(ActivityWebView.class);
		assertTrue(page.getIntent().getStringExtra("url").endsWith("/programs/701/coupon1.html"));
	}

	@Test
	public void decliningTheTermsLeavesTheProgramAsItWas() throws Exception {
		ActivityAdherenceTOS terms = terms();
		// On the welcome page, the second benefits button is Cancel, which finishes the terms and
		// returns to the program page.
		app.click(R.id.btnProgramBenefits2);
		assertTrue(terms.isFinishing());
		app.waitFor(ActivityPatientProgram.class);
		app.click(R.id.btnContinue);
		ActivityAdherenceTOS again = app.waitFor(ActivityAdherenceTOS.class);
		// pages becomes non-null once the terms have loaded.
		app.waitUntil(() -> again.pages != null, "the terms");
		app.click(R.id.btnProgramBenefits1);
		// Next followed by Back returns to the welcome page.
		app.click(R.id.btnProgramBenefits2);
		assertEquals(Arrays.asList("Welcome", "Next", "Cancel"), screenTexts().subList(0, 3));
		app.click(R.id.btnProgramBenefits1);
		app.click(R.id.btnProgramBenefits1);
		// Declining the final confirmation keeps the terms on top and sends nothing: status stays
		// "0" and no confirmnotifications request is received.
		app.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(app.top() == again);
		assertEquals("0", enrollment("701").get("status"));
		assertFalse(app.backend.state.received.contains("confirmnotifications"));
	}

	@Test
	public void endedAndWithdrawnProgramsOfferNoOptOut() throws Exception {
		// Status "-3" gives an empty label and "-4" gives "Campaign ended", as the next assertion
		// shows.
		enrollment("701").set("status", "-3");
		enrollment("702").set("status", "-4");
		ActivityPatientPrograms list = programs();
		assertEquals(Arrays.asList("Diabetes Care: ", "Heart Health: Campaign ended"), rows(list));
		openRow(list, "Diabetes Care");
		// The ended, unenrolled program gives a toast instead of opening a screen.
		assertEquals("This campaign has ended. You were not enrolled.", ShadowToast.getTextOfLatestToast());
		assertTrue(app.top() == list);
		openRow(list, "Heart Health");
		app.waitFor(ActivityPatientProgramDetails.class);
		assertFalse(app.top().findViewById(R.id.btnOptOut).isEnabled());
	}

	@Test
	public void withNoProgramsTheHomePageSaysSo() throws Exception {
		// The program records are removed from the backend data before logging in.
		app.backend.state.data.children.removeAll(app.backend.state.data.all("program"));
		ActivityHomePage home = logIn();
		homeTab(home, "patientprograms");
		// The message is a dialog over the home page, and no programs screen opens.
		app.waitUntil(() -> app.top() == home && app.dialog() != null, "the home page's message");
		assertTrue(AppHarness.texts(app.dialog()).contains("There are no programs for you right now."));
	}

	@Test
	public void aFailedProgramFetchShowsTheError() throws Exception {
		// The next summary request fails with code EC_500 and this message.
		app.backend.state.failNext("getnotificationsummary", "EC_500", "Programs are not available right now.");
		homeTab(logIn(), "patientprograms");
		app.waitUntil(() -> app.dialog() != null && AppHarness.texts(app.dialog()).contains("Programs are not available right now."),
				"the error");
		// After the failure the list adapter is never set.
		assertTrue(((ActivityPatientPrograms) app.waitFor(ActivityPatientPrograms.class)).getListAdapter() == null);
	}

	@Test
	public void anAnsweredSurveyShowsTheAnswerGiven() throws Exception {
		details("Heart Health");
		app.click(R.id.btnSurveys);
		ActivitySurveys surveys = app.waitFor(ActivitySurveys.class);
		// Index 1 is Medication habits, which asks two questions.
		titleRow(R.id.tlNewSurveys, 1).performClick();
		app.waitUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.rgOptions) != null, "the question");
		Dialog choice = app.dialog();
		((RadioGroup) choice.findViewById(R.id.rgOptions)).getChildAt(1).performClick();
		choice.findViewById(R.id.btnSubmit).performClick();
		app.pump();
		Dialog second = app.dialog();
		assertTrue(AppHarness.texts(second).contains("How often do you miss a dose?"));
		((RadioGroup) second.findViewById(R.id.rgOptions)).getChildAt(2).performClick();
		second.findViewById(R.id.btnSubmit).performClick();
		app.waitUntil(() -> app.top() == surveys && titles(R.id.tlPastSurveys).size() == 1, "the survey answered");
		// Child positions 1 and 2 are stored as "2#3;", each one higher than its position.
		assertEquals("2#3;", app.backend.state.customer("1001").find("answered", "survey", "902").get("response"));
		// The thank-you dialog is dismissed so the next dialog read is the answered survey.
		app.dialog().dismiss();
		titleRow(R.id.tlPastSurveys, 0).performClick();
		app.waitUntil(() -> app.dialog() != null && app.dialog().isShowing(), "the answered survey");
		// The answered view shows the second question along with the answer given to it.
		assertTrue(AppHarness.texts(app.dialog()).toString(), AppHarness.texts(app.dialog()).contains("Your answer Rarely"));
		assertEquals("How often do you miss a dose?", ((TextView) app.dialog().findViewById(R.id.tvQuestion)).getText().toString());
	}

	@Test
	public void aProgramWithNoOffersSaysSo() throws Exception {
		details("Heart Health");
		app.click(R.id.btnCoupons);
		// With no offers, a toast appears and the details screen stays on top.
		assertEquals("There are no coupons to view.", ShadowToast.getTextOfLatestToast());
		assertTrue(app.top() instanceof ActivityPatientProgramDetails);
	}

	/** jsmith's enrollment record of the program on the stand-in. */
	private Rec enrollment(String program) {
		// Looks up customer 1001's enrollment record by its program id.
		return app.backend.state.customer("1001").find("enrollment", "program", program);
	}

	/** Opens the Diabetes Care program's pages and continues to its terms. */
	private ActivityAdherenceTOS terms() throws Exception {
		openRow(programs(), "Diabetes Care");
		app.waitFor(ActivityPatientProgram.class);
		// Waits until the banner request has been received and the continue button exists.
		app.waitUntil(() -> app.backend.state.received.contains("getbannerdetails") && app.top().findViewById(R.id.btnContinue) != null,
				"the program's pages");
		assertTrue(app.texts().contains("Diabetes Care"));
		ActivityPatientProgram program = (ActivityPatientProgram) app.top();
		// The banner flipper has to hold exactly one image before the page is checked.
		app.waitUntil(() -> program.imageFlipper.getChildCount() == 1, "the program's banner");
		assertEquals(View.VISIBLE, program.imageFlipper.getVisibility());
		app.click(R.id.btnContinue);
		ActivityAdherenceTOS terms = app.waitFor(ActivityAdherenceTOS.class);
		app.waitUntil(() -> terms.pages != null, "the terms");
		return terms;
	}

	/** Opens the details of an enrolled program from the list. */
	private void details(String program) throws Exception {
		openRow(programs(), program);
		app.waitFor(ActivityPatientProgramDetails.class);
	}

	/** Logs in and opens the programs tab of the home page. */
	private ActivityPatientPrograms programs() throws Exception {
		homeTab(logIn(), "patientprograms");
		ActivityPatientPrograms list = app.waitFor(ActivityPatientPrograms.class);
		app.waitUntil(() -> list.getListAdapter() != null, "the program list");
		return list;
	}

	/** Clicks the program list's row with this title. */
	private void openRow(ActivityPatientPrograms screen, String title) {
		ListView list = screen.getListView();
		List<String> rows = rows(screen);
		int position = 0;
		// Matching on "title:" keeps a title from matching a longer title that starts with it. If
		// no row matches, get throws IndexOutOfBoundsException.
		while (!rows.get(position).startsWith(title + ":")) {
			position++;
		}
		app.clickRow(list, position);
	}

	/** Each row's title and status label. */
	private static List<String> rows(ActivityPatientPrograms screen) {
		ListView list = screen.getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tvMainText)).getText() + ": " + ((TextView) row.findViewById(R.id.tvEnroll)).getText());
		}
		return rows;
	}

	/** The clickable title rows of a table on the top screen (dividers and placeholder rows left out). */
	private List<String> titles(int table) {
		List<String> titles = new ArrayList<String>();
		ViewGroup rows = (ViewGroup) app.top().findViewById(table);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i) instanceof TextView) {
				titles.add(((TextView) rows.getChildAt(i)).getText().toString());
			}
		}
		return titles;
	}

	/** The title row at that place of a table on the top screen. */
	private View titleRow(int table, int index) {
		ViewGroup rows = (ViewGroup) app.top().findViewById(table);
		int seen = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			// seen++ runs only for TextView children because && short-circuits. So index 1 returns
			// the second TextView even if other views lie between, and any index past the end
			// gives null.
			if (rows.getChildAt(i) instanceof TextView && seen++ == index) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}
}
