/*
 * Shows one pharmacy's details in three tabs (location with a static map, weekly hours and store
 * services), plus a fourth tab that appears only when the store has a foursquareid. It also reacts
 * to the results of the screens and requests it launches. onCreate either reads the store from the
 * XML document XmlRequestBuilder already holds, or sends a search request through
 * ActivityHTTPRequest and builds the views when request 11 returns. initViews fills the header,
 * bookmark, phone and tab controls, then shows tab 1 and the open/closed label. Every tab reads
 * the store's attribute map (storeDetails) and its DOM element (storeNode); storeNode, document
 * and bookmarked are static, so all instances share them.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.text.WordCapitalizer;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.ImageLoader;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Its catch blocks share one pattern: they store an ErrorReport in ActivityError.lastError and
 * start ActivityError with severity RESULT_CANCELED.
 */
public class ActivityPharmacyDetails extends Activity {
	/**
	 * Set to this at the start of onCreate, before anything reads strings, views or intents
	 * through it.
	 */
	Context context;
	private Button tab1, tab2, tab3; 
	private ImageView tab4;
	boolean created = false;
	private View foursquareView;
	/**
	 * DOM element of the shown pharmacy inside the loaded document. Because it is static, the
	 * hours, services and open-status code read whichever store was loaded last, and
	 * persistDetails writes into it.
	 */
	private static Node storeNode;
	/**
	 * Attribute map of the store from XmlUtils.getElementAttributeMap. Values are cast to String
	 * everywhere. Keys such as "timezone", "latitude", "longitude" and "mobileareacode" are read
	 * with equals and no null check, so they must be present.
	 */
	HashMap storeDetails; 
	private LinearLayout locationTabLayout, hoursLayout, storeServicesLayout;
	RelativeLayout primaryLayout, bookmarkedLayout;
	Bitmap mapBitmap;
	/**
	 * True when the "IsAddMode" extra is set. It selects the bookmark flow instead of the edit
	 * flow and makes onCreate load the store from the server.
	 */
	private boolean addMode;
	TextView nicknameView;
	String alias, storeName, addressLine1, cityStateZip, latitude, longitude;
	private String stateZip;
	/**
	 * Comes from the "storeID" extra and is used to find the store's element and attributes by its
	 * storeid attribute.
	 */
	String storeId = "";
	/**
	 * initViews sets this before it calls showTab(1), and showTab unboxes it, so it must be
	 * assigned first.
	 */
	private Boolean hasFoursquareId;
	ImageView mapView;
	Button bookmarkButton;
	
	static Document document;
	/**
	 * Shared across instances because it is static. In add mode it comes from the store's
	 * "bookmarked" attribute being "1"; otherwise it comes from the launching intent's extra.
	 */
	static boolean bookmarked;
	
