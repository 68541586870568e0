/*
 * Drives the coupon screens end to end through the harness and checks both the texts the app shows
 * and the records kept in app.backend.state. Most tests reach the campaign list through
 * openCampaigns; openBrandList builds on it and on openTab to reach one brand's coupons, and the
 * tell-a-friend tests enter through the help page instead. Every screen wait goes through screen,
 * which adds the app's last caught error to a failed wait's message. Any seeding of
 * app.backend.state.data, or any failNext, comes before the tap whose request it is meant to
 * shape. The TabHostOnDeviceShadow config applies to every test here.
 */
package com.sellerel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerel.backend.Rec;
import com.winndixie.rx.android.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Coupons, campaigns, sharing and tell-a-friend: from the landing page's coupons button, through the backend stand-in. */
@Config(shadows = TabHostOnDeviceShadow.class)
public class CouponsTest extends AppTest {

	/**
	 * Campaign row 0 leads to a grid of batch thumbnails and row 1 to the category/brand tab
	 * screen, so the test checks one path, goes back, then checks the other.
	 */
	@Test
	public void campaignsShowBatchesCategoriesAndBrands() throws Exception {
		ActivityWeeklyCampaigns campaigns = openCampaigns();
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Weekly Savings", "Monthly Deals")));
		app.clickRow(campaigns.getListView(), 0);
		ActivityCouponBatches batches = screen(ActivityCouponBatches.class);
		// The grid's adapter can still be null right after the screen opens, so the count is read
		// only after this wait.
		app.waitUntil(() -> batches.gridView.getAdapter() != null, "batch thumbnails");
		assertEquals(2, batches.gridView.getAdapter().getCount());
		// Asking the adapter for row 1 with a null convertView builds a fresh cell, so the
		// drawable check sees what the adapter set for that thumbnail.
		View cell = batches.gridView.getAdapter().getView(1, null, batches.gridView);
		assertNotNull("fetched thumbnail", ((ImageView) cell).getDrawable());
		app.back();
		app.clickRow(screen(ActivityWeeklyCampaigns.class).getListView(), 1);
		ActivityTabCategoriesBrands tabs = screen(ActivityTabCategoriesBrands.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Monthly Deals", "Category", "Brand")));
		openTab(tabs, "tab1", ActivityCouponCategories.class);
		// Category and brand labels carry their coupon count in parentheses, the same form
		// openBrandList rebuilds from the seeded coupons.
		assertTrue(app.texts().toString(), app.texts().contains("Summer (2)"));
		app.back();
		openTab(screen(ActivityTabCategoriesBrands.class), "tab2", ActivityCouponBrands.class);
		assertTrue(app.texts().toString(), app.texts().contains("PureSkin (2)"));
	}

	/**
	 * The seeded data already has 2 coupons for brand 32 in campaign 2 (the label reads "PureSkin
	 * (2)" in the test above), so 20 more make 22: page 1 shows 20 rows and page 2 the remaining
	 * 2.
	 */
	@Test
	public void brandListIsPagedAndTheSavedListShowsAllAndDeletesOne() throws Exception {
		for (int i = 0; i < 20; i++) {
			// Each added coupon gets its own id from 1200 to 1219 and its own barcode, and its
			// name ends in its index, so a row can be traced back to the record it came from.
			app.backend.state.data.add(new Rec("coupon")).set("couponid", String.valueOf(1200 + i)).set("campaignid", "2")
					.set("batchid", "").set("categoryid", "23").set("subcategoryid", "231").set("brandid", "32").set("storeid", "")
					.set("productname", "PureSkin Lotion " + i).set("validto", "01-10-2027").set("barcode", "0123456" + (10000 + i));
		}
		openBrandList();
		ActivityCouponsList list = screen(ActivityCouponsList.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("PureSkin", "Page 1 of 2")));
		assertEquals(20, list.getListAdapter().getCount());
		app.click(R.id.ivNext);
		assertTrue(app.texts().toString(), app.texts().contains("Page 2 of 2"));
		assertEquals(2, list.getListAdapter().getCount());
		View row = list.getListAdapter().getView(1, null, list.getListView());
		ImageView thumbnail = (ImageView) row.findViewById(R.id.ivThumbnail);
		// a fetched image, not a resource (loading or not available)
		app.waitUntil(() -> Shadows.shadowOf(thumbnail.getDrawable()).getCreatedFromResId() == -1, "thumbnail");
		// Row 1 of page 2 is the last seeded coupon, PureSkin Lotion 19, which is why the saved
		// record's couponid is 1219.
		row.findViewById(R.id.ivIconCart).performClick();
		String added = "PureSkin Lotion 19 has been added to your saved coupons.";
		app.waitForDialog(added);
		assertEquals("1219", saved().get(0).get("couponid"));
		// three more saved on this device before: the list shows all four
		for (int i = 0; i < 3; i++) {
			// Reusing the deviceid the app sent with its save ties these three records to the same
			// device; with the coupon saved above, the saved list then holds 4.
			app.backend.state.data.add(new Rec("savedcoupon")).set("deviceid", saved().get(0).get("deviceid")).set("couponid", String.valueOf(1200 + i));
		}

		// The saved list is opened from the options menu through the list screen's shadow, and
		// pump lets the screen it starts run before the wait.
		Shadows.shadowOf(list).clickMenuItem(R.id.itViewSavedCoupons);
		app.pump();
		ActivityCouponsSavedList savedList = screen(ActivityCouponsSavedList.class);
		assertEquals(4, savedList.getListAdapter().getCount());
		// Row 3, the last of the four, is the coupon saved through the app; on this screen its
		// cart icon removes the coupon instead of saving it.
		row = savedList.getListAdapter().getView(3, null, savedList.getListView());
		assertEquals("PureSkin Lotion 19", ((TextView) row.findViewById(R.id.maintext)).getText().toString());
		row.findViewById(R.id.ivIconCart).performClick();
		// This positive press confirms the removal; the one after the "removed" message dismisses
		// that message, after which the list is rebuilt with 3 rows.
		app.press(AlertDialog.BUTTON_POSITIVE);
		String removed = "The coupon has been removed from your saved coupons.";
		app.waitForDialog(removed);
		assertEquals(3, saved().size());
		app.press(AlertDialog.BUTTON_POSITIVE);
		// The adapter can be null while the list reloads, so the wait checks it before counting
		// and also checks the saved list is still the top screen.
		app.waitUntil(() -> app.top() == savedList && savedList.getListAdapter() != null && savedList.getListAdapter().getCount() == 3, "the 3 saved coupons left");
	}

