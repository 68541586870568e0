package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ApplicationBitmapManager;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
 * Display a summary of the details the customer has entered so they can review or edit
 * them before completing the process.
 */
public class ActivityTransferRxReviewDetails extends Activity
{
    /** Application context */
    Context context;
    /** Edit request code. */
    static int requestCodeEdit = 2;
    /** Bitmap of the map image. */
    Bitmap staticMapBitmap;
    /** Image view for the captured image. */
    private ImageView capturedImageView;
    /** Image view for the map. */
    ImageView mapView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	if (resultCode == RESULT_OK)
    	{
    		// Each handled result rebuilds the whole screen from the shared XmlRequestBuilder
    		// fields.
    		if (requestCode == requestCodeEdit)
    		{
    			// User edited an item, so update this screen to reflect the change
    			populateDetails();
    		}
    		else if(requestCode == 3)
    		{
    			// comes from the enter details by hand page so update the current page
    			populateDetails();

    		}
    		else if(requestCode == 4)
    		{
    			// User selected or added a pharmacy so get the new bitmap
    			staticMapBitmap = null;
    			// Clearing the cached bitmap makes populateDetails download the map for the newly
    			// chosen store.
    			populateDetails();
    		}
    	}
    }    
    @Override
    protected void onCreate(Bundle savedInstanceState)  
    {
        super.onCreate(savedInstanceState);
        context = this;
        XmlRequestBuilder.transferFlowActive=true;
        
        // Build the screen
       populateDetails();    
    }
    
    /**
     * Prepares the screen with the stored transfer details.
     */
    private void populateDetails()
    {
        // setContentView runs on every call, so the controls and their listeners are recreated
        // each time the screen is repopulated.
        setContentView(R.layout.transfer_rx_review_details);
 	        
   		// Get the various layout controls
        Button endPageButton = (Button) findViewById(R.id.btnEndPage);
        TextView name = (TextView) findViewById(R.id.tvUserName);
        TextView number = (TextView) findViewById(R.id.tvUserPhoneNumber);
        TextView dob = (TextView) findViewById(R.id.tvUserDateOfBirth);
        LinearLayout emailAddressLayout = (LinearLayout) findViewById(R.id.llUserEmailAddress);
        TextView changePersonal = (TextView) findViewById(R.id.tvChangePersonalDetails);
        mapView = (ImageView) findViewById(R.id.ivStoreMapView);
        TextView storeAddressLine1 = (TextView) findViewById(R.id.tvStoreAddressLine1);
        TextView distance = (TextView) findViewById(R.id.tvStoreDistance);
        TextView storeAddressLine2 = (TextView) findViewById(R.id.tvStoreAddressLine2);
        TextView storePhone = (TextView) findViewById(R.id.tvStorePhoneNumber);
        TextView changePharmacy = (TextView) findViewById(R.id.tvChangePharmacy);
        LinearLayout prescriptionDetailsLayout = (LinearLayout) findViewById(R.id.llPrescriptionDetails);
        TextView oldPharmacyName = (TextView) findViewById(R.id.tvOriginalPharmacyName);
        TextView oldPharmacyPhone = (TextView) findViewById(R.id.tvOriginalPharmacyPhoneNumber);
        TextView prescriptionName = (TextView) findViewById(R.id.tvPrescriptionName);
        TextView rxNumber = (TextView) findViewById(R.id.tvRxNumber);
        LinearLayout imagePreviewLayout = (LinearLayout) findViewById(R.id.llImagePreview);
        capturedImageView = (ImageView) findViewById(R.id.ivCapturedImage);
        TextView editPrescription = (TextView) findViewById(R.id.tvEditPrescriptionDetails);
 	        	  	        
        /**
         * If in guest flow or loggedin user and coming for manual flow(user has selected details by hand instead of image)
         * then show button as 'Change prescription details'
         */
        if(ActivityTransferRxPrescriptionDetailsType.isGuestFlow || XmlRequestBuilder.transferImage.equalsIgnoreCase("") )
        {
        	// transferImage must not be null when the check above runs; an empty string
        	// means the details were entered by hand.
        	prescriptionDetailsLayout.setVisibility(View.VISIBLE);
 	        imagePreviewLayout.setVisibility(View.GONE);
 	        editPrescription.setText(context.getString(R.string.btnChangePrescriptionDetails));
        }
        /**
         * If loggedin user has selected image instead of details by hand then show button as 'Retake'
         */
        else
        {
        	// A bitmap already held in memory is used first; otherwise the stored Base64 image
        	// data is decoded.
        	if (XmlRequestBuilder.bitmap != null)
            {
            	capturedImageView.setImageBitmap(XmlRequestBuilder.bitmap);
            }
        	else
        		capturedImageView.setImageBitmap(BitmapFactory.decodeByteArray(Base64.decode(XmlRequestBuilder.transferImage,Base64.DEFAULT), 0,Base64.decode(XmlRequestBuilder.transferImage,Base64.DEFAULT).length));
 	        	
        	prescriptionDetailsLayout.setVisibility(View.GONE);
	        imagePreviewLayout.setVisibility(View.VISIBLE);
	        editPrescription.setText(context.getString(R.string.btnRetake));
        }
 	        
        // Email address is not shown here
        emailAddressLayout.setVisibility(View.GONE);
 
        // Populate the controls
 	        
        // Name of the person on the account
        name.setText(XmlRequestBuilder.firstName + " " + XmlRequestBuilder.lastName);
 	        
        // Phone number
        if (XmlRequestBuilder.userPhoneAreaCode.length() != 0)
        {
        	// The phone number is shown only when an area code exists; otherwise a hyphen
        	// placeholder is shown.
        	number.setText(AppUtils.formatPhoneNumber(new String[] { XmlRequestBuilder.userPhoneAreaCode, XmlRequestBuilder.userPhonePrefix, XmlRequestBuilder.userPhoneNumber }));
        }
        else 
        {
        	number.setText(context.getString(R.string.lbHyphen));	        	
        }
 	        
        // Date of birth
        dob.setText(XmlRequestBuilder.userDateOfBirth);
 	        
        // Address
        storeAddressLine1.setText(XmlRequestBuilder.storeAddressLine1);
 	        
        if (XmlRequestBuilder.storeDistance != null 
        		&& !XmlRequestBuilder.storeDistance.equalsIgnoreCase("") 
        			&& !XmlRequestBuilder.storeDistance.equalsIgnoreCase("NA"))
        {
        	// Null, empty and "NA" distances hide the label; INVISIBLE keeps its space in the
        	// layout. For example, "2.3" is shown followed by the miles label.
        	distance.setText(XmlRequestBuilder.storeDistance + " " + getString(R.string.lbMiles));
        }
        else
        {
        	distance.setVisibility(View.INVISIBLE);
        }
 	        
        storeAddressLine2.setText(XmlRequestBuilder.storeAddressLine2);
 	        
        // Store phone number, if provided
        if (XmlRequestBuilder.storePhoneNumber.length() != 0)
        {
        	storePhone.setText(XmlRequestBuilder.storePhoneNumber);
        }
        else 
        {
        	storePhone.setVisibility(View.INVISIBLE);
        }
 	        
        // Check if there is any previous pharmacy details
        if (XmlRequestBuilder.transferOriginalPharmacy.length() != 0)
        {
        	// Old pharmacy
            oldPharmacyPhone.setText(AppUtils.formatPhoneNumber(new String[] { XmlRequestBuilder.transferPharmacyPhone.charAt(0) + "" + XmlRequestBuilder.transferPharmacyPhone.charAt(1) + "" + XmlRequestBuilder.transferPharmacyPhone.charAt(2), XmlRequestBuilder.transferPharmacyPhone.charAt(3) + "" + XmlRequestBuilder.transferPharmacyPhone.charAt(4) + "" + XmlRequestBuilder.transferPharmacyPhone.charAt(5), XmlRequestBuilder.transferPharmacyPhone.charAt(6) + "" + XmlRequestBuilder.transferPharmacyPhone.charAt(7) + "" + XmlRequestBuilder.transferPharmacyPhone.charAt(8) + "" + XmlRequestBuilder.transferPharmacyPhone.charAt(9) }));
        }
        else 
        {
        	// A hyphen is shown when there is no original pharmacy name. Otherwise
        	// transferPharmacyPhone must hold at least 10 characters, which are split 3-3-4, for
        	// example "1234567890" into "123", "456" and "7890".
        	oldPharmacyPhone.setText("-");	        	
        }
 	        
        // Hide the change personal details link for logged in users
        if(ActivityTransferRxUserType.loggedIn)
        {
        	// Only users who are not logged in may change their personal details here.
        	changePersonal.setVisibility(View.GONE);
        }
        else
        {
        	changePersonal.setVisibility(View.VISIBLE);
        }
 	        
        changePersonal.setOnClickListener(new ReviewDetailsEditUserClickListener(this));
        oldPharmacyName.setText(XmlRequestBuilder.transferOriginalPharmacy);
        prescriptionName.setText(XmlRequestBuilder.transferPrescriptionName);
        rxNumber.setText(XmlRequestBuilder.transferRxNumber);
        changePharmacy.setOnClickListener(new ReviewDetailsSelectPharmacyClickListener(this));	    
        editPrescription.setOnClickListener(new ReviewDetailsEditPrescriptionClickListener(this));
 	       
        // The map is half the screen width by a quarter of it. For example, a 720 px display gives
        // "360x180", and scale=2 asks for an image at twice that pixel size.
        int width = ((getWindowManager().getDefaultDisplay().getWidth()) / 2);
        int height = (width / 2);
        String mapWidth = width + "";
        String mapHeight = height + "";
 	        
        try
        {
        	// The map is cached in staticMapBitmap so repopulating after an edit does not download
        	// it again.
        	if (staticMapBitmap == null)
        	{
	        	// Load map
        		String imageUrl = 
        		    XmlRequestBuilder.config.get("google_static_maps_url") + "/maps/api/staticmap?center=" 
        		    + XmlRequestBuilder.storeLatitude + "," + XmlRequestBuilder.storeLongitude
        		    + "&zoom=14&size=" + mapWidth + "x" + mapHeight
        		    + "&scale=2&" +
        		    		"markers=color:blue%7C" + XmlRequestBuilder.storeLatitude + "," + XmlRequestBuilder.storeLongitude + "&sensor=false"; 
        		// The download runs off the main thread, and the image view is set when it
        		// finishes.
        		new ReviewDetailsImageLoadTask(this).execute(imageUrl);
        	}
        	else
        	{
        		mapView.setImageBitmap(staticMapBitmap);
        	}
        }
        catch (Exception ex)
        {        	
        	// Fall back to the map screen
        	Intent myIntent = new Intent(ActivityTransferRxReviewDetails.this.context, ActivityMapBaseView.class);
    		// If building or starting the map request throws, the full map screen opens with the
    		// store coordinates instead.
    		myIntent.putExtra("latitude", XmlRequestBuilder.storeLatitude);
    		myIntent.putExtra("longitude", XmlRequestBuilder.storeLongitude);
    		myIntent.putExtra("isDoctorDirections", false);
    		startActivity(myIntent);
        }
 	        
        // Make the map tappable when the store flag is set
        if (XmlRequestBuilder.mapsFeatureEnabled.equals("1"))
        {
        	// Tapping the map for directions is enabled only when mapsFeatureEnabled is exactly "1".
        	mapView.setOnClickListener(new ReviewDetailsDirectionsClickListener(this, (byte) 0));
        }
 	        
        // End page button
        endPageButton.setOnClickListener(new ReviewDetailsCloseClickListener(this));
 	}
    
	@Override
    protected void onResume()
	{
		HeaderControl.currentActivity = "TransferRxDetails";
		super.onResume();
	}
    
    /**
     * Loads the static map image.
     */
    private class ReviewDetailsImageLoadTask extends AsyncTask<String, Void, Bitmap>
    {
    	Context context;
    	
    	/**
    	 * Constructor.
    	 * 
    	 * @param context the calling context
    	 */
    	public ReviewDetailsImageLoadTask(Context context) {
			this.context = context;
			
		}
    	
    	@Override
    	protected Bitmap doInBackground(String... url)
    	{
	    	// Runs on a background thread.
	    	Bitmap mapImage = ApplicationBitmapManager.downloadBitmap(url[0]);
			// A failed download leaves staticMapBitmap null, so the next populateDetails call
			// tries again.
			staticMapBitmap = mapImage;
			
			return mapImage;
        }
    	
    	protected void onPostExecute(Bitmap mapImage) 
    	{
    		// On a failed download the image view keeps whatever it already shows.
    		if (mapImage != null)
    		{
    			mapView.setImageBitmap(mapImage);
    		}
    	}

    }
}
