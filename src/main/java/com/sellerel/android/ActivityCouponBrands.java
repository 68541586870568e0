/*
 * Shows a campaign's coupon brands as an expandable list, or shows the feed's alert message in its
 * place when one is present. The brand names, ids and coupon counts are read through XmlUtils. The
 * screen keeps its own reference to the shared XmlRequestBuilder.document and puts it back when a
 * request it launched fails or finds nothing, or when a list screen returns. A request is queued
 * by storing text in XmlRequestBuilder.responseText and then starting ActivityHTTPRequest for a
 * result. onActivityResult sorts the replies by request code and opens ActivityCouponsList or
 * ActivityCouponsSavedList on success.
 */
package com.sellerel.android;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

import org.w3c.dom.Document;

public class ActivityCouponBrands extends ExpandableListActivity {
	/**
	 * This screen's own copy of the brands document; onCreate either takes it from
	 * XmlRequestBuilder.document or pushes it back there.
	 */
	public Document couponDocument;
	String[] brandNames;
	String[] brandIds;
	private String[] brandCounts;
	/**
	 * Comes from the launching intent's campaignID extra and is forwarded in every intent and
	 * request this class builds.
	 */
	String campaignId = "";
	String[] brandLabels;
	Context context;
	private ExpandableListView listView;
	private String storeId = "";
	private HashMap storeDetails;
	/**
	 * Sent as the id and title extras when the brand coupon list opens after request code 0.
	 */
	String selectedBrandId = "";
	String selectedBrandTitle = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// A true result from checkErrorWithAlert is the success path. A false result or a
			// non-OK result code keeps this screen in place, with its document restored for codes
			// 0 and 4.
			if (requestCode == 0) { // to handle response from ActivityHTTPRequest.
									// for coupon brands.
				if (resultCode == RESULT_OK) {
					// success. handle success response. here need to goto
					// ActivityCouponsList screen
					if (ActivityError.checkErrorWithAlert(context, true, true)) {
						Intent cl = new Intent(context, ActivityCouponsList.class);
						cl.putExtra("campaignID", campaignId);
						cl.putExtra("mode", "brand");
						cl.putExtra("id", selectedBrandId);
						cl.putExtra("title", selectedBrandTitle);
						startActivityForResult(cl, 3);
					} else {
						XmlRequestBuilder.document = couponDocument;
					}
				} else {
					// A cancelled or failed brand request also puts this screen's document back
					// into the shared slot.
					XmlRequestBuilder.document = couponDocument;
				}
			} else if (requestCode == 2) { // to handle response from
				// ActivityHTTPRequest. for store
				// checkin.
				if (resultCode == RESULT_OK) {
					// success. handle success response. here need to goto
					// ActivityCouponsList screen
					if (ActivityError.checkErrorWithAlert(context, true, true)) {
						Intent cl = new Intent(context, ActivityCouponsList.class);
						cl.putExtra("campaignID", campaignId);
						cl.putExtra("mode", "checkin");
						cl.putExtra("storeID", storeId);
						cl.putExtra("pharmacyName", (String) storeDetails.get("storename"));
						cl.putExtra("AddressLine1", (String) storeDetails.get("addressline1"));
						// AddressLine2 joins city, state and zip, for example City , ST 12345.
						cl.putExtra("AddressLine2", (String) storeDetails.get("city") + " , " + (String) storeDetails.get("state")
								+ " " + (String) storeDetails.get("zip"));
						startActivityForResult(cl, 3);
					}
				}
			} else if (requestCode == 4) { // to handle response from ActivityHTTPRequest. for saved coupons.
				if (resultCode == RESULT_OK) {
					// success. handle success response. here need to goto
					// ActivityCouponsSavedList screen.
					if (ActivityError.checkErrorWithAlert(context, true, true)) {
						Intent cl = new Intent(context, ActivityCouponsSavedList.class);
						cl.putExtra("campaignID", campaignId);
						startActivityForResult(cl, 3);
					} else {
						// no saved coupons available. need to be on same page. Hence
						// setting up the XmlRequestBuilder.document as same as old document.
						XmlRequestBuilder.document = couponDocument;
					}
				}
			}
			else if (requestCode == 3) { // to handle return from ActivityCouponsList or ActivityCouponsSavedList
				// Coming back from either list screen always restores this screen's document into
				// the shared slot.
				XmlRequestBuilder.document = couponDocument;
			}
		} catch (Exception ex) {
			// Any exception records an ErrorReport tagged with this class name and opens
			// ActivityError with severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent activityError = new Intent(context, ActivityError.class);
			activityError.putExtra("severity", 0);
			startActivity(activityError);
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		try {
			context = this;

			setContentView(R.layout.coupon_brands);

			// The shared document is synced before the XmlUtils reads below: a first run adopts
			// the shared one, and a kept copy is pushed back.
			if (couponDocument == null) {
				couponDocument = XmlRequestBuilder.document;
			} else {
				XmlRequestBuilder.document = couponDocument;
			}
			campaignId = getIntent().getStringExtra("campaignID");

			String alertMessage = XmlUtils.getChildText("brands", "alertmessage");
			TextView tvAlertMessage = (TextView) findViewById(R.id.tvAlertMessage);

			// An empty alert message means brand data is present; any other text replaces the list
			// with that message.
			if (alertMessage.equals("")) {
				tvAlertMessage.setVisibility(View.GONE);

				brandNames = XmlUtils.getChildTexts("brands", "brand", "brandname");
				brandIds = XmlUtils.getAttributeList("brands", "brand", "brandid");
				brandCounts = XmlUtils.getChildTexts("brands", "brand", "brandcouponcount");

				// Each label is a name plus its count, so Snacks with 12 gives Snacks (12).
				// brandCounts must be at least as long as brandNames, or the index error falls
				// into the catch and opens the error screen.
				brandLabels = new String[brandNames.length];
				for (int i = 0; i < brandNames.length; i++) {
					brandLabels[i] = brandNames[i] + " (" + brandCounts[i] + ")";
				}

				listView = this.getExpandableListView();

				listView.setGroupIndicator(context.getResources().getDrawable(R.drawable.expander_ic_minimized));

				BrandsExpandableAdapter brandsExpandableAdapter = new BrandsExpandableAdapter(this, (byte) 0);
				setListAdapter(brandsExpandableAdapter);
				android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int width = getWindowManager().getDefaultDisplay().getWidth();
				// The group indicator sits between 60dp and 27dp from the right edge. On a 480px
				// wide screen at density 1.5 that is 480-90=390 to 480-40=440, since 40.5 is
				// truncated.
				int widthDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics);
				int indicatorLeft = width - widthDp;
				int indicatorRight = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, metrics);
				listView.setIndicatorBounds(indicatorLeft, indicatorRight);
				listView.setVerticalScrollBarEnabled(false);
				
			} else {
				tvAlertMessage.setText(alertMessage);
				tvAlertMessage.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent activityError = new Intent(context, ActivityError.class);
			activityError.putExtra("severity", 0);
			startActivity(activityError);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pressing back drops this screen's copy of the document. The key still goes to the
			// superclass, so normal back handling runs.
			couponDocument = null;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try {
			if (R.id.itViewSavedCoupons == item.getItemId()) {
				// The saved-coupons request fills eleven positional fields and sets only the
				// second (campaignId) and the tenth (1). Its reply arrives as request code 4.
				XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[] {"",		  campaignId,
																					   "", 			  "",
																					   "", 			  "", 
																					   "", 			  "", 
																					   "", 			   "1", 
																					   ""		   
							});
				Intent i = new Intent(context, ActivityHTTPRequest.class);
				startActivityForResult(i, 4);
			}
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent activityError = new Intent(context, ActivityError.class);
			activityError.putExtra("severity", 0);
			startActivity(activityError);
		}
		// The superclass is called whether or not the item matched.
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onResume() {
		// This screen reports CampaignDetails to HeaderControl before resuming, the same value the
		// categories screen uses.
		HeaderControl.currentActivity = "CampaignDetails";
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle b) {
		// Adds an isDestroyed flag to whatever state the superclass saves.
		b.putBoolean("isDestroyed", true);

		super.onSaveInstanceState(b);
	}
}