	//switch tab views and set current tab content 
	final void showTab(int whichTab){
		//set all the tabs back to default and hide all the associated views 
		tab1.setTextColor(Color.WHITE);
		tab2.setTextColor(Color.WHITE);
		tab3.setTextColor(Color.WHITE);
		
		locationTabLayout.setVisibility(View.GONE);
		storeServicesLayout.setVisibility(View.GONE);
		hoursLayout.setVisibility(View.GONE);
		
		//show the Foursquare tab only when the store has a Foursquare id
		if(hasFoursquareId){
			tab4.setVisibility(View.VISIBLE);
			foursquareView.setVisibility(View.VISIBLE);
		}else{
			tab4.setVisibility(View.GONE);
			foursquareView.setVisibility(View.GONE);
		}

		// highlight the selected tab and show the associated views 
		switch(whichTab){
			case 1:
				locationTabLayout.setVisibility(View.VISIBLE);
				tab1.setTextColor(Color.YELLOW);
				
				// The toolbar table shows only for a signed-in user, meaning a non-empty session
				// id; populateHours and populateStoreServices repeat the same check.
				TableLayout toolbarTableLayout = (TableLayout) findViewById(R.id.tlToolBar);
				if (XmlRequestBuilder.sessionId.equals("")){
					toolbarTableLayout.setVisibility(View.GONE);
				}
				else{
					toolbarTableLayout.setVisibility(View.VISIBLE);
				}
				
				// Determine whether or not the address block needs to show, based on address lines
				LinearLayout addressLayout = (LinearLayout)findViewById(R.id.llPharmacyAddress);
				Button getDirectionsButton = (Button)findViewById(R.id.btnGetDirections);

				TextView addressLine1View = (TextView)findViewById(R.id.tvPharmacyAddressLine1);
				TextView cityStateZipView = (TextView)findViewById(R.id.tvPharmacyCityStateZip);
				
				// The address block is hidden only when both lines are empty. An empty first line
				// sets this to true, but a non-empty city/state/zip resets it to false, so an
				// empty street with a known city keeps the block and shows just the city line.
				boolean hideAddress = false;
				addressLine1 = (String)storeDetails.get("addressline1");
				
				if(addressLine1 == null || addressLine1.equals("")){
					hideAddress = true;
					addressLine1View.setVisibility(View.GONE);
				} else {
					addressLine1View.setText(addressLine1);
				}

				cityStateZip = AppUtils.formatCityStateZip( (String)storeDetails.get("city"), (String)storeDetails.get("state"), (String)storeDetails.get("zip"));
				
				// State and zip are joined by a space and then paired with the city, so the pair
				// can stand in for a text location when longitude is empty.
				stateZip = AppUtils.joinNonEmpty("", "", " ", new String[]{(String)storeDetails.get("state") , (String)storeDetails.get("zip")});
				String[] latitudeLongitude = {(String)storeDetails.get("city"), stateZip};
				
				if(cityStateZip.equals("")){
					cityStateZipView.setVisibility(View.GONE);
				} else {
					cityStateZipView.setVisibility(View.VISIBLE);
					cityStateZipView.setText(cityStateZip);
					hideAddress = false;
				}
				
				if (hideAddress){
					addressLayout.setVisibility(View.GONE);	
				}
				
				// Prepare the map image's resource URL based on geo coordinates
				latitude = (String)storeDetails.get("latitude");
				longitude = (String)storeDetails.get("longitude");
				
				// With empty coordinates the map center falls back to text. Latitude becomes the
				// first address line and longitude becomes the city plus state/zip joined with ",
				// ", so the center reads as the address followed by the city part.
				if(latitude.equals("")){
					latitude = addressLine1;
				}

				if(longitude.equals("")){
					longitude = AppUtils.joinNonEmpty("", "", ", ", latitudeLongitude);
				}
				
				try {
					mapView = (ImageView)findViewById(R.id.ivStaticPharmacyMap);
					
					// A non-null mapBitmap is shown directly, so reopening tab 1 reuses it; only
					// when it is null is a BitmapLoadTask started with the URL.
					if (mapBitmap == null){ 
						DisplayMetrics metrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metrics);

						int window_width = metrics.widthPixels;
						
						String mapURL = "";
						if( window_width > 0 ){
							// The map is two thirds of the screen width and half as tall as it is
							// wide. A 1080-pixel-wide screen gives 1080 / 1.5 = 720 and 720 / 2 =
							// 360, so size=720x360; a non-positive width falls back to 400x200.
							int mapWidth = (int)(window_width / 1.5); 
							int mapHeight = mapWidth / 2;
							mapURL = XmlRequestBuilder.config.get("google_static_maps_url") + "/maps/api/staticmap?center="+latitude+","+longitude+"&zoom=12&size="+mapWidth+"x"+mapHeight+"&sensor=false";
						} else {
							mapURL = XmlRequestBuilder.config.get("google_static_maps_url") + "/maps/api/staticmap?center="+latitude+","+longitude+"&zoom=12&size=400x200&sensor=false";
						}
												
						new BitmapLoadTask(this).execute(mapURL);
					} else {
						mapView.setImageBitmap(mapBitmap);
					}
				} catch (Exception e){
					Intent alternateMapIntent = new Intent(context, ActivityMapBaseView.class);
					alternateMapIntent.putExtra("latitude", latitude);
					alternateMapIntent.putExtra("longitude", longitude);
					alternateMapIntent.putExtra("isDoctorDirections", false);
					startActivity(alternateMapIntent);
				}
			
				// The map image and directions button get click listeners only when the maps flag
				// is "1". Otherwise the button is made INVISIBLE, which keeps its space in the
				// layout.
				if (XmlRequestBuilder.mapsFeatureEnabled.equals("1")){
					mapView.setOnClickListener(new MapAppClickListener(this));
					getDirectionsButton.setOnClickListener(new GetDirectionsClickListener(this));					
				}else{
					getDirectionsButton.setVisibility(View.INVISIBLE);
				}
				
				break;
				
			case 2:
				hoursLayout.setVisibility(View.VISIBLE);
				tab2.setTextColor(Color.YELLOW);
				// Each switch to this tab rebuilds the rows from storeNode.
				populateHours();
				break;
				
			case 3:
				storeServicesLayout.setVisibility(View.VISIBLE);
				tab3.setTextColor(Color.YELLOW);
				populateStoreServices();
				break;	
		}
	}

	/**
	 * Sets the static flag shared by every instance and always returns true.
	 */
	static boolean markBookmarked() {
		bookmarked = true;
		return true;
	}

	/**
	 * Sets the given instance's created flag; onCreate loads the store only while that flag is
	 * false. Always returns true.
	 */
	static boolean markCreated(ActivityPharmacyDetails details) {
		details.created = true;
		return true;
	}

	/**
	 * Writes every storeDetails value into the same-named child of the static storeNode, adding
	 * the child when it is missing, so the cached document keeps the changed alias and flags.
	 */
	static void persistDetails(ActivityPharmacyDetails details) {
		// Each key is matched against element children by node name. Only the first match is
		// overwritten, and values must be Strings because of the cast.
		for (Object key : details.storeDetails.keySet()) {
			Node child = null;
			for (Node node = storeNode.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(key)) {
					child = node;
					break;
				}
			}
			if (child == null) {
				// The new element is created by storeNode's owner document so it can be appended
				// there.
				child = storeNode.appendChild(storeNode.getOwnerDocument().createElement((String) key));
			}
			child.setTextContent((String) details.storeDetails.get(key));
		}
	}

	private void initViews(){
		try{
			// Must run first, because every findViewById below depends on this layout.
			this.setContentView(R.layout.pharmacy_details);
			locationTabLayout = (LinearLayout) findViewById(R.id.llLocationTab);
			hoursLayout = (LinearLayout) findViewById(R.id.llPharmacyHourAll);
			storeServicesLayout = (LinearLayout) findViewById(R.id.llStoreServices);
			
			tab1 = (Button) findViewById(R.id.tab1);
			tab2 = (Button) findViewById(R.id.tab2);
			tab3 = (Button) findViewById(R.id.tab3);
			tab4 = (ImageView) findViewById(R.id.tab4);

			foursquareView = findViewById(R.id.vFoursquare);

			nicknameView = (TextView)findViewById(R.id.tvPharmacyNameNickname);
			Button phoneButton = (Button)findViewById(R.id.btnPharmacyPhone);
			TextView distanceView = (TextView) findViewById(R.id.tvDistance);

			TextView primaryView = (TextView) findViewById(R.id.tvPrimary);
			primaryView.setText(context.getString(R.string.lbPrimaryStore).toUpperCase(Locale.getDefault()));

			Button refillButton = (Button)findViewById(R.id.btnRefill);
			bookmarkButton = (Button)findViewById(R.id.btnEditBookmark);
			
			// A missing or empty "foursquareid" hides the fourth tab and its view in showTab.
			if (storeDetails.get("foursquareid") == null || ((String) storeDetails.get("foursquareid")).equals("")){
				hasFoursquareId = false;
			} else{
				hasFoursquareId = true;
			}
			
			primaryLayout = (RelativeLayout) findViewById(R.id.rlPrimary);
			bookmarkedLayout = (RelativeLayout) findViewById(R.id.rlBookmarked);
			
			storeName = (String)storeDetails.get("storename");
			storeName = WordCapitalizer.capitalizeWords(storeName);
			
			// Distance is hidden when it is absent, empty or "NA" in any letter case. Otherwise a
			// value of "2.3" is shown as "2.3 " followed by the lbMiAway string.
			if (storeDetails.get("distance") == null || (((String)storeDetails.get("distance")).equals("")) 
					|| (((String)storeDetails.get("distance")).equalsIgnoreCase("NA"))){
				distanceView.setVisibility(View.GONE);
				
			} else{
				distanceView.setText((String)storeDetails.get("distance") + " " + context.getString(R.string.lbMiAway));
			}
			
			// Do not show primary label if user not signed in
			if (XmlRequestBuilder.sessionId.equals("")) {
				primaryLayout.setVisibility(View.GONE);
				bookmarkButton.setVisibility(View.GONE);
				bookmarkedLayout.setVisibility(View.GONE);
				refillButton.setVisibility(View.GONE);
			} else {
				// In add mode the primary label never shows. The bookmark button appears only
				// while the store is not bookmarked; once it is bookmarked, the bookmarked badge
				// replaces it.
				if (addMode){
					primaryLayout.setVisibility(View.GONE);
					
					if (bookmarked){
						bookmarkButton.setVisibility(View.GONE);
						bookmarkedLayout.setVisibility(View.VISIBLE);
					} else {
						bookmarkedLayout.setVisibility(View.GONE);
						bookmarkButton.setVisibility(View.VISIBLE);
						bookmarkButton.setText(context.getString(R.string.btnBookmark));
						bookmarkButton.setOnClickListener(new PharmacyDetailsAddClickListener(this));	
					}	
				} else{
					alias = (String)storeDetails.get("alias");
					
					bookmarkedLayout.setVisibility(View.GONE);
					bookmarkButton.setVisibility(View.VISIBLE);
					bookmarkButton.setText(context.getString(R.string.btnEdit));
					bookmarkButton.setOnClickListener(new EditPharmacyClickListener(this));
					
					// A non-empty alias goes on its own line in parentheses, for example "Oak
					// Plaza\n(Home)", and capitalizeWords runs again on the combined text. The
					// nickname dialog later shows this combined name as its message.
					if (alias != null && !alias.equals("")){
						storeName = storeName + "\n(" + alias + ")";
					}
					storeName = WordCapitalizer.capitalizeWords(storeName);

					// The primary label needs both the feature flag and primaryflag to be "1".
					// When the primaryflag key is absent, the label keeps the visibility set in
					// the layout.
					if(XmlRequestBuilder.primaryPharmacyEnabled.equals("1")){
						if (storeDetails.containsKey("primaryflag")){
							if(((String)storeDetails.get("primaryflag")).equals("1")){
								primaryLayout.setVisibility(View.VISIBLE);
							} else {
								primaryLayout.setVisibility(View.GONE);
							}
						}
					} else {
						primaryLayout.setVisibility(View.GONE);
					}
				}
				
				refillButton.setOnClickListener(new RefillClickListener(this));
			}
			
			nicknameView.setText(storeName);
			
			String[] phoneNumberSegments = {(String)storeDetails.get("mobileareacode"), (String)storeDetails.get("mobileprefix"), (String)storeDetails.get("mobilenumber")};
			
			// Hide the phone button if there's no phone number
			if(((String)storeDetails.get("mobileareacode")).equals("")){
				phoneButton.setVisibility(View.GONE);
 			}else{
 				phoneButton.setVisibility(View.VISIBLE);
 				// The formatted number is both the button text and the number handed to
 				// PhoneCallClickListener.
 				String phoneNumber = AppUtils.formatPhoneNumber(phoneNumberSegments);
 				phoneButton.setText(phoneNumber);
 				phoneButton.setOnClickListener(new PhoneCallClickListener(this, phoneNumber));
 			}
			
			// Tabs 1 to 3 pass the same numbers that showTab switches on; tab 4 has a listener of
			// its own.
			tab1.setOnClickListener(new TabClickListener(this, 1));
			tab2.setOnClickListener(new TabClickListener(this, 2));
			tab3.setOnClickListener(new TabClickListener(this, 3));
			tab4.setOnClickListener(new FoursquareClickListener(this));
			
			// Showing tab 1 first also fills the address block and starts the map load before the
			// open status is computed.
			showTab(1);
			
			// Update the pharmacy open status label
			updateOpenStatus();
		} catch(Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", RESULT_CANCELED);
			startActivity(errorActivity);
		}
	}
	
	/**
	 * The label is computed only when there is no inline hours message and the store's timezone is
	 * non-empty. In either of those cases the method returns without touching tvOpenClose. If no
	 * listed date equals today's date, the label is hidden.
	 */
	private void updateOpenStatus(){
		try {
			TextView openView = (TextView)findViewById(R.id.tvOpenClose);
			
			// If there's an inline messages, jump out
			if(!XmlUtils.getGrandchildText(storeNode, "hours", "inlinemessage").equals("")) {
				return;
			}
			
			String[] dates = XmlUtils.getFilteredTexts(storeNode, "hours", "date", "daydate");
			String[] hours = XmlUtils.getFilteredTexts(storeNode, "hours", "date", "storehours");
			
			boolean showHours = false;
			boolean isOpen = false;
			
			// If there is a time zone, try to calculate open/close
			if(!((String)storeDetails.get("timezone")).equals("")) {
				TimeZone storeTimeZone = TimeZone.getTimeZone((String)storeDetails.get("timezone")); 
				
				// Today's year, month and day come from the device's default time zone, while the
				// opening and closing times are set in the store's zone. The after() and before()
				// calls compare instants.
				Calendar nativeCal = Calendar.getInstance();
				int numWeeks = dates.length;
				for(int i=0; i<numWeeks; i++){
					// Calendar.MONTH counts from zero, which is why the comparison adds 1 and the
					// set calls subtract 1.
					String [] splitDates = dates[i].split("/");
					// dates are formatted as month/day/year
					if(nativeCal.get(Calendar.YEAR) == Integer.parseInt(splitDates[2]) && nativeCal.get(Calendar.MONTH) + 1 == Integer.parseInt(splitDates[0]) && nativeCal.get(Calendar.DATE) == Integer.parseInt(splitDates[1])){
						showHours = true;
						
						GregorianCalendar openCal = new GregorianCalendar(storeTimeZone);
						GregorianCalendar closeCal = new GregorianCalendar(storeTimeZone);
						
						// A "Closed" day still shows the label, and because isOpen stays false it
						// reads closed.
						if(hours[i].equalsIgnoreCase("Closed")) {
							showHours = true;
						} else {
							// hours are formatted as "h:mm AM-h:mm PM"; convert to 24-hour clock
							String openTime = hours[i].split("-")[0];
							String openTimeHour = openTime.split(":")[0];
							// Hour examples: "9:00 AM" gives 9, "9:30 PM" gives 9 % 12 + 12 = 21,
							// "12:00 AM" gives 0 and "12:15 PM" gives 12. The minutes are the two
							// characters after the colon.
							int openHour = openTime.contains("AM") ? Integer.parseInt(openTimeHour) % 12 : Integer.parseInt(openTimeHour) % 12 + 12;
							int openMinute = Integer.parseInt(openTime.split(":")[1].substring(0, 2));
							openCal.set(Integer.parseInt(splitDates[2]), Integer.parseInt(splitDates[0])-1, Integer.parseInt(splitDates[1]), openHour, openMinute);
							
							String closeTime = hours[i].split("-")[1];
							String closeTimeHour = closeTime.split(":")[0];
							int closeHour = closeTime.contains("AM") ? Integer.parseInt(closeTimeHour) % 12 : Integer.parseInt(closeTimeHour) % 12 + 12;
							int closeMinute = Integer.parseInt(closeTime.split(":")[1].substring(0, 2));
							closeCal.set(Integer.parseInt(splitDates[2]), Integer.parseInt(splitDates[0])-1, Integer.parseInt(splitDates[1]), closeHour, closeMinute);
							// A closing time at or before the opening time falls on the next day.
							if (!closeCal.after(openCal)) {
								closeCal.add(Calendar.DATE, 1);
							}
							
							// Strict comparisons are used. The first date whose window contains
							// now sets isOpen and ends the loop; otherwise the scan continues
							// through later entries.
							if (nativeCal.after(openCal) && nativeCal.before(closeCal)) {
								isOpen = true;
								break;
							}
							showHours = true;
						}
					}
				}
				
				if(showHours){
					openView.setVisibility(View.VISIBLE);
					if(isOpen){
						openView.setText(context.getString(R.string.lbStoreOpen).toUpperCase(Locale.getDefault()));
					} else {
						openView.setText(context.getString(R.string.lbStoreClose).toUpperCase(Locale.getDefault()));
						// Only the closed text is recolored red; the open branch keeps the
						// layout's text color.
						openView.setTextColor(context.getResources().getColor(R.color.red));
					}
				} else {
					openView.setVisibility(View.GONE);
				}
			}
		} catch(Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", RESULT_CANCELED);
			startActivity(errorActivity);
		}
	}

	/**
	 * Clears the container on every call so that repeated tab switches don't stack rows; an inline
	 * message leaves the container empty. The days and hours entries are indexed by each date's
	 * position, so the three lists must have the same length.
	 */
	private void populateHours (){
		TableLayout toolbarTableLayout = (TableLayout) findViewById(R.id.tlToolBar);
		if (XmlRequestBuilder.sessionId.equals("")){
			toolbarTableLayout.setVisibility(View.GONE);
		}
		else{
			toolbarTableLayout.setVisibility(View.VISIBLE);
		}
		
		LinearLayout containerLayout = (LinearLayout)findViewById(R.id.llPharmacyHourAll);
		containerLayout.removeAllViews();
		
		// If there's an inline message, jump out
		if(!XmlUtils.getGrandchildText(storeNode, "hours", "inlinemessage").equals("")) {
			return;
		}
		
		String[] days = XmlUtils.getFilteredTexts(storeNode, "hours", "date", "day");
		String[] dates = XmlUtils.getFilteredTexts(storeNode, "hours", "date", "daydate");
		String[] day_date = new String[dates.length];
		String[] hours = XmlUtils.getFilteredTexts(storeNode, "hours", "date", "storehours");
		for (int i = 0; i < dates.length; i++){
			day_date[i] = days[i] + " (" + dates[i] + ")";
			RelativeLayout hourLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_pharmacy_hour, null, false);
			TextView dayView = (TextView)hourLayout.findViewById(R.id.tvDay);
			TextView hourView = (TextView)hourLayout.findViewById(R.id.tvHour);
			dayView.setText(day_date[i]);
			hourView.setText(hours[i]);
			
			// The first row is bold and has its viewBorder hidden.
			if (i == 0){
				dayView.setTypeface(null, Typeface.BOLD);
				hourView.setTypeface(null, Typeface.BOLD);
				hourLayout.findViewById(R.id.viewBorder).setVisibility(View.GONE);
			}
			containerLayout.addView(hourLayout);
		}
		
	}

	private void populateStoreServices (){
		TableLayout toolbarTableLayout = (TableLayout) findViewById(R.id.tlToolBar);
		if (XmlRequestBuilder.sessionId.equals("")){
			toolbarTableLayout.setVisibility(View.GONE);
		}
		else{
			toolbarTableLayout.setVisibility(View.VISIBLE);
		}
		
		TextView noStoreServicessView = (TextView)findViewById(R.id.tvNoStoreServices);
		LinearLayout containerLayout = (LinearLayout)findViewById(R.id.llStoreServices);
		// The id attributes set the row count, and icons and names are read at the same index, so
		// all three lists must line up.
		String[] storeServiceInitIds = XmlUtils.getChildAttributes(storeNode, "storeservices", "storespecial", "id");
		String[] storeServiceIcons = XmlUtils.getFilteredTexts(storeNode, "storeservices", "storespecial", "imageurl");
		String[] storeServiceNames = XmlUtils.getFilteredTexts(storeNode, "storeservices", "storespecial", "service");
		if (storeServiceInitIds.length > 0){
			containerLayout.removeAllViews();
			for (int i = 0; i < storeServiceInitIds.length; i++){
				RelativeLayout storeServiceRL = new RelativeLayout(context);
				storeServiceRL = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_pharmacy_store_service, null, false);
				TextView tvService = (TextView)storeServiceRL.findViewById(R.id.tvStoreServiceName);
				tvService.setText(storeServiceNames[i]);
				ImageView ivService = (ImageView)storeServiceRL.findViewById(R.id.ivStoreService);
						
				// A new ImageLoader on the application context is created for each row, and it
				// shows a small loading drawable until the icon is displayed.
				new ImageLoader(context.getApplicationContext(), (byte) 0).displayImage(storeServiceIcons[i], ivService, R.drawable.img_loading_dialog_small);  
				
				if (i == 0){
					storeServiceRL.findViewById(R.id.viewBorder).setVisibility(View.GONE);
				}
				
				containerLayout.addView(storeServiceRL);
			}
		} else {
			noStoreServicessView.setVisibility(View.VISIBLE);
		}
	}

	// Ask the user whether the pharmacy should be added to the contacts
	static void showAddContactDialog(ActivityPharmacyDetails details) {
		try {
			// The dialog comes from AppUtils.buildErrorDialog with the confirmation text, and Yes
			// and No each get a listener holding this activity.
			AlertDialog alertDialog = AppUtils.buildErrorDialog(details.context,
					details.context.getString(R.string.confAddPharmacyContact));
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, details.context.getString(R.string.btnYes), new AddContactYesListener(details));
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, details.context.getString(R.string.btnNo), new AddContactNoListener(details));
			alertDialog.show();
		} catch(Exception e) {
			ActivityError.lastError = new ErrorReport(details.getClass().toString(), e);
			Intent errorActivity = new Intent(details.context, ActivityError.class);
			errorActivity.putExtra("severity", RESULT_CANCELED);
			details.startActivity(errorActivity);
		}
	}

	// Let the user edit the pharmacy nickname
	static void showEditNicknameDialog(ActivityPharmacyDetails details) {
		try {
			// The builder uses the activity itself as its context. The message shows storeName,
			// which may already carry the alias line, and the text field starts with the raw
			// alias.
			AlertDialog.Builder builder = new AlertDialog.Builder(details);
			builder.setTitle(R.string.lbEditPharmacyNickname);
			builder.setMessage(details.storeName);
			EditText nicknameText = new EditText(details.context);
			nicknameText.setText((CharSequence) details.storeDetails.get("alias"));
			builder.setView(nicknameText);
			builder.setPositiveButton(R.string.btnSave, new NicknameSaveListener(details, nicknameText));
			builder.setNegativeButton(R.string.btnCancel, new AliasCancelListener(details));
			builder.show();
		} catch(Exception e) {
			ActivityError.lastError = new ErrorReport(details.getClass().toString(), e);
			Intent errorActivity = new Intent(details.context, ActivityError.class);
			errorActivity.putExtra("severity", RESULT_CANCELED);
			details.startActivity(errorActivity);
		}
	}

	/**
	 * Dispatches on the request code. Codes 0, 7 and 9 with RESULT_OK check the response with
	 * ActivityError.checkErrorWithAlert. When that returns true, they show the response's
	 * alertmessage with an action-specific OK listener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (ActivityError.checkErrorWithAlert(context, false, false)) {
				ActivityPharmacies.reloadPending = true;
				String alertMessage = XmlUtils.getElementText("alertmessage");
				AlertDialog alertDialog = AppUtils.buildErrorDialog(context, alertMessage);
				alertDialog.setButton(context.getString(R.string.btnOK), new PrimaryFlagConfirmListener(this));
				alertDialog.show();
			}
		} else if (requestCode == 8 && resultCode == RESULT_OK) {
			// getExtras() and the statusMessage string are dereferenced directly, so a code 8
			// result must carry that extra.
			if (!data.getExtras().getString("statusMessage").equals("")) {
				AppUtils.showInfo(context, data.getExtras().getString("statusMessage"));
			}
		} else if (requestCode == 9) {
			if (resultCode == RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, false, false)) {
					String alertMessage = XmlUtils.getElementText("alertmessage");
					AlertDialog alertDialog = AppUtils.buildErrorDialog(context, alertMessage);
					alertDialog.setButton(context.getString(R.string.btnOK), new AliasSaveListener(this));
					alertDialog.show();
				}
			} else {
				// Any non-OK result for code 9 restores alias from storeDetails and puts the
				// cached document back.
				alias = (String)storeDetails.get("alias");
				XmlRequestBuilder.document = document;
			}
		} else if (requestCode == 7 && resultCode == RESULT_OK) {
			if (ActivityError.checkErrorWithAlert(context, false, false)) {
				String alertMessage = XmlUtils.getElementText("alertmessage");
				AlertDialog alertDialog = AppUtils.buildErrorDialog(context, alertMessage);
				alertDialog.setButton(context.getString(R.string.btnOK), new BookmarkConfirmListener(this));
				alertDialog.show();
			}
		} else if (requestCode == 4) {
			// Directions need a location provider and a non-empty last location. The URL runs from
			// that "lat,long" position to the store's latitude and longitude, and the viewer's
			// return arrives as code 5. Without a position, the errorNoGPS alert is shown.
			String locationProvider = AppUtils.selectLocationProvider((LocationManager)context.getSystemService(Context.LOCATION_SERVICE));
			if (locationProvider != null && !locationProvider.equals("")) {
				String last_location = AppUtils.getLocationCoordinates(context, locationProvider);
				if (!last_location.equals("")) {
					Uri myUri = Uri.parse(XmlRequestBuilder.config.get("google_maps_url") + "&saddr=" + last_location
							+ "&daddr=" + latitude + "," + longitude + "&hl=en");
					startActivityForResult(new Intent(Intent.ACTION_VIEW, myUri), 5);
					return;
				}
			}
			AppUtils.showAlert(context, R.string.errorNoGPS);
		} else if (requestCode == 5) {
			try {
				// When the viewer returns, the action summary becomes the next request text and is
				// sent through ActivityHTTPRequest with code 3.
				XmlRequestBuilder.responseText = XmlRequestBuilder.actionSummary();
				startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 3);
			} catch(Exception e) {
				ActivityError.lastError = new ErrorReport(getClass().toString(), e);
				Intent errorActivity = new Intent(context, ActivityError.class);
				errorActivity.putExtra("severity", RESULT_CANCELED);
				startActivity(errorActivity);
			}
		} else if (requestCode == 1) {
			XmlRequestBuilder.document = document;
		} else if (requestCode == 2) {
			XmlRequestBuilder.document = document;
		} else if (requestCode == 11) {
			if (resultCode == RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
					// The store is re-read from the response by storeid, and the views are built
					// the same way as onCreate's local branch. A failed check or a non-OK result
					// closes the screen.
					storeDetails = XmlUtils.getElementAttributeMap("pharmacy", "storeid", storeId);
					storeNode = XmlUtils.findElementByAttribute("pharmacy", "storeid", storeId);
					if (addMode) {
						bookmarked = ((String)storeDetails.get("bookmarked")).equals("1");
					} else {
						bookmarked = getIntent().getBooleanExtra("bookmarked", false);
					}
					initViews();
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
	}
	
	/**
	 * The header id depends on sign-in and add mode: signed out gives the store-locator id, and
	 * signed in gives either the add-pharmacy id or the my-pharmacies id.
	 */
	@Override 
    protected void onResume(){
    	super.onResume();
    	
		if (XmlRequestBuilder.sessionId.equals("")){
    		HeaderControl.currentActivity = "PharmacyDetailsStoreLocator";
    	}
    	else{
    		if (addMode){
    			HeaderControl.currentActivity = "PharmacyDetailsAddPharmacy";
    		}
    		else{
    			HeaderControl.currentActivity = "PharmacyDetailsMyPharmacies";
    		}
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        
        try{
            // onSaveInstanceState always writes isDestroyed=true, so any recreation from saved
            // state resets and restarts the app instead of rebuilding this screen.
            if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")){
            	AppUtils.resetAndRestart(context);
    			
            } else{
    			if(!created){
        			// The document is kept in a static field. Cancelled edits and requests 1 and 2
        			// put it back into XmlRequestBuilder.document after other screens replace it.
        			document = XmlRequestBuilder.document;
        			storeId = getIntent().getStringExtra("storeID");
        			
    				addMode= getIntent().getBooleanExtra("IsAddMode", false);
    				
    				// Signed-out users and add mode fetch the store from the server, and their
    				// views are built only after request 11 returns. Signed-in users viewing a
    				// saved pharmacy use the document already loaded.
    				if (XmlRequestBuilder.sessionId.equals("") || addMode){
                		// load the pharmacy details from the server
                		XmlRequestBuilder.responseText = XmlRequestBuilder.advSearchPharmacies(storeId, "", "");

                		// The location is used only when the stored AcceptAccessGeoLocation value
                		// decrypts to "1".
                		String locationGranted = AppUtils.loadDecrypted(context,
								"AcceptAccessGeoLocation");

                		if (locationGranted.equals("1")) {
    						LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    						String locationProvider = AppUtils.selectLocationProvider(locationManager);
    						
    						if (locationProvider != null && !locationProvider.equals("")) {
    							String last_location = AppUtils.getLocationCoordinates(context, locationProvider);
    							if (!last_location.equals("")){
    								// pass the current latitude/longitude along with the request
    								String[] coord = last_location.split(",");
    								XmlRequestBuilder.responseText = XmlRequestBuilder.advSearchPharmacies(storeId, coord[0], coord[1]);
    							}  
    							else{
    								XmlRequestBuilder.responseText = XmlRequestBuilder.advSearchPharmacies(storeId, "", "");
    							}
    						}
                		}
                		Intent httpRequest = new Intent(context, ActivityHTTPRequest.class);
    					startActivityForResult(httpRequest, 11);
                		
    				} else {
    					storeDetails = XmlUtils.getElementAttributeMap("pharmacy", "storeid", storeId);
    					storeNode = XmlUtils.findElementByAttribute("pharmacy", "storeid", storeId);
    					
    					if (addMode){
    						bookmarked = ((String)storeDetails.get("bookmarked")).equals("1");
    					}else {
    						bookmarked = getIntent().getBooleanExtra("bookmarked", false);
    					}
    					initViews();
    				}
    			}
            }
        }catch(Exception e){
        	ActivityError.lastError = new ErrorReport(getClass().toString(), e);
	        Intent errorActivity = new Intent(context, ActivityError.class);
	        errorActivity.putExtra("severity", RESULT_CANCELED);
	        startActivity(errorActivity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // onCreate reads this flag back to detect recreation.
        savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }
}
