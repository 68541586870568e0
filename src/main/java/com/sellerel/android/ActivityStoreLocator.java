/*
 * Shows pharmacy stores on a map and in a list, built from an XML store-search response that
 * XmlUtils reads out of XmlRequestBuilder.document. onCreate reads the intent flags and, depending
 * on location availability, starts a location lookup, shows a no-GPS dialog or starts a store
 * search directly. onActivityResult dispatches on request code: code 0 fills the parallel
 * per-store arrays with loadStoreData and then builds overlays, list and listeners with
 * setupMapAndControls, which must run in that order. The static documents and reloadPending flag
 * carry state between this screen and the screens it launches.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.PharmacyMapOverlay;
import com.sellerel.android.utils.TapControlledMapView;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.text.WordCapitalizer;

import org.w3c.dom.Document;

/**
 * Extends MapActivity so it can host the map view, which is why isRouteDisplayed has to be
 * overridden.
 */
public class ActivityStoreLocator extends MapActivity
{
	/**
	 * Hold decimal coordinate text or an empty string for "no position"; setupMapAndControls and
	 * centerOnCurrentLocation feed them to Double.parseDouble, so any other non-numeric text fails
	 * there.
	 */
	String userLatitude = "";
	String userLongitude = "";
	/**
	 * When true, setupMapAndControls passes null special-service maps to the overlay and hides
	 * directions.
	 */
	boolean selectMode = false;
	private boolean fromTransferRx = false;
	boolean addMode = false;
	/**
	 * Read from the intent and may be null, so every comparison checks for null first; values
	 * tested are "signup", "checkin", "register" and "refill", ignoring case.
	 */
	String pharmacyMode = "";
	/**
	 * Empty means a nearby search: only then is the response kept in savedDocument and the list
	 * toggle and search button wired up.
	 */
	String searchQuery = "";
	/**
	 * Parallel arrays filled by loadStoreData, where index i of each describes the same pharmacy
	 * element; loops run to storeNames.length, so the others must be at least that long.
	 */
	String [] storeNames;
	String [] storeIds;
	String [] latitudes;
	String [] longitudes;
	private String [] addressLines;
	private String [] cities;
	private String [] states;
	private String [] zips;
	private String [] distances;
	/**
	 * Lists with one group per store, read by index alongside specialImageUrls and specialServices
	 * in setupMapAndControls.
	 */
	private ArrayList specialIds;
	private ArrayList specialImageUrls;
	private ArrayList specialServices;
	Context context;
	LocationManager locationManager;
	ImageView refreshImage;
	TapControlledMapView mapView;
	ListView pharmacyList;
	ProgressDialog progressDialog;
	/**
	 * Static, so it outlives this activity instance and holds the last no-query response while
	 * other screens replace XmlRequestBuilder.document.
	 */
	static Document savedDocument;
	static Document tempDocument;
	/**
	 * Public and static so another screen can request a fresh search; checked and cleared when
	 * request code 2 returns.
	 */
	public static boolean reloadPending = false;
	public String[] pendingValues;
	/**
	 * False when location consent is missing, which skips all map setup and leaves only the list.
	 */
	boolean geoAccepted = true;
	/**
	 * When true, each setupMapAndControls call recenters and re-zooms the map.
	 */
	private boolean autoCenter = true;
	/**
	 * Kept so onPause and onResume can stop and restart location updates, and so the previous
	 * overlay is disabled before a new one replaces it.
	 */
	private MyLocationOverlay currentLocationOverlay;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		context = this;
		
