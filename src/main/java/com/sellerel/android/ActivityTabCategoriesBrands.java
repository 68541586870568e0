/*
 * Hosts a two-tab screen for one coupon campaign. It reads "campaignID" and "campaignName" from
 * the intent, shows the name as the page title, and adds a category tab running
 * ActivityCouponCategories and a brand tab running ActivityCouponBrands. Both tab intents carry
 * the campaign id and FLAG_ACTIVITY_CLEAR_TOP. A recreated instance is detected through the
 * "isDestroyed" flag written by onSaveInstanceState and goes to AppUtils.resetAndRestart instead
 * of rebuilding the tabs.
 */
package com.sellerel.android;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

//-----------------------------------------------------------------------------
public class ActivityTabCategoriesBrands extends TabActivity
{
	private ArrayList tabList = new ArrayList();
	private Context context;
	private TabHost tabHost;
	/**
	 * Starts as "", but getStringExtra returns null when the intent lacks the key, so after
	 * onCreate this can be null.
	 */
	private String campaignId = "";
	private String campaignName = "";

	//-----------------------------------------------------------------------------
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
	  super.onCreate(savedInstanceState);
	  context = this;
	
	  try
	  {
		// If the Activity was closed and re-opened again, reset the base views.
		//------------------------------------------------------------------------ 
		if (savedInstanceState!=null && savedInstanceState.getBoolean("isDestroyed"))
		{
			AppUtils.resetAndRestart(context);
		} 
		else
		{
			// Both extras are read before the layout is set, and the title shows campaignName as
			// is.
			campaignId = getIntent().getStringExtra("campaignID");
			campaignName = getIntent().getStringExtra("campaignName");
		
			try
			{
				setContentView(R.layout.tab_categories_brands);
				
				((ImageView) findViewById(R.id.ivHeaderLogo)).setImageResource(R.drawable.logo_small);
				TextView pageTitle = (TextView) findViewById(R.id.tvpageTitle);
				pageTitle.setText(campaignName);
				
				// TABS
				//---------------------------------------------------------------------
				try{
			        tabHost = getTabHost();
			        
			        // Each tab gets a TabIndicatorView labelled from string resources and an
			        // intent that passes the same "campaignID" extra.
			        tabHost.addTab(
			        		tabHost.newTabSpec("tab1")
			        		.setIndicator(new TabIndicatorView(context, context.getResources().getString(R.string.lbCategory)))
			        		.setContent(new Intent(context, ActivityCouponCategories.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("campaignID", campaignId)));
	
			        tabHost.addTab(
			        		tabHost.newTabSpec("tab2")
			        		.setIndicator(new TabIndicatorView(context, context.getResources().getString(R.string.lbBrand)))
			        		.setContent(new Intent(context, ActivityCouponBrands.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("campaignID", campaignId)));
	
			        // Adds 3 pixels of right padding to the first tab's indicator only.
			        tabHost.getTabWidget().getChildAt(0).setPadding(0,0,3,0);
	
			        // Opens the category tab first.
			        setDefaultTab(0);
				}catch(Exception e){
					// Error
					ActivityError.lastError = new ErrorReport(this.getClass ().toString(), e); 		// Display error
					Intent i = new Intent(context, ActivityError.class); 
					i.putExtra("severity", 0);
					startActivity(i);
				}
			} 
			catch ( Exception e )
			{
			  	// Error
			  	ActivityError.lastError = new ErrorReport(this.getClass().toString(), e); 		// Display error
			  	Intent i = new Intent(context, ActivityError.class); 
			  	i.putExtra("severity", 0);
			  	startActivity(i);
			}
		}
	  } 
	  catch ( Exception e )
	  {
		  // Error
		  ActivityError.lastError = new ErrorReport( this.getClass().toString(), e); 		// Display error
		  Intent i = new Intent(context, ActivityError.class); 
		  i.putExtra("severity", 0);
		  startActivity(i);
      } 
   }

	
	//-----------------------------------------------------------
	// TOP MENU
	//-----------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_coupon_center, menu);
	    return true;
	}
	
	@Override
	protected void onResume()
	{
		// Registers this screen under "CouponBatches" before super.onResume.
		HeaderControl.currentActivity = "CouponBatches";
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{
		// The flag is written before super so that onCreate can detect recreation and restart the
		// app.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}	
}