	/**
	 * Batch 0 of campaign 0 opens a cover flow of 2 coupons; selecting index 1 shows coupon 1102,
	 * whose validity, image and id the rest of the test checks.
	 */
	@Test
	public void coverFlowMovesOpensAndSavesAndShowsSavedCoupons() throws Exception {
		app.clickRow(openCampaigns().getListView(), 0);
		ActivityCouponBatches batches = screen(ActivityCouponBatches.class);
		app.waitUntil(() -> batches.gridView.getAdapter() != null, "batch thumbnails");
		app.clickRow(batches.gridView, 0);
		ActivityCouponsCoverFlow flow = screen(ActivityCouponsCoverFlow.class);
		app.waitUntil(() -> flow.coverFlow.getAdapter() != null && flow.coverFlow.getAdapter().getCount() == 2, "coupon images");
		flow.coverFlow.setSelection(1);
		// The expected text is built from coupon 1102's validto in the backend, so it is not tied
		// to one fixed date.
		String validTill = "Valid till " + coupon("1102").get("validto");
		app.waitUntil(() -> flow.validTillView.getText().toString().equals(validTill), validTill);

		app.click(R.id.ivMagnifier);
		WebView image = (WebView) app.dialog().findViewById(R.id.wvCoupon);
		// The magnifier loads the coupon image through loadDataWithBaseURL; only the image path
		// inside the loaded HTML is checked.
		assertTrue(Shadows.shadowOf(image).getLastLoadDataWithBaseURL().data.contains("/images/coupon1102.png"));
		app.dialog().dismiss();

		app.click(R.id.btnSave);
		app.waitUntil(() -> !saved().isEmpty(), "savecoupon");
		assertEquals("1102", saved().get(0).get("couponid"));
		// The save button turns off once the save has gone through, which happens after the
		// backend call, hence a wait rather than an immediate check.
		app.waitUntil(() -> !flow.saveButton.isEnabled(), "saved coupon's button off");

		app.click(R.id.btnViewSavedCoupons);
		ActivityCouponsSavedCoverFlow savedFlow = screen(ActivityCouponsSavedCoverFlow.class);
		app.waitUntil(() -> savedFlow.coverFlow.getAdapter() != null, "saved coupon images");
		// Only one coupon was saved, so the saved cover flow holds 1 item and shows the same
		// validity as the coupon selected above.
		assertEquals(1, savedFlow.coverFlow.getAdapter().getCount());
		app.waitUntil(() -> savedFlow.validTillText.getText().toString().equals(validTill), validTill);
	}

