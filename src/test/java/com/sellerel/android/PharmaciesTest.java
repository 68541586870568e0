/*
 * Covers the pharmacy screens: the store locator and its search, select and add modes, the
 * advanced search, my pharmacies, store details, maps, directions and the venue page. Tests reach
 * them through `storeLocator`, `myPharmacies` or shared helpers. They set the device position to
 * `LATITUDE`/`LONGITUDE` first whenever distances or directions depend on it. Where a click cannot
 * drive a part, helpers step in: `contextItem` with `ContextItem` feeds a context-menu choice
 * straight to the activity, and `mapCenter` reads the map centre by reflection. Results are
 * checked through list rows, screen texts, intents the app sends out (`outsideIntents`), and the
 * backend's `mystore`, notification and logged-action records.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sellerel.android.utils.PharmacyMapOverlay;
import com.winndixie.rx.android.R;

import java.util.Arrays;

import org.junit.Test;

/** Pharmacies: my pharmacies, the store locator and its select mode, searches, details, maps, Foursquare. */
public class PharmaciesTest extends AppTest {

	/** Opens the store locator from the landing page with the device near store 101, and waits for its stores. */
	ActivityStoreLocator storeLocator() throws Exception {
		// The position is set before the locator opens because the locator reads it on start,
		// orders stores by distance from it and centres the map there.
		app.setLocation(LATITUDE, LONGITUDE);
		landing();
		landingButton(R.drawable.xml_button_bg_store_locator).performClick();
		return loadedLocator();
	}