		try
		{
			selectMode = getIntent().getBooleanExtra("IsSelectMode", false);
			fromTransferRx = getIntent().getBooleanExtra("comingFromTransferRx", false);
			addMode = getIntent().getBooleanExtra("IsAddMode", false);
			pharmacyMode = getIntent().getStringExtra("pharmacyMode");
			
			// Stores the consent flag under the same key that the check below and onActivityResult
			// read back.
			AppUtils.saveEncrypted(context, "AcceptAccessGeoLocation", "1");
			
			// The flag is written only by onSaveInstanceState, so a recreated instance resets and
			// restarts the app instead of rebuilding this screen, since the store arrays live in
			// instance fields that are not restored.
			if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed"))
			{
				AppUtils.resetAndRestart(context);
			}
			else
			{
				setContentView(R.layout.store_locator);
				mapView = (TapControlledMapView)findViewById(R.id.mapview);
				pharmacyList = (ListView) findViewById(R.id.lvPharmacyList);
				refreshImage = (ImageView) findViewById(R.id.ivRefresh);
				refreshImage.setEnabled(true);
				// The toolbar is hidden when there is no session (empty sessionId), in signup
				// mode, or when opened from the transfer flow.
				if(XmlRequestBuilder.sessionId.equals("")||(pharmacyMode!=null && (pharmacyMode.equalsIgnoreCase("signup")))|| fromTransferRx)
				{
					LinearLayout linearlayout = (LinearLayout) findViewById(R.id.llStoreLocatorToolBar);
					linearlayout.setVisibility(View.GONE);
				}
				
				if (AppUtils.loadDecrypted(context, "AcceptAccessGeoLocation").equals("1"))
				{
					locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
					String provider = AppUtils.selectLocationProvider(locationManager);
					// A null or empty provider means no usable location source; the dialog offers
					// OK or a jump to the location settings.
					if(provider != null && !provider.equals(""))
					{
					    new LocationFetchTask(this).execute("pageLoad");
					}
					else
					{
						AlertDialog dialog = AppUtils.buildErrorDialog(context, context.getString(R.string.errorNoGPS));
						dialog.setButton(context.getString(R.string.btnOK), new LocatorClearDialogListener(this));
						dialog.setButton2(context.getString(R.string.btnLocationSettings), new OpenLocationSettingsListener(this));
						dialog.show();
					}
				}
				else
				{
					// Without consent the coordinates and query are cleared, so the search runs
					// with no position.
					geoAccepted = false;
					userLongitude = "";
					userLatitude = "";
					searchQuery = "";
			        startStoreSearch();
				}
			}
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent problemReportIntent = new Intent(context, ActivityError.class);
			problemReportIntent.putExtra("severity", 0);
			startActivity(problemReportIntent);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{
			// Results other than RESULT_OK are ignored for every request code.
			if (resultCode == RESULT_OK)
			{
				if (requestCode == 0)
				{
					// A true result leads to parsing and showing the stores; otherwise the map
					// overlays and the list adapter are emptied.
					if (ActivityError.checkErrorWithAlert(context, true, true))
					{
						// The document is kept only for searches with no query. Request codes 2
						// and 3 restore it into XmlRequestBuilder.document when those
						// screens return.
						if(searchQuery.equals(""))
						{						
							savedDocument = XmlRequestBuilder.document;
						}
						loadStoreData();
						setupMapAndControls();
					}
					else
					{
						mapView.getOverlays().clear();
						pharmacyList.setAdapter(null);
						 
						System.gc();
					}
					
				}
				else if (requestCode == 1)
				{
					// The coordinates come back as comma-separated text, e.g. "30.33,-81.65" gives
					// latitude "30.33" and longitude "-81.65"; an empty result shows the no-GPS
					// alert instead of searching.
					String strValue = AppUtils.selectLocationProvider(locationManager);
					
					String result = AppUtils.getLocationCoordinates(context, strValue);
					if(result.equals(""))
					{
						AlertDialog alertDialog = AppUtils.buildAlertDialog(context, context.getString(R.string.errorNoGPS));
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btnOK), new LocatorCancelDialogListener(this));	
						alertDialog.show();
						
					}
					else
					{
						if (AppUtils.loadDecrypted(context, "AcceptAccessGeoLocation").equals("1"))
						{
							geoAccepted = true;
						}
	
						String[] resultArray = result.split(",");
						
						// Fewer than two parts leaves both coordinates empty, so the search still
						// runs but without a position.
						if(resultArray.length < 2)
						{
							userLongitude = "";
							userLatitude = "";
						}
						else
						{
							userLatitude = resultArray[0]; //Your latitude
				        	userLongitude = resultArray[1]; //Your longitude
						}
						startStoreSearch();
					}
				}
				else if (requestCode == 2)
				{
					if(reloadPending)
					{
						startStoreSearch();
						reloadPending = false;
					}
					else
					{
						XmlRequestBuilder.document = savedDocument;
					}
				}
				else if (requestCode == 3)
				{
					XmlRequestBuilder.document = savedDocument;
				}
				else if (requestCode == 4)
				{
					// Forwards the chosen store's id and name as this activity's own result and
					// closes; data must carry extras, or the exception goes to the error screen
					// below.
					Intent selectedStoreData = new Intent();
					selectedStoreData.putExtra("selectedStoreID", data.getExtras().getString("selectedStoreID"));
					selectedStoreData.putExtra("selectedStoreName", data.getExtras().getString("selectedStoreName"));
					setResult(RESULT_OK, selectedStoreData);
					finish();
				}
			}
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent problemReportIntent = new Intent(context, ActivityError.class);
			problemReportIntent.putExtra("severity", 0);
			startActivity(problemReportIntent);
		}
	}
	
	private void populateList() 
	{
		// Builds a name array and a detail line per store; detail is city and state joined by
		// AppUtils.joinNonEmpty with a ", " separator, followed by a space and the zip.
		int num = storeNames.length; 
		String[] name = new String[num];
		String[] details = new String[num];
		
		for (int i = 0; i < num; i++)
		{
			name[i] = storeNames[i];
			
			String cityLine = AppUtils.joinNonEmpty("", "", ", ", new String[]{cities[i], states[i]}) + " " + zips[i];
			details[i] = cityLine;
		}
		
		// The last argument is true only for a nearby search with an empty query.
		StoreLocatorAdapter listAdapter = new StoreLocatorAdapter(this, name, addressLines, details, distances, searchQuery.equalsIgnoreCase(""));
		
		pharmacyList.setAdapter(listAdapter);
		pharmacyList.setOnItemClickListener(new StoreItemClickListener(this));
	}
	
    @Override
    protected boolean isRouteDisplayed() 
    {
        return false;
    }

    // "error" only when the response carries both an error message and an alert message
    static String getServerErrorStatus()
    {
    	return !XmlUtils.getElementText("errormessage").equalsIgnoreCase("")
    			&& !XmlUtils.getElementText("alertmessage").equals("") ? "error" : "";
    }

    static void showErrorMessage(ActivityStoreLocator locator, String message)
    {
    	// RESULT_CANCELED is set first so a caller waiting for a store choice sees a cancel, then
    	// ActivityError shows the message at severity 1.
    	locator.setResult(RESULT_CANCELED);
    	Intent errorIntent = new Intent(locator.context, ActivityError.class);
    	errorIntent.putExtra("severity", 1);
    	errorIntent.putExtra("message", message);
    	locator.startActivity(errorIntent);
    }

    void loadStoreData()
    {
    	// Store names are capitalized word by word in place before any other field is read.
    	storeNames = XmlUtils.getChildTexts("advsearchpharmacy", "pharmacy", "storename");
    	
    	for (int i = 0; i < storeNames.length; i ++)
    	{
    		storeNames[i] = WordCapitalizer.capitalizeWords(storeNames[i]);
    	}
    	
    	addressLines = XmlUtils.getChildTexts("advsearchpharmacy", "pharmacy", "addressline1");
    	// Store ids come from an attribute of each pharmacy element, not from a child element like
    	// the other fields.
    	storeIds = XmlUtils.getAttributeList("advsearchpharmacy", "pharmacy", "storeid");
    	latitudes = XmlUtils.getChildTexts("advsearchpharmacy", "pharmacy", "latitude");
    	longitudes = XmlUtils.getChildTexts("advsearchpharmacy", "pharmacy", "longitude");
    	cities = XmlUtils.getChildTexts("advsearchpharmacy", "pharmacy", "city");
    	states = XmlUtils.getChildTexts("advsearchpharmacy", "pharmacy", "state");
    	zips = XmlUtils.getChildTexts("advsearchpharmacy", "pharmacy", "zip");
    	distances = XmlUtils.getChildTexts("advsearchpharmacy", "pharmacy", "distance");
    	
    	// grouped per store
    	specialIds = XmlUtils.getAttributeGroups("advsearchpharmacy", "pharmacy", "storeservices", "storespecial", "id");
    	specialImageUrls = XmlUtils.getNestedTextGroups("advsearchpharmacy", "pharmacy", "storeservices", "storespecial", "imageurl");
    	
    	specialServices = XmlUtils.getNestedTextGroups("advsearchpharmacy", "pharmacy", "storeservices", "storespecial", "service");
   	}
    
    void setupMapAndControls()
    {
    	try 
    	{
    		Button clearTextButton = (Button) findViewById(R.id.btnClearText);
    		ImageView listToggle = (ImageView) findViewById(R.id.ivPharmacyList);
    		EditText searchBox = (EditText) findViewById(R.id.etSearchBox);
    		Button searchButton = (Button) findViewById(R.id.btnAdvancedSearch);
    		
    		// The hint text comes from the static XmlRequestBuilder.storeSearchCriteria.
    		searchBox.setHint(XmlRequestBuilder.storeSearchCriteria);  		

        	if (geoAccepted)
        	{
	        	// Old overlays are removed before the new pin overlay is added, so repeated calls
	        	// do not stack pins.
	        	mapView.getOverlays().clear();
	   
	    		System.gc();
		    	
        		HashMap ids = null;
        		HashMap services = null;
        		HashMap images = null;
	        	// Keys are Integer store indexes and values are that store's groups;
	        	// specialImageUrls and specialServices must be at least as long as specialIds.
	        	if(!selectMode)
	        	{
	    	    	ids = new HashMap();
	    	    	services = new HashMap();
	    	    	images = new HashMap();
		        	for(int index = 0; index < specialIds.size(); index ++)
		        	{
	
		    	    	ids.put(index, specialIds.get(index));
		    	    	images.put(index, specialImageUrls.get(index));    	    	
		    	    	services.put(index, specialServices.get(index));
		    	    	
		        	}
	        	}
		    	Drawable marker = getResources().getDrawable(R.drawable.maps_pin);
		    	
		    	MapController mapController;
		    	GeoPoint point;
		    	MyLocationOverlay myLocation;
		
		        mapController = mapView.getController();
		        mapView.setBuiltInZoomControls(true); 
		
		        List<Overlay> mapOverlays = mapView.getOverlays();
		
		        PharmacyMapOverlay itemizedoverlay = new PharmacyMapOverlay(marker, 
		        															mapView, 
		        															selectMode, 
		        															addMode, 
		        											                    this,
		        											                    ids,
		        											                    images,
		        											                    services);
	
		        // The overlay is initialized before any items are added.
		        itemizedoverlay.initOverlay();
		    	itemizedoverlay.initItems();
				itemizedoverlay.initMarkers();
				
		        if(addMode || selectMode)
		        {
		        	itemizedoverlay.setDirectionsVisible(false);
		        }
		        else
		        {
					itemizedoverlay.setDirectionsVisible(true);
				}
		        
				for(int i = 0; i < storeNames.length; i ++)
		        {
		        	// Coordinates are converted to integer microdegrees, e.g. latitude 30.332184
		        	// becomes 30332184; an empty or non-numeric value throws and lands in the
		        	// catch below.
		        	point = new GeoPoint((int)(Double.parseDouble(latitudes[i]) * 1E6), (int)(Double.parseDouble(longitudes[i]) * 1E6));
		
		        	itemizedoverlay.addItem(new OverlayItem(point, cities[i], addressLines[i]));
		        }
				
		        // The earlier location overlay is disabled so it stops receiving updates once it
		        // is replaced.
		        if (currentLocationOverlay != null)
		        	currentLocationOverlay.disableMyLocation();
		        myLocation =  new MyLocationOverlay(context, mapView); 
		    	myLocation.enableMyLocation();
		    	currentLocationOverlay = myLocation;
		
			    itemizedoverlay.setStoreIds(storeIds);
			    itemizedoverlay.setStoreNames(storeNames);
		        // Overlays draw in list order, so the location marker added second appears above
		        // the store pins.
		        mapOverlays.add(itemizedoverlay);
		        mapOverlays.add(myLocation);
		        
		        // Default zoom, used when there is no user position or no distance for the first
		        // store.
		        int initialZoom = 15;
	    		if(!userLatitude.equals("")&&!userLongitude.equals(""))
	    		{
	    			point = new GeoPoint((int)(Double.parseDouble(userLatitude) * 1E6), (int)(Double.parseDouble(userLongitude) * 1E6));
	    			// When the first store has a distance, the map centers on the user; otherwise
	    			// it centers on the first store.
	    			if(!distances[0].equals(""))
	    			{
	    				// zoom so the distance to the nearest store fits the view (24901.451 miles around the earth)
			            int zoomLevel = (int) Math.round(Math.log(24901.451 / Double.parseDouble(distances[0])) / Math.log(2.0) + 1.0);
			            if (zoomLevel > 21) 
			                zoomLevel = 21;
			            if (zoomLevel > 0)
			                initialZoom = zoomLevel;
			            else
			            	initialZoom = 1;
	    			}
	    			else
	    			{
	    				point = new GeoPoint((int)(Double.parseDouble(latitudes[0]) * 1E6), (int)(Double.parseDouble(longitudes[0]) * 1E6));
	    			}
	    		}
	    		else
	    		{
	    			point = new GeoPoint((int)(Double.parseDouble(latitudes[0]) * 1E6), (int)(Double.parseDouble(longitudes[0]) * 1E6));
	    		}

	    		if(autoCenter)
	    		{
	    			mapController.setCenter(point);         
			        mapController.animateTo(point);
		
			        mapView.preLoad();
			        mapController.setZoom(initialZoom);
	    		}
	    		
	        	// Map taps are handed to LocatorTaskCallback together with the pin overlay.
	        	mapView.setTapListener(new LocatorTaskCallback(this, itemizedoverlay));
        	}
        	
        	// The list is filled whether or not the map was set up.
        	populateList();
        	
        	if (geoAccepted && searchQuery.equals(""))
    		{
        		if (geoAccepted)
        		{
	        		// Icons depend on which view is showing: with the list visible the toggle
	        		// offers the map pin, otherwise it offers the list.
	        		if (pharmacyList.isShown())
	        		{
	        			refreshImage.setImageResource(R.drawable.xml_button_refresh);
	        			listToggle.setImageResource(R.drawable.mapview_pin);
	        		}
	        		else
	        		{
	        			listToggle.setImageResource(R.drawable.btn_list_view);
	        			refreshImage.setImageResource(R.drawable.xml_button_refresh_location);
	        		}
        		}
        		else
        		{
        			listToggle.setImageResource(R.drawable.btn_list_view);
        			refreshImage.setImageResource(R.drawable.xml_button_refresh);
        		}
    			listToggle.setVisibility(View.VISIBLE);
    			listToggle.setOnClickListener(new ToggleMapListListener(this, listToggle));
    			
    			searchButton.setOnClickListener(new AdvancedSearchLaunchListener(this));
    		}
    		else
    		{
    			// With a query or without location consent only the list is shown, and the toggle
    			// is hidden but keeps its space.
    			listToggle.setVisibility(View.INVISIBLE);
    			mapView.setVisibility(View.GONE);
    			pharmacyList.setVisibility(View.VISIBLE);
    			refreshImage.setImageResource(R.drawable.xml_button_refresh);
    		}
        	
	    	// Search box, clear button and refresh listeners are attached on every call of this
	    	// method.
	    	searchBox.addTextChangedListener(new SearchTextWatcher(this, listToggle, clearTextButton, searchBox));
	         	
	    	searchBox.setOnEditorActionListener(new SearchEditorActionListener(this, searchBox));
		
			clearTextButton.setOnClickListener(new ClearSearchListener(this, searchBox, listToggle));
			
			refreshImage.setOnClickListener(new RefreshStoresListener(this));
    	} 
		catch (Exception e)
		{
			// Errors here are printed as well as reported at severity 0.
			e.printStackTrace();
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent problemReportIntent = new Intent(context, ActivityError.class);
			problemReportIntent.putExtra("severity", 0);
			startActivity(problemReportIntent);
		}
    }

	@Override
	public void onSaveInstanceState(Bundle savedState)
	{
	    // Read back in onCreate to detect recreation after the system saved state.
	    savedState.putBoolean("isDestroyed", true); 
	    super.onSaveInstanceState(savedState);
	}
	
	@Override
	protected void onResume() 
	{
		// The header name depends on the mode, and a null or unrecognized mode falls back to
		// "StoreLocator".
		if(pharmacyMode != null && pharmacyMode.equalsIgnoreCase("checkin"))
			HeaderControl.currentActivity = "StoreLocatorCouponsCheckin";
		else if(pharmacyMode != null && pharmacyMode.equalsIgnoreCase("signup"))
			HeaderControl.currentActivity = "StoreSelectForSignUp";
		else if (pharmacyMode != null && pharmacyMode.equalsIgnoreCase("register"))
			HeaderControl.currentActivity = "StoreSelectForePharmacyRegistration";
		else if (pharmacyMode != null && pharmacyMode.equalsIgnoreCase("refill"))
			HeaderControl.currentActivity = "StoreSelectForRefill";	
		else	
			HeaderControl.currentActivity = "StoreLocator";	
		
		// Restarts location updates that onPause stopped; the overlay exists only after
		// setupMapAndControls has run.
		if (currentLocationOverlay != null)
			currentLocationOverlay.enableMyLocation();
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		if (currentLocationOverlay != null)
			currentLocationOverlay.disableMyLocation();
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu optionsMenu)
	{
		super.onPrepareOptionsMenu(optionsMenu);
		
		try
		{
			MenuItem logout;

			logout = (MenuItem) optionsMenu.findItem(R.id.itLogout);

			// Logout is visible only when a session id is present.
			if (XmlRequestBuilder.sessionId.equals(""))
			{
				logout.setVisible(false);
			}
			else
			{
				logout.setVisible(true);	
			}
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent problemReportIntent = new Intent(context, ActivityError.class);
			problemReportIntent.putExtra("severity", 0);
			startActivity(problemReportIntent);
		}	 
		return true;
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
			if (R.id.itLogout == item.getItemId())
			{
				// Logout is handled by ActivityError with severity 4.
				Intent logoutIntent = new Intent(context, ActivityError.class);
				logoutIntent.putExtra("severity", 4);
				startActivity(logoutIntent);
			}
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent problemReportIntent = new Intent(context, ActivityError.class);
			problemReportIntent.putExtra("severity", 0);
			startActivity(problemReportIntent);
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	super.onKeyDown(keyCode, event);
    	
    	// Back forces a collection and closes this screen.
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
    	{
    		System.gc();
    		finish();
    	}
    	
		return super.onKeyDown(keyCode, event);
    }
	
    final void setupProgress()
    {
		// Creates a non-cancelable progress dialog and stores it in the field, replacing any
		// earlier reference.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.dialogProcessing));
		progressDialog.setCancelable(false);
		progressDialog.show();
		
    }
    
    final void startStoreSearch()
    {
    	setupProgress();
    	// Shows the progress dialog before the search task starts.
    	new StoreSearchTask(this, (byte) 0).execute();
    }

    // centers the map on the last known device location, or on the user coordinates
    static void centerOnCurrentLocation(ActivityStoreLocator locator)
    {
    	try
    	{
    		// If there is no last location and the user coordinates are empty, parseDouble throws
    		// NumberFormatException; it is swallowed and the map is not moved.
    		try
    		{
    			GeoPoint point;
    			if (AppUtils.lastLocation != null)
    			{
    				String latitude = String.valueOf(AppUtils.lastLocation.getLatitude());
    				String longitude = String.valueOf(AppUtils.lastLocation.getLongitude());
    				point = new GeoPoint((int)(Double.parseDouble(latitude) * 1E6), (int)(Double.parseDouble(longitude) * 1E6));
    			}
    			else
    			{
    				point = new GeoPoint((int)(Double.parseDouble(locator.userLatitude) * 1E6), (int)(Double.parseDouble(locator.userLongitude) * 1E6));
    			}
    			MapController mapController = locator.mapView.getController();
    			mapController.setCenter(point);
    			mapController.animateTo(point);
    			locator.mapView.preLoad();
    		}
    		catch (NumberFormatException e)
    		{
    		}
    	}
    	catch (Exception e)
    	{
    		// Any other failure is reported to ActivityError at severity 0.
    		ActivityError.lastError = new ErrorReport(locator.getClass().toString(), e);
    		Intent problemReportIntent = new Intent(locator.context, ActivityError.class);
    		problemReportIntent.putExtra("severity", 0);
    		locator.startActivity(problemReportIntent);
    	}
    }
 }
