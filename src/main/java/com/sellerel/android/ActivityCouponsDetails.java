/*
 * Shows one coupon, looked up in the XML document XmlUtils currently holds by the "couponID"
 * extra, and lets the user save or delete it, share it, or open its barcode. The coupon's
 * attributes fill the views, and any empty field is hidden. The image loads in a
 * DetailsImageLoadTask. Results with request codes 1 and 2 switch the save button between its save
 * and delete forms and set changed. On the back key, that flag becomes the result code the caller
 * receives.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.facebook.FacebookConnector;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

public class ActivityCouponsDetails extends Activity
{
	Context context;
	String couponId;
	/**
	 * Set after any successful save or delete, and reported to the caller when back is pressed.
	 */
	public boolean changed=false;
	private Button saveButton;
	private DetailsImageLoadTask imageTask;
	HashMap couponDetails;
	ImageView couponImage;
	FacebookConnector facebook;
	TextView loadingView;
	/**
	 * Decides which form the save button shows. It starts from the "saved" extra and is flipped by
	 * results 1 and 2.
	 */
	boolean saved = false;
	ProgressDialog progressDialog;

	// Asks for publishing permission and shares the coupon once authorized.
	void shareOnFacebook(String message, String description)
	{
		try
		{
			facebook = new FacebookConnector(XmlRequestBuilder.facebookAppId);
			facebook.authorize(this, new String[]{"publish_stream"},
					new DetailsFacebookListener(this, message, description));
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent errorData = new Intent(context,ActivityError.class);
			errorData.putExtra("severity", 0);
			startActivity(errorData);
		}
	}

	// Requests the list of saved coupons from the server.
	void requestSavedCoupons()
	{
		try
		{
			XmlRequestBuilder.responseText = XmlRequestBuilder.logActionWithCode("052");
			// The request text is stored before the request activity is started, and its result
			// comes back with request code 5.
			startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 5);
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent errorData = new Intent(context,ActivityError.class);
			errorData.putExtra("severity", 0);
			startActivity(errorData);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// A successful save turns the button into a delete button.
			if(requestCode==1 && resultCode==RESULT_OK)
			{
				if(ActivityError.checkErrorWithAlert(context,true,false))
				{
					saved=true;
					saveButton.setText(context.getString(R.string.btnDeleteThisCoupon));
					saveButton.setCompoundDrawablesWithIntrinsicBounds
					(context.getResources().getDrawable(R.drawable.icon_delete_round), null, null, null);
					changed=true;
				}
			}
			else if(requestCode==32665)
			{
				facebook.authorizeCallback(requestCode, resultCode, data);				
			}
			else if(requestCode==2 && resultCode==RESULT_OK)
			{
				if(ActivityError.checkErrorWithAlert(context,true,false))
				{
					saved=false;
					saveButton.setText(context.getString(R.string.btnSaveThisCoupon));
					saveButton.setCompoundDrawablesWithIntrinsicBounds
					(context.getResources().getDrawable(R.drawable.icon_add), null, null, null);
					changed=true;
				}
			}
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent errorData = new Intent(context,ActivityError.class);
			errorData.putExtra("severity", 0);
			startActivity(errorData);
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		
		try
		{
			if(savedInstanceState!=null && savedInstanceState.getBoolean("isDestroyed"))
				AppUtils.resetAndRestart(context);
			else
			{
				couponId = getIntent().getExtras().getString("couponID");
				saved = getIntent().getBooleanExtra("saved",false);
				// The map holds the attributes of the coupon element whose couponid matches the
				// extra, so that coupon must be in the loaded document.
				couponDetails = XmlUtils.getElementAttributeMap("coupon", "couponid", couponId);
				try
				{		
					setContentView(R.layout.coupon_details);
					
					ImageView ivHeaderLogo = (ImageView) findViewById(R.id.ivHeaderLogo);
					ivHeaderLogo.setImageResource(R.drawable.logo_small);
					TextView priceView = (TextView)findViewById(R.id.tvPrice);
					TextView detailsView = (TextView)findViewById(R.id.tvCouponDetails);
					TextView validityPeriodView = (TextView)findViewById(R.id.tvCouponValidityPeriod);
					LinearLayout validityPeriodLayout = (LinearLayout)findViewById(R.id.llCouponValidityPeriod);
					Button facebookButton = (Button)findViewById(R.id.btnFacebookShare);
					ImageView barcodeView = (ImageView)findViewById(R.id.ivBarcode);
					saveButton = (Button)findViewById(R.id.btnSaveCoupon);
					couponImage = (ImageView)findViewById(R.id.ivCouponImage);
					loadingView = (TextView)findViewById(R.id.tvLoading);
					imageTask = new DetailsImageLoadTask(this, (byte) 0);
					// The image URL is the coupon's "actualurl" attribute.
					imageTask.execute(new String[]{(String)couponDetails.get("actualurl")});
					if(XmlRequestBuilder.facebookShareEnabled.equals("1"))
						facebookButton.setOnClickListener(new CouponRedeemClickListener(this));
					else
						facebookButton.setVisibility(View.GONE);
					
					String coupondescription = (String) couponDetails.get("coupondescription");
					// A description that is missing or empty hides its view instead of showing
					// blank text. The validity, caption and barcode fields below follow the same
					// rule.
					if(coupondescription!=null && !coupondescription.equals(""))
						detailsView.setText(coupondescription);
					else
						detailsView.setVisibility(View.GONE);
					String validto = (String) couponDetails.get("validto");
					if(validto!=null && !validto.equals(""))
						validityPeriodView.setText(validto);
					else
						validityPeriodLayout.setVisibility(View.GONE);
					String couponCaption = (String) couponDetails.get("couponcaption");
					if(couponCaption!=null && !couponCaption.equals(""))
						priceView.setText(couponCaption);
					else
						priceView.setVisibility(View.GONE);
					if(couponDetails.get("barcode")!=null && !((String)couponDetails.get("barcode")).equals(""))
						barcodeView.setOnClickListener(barcodeClickListener);
					else
						barcodeView.setVisibility(View.GONE);
					
					if(saved)
					{
						saveButton.setText(context.getString(R.string.btnDeleteThisCoupon));
						saveButton.setCompoundDrawablesWithIntrinsicBounds
						(context.getResources().getDrawable(R.drawable.icon_delete_round), null, null, null);
					}
					else
					{
						saveButton.setText(context.getString(R.string.btnSaveThisCoupon));
						saveButton.setCompoundDrawablesWithIntrinsicBounds
						(context.getResources().getDrawable(R.drawable.icon_add), null, null, null);
					}
					
					// One listener serves both button forms, and the saved field tells them apart.
					saveButton.setOnClickListener(new DeleteOrEditClickListener(this, (byte) 0));
				}
				catch(Exception e)
	    		{
					ActivityError.lastError = new ErrorReport(ActivityCouponsDetails.this.getClass().toString(),e);
					Intent errorData = new Intent(context,ActivityError.class);
					errorData.putExtra("severity", 0);
					startActivity(errorData);
	    		}
			}
		}
		catch(Exception e)
    	{
    		ActivityError.lastError = new ErrorReport(this.getClass().toString(),e);
    		Intent errorData = new Intent(context,ActivityError.class);
    		errorData.putExtra("severity", 0);
    		startActivity(errorData);
    	}
	}
	
	
	private View.OnClickListener barcodeClickListener = new DetailsBarcodeClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean eventConsumed = true;
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_BACK:
				
				// A download that is still running is cancelled before the activity finishes.
				if(imageTask.getStatus()==AsyncTask.Status.RUNNING)
					imageTask.cancel(true);
				
				// RESULT_FIRST_USER, which is 1, tells the caller that the coupon's saved state
				// changed; otherwise it gets RESULT_CANCELED.
				if(changed)
					setResult(RESULT_FIRST_USER);
				else
					setResult(RESULT_CANCELED);
				finish();
				
			break;
         
			default:
				// Every key other than back keeps its default handling.
				eventConsumed = super.onKeyDown(keyCode, event);
		}
		return eventConsumed;
	}
	
	@Override
	protected void onResume() 
	{
		HeaderControl.currentActivity="CouponDetails";
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// This flag makes onCreate restart the app when the activity is recreated from saved
		// state.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
