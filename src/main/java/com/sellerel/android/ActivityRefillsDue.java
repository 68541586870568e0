/*
 * Shows a two-tab refills screen: one tab lists upcoming and overdue refills, the other shows the
 * status of current refills. All of it is read through XmlUtils from the document held by
 * XmlRequestBuilder and ActivityHomePage. onCreate restarts the app, starts an HTTP request
 * activity, or builds the screen directly. buildRefillScreen fills the status tab and then calls
 * populateRefillLists, which uses createRefillRow for each due row. The static name, number and id
 * arrays are parallel and indexed by row position; the row listeners and onActivityResult share
 * them, and onActivityResult uses request codes to chain to the refill, details, alert and reload
 * steps.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Node;

public class ActivityRefillsDue extends Activity
{
	/**
	 * Set to this activity in onCreate before anything else runs; most view, intent and resource
	 * lookups in the class go through it, so buildRefillScreen and startHttpRequest need it set
	 * first.
	 */
	static Context context;
	/**
	 * Parallel to the current-refills rows: index i of the ids and numbers belongs to row i of the
	 * status tab, and RefillItemClickListener receives that i.
	 */
	static String[] currentRxNumberIds;
	static String[] currentRxNumbers;
	public static boolean reloadRequired = false;
	/**
	 * Overdue list (listType 0): index i of the names, numbers and ids arrays describes the same
	 * prescription and matches the row index given to createRefillRow.
	 */
	static String[] overdueRxNumbers;
	private static String[] overdueRxNames;
	static String[] overdueRxNumberIds;
	/**
	 * Upcoming list (listType 1), kept parallel by index in the same way as the overdue arrays.
	 */
	static String[] upcomingRxNumbers;
	private static String[] upcomingRxNames;
	static String[] upcomingRxNumberIds;
	/**
	 * Passed as the rxNumber and rxNumberID extras when request code 0 returns OK.
	 */
	static String selectedRxNumber;
	static String selectedRxNumberId;
	/**
	 * Read when request code 5 returns OK: selectedListType picks the arrays (1 upcoming, 0
	 * overdue, any other value opens nothing) and selectedIndex picks the entry in them.
	 */
	static int selectedIndex = 0;
	static int selectedListType = 0;

	/**
	 * Looked up again after each setContentView in buildRefillScreen, so they always refer to the
	 * views of the current layout.
	 */
	private LinearLayout upcomingContainer;
	private LinearLayout overdueContainer;
	private LinearLayout refillsStatusContainer;
	private LinearLayout existingCurrentRefillsContainer;
	private LinearLayout noCurrentRefillsContainer;

	/**
	 * Inflates one due-refill row for entry rxNumberIndex of the list chosen by listType: 0 reads
	 * the overdue arrays, 1 the upcoming ones, and any other value leaves the info fields as
	 * inflated. The index must be valid for the chosen arrays. The details and refill links get
	 * listeners that carry the type and index, so a tap can be mapped back to the same arrays.
	 */
	private LinearLayout createRefillRow(String string, Boolean greyText, int rxNumberIndex, int listType)
	{
		LinearLayout linearLayout = new LinearLayout(context);
		// Inflating with a null parent means the root's layout params are not applied; callers
		// pass their own params to addView.
		linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item_table_row_single_line_2_buttons, null);

		TextView mainText = (TextView) linearLayout.findViewById(R.id.maintext);
		TextView tvInfoRxNumber = (TextView) linearLayout.findViewById(R.id.tvInfoRxNumber);
		TextView tvInfoStore = (TextView) linearLayout.findViewById(R.id.tvInfoStore);
		TextView tvInfoDueOn = (TextView) linearLayout.findViewById(R.id.tvInfoDueOn);
		TextView tvInfoRefillsRem = (TextView) linearLayout.findViewById(R.id.tvInfoRefillsRem);

		mainText.setText(string);
		if(listType == 0)
		{
			// Store, refills remaining and due date come from the attributes of the prescription
			// element whose rxnumid matches this row; the Rx number comes from the parallel array
			// instead.
			tvInfoStore.setText((CharSequence)XmlUtils.getElementAttributeMap("prescription", "rxnumid", overdueRxNumberIds[rxNumberIndex]).get("originalpharmacyname"));
			tvInfoRefillsRem.setText((CharSequence)XmlUtils.getElementAttributeMap("prescription", "rxnumid", overdueRxNumberIds[rxNumberIndex]).get("refillsremaining"));
			tvInfoRxNumber.setText(overdueRxNumbers[rxNumberIndex]);
			tvInfoDueOn.setText((CharSequence)XmlUtils.getElementAttributeMap("prescription", "rxnumid", overdueRxNumberIds[rxNumberIndex]).get("anticipatedrefilldate"));
		}
		else if (listType == 1)
		{
			tvInfoStore.setText((CharSequence)XmlUtils.getElementAttributeMap("prescription", "rxnumid", upcomingRxNumberIds[rxNumberIndex]).get("originalpharmacyname"));
			tvInfoRefillsRem.setText((CharSequence)XmlUtils.getElementAttributeMap("prescription", "rxnumid", upcomingRxNumberIds[rxNumberIndex]).get("refillsremaining"));
			tvInfoRxNumber.setText(upcomingRxNumbers[rxNumberIndex]);
			tvInfoDueOn.setText((CharSequence)XmlUtils.getElementAttributeMap("prescription", "rxnumid", upcomingRxNumberIds[rxNumberIndex]).get("anticipatedrefilldate"));
		}

		// Upcoming rows are built with true, giving text_grey, and overdue rows with false, giving
		// client_color.
		if (greyText)
		{
			mainText.setTextColor(getResources().getColor(R.color.text_grey));
		}
		else
		{
			mainText.setTextColor(getResources().getColor(R.color.client_color));
		}

		final TextView tvPrescriptionDetails = (TextView) linearLayout.findViewById(R.id.tvPrescriptionDetails);
		// The two listeners take their arguments in different orders: the details listener takes
		// (listType, index) and the refill listener takes (index, listType).
		tvPrescriptionDetails.setOnClickListener(new RefillTypeClickListener(this, listType, rxNumberIndex));

		TextView tvRefillPrescription = (TextView) linearLayout.findViewById(R.id.tvRefillPrescription);
		tvRefillPrescription.setOnClickListener(new RefillTypeSelectListener(this, rxNumberIndex, listType));

		linearLayout.setOnFocusChangeListener(new RefillsDueFocusChangeListener(this));

		return linearLayout;
	}
	
	/**
	 * Calls setContentView again on every run, so each rebuild after a reload starts from fresh,
	 * empty containers rather than appending to old rows. The screen opens on the due tab, fills
	 * the status tab from the currentrefills section, and then fills the due lists. Exceptions
	 * thrown here, outside populateRefillLists, propagate to the caller's catch.
	 */
	private void buildRefillScreen()
	{
		setContentView(R.layout.my_refills);

		Button btnDueRefills = (Button)findViewById(R.id.btnDueRefills);
		Button btnRefillStatus = (Button)findViewById(R.id.btnRefillStatus);
		LinearLayout llRefillsDue = (LinearLayout)findViewById(R.id.llRefillsDue);
		LinearLayout llCurrentRefills = (LinearLayout)findViewById(R.id.llCurrentRefills);
		// The first tab is styled as selected (white background, client-colour text) and the
		// second tab the other way round; the tab listeners attached at the end handle later
		// switching.
		btnDueRefills.setBackgroundColor(context.getResources().getColor(R.color.white));
		btnDueRefills.setTextColor(context.getResources().getColor(R.color.client_color));
		btnRefillStatus.setBackgroundColor(context.getResources().getColor(R.color.client_color));
		btnRefillStatus.setTextColor(context.getResources().getColor(R.color.white));
		llRefillsDue.setVisibility(View.VISIBLE);
		llCurrentRefills.setVisibility(View.GONE);

		// Build the Screens
		refillsStatusContainer = (LinearLayout)findViewById(R.id.llRefillsStatus);
		existingCurrentRefillsContainer = (LinearLayout)findViewById(R.id.llExistingCurrentRefills);
		noCurrentRefillsContainer = (LinearLayout)findViewById(R.id.llNoCurrentRefills);
		
		upcomingContainer = (LinearLayout)findViewById(R.id.llUpcomingRefills);
		overdueContainer = (LinearLayout)findViewById(R.id.llOverdueRefills);

		// An empty inline message means currentrefills holds prescriptions to list; any other text
		// is shown in place of the list.
		String strInlineMessage = XmlUtils.getChildText("currentrefills", "inlinemessage");

		if (strInlineMessage.equals("")) 
		{
			String[] rxNamesToDisplay = XmlUtils.getChildTexts("currentrefills", "prescription", "rxname");
			currentRxNumberIds = XmlUtils.getAttributeList("currentrefills", "prescription", "rxnumid");
			currentRxNumbers = XmlUtils.getChildTexts("currentrefills", "prescription", "rxnum");

			// The copy is sized by the id count, so the names must have at least as many entries
			// as the ids or the copy throws; extra names are dropped. For example, 3 ids and 4
			// names give 3 rows.
			String[] copyOfRxNames = new String[currentRxNumberIds.length];
			for (int i = 0; i < copyOfRxNames.length; i++) {
				copyOfRxNames[i] = rxNamesToDisplay[i];
			}

			this.refillsStatusContainer.setFocusable(true);
			int row = 0;
			// Each prescription takes one slot and a divider follows all but the last. For 3
			// prescriptions, slots 0 to 4 hold item, line, item, line, item.
			for (int i = 0; i < copyOfRxNames.length; i++) 
			{
				// These are set inside the loop, so with zero prescriptions neither container's
				// visibility changes from the layout's default.
				existingCurrentRefillsContainer.setVisibility(View.VISIBLE);
				noCurrentRefillsContainer.setVisibility(View.GONE);
				
				String string = copyOfRxNames[i].toString();
				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item_single_line_single_image_refills_status, null);

				TextView mainText = (TextView) linearLayout.findViewById(R.id.tvMainText);
				ImageView ivRefillStatus = (ImageView) linearLayout.findViewById(R.id.ivRefillStatus);
				
				// Only rows whose latestrefillstatus is "requested" in any case get the
				// refill_placed image; other rows keep the image from the inflated layout.
				if (((String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", currentRxNumberIds[i]).get("latestrefillstatus")).equalsIgnoreCase("requested"))
				{
					ivRefillStatus.setImageResource(R.drawable.refill_placed);
					// The sub text appears only when a promised date is present; strShouldBeReady
					// is formatted with the promised date first and storefilledat second.
					if (!((String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", currentRxNumberIds[i]).get("latestrefillpromiseddate")).equalsIgnoreCase(""))
					{
						TextView tvSubText = (TextView) linearLayout.findViewById(R.id.tvSubText);
						tvSubText.setVisibility(View.VISIBLE);
						tvSubText.setText(String.format(context.getString(R.string.strShouldBeReady), XmlUtils.getElementAttributeMap("prescription", "rxnumid", currentRxNumberIds[i]).get("latestrefillpromiseddate"), XmlUtils.getElementAttributeMap("prescription", "rxnumid", currentRxNumberIds[i]).get("storefilledat")));
					}
				}
				mainText.setText(string);
				mainText.setTextColor(getResources().getColor(R.color.client_color));

				linearLayout.setOnFocusChangeListener(new PressedFocusChangeListener(this));
				// i is the index into currentRxNumberIds and currentRxNumbers for this row.
				linearLayout.setOnClickListener(new RefillItemClickListener(this, i));

				this.refillsStatusContainer.addView(linearLayout, row++, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				// Insert a dividing line
				if (!(i == copyOfRxNames.length - 1))
				{
					View dividingLine = new View(context);
					dividingLine.setMinimumHeight(1);
					dividingLine.setBackgroundColor(context.getResources().getColor(R.color.grey));

					// The divider is 1 pixel high and spans the width minus 10 on each side.
					android.widget.LinearLayout.LayoutParams tableRowLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
					tableRowLayout.setMargins(10, 0, 10, 0);
					this.refillsStatusContainer.addView(dividingLine, row++, tableRowLayout);
				}
			}
		}
		else 
		{
			// Message branch: the no-refills container replaces the list, and the message becomes
			// the only row, at index 0.
			existingCurrentRefillsContainer.setVisibility(View.GONE);
			noCurrentRefillsContainer.setVisibility(View.VISIBLE);
			
			TextView statusTextView = new TextView(context);
			// -2 is WRAP_CONTENT; these params are replaced by the weighted params passed to
			// addView below.
			statusTextView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, -2));
			statusTextView.setPadding(10, 5, 10, 5);
			statusTextView.setText(strInlineMessage);
			
			LinearLayout statusRowLayout = new LinearLayout(context);
			statusRowLayout.setMinimumHeight(30);
			statusRowLayout.setGravity(Gravity.CENTER_VERTICAL);
			
			LinearLayout.LayoutParams statusRowParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			
			statusRowLayout.addView(statusTextView, 0, statusRowParams);
			this.refillsStatusContainer.addView(statusRowLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

		// Populate the upcoming and overdue refills boxes
		populateRefillLists();
		
		// Both listeners get the same two buttons and two containers, so either one can restyle
		// both buttons and swap which tab is visible.
		btnDueRefills.setOnClickListener(new ShowFirstTabClickListener(this, btnDueRefills, btnRefillStatus, llRefillsDue, llCurrentRefills));

		btnRefillStatus.setOnClickListener(new ShowSecondTabClickListener(this, btnDueRefills, btnRefillStatus, llRefillsDue, llCurrentRefills));
	}

	/**
	 * The result arrives as request code 3, which rebuilds the screen. XmlRequestBuilder.responseText is set before
	 * the activity starts.
	 */
	final void startHttpRequest()
	{
		try
		{
			// Set the last request info
			XmlRequestBuilder.responseText = XmlRequestBuilder.actionSummary();
			Intent httpIntent = new Intent(context, ActivityHTTPRequest.class);
			startActivityForResult(httpIntent, 3);
		}
		catch (Exception e)
		{
			// A failure to launch the request is shown the same way as other failures here: the
			// report is stored in ActivityError.lastError and ActivityError is started with
			// severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	/**
	 * Fills the upcoming box (listType 1, grey text) and the overdue box (listType 0). A section
	 * with an empty inline message lists its prescriptions; otherwise the outcome depends on both
	 * messages. With both messages, upcoming shows its message and overdue is hidden. With only an
	 * upcoming message, upcoming is hidden. With only an overdue message, overdue shows it. With
	 * neither, both sections list.
	 */
	private void populateRefillLists()
	{
		try 
		{
			// Toggle the visibility of the upcoming and overdue refills containers
			if (upcomingContainer.isShown()) 
			{
				upcomingContainer.setVisibility(View.GONE);
			}
			else 
			{
				upcomingContainer.setVisibility(View.VISIBLE);
			}
			if (overdueContainer.isShown()) 
			{
				overdueContainer.setVisibility(View.GONE);
			}
			else 
			{
				overdueContainer.setVisibility(View.VISIBLE);
			}
			// Both messages are read first because each section's branch tests the other section's
			// message as well.
			String upcomingInlineMessage = XmlUtils.getChildText("upcomingrefills", "inlinemessage");
			String overdueInlineMessage = XmlUtils.getChildText("overduerefills", "inlinemessage");

			// ------------------------------------
			// Create the Upcoming Refill Sections
			// ------------------------------------
 			if (upcomingInlineMessage.equals("")) 
			{
				upcomingRxNames = XmlUtils.getChildTexts("upcomingrefills", "prescription", "rxname");
				upcomingRxNumbers = XmlUtils.getChildTexts("upcomingrefills", "prescription", "rxnum");
				upcomingRxNumberIds = XmlUtils.getAttributeList("upcomingrefills", "prescription", "rxnumid");

				// The same sizing rule as the status tab applies: there must be at least as many
				// names as ids.
				String[] copyOfRxNames = new String[upcomingRxNumberIds.length];
				for (int i = 0; i < copyOfRxNames.length; i++) {
					copyOfRxNames[i] = upcomingRxNames[i];
				}

				this.upcomingContainer.setFocusable(true);
				int row = 0;
				for (int i = 0; i < copyOfRxNames.length; i++) 
				{
					String string = copyOfRxNames[i].toString();

					// Grey text and listType 1, so taps on these rows index the upcoming arrays.
					LinearLayout linearLayout = createRefillRow(string, true, i, 1);
					this.upcomingContainer.addView(linearLayout, row++, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					
					// Insert a dividing line (but only if there are more prescriptions to come)
					if (!(i == copyOfRxNames.length - 1))
					{
						View dividingLine = new View(context);
						dividingLine.setMinimumHeight(1);
						dividingLine.setBackgroundColor(context.getResources().getColor(R.color.grey));
						
						// TableLayout.LayoutParams is a subclass of LinearLayout.LayoutParams, so
						// the margins still apply in this container.
						android.widget.TableLayout.LayoutParams tableRowLayout = new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
						tableRowLayout.setMargins(10, 0, 10, 0);
						this.upcomingContainer.addView(dividingLine, row++, tableRowLayout);
					}
				}
			}
			else if (!overdueInlineMessage.equals(""))
			{
				// Reached only when both sections have inline messages; the upcoming text fills a
				// weighted TableRow.
				TextView inlineTextView = new TextView(context);
		    	inlineTextView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
		    	inlineTextView.setPadding(10, 5, 10, 5);
		    	inlineTextView.setText(upcomingInlineMessage);
				
				TableRow inlineRow = new TableRow(context);
				inlineRow.setMinimumHeight(30);
				inlineRow.setGravity(Gravity.CENTER_VERTICAL);
				
				TableRow.LayoutParams inlineRowParams = new android.widget.TableRow.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
				
				inlineRow.addView(inlineTextView, 0, inlineRowParams);
				this.upcomingContainer.addView(inlineRow, 0, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			else
			{
				// Upcoming has a message but overdue has none, so the upcoming box is hidden.
				this.upcomingContainer.setVisibility(View.GONE);
			}

			// ------------------------------------
			// Create the Overdue Refill Section
			// ------------------------------------
			if (overdueInlineMessage.equals("")) 
			{
				overdueRxNames = XmlUtils.getChildTexts("overduerefills", "prescription", "rxname");
				overdueRxNumbers = XmlUtils.getChildTexts("overduerefills", "prescription", "rxnum");
				overdueRxNumberIds = XmlUtils.getAttributeList("overduerefills", "prescription", "rxnumid");

				String[] copyOfRxNames = new String[overdueRxNumberIds.length];
				for (int i = 0; i < copyOfRxNames.length; i++) {
					copyOfRxNames[i] = overdueRxNames[i];
				}
				
				// Unlike the upcoming box, the overdue container is not made focusable here.
				int row = 0;
				for (int i = 0; i < copyOfRxNames.length; i++) 
				{
					String string = copyOfRxNames[i].toString();

					// Client-colour text and listType 0, so taps on these rows index the overdue
					// arrays.
					LinearLayout linearLayout = createRefillRow(string, false, i, 0);

					this.overdueContainer.addView(linearLayout, row++, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					// Do not insert a dividing line if we are at the last prescription in the list
					if (!(i == copyOfRxNames.length - 1))
					{
						View dividingLine = new View(context);
						dividingLine.setMinimumHeight(1);
						dividingLine.setBackgroundColor(context.getResources().getColor(R.color.grey));
						
						android.widget.TableLayout.LayoutParams tableRowLayout = new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
						tableRowLayout.setMargins(10, 0, 10, 0);
						this.overdueContainer.addView(dividingLine, row++, tableRowLayout);
					}
				}
			}
			else if (upcomingInlineMessage.equals(""))
			{
				// Reached only when overdue has a message and upcoming has none.
				TextView inlineTextView = new TextView(context);
		    	inlineTextView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
		    	inlineTextView.setPadding(10, 5, 10, 5);
		    	inlineTextView.setText(overdueInlineMessage);
		    	
				LinearLayout inlineRow = new LinearLayout(context);
		        inlineRow.setMinimumHeight(30);
		        inlineRow.setGravity(Gravity.CENTER_VERTICAL);
		        
	        	inlineRow.addView(inlineTextView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        	this.overdueContainer.addView(inlineRow, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			else
			{
				// Both sections have messages; overdue is hidden, which leaves only upcoming's
				// message on screen.
				this.overdueContainer.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			// Any rows added before the exception stay on screen while ActivityError opens.
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	/**
	 * Routes results by request code: 5 opens the refill screen for the selected row, 0 opens
	 * prescription details, 2 shows an alert, 4 reloads on OK or rebuilds from the home page
	 * document on cancel, 1 reloads when a refresh is flagged, and 3 rebuilds after the HTTP
	 * request. Each branch proceeds only when ActivityError.checkErrorWithAlert returns true.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// The refill screen's result comes back as request code 4.
			if (requestCode == 5 && resultCode == Activity.RESULT_OK)
			{
				if(ActivityError.checkErrorWithAlert(context, true, false))
				{
					if (selectedListType == 1)
					{
						// The mediation notification id and its mediation text are read from the
						// selected prescription's node and passed on as extras.
						Node rxDetails = XmlUtils.findElementByAttribute("prescription", "rxnumid", upcomingRxNumberIds[selectedIndex]);
						String strMediationNotification = XmlUtils.getNestedAttribute(rxDetails, "mediationnotifications", "mediationnotification", "id");
						String strMediationNotificationMediation = XmlUtils.getNestedText(rxDetails, "mediationnotifications", "mediationnotification", "mediation");

						Intent intent = new Intent(context, ActivityPrescriptionsPharmacyRefill.class);
						intent.putExtra("rxAvailable", true);
						intent.putExtra("rxName", upcomingRxNames[selectedIndex]);
						intent.putExtra("rxNumber", upcomingRxNumbers[selectedIndex]);
						intent.putExtra("rxNumberID", upcomingRxNumberIds[selectedIndex]);
						intent.putExtra("mediationNotificationID", strMediationNotification);
						intent.putExtra("mediationNotificationType", strMediationNotificationMediation);

						// Add the extras about the original store
						intent.putExtra("rxOriginalPharmacy", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", upcomingRxNumberIds[selectedIndex]).get("originalpharmacyname"));
						intent.putExtra("rxOriginalPharmacyAddressLine1", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", upcomingRxNumberIds[selectedIndex]).get("originalpharmacyaddressline1"));
						intent.putExtra("rxOriginalStoreID", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", upcomingRxNumberIds[selectedIndex]).get("originalpharmacyid"));
						intent.putExtra("rxOriginalPharmacyCity", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", upcomingRxNumberIds[selectedIndex]).get("originalpharmacycity"));
						intent.putExtra("rxOriginalPharmacyState", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", upcomingRxNumberIds[selectedIndex]).get("originalpharmacystate"));
						intent.putExtra("rxOriginalPharmacyZip", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", upcomingRxNumberIds[selectedIndex]).get("originalpharmacyzip"));
						startActivityForResult(intent, 4);
					}
					else if (selectedListType == 0)
					{
						// Same extras as the upcoming branch, drawn from the overdue arrays at
						// selectedIndex.
						Node rxDetails = XmlUtils.findElementByAttribute("prescription", "rxnumid", overdueRxNumberIds[selectedIndex]);
						String strMediationNotification = XmlUtils.getNestedAttribute(rxDetails, "mediationnotifications", "mediationnotification", "id");
						String strMediationNotificationMediation = XmlUtils.getNestedText(rxDetails, "mediationnotifications", "mediationnotification", "mediation");

						Intent intent = new Intent(context, ActivityPrescriptionsPharmacyRefill.class);
						intent.putExtra("rxAvailable", true);
						intent.putExtra("rxName", overdueRxNames[selectedIndex]);
						intent.putExtra("rxNumber", overdueRxNumbers[selectedIndex]);
						intent.putExtra("rxNumberID", overdueRxNumberIds[selectedIndex]);
						intent.putExtra("mediationNotificationID", strMediationNotification);
						intent.putExtra("mediationNotificationType", strMediationNotificationMediation);

						// Add the extras about the original store
						intent.putExtra("rxOriginalPharmacy", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", overdueRxNumberIds[selectedIndex]).get("originalpharmacyname"));
						intent.putExtra("rxOriginalPharmacyAddressLine1", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", overdueRxNumberIds[selectedIndex]).get("originalpharmacyaddressline1"));
						intent.putExtra("rxOriginalStoreID", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", overdueRxNumberIds[selectedIndex]).get("originalpharmacyid"));
						intent.putExtra("rxOriginalPharmacyCity", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", overdueRxNumberIds[selectedIndex]).get("originalpharmacycity"));
						intent.putExtra("rxOriginalPharmacyState", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", overdueRxNumberIds[selectedIndex]).get("originalpharmacystate"));
						intent.putExtra("rxOriginalPharmacyZip", (String)XmlUtils.getElementAttributeMap("prescription", "rxnumid", overdueRxNumberIds[selectedIndex]).get("originalpharmacyzip"));
						startActivityForResult(intent, 4);
					}
				}
			}
			else if (requestCode == 0 && resultCode == Activity.RESULT_OK)
			{
				if(ActivityError.checkErrorWithAlert(context, true, false))
				{
					// Sets the toolbar's selected button to 1 before opening details; the details
					// result comes back as request code 1.
					MainMenuToolbar.selectedButton = 1;
					Intent intent = new Intent(context, ActivityPrescriptionsDetails.class);
					intent.putExtra("rxNumberID", selectedRxNumberId);
					intent.putExtra("rxNumber", selectedRxNumber);
					// "1" gives true and any other text, including empty, gives false.
					intent.putExtra("masterRefillReminderOn", XmlUtils.getElementText("masterrefillreminder").equals("1")?true:false);
					intent.putExtra("masterDosageReminderOn", XmlUtils.getElementText("masterdosagereminder").equals("1")?true:false);

					// Get the hiding / sorting preferences
					String strSortAlignment = XmlUtils.getElementText("sortorderpreference");
					String strHideExpiredPresc = XmlUtils.getElementText("hideexpiredpresc");
					String strHideZeroFillPresc = XmlUtils.getElementText("hidezerofillpresc");
					
					// The hide and sort preferences are passed as raw strings, with no conversion.
					intent.putExtra("strHideExpiredPresc", strHideExpiredPresc);
					intent.putExtra("strHideZeroRefillPresc", strHideZeroFillPresc);
					intent.putExtra("strSortOrder", strSortAlignment);

					startActivityForResult(intent, 1);
					
				}
			}
			else if (requestCode == 2 && resultCode == Activity.RESULT_OK)
			{
				if(ActivityError.checkErrorWithAlert(context, false, false))
				{
					// The dialog's text is the document's alertmessage, and its OK button uses
					// RefillsDueConfirmClickListener.
					String alerMsg = XmlUtils.getElementText("alertmessage");
					AlertDialog builder = AppUtils.buildAlertDialog(context, alerMsg);
					// set button and button listener
					DialogInterface.OnClickListener buttonListener = new RefillsDueConfirmClickListener(this);

					builder.setButton(context.getString(R.string.btnOK), buttonListener);
					builder.show();
					return;
				}
			}
			else if (requestCode == 4 && resultCode == Activity.RESULT_OK)
			{
				// After the refill screen returns OK, the data is reloaded; that request's result
				// arrives as code 3.
				if(ActivityError.checkErrorWithAlert(context, false, false))
					startHttpRequest();
			}
			else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED)
			{
				if(ActivityError.checkErrorWithAlert(context, false, false))
				{
					// On cancel, the request builder is pointed back at the home page's document,
					// and the screen is rebuilt from it without a network call.
					XmlRequestBuilder.document = ActivityHomePage.xmlDocument;
					buildRefillScreen();
				}
			}
			else if (requestCode == 1) 
			{
				// Results other than OK are ignored, and a reload starts only if something set
				// refreshRequired.
				if (resultCode == Activity.RESULT_OK)
				{
					if(ActivityError.checkErrorWithAlert(context, false, false))
					{
						if (XmlRequestBuilder.refreshRequired)
							startHttpRequest();
					}
				}
			}
			// after http request
			else if (requestCode == 3) 
			{
				if (resultCode == Activity.RESULT_OK)
				{
					if(ActivityError.checkErrorWithAlert(context, false, false))
					{
						// The flag is cleared and the new document is copied to the home page
						// before the rebuild, so a later onCreate does not request again and both
						// holders show the same data.
						XmlRequestBuilder.refreshRequired = false;
						ActivityHomePage.xmlDocument = XmlRequestBuilder.document;
						buildRefillScreen();
					}
				}
			}
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Set before the try because every branch below, including the error path, uses context.
		ActivityRefillsDue.context = this;
		try
		{
			// onSaveInstanceState always writes isDestroyed=true. Any recreation from saved state
			// therefore goes to AppUtils.resetAndRestart and never rebuilds the screen.
			if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed"))
			{
				AppUtils.resetAndRestart(context);
			}
			else if (XmlRequestBuilder.refreshRequired)
			{
				// start the HTTP Request activity
				startHttpRequest();
			}
			else
			{
				buildRefillScreen();
			}
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_default, menu);
		return true;
	}

	@Override
	protected void onResume() 
	{
		// The header's current activity is set before super.onResume runs.
		HeaderControl.currentActivity = "Overdueprescriptions";
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			// Back finishes the activity directly, and returning true skips the default key
			// handling.
			case KeyEvent.KEYCODE_BACK: 
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// This flag is read back in onCreate.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
