package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
 * Displays a two-choice screen with the options:
 * 'Take a photo or upload your PDf' or 'Enter the details by hand'.
 */
public class ActivityTransferRxPrescriptionDetailsType extends Activity
{
	/** Application context */
    Context context;
	/**
	 * Set to true when the user comes to this Activity from the TransferRxReviewDetails
	 * Activity. When false, the user should follow the regular process of selecting a
	 * pharmacy before editing the prescription details.
	 */
	private boolean comingFromReviewDetails;

	/**
	 * Indicates if user is guest user or loggedin user.
	 */
	public static Boolean isGuestFlow = false;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);

    	// Request code 0 is the camera screen started by the photo listener; any other result is
    	// ignored here.
    	if (resultCode == RESULT_OK && requestCode == 0)
    	{
    		try
    		{
    			// A successful camera result without stored image data does nothing, so the user
    			// stays on this screen.
    			if (XmlRequestBuilder.transferImage != null && !XmlRequestBuilder.transferImage.equalsIgnoreCase(""))
    			{
    				// Return to previous Activity
    				if (comingFromReviewDetails == true)
    				{
    					// When editing from the review screen, hand the result back instead of
    					// restarting the pharmacy flow.
    					setResult(RESULT_OK);
    					finish();
    		    	}
    				else 
    				{
    					// Go to find pharmacy activity
    					if(ActivityTransferRxUserType.loggedIn)
    					{
    						// The selectPharmacy extra makes the bookmarked pharmacy screen
    						// request the pharmacy list as soon as it opens.
    						Intent findPharmacyIntent = new Intent(context, ActivityTransferRxSelectBookmarkedPharmacy.class);
    						findPharmacyIntent.putExtra("selectPharmacy", true);
    						startActivity(findPharmacyIntent);
    		    		}
						else
    					{
    						// Users who are not logged in enter their personal details next.
    						Intent myIntent = new Intent(context, ActivityTransferRxUserDetails.class);
    						startActivity(myIntent);
    					}	
    				}
    			}
    		}
    		catch (Exception ex)
    		{
    			// lastError is set before the error screen starts so that screen has the report to
    			// show.
    			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
    			Intent myIntent = new Intent(context, ActivityError.class);
    			myIntent.putExtra("severity", 0);
    			startActivity(myIntent);
    		}
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)  
    {
        super.onCreate(savedInstanceState);
        context = this; 

        XmlRequestBuilder.transferFlowActive = true;
  		
        // Defaults to false, so a plain launch follows the normal order of choosing a pharmacy
        // first.
        comingFromReviewDetails = getIntent().getBooleanExtra("comingFromReviewDetails", false);
	    
        setContentView(R.layout.transfer_rx_prescription_details_type);
	        
        LinearLayout uploadPhotoImage = (LinearLayout) findViewById(R.id.llTakeAPhoto);
        TextView uploadPhotoText = (TextView) findViewById(R.id.tvTakeAPhoto);
        LinearLayout enterPrescriptionImage = (LinearLayout) findViewById(R.id.llEnterRxDetails);
        TextView enterPrescriptionText = (TextView) findViewById(R.id.tvEnterRxDetails);
	        
        uploadPhotoImage.setOnClickListener(new com.sellerel.android.PrescriptionTypePhotoClickListener(this, (byte) 0));
        uploadPhotoText.setOnClickListener(new com.sellerel.android.PrescriptionTypePhotoClickListener(this, (byte) 0));
        enterPrescriptionImage.setOnClickListener(new com.sellerel.android.PrescriptionTypeManualClickListener(this, (byte) 0));
        enterPrescriptionText.setOnClickListener(new com.sellerel.android.PrescriptionTypeManualClickListener(this, (byte) 0));
    }
    
	@Override
    protected void onResume()
	{
		HeaderControl.currentActivity = "TransferRxGuest";
		super.onResume();
	}
    
    /**
     * Defines the action for when the user presses the 'take a photo' button.
     */
	private class PrescriptionTypePhotoClickListener
    implements OnClickListener
    {
		public void onClick(View v)
		{
			Intent camIntent = new Intent(v.getContext(), ActivityTransferRxTakeAPhoto.class);
			// The origin is passed on so the camera flow can also return to the review screen.
			camIntent.putExtra("comingFromReviewDetails", comingFromReviewDetails);
			startActivityForResult(camIntent, 0);    			
		}
    }
    
	/**
     * Defines the action for when the user presses the 'enter prescription details' button.
     */
    private class PrescriptionTypeManualClickListener
    implements OnClickListener
    {
		public void onClick(View v)
		{
			Intent intent;
			
			// Coming from the review details screen, so open the details form for a result
			if(comingFromReviewDetails)
			{
			    intent = new Intent(v.getContext(), ActivityTransferRxEnterPrescriptionDetails.class);
			    intent.putExtra("comingFromReviewDetails", true);
			    intent.putExtra("comingFromManualDetails", true);
				// This activity only acts on request code 0, so the result of request code 3 is
				// ignored here.
				startActivityForResult(intent, 3);
			}
			else
			{
				// Otherwise continue to the pharmacy selection
				Intent myIntent = new Intent(v.getContext(), ActivityTransferRxSelectBookmarkedPharmacy.class);
 				startActivity(myIntent);
			}
		}
    }
}