	@Test
	public void storeLocatorShowsNearestStoresSearchesAndOpensOne() throws Exception {
		ActivityStoreLocator locator = storeLocator();
		assertTrue(locator.mapView.isShown());
		// The overlay holds four pins, the same four stores the list shows next; Dallas Uptown,
		// listed when location is off, is not among them.
		assertEquals(4, ((PharmacyMapOverlay) locator.mapView.getOverlays().get(0)).size());
		app.click(R.id.ivPharmacyList);
		assertTrue(locator.pharmacyList.isShown());
		// Rows are compared as whole strings in list order, nearest first: 0.5, 2.0, 4.6 and 16.6
		// miles.
		assertEquals(Arrays.asList("Downtown Pharmacy|301 Congress Ave|Austin, TX 78701|0.5 miles",
				"South Congress Pharmacy|1800 S Congress Ave|Austin, TX 78704|2.0 miles",
				"North Lamar Pharmacy|6500 N Lamar Blvd|Austin, TX 78752|4.6 miles",
				"Round Rock Pharmacy|200 E Main St|Round Rock, TX 78664|16.6 miles"), rows(locator.pharmacyList));

		app.type(R.id.etSearchBox, "round rock");
		((EditText) locator.findViewById(R.id.etSearchBox)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A new search replaces `storeNames`, so a length of one marks the finished search.
		app.waitUntil(() -> locator.storeNames.length == 1, "the search result");
		assertEquals("Round Rock Pharmacy|200 E Main St|Round Rock, TX 78664|16.6 miles", rows(locator.pharmacyList).get(0));

		app.clickRow(locator.pharmacyList, 0);
		ActivityPharmacyDetails details = app.waitFor(ActivityPharmacyDetails.class);
		// The details screen opens before its data arrives, so the test waits for `storeDetails`
		// before reading any text.
		app.waitUntil(() -> details.storeDetails != null, "the store's details");
		assertTrue(app.texts().containsAll(Arrays.asList("Round Rock Pharmacy", "(512) 555-1004", "16.6 mi away", "200 E Main St")));
	}

	@Test
	public void storePickInSelectModeReturnsTheStoreToQuickRefill() throws Exception {
		app.setLocation(LATITUDE, LONGITUDE);
		openQuickRefill();
		app.click(R.id.ivSearchPharmacyRefill);
		ActivityStoreLocator locator = loadedLocator();
		// Opened from quick refill, the locator is in select mode, so a tapped row hands the store
		// back instead of opening its details.
		assertTrue(locator.selectMode);
		app.click(R.id.ivPharmacyList);
		// Row 1 is South Congress, the second nearest store.
		app.clickRow(locator.pharmacyList, 1);
		app.waitFor(ActivityQuickRefill.class);
		assertTrue(app.texts().containsAll(Arrays.asList("South Congress Pharmacy", "1800 S Congress Ave", "Austin, TX 78704")));
	}

	@Test
	public void storePickOnTheMapReturnsTheStoreToRegistration() throws Exception {
		app.setLocation(LATITUDE, LONGITUDE);
		openRegistration();
		app.click(R.id.ivSearchPharmacy);
		ActivityStoreLocator locator = loadedLocator();
		// the pin of the second store is tapped, then its balloon
		((PharmacyMapOverlay) locator.mapView.getOverlays().get(0)).onTap(1);
		android.view.View balloon = locator.mapView.findViewById(R.id.balloon_inner_layout);
		// The first text view in the balloon shows the tapped store's city.
		assertEquals("Austin", AppHarness.find(balloon, android.widget.TextView.class).getText().toString());
		// A down and an up at the same point, 10 ms apart, make a tap on the balloon; `pump` then
		// runs the click it posts.
		balloon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		balloon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		app.pump();
		app.waitFor(ActivityPharmacyRegistration.class);
		assertTrue(app.texts().containsAll(Arrays.asList("South Congress Pharmacy", "1800 S Congress Ave")));
	}

	@Test
	public void advancedSearchByStateIsPaged() throws Exception {
		storeLocator();
		app.click(R.id.btnAdvancedSearch);
		ActivityAdvancePharmacySearch search = app.waitFor(ActivityAdvancePharmacySearch.class);
		app.waitUntil(() -> search.stateNames != null, "the states");
		assertTrue(app.texts().contains("Texas"));
		app.click(R.id.tvSearch);
		ActivityPharmaciesSearchResult result = app.waitFor(ActivityPharmaciesSearchResult.class);
		// The state search finds five Texas stores: page 1 holds three, and page 2 holds the last
		// two, with a Previous button and no Next.
		assertEquals(3, result.getListView().getAdapter().getCount());
		app.click(R.id.btnNext);
		app.waitUntil(() -> app.texts().contains("Previous"), "page 2");
		assertEquals(Arrays.asList("Round Rock Pharmacy|200 E Main St|Round Rock, TX 78664",
				"Dallas Uptown Pharmacy|2500 McKinney Ave|Dallas, TX 75201"), rows(result.getListView()));
		assertTrue(!app.texts().contains("Next"));
	}

	@Test
	public void advancedSearchByCityAndZipWithoutStoresShowsTheMessage() throws Exception {
		storeLocator();
		app.click(R.id.btnAdvancedSearch);
		ActivityAdvancePharmacySearch search = app.waitFor(ActivityAdvancePharmacySearch.class);
		app.waitUntil(() -> search.stateNames != null, "the states");
		app.type(R.id.etSearchStoreCity, "Austin");
		// Austin with Round Rock's ZIP 78664 matches no store; the request is still sent, and the
		// app stays on the search screen with its message.
		app.type(R.id.etSearchStoreZip, "78664");
		app.click(R.id.tvSearch);
		app.waitUntil(() -> app.backend.state.received.contains("searchpharmacies"), "the search");
		assertTrue(app.top() instanceof ActivityAdvancePharmacySearch);
		app.waitForDialog("No pharmacies match your search. Please change the search and try again.");
	}

	/** Logs in and opens my pharmacies from the home page's grid. */
	ActivityPharmacies myPharmacies() throws Exception {
		app.setLocation(LATITUDE, LONGITUDE);
		ActivityHomePage home = logIn();
		homeTab(home, "pharmacies");
		ActivityPharmacies pharmacies = app.waitFor(ActivityPharmacies.class);
		// The list adapter stays null until the stores arrive, so it marks the end of loading.
		app.waitUntil(() -> pharmacies.getListAdapter() != null, "my pharmacies");
		return pharmacies;
	}

	/** Chooses an item of the list's context menu on a row, as a long press and a tap on the item would. */
	void contextItem(ActivityPharmacies pharmacies, int position, int item) {
		ListView list = pharmacies.getListView();
		// The long press is skipped: a row view is built from the adapter, and its position serves
		// both as position and as id in the menu info.
		android.view.View row = list.getAdapter().getView(position, null, list);
		pharmacies.onContextItemSelected(new ContextItem(item, new android.widget.AdapterView.AdapterContextMenuInfo(row, position, position)));
		// Runs the work the menu choice posted, such as the dialog the caller goes on to use.
		app.pump();
	}

	/** A context menu item with the row it was opened on. */
	static final class ContextItem extends org.robolectric.fakes.RoboMenuItem {
		/**
		 * Returned from `getMenuInfo`, which the activity reads to learn which row the menu was
		 * opened on.
		 */
		private final android.view.ContextMenu.ContextMenuInfo info;

		ContextItem(int id, android.view.ContextMenu.ContextMenuInfo info) {
			super(id);
			this.info = info;
		}

		@Override
		public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
			return info;
		}
	}

