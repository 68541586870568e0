/*
 * Splits the offers received as parallel string-array extras into program offers and assist
 * offers, using each offer's isrewards flag. It then fills two tables with one clickable header
 * per non-empty title and grey separators between headers, or a placeholder row when a group has
 * no offers. Each header's listener receives the offer's index within its own group's arrays. The
 * page title combines the rxname element text with a coupons label. Recreation from saved state
 * resets and restarts the app instead of building the page.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.winndixie.rx.android.R;

public class ActivityProgramCoupons extends Activity{
	Context context;
	
	private String rxName;
	/**
	 * These five arrays arrive as parallel extras; the program and assist arrays below are the two
	 * groups they are split into.
	 */
	private String[] offerTitles = null;
	private String[] offerUrls = null;
	private String[] offerIds = null;
	private String[] offerDescriptions = null;
	private String[] offerIsRewards = null;
	private String[] programOfferTitles = null;
	/**
	 * Unlike the private arrays, the two URL arrays can be read by other classes in this package.
	 */
	String[] programOfferUrls = null;
	private String[] programOfferIds = null;
	private String[] programOfferDescriptions = null;
	private String[] assistOfferTitles = null;
	String[] assistOfferUrls = null;
	private String[] assistOfferIds = null;
	private String[] assistOfferDescriptions = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
        try
		{
	        // onSaveInstanceState always stores true, so every recreation from saved state takes
	        // this reset path.
	        if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")){
	        	AppUtils.resetAndRestart(context);
	        }
	        else{
		
				// Get Rx Name
				rxName = com.sellerel.android.utils.XmlUtils.getElementText("rxname");
				
				// Get the offer details passed in the intent
				offerTitles = this.getIntent().getExtras().getStringArray("programoffertitles");
				// All five extras must have at least as many entries as offerTitles; a shorter
				// array throws in the loops and the outer catch opens the error screen.
				offerUrls = this.getIntent().getExtras().getStringArray("programofferurls");
				offerIds = this.getIntent().getExtras().getStringArray("programofferids");
				offerDescriptions = this.getIntent().getExtras().getStringArray("programofferdescription"); 
				offerIsRewards = this.getIntent().getExtras().getStringArray("programofferisrewards"); 
	
				int numPrograms=0;
				// The first pass counts flags other than "1" ignoring case. Only "1" is
				// sized as assist, so flags [0,1,0] give 2 program and 1 assist.
				for(int cnt=0;cnt<offerTitles.length;cnt++)
				{
					// The flag is compared ignoring case, and a null flag throws here, sending the
					// screen to ActivityError.
					if(!offerIsRewards[cnt].equalsIgnoreCase("1"))
						numPrograms++;
				}
				// Everything not counted as a program offer is an assist offer, so the two groups
				// add up to the total.
				int numAssist = offerTitles.length-numPrograms;
				
				// ProgramOffers
				programOfferTitles= new String[numPrograms];
				 programOfferUrls = new String[numPrograms];
				 programOfferIds = new String[numPrograms];
				 programOfferDescriptions= new String[numPrograms];
				
				// Assist Rewards
				assistOfferTitles= new String[numAssist];
				assistOfferUrls = new String[numAssist];
				assistOfferIds = new String[numAssist];
				assistOfferDescriptions= new String[numAssist];
				
				// Both passes use the same test, so the counters finish at exactly numPrograms and
				// numAssist and the group arrays are filled completely.
				int programCtr=0, assistCtr=0;
				for(int cnt=0;cnt<offerTitles.length;cnt++)
				{
					// Here "1" goes to assist and anything else to program, as in the first
					// pass.
					if(offerIsRewards[cnt].equalsIgnoreCase("1"))
					{
						assistOfferTitles[assistCtr]=offerTitles[cnt];
						assistOfferUrls[assistCtr]=offerUrls[cnt];
						assistOfferIds[assistCtr]=offerIds[cnt];
						assistOfferDescriptions[assistCtr]=offerDescriptions[cnt];
						assistCtr++;
					}
					else
					{
						programOfferTitles[programCtr]=offerTitles[cnt];
						programOfferUrls[programCtr]=offerUrls[cnt];
						programOfferIds[programCtr]=offerIds[cnt];
						programOfferDescriptions[programCtr]=offerDescriptions[cnt];
						programCtr++;
					}
				}
	
				// Layout and table-building failures get their own catch, with the same severity-0
				// error screen as the outer one.
				try
				{
					this.setContentView(R.layout.program_coupons);
					TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
					tvTitle.setText(rxName+" "+context.getResources().getString(R.string.titleCoupons));
				
					// Creating content for the Program Offers and Assist Offers tables
					TableLayout tlProgramOffers = (TableLayout)findViewById(R.id.tlProgramOffers);
					TableLayout tlAssistOffers = (TableLayout)findViewById(R.id.tlAssistOffers);
					
					// With no program offers, the table gets a single placeholder row with the
					// no-program-offers text.
					if(programOfferTitles.length==0){
						TextView tvTemp= new TextView(context);
						// These params are replaced by the weighted TableRow params passed to
						// addView below.
						tvTemp.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT));
						tvTemp.setPadding(10, 5, 10, 5);
						tvTemp.setText(context.getString(R.string.alertNoProgramOffers));
						TableRow trTemp = new TableRow(context);
						trTemp.setMinimumHeight(30);
						trTemp.setGravity(Gravity.CENTER_VERTICAL);
						trTemp.addView(tvTemp,0,new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1));
						tlProgramOffers.addView(trTemp,0,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					}
					else{
						tlProgramOffers.setFocusable(true);
						// Separators also take child slots, so the insertion index runs apart from
						// cntr. Three offers become children offer, separator, offer, separator,
						// offer at 0 to 4.
						int viewCntr=0;
						for(int cntr=0;cntr<programOfferTitles.length;cntr++)
						{
							// Empty titles are skipped, but the listener still receives cntr, the
							// offer's index in the program arrays, not its view position.
							if(!programOfferTitles[cntr].equals(""))
							{
								final TextView tvProgramOffer = this.createOfferView(programOfferTitles[cntr]);
								tvProgramOffer.setOnClickListener(new WebLinkClickListener(this,cntr));
								
								tlProgramOffers.addView(tvProgramOffer,viewCntr++,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
								
								// The test compares against the last array index, not the last
								// shown offer, so when the final title is empty the offer before
								// it still gets a separator below it.
								if(cntr!=programOfferTitles.length-1)
								{
									// add a line separator
									TableRow trOfferSeparatorProgramOffer = new TableRow(context);
									trOfferSeparatorProgramOffer.setMinimumHeight(1);
									trOfferSeparatorProgramOffer.setBackgroundColor(context.getResources().getColor(R.color.grey));
									MarginLayoutParams lineSeparatorLayout = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
									lineSeparatorLayout.setMargins(10,0,10,0);
									tlProgramOffers.addView(trOfferSeparatorProgramOffer,viewCntr++,lineSeparatorLayout);
								}
							}
						}
					}
	
					// The assist table follows the same placeholder, header and separator rules as
					// the program table, using its own insertion counter.
					if(assistOfferTitles.length==0)
					{
						TextView tvTemp= new TextView(context);
						tvTemp.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT));
						tvTemp.setPadding(10, 5, 10, 5);
						tvTemp.setText(context.getString(R.string.alertNoAssistOffers));
						TableRow trTemp = new TableRow(context);
						trTemp.setMinimumHeight(30);
						trTemp.setGravity(Gravity.CENTER_VERTICAL);
						trTemp.addView(tvTemp,0,new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1));
						tlAssistOffers.addView(trTemp,0,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					}
					else
					{	
						tlAssistOffers.setFocusable(true);
						int viewCntr1=0;
						for(int cntr=0;cntr<assistOfferTitles.length;cntr++)
						{
							if(!assistOfferTitles[cntr].equals(""))
							{
								// Offer Header
								final TextView tvAssistOffer = this.createOfferView(assistOfferTitles[cntr]);
								// The assist listener receives the index into the assist arrays.
								tvAssistOffer.setOnClickListener(new SecondaryWebLinkClickListener(this,cntr));
								tlAssistOffers.addView(tvAssistOffer,viewCntr1++,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
									
								if(cntr!=assistOfferTitles.length-1)
								{
									// add a line separator
									TableRow trOfferSeparatorAssistReward = new TableRow(context);
									trOfferSeparatorAssistReward.setMinimumHeight(1);
									trOfferSeparatorAssistReward.setBackgroundColor(context.getResources().getColor(R.color.grey));
									MarginLayoutParams lineSeparatorLayout = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
									lineSeparatorLayout.setMargins(10,0,10,0);
									tlAssistOffers.addView(trOfferSeparatorAssistReward,viewCntr1++,lineSeparatorLayout);
								}
							}
						}
					}
				}catch(Exception e )
				{
					ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(),e);
	
					Intent intent = new Intent(context,ActivityError.class);
					intent.putExtra("severity",0);
					
					startActivity(intent);
				}
	        }
		}catch(Exception e)
		{
			ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(this.getClass().toString(),e);

			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity",0);
			
			startActivity(intent);
		}
	}

	/**
	 * Runs the default handling first, finishes on back, and reports every key as not handled by
	 * returning false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    super.onKeyDown(keyCode, event);
	    
		switch (keyCode)
		{
		    case KeyEvent.KEYCODE_BACK:
		    	finish();
		    	
		        break;
		}
	
		return false;
	}

	@Override
	protected void onResume() {
		// Marks toolbar button 5 as selected and records this screen's name before the framework
		// resume runs.
		MainMenuToolbar.selectedButton=5;
		HeaderControl.currentActivity = "AdherenceCouponList";
		super.onResume();
	}
	/**
	 * Builds one offer header with the bold sub-header style and an expander icon on its right; it
	 * uses the context field, so onCreate must set that first.
	 */
	private TextView createOfferView(String offerDetails){		
		TextView offerHeader = new TextView(this.context);
		offerHeader.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		offerHeader.setText(offerDetails);
		offerHeader.setTextAppearance(this.context, R.style.tvPageSubHeaderBold);
		offerHeader.setPadding(5, 0, 10, 0);
		offerHeader.setGravity(Gravity.CENTER_VERTICAL);
		offerHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expander_ic_minimized, 0);
		return offerHeader;
	}
	
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	// The stored flag makes every recreation from saved state take the reset path in onCreate.
    	savedInstanceState.putBoolean("isDestroyed", true); // call this to indicate that you don't want onCreate to be fully called on next resume        
        super.onSaveInstanceState(savedInstanceState);
    }
}
