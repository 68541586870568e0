/*
 * Shows a campaign's coupon categories as an expandable list, or shows the feed's alert message in
 * its place. The groups are categories and the children are their subcategories, each labelled
 * with its coupon count. onCreate reads the category arrays, then finds each category's node and
 * fills two maps, keyed by category label and by category id, which onChildClick uses to find the
 * tapped subcategory. A child tap stores a coupon request in XmlRequestBuilder.responseText and
 * starts ActivityHTTPRequest. onActivityResult then opens a list screen on success or restores
 * this screen's copy of the shared document. Expanding a group collapses the one expanded before
 * it.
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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ActivityCouponCategories extends ExpandableListActivity {
	public Document couponDocument;
	String[] categoryNames;
	String[] categoryIds;
	private String[] categoryCounts;
	String campaignId = "";
	String[] categoryLabels;
	/**
	 * Maps each category label to its array of subcategory labels. Because it is keyed by label,
	 * two categories with the same name and count share one entry and the later one wins.
	 */
	HashMap subcategoryLabels = new HashMap();
	Context context;
	ExpandableListView listView;
	/**
	 * Maps each category id to its subcategory ids, index-aligned with the matching array in
	 * subcategoryLabels.
	 */
	private HashMap subcategoryIds = new HashMap();
	/**
	 * onChildClick sets this to false before each request, and onActivityResult reads it to pick
	 * the mode extra.
	 */
	boolean categoryMode = false; // used indicate if its category selection. To
	// determine the passed parameters when going for
	// coupon details.
	private String storeId = "";
	private HashMap storeDetails;
	private ExpandableListAdapter adapter;
	/**
	 * Position of the group expanded last. It starts at 0, so the first expansion of any other
	 * group also collapses group 0.
	 */
	private int expandedGroup = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 0) { // to handle response from ActivityHTTPRequest.
									// for category coupons.
				if (resultCode == RESULT_OK) {
					// A true result from checkErrorWithAlert is the success path and opens the
					// coupon list for the tapped item.
					if (ActivityError.checkErrorWithAlert(context, true, true)) {
						Intent cl = new Intent(context, ActivityCouponsList.class);
						cl.putExtra("campaignID", campaignId);
						if (categoryMode) {
							cl.putExtra("mode", "category");
						} else {
							cl.putExtra("mode", "subcategory");
						}
						// selectedId and selectedTitle hold what onChildClick stored before it
						// launched request code 0.
						cl.putExtra("id", selectedId);
						cl.putExtra("title", selectedTitle);
						startActivityForResult(cl, 3);
					} else {
						// no coupons available. need to be on same page. Hence
						// setting up the XmlRequestBuilder.document as same as old document.
						XmlRequestBuilder.document = couponDocument;
					}
				} else {
					// A non-OK reply also restores this screen's document to the shared slot.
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
				// Saved coupons requested from the menu arrive here; with no saved coupons the
				// screen stays and its document is restored.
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
			else if (requestCode == 3) { 
				// Returning from either list screen restores this screen's document.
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

	/**
	 * Set by onChildClick and read when the reply to request code 0 arrives.
	 */
	String selectedId = "";
	String selectedTitle = "";

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		try {
			categoryMode = false;
			// The group's category id and label are the keys into the two maps, and the child
			// position indexes the array found. A missing key yields null, and the exception that
			// follows falls into the catch.
			selectedId = ((String[]) subcategoryIds.get(categoryIds[groupPosition]))[childPosition];
			String tmpTitle = ((String[]) subcategoryLabels.get(categoryLabels[groupPosition]))[childPosition];
			// Strips the trailing count: for Dairy (5), lastIndexOf gives 6 and substring(0, 5)
			// gives Dairy. A label with no parenthesis is kept whole, and only the last
			// parenthesis is cut at.
			selectedTitle = tmpTitle.contains("(") ? tmpTitle.substring(0, tmpTitle.lastIndexOf("(") - 1) : tmpTitle;
			// Builds the subcategory coupon request with campaignId second, 500, 1 and 0 in the
			// eighth to tenth fields, and selectedId last. Its reply arrives as request code 0.
			XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[] {"",		  		campaignId,
																						"", 			  "",
																						"", 			  "", 
																						"", 			  "500", 
																						"1", 			   "0", 
																						selectedId		   
								});
			Intent httpRequest = new Intent(context, ActivityHTTPRequest.class);
			startActivityForResult(httpRequest, 0);
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent activityError = new Intent(context, ActivityError.class);
			activityError.putExtra("severity", 0);
			startActivity(activityError);
		}
		// The superclass result is returned after either the request launch or the error screen.
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		try {
			// The shared document is synced before the XmlUtils reads below: a first run adopts
			// the shared one, and a kept copy is pushed back.
			if (couponDocument == null) {
				couponDocument = XmlRequestBuilder.document;
			} else {
				XmlRequestBuilder.document = couponDocument;
			}
			context = this;

			setContentView(R.layout.coupons_categories);

			campaignId = getIntent().getStringExtra("campaignID");

			String alertMessage = XmlUtils.getChildText("categories", "alertmessage");
			TextView tvAlertMessage = (TextView) findViewById(R.id.tvAlertMessage);
			TextView tvScreenTip = (TextView) findViewById(R.id.tvScreenTip);
			// An empty alert means category data is present. Otherwise only the message shows, and
			// the screen tip is hidden as well.
			if (alertMessage.equals("")) {
				tvAlertMessage.setVisibility(View.GONE);
				categoryNames = XmlUtils.getChildTexts("categories", "category", "categoryname");
				categoryIds = XmlUtils.getAttributeList("categories", "category", "categoryid");
				categoryCounts = XmlUtils.getChildTexts("categories", "category", "categorycouponcount");

				// Each category label is a name plus its count, so Dairy with 5 gives Dairy (5).
				// categoryCounts must be at least as long as categoryNames, or the index error
				// falls into the catch.
				categoryLabels = new String[categoryNames.length];
				for (int i = 0; i < categoryNames.length; i++) {
					categoryLabels[i] = categoryNames[i] + " (" + categoryCounts[i] + ")";

				}

				for (int i = 0; i < categoryNames.length; i++) {
					// Each category's node is found again by its id, so the subcategory reads that
					// follow stay within that category.
					Node category = XmlUtils.findElementByAttribute("category", "categoryid", categoryIds[i]);
					String[] tmpSubCategoryNames = XmlUtils.getFilteredTexts(category, "subcategories", "subcategory",
							"subcategoryname");
					String[] tmpSubCategoryIds = XmlUtils.getChildAttributes(category, "subcategories", "subcategory",
							"subcategoryid");
					String[] tmpSubCategoryCounts = XmlUtils.getFilteredTexts(category, "subcategories", "subcategory",
							"subcategorycouponcount");
					// Subcategory names are paired with counts by index. A category with no
					// subcategories stores an empty array.
					String[] tmpSubCategoryLabels = new String[tmpSubCategoryNames.length];
					if (tmpSubCategoryNames != null && tmpSubCategoryNames.length != 0) {
						for (int j = 0; j < tmpSubCategoryNames.length; j++) {
							tmpSubCategoryLabels[j] = tmpSubCategoryNames[j] + " (" + tmpSubCategoryCounts[j] + ")";
						}

					}
					// Labels are keyed by category label and ids by category id, matching the two
					// lookups in onChildClick.
					subcategoryLabels.put(categoryLabels[i], tmpSubCategoryLabels);
					subcategoryIds.put(categoryIds[i], tmpSubCategoryIds);

				}

				adapter = new CategoriesExpandableAdapter(this, (byte) 0);

				listView = getExpandableListView();
				setListAdapter(adapter);

				android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				// The group indicator spans 70dp to 20dp from the right edge, which on a 480px
				// screen at density 1.5 is 375 to 450.
				int indicatorLeft = getWindowManager().getDefaultDisplay().getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, metrics);
				int indicatorRight = getWindowManager().getDefaultDisplay().getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
				listView.setIndicatorBounds(indicatorLeft, indicatorRight);
				// Children get their own indicator from 60dp to 27dp off the right edge, 390 to
				// 440 in the same example, drawn with the minimized expander icon.
				indicatorLeft = getWindowManager().getDefaultDisplay().getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics);
				indicatorRight = getWindowManager().getDefaultDisplay().getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, metrics);
				listView.setChildIndicatorBounds(indicatorLeft, indicatorRight);
				listView.setChildIndicator(context.getResources().getDrawable(R.drawable.expander_ic_minimized));
				listView.setVerticalScrollBarEnabled(false);
				
			} else {
				tvAlertMessage.setText(alertMessage);
				tvAlertMessage.setVisibility(View.VISIBLE);
				tvScreenTip.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent activityError = new Intent(context, ActivityError.class);
			activityError.putExtra("severity", 0);
			startActivity(activityError);
		}
	}

	// collapse the previously expanded group when a new one is being expanded
	@Override
	public void onGroupExpand(int groupPosition) {
		// Re-expanding the tracked group skips the collapse. Expanding group 2 after group 0
		// collapses 0 and then records 2.
		if (expandedGroup != groupPosition) {
			listView.collapseGroup(expandedGroup);
		}
		expandedGroup = groupPosition;
		super.onGroupExpand(groupPosition);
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
				// The saved-coupons request sets only campaignId (second) and 1 (tenth) of its
				// eleven fields. Its reply arrives as request code 4.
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
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onResume() {
		// This screen reports CampaignDetails to HeaderControl before resuming, the same value the
		// brands screen uses.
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
