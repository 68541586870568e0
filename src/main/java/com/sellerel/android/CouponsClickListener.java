/*
 * Opens the coupon list for the program shown in the program details activity. On click it reads
 * five arrays from the coupon instances under the activity's notification node: titles,
 * descriptions, URLs, reward flags and ids. If there are no titles it shows a short toast;
 * otherwise it starts ActivityProgramCoupons with all five arrays as extras.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

final class CouponsClickListener implements View.OnClickListener
{
	final ActivityPatientProgramDetails programDetailsActivity;
	
	CouponsClickListener(ActivityPatientProgramDetails programDetailsActivity) {
		super();
		this.programDetailsActivity = programDetailsActivity;
	} // CouponsClickListener(ActivityPatientProgramDetails programDetailsActivity)
	
	@Override
	public final void onClick(View view) {
		 // A click before the details activity has a notification node is ignored, with no
		 // message.
		 if (programDetailsActivity.notificationNode != null) {
			 String[] offerTitles = 
					XmlUtils.getFilteredTexts(programDetailsActivity.notificationNode, "coupon", "couponinstance", "title");
			 
			 String[] offerDescription = 
					 XmlUtils.getFilteredTexts(programDetailsActivity.notificationNode, "coupon", "couponinstance", "description");
			 
			 String[] offerUrls = 
					 XmlUtils.getFilteredTexts(programDetailsActivity.notificationNode, "coupon", "couponinstance", "url");
			 
			 String[] offerIsRewards = 
					 XmlUtils.getFilteredTexts(programDetailsActivity.notificationNode, "coupon", "couponinstance", "isreward");
				
			 String[] offerIds = 
					XmlUtils.getChildAttributes(programDetailsActivity.notificationNode, "coupon", "couponinstance", "id");
			
			 // Only the title array's length is checked. The other four arrays are passed on as
			 // returned, with no check that their lengths match the titles.
			 if (offerTitles.length == 0) 
				 Toast.makeText(programDetailsActivity.context, programDetailsActivity.context.getString(R.string.strNoCouponsToBeViewed),Toast.LENGTH_SHORT).show();
			 else {
				 Intent couponsIntent = new Intent();
				 
				 couponsIntent = new Intent(programDetailsActivity.context, ActivityProgramCoupons.class);
				
				 // These key names are how the coupons screen finds each array, so renaming a key
				 // here means changing it wherever the extras are read.
				 couponsIntent.putExtra("programoffertitles", offerTitles);
				 
				 couponsIntent.putExtra("programofferids", offerIds);
				 
				 couponsIntent.putExtra("programofferdescription", offerDescription);
				 
				 couponsIntent.putExtra("programofferurls", offerUrls);
				 
				 couponsIntent.putExtra("programofferisrewards", offerIsRewards);
				 
				 programDetailsActivity.startActivity(couponsIntent);
			 } // else
		} // if (programDetailsActivity.notificationNode != null)
	} // public final void onClick(View view)
} // final class CouponsClickListener implements View.OnClickListener