	/** The centre of a map view, as its controller holds it. */
	static com.google.android.maps.GeoPoint mapCenter(android.view.View map) throws Exception {
		com.google.android.maps.MapController controller = ((com.google.android.maps.MapView) map).getController();
		// Reflection on the declared field `center`; if `MapController` has no such field,
		// `getDeclaredField` throws `NoSuchFieldException` and the test fails.
		java.lang.reflect.Field center = com.google.android.maps.MapController.class.getDeclaredField("center");
		center.setAccessible(true);
		return (com.google.android.maps.GeoPoint) center.get(controller);
	}

	@Test
	public void myPharmaciesRenameMakePrimaryAndDelete() throws Exception {
		ActivityPharmacies pharmacies = myPharmacies();
		// The home store comes first with its label, and each address's two lines are joined by a
		// newline.
		assertEquals(Arrays.asList("Downtown Pharmacy (Home store)|301 Congress Ave\nAustin, TX 78701|(512) 555-1001",
				"North Lamar Pharmacy|6500 N Lamar Blvd\nAustin, TX 78752|(512) 555-1002"), rows(pharmacies.getListView()));

		// Row 1 is North Lamar, store 102; the nickname typed in the dialog is stored as that
		// store's alias.
		contextItem(pharmacies, 1, R.id.itEditPharmacy);
		AppHarness.find(app.dialog().getWindow().getDecorView(), android.widget.EditText.class).setText("Near work");
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		app.waitForDialog("Your pharmacy has been updated.");
		assertEquals("Near work", app.backend.state.customer("1001").find("mystore", "storeid", "102").get("alias"));
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		app.waitUntil(() -> rows(pharmacies.getListView()).get(1).startsWith("North Lamar Pharmacy (Near work)"), "the new nickname");

		app.clickRow(pharmacies.getListView(), 1);
		ActivityPharmacyDetails details = app.waitFor(ActivityPharmacyDetails.class);
		app.click(R.id.btnEditBookmark);
		// Item 1 of the bookmark menu makes the store primary.
		app.chooseItem(1);
		app.waitForDialog("Your pharmacy has been updated.");
		assertTrue(app.backend.state.customer("1001").find("mystore", "storeid", "102").on("primary"));
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		assertTrue(details.primaryLayout.isShown());
		details.onBackPressed();
		// Once it is primary, North Lamar sorts first in my pharmacies.
		app.waitUntil(() -> app.top() == pharmacies && rows(pharmacies.getListView()).get(0).startsWith("North Lamar"), "the new primary first");

		// Row 1 is now Downtown Pharmacy, store 101, which the confirmation removes.
		contextItem(pharmacies, 1, R.id.itDeletePharmacy);
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		app.waitForDialog("Downtown Pharmacy has been removed from your pharmacies.");
		assertEquals(null, app.backend.state.customer("1001").find("mystore", "storeid", "101"));
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		app.waitUntil(() -> pharmacies.getListView().getAdapter().getCount() == 1, "one pharmacy left");
	}

