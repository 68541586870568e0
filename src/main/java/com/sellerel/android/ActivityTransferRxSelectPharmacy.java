/*
 * Lets the user pick a pharmacy during a prescription transfer. onCreate builds a pharmacy search
 * request and hands it to ActivityHTTPRequest under request code 0; the request carries the
 * device's coordinates only when the stored geolocation consent is "1" and a location fix is
 * found. When that returns, onActivityResult reads the response XML through XmlUtils into parallel
 * static arrays, one slot per storeid. It binds them to a TransferRxPharmacyListAdapter and
 * attaches search, clear and item-click listeners. Any exception in either step records an
 * ErrorReport and opens ActivityError, and a saved-state flag makes a recreated instance restart
 * the app.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.text.WordCapitalizer;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

public class ActivityTransferRxSelectPharmacy extends Activity {

	Context context;

	TransferRxPharmacyListAdapter adapter;

	/**
	 * Static, so the parsed store data outlives this instance and can be read from other classes
	 * in the package; storeIds sets the row count, so every other per-pharmacy array is indexed by
	 * the same position.
	 */
	public static String[] storeIds;

	private static String[] storeNames;

	static String[] displayNames;

	static String[] addresses;

	/**
	 * Filled under the same pendingText condition as aliases, otherwise left from an earlier parse
	 * or null.
	 */
	private static String[] primaryFlags;

	static String[] cityStateZips;

	static String[] phoneNumbers;

	static String[] latitudes;

	static String[] longitudes;

	/**
	 * Read from the getpharmacy element rather than advsearchpharmacy, and only when
	 * XmlRequestBuilder.pendingText is non-empty.
	 */
	private static String[] aliases;

	ListView pharmacyList;

	EditText searchBox;

	private RelativeLayout searchBoxLayout;

	/**
	 * Reset to null on each rebuild, before a new PharmacySearchWatcher is attached.
	 */
	static ArrayList<Integer> searchResults;

	boolean fromReviewDetails;

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		try
		{
			// The layout is only inflated here, so until request 0 comes back OK the activity has
			// no content view.
			if (resultCode == RESULT_OK && requestCode == 0)
			{
				// A false result sends control to the else branch, which shows the response's
				// errormessage in a dialog whose OK button goes to
				// SelectPharmacyCancelClickListener.
				if (ActivityError.checkErrorAndAlert(this.context, true))
				{

					// Cleared before the adapter is built so no row starts selected.
					selectedPosition = -1;
					try
					{
						setContentView(R.layout.transfer_rx_select_pharmacy);

						searchBox = (EditText) this
								.findViewById(R.id.search_box);

						searchBoxLayout = (RelativeLayout) this
								.findViewById(R.id.rlSearchBox);

						searchResults = null;

						pharmacyList = (ListView) this
								.findViewById(R.id.lvPharmaciesList);

						Button clearButton = (Button) this.findViewById(R.id.btnClearText);
						final TextView tvNoItems = (TextView) this
								.findViewById(R.id.tvPharmaciesEmpty);
						final LinearLayout llNoItems = (LinearLayout) this
								.findViewById(R.id.llNoPharmacies);

						String err = XmlUtils.getChildText(
								"advsearchpharmacy", "alertmessage");
						// An empty alertmessage means pharmacies came back; a non-empty one is
						// shown as the empty-list text instead of a list.
						if (err.equals(""))
						{
							storeNames = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy", "storename");
							for (int i = 0; i < storeNames.length; i++)
								storeNames[i] =WordCapitalizer.capitalizeWords(storeNames[i]);
							String[] storeAddresses = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy",
									"addressline1");
							storeIds = XmlUtils.getAttributeList(
									"advsearchpharmacy", "pharmacy", "storeid");
							latitudes = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy", "latitude");
							longitudes = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy",
									"longitude");

							String[] cities = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy", "city");
							String[] states = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy", "state");
							String[] zips = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy", "zip");

							distances = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy",
									"distance");

							if (!XmlRequestBuilder.pendingText.equals(""))
							{
								aliases = XmlUtils.getChildTexts("getpharmacy",
										"pharmacy", "alias");
								primaryFlags = XmlUtils.getChildTexts(
										"advsearchpharmacy", "pharmacy",
										"primaryflag");
							}

							String[] mobileAreaCodes = XmlUtils
									.getChildTexts("advsearchpharmacy",
											"pharmacy", "mobileareacode");
							String[] mobilePrefixes = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy",
									"mobileprefix");
							String[] mobileNumbers = XmlUtils.getChildTexts(
									"advsearchpharmacy", "pharmacy",
									"mobilenumber");

							// All per-row arrays are sized from storeIds, so each child-text array
							// read above must have at least as many entries; a shorter one throws
							// ArrayIndexOutOfBoundsException, which the catch below turns into the
							// error screen.
							displayNames = new String[storeIds.length];

							addresses = new String[storeIds.length];
							cityStateZips = new String[storeIds.length];

							phoneNumbers = new String[storeIds.length];

							for (int i = 0; i < displayNames.length; i++)
							{
								String phone = AppUtils.formatPhoneNumber(new String[] {
										mobileAreaCodes[i], mobilePrefixes[i],
										mobileNumbers[i] });

								storeNames[i] =WordCapitalizer.capitalizeWords(storeNames[i]);

								displayNames[i] = storeNames[i];

								addresses[i] = storeAddresses[i];
								// City and state go through AppUtils.joinNonEmpty with a ", "
								// separator, and the zip is appended after one space.
								cityStateZips[i] = AppUtils.joinNonEmpty("", "",
										", ", new String[] { cities[i],
												states[i] })
										+ " " + zips[i];

								// An empty formatted number, or the single string "1", is stored
								// as an empty string.
								phoneNumbers[i] = phone.equals("")
										|| phone.equals("1") ? "" : phone;
							}

							// Distances reach the adapter only with geolocation consent "1";
							// otherwise the adapter gets null in their place.
							if (AppUtils.loadDecrypted(this.context,
									"AcceptAccessGeoLocation").equals("1"))
								adapter = new TransferRxPharmacyListAdapter(this,
										displayNames, addresses, cityStateZips,
										distances, selectedPosition);
							else
								adapter = new TransferRxPharmacyListAdapter(this,
										displayNames, addresses, cityStateZips,
										null, selectedPosition);

							pharmacyList.setAdapter(adapter);
							pharmacyList.setOnCreateContextMenuListener(this);

							llNoItems.setVisibility(View.GONE);
						} else
						{
							// Cleared so readers of these static arrays see no rows from a
							// previous search; storeIds, latitudes, longitudes and distances keep
							// their old values.
							displayNames = null;
							addresses = null;
							cityStateZips = null;
							
							pharmacyList.setAdapter(null);

							tvNoItems.setText(err);

						}

						// Attached in both branches, so the search box and clear button work even
						// when the list is empty.
						searchBox.addTextChangedListener(new PharmacySearchWatcher(
								this, clearButton, llNoItems));

						pharmacyList
								.setOnItemClickListener(new TransferRxPharmacyItemClickListener(
										this));

						clearButton.setOnClickListener(new SearchClearListener(this));
					} catch (Exception ex)
					{
						ActivityError.lastError = new ErrorReport(getClass()
								.toString(), ex);
						Intent errorIntent = new Intent(this.context,
								ActivityError.class);
						errorIntent.putExtra("severity", 0);
						startActivity(errorIntent);
					}
				} else
				{
					String err = XmlUtils.getElementText("errormessage");

					AlertDialog ad = AppUtils.buildAlertDialog(this.context,
							err);
					ad.setButton(this.context.getString(R.string.btnOK),
							new SelectPharmacyCancelClickListener(this));
					ad.show();
				}
			}
		} catch (Exception ex)
		{
			// Catches failures outside the inner block, such as in checkErrorAndAlert or while
			// building the error dialog, and reports them the same way.
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent errorIntent = new Intent(this.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.context = this;

		XmlRequestBuilder.transferFlowActive = true;

		try
		{
			if ((savedInstanceState != null)
					&& savedInstanceState.getBoolean("isDestroyed") == true)
			{// The activity was recreated, so the application is restarted
				AppUtils.resetAndRestart(this.context);
			} else
			{
				fromReviewDetails = this.getIntent().getBooleanExtra(
						"comingFromReviewDetails", false);

				fromBookmarks = this.getIntent().getBooleanExtra(
						"comingFromBookmarkedPharmacy", false);

				try
				{
					// Search near the current location when the user allowed it
					if (AppUtils.loadDecrypted(this.context,
							"AcceptAccessGeoLocation").equals("1"))
					{
						LocationManager locationManager = (LocationManager) context
								.getSystemService(Context.LOCATION_SERVICE);
						String provider = AppUtils
								.selectLocationProvider(locationManager);

						if (provider != null && !provider.equals(""))
						{
							String coords = AppUtils.getLocationCoordinates(
									context, provider);

							if (coords != null && !coords.equals(""))
							{
								String[] params = coords.split(",");

								// The first two request values are the parts of the
								// comma-separated coordinates, e.g. "30.3,-81.6" gives "30.3" and
								// "-81.6"; every other path sends both as "".
								XmlRequestBuilder.responseText = XmlRequestBuilder
										.advSearchPharmacyList(new String[] {
												params[0], params[1], "", "0",
												"", "" });
							} else
								XmlRequestBuilder.responseText = XmlRequestBuilder
										.advSearchPharmacyList(new String[] {
												"", "", "", "0", "", "" });
						} else
							XmlRequestBuilder.responseText = XmlRequestBuilder
									.advSearchPharmacyList(new String[] { "",
											"", "", "0", "", "" });
					} else
						XmlRequestBuilder.responseText = XmlRequestBuilder
								.advSearchPharmacyList(new String[] { "", "",
										"", "0", "", "" });

					Intent intent = new Intent(this.context,
							ActivityHTTPRequest.class);					
					// Request code 0 is the only one onActivityResult handles.
					startActivityForResult(intent, 0);

				} catch (Exception ex)
				{
					ActivityError.lastError = new ErrorReport(getClass()
							.toString(), ex);
					Intent errorIntent = new Intent(this.context,
							ActivityError.class);
					errorIntent.putExtra("severity", 0);
					startActivity(errorIntent);
				}
			}
		} catch (Exception ex)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(),
					ex);
			Intent errorIntent = new Intent(this.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}

	static String[] distances;
	/**
	 * -1 means no row is selected; the adapter receives it on each rebuild.
	 */
	int selectedPosition = -1;

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// Back closes this screen and consumes the event; other keys keep the default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	boolean fromBookmarks;

	protected void onResume()
	{
		// Records this screen's tag in the shared HeaderControl each time it comes to the
		// foreground.
		HeaderControl.currentActivity = "TransferRxToPharmacyAsGuest";

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Written on every state save, but the bundle only comes back when the system recreates
		// the activity, which onCreate answers by restarting the app.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
