/*
 * Shows and edits the user's account preferences, which live in a shared XML document held in
 * static fields of XmlRequestBuilder. onCreate may first show a one-time login alert, then calls
 * loadData. loadData either reuses the cached preferences document or calls fetchAccountData,
 * which starts ActivityHTTPRequest with request code 3. When that request succeeds,
 * onActivityResult caches the returned document and calls setupViews, which inflates the layout,
 * copies each preference element into fields and toggles, and wires listeners. saveSettings sends
 * those fields back through ActivityHTTPRequest with code 0, and several result branches point
 * XmlRequestBuilder.document back at the cached preferencesDocument.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityAccountsNew extends Activity {
	private ToggleButton showRxNamesToggle;
	private ToggleButton dosageRemindersToggle;
	private ToggleButton doctorAppointmentRemindersToggle;
	ToggleButton autoLoginToggle;
	private ToggleButton hideExpiredRxToggle, hideZeroRefillsRxToggle;
	private TextView sendRemindersByValue;
	Context context;
	TextView sortByValue, selectedTimeZone;
	/**
	 * Parallel to timeZoneDisplays and indexed by timeZoneIndex; saveSettings sends
	 * timeZoneValues[timeZoneIndex], so it must be set by setupViews first.
	 */
	private String[] timeZoneValues;
	String[] timeZoneDisplays;
	private String feedbackUrl = "";

	/**
	 * fromLogin comes from the "from_login" extra and hides the general settings and toolbar;
	 * plainTermsUrl decides whether hipaaTermsPage is appended to the terms URL in the
	 * request-code-1 branch.
	 */
	Boolean fromLogin = false, plainTermsUrl = true;

	/**
	 * Neither index is reset in setupViews, so on a rebuild with no matching value the index from
	 * the previous build is kept (0 on the first build).
	 */
	int timeZoneIndex = 0;
	int sortOrderIndex = 0;
	private String language = "";

	String sortOrderValue = "", sortOrderDisplay = "";

	/**
	 * Preference flags copied from the document in setupViews; the ones with no control on this
	 * screen are sent back unchanged by saveSettings.
	 */
	private String gcmActive = "", informativeMessageActive = "",
			offerMessageActive = "", adherenceMessageActive = "",
			reminderHourValue = "", onPhoneReminderDays = "",
			textMsgActive = "", emailActive = "", rxRefillActive = "",
			dosageActive = "", doctorAppointmentActive = "";

	String showRxNames = "", hideExpiredPrescriptions = "",
			hideZeroRefillPrescriptions = "";
	private String onPhoneReminderActive = "";
	boolean fromToolbar = false;
	/**
	 * Derived from the matching *Active strings: null or "0" gives false, and any other value
	 * gives true.
	 */
	private Boolean textMsgEnabled = false;
	private Boolean emailEnabled = false;
	private Boolean gcmEnabled = false;
	/**
	 * Holds "-1" until setupViews replaces it with the "verified" child of emailverification; the
	 * Email channel only counts "0" or "1".
	 */
	private String emailVerification = "-1";

	private String refillNoOfDays = "";

	/**
	 * Each listener gets this activity at construction, so it is available before setupViews
	 * attaches it to the views.
	 */
	public CompoundButton.OnCheckedChangeListener showRxNamesListener = new RxNameCheckedChangeListener(
			this);
	private View.OnClickListener sortByClickListener = new SortByClickListener(
			this);
	private View.OnClickListener timeZoneClickListener = new TimeZoneClickListener(
			this);
	public CompoundButton.OnCheckedChangeListener hideExpiredListener = new HideExpiredListener(
			this);
	public CompoundButton.OnCheckedChangeListener hideZeroRefillsListener = new HideZeroRefillsCheckListener(
			this);

	/**
	 * Sets the toolbar selection to 4. If no save has happened since the last fetch and a cached
	 * document exists, the screen is built from that cache without a request; otherwise it is
	 * refetched. Lookup tables are loaded only when empty, but the terms-of-service options and
	 * the feedback URL are re-read on every cached load.
	 */
	final void loadData() {
		MainMenuToolbar.selectedButton = 4;
		// preferencesSaved is set to true after a successful save, which forces a fresh fetch here
		// instead of showing stale cached values.
		if (!XmlRequestBuilder.preferencesSaved
				&& XmlRequestBuilder.preferencesDocument != null) {
			// The element reads below and in setupViews run against XmlRequestBuilder.document, so
			// it has to point at the preferences before they happen.
			XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
			if (XmlRequestBuilder.hourOfDayOptions.isEmpty()) {
				AppUtils.storeLookupData("codes", "Hour of Day");
			}
			if (XmlRequestBuilder.timeZoneOptions.isEmpty()) {
				AppUtils.storeLookupData("codes", "Time Zone");
			}
			if (XmlRequestBuilder.sortOrderOptions.isEmpty()) {
				AppUtils.storeLookupData("codes", "Sort Order Preference");
			}
			if (XmlRequestBuilder.multiLanguageCodes.isEmpty()) {
				XmlRequestBuilder.multiLanguageCodes = AppUtils.fetchAndStoreField("codes",
						"MultiLanguage");
			}
			XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes",
					"sellerel ToS");
			feedbackUrl = XmlUtils.getElementText("feedbackurl");
			setupViews();
		} else {
			fetchAccountData();
		}
	}

	/**
	 * Rebuilds the whole screen with setContentView, so each call creates new views and new
	 * listener attachments. It needs hourOfDayOptions, timeZoneOptions and sortOrderOptions to be
	 * filled, because it indexes their "display" and "value" arrays directly.
	 */
	private void setupViews() {
		setContentView(R.layout.accounts_new);

		Button btnSettings = (Button) findViewById(R.id.btnSettings);
		btnSettings.setEnabled(false);
		btnSettings.setFocusable(false);
		btnSettings.setFocusableInTouchMode(false);

		final LinearLayout llGeneralSettings = (LinearLayout) findViewById(R.id.llGeneralSettings);
		LinearLayout llProxyAccounts = (LinearLayout) findViewById(R.id.llProxyAccounts);
		TextView tvManageFamilyAccounts = (TextView) findViewById(R.id.tvManageFamilyAccounts);
		TextView tvActiveAccountValue = (TextView) findViewById(R.id.tvActiveAccountValue);
		LinearLayout llAutoLogin = (LinearLayout) findViewById(R.id.llAutoLogin);
		autoLoginToggle = (ToggleButton) findViewById(R.id.tbtnAutoLogin);
		findViewById(R.id.llShowRxName);
		showRxNamesToggle = (ToggleButton) findViewById(R.id.tbtnShowRXNames);
		LinearLayout llSendRemindersBy = (LinearLayout) findViewById(R.id.llSendRemindersBy);
		TextView tvSendRemindersBy = (TextView) findViewById(R.id.tvSendRemindersBy);
		sendRemindersByValue = (TextView) findViewById(R.id.tvSendRemindersByValue);
		LinearLayout llMasterRefillReminderSettings = (LinearLayout) findViewById(R.id.llMasterRefillReminderSettings);
		TextView tvRefillReminders = (TextView) findViewById(R.id.tvRefillReminders);
		TextView tvSendRefillRemindersValue = (TextView) findViewById(R.id.tvSendRefillRemindersValue);
		findViewById(R.id.llDosageReminders);
		dosageRemindersToggle = (ToggleButton) findViewById(R.id.tbtnDosageReminders);
		LinearLayout llDoctorReminders = (LinearLayout) findViewById(R.id.llDoctorAppReminders);
		doctorAppointmentRemindersToggle = (ToggleButton) findViewById(R.id.tbtnDoctorAppointmentReminders);
		LinearLayout llSortBy = (LinearLayout) findViewById(R.id.llSortBy);
		TextView tvSortByLabel = (TextView) findViewById(R.id.tvSortByLabel);
		sortByValue = (TextView) findViewById(R.id.tvSortBy);
		findViewById(R.id.llExpiredRx);
		hideExpiredRxToggle = (ToggleButton) findViewById(R.id.tbtnHideExpiredRx);
		findViewById(R.id.llZeroRefillsRx);
		hideZeroRefillsRxToggle = (ToggleButton) findViewById(R.id.tbtnHideZeroRefillsRx);
		LinearLayout llTimeZone = (LinearLayout) findViewById(R.id.llTimeZone);
		TextView tvTimeZone = (TextView) findViewById(R.id.tvTimeZone);
		selectedTimeZone = (TextView) findViewById(R.id.tvSelectedTimeZone);
		Button btnSave = (Button) findViewById(R.id.btnSave);
		Button btnContactSupport = (Button) findViewById(R.id.btnContactSupport);
		Button btnReviewApp = (Button) findViewById(R.id.btnReviewApp);
		Button btnTermsOfService = (Button) findViewById(R.id.btnTermsOfService);
		MainMenuToolbar mainMenuToolbar = (MainMenuToolbar) findViewById(R.id.mainMenuToolbar);
		// From login, only the shared settings are shown; the proxy-account and auto-login setup
		// in the else branch is skipped entirely.
		if (fromLogin) {
			llGeneralSettings.setVisibility(View.GONE);
			mainMenuToolbar.setVisibility(View.GONE);
		} else {
			llGeneralSettings.setVisibility(View.VISIBLE);
			if (XmlRequestBuilder.hideProxyAccounts) {
				llProxyAccounts.setVisibility(View.GONE);
			}

			// XmlRequestBuilder.proxyCustomerIds must hold at least one entry here, or get(0) throws. A leading pending
			// entry is not counted: [pending, a, b] gives count 2 and the plural string.
			if (XmlRequestBuilder.proxyCustomerIds.get(0).equalsIgnoreCase(
					XmlRequestBuilder.pendingText)) {
				int count = XmlRequestBuilder.proxyCustomerIds.size() - 1;
				if (count == 0) {
					tvActiveAccountValue
							.setText(context
									.getString(R.string.strNoActiveAccount));
				} else if (count == 1) {
					tvActiveAccountValue.setText(String.format(
							context.getString(R.string.strNumberOfActiveAccount),
							count));
				} else {
					tvActiveAccountValue.setText(String.format(
							context.getString(R.string.strNumberOfActiveAccounts),
							count));
				}
			} else {

				// If the first proxy entry is not the pending marker, no account count is shown.
				tvActiveAccountValue.setText("");
			}
			llProxyAccounts
					.setOnClickListener(new ProxyAccountsClickListener(this));
			tvManageFamilyAccounts
					.setOnClickListener(new ProxyAccountsClickListener(this));
			// Auto-login is read from the stored decrypted value. When it is on, the toggle is
			// checked and gets its listener. When it is off, the whole row is hidden, so the user
			// can only turn auto-login off here, never on.
			boolean autoLogin = AppUtils.loadDecrypted(context, "autologin")
					.equalsIgnoreCase("true");
			if (autoLogin) {
				autoLoginToggle.setChecked(true);

				autoLoginToggle
						.setOnCheckedChangeListener(new AutoLoginCheckListener(
								this));
			} else {
				autoLoginToggle.setChecked(false);
				llAutoLogin.setVisibility(View.GONE);
			}
		}
		showRxNames = XmlUtils.getElementText("showrxnames");
		// Only "1" checks the toggle; empty or any other value leaves it unchecked.
		if (showRxNames.equalsIgnoreCase("1")) {
			showRxNamesToggle.setChecked(true);
		} else {
			showRxNamesToggle.setChecked(false);
		}
		// The listener is attached after setChecked, so setting the initial state does not fire
		// it.
		showRxNamesToggle.setOnCheckedChangeListener(showRxNamesListener);

		textMsgActive = XmlUtils.getElementText("textmsgactive");
		if (textMsgActive == null || textMsgActive.equalsIgnoreCase("0")) {
			textMsgEnabled = false;
		} else {
			textMsgEnabled = true;
		}
		emailActive = XmlUtils.getElementText("emailactive");
		if (emailActive == null || emailActive.equalsIgnoreCase("0")) {
			emailEnabled = false;
		} else {
			emailEnabled = true;
		}
		emailVerification = XmlUtils.getChildText("emailverification",
				"verified");
		gcmActive = XmlUtils.getElementText("gcmactive");
		if (gcmActive == null || gcmActive.equalsIgnoreCase("0")) {
			gcmEnabled = false;
		} else {
			gcmEnabled = true;
		}

		// Active reminder channels, joined with '/'
		String remindersSentBy = ((XmlRequestBuilder.smsSupportEnabled.equals("1") && XmlRequestBuilder.isMobileAccessNumber
				.equals("0")) && textMsgEnabled ? context
				.getString(R.string.lbText) + "/" : "")
				+ (emailEnabled
						&& (emailVerification.equalsIgnoreCase("0") || emailVerification
								.equalsIgnoreCase("1")) ? context
						.getString(R.string.lbEmail) + "/" : "")
				+ (gcmEnabled
						&& (XmlRequestBuilder.pushRemindersDisabled.equalsIgnoreCase("0")) ? context
						.getString(R.string.lbPush) + "/" : "");

		// Each active channel ends with '/', and the last one is cut here. "Text/Email/" becomes
		// "Text/Email". Text needs smsSupportEnabled "1" and isMobileAccessNumber "0". Email
		// needs verification "0" or "1". Push needs pushRemindersDisabled "0".
		if (remindersSentBy.length() > 0) {
			remindersSentBy = remindersSentBy.substring(0,
					remindersSentBy.lastIndexOf('/'));
		}
		// When no channel qualifies, a hyphen is shown instead of an empty label.
		if (remindersSentBy.equalsIgnoreCase("")) {
			sendRemindersByValue
					.setText(context.getString(R.string.lbHyphen));
		} else {
			sendRemindersByValue.setText(remindersSentBy);
		}

		// The row and its label get different listener classes.
		llSendRemindersBy
				.setOnClickListener(new ReminderViaClickListener(this));

		tvSendRemindersBy
				.setOnClickListener(new ReminderViaOpenClickListener(this));

		rxRefillActive = XmlUtils.getElementText("rxrefill");
		// hourOfDayOptions maps "display" and "value" to parallel arrays of the same length.
		String[] entriesSendReminderHours = (String[]) XmlRequestBuilder.hourOfDayOptions
				.get("display");
		String[] valuesSendReminderHours = (String[]) XmlRequestBuilder.hourOfDayOptions
				.get("value");
		int indexSendReminderHours = 0;
		// The last matching value wins. If nothing matches, the index stays 0 and the first hour
		// is used. For example, values ["8","9"] with sendreminderhour "9" give index 1 and the
		// second display entry.
		for (int i = 0; i < valuesSendReminderHours.length; i++) {
			if (valuesSendReminderHours[i].equalsIgnoreCase(XmlUtils.
					getElementText("sendreminderhour"))) {
				indexSendReminderHours = i;
			}
		}
		String sendReminderHours = entriesSendReminderHours[indexSendReminderHours];
		refillNoOfDays = XmlUtils.getElementText("rxrefillnoofdays");
		// Refill reminders count as on only for "1". The label reads as count, day or days,
		// "before", "at" and the hour, using the singular string only when the count is exactly
		// "1".
		if (rxRefillActive.equalsIgnoreCase("1")) {
			if (refillNoOfDays.equalsIgnoreCase("1")) {
				tvSendRefillRemindersValue.setText(refillNoOfDays + " "
						+ context.getString(R.string.lbDay) + " "
						+ context.getString(R.string.lbBefore) + " "
						+ context.getString(R.string.lbAt) + " "
						+ sendReminderHours);
			} else {
				tvSendRefillRemindersValue.setText(refillNoOfDays + " "
						+ context.getString(R.string.strDays) + " "
						+ context.getString(R.string.lbBefore) + " "
						+ context.getString(R.string.lbAt) + " "
						+ sendReminderHours);
			}
		} else {
			tvSendRefillRemindersValue.setText(context.getString(R.string.lbTurnedOFF));
		}
		// The saved hour comes from the value array at the same index, so an unmatched hour is
		// saved as the first option.
		this.reminderHourValue = valuesSendReminderHours[indexSendReminderHours];

		// The row and its label get different listener classes.
		llMasterRefillReminderSettings
				.setOnClickListener(new AccountsNewHttpLauncher(this));

		tvRefillReminders.setOnClickListener(new NewAccountListener(this));

		dosageActive = XmlUtils.getElementText("dosage");

		if (dosageActive.equalsIgnoreCase("1")) {
			dosageRemindersToggle.setChecked(true);

		} else {
			dosageRemindersToggle.setChecked(false);

		}

		doctorAppointmentActive = XmlUtils
				.getElementText("doctorappointment"); // Doctor Appointment
														// Reminders

		String activeDoctorApp = XmlRequestBuilder.doctorsModuleEnabled;
		// Doctor reminders are shown only when the module flag is "1"; when hidden, the toggle is
		// not set here, but saveSettings still sends its checked state.
		if (activeDoctorApp.equals("1")) {
			if (doctorAppointmentActive.equalsIgnoreCase("1")) {
				doctorAppointmentRemindersToggle.setChecked(true);

			} else {
				doctorAppointmentRemindersToggle.setChecked(false);

			}
		} else {
			llDoctorReminders.setVisibility(View.GONE);
		}

		// Loads the sort options if they are still empty, because the arrays below are indexed
		// without a check.
		if (XmlRequestBuilder.sortOrderOptions.isEmpty()) {
			XmlRequestBuilder.sortOrderOptions = AppUtils.fetchAndStoreField("codes",
					"Sort Order Preference");
		}
		String[] valuesSortByEntries = (String[]) XmlRequestBuilder.sortOrderOptions
				.get("value");
		String[] entriesSortByEntries = (String[]) XmlRequestBuilder.sortOrderOptions
				.get("display");

		String sortOrderValueString = XmlUtils
				.getElementText("sortorderpreference");
		// An empty stored preference falls back to the default code for "Sort Order Preference"
		// before matching.
		if (sortOrderValueString.equals("")) {
			sortOrderValueString = XmlRequestBuilder.defaultCodeValues
					.get("Sort Order Preference");
		}
		// As with the hour, the last match wins. Because sortOrderIndex is a field, an unmatched
		// value keeps the earlier index.
		for (int i = 0; i < valuesSortByEntries.length; i++) {
			if (valuesSortByEntries[i].equalsIgnoreCase(sortOrderValueString)) {
				sortOrderIndex = i;
			}
		}
		// sortOrderValue is what saveSettings sends; sortOrderDisplay is only shown in the view.
		sortOrderValue = valuesSortByEntries[sortOrderIndex];
		sortOrderDisplay = entriesSortByEntries[sortOrderIndex];

		sortByValue.setText(sortOrderDisplay);
		llSortBy.setOnClickListener(sortByClickListener);
		tvSortByLabel.setOnClickListener(sortByClickListener);

		hideExpiredPrescriptions = XmlUtils
				.getElementText("hideexpiredprescriptions");
		if (hideExpiredPrescriptions.equalsIgnoreCase("1")) {
			hideExpiredRxToggle.setChecked(true);
		} else {
			hideExpiredRxToggle.setChecked(false);
		}
		hideExpiredRxToggle.setOnCheckedChangeListener(hideExpiredListener);

		hideZeroRefillPrescriptions = XmlUtils
				.getElementText("hidezerorefillprescriptions");
		if (hideZeroRefillPrescriptions.equalsIgnoreCase("1")) {
			hideZeroRefillsRxToggle.setChecked(true);

		} else {
			hideZeroRefillsRxToggle.setChecked(false);

		}

		hideZeroRefillsRxToggle
				.setOnCheckedChangeListener(hideZeroRefillsListener);

		timeZoneDisplays = (String[]) XmlRequestBuilder.timeZoneOptions
				.get("display");
		timeZoneValues = (String[]) XmlRequestBuilder.timeZoneOptions
				.get("value");
		// The loop bound is the display array, but it indexes the value array, so both arrays must
		// be the same length.
		for (int i = 0; i < timeZoneDisplays.length; i++) {
			if (timeZoneValues[i].equalsIgnoreCase(XmlUtils.
					getElementText("timezone"))) {
				timeZoneIndex = i;
			}
		}

		selectedTimeZone.setText(timeZoneDisplays[timeZoneIndex]);
		llTimeZone.setOnClickListener(timeZoneClickListener);
		tvTimeZone.setOnClickListener(timeZoneClickListener);

		// These flags have no control on this screen; they are read only so saveSettings can send
		// them back as received.
		informativeMessageActive = XmlUtils.
				getElementText("informativemessageactive");
		offerMessageActive = XmlUtils.
				getElementText("offermessageactive");
		adherenceMessageActive = XmlUtils.
				getElementText("adherencemessageactive");
		if (XmlRequestBuilder.multiLanguageCodes.isEmpty()) {
			XmlRequestBuilder.multiLanguageCodes = AppUtils.fetchAndStoreField("codes",
					"MultiLanguage");
		}
		language = XmlUtils.
				getElementText("language");
		// An empty language falls back to the "MultiLanguage" default code.
		if (language.equals("")) {
			language = XmlRequestBuilder.defaultCodeValues.get("MultiLanguage");
		}
		doctorAppointmentActive = XmlUtils.
				getElementText("doctorappointment");
		onPhoneReminderActive = XmlUtils.
				getElementText("onphonereminderactive");
		onPhoneReminderDays = XmlUtils.
				getElementText("onphonereminderdays");

		// Saving happens through AccountsNewClickListener; setupViews itself never calls
		// saveSettings.
		btnSave.setOnClickListener(new AccountsNewClickListener(this));

		btnContactSupport.setOnClickListener(new FeedbackEmailClickListener(
				this));

		btnReviewApp.setOnClickListener(new AccountsReviewAppClickListener(this));

		btnTermsOfService.setOnClickListener(new TermsClickListener(this));

		findViewById(R.id.llCalendarSync).setOnClickListener(new CalendarSyncClickListener(this));

	}

	/**
	 * Puts the preferences request into XmlRequestBuilder.responseText, then starts
	 * ActivityHTTPRequest with code 3; the reply is handled in onActivityResult. Any exception is
	 * stored in ActivityError.lastError, and ActivityError opens with severity 0.
	 */
	private void fetchAccountData() {
		try {
			XmlRequestBuilder.responseText = XmlRequestBuilder.getUserPreferences("0");
			startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 3);

		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	/**
	 * Sends every preference as one positional array, so the order must stay exactly as
	 * saveUserPreferences reads it. Toggles are sent as "1" or "0", and the other entries are the
	 * strings captured in setupViews or changed by listeners. It must only run after setupViews,
	 * because timeZoneValues is null before that. The reply comes back under code 0.
	 */
	public final void saveSettings() {
		try {
			XmlRequestBuilder.responseText = XmlRequestBuilder.saveUserPreferences(new String[] {
					timeZoneValues[timeZoneIndex], textMsgActive,
					emailActive, rxRefillActive, refillNoOfDays,
					dosageRemindersToggle.isChecked() ? ("1") : ("0"),
					doctorAppointmentRemindersToggle.isChecked() ? ("1") : ("0"),
					reminderHourValue, (onPhoneReminderActive), gcmActive,
					(informativeMessageActive), (offerMessageActive),
					(adherenceMessageActive), (onPhoneReminderDays),
					showRxNamesToggle.isChecked() ? ("1") : ("0"),
					language, sortOrderValue,
					hideExpiredRxToggle.isChecked() ? ("1") : ("0"),
					hideZeroRefillsRxToggle.isChecked() ? ("1") : ("0") });
			startActivityForResult(new Intent(context, ActivityHTTPRequest.class),
					0);
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	/**
	 * Dispatches on the request code each launch used. Most branches first check the reply with
	 * ActivityError.checkErrorWithAlert and go on only when it returns true. Any exception thrown
	 * inside goes to ActivityError with severity 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// After a successful save, preferencesSaved is set so the next loadData or code-11
			// return refetches, and the server's alertmessage is shown with AccountsResultListener
			// on OK.
			if ((requestCode == 0)
					&& (resultCode == RESULT_OK)) {

				if (ActivityError.checkErrorWithAlert(context, false, false)) {

					XmlRequestBuilder.preferencesSaved = true;
					String alertmessage = XmlUtils.getElementText("alertmessage");
					AlertDialog alertDialog = AppUtils.buildErrorDialog(
							context, alertmessage);
					alertDialog.setButton(
							context.getString(R.string.btnOK),
							new AccountsResultListener(this));
					alertDialog.show();
				}

			} else if ((requestCode == 4)
					&& (resultCode == RESULT_OK)) {
				if (ActivityError.checkErrorWithAlert(context, false, false)) {
					fetchAccountData();
				}

			} else if ((requestCode == 1)
					&& (resultCode == RESULT_OK)) {
				// Loads the terms values, then opens ActivityTermsOfService with code 2, using the
				// document's "value" element as the URL, or that URL plus hipaaTermsPage when
				// plainTermsUrl is false.
				if (ActivityError.checkErrorWithAlert(context, true, false)) {
					XmlRequestBuilder.termsOfServiceValues = AppUtils.fetchAndStoreField(
							"codes", "PDX ToS");

					if (plainTermsUrl) {
						Intent intent = new Intent(context,
								ActivityTermsOfService.class);
						intent.putExtra("fromSettings", true);
						intent.putExtra("termsofServiceURL",
								XmlUtils.getElementText("value"));
						startActivityForResult(intent,
								2);
					} else {
						Intent intent = new Intent(context,
								ActivityTermsOfService.class);
						intent.putExtra("fromSettings", true);
						intent.putExtra("termsofServiceURL",
								XmlUtils.getElementText("value")
										+ XmlRequestBuilder.hipaaTermsPage);
						startActivityForResult(intent,
								2);
					}

				}

			}

			else if ((requestCode == 7)
					&& (resultCode == RESULT_OK)) {
				// On success, opens the global refill reminder settings with code 14 and passes
				// fromLogin on; on failure or cancel, the document goes back to the cached
				// preferences.
				if (ActivityError.checkErrorWithAlert(context, false, false)) {

					Intent intent = new Intent(context,
							ActivityGlobalRefillReminderSettings.class);
					intent.putExtra("from_login", fromLogin);
					startActivityForResult(intent, 14);
				} else {
					XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
				}
			} else if ((requestCode == 7)
					&& (resultCode == RESULT_CANCELED)) {
				XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
			} else if ((requestCode == 3)
					&& (resultCode == RESULT_OK)) {
				// Successful fetch: the reply becomes the cached preferencesDocument and
				// preferencesSaved is cleared, so loadData can reuse the cache until the next
				// save.
				if (ActivityError.checkErrorWithAlert(context, true, false)) {

					XmlRequestBuilder.preferencesDocument = XmlRequestBuilder.document;
					XmlRequestBuilder.preferencesSaved = false;
					if (XmlRequestBuilder.hourOfDayOptions.isEmpty()) {
						AppUtils.storeLookupData("codes", "Hour of Day");
					}
					if (XmlRequestBuilder.timeZoneOptions.isEmpty()) {
						AppUtils.storeLookupData("codes", "Time Zone");
					}
					if (XmlRequestBuilder.sortOrderOptions.isEmpty()) {
						AppUtils.storeLookupData("codes", "Sort Order Preference");
					}
					if (XmlRequestBuilder.multiLanguageCodes.isEmpty()) {
						XmlRequestBuilder.multiLanguageCodes = AppUtils.fetchAndStoreField(
								"codes", "MultiLanguage");
					}
					// isMobileAccessNumber must be read before setupViews, because the Text
					// channel in the reminders label depends on it.
					XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getElementText("ismobileaccessnumber");
					XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField(
							"codes", "sellerel ToS");
					feedbackUrl = XmlUtils.getElementText("feedbackurl");
					setupViews();
				}

			} else if ((requestCode == 6)
					&& (resultCode == RESULT_OK)) {

				try {
					XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
					// Tries the market scheme first; the outer try catches any failure in the web
					// fallback.
					String url = "market://details?id=" + context.getPackageName();
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception ex) {
						// No market app available: open the store web page instead
						Uri uri = Uri
								.parse("https://play.google.com/store/apps/details?id="
										+ context.getPackageName());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				} catch (Exception e) {
					ActivityError.lastError = new ErrorReport(getClass().toString(),
							e);
					Intent intent = new Intent(context, ActivityError.class);
					intent.putExtra("severity", 0);
					startActivity(intent);
				}
			} else if ((requestCode == 8)
					&& (resultCode == RESULT_OK)) {
				// Builds a cancelable login dialog pre-filled with the stored decrypted username
				// and password. The OK listener receives both fields and the dialog, and Cancel
				// gets the dialog to dismiss.
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
					final Dialog googleLoginDialog = new Dialog(context,
							R.style.dialogProcessing2);
					googleLoginDialog.setCancelable(true);
					googleLoginDialog.setContentView(R.layout.google_login);
					EditText etUsername = (EditText) googleLoginDialog
							.findViewById(R.id.etUsername);
					EditText etPassword = (EditText) googleLoginDialog
							.findViewById(R.id.etPassword);
					etUsername.setText(AppUtils.loadDecrypted(context,
							"googleUsername"));
					etPassword.setText(AppUtils.loadDecrypted(context,
							"googlePassword"));
					Button btnOk = (Button) googleLoginDialog.findViewById(R.id.btnOk);
					Button btnCancel = (Button) googleLoginDialog
							.findViewById(R.id.btnCancel);

					btnOk.setOnClickListener(new AccountSaveClickListener(this,
							etUsername, etPassword, googleLoginDialog));
					btnCancel.setOnClickListener(new AccountsDialogDismissListener(
							this, googleLoginDialog));
					googleLoginDialog.show();
				}

			}

			else if ((requestCode == 9)
					&& (resultCode == RESULT_OK)) {
				// Codes 9 and 10 both show the configured calendar save status message.
				AppUtils.showError(context,
						XmlRequestBuilder.config.get("calendar_save_statusmessage"));

			} else if ((requestCode == 10)
					&& (resultCode == RESULT_OK)) {
				AppUtils.showError(context,
						XmlRequestBuilder.config.get("calendar_save_statusmessage"));

			} else if (requestCode == 11) {
				// Code 11 does the same for OK and cancel: refetch if a save has happened since
				// the last fetch, otherwise rebuild from the cache. Other result codes do nothing.
				if (resultCode == RESULT_OK) {

					if (XmlRequestBuilder.preferencesSaved) {
						fetchAccountData();

					} else {
						setupViews();
					}
				} else if (resultCode == RESULT_CANCELED) {
					if (XmlRequestBuilder.preferencesSaved) {
						fetchAccountData();
					} else {
						setupViews();
					}
				}

			} else if ((requestCode == 12) && (resultCode == RESULT_OK)) {
				// Codes 12, 5 and 14 all refetch the preferences after a successful return.
				fetchAccountData();
			} else if ((requestCode == 5) && (resultCode == RESULT_OK)) {
				fetchAccountData();
			} else if ((requestCode == 14) && (resultCode == RESULT_OK)) {
				fetchAccountData();
			} else {
				// Any other code, or a non-OK result on the codes above, points the document back
				// at the cached preferences.
				XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before anything else, because every other method uses it for
		// strings, intents and dialogs.
		context = this;
		fromLogin = getIntent().getBooleanExtra("from_login", false);
		fromToolbar = getIntent().getBooleanExtra("fromtoolbar", false);

		// On a login arrival with isMobileAccessNumber "0", a non-cancelable alert is chosen by
		// the "verified" child of mobileverification: "0" or "1" each pick a message. When the
		// alert is shown, this method does not call loadData; any other verification value loads
		// directly.
		if ((XmlRequestBuilder.isMobileAccessNumber.equalsIgnoreCase("0")) && this.fromLogin) {
			String message = "";
			if (XmlUtils.getChildText("mobileverification",
					"verified").equalsIgnoreCase("0")) {
				message = context
						.getString(R.string.strFirstTimeLoginEPharmacyNotVerified);
			} else if (XmlUtils.getChildText("mobileverification",
					"verified").equalsIgnoreCase("1")) {
				message = context
						.getString(R.string.strFirstTimeLoginEPharmacyVerified);
			}

			if (!message.equalsIgnoreCase("")) {
				AlertDialog alertDialog = AppUtils.buildErrorDialog(context,
						message);
				alertDialog.setCancelable(false);
				alertDialog.setButton(context.getString(R.string.btnOK),
						new AccountsNewOkClickListener(this, alertDialog));
				alertDialog.show();
			} else {
				loadData();
			}
		} else {
			loadData();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_default, menu);

		return true;
	}

	/**
	 * Back from the toolbar opens the home page with FLAG_ACTIVITY_CLEAR_TOP and
	 * "archivedHomePage", then returns false. Back from login opens ActivityError with severity 4
	 * before finishing. Otherwise it just finishes. Keys other than back go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (fromToolbar) {
				Intent intent = new Intent(context, ActivityHomePage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("archivedHomePage", true);
				context.startActivity(intent);
				this.finish();
				ret = false;
			} else if (fromLogin) {
				Intent intent = new Intent(context, ActivityError.class);
				intent.putExtra("severity", 4);
				startActivity(intent);

				this.finish();
			} else {
				this.finish();
			}

			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try {
			// Logout opens ActivityError with severity 4, the same path as back from login; the
			// superclass is still called afterwards.
			if (R.id.itLogout == item.getItemId()) {
				Intent intent = new Intent(context, ActivityError.class);
				intent.putExtra("severity", 4);
				startActivity(intent);
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
		return super.onMenuItemSelected(featureId, item);

	}

	@Override
	protected void onResume() {
		// The toolbar selection and the header's current activity are static, so they are set
		// again each time this screen returns to the foreground.
		MainMenuToolbar.selectedButton = 4;
		HeaderControl.currentActivity = "Account";
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores an "isDestroyed" flag of true in the saved state before the superclass saves the
		// views.
		outState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(outState);
	}
}
