/*
 * Shows the batches of one coupon campaign as a thumbnail grid. onCreate reads the campaign id and
 * name from the intent, and pulls per-batch arrays from XmlUtils into static fields. It sets the
 * grid's column count from screen density, then starts BatchImageLoadTask on the thumbnail URLs.
 * The grid and the saved-coupons button are handled by listeners. In onActivityResult, code 1
 * opens the cover flow using the banner and batch fields, and code 2 opens the saved-coupons cover
 * flow. Each is opened only if checkErrorWithAlert allows it. Any restore from saved state
 * restarts the app instead.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

public class ActivityCouponBatches extends Activity {
	Context context;
	GridView gridView;
	TextView loadingText;
	ArrayList batchList = new ArrayList();
	/**
	 * These fields start empty and are never assigned in this class. They must be set elsewhere
	 * before a code-1 result arrives, or the cover flow receives empty strings.
	 */
	String batchBannerUrl = "";
	String batchBannerText = "";
	String batchId = "";
	String campaignId = "";
	private String campaignName = "";
	/**
	 * Static arrays, replaced on every fresh onCreate and shared with any other instance of this
	 * screen.
	 */
	private static String[] batchThumbnailUrls;
	static String[] batchThumbnailTexts;
	static String[] batchBannerUrls;
	static String[] batchBannerTexts;
	static String[] batchIds;
	DisplayMetrics displayMetrics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// onSaveInstanceState always stores isDestroyed as true. So any recreation from saved
			// state, such as after a configuration change or process death, calls resetAndRestart
			// instead of rebuilding this screen.
			if ((savedInstanceState != null) && savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(context);
			} else {
				Intent intent = getIntent();
				campaignId = intent.getStringExtra("campaignID");
				campaignName = intent.getStringExtra("campaignName");
				batchThumbnailUrls = XmlUtils.getChildTexts("batches", "batch", "batchthumbnailurl");
				batchThumbnailTexts = XmlUtils.getChildTexts("batches", "batch", "batchthumbnailtext");
				batchBannerUrls = XmlUtils.getChildTexts("batches", "batch", "batchbannerurl");
				batchBannerTexts = XmlUtils.getChildTexts("batches", "batch", "batchbannertext");
				batchIds = XmlUtils.getAttributeList("batches", "batch", "batchid");
				try {
					setContentView(R.layout.coupon_batches);
					((TextView)findViewById(R.id.tvpageTitle)).setText(campaignName);
					((ImageView)findViewById(R.id.ivHeaderLogo)).setImageResource(R.drawable.logo_small);
				    ((Button)findViewById(R.id.btnViewSavedCoupons)).setOnClickListener(new CouponBatchesRequestListener(this));
					gridView = (GridView) findViewById(R.id.gridview);
					loadingText = (TextView) findViewById(R.id.tvLoading);
					displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					// Densities below 1, such as 0.75, get 2 columns; densities of 1.0 and above
					// get 3.
					if (displayMetrics.density < 1) {
						gridView.setNumColumns(2);
					} else {
						gridView.setNumColumns(3);
					}
					gridView.setOnItemClickListener(new CouponBatchItemClickListener(this));
					BatchImageLoadTask backgroundTask = new BatchImageLoadTask(this, (byte) 0);
					// The static thumbnail URL array is passed as the task's varargs input, so the
					// images load off the UI thread.
					backgroundTask.execute(batchThumbnailUrls);
				} catch (Exception ex) {
					ActivityError.lastError=new ErrorReport(this.getClass().toString(),ex);
					Intent errorIntent = new Intent(context,ActivityError.class);
					errorIntent.putExtra("severity", 0);
					startActivity(errorIntent);			
				}
			}
		} catch (Exception ex) {
			ActivityError.lastError=new ErrorReport(this.getClass().toString(),ex);
			Intent errorIntent = new Intent(context,ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent){
		super.onActivityResult(requestCode, resultCode, returnIntent);
		try {
			// Only OK results with codes 1 or 2 do anything. Each opens its cover flow only if
			// checkErrorWithAlert(context, true, true) returns true.
			if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
					Intent couponsCoverFlowActivity = new Intent(context, ActivityCouponsCoverFlow.class);
					couponsCoverFlowActivity.putExtra("batchBannerUrl", batchBannerUrl);
					couponsCoverFlowActivity.putExtra("batchBannerText", batchBannerText);
					couponsCoverFlowActivity.putExtra("campaignID", campaignId);
					couponsCoverFlowActivity.putExtra("batchID", batchId);
					startActivity(couponsCoverFlowActivity);
				}
			} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
					Intent savedCouponsCoverFlowIntent = new Intent(context, ActivityCouponsSavedCoverFlow.class);
					startActivity(savedCouponsCoverFlowIntent);
				}
			}
		} catch (Exception ex) {
			ActivityError.lastError=new ErrorReport(this.getClass().toString(),ex);
			Intent errorIntent = new Intent(context,ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}
	
	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "CouponBatches";
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The flag is written before super so that it is part of the bundle onCreate checks on
		// recreation.
		savedInstanceState.putBoolean("isDestroyed", true);

		super.onSaveInstanceState(savedInstanceState);
	}
}
