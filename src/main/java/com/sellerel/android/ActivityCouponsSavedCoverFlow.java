/*
 * Shows the user's saved coupons in a CoverFlow gallery with reflected images, a valid-till date,
 * a barcode and a delete action. onCreate reads the coupon fields from the current XML through
 * XmlUtils, builds the views and starts CouponImageLoadTask with the image URLs. The listener and
 * task objects are constructed with this activity. A successful return with request code 2 removes
 * the entry at selectedPosition from all five lists and rebuilds the adapter, and Back reports
 * through the result code whether anything was removed.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.facebook.FacebookConnector;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.CoverFlow;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

public class ActivityCouponsSavedCoverFlow extends Activity {

	CoverFlow coverFlow;
	ImageView barcodeImage, facebookShareButton;
	TextView loadingText, validTillText;
	LinearLayout coverFlowContainer, validTillLayout, buttonsLayout;
	FacebookConnector facebookHelper;
	String[] barcodes, validToDates, couponIds;
	private String[] actualUrls;
	private boolean couponsChanged = false;
	Context context;
	ProgressDialog progressDialog;
	/**
	 * Five raw lists kept index-aligned, one entry per coupon; a deletion removes the same index
	 * from each.
	 */
	ArrayList coverBitmaps = new ArrayList();
	ArrayList couponNames = new ArrayList();
	ArrayList couponItems= new ArrayList();
	ArrayList savedItems = new ArrayList();
	ArrayList reflections = new ArrayList();
	
	/**
	 * Index into the five lists that is removed when a delete returns successfully.
	 */
	int selectedPosition; //Position of the selected coupon

	/**
	 *   Listeners
	 */
	
	//Focus change listener for the Facebook share button
    private View.OnFocusChangeListener focusListener  = new FocusRequestListener(this);
    
    
    /**
	 * Listener triggered when a coupon is selected in the cover flow
	 */
    private  AdapterView.OnItemSelectedListener itemSelectedListener = new CouponSelectionListener(this);
    	
    //Click listener for the magnifier
    private View.OnClickListener magnifierListener = new CouponImageClickListener(this);
  		
    private View.OnClickListener barcodeListener = new CouponWebViewClickListener(this);

	/**
	 * Authorizes with Facebook and shares the given texts
	 */
	void shareOnFacebook(String caption, String description) {
		try{
			// A new connector is created on each share. The authorization reply comes back through
			// onActivityResult and is handed to authorizeCallback.
			facebookHelper = new FacebookConnector(XmlRequestBuilder.facebookAppId);
			facebookHelper.authorize(this, new String[]{"publish_stream"}, new FacebookAuthListener(this, caption, description));
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
		}
	}

	/**
	 * Sends the coupon request through the HTTP Request page
	 */
	void sendCouponRequest() {
		try{
			// Builds the logging request with action code 052 and sends it through
			// ActivityHTTPRequest with request code 1.
			XmlRequestBuilder.responseText = XmlRequestBuilder.logActionWithCode("052");
			Intent intent = new Intent(context, ActivityHTTPRequest.class);
			startActivityForResult(intent, 1);
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
		}
	}
    
	/**
	 * Method to fetch corresponding reflection image for a supplied image
	 * @param originalImage: the image whose reflected image is required
	 * @return the reflected bitmap corresponding to parameter
	 */
	public final Bitmap createReflection (Bitmap originalImage) {
		Bitmap reflectionImage = null;
		try{
		final int reflectionGap = 1;
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
 
        Matrix matrix = new Matrix();
        // A negative y scale flips the copied strip upside down.
        matrix.preScale(1, -1);
 
        Bitmap reflectedImage = Bitmap
                .createBitmap(originalImage, 0, height - height/3, width, height/3, matrix, false);
               
        reflectionImage = Bitmap.createBitmap(width, (height + height/3), Bitmap.Config.ARGB_8888);
 
        Canvas canvas = new Canvas(reflectionImage);
        canvas.drawBitmap(originalImage, 0, 0, null);
        // Fills the gap row with a default Paint.
        canvas.drawRect(0, height, width, height + reflectionGap, new Paint());
        canvas.drawBitmap(reflectedImage, 0, height + reflectionGap, null);
 
        Paint paint = new Paint();
        LinearGradient shader = new LinearGradient(0, originalImage.getHeight(),
                                0, reflectionImage.getHeight() + reflectionGap, 0x70ffffff, 0x00ffffff,
                                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // DST_IN keeps the drawn pixels, scaled by the gradient's alpha, so the mirror fades from
        // 0x70 opacity to fully transparent toward the bottom.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Drawing linear gradient to a Rectangle on the image
        canvas.drawRect(0, height, width, reflectionImage.getHeight() + reflectionGap, paint);
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
	    	reflectionImage = null;
		}
    
        return reflectionImage;
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try{
			if(requestCode == 32665){ //Response from Facebook authorization activity
				// Hands the Facebook authorization reply to the connector created in
				// shareOnFacebook.
				facebookHelper.authorizeCallback(requestCode, resultCode, data); //Delegate to helper
			}else if(requestCode == 2){//Returning from HTTP Request page to delete coupon
				if (resultCode == -1){
					if(ActivityError.checkErrorWithAlert(context, true, false)){
						couponsChanged = true;
						
						// Removing the same index from every list keeps them aligned for the
						// adapter and for later deletions.
						coverBitmaps.remove(selectedPosition);
						reflections.remove(selectedPosition);
						couponNames.remove(selectedPosition);
						couponItems.remove(selectedPosition);
						savedItems.remove(selectedPosition);
						
						//Load new values into the Adapter and pass the new values
						if(couponItems.size() == 0){
							loadingText.setVisibility(View.VISIBLE);
							loadingText.setText(R.string.errorNoCoupons);
							coverFlow.setVisibility(View.GONE);
							buttonsLayout.setVisibility(View.GONE);
							validTillLayout.setVisibility(View.GONE);
							
						}else{
							CouponsCoverFlowAdapter  coverImageAdapter = new CouponsCoverFlowAdapter(this,context);
							coverFlow.setAdapter(coverImageAdapter);
						}
					}
				}}

		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		try{
	        // isDestroyed is written in onSaveInstanceState, so any restored instance calls
	        // AppUtils.resetAndRestart instead of rebuilding the screen.
	        if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) 
	        {               
	        	AppUtils.resetAndRestart(context);
	        }
	        else
	        {
				// Parallel arrays indexed by coupon order in the response; actualUrls feeds the
				// image loading task.
				actualUrls = XmlUtils.getChildTexts("coupons", "coupon","actualurl");
	
				validToDates = XmlUtils.getChildTexts("coupons", "coupon","validto");
				couponIds = XmlUtils.getAttributeList("coupons", "coupon", "couponid");
				barcodes = XmlUtils.getChildTexts("coupons", "coupon", "barcode");
				
				try {
					setContentView(R.layout.coupons_cover_flow_saved);
					
					((ImageView)findViewById(R.id.ivHeaderLogo)).setImageResource(R.drawable.logo_small); 
					
					TextView footerText = (TextView) findViewById(R.id.tvFooterText);
					loadingText = (TextView) findViewById(R.id.tvLoading);
					coverFlowContainer = (LinearLayout) findViewById(R.id.llCoverFlowLayout);
					validTillText = (TextView) findViewById(R.id.tvValidTill);
					facebookShareButton  = (ImageView) findViewById(R.id.ivFacebookShare);
					validTillLayout  = (LinearLayout) findViewById(R.id.llValidTill);
					
					ImageView magnifier = (ImageView) findViewById(R.id.ivMagnifier);
					magnifier.setOnClickListener(magnifierListener);
					
					barcodeImage = (ImageView) findViewById(R.id.ivBarcode);
					barcodeImage.setOnClickListener(barcodeListener);
					
					facebookShareButton.setOnFocusChangeListener(focusListener);
					Button deleteButton = (Button) findViewById(R.id.btnDelete);
					buttonsLayout  = (LinearLayout) findViewById(R.id.llButtons);
					// The action buttons and the date area start hidden.
					buttonsLayout.setVisibility(View.INVISIBLE);
					
					coverFlow = new CoverFlow(this);
					coverFlow.setAnimationDuration(1000);
		
					DisplayMetrics matrix = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(matrix);
					// Converts -75 dp to pixels for this display; the negative spacing makes
					// neighbouring covers overlap.
					coverFlow.setSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -75f, matrix));
					coverFlow.resetAngleLimit();
					coverFlowContainer.addView(coverFlow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					
					footerText.setText(context.getString(R.string.strCopyright) + " " + XmlRequestBuilder.footerText);
	
					if(XmlRequestBuilder.facebookShareEnabled.equals("1")){
						facebookShareButton.setOnClickListener(new CouponActionClickListener(this));
					}
					else{
						facebookShareButton.setVisibility(View.GONE); //If not enabled for facebook sharing hide the button 
					}	
					
					//The share button is hidden in any case
					facebookShareButton.setVisibility(View.GONE);
					
					validTillLayout.setVisibility(View.INVISIBLE);
					deleteButton.setOnClickListener(new DeleteCouponClickListener(this));
					
		
					coverFlow.setOnItemSelectedListener(itemSelectedListener);
					new CouponImageLoadTask(this, (byte) 0).execute(actualUrls);
				} catch (Exception e) {
					ActivityError.lastError = new ErrorReport(getClass().toString(),e);
					Intent i = new Intent(context, ActivityError.class);
			    	i.putExtra("severity", 0);
			    	startActivity(i);
				}
	        }
	    }catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns 1 to the caller if any coupon was deleted, otherwise 0, and reports the key
		// as handled.
		boolean isKeyUsed = true;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
				if(couponsChanged)
					setResult(1);
				else
					setResult(0);
				
				finish();
			break;
		
		default:
			isKeyUsed = super.onKeyDown(keyCode, event);
		}
		
		return isKeyUsed;
	}
	
	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "SavedCoupons"; //Reset the header control 

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read in onCreate to tell a restored instance from a fresh start.
		outState.putBoolean("isDestroyed", true);

		// call superclass to save any view hierarchy
		super.onSaveInstanceState(outState);
	}
}
