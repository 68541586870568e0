/*
 * Shows a pharmacy search form with a state picker and passes the chosen store back to its caller.
 * onCreate reads the caller's flags; if the shared state options are empty it first requests the
 * State and Radius code lists with code 2, and it builds the form once they are present.
 * setupViews builds parallel name and value arrays with an all-states entry first, and
 * showStateDialog lists those names. A code 0 reply opens the results screen with code 1, and the
 * store picked there is copied into this activity's result before it finishes.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityAdvancePharmacySearch extends Activity {

	/**
	 * Index of the state whose code matches the saved "State" value, left at 0 when none matches.
	 */
	int savedStateIndex = 0;
	Dialog stateDialog;
	ListView stateListView;
	TextView stateDisplay;
	Context context;

	/**
	 * Read with getInt, which gives 0 when the extra is missing.
	 */
	int latitude, longitude;
	
	/**
	 * Sent unchanged as the storeDetails extra when a code 0 reply arrives.
	 */
	public String[] storeDetails;
	private String pharmacyMode;

	private int stateCount;
	private int stateIndex;
	String[] stateValues;
	String[] stateNames;

	/**
	 * Taken from the intent and sent on to the results screen, so both screens apply the same menu
	 * and mode settings.
	 */
	private boolean allowHomeMainMenus;
	private boolean allowSignOutOption;
	private boolean selectPharmacy;
	private boolean storeLocator;

	private void setupViews() {

		try {
			TableLayout tl = (TableLayout) findViewById(R.id.tlToolBar);
			// The toolbar is hidden when sessionId equals "" or when the caller turned off home
			// menus.
			if (XmlRequestBuilder.sessionId.equals("") || ! allowHomeMainMenus) {
				tl.setVisibility(View.GONE);
			}


			findViewById(R.id.spSearchStoreState);
			stateDisplay = (TextView) findViewById(R.id.tvStateDisplay);

			TextView search = (TextView) findViewById(R.id.tvSearch);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlStateSelect);

			// The display and value arrays are read as parallel: index i - 1 in both describes the
			// same state.
			String[] states = XmlRequestBuilder.stateOptions.get("display");
			String[] stateCodes = XmlRequestBuilder.stateOptions.get("value");

			// With 50 states, stateCount is 51, index 0 is the all-states entry with value "", and
			// states fill indexes 1 to 50.
			stateCount = states.length + 1;
			stateNames = new String[stateCount];
			stateValues = new String[stateCount];
			stateNames[0] = context.getString(R.string.strAllStates);
			stateValues[0] = "";
			stateIndex = 0;

			// If several codes match the saved value the last one wins, because the loop keeps
			// going. With no match, all states stays selected.
			String tmp = AppUtils.getSelectedValue("State");
			for (int i = 1; i < stateCount; i++)

			{
				stateNames[i] = states[i - 1];
				stateValues[i] = stateCodes[i - 1];
				if (stateCodes[i - 1].equals(tmp)) {

					stateIndex = i;
					savedStateIndex = i;
				}

			}

			// The chosen name is shown before the row becomes clickable, so the display is right
			// from the start.
			stateDisplay.setText(stateNames[stateIndex]);

			layout.setOnClickListener(new AdvancedSearchClickListener(this));

			search.setOnClickListener(new StoreSearchClickListener(this, (byte) 0));

		} catch (Exception e) {
			// if exception then report it!
			ActivityError.lastError = new ErrorReport(
					this.getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	// shows the list of states to choose from
	void showStateDialog() {
		stateDialog = new Dialog(context, R.style.dialogProcessing);
		stateDialog.setCancelable(true);
		stateDialog.setContentView(R.layout.list_view_state_options);
		stateListView = (ListView) stateDialog.findViewById(android.R.id.list);
		stateListView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				stateNames));
		stateListView.setOnItemClickListener(new StateItemClickListener(this));
		stateDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		try {
			// Code 0 is the search reply. The results screen opens only when the error check
			// passes, and it is started for a result so the choice comes back as code 1.
			if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, true)) {

					Intent i = new Intent(context, ActivityPharmaciesSearchResult.class);
					i.putExtra("storeDetails", storeDetails);
					// The morepharmacies element of the reply is passed on as moreStores.
					i.putExtra("moreStores", XmlUtils.getElementText("morepharmacies"));
					
					i.putExtra("allowHomeMainMenus", allowHomeMainMenus);
					i.putExtra("allowSignOutOption", allowSignOutOption);
					
					i.putExtra("pharmacyMode", pharmacyMode);
					i.putExtra("selectPharmacy", selectPharmacy);
					i.putExtra("storeLocator", storeLocator);
					startActivityForResult(i, 1);

				}
			}

			else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

				// after selecting the store

				Intent i = new Intent();
				// The results screen must return extras, because getExtras is dereferenced
				// directly.
				i.putExtra("selectedStoreID", intent.getExtras().getString("selectedStoreID")); 
				i.putExtra("selectedStoreName", intent.getExtras().getString("selectedStoreName")); 
				setResult(Activity.RESULT_OK, i);				
				// finish after setResult hands the selected store id and name to whoever started
				// this search.
				finish();
				
			}
			else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

				// Code 2 is the code list reply. Both lists are stored before setupViews builds
				// the state list from stateOptions.
				if (ActivityError.checkErrorWithAlert(context, true, false)) {

					AppUtils.storeLookupData("codes", "State");
					AppUtils.storeLookupData("codes", "Radius");
					setupViews();

				}

			}

		}

		catch (Exception e) {
			// if exception then report it!
			ActivityError.lastError = new ErrorReport(
					this.getClass().toString(), e);
			Intent i = new Intent(context, ActivityError.class);
			i.putExtra("severity", 0);
			startActivity(i);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the restart check, so setupViews finds its views whether it
		// runs now or after the code 2 reply.
		setContentView(R.layout.advanced_pharmacy_search);
		context = this;
		try {
			
			// onSaveInstanceState always writes true, so any instance rebuilt from saved state
			// restarts the app.
			if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed"))
			{
				AppUtils.resetAndRestart(context);
			}
			else{
			allowHomeMainMenus = getIntent().getBooleanExtra("allowHomeMainMenus", true);
			allowSignOutOption = getIntent().getBooleanExtra("allowSignOutOption", true);
			
			selectPharmacy = getIntent().getBooleanExtra("selectPharmacy", false);
			
			storeLocator = getIntent().getBooleanExtra("storeLocator", false);
			
			pharmacyMode = getIntent().getStringExtra("pharmacyMode");
			
			// getExtras must not be null here; if it is, the catch below reports the failure.
			latitude = getIntent().getExtras().getInt("Latitude");
			longitude = getIntent().getExtras().getInt("Longitude");

			// stateOptions is static on XmlRequestBuilder, so the lists are fetched once and
			// reused by later searches.
			if (XmlRequestBuilder.stateOptions.isEmpty()) {

				XmlRequestBuilder.responseText = XmlRequestBuilder
						.getCodeValues("State,Radius");
				Intent i = new Intent(context, ActivityHTTPRequest.class);
				startActivityForResult(i, 2);

			} else {
				setupViews();

			}
			}
		} catch (Exception e) {
			// if exception then report it!
			ActivityError.lastError = new ErrorReport(
					this.getClass().toString(), e);
			Intent i = new Intent(context, ActivityError.class);
			i.putExtra("severity", 0);
			startActivity(i);
		}

	}

	// creation of option menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();

		// inflating the xml here
		mi.inflate(R.menu.options_menu_default, menu);
		return true;
	}

	// setting actions for the options button
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		try {

			int itemID = item.getItemId();

			// Logout goes through the error screen with severity 4. super.onMenuItemSelected still
			// runs afterwards.
			if (R.id.itLogout == itemID) {
				Intent i = new Intent(context, ActivityError.class);
				i.putExtra("severity", 4);
				startActivity(i);

			}

		} catch (Exception e) {
			// if exception then report it!
			ActivityError.lastError = new ErrorReport(
					this.getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		try {

			MenuItem itemLogout = menu.findItem(R.id.itLogout);
			boolean condition1 = allowHomeMainMenus;
			// Only allowSignOutOption decides whether logout shows.
			if (allowSignOutOption) {
				itemLogout.setVisible(true);
			} else {
				itemLogout.setVisible(false);
			}

		} catch (Exception e) {
			// if exception then report it!
			ActivityError.lastError = new ErrorReport(
					this.getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
		// Returning true lets the menu open.
		return true;
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the header shows this screen's label.
		HeaderControl.currentActivity = "AdvancedStoreSearch";
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Written before super so onCreate can see that this instance was rebuilt.
		outState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(outState);
	}

}