	@Test
	public void pharmacyDetailsShowTheStoreSaveItAsContactAndRefillHere() throws Exception {
		// Registered before login so the contact that the details screen saves can be read back
		// from its rows.
		DeviceContactsProvider contacts = app.addContactsProvider();
		ActivityPharmacies pharmacies = myPharmacies();
		app.clickRow(pharmacies.getListView(), 0);
		ActivityPharmacyDetails details = app.waitFor(ActivityPharmacyDetails.class);
		assertTrue(app.texts().containsAll(Arrays.asList("PRIMARY STORE", "(512) 555-1001", "301 Congress Ave", "Austin, TX 78701")));
		app.waitUntil(() -> details.mapView.getDrawable() != null, "the map image");
		app.click(R.id.tab2);
		// The hours tab holds seven rows, one of them 8:00 AM-9:00 PM.
		assertEquals(7, ((android.view.ViewGroup) details.findViewById(R.id.llPharmacyHourAll)).getChildCount());
		assertTrue(app.texts().contains("8:00 AM-9:00 PM"));
		app.click(R.id.tab3);
		assertTrue(app.texts().containsAll(Arrays.asList("Flu shots", "Drive-thru")));

		app.click(R.id.btnPharmacyPhone);
		// Item 0 of the phone menu saves the store as a contact; the rows hold the number with a
		// leading 1- and the address joined by commas.
		app.chooseItem(0);
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		app.waitUntil(() -> app.top() == details, "the details again");
		assertTrue(AppHarness.texts(app.dialog()).get(1).endsWith("was added to your contacts."));
		assertEquals("1-512-555-1001", contacts.rows.get(1).getAsString("number"));
		assertEquals("301 Congress Ave, Austin, TX, 78701", contacts.rows.get(2).getAsString("data"));

		app.click(R.id.btnRefill);
		ActivityPrescriptionSelectPharmacy rx = app.waitFor(ActivityPrescriptionSelectPharmacy.class);
		// Row 1 on the prescription list leads to the refill screen for Lisinopril at this store.
		app.clickRow(rx.getListView(), 1);
		app.waitFor(ActivityPrescriptionsPharmacyRefill.class);
		assertTrue(app.texts().containsAll(Arrays.asList("Lisinopril 10mg Tablet", "Downtown Pharmacy", "301 Congress Ave")));
	}

