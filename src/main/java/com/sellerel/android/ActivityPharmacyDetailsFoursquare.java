/*
 * Shows a store's Foursquare venue page built from JSON responses. onCreate reads the store
 * details from intent extras. If no decrypted access token is saved, it starts authorization;
 * otherwise it sets the token and loads the venue. handleVenueResponse inflates the layout, binds
 * the view fields and fills the address, specials, mayor and check-in controls, then requests the
 * herenow list that fills the people gallery. Check-ins are recorded in the shared
 * XmlRequestBuilder.foursquareCheckins map keyed by storeId, which later venue loads read to start
 * in the checked-in state. The static handlers other than showSettings and isSuccessResponse send
 * any exception to ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.foursquare.FoursquareClient;
import com.winndixie.rx.android.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityPharmacyDetailsFoursquare extends Activity {

	/**
	 * Static so the static handlers can reach it. It is the key into
	 * XmlRequestBuilder.foursquareCheckins, and each new instance overwrites it.
	 */
	static String storeId;
	/**
	 * These "" defaults are replaced in onCreate by Bundle.getString, which returns null for a
	 * missing extra. A null address line then throws at its equals("") check in
	 * handleVenueResponse and lands on the error screen.
	 */
	String venueId = "";
	String storeName = "";
	String storeAddressLine1 = "";
	String storeAddressLine2 = "";
	/**
	 * Assigned in onCreate and sent as the "v" parameter of the venue and herenow requests.
	 */
	String apiVersion = "";

	ProgressDialog progressDialog;
	/**
	 * The view fields from here on stay null until handleVenueResponse calls setContentView and
	 * looks them up, so the other handlers depend on the venue response arriving first.
	 */
	LinearLayout settingsSection;
	LinearLayout settingsValueSection;
	TextView hereNowSummary;
	TextView noPhotosText;
	Gallery venuePhotosGallery;
	Gallery peopleGallery;

	TableLayout eventsTable;

	RelativeLayout settingsHeader;
	ToggleButton twitterToggle;
	ToggleButton facebookToggle;
	ToggleButton mayorshipTwitterToggle;
	ToggleButton mayorshipFacebookToggle;
	Button checkInButton;

	FoursquareClient foursquareClient;

	/**
	 * The offset of the next venue photos request, from the first photo.
	 */
	int mode = 0;

	/**
	 * Set only after a photos or events response is handled. photosLoaded stays false if parsing
	 * throws, while eventsLoaded is set before parsing.
	 */
	boolean photosLoaded = false;
	boolean eventsLoaded = false;
	/**
	 * Derived from foursquareCheckins on each venue load and set to true by a successful check-in
	 * response. It controls the check-in button text and the settings section visibility.
	 */
	boolean checkedIn = false;

	/**
	 * Holds this activity. The static handlers build dialogs, views and error intents from
	 * activity.context.
	 */
	Context context;

	/**
	 * Created at field initialisation, so it exists before onCreate. One instance serves both the
	 * venue photos gallery and the people gallery.
	 */
	AdapterView.OnItemClickListener itemClickListener = new CouponClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure here, such as getExtras() returning null when no extras were passed, goes to
		// the error screen with severity 0.
		try {
			context = this;
			apiVersion = "20120530";
			storeId = getIntent().getExtras().getString("storeID");
			venueId = getIntent().getExtras().getString("foursquareid");
			storeName = getIntent().getExtras().getString("storeName");
			storeAddressLine1 = getIntent().getExtras().getString("storeAddressLine1");
			storeAddressLine2 = getIntent().getExtras().getString("storeAddressLine2");

			foursquareClient = new FoursquareClient(XmlRequestBuilder.apiKey, XmlRequestBuilder.apiSecret, XmlRequestBuilder.searchHomeUrl);
			// An empty stored token means authorization is needed. The venue is only loaded here
			// when a token already exists; after authorization the flow continues through
			// ActivityCallbacks.
			if(AppUtils.loadDecrypted(context, "FoursquareAccessToken").equals(""))
			{
				try
				{
					// A failure to start authorization gets its own catch, so it reports the error
					// without reaching the outer handler.
					foursquareClient.authorize(this, new ActivityCallbacks(this, (byte) 0));
				}
				catch(Exception e)
				{
					ActivityError.lastError = new ErrorReport(getClass().toString(), e);
					Intent errorIntent = new Intent(context, ActivityError.class);
					errorIntent.putExtra("severity", 0);
					startActivity(errorIntent);
				}
			}
			else
			{
				// The token must be set before loadVenue, because the request task works through
				// this client.
				foursquareClient.setAccessToken(AppUtils.loadDecrypted(context, "FoursquareAccessToken"));
				loadVenue();
			}

		} catch (Exception e) {

			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 2 leave the activity open. Every other result finishes it,
		// including the back-key request.
		if (requestCode != 2) {
			try {
				finish();
			} catch (Exception e) {
				ActivityError.lastError = new ErrorReport(getClass().toString(), e);
				Intent errorIntent = new Intent(context, ActivityError.class);
				errorIntent.putExtra("severity", 0);
				startActivity(errorIntent);
			}
		}
	}

	@Override
	protected void onResume() {
		// Records this screen in the shared HeaderControl marker before the superclass resume
		// runs.
		HeaderControl.currentActivity = "PharmacyDetailsFoursquare";
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is consumed: it logs an action and starts a request, and that request's
		// result finishes this activity. Other keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				XmlRequestBuilder.responseText = XmlRequestBuilder.logActionWithCode("058");
				// Request code 1 differs from 2, so its result takes the finishing branch of
				// onActivityResult.
				startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 1);
			} catch (Exception e) {
				ActivityError.lastError = new ErrorReport(getClass().toString(), e);
				Intent errorIntent = new Intent(context, ActivityError.class);
				errorIntent.putExtra("severity", 0);
				startActivity(errorIntent);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Turns on the progress indicator and requests "venues/<venueId>" with the "v" parameter,
	 * labelled "venue". That indicator stays on through handleVenueResponse, which turns it on
	 * again for herenow; handleHereNowResponse is what turns it off.
	 */
	final void loadVenue() {
		try {
			setProgressVisible(true);
			Bundle params = new Bundle();
			params.putString("v", apiVersion);
			new ServerRequestTask(this, "venues/" + venueId, params, "GET", "venue").execute();
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}

	/**
	 * Posts the change through runOnUiThread, so callers on any thread can use it.
	 */
	final void setProgressVisible(boolean visible) {
		runOnUiThread(new ProgressRunnable(this, visible));
	}

	/**
	 * Builds a focusable, full-width single-text row. Callers replace the focusable background
	 * with xml_list_item_bg and attach their own click listener.
	 */
	final TableRow createListRow(String text) {
		TextView textView = new TextView(context);
		// These zero-width params are replaced when the view is added below with TableRow params
		// of weight 1, which make the text fill the row.
		LinearLayout.LayoutParams bodyLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(bodyLayout);
		textView.setPadding(10, 5, 10, 5);
		textView.setText(text);

		TableRow row = new TableRow(context);
		row.setMinimumHeight(30);
		row.setGravity(Gravity.CENTER_VERTICAL);

		row.addView(textView, 0, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
		row.setFocusable(true);
		row.setBackgroundResource(R.drawable.xml_focusable_layout_bg);
		row.setOnFocusChangeListener(new FoursquareRowFocusClickListener(this));

		return row;
	}

	/**
	 * With a nonzero count, it fills the venue photos gallery with thumbnail and full-size URLs
	 * and shows it. With a zero count, it shows the no-photos text instead.
	 */
	static void handlePhotosResponse(ActivityPharmacyDetailsFoursquare activity, String response) {
		try {
			JSONObject photos = new JSONObject(response).getJSONObject("response").getJSONObject("photos");
			if (photos.getInt("count") != 0) {
				// There are fixed 50-slot arrays, indexed in step with the items. Slots after the
				// last item stay null.
				String[] thumbnailUrls = new String[50];
				String[] fullUrls = new String[50];
				JSONArray items = photos.getJSONArray("items");
				int photoIndex = 0;
				for (int itemIndex = 0; itemIndex < items.length(); itemIndex++) {
					JSONObject photo = items.getJSONObject(itemIndex);
					try {
						// prefer the third available size, fall back to the original url
						JSONObject sizes = photo.getJSONObject("sizes");
						// Any missing "sizes" object, or a list with fewer than three entries,
						// throws inside this try. The catch then uses the photo's own url as the
						// thumbnail. For example, a photo with four sizes gets sizes.items[2].url
						// as its thumbnail and its url as its full image.
						if (sizes != null && sizes.getInt("count") != 0) {
							thumbnailUrls[photoIndex] = sizes.getJSONArray("items").getJSONObject(2).getString("url");
						} else {
							thumbnailUrls[photoIndex] = photo.getString("url");
						}
					} catch (Exception e) {
						thumbnailUrls[photoIndex] = photo.getString("url");
					} finally {
						// The full-size URL is always the photo's own url, set in finally
						// whichever thumbnail branch ran. If "url" itself is missing, the outer
						// catch reports the error.
						fullUrls[photoIndex] = photo.getString("url");
					}
					photoIndex++;
				}
				activity.venuePhotosGallery.setAdapter(new PhotoGalleryAdapter(activity, thumbnailUrls, fullUrls));
				activity.venuePhotosGallery.setOnItemClickListener(activity.itemClickListener);
				activity.venuePhotosGallery.setVisibility(View.VISIBLE);
			} else {
				activity.noPhotosText.setVisibility(View.VISIBLE);
			}
			activity.photosLoaded = true;
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(activity.getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.context.startActivity(errorIntent);
		}
	}

	/**
	 * Adds one clickable row per event to eventsTable, or a single no-events row. It then shows
	 * the table and hides the progress indicator.
	 */
	static void handleEventsResponse(ActivityPharmacyDetailsFoursquare activity, String response) {
		try {
			// Set before parsing, so the events section counts as loaded even when the response
			// fails to parse.
			activity.eventsLoaded = true;
			JSONObject events = new JSONObject(response).getJSONObject("response").getJSONObject("events");
			int count = events.getInt("count");
			if (count != 0) {
				JSONArray items = events.getJSONArray("items");
				int rowIndex = 0;
				for (int itemIndex = 0; itemIndex < items.length(); itemIndex++) {
					TableRow row = activity.createListRow(((JSONObject) items.get(itemIndex)).getString("name"));
					row.setOnClickListener(new EventRowClickListener(activity));
					row.setBackgroundResource(R.drawable.xml_list_item_bg);
					// Rows are inserted at rising indices from 0, ahead of any children already in
					// the table.
					activity.eventsTable.addView(row, rowIndex++, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
					// divider between rows
					if (count != 1 && itemIndex != count - 1) {
						TableRow divider = new TableRow(activity.context);
						divider.setMinimumHeight(1);
						divider.setBackgroundColor(activity.context.getResources().getColor(R.color.white));
						ViewGroup.MarginLayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1);
						params.setMargins(10, 0, 10, 0);
						activity.eventsTable.addView(divider, rowIndex++, params);
					}
				}
			} else {
				TextView noEvents = new TextView(activity.context);
				noEvents.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
				noEvents.setPadding(10, 5, 10, 5);
				noEvents.setText(R.string.errorNoEvents);
				TableRow row = new TableRow(activity.context);
				row.setMinimumHeight(30);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.addView(noEvents, 0, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
				row.setBackgroundResource(R.drawable.layer_white_grey_5dp_radius);
				activity.eventsTable.addView(row, 0, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			}
			activity.eventsTable.setVisibility(View.VISIBLE);
			activity.setProgressVisible(false);
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(activity.getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.context.startActivity(errorIntent);
		}
	}

	/**
	 * Inflates the layout, binds every view field and fills the address, specials, mayor and
	 * check-in controls. It finishes by requesting "venues/<venueId>/herenow", labelled "herenow".
	 */
	static void handleVenueResponse(ActivityPharmacyDetailsFoursquare activity, String response) {
		try {
			// The store counts as checked in when the shared map holds a non-empty check-in id for
			// storeId, as recorded by handleCheckinResponse.
			if (XmlRequestBuilder.foursquareCheckins.get(storeId) != null
					&& !((String) XmlRequestBuilder.foursquareCheckins.get(storeId)).equals("")) {
				activity.checkedIn = true;
			} else {
				activity.checkedIn = false;
			}
			// This must run before any findViewById below. The other handlers only see non-null
			// view fields after this point.
			activity.setContentView(R.layout.pharmacy_details_foursquare);
			TableLayout toolBar = (TableLayout) activity.findViewById(R.id.tlToolBar);
			// The toolbar shows only when XmlRequestBuilder holds a non-empty session id.
			if (XmlRequestBuilder.sessionId.equals("")) {
				toolBar.setVisibility(View.GONE);
			} else {
				toolBar.setVisibility(View.VISIBLE);
			}
			TextView nameText = (TextView) activity.findViewById(R.id.tvPharmacyNameNickname);
			TextView addressLine1Text = (TextView) activity.findViewById(R.id.tvPharmacyAddressLine1);
			TextView cityStateZipText = (TextView) activity.findViewById(R.id.tvPharmacyCityStateZip);
			LinearLayout addressLayout = (LinearLayout) activity.findViewById(R.id.llPharmacyAddress);
			TableLayout specialsTable = (TableLayout) activity.findViewById(R.id.tlSpecials);
			LinearLayout eventsLayout = (LinearLayout) activity.findViewById(R.id.llEvents);
			LinearLayout photosLayout = (LinearLayout) activity.findViewById(R.id.llPhotos);
			activity.settingsSection = (LinearLayout) activity.findViewById(R.id.llSettingsSection);
			activity.settingsValueSection = (LinearLayout) activity.findViewById(R.id.llSettingsValueSection);
			activity.settingsHeader = (RelativeLayout) activity.findViewById(R.id.rlSettingsHeader);
			activity.peopleGallery = (Gallery) activity.findViewById(R.id.galleryPeople);
			activity.venuePhotosGallery = (Gallery) activity.findViewById(R.id.galleryVenuePhotos);
			activity.eventsTable = (TableLayout) activity.findViewById(R.id.tlEvents);
			activity.checkInButton = (Button) activity.findViewById(R.id.btnCheckin);
			activity.hereNowSummary = (TextView) activity.findViewById(R.id.tvHereNowSummary);
			ImageView mayorImage = (ImageView) activity.findViewById(R.id.ivMayor);
			TextView mayorText = (TextView) activity.findViewById(R.id.tvMayor);
			activity.twitterToggle = (ToggleButton) activity.findViewById(R.id.tbtnTwitter);
			activity.facebookToggle = (ToggleButton) activity.findViewById(R.id.tbtnFacebook);
			activity.mayorshipTwitterToggle = (ToggleButton) activity.findViewById(R.id.tbtnMayorshipTwitter);
			activity.mayorshipFacebookToggle = (ToggleButton) activity.findViewById(R.id.tbtnMayorshipFacebook);
			activity.noPhotosText = (TextView) activity.findViewById(R.id.tvNoPhotos);
			nameText.setText(activity.storeName);
			// Each address line hides itself when empty. The whole address block hides only when
			// both lines are empty.
			boolean addressEmpty = true;
			if (activity.storeAddressLine1.equals("")) {
				addressLine1Text.setVisibility(View.GONE);
			} else {
				addressEmpty = false;
				addressLine1Text.setText(activity.storeAddressLine1);
			}
			if (activity.storeAddressLine2.equals("")) {
				cityStateZipText.setVisibility(View.GONE);
			} else {
				addressEmpty = false;
				cityStateZipText.setVisibility(View.VISIBLE);
				cityStateZipText.setText(activity.storeAddressLine2);
			}
			if (addressEmpty) {
				addressLayout.setVisibility(View.GONE);
			}
			JSONObject venue = new JSONObject(response).getJSONObject("response").getJSONObject("venue");
			int specialsCount = venue.getJSONObject("specials").getInt("count");
			// Specials use the same row, divider and empty-row pattern as events. Each row's
			// listener receives its own special's JSON object.
			if (specialsCount != 0) {
				JSONArray specials = venue.getJSONObject("specials").getJSONArray("items");
				int rowIndex = 0;
				for (int itemIndex = 0; itemIndex < specials.length(); itemIndex++) {
					JSONObject special = specials.getJSONObject(itemIndex);
					TableRow row = activity.createListRow(special.getString("title"));
					row.setOnClickListener(new SpecialRowClickListener(activity, special));
					row.setBackgroundResource(R.drawable.xml_list_item_bg);
					specialsTable.addView(row, rowIndex++, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
					// divider between rows
					if (specialsCount != 1 && itemIndex != specialsCount - 1) {
						TableRow divider = new TableRow(activity.context);
						divider.setMinimumHeight(1);
						divider.setBackgroundColor(activity.context.getResources().getColor(R.color.white));
						ViewGroup.MarginLayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1);
						params.setMargins(10, 0, 10, 0);
						specialsTable.addView(divider, rowIndex++, params);
					}
				}
			} else {
				TextView noSpecials = new TextView(activity.context);
				noSpecials.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
				noSpecials.setPadding(10, 5, 10, 5);
				noSpecials.setText(R.string.errorNoSpecials);
				TableRow row = new TableRow(activity.context);
				row.setMinimumHeight(30);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.addView(noSpecials, 0, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
				row.setBackgroundResource(R.drawable.layer_white_grey_5dp_radius);
				specialsTable.addView(row, 0, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			}
			JSONObject mayor = venue.getJSONObject("mayor");
			// A zero mayor count shows the no-mayor label and hides the image. A mayor with an
			// empty photo URL keeps the name but hides the image.
			if (mayor.getInt("count") != 0) {
				JSONObject mayorUser = mayor.getJSONObject("user");
				mayorText.setText(mayorUser.getString("firstName"));
				String photoUrl = mayorUser.getString("photo");
				if (!photoUrl.equals("")) {
					// download the mayor's photo
					URLConnection connection = new URL(photoUrl).openConnection();
					// The photo is fetched and decoded inline in this handler, and both streams
					// are closed after decoding. A connection or read failure goes to the error
					// screen, and the herenow request is never sent.
					connection.connect();
					InputStream inputStream = connection.getInputStream();
					BufferedInputStream stream = new BufferedInputStream(inputStream);
					Bitmap bitmap = BitmapFactory.decodeStream(stream);
					stream.close();
					inputStream.close();
					mayorImage.setImageBitmap(bitmap);
				} else {
					mayorImage.setVisibility(View.GONE);
				}
			} else {
				mayorText.setText(activity.context.getString(R.string.lbNoMayorAtThisStore));
				mayorImage.setVisibility(View.GONE);
			}
			activity.checkInButton.setBackgroundResource(android.R.drawable.btn_default);
			// An earlier check-in disables the button and shows the checked-in text. The click
			// listener is still attached either way.
			if (activity.checkedIn) {
				activity.checkInButton.setText(R.string.btnCheckedIn);
				activity.checkInButton.setEnabled(false);
			}
			activity.checkInButton.setOnClickListener(new CheckinClickListener(activity));
			eventsLayout.setOnClickListener(new EventsSectionClickListener(activity));
			photosLayout.setOnClickListener(new PhotosSectionClickListener(activity));
			// The settings section is offered only to a checked-in user. handleCheckinResponse
			// reveals it after a new check-in.
			if (activity.checkedIn) {
				activity.settingsSection.setVisibility(View.VISIBLE);
			} else {
				activity.settingsSection.setVisibility(View.GONE);
			}
			activity.settingsHeader.setOnClickListener(new SettingsHeaderClickListener(activity));
			Bundle params = new Bundle();
			params.putString("v", activity.apiVersion);
			activity.setProgressVisible(true);
			new ServerRequestTask(activity, "venues/" + activity.venueId + "/herenow", params, "GET", "herenow").execute();
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(activity.getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}
	}

	/**
	 * Returns true only when the JSON has a "meta" object whose "code" is 200. Unparsable text, a
	 * missing field or any other code gives false, without any error screen.
	 */
	static boolean isSuccessResponse(String response) {
		boolean success = false;

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject meta = jsonObject.getJSONObject("meta");
			int statusCode = meta.getInt("code");
			if (statusCode == 200)
				success = true;

		} catch (Exception e) {
		}

		return success;
	}

	/**
	 * Marks the store as checked in, records the new check-in id, and shows the first message
	 * notification, if one exists.
	 */
	static void handleCheckinResponse(ActivityPharmacyDetailsFoursquare activity, String response) {
		try {
			// The UI switches to checked-in before the response is parsed. A parse failure
			// therefore leaves the button disabled and the settings visible while the error screen
			// opens.
			activity.checkInButton.setText(activity.context.getString(R.string.btnCheckedIn));
			activity.checkInButton.setEnabled(false);
			activity.checkedIn = true;
			activity.settingsSection.setVisibility(View.VISIBLE);
			JSONObject result = new JSONObject(response);
			// Because this id is keyed by storeId, the next venue load for the same store starts
			// in the checked-in state.
			XmlRequestBuilder.foursquareCheckins.put(storeId,
					result.getJSONObject("response").getJSONObject("checkin").getString("id"));
			// show the first message notification, if any
			JSONArray notifications = result.getJSONArray("notifications");
			for (int index = 0; index < notifications.length(); index++) {
				// Types match case-insensitively. The return stops after the first "message"
				// notification, so later ones are never shown. A missing "notifications" array
				// throws after the check-in was already recorded.
				if (notifications.getJSONObject(index).getString("type").equalsIgnoreCase("message")) {
					String message = notifications.getJSONObject(index).getJSONObject("item").getString("message");
					new AlertDialog.Builder(activity.context).setMessage(message).setIcon(R.drawable.ic_dialog_info)
							.setTitle(XmlRequestBuilder.config.get("clientDisplayName"))
							.setPositiveButton(activity.context.getString(R.string.btnOK), new MessageDialogClickListener(activity)).show();
					return;
				}
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(activity.getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.context.startActivity(errorIntent);
		}
	}

	/**
	 * Summarises how many people are here and fills the people gallery with their photo URLs,
	 * which serve as both thumbnail and full image.
	 */
	static void handleHereNowResponse(ActivityPharmacyDetailsFoursquare activity, String response) {
		try {
			// Hidden first, so the progress indicator left on by handleVenueResponse goes away
			// even when parsing fails.
			activity.setProgressVisible(false);
			JSONObject hereNow = new JSONObject(response).getJSONObject("response").getJSONObject("hereNow");
			int count = hereNow.getInt("count");
			if (count != 0) {
				// For example, count 1 gives "1 " plus lbPersonHere, and count 3 gives "3 " plus
				// lbPeopleAreHere.
				activity.hereNowSummary.setText(count == 1 ? count + " " + activity.context.getString(R.string.lbPersonHere)
						: count + " " + activity.context.getString(R.string.lbPeopleAreHere));
				if (hereNow.getInt("count") != 0) {
					// The array is sized by the reported count, and each slot is filled by item
					// position.
					String[] photoUrls = new String[hereNow.getInt("count")];
					JSONArray items = hereNow.getJSONArray("items");
					for (int index = 0; index < items.length(); index++) {
						photoUrls[index] = items.getJSONObject(index).getJSONObject("user").getString("photo");
					}
					activity.peopleGallery.setAdapter(new PhotoGalleryAdapter(activity, photoUrls, photoUrls));
					activity.peopleGallery.setOnItemClickListener(activity.itemClickListener);
				}
			} else {
				activity.hereNowSummary.setText(activity.context.getString(R.string.lbNoPeopleHere));
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(activity.getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.context.startActivity(errorIntent);
		}
	}

	/**
	 * Expands the settings values and shows the maximized expander icon. It sets the four toggles
	 * from the shared XmlRequestBuilder.foursquareSettings map and gives each toggle a listener
	 * tied to its map key.
	 */
	static void showSettings(ActivityPharmacyDetailsFoursquare activity) {
		activity.settingsValueSection.setVisibility(View.VISIBLE);
		((ImageView) activity.settingsHeader.findViewById(R.id.ivExpandSettings))
				.setImageResource(R.drawable.img_expander_ic_maximized);
		// Each value is unboxed from a Boolean cast. A missing key yields null, and the unboxing
		// then throws a NullPointerException, which this method does not catch.
		activity.twitterToggle.setChecked((Boolean) XmlRequestBuilder.foursquareSettings.get("sendToTwitter"));
		activity.mayorshipTwitterToggle.setChecked((Boolean) XmlRequestBuilder.foursquareSettings.get("sendMayorshipsToTwitter"));
		activity.facebookToggle.setChecked((Boolean) XmlRequestBuilder.foursquareSettings.get("sendToFacebook"));
		activity.mayorshipFacebookToggle.setChecked((Boolean) XmlRequestBuilder.foursquareSettings.get("sendMayorshipsToFacebook"));
		// Each call replaces the toggles' previous click listeners, so repeated expands do not
		// stack listeners.
		activity.twitterToggle.setOnClickListener(new SettingToggleClickListener(activity, "sendToTwitter"));
		activity.mayorshipTwitterToggle.setOnClickListener(new SettingToggleClickListener(activity, "sendMayorshipsToTwitter"));
		activity.facebookToggle.setOnClickListener(new SettingToggleClickListener(activity, "sendToFacebook"));
		activity.mayorshipFacebookToggle.setOnClickListener(new SettingToggleClickListener(activity, "sendMayorshipsToFacebook"));
	}
}