	@Test
	public void couponDetailsShowTheCouponAndShareItOnFacebook() throws Exception {
		openBrandList();
		ActivityCouponsList list = screen(ActivityCouponsList.class);
		// Row 0 of the brand list is coupon 1106, whose texts, barcode, image link and validity
		// are checked below.
		Shadows.shadowOf(list.getListView()).performItemClick(0);
		app.pump();
		ActivityCouponsDetails details = screen(ActivityCouponsDetails.class);
		app.waitUntil(() -> details.couponImage.getDrawable() != null, "coupon image");
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("$4 off", "Save $4.00 on PureSkin Sunscreen",
				"Valid till", coupon("1106").get("validto"))));
		app.click(R.id.ivBarcode);
		// The barcode dialog uses loadData rather than the base-URL form, and the image URL inside
		// it starts with the backend's origin.
		assertTrue(Shadows.shadowOf((WebView) app.dialog().findViewById(R.id.wvCoupon)).getLastLoadData().data
				.contains(app.backend.state.origin + "/images/barcode012345678950.png"));
		app.dialog().dismiss();

		app.click(R.id.btnFacebookShare);
		com.sellerel.android.facebook.FacebookSignInActivity signIn = screen(com.sellerel.android.facebook.FacebookSignInActivity.class);
		signIn.loginButton.performClick();
		app.pump();
		// After the sign-in screen's login button, the app returns to the details, which then show
		// the message dialog filled in below.
		screen(ActivityCouponsDetails.class);
		((EditText) app.dialog().findViewById(R.id.etMessage)).setText("Great deal");
		app.dialog().findViewById(R.id.btnSubmit).performClick();
		app.pump();
		// The details screen records each post; the first post's "params" bundle carries the typed
		// message, a link to coupon 1106's image and the validity as its description.
		Bundle post = details.facebook.getPosts().get(0).getBundle("params");
		assertEquals("Great deal", post.getString("message"));
		assertEquals(app.backend.state.origin + "/images/coupon1106.png", post.getString("link"));
		assertEquals("Valid till " + coupon("1106").get("validto"), post.getString("description"));
	}

	/**
	 * Two comma-separated addresses give two tellafriend records, one per address in the order
	 * typed, before the app hands a mail intent to the outside.
	 */
	@Test
	public void tellAFriendToTwoIsRecordedForBothAndOpensTheMailComposer() throws Exception {
		openTellAFriend();
		app.type(R.id.etToAddress, "friend@example.com, other.friend@example.org");
		app.click(R.id.btnProceed);
		app.waitUntil(() -> app.backend.state.tellAFriends.size() == 2, "tellafriend");
		assertEquals(Arrays.asList("friend@example.com", "other.friend@example.org"),
				app.backend.state.tellAFriends.stream().map(mail -> mail.get("emailid")).collect(java.util.stream.Collectors.toList()));
		app.waitUntil(() -> !app.outsideIntents.isEmpty(), "mail composer");
		// The intent handed outside wraps the mail in EXTRA_INTENT, as a chooser intent does; its
		// first recipient is the first address typed.
		Intent mail = app.outsideIntents.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("friend@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString(), mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("I'm using Neighborhood Pharmacy"));
	}

	/**
	 * One bad address in the list stops the whole send: the error dialog shows, no tellafriend
	 * request reaches the backend and the form stays on top.
	 */
	@Test
	public void tellAFriendRefusesABadAddress() throws Exception {
		openTellAFriend();
		app.type(R.id.etToAddress, "friend@example.com, not-an-address");
		app.click(R.id.btnProceed);
		assertTrue(dialogShows("Please enter a valid email address."));
		assertTrue(!app.backend.state.received.contains("tellafriend"));
		assertTrue(app.top() instanceof ActivityTellAFriend);
	}

	@Test
	public void subcategoryCouponsAndAnEmptySavedList() throws Exception {
		app.clickRow(openCampaigns().getListView(), 1);
		ActivityCouponCategories categories = openTab(screen(ActivityTabCategoriesBrands.class), "tab1", ActivityCouponCategories.class);
		categories.getExpandableListView().expandGroup(0);
		app.pump();
		assertTrue(app.texts().toString(), app.texts().contains("Sun care (2)"));
		// With group 0 expanded, flat position 0 is the group row and position 1 its first child,
		// the Sun care subcategory.
		categories.getExpandableListView().performItemClick(null, 1, 0);
		app.pump();
		ActivityCouponsList list = screen(ActivityCouponsList.class);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Sun care", "PureSkin Sunscreen")));
		assertEquals(2, list.getListAdapter().getCount());

		// Nothing has been saved in this test, so the menu item shows a message and the coupon
		// list stays on top.
		Shadows.shadowOf(list).clickMenuItem(R.id.itViewSavedCoupons);
		app.waitForDialog("You have no saved coupons.");
		assertTrue(app.top() == list);
	}

	@Test
	public void aRefusedCampaignStaysOnTheCampaignList() throws Exception {
		ActivityWeeklyCampaigns campaigns = openCampaigns();
		// failNext makes only the next getcampaigndetails request fail with this code and message,
		// so the row tap below meets the refusal.
		app.backend.state.failNext("getcampaigndetails", "EC507", "This campaign is not available.");
		app.clickRow(campaigns.getListView(), 0);
		app.waitForDialog("This campaign is not available.");
		assertTrue(app.top() == campaigns);
	}

	/* From the landing page's "about" help to the help page's share link (the web view's link tap). */
	private void openTellAFriend() throws Exception {
		landing();
		app.click(R.id.tvAbout);
		ActivityHelpText help = screen(ActivityHelpText.class);
		WebView page = (WebView) help.findViewById(R.id.webview);
		// A tap on the help page's share link is reproduced by handing a "share:" URL to the web
		// view client's shouldOverrideUrlLoading; pump then runs the screen it starts.
		Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "share:friend");
		app.pump();
		screen(ActivityTellAFriend.class);
	}

	/* The backend's coupon with this id. */
	private Rec coupon(String id) {
		return app.backend.state.data.find("coupon", "couponid", id);
	}

	/* Whether the dialog shown last carries the text. */
	private boolean dialogShows(String text) {
		// With no dialog shown this returns false instead of reading texts from a null dialog, so
		// the caller's assertion fails plainly.
		return app.dialog() != null && AppHarness.texts(app.dialog()).contains(text);
	}

	/* The saved coupons the backend keeps. */
	private java.util.List<Rec> saved() {
		return app.backend.state.data.all("savedcoupon");
	}

	/* From the landing page through the list campaign's brand tab to its one brand's coupon list. */
	private void openBrandList() throws Exception {
		app.clickRow(openCampaigns().getListView(), 1);
		openTab(screen(ActivityTabCategoriesBrands.class), "tab2", ActivityCouponBrands.class);
		// The label is rebuilt from the coupons of brand 32 in campaign 2, so after the paging
		// test's 20 extra coupons it reads "PureSkin (22)" and the click still finds it.
		app.clickText("PureSkin (" + app.backend.state.data.all("coupon").stream().filter(c -> c.get("brandid").equals("32")
				&& c.get("campaignid").equals("2")).count() + ")");
	}

	/* Shows the tab's screen as the tab host would: the harness runs it as a screen of its own. */
	private <T extends android.app.Activity> T openTab(ActivityTabCategoriesBrands tabs, String tag, Class<T> screen) {
		// The tab host's spec for the tag holds the tab's content intent; starting it from the tab
		// screen runs the tab content as a screen of its own that waitFor can find.
		tabs.startActivity(Shadows.shadowOf(Shadows.shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
		return screen(screen);
	}

	/** Starts the app, taps the landing page's coupons button and waits for the campaign list. */
	private ActivityWeeklyCampaigns openCampaigns() throws Exception {
		landing();
		ImageView button = landingButton(R.drawable.xml_button_bg_coupons);
		// landingButton returns null when no shown button carries the coupons drawable; the
		// assertion names that case instead of failing on a null click.
		assertNotNull("coupons button", button);
		button.performClick();
		app.pump();
		return screen(ActivityWeeklyCampaigns.class);
	}

	/* Waits for the screen; a failed wait tells the error the app last caught. */
	private <T extends android.app.Activity> T screen(Class<T> screen) {
		try {
			return app.waitFor(screen);
		} catch (AssertionError e) {
			// The new error keeps the wait's message first and adds the error's source and detail
			// on a new line, or nothing more when lastError is null.
			throw new AssertionError(e.getMessage() + (ActivityError.lastError == null ? "" : "\n" + ActivityError.lastError.getErrorSource() + " " + ActivityError.lastError.getErrorDetail()));
		}
	}
}
