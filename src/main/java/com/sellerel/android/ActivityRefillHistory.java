/*
 * Lists the refill history of one prescription as an expandable list, with one group per store and
 * one child per refill. onCreate reads the Rx and notification extras, then builds parallel
 * per-store arrays from the getrefillhistory response through XmlUtils. It gathers each store's
 * refill attributes into a map keyed by group index and hands everything to RefillHistoryAdapter.
 * Only one group stays expanded at a time. A successful child result sets refillMade, and the back
 * key then returns RESULT_OK to the caller.
 */
package com.sellerel.android;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import app.text.WordCapitalizer;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

import org.w3c.dom.Node;

public class ActivityRefillHistory extends ExpandableListActivity
		{
	/**
	 * These fields are static, so their values outlive this screen and are overwritten by each new
	 * onCreate.
	 */
	static String mediationNotificationId = "";
	static String mediationNotificationType = "";
	/**
	 * The request code whose RESULT_OK counts as a refill having been made.
	 */
	static int resultRequestCode = 1;
	static String rxNumberId;
	Context context;
	String rxNumber;
	/**
	 * Index of the expanded group; -1 means none has been expanded yet.
	 */
	private int selectedGroup = -1;
	/**
	 * Set when a refill succeeds here, so that the back key can report it to the caller.
	 */
	private boolean refillMade = false;
	static String drugName;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Besides setting refillMade, this sets the static ActivityHomePage.archivedHandled flag.
		if (requestCode == resultRequestCode && resultCode == RESULT_OK)
		{
			ActivityHomePage.archivedHandled = true;
			refillMade = true;
		}
		else if (requestCode == 0 && resultCode == RESULT_OK)
		{
			// Request 0 carries a statusMessage extra, and only a non-empty message is shown as an
			// error.
			String statusMessage = data.getExtras().getString("statusMessage");
			if(!statusMessage.equals(""))
			{
				AppUtils.showError(context, statusMessage);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;

		try
		{
			// Set here as well as in onResume, so the header is correct while the layout is still
			// being built.
			HeaderControl.currentActivity = "RefillHistory";

			rxNumberId = getIntent().getStringExtra("rxNumberID");
			rxNumber = getIntent().getStringExtra("rxNumber");


			// getExtras() throws when the intent has no extras, and the outer catch then opens the
			// error screen.
			mediationNotificationId = getIntent().getExtras().getString("mediationNotificationID");
			mediationNotificationType = getIntent().getExtras().getString("mediationNotificationType");


			// The inner try covers layout and response parsing; the outer try also covers reading
			// the intent.
			try
			{
				setContentView(R.layout.refill_history);

				TextView rxDrugName = (TextView) findViewById(R.id.tvRxName);
				TextView Rxno = (TextView) findViewById(R.id.tvRxNumber);
				TextView totalRefills = (TextView) findViewById(R.id.tvTotalRefillsCount);
				TextView lastfilledDate = (TextView) findViewById(R.id.tvLastFilledDate);

				// A count of exactly "0" skips the list entirely, leaving the layout's defaults in
				// the labels.
				if (!XmlUtils.getElementText("totalrefillscount").equals("0"))
				{

					HashMap<Integer, HashMap<Integer, String[]>> childValues = new HashMap<Integer, HashMap<Integer, String[]>>();

					totalRefills.setText(XmlUtils.getElementText("totalrefillscount"));

					// The arrays are parallel, so index i in each refers to the same store
					// element.
					String[] storeNames = XmlUtils.getChildTexts("getrefillhistory", "store", "name");
					String[] storeIDs = XmlUtils.getAttributeList("getrefillhistory", "store", "id");
					String[] storeAddressLines1 = XmlUtils.getChildTexts("getrefillhistory", "store", "address");
					// Holds the raw address text only, because storeAddressLines1 is overwritten
					// below with the combined line.
					String[] storeAddressLines2 = XmlUtils.getChildTexts("getrefillhistory", "store", "address");
					String[] storeCities = XmlUtils.getChildTexts("getrefillhistory", "store", "city");
					String[] storeStates = XmlUtils.getChildTexts("getrefillhistory", "store", "state");
					String[] storeZips = XmlUtils.getChildTexts("getrefillhistory", "store", "zip");
					String[] storePhoneNumbers = XmlUtils.getChildTexts("getrefillhistory", "store", "phone");
					// Per-store refill counts, passed to the adapter alongside the names.
					String[] refillCounts = XmlUtils.getNestedTexts("getrefillhistory", "store", "refills", "transactioncount");


					// The drug name comes from the first matching refills element and is
					// capitalized word by word for display.
					drugName = XmlUtils.getGrandchildText("store", "refills", "prescdrugname");

					drugName = WordCapitalizer.capitalizeWords(drugName);

					rxDrugName.setText(drugName);
					Rxno.setText(rxNumber);
					// A missing or empty LastFilledDate extra shows the lbNA string instead.
					if(getIntent().getStringExtra("LastFilledDate")!=null && !getIntent().getStringExtra("LastFilledDate").equalsIgnoreCase(""))
					{
						lastfilledDate.setText(getIntent().getStringExtra("LastFilledDate"));
					}
					else
					{
						lastfilledDate.setText(context.getString(R.string.lbNA));
					}
					// The loop is bounded by storeIDs.length, so every other per-store array must
					// be at least that long.
					for (int i = 0; i < storeIDs.length; i++)
					{
						// Builds the first address line in place, for example "1 Main St" with
						// "Town", "FL" and "32000" becomes "1 Main St, Town, FL 32000".
						storeAddressLines1[i] = storeAddressLines1[i] + ", " + storeCities[i] + ", "
								+ storeStates[i] + " " + storeZips[i];

						Node store = XmlUtils.findElementByAttribute("store", "id", storeIDs[i]);
						String[] refillDates = XmlUtils.getChildAttributes(store, "refills", "refill", "refilldate");
						String[] refillTypes = XmlUtils.getChildAttributes(store, "refills", "refill", "refilltype");
						String[] promisedDateTimes = XmlUtils.getChildAttributes(store, "refills", "refill",
								"promiseddate");
						String[] soldDateTimes = XmlUtils.getChildAttributes(store, "refills", "refill", "solddate");
						String[] filledStatuses = XmlUtils.getChildAttributes(store, "refills", "refill", "filled");

						// Stores with no refill rows get no entry in childValues, so the adapter
						// sees no children for that group index.
						if (!(refillDates == null || refillDates.length == 0))
						{
							HashMap<Integer, String[]> refillInfo = new HashMap<Integer, String[]>();
							for (int j = 0; j < refillDates.length; j++)
							{
								// Each child array keeps a fixed order: refill date, type,
								// promised date, sold date, then filled status, all taken at the
								// same index j.
								refillInfo.put(j, new String[]
								{ refillDates[j], refillTypes[j], promisedDateTimes[j], soldDateTimes[j],
										filledStatuses[j] });
							}
							// Keyed by the store's index i, which matches its group position in
							// the adapter.
							childValues.put(i, refillInfo);
						}

					}

					// Removing the default indicator leaves the expand and collapse look to the
					// adapter's views.
					getExpandableListView().setGroupIndicator(null);

					RefillHistoryAdapter adapter = new RefillHistoryAdapter(this, storeNames, storeIDs, refillCounts,
							storeAddressLines1, storePhoneNumbers, childValues, storeAddressLines2, storeCities,
							storeStates, storeZips);

					getExpandableListView().setAdapter(adapter);
					
				}
			}
			catch (Exception ex)
			{
				ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
				Intent intent = new Intent(context, ActivityError.class);
				intent.putExtra("severity", 0);
				startActivity(intent);
			}
		}
		catch (Exception ex)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume()
	{
		HeaderControl.currentActivity = "RefillHistory";
		super.onResume();
	}

	@Override
	public void onGroupExpand(int groupPosition)
	{
		// Collapsing the previous group before recording the new one keeps at most one store
		// expanded.
		if (selectedGroup != groupPosition)
			getExpandableListView().collapseGroup(selectedGroup);

		selectedGroup = groupPosition;
		super.onGroupExpand(groupPosition);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_default, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		try
		{
			switch (item.getItemId())
			{
			// Logout goes through ActivityError with severity 4.
			case R.id.itLogout:
				Intent intent = new Intent(context, ActivityError.class);
				intent.putExtra("severity", 4);
				startActivity(intent);
				break;
			}
		}
		catch (Exception ex)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
		// The superclass still handles every item after the switch.
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// After a refill, back sets RESULT_OK and finishes; otherwise back only gets the
			// default handling.
			if (refillMade)
			{
				setResult(RESULT_OK);
				finish();
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
}
