/*
 * Shows a campaign's coupons in a cover-flow gallery. It reads coupon data from the XML document
 * currently held by XmlUtils, builds the views, and downloads the coupon images in groups of up to
 * four through CoverFlowImageTask. Helper listener and task classes receive this activity and work
 * on its package-visible fields, so the parallel arrays and lists below are state they share.
 * Results of the HTTP request activity arrive in onActivityResult, keyed by request code: 1 marks
 * a coupon saved, 2 opens the saved-coupons screen, 3 appends the next page of coupons, and 6
 * rebuilds the whole screen through loadCoupons.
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
import java.util.HashMap;

public class ActivityCouponsCoverFlow extends Activity
{
	ImageView batchImage;
	ArrayList batchResults = new ArrayList();
	LinearLayout coverFlowLayout,buttonsLayout,validTillLayout,batchBannerLayout;
	ArrayList couponBitmaps = new ArrayList();
	ArrayList couponTitles = new ArrayList();
	ArrayList couponDetails = new ArrayList();
	ArrayList couponUrls = new ArrayList();
	ArrayList couponRecords = new ArrayList();
	ArrayList savedFlagList = new ArrayList();
	/**
	 * Parallel arrays, indexed by a coupon's position in the latest coupons response and replaced
	 * on each parse.
	 */
	String[] actualUrls, barcodes, validTo, couponIds, savedStatuses;
	TextView loadingView,validTillView, batchBannerView;
	CoverFlow coverFlow;
	Context context;
	Button saveButton;
	ImageView barcodeView;
	private String batchBannerUrl="";
	String batchId="", batchBannerText="";
	boolean batchLoaded=false, moreCoupons=false;
	/**
	 * nextBatch is sent as the first parameter of each image task and is raised once per group of
	 * four that loadBatch starts.
	 */
	int batchStart=1,currentIndex=0,nextBatch=1;
	int couponCount;
	FacebookConnector facebook;
	/**
	 * Maps an image URL to its coupon id. Each parse only adds entries and nothing here removes
	 * them, so ids from earlier pages stay.
	 */
	private HashMap urlToCouponId = new HashMap();
	int selectedIndex=0;
	/**
	 * showProgress is false for the first load and set to true once a further page is requested,
	 * so only later loads show the dialog.
	 */
	boolean showProgress = false, flagged = false;
	ProgressDialog progressDialog;
	String campaignId="";

	// Requests the list of saved coupons from the server.
	void requestSavedCoupons()
	{
		try
		{
			// The request text is stored in the static field before the request activity is
			// started, and its result comes back with request code 4.
			XmlRequestBuilder.responseText = XmlRequestBuilder.logActionWithCode("052");
			startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 4);
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent errorData = new Intent(context,ActivityError.class);
			errorData.putExtra("severity", 0);
			startActivity(errorData);
		}
	}

	private void loadCoupons()
	{
		try
		{
			// Each parse reads from the response document XmlUtils currently holds, so a response
			// must already be loaded before this method runs.
			moreCoupons = Boolean.parseBoolean
			(XmlUtils.getChildText("coupons","morecoupons"));
			actualUrls = XmlUtils.getChildTexts
					("coupons","coupon","actualurl");
			barcodes = XmlUtils.getChildTexts
					("coupons","coupon","barcode");
			validTo = XmlUtils.getChildTexts
					("coupons","coupon","validto");
			couponIds = XmlUtils.getAttributeList
					("coupons","coupon","couponid");
			savedStatuses = XmlUtils.getChildTexts
					("coupons","coupon","couponsaved");

			couponCount = actualUrls.length;
			currentIndex = 0;
			batchLoaded=false;
			nextBatch = 1;

			// couponIds must be at least as long as actualUrls; if it is shorter, this loop throws
			// and the catch below opens the error screen.
			for(int i=0;i<couponCount;i++)
				urlToCouponId.put(actualUrls[i], couponIds[i]);

			// All of the findViewById lookups below depend on this layout being set first. Calling
			// loadCoupons again therefore rebuilds every view.
			setContentView(R.layout.coupons_cover_flow);
			
			ImageView ivHeaderLogo = (ImageView) findViewById(R.id.ivHeaderLogo);
			ivHeaderLogo.setImageResource(R.drawable.logo_small);
			batchImage = (ImageView) findViewById(R.id.ivBatchImage);
			batchBannerLayout = (LinearLayout) findViewById(R.id.llBatchBanner);
			batchBannerView = (TextView) findViewById(R.id.tvBatchBanner);
			saveButton = (Button) findViewById(R.id.btnSave);
			Button saveAllButton = (Button) findViewById(R.id.btnViewSavedCoupons);
			ImageView facebookButton = (ImageView) findViewById(R.id.ivFacebookShare);
			validTillView = (TextView) findViewById(R.id.tvValidTill);
			buttonsLayout = (LinearLayout) findViewById(R.id.llButtons);
			validTillLayout = (LinearLayout) findViewById(R.id.llValidTill);
			ImageView zoomView = (ImageView) findViewById(R.id.ivMagnifier);
			barcodeView = (ImageView) findViewById(R.id.ivBarcode);
			barcodeView.setOnClickListener(barcodeListener);
			zoomView.setOnClickListener(magnifierListener);
			// The buttons and the validity row start out hidden.
			buttonsLayout.setVisibility(View.INVISIBLE);
			validTillLayout.setVisibility(View.INVISIBLE);

			facebookButton.setOnFocusChangeListener(focusListener);
			saveButton.setOnFocusChangeListener(focusListener);
			
			loadingView = (TextView)findViewById(R.id.tvLoading);
			coverFlowLayout = (LinearLayout)findViewById(R.id.llCoverFlowLayout);
			saveAllButton.setOnClickListener
			(new RefreshCouponsClickListener(this));
			// Only the exact string "1" enables sharing; any other value removes the button from
			// the layout.
			if(XmlRequestBuilder.facebookShareEnabled.equals("1"))
				facebookButton.setOnClickListener(new CouponOpenClickListener(this));
			else 
				facebookButton.setVisibility(View.GONE);
			saveButton.setOnClickListener(saveClickListener);

			coverFlow = new CoverFlow(this);
			coverFlow.setAnimationDuration(1000);

			final DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);

	        // spacingOffset is 0, so the spacing is -75 dip converted to pixels at the display's
	        // density. For example, at density 1.5 this gives -112.5, which the cast truncates to
	        // -112.
	        final int normalSpacing = -75; 
	        int spacingOffset=0;
	        coverFlow.setSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, normalSpacing + spacingOffset, metrics));
	        coverFlow.resetAngleLimit();
			coverFlow.setOnItemClickListener(itemClickListener);
			coverFlow.setOnItemSelectedListener(spinnerListener);
			coverFlowLayout.addView(coverFlow,new ViewGroup.LayoutParams
					(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			// The banner URL comes from the launching intent, which onCreate reads before it calls
			// this method.
			new BitmapDownloadTask(this).execute(new String[]{batchBannerUrl});

			// Images are requested only after the gallery has been added to the layout.
			loadBatch();
		}
		catch(Exception e)
    	{
    		ActivityError.lastError = new ErrorReport(ActivityCouponsCoverFlow.this.getClass().toString(),e);
    		Intent errorData = new Intent(context,ActivityError.class);
    		errorData.putExtra("severity", 0);
    		startActivity(errorData);
    	}
	}
	
	private View.OnClickListener magnifierListener = new MagnifierClickListener(this);
	
	private View.OnClickListener barcodeListener = new BarcodeClickListener(this);

	/**
	 * Marks the batch as fully loaded before the "show more" tile is added, and gives that tile
	 * empty entries in the lists the selection listener reads at its position.
	 */
	void setupCouponSelector()
	{
		batchLoaded = true;
		savedFlagList.add("");
		couponDetails.add("");
	}

	// Asks for publishing permission and shares the coupon once authorized.
	void shareOnFacebook(String message, String description)
	{
		try
		{
			facebook = new FacebookConnector(XmlRequestBuilder.facebookAppId);
			facebook.authorize(this, new String[]{"publish_stream"},
					new CoverFlowFacebookListener(this, message, description));
		}
		catch(Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent errorData = new Intent(context,ActivityError.class);
			errorData.putExtra("severity", 0);
			startActivity(errorData);
		}
	}
	
	private void loadBatch()
	{
		try
		{
			// The dialog is kept in a field so that code outside this method can dismiss it.
			if(showProgress)
			{
				progressDialog = new ProgressDialog(context,R.style.themeProgressDialog);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(context.getString(R.string.dialogProcessing));
				progressDialog.show();
			}

			// With four or fewer coupons, one task gets every URL. For example, three coupons and
			// nextBatch 1 give {"1", u0, u1, u2}, and nextBatch is not raised. With zero coupons
			// the task gets only {"1"}.
			if(couponCount <= 4)
			{
				String[] params = new String[couponCount+1];
				params[0] = String.valueOf(nextBatch);
				int i=1;
				for(String url:actualUrls)
					params[i++]=url;
				
				new CoverFlowImageTask(this, (byte) 0).execute(params);
			}
			else if(couponCount < 8)
			{
				new CoverFlowImageTask(this, (byte) 0).execute
						(new String[]{String.valueOf(nextBatch++),
						actualUrls[0],actualUrls[1],actualUrls[2],actualUrls[3]});
				String[] params = new String[couponCount-4+1];
				params[0] = String.valueOf(nextBatch++);
				int i=1;
				for(int urlIndex=4;urlIndex<actualUrls.length;urlIndex++)
					params[i++]=actualUrls[urlIndex];

				new CoverFlowImageTask(this, (byte) 0).execute(params);
			}
			else
			{
				new CoverFlowImageTask(this, (byte) 0).execute
					(new String[]{String.valueOf(nextBatch++),
					actualUrls[0],actualUrls[1],actualUrls[2],actualUrls[3]});
				new CoverFlowImageTask(this, (byte) 0).execute
					(new String[]{String.valueOf(nextBatch++),
					actualUrls[4],actualUrls[5],actualUrls[6],actualUrls[7]});
			}
		}
		catch(Exception e)
    	{
    		ActivityError.lastError = new ErrorReport(ActivityCouponsCoverFlow.this.getClass().toString(),e);
    		Intent errorData = new Intent(context,ActivityError.class);
    		errorData.putExtra("severity", 0);
    		startActivity(errorData);
    	}
	}

	/**
	 * Returns the image with a faded mirror strip below it, or null on failure once the error
	 * screen has been started. A 200x200 input gives a 200x250 result, where source rows 150 to 199
	 * are flipped below a 1 px gap. An input under 4 px high gives height/4 == 0, which makes
	 * createBitmap throw.
	 */
	public final Bitmap reflect(final Bitmap original) 
   	{
   		Bitmap reflectionImage = null;

   		try
   		{
   		final int reflectionGap = 1;
   		int width = original.getWidth();
   		int height = original.getHeight();
   		Matrix matrix = new Matrix();
   		// A scale of -1 on y flips the copied strip vertically.
   		matrix.preScale(1, -1);
   		// The strip is the bottom quarter of the source, read from row height - height/4.
   		Bitmap reflection = Bitmap.createBitmap
   				(original, 0, height - height/4, width, height/4, matrix, false);
   		reflectionImage = Bitmap.createBitmap
   				(width, (height + height/4), Bitmap.Config.ARGB_8888);

    	Canvas canvas = new Canvas(reflectionImage);
    	
    	canvas.drawBitmap(original, 0, 0, null);
    	
    	Paint defaultPaint = new Paint();
    	// A default Paint draws opaque black, which fills the 1 px gap between the image and its
    	// reflection.
    	canvas.drawRect(0, height, width, height + reflectionGap, defaultPaint);
    	
    	canvas.drawBitmap(reflection, 0, height + reflectionGap, null);

    	Paint paint1 = new Paint();
    	// The gradient runs from alpha 0x70 to fully transparent. With DST_IN, each reflection
    	// pixel keeps only the gradient's alpha, so the mirror fades out toward the bottom.
    	LinearGradient shader = new LinearGradient
    			(0, original.getHeight(), 0, reflectionImage.getHeight() + reflectionGap, 
    					0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
    	paint1.setShader(shader);
    	paint1.setXfermode
    	(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    	canvas.drawRect(0, height, width, reflectionImage.getHeight() + reflectionGap, paint1);
   		}
   		catch(Exception e)
   		{
   			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
   			Intent errorData = new Intent(context,ActivityError.class);
   			errorData.putExtra("severity", 0);
   			startActivity(errorData);
   			reflectionImage = null;
   		}
   		
	return reflectionImage;
	}

	private AdapterView.OnItemClickListener itemClickListener = new GalleryItemClickListener(this);

	private View.OnFocusChangeListener focusListener = new ButtonFocusListener(this);

	private AdapterView.OnItemSelectedListener spinnerListener = new CouponSelectedListener(this);
	
	private View.OnClickListener saveClickListener = new SaveCouponClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
		// After a successful save, the coupon at selectedIndex is flagged "1" and the save button
		// is disabled.
		if(requestCode==1 && resultCode==RESULT_OK)
		{
			if(ActivityError.checkErrorWithAlert(context,true,false))
			{
				savedFlagList.set(selectedIndex, "1");
				saveButton.setEnabled(false);
			}
		}
		else if(requestCode==2 && resultCode==RESULT_OK)
		{
			if(ActivityError.checkErrorWithAlert(context,true,true))
			{
				Intent intent = new Intent(context, ActivityCouponsSavedCoverFlow.class);
	    		startActivityForResult(intent, 5);
			}
		}
		else if(requestCode==3 && resultCode==RESULT_OK)
		{
			// The next page is parsed the same way as in loadCoupons, but the views are kept and
			// nextBatch is not reset, so batch numbers continue from the earlier page.
			if(ActivityError.checkErrorWithAlert(context,true,true))
			{
				 moreCoupons = Boolean.parseBoolean
				 (XmlUtils.getChildText("coupons","morecoupons"));
				 actualUrls = XmlUtils.getChildTexts
				 		("coupons","coupon","actualurl");
				 barcodes = XmlUtils.getChildTexts
				 		("coupons","coupon","barcode");
				 validTo = XmlUtils.getChildTexts
				 		("coupons","coupon","validto");
				 couponIds = XmlUtils.getAttributeList
				 		("coupons","coupon","couponid");
				 savedStatuses = XmlUtils.getChildTexts
				 		("coupons","coupon","couponsaved");
				 couponCount = actualUrls.length;
				 currentIndex = 0;
				 batchLoaded=false;
				 
				 for(int i=0;i<couponCount;i++)
				 	urlToCouponId.put(actualUrls[i], couponIds[i]);
				 
				 // The last entry of batchResults is dropped before new images are appended. If
				 // the list is empty, remove(-1) throws and the outer catch opens the error
				 // screen.
				 batchResults.remove(batchResults.size()-1);
				 showProgress = true;
				 loadBatch();
			}
		}
		else if(requestCode==32665)
		{
			facebook.authorizeCallback(requestCode, resultCode, data);
		}
		else if(requestCode==5 && resultCode==1)
		{
			try
			{	
				XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons
				(new String[]{"",campaignId,batchId,"","","","","50","1","0",""});

				startActivityForResult(new Intent(context, ActivityHTTPRequest.class),6);
			}
			catch(Exception e)
			{
				ActivityError.lastError = new ErrorReport(getClass().toString(),e);
				Intent errorData = new Intent(context,ActivityError.class);
				errorData.putExtra("severity", 0);
				startActivity(errorData);
			}
		}
    	else if(requestCode==6 && resultCode==RESULT_OK)
    	{
    		if(ActivityError.checkErrorWithAlert(context,true,false))
    		{
    			// The screen is rebuilt only when the response has no alert message. Every list is
    			// cleared first so that loadCoupons starts from empty state.
    			if(XmlUtils.getElementText("alertmessage").equals(""))
    			{
		    		couponBitmaps.clear();
		    		batchResults.clear();
		     	 	savedFlagList.clear();
		     	 	couponTitles.clear();
					couponDetails.clear();
					couponUrls.clear();
					loadCoupons();
    			}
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

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		context = this;
		
		try
		{
			// onSaveInstanceState always stores true, so any recreation from saved state restarts
			// the app instead of rebuilding this screen.
			if(savedInstanceState!=null && savedInstanceState.getBoolean("isDestroyed"))
				AppUtils.resetAndRestart(context);
			else
			{
				// The extras must be read before loadCoupons, because that method uses
				// batchBannerUrl.
				campaignId = getIntent().getStringExtra("campaignID");
				batchBannerUrl = getIntent().getStringExtra("batchBannerUrl");
				batchBannerText = getIntent().getStringExtra("batchBannerText");
				batchId = getIntent().getStringExtra("batchID");
				loadCoupons();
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

	@Override
	protected void onResume() 
	{
		// The static marker is set before super.onResume runs.
		HeaderControl.currentActivity="Coupons";
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