	@Test
	public void storeFromTheLocatorIsAddedToMyPharmacies() throws Exception {
		ActivityPharmacies pharmacies = myPharmacies();
		app.click(R.id.btnFind);
		ActivityStoreLocator locator = loadedLocator();
		// Opened from my pharmacies, the locator is in add mode, and the details screen offers to
		// add the store.
		assertTrue(locator.addMode);
		app.click(R.id.ivPharmacyList);
		app.clickRow(locator.pharmacyList, 1);
		ActivityPharmacyDetails details = app.waitFor(ActivityPharmacyDetails.class);
		app.waitUntil(() -> details.storeDetails != null, "the store");
		assertTrue(app.texts().contains("South Congress Pharmacy"));
		app.click(R.id.btnEditBookmark);
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		app.waitForDialog("South Congress Pharmacy has been added to your pharmacies.");
		assertTrue(app.backend.state.customer("1001").find("mystore", "storeid", "103") != null);
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.texts().contains("In my pharmacies"));
		details.onBackPressed();
		// Two backs, first from the details and then from the locator, return to my pharmacies,
		// now with three stores, including store 103.
		app.pump();
		app.top().onBackPressed();
		app.waitUntil(() -> app.top() == pharmacies && pharmacies.getListView().getAdapter().getCount() == 3, "three pharmacies");
	}

	@Test
	public void directionsFromTheDeviceAndTheMapCentredOnTheStore() throws Exception {
		ActivityPharmacies pharmacies = myPharmacies();
		app.clickRow(pharmacies.getListView(), 0);
		app.waitFor(ActivityPharmacyDetails.class);
		app.click(R.id.btnGetDirections);
		// The start (saddr) is the device position and the destination (daddr) is the store.
		assertEquals("http://127.0.0.1:18089/maps?f=d&saddr=30.274,-97.7404&daddr=30.2669,-97.7428&hl=en",
				app.outsideIntents.get(app.outsideIntents.size() - 1).getData().toString());

		// a device without a map app for geo: links
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
		app.click(R.id.ivStaticPharmacyMap);
		ActivityMapBaseView map = app.waitFor(ActivityMapBaseView.class);
		com.google.android.maps.GeoPoint center = mapCenter(map.findViewById(R.id.mapview));
		// The store's 30.2669 from daddr times 1,000,000 is 30266900; the tolerance of 1 absorbs
		// rounding in the conversion.
		assertEquals(30266900, center.getLatitudeE6(), 1);
		assertEquals(-97742800, center.getLongitudeE6(), 1);
	}

	@Test
	public void textualDirectionsFromAnEnteredAddress() throws Exception {
		ActivityHomePage home = logIn();
		homeTab(home, "doctors");
		ActivityDoctors doctors = app.waitFor(ActivityDoctors.class);
		app.waitUntil(() -> doctors.getListAdapter() != null, "the doctors");
		// Clicks row 0 straight through the list, with no row view.
		doctors.getListView().performItemClick(null, 0, 0);
		app.pump();
		app.waitFor(ActivityDoctorsDetails.class);
		app.click(R.id.btnGetDirections);
		// Item 1 of the directions menu asks for a typed start address.
		app.chooseItem(1);
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		ActivityMapTextualDirections directions = app.waitFor(ActivityMapTextualDirections.class);
		app.type(R.id.etAddress, "100 Congress Ave Austin");
		app.click(R.id.btnGetDirections);
		android.content.Intent map = app.outsideIntents.get(app.outsideIntents.size() - 1);
		assertTrue(map.getDataString().startsWith("http://127.0.0.1:18089/maps?f=d&saddr=100 Congress Ave Austin&daddr="));
		app.type(R.id.etAddress, "100 Congress Ave #2 Austin");
		app.click(R.id.btnGetDirections);
		map = app.outsideIntents.get(app.outsideIntents.size() - 1);
		// The `#` is sent as `%23` so the link does not treat the rest as a fragment, while spaces
		// stay as typed.
		assertTrue(map.getDataString().startsWith("http://127.0.0.1:18089/maps?f=d&saddr=100 Congress Ave %232 Austin&daddr="));
		// Counted before the map app returns, so the one summary request it triggers can be told
		// apart.
		int summaries = java.util.Collections.frequency(app.backend.state.received, "actionsummary");
		// the map app hands back to the app as a device's would
		org.robolectric.Shadows.shadowOf(directions).receiveResult(map, android.app.Activity.RESULT_CANCELED, null);
		app.waitFor(ActivityDoctorsDetails.class);
		// The cancelled result still returns to the doctor's details and sends one more action
		// summary.
		assertEquals(summaries + 1, java.util.Collections.frequency(app.backend.state.received, "actionsummary"));
	}

	@Test
	public void foursquareVenueCheckInPhotosAndEvents() throws Exception {
		ActivityPharmacies pharmacies = myPharmacies();
		app.clickRow(pharmacies.getListView(), 0);
		app.waitFor(ActivityPharmacyDetails.class);
		app.click(R.id.tab4);
		ActivityPharmacyDetailsFoursquare venue = app.waitFor(ActivityPharmacyDetailsFoursquare.class);
		app.waitUntil(() -> app.texts().contains("Nobody is here right now"), "the venue");
		assertTrue(app.texts().containsAll(Arrays.asList("301 Congress Ave", "Austin, TX 78701", "Check in for 10% off vitamins", "Maria", "Checkin")));
		app.click(R.id.btnCheckin);
		app.dialog().findViewById(R.id.btnYes).performClick();
		// The check-in reply arrives in a new dialog, so the test waits until that dialog shows
		// the confirmation.
		app.waitUntil(() -> app.dialog().isShowing() && AppHarness.texts(app.dialog()).contains("OK! You are checked in here."), "the check-in");
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		// The check-in logs actions in the backend; their order is checked at the end.
		app.waitUntil(() -> app.backend.state.loggedActions.size() > 0, "the logged action");
		app.waitUntil(() -> app.top() == venue && app.texts().contains("Checked In"), "the venue, checked in");
		app.click(R.id.llPhotos);
		assertTrue(venue.venuePhotosGallery.isShown());
		assertEquals(2, venue.venuePhotosGallery.getAdapter().getCount());
		android.widget.ImageView photo = (android.widget.ImageView) venue.venuePhotosGallery.getAdapter().getView(1, null, venue.venuePhotosGallery);
		assertEquals("http://127.0.0.1:18089/images/venue1001b.png", photo.getTag());
		// a fetched image, not a resource (loading or not available)
		app.waitUntil(() -> org.robolectric.Shadows.shadowOf(photo.getDrawable()).getCreatedFromResId() == -1, "the photo");
		app.click(R.id.llEvents);
		assertTrue(app.texts().contains("Flu shot clinic, Saturday 10 AM"));
		// A key-down of Back is enough for the venue screen to return to the details.
		venue.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		app.waitFor(ActivityPharmacyDetails.class);
		app.click(R.id.tab4);
		app.waitFor(ActivityPharmacyDetailsFoursquare.class);
		// The venue is opened again so its count now includes the test's own check-in.
		app.waitUntil(() -> app.texts().contains("1 person is here"), "the check-in counted at the venue");
		assertEquals(Arrays.asList("AD059", "AD058"), app.backend.state.loggedActions);
	}

	@Test
	public void storeLocatorWithoutLocationOffersSettingsThenListsStoresWithoutDistance() throws Exception {
		android.location.LocationManager manager = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(android.location.LocationManager.class);
		// With location services off, the locator opens with a dialog offering the location
		// settings.
		org.robolectric.Shadows.shadowOf(manager).setLocationEnabled(false);
		landing();
		landingButton(R.drawable.xml_button_bg_store_locator).performClick();
		ActivityStoreLocator locator = app.waitFor(ActivityStoreLocator.class);
		assertTrue(AppHarness.texts(app.dialog()).containsAll(Arrays.asList(
				"Your location is not available. Please turn on location services.", "Location Settings")));
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		app.waitUntil(() -> locator.storeNames != null, "the stores");
		// Without a position, the map stays hidden and the list shows all five stores with no
		// distances, in an order not set by distance.
		assertTrue(locator.pharmacyList.isShown() && !locator.mapView.isShown());
		assertEquals(Arrays.asList("Downtown Pharmacy|301 Congress Ave|Austin, TX 78701", "North Lamar Pharmacy|6500 N Lamar Blvd|Austin, TX 78752",
				"South Congress Pharmacy|1800 S Congress Ave|Austin, TX 78704", "Round Rock Pharmacy|200 E Main St|Round Rock, TX 78664",
				"Dallas Uptown Pharmacy|2500 McKinney Ave|Dallas, TX 75201"), rows(locator.pharmacyList));
	}

	@Test
	public void storeSearchWithoutMatchShowsTheAlertAndOffersAdvancedSearch() throws Exception {
		ActivityStoreLocator locator = storeLocator();
		app.type(R.id.etSearchBox, "houston");
		((EditText) locator.findViewById(R.id.etSearchBox)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// No store matches the typed place, so the alert comes up and the map and the list are
		// both hidden.
		app.waitForDialog("No pharmacies were found near this location.");
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		// The advanced search panel is offered in their place.
		assertTrue(locator.findViewById(R.id.llAdvancedSearch).isShown());
		assertTrue(!locator.pharmacyList.isShown() && !locator.mapView.isShown());
	}

	@Test
	public void advancedSearchRefusesAZipOfFourDigits() throws Exception {
		storeLocator();
		app.click(R.id.btnAdvancedSearch);
		ActivityAdvancePharmacySearch search = app.waitFor(ActivityAdvancePharmacySearch.class);
		app.waitUntil(() -> search.stateNames != null, "the states");
		app.type(R.id.etSearchStoreZip, "7870");
		app.click(R.id.tvSearch);
		app.waitForDialog("Please enter a valid ZIP code.");
		// A four-digit ZIP is refused on the device, so no search request is sent.
		assertTrue(!app.backend.state.received.contains("searchpharmacies"));
	}

	@Test
	public void myPharmaciesErrorReplyAndEmptyList() throws Exception {
		// The next `getpharmacies` reply is an error with this code and message; the app shows the
		// message and then returns to the home page.
		app.backend.state.failNext("getpharmacies", "EC001", "Your pharmacies are not available right now.");
		app.setLocation(LATITUDE, LONGITUDE);
		ActivityHomePage home = logIn();
		homeTab(home, "pharmacies");
		app.waitUntil(() -> app.backend.state.received.contains("getpharmacies"), "my pharmacies");
		// Runs the handling of the error reply so its dialog exists before the wait.
		app.pump();
		app.waitForDialog("Your pharmacies are not available right now.");
		app.press(android.app.AlertDialog.BUTTON_POSITIVE);
		app.waitFor(ActivityHomePage.class);

		// Every `mystore` record of the customer is removed, so the next load returns an empty
		// list: the message is shown and no adapter is set.
		app.backend.state.customer("1001").children.removeAll(app.backend.state.customer("1001").all("mystore"));
		homeTab(home, "pharmacies");
		ActivityPharmacies pharmacies = app.waitFor(ActivityPharmacies.class);
		app.waitUntil(() -> app.texts().contains("You have no saved pharmacies."), "the empty list");
		assertEquals(null, pharmacies.getListAdapter());
	}
}
