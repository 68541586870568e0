/*
 * Displays a prescription's name, word-capitalized, and its dosage and prescription instructions,
 * all taken from the rxName, instructionDosage and instructionRx intent extras. The default
 * options menu's logout item opens ActivityError with severity 4. As on the details screen,
 * onSaveInstanceState writes an isDestroyed flag, so a recreated instance calls
 * AppUtils.resetAndRestart instead of drawing the screen.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.winndixie.rx.android.R;

import app.text.WordCapitalizer;

public class ActivityPrescriptionsDosageInstructions extends Activity
{
	/**
	 * Kept so the error and logout intents can be built inside catch blocks and the menu handler.
	 */
	private Context context;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
       
        /* records current context */
        context = this;
        
        try
        {
	         // A Bundle carrying the isDestroyed flag means the activity is being recreated from
	         // saved state, so no screen is built.
	         if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed"))
	         {
	        	 	AppUtils.resetAndRestart(context);
	         }
	         else
	         {
		        // The inner catch covers view setup and missing extras; the outer catch handles
		        // anything from the restore check with the same severity 0 error screen.
		        try
				{
		            /* maps current screen to xml defn */
		            setContentView(R.layout.prescriptions_dosage_instructions);
		                    
		            /* define controls */
		            TextView tvRxName = (TextView) findViewById(R.id.tvRxName);
		            TextView tvDosageInstructions = (TextView) findViewById(R.id.tvDosageInstructions);
		            TextView tvRxInstructions = (TextView) findViewById(R.id.tvRxInstructions);
		            
		            //populate
		            tvRxName.setText(WordCapitalizer.capitalizeWords(getIntent().getExtras().getString("rxName")));
		            tvDosageInstructions.setText(getIntent().getExtras().getString("instructionDosage"));
		            tvRxInstructions.setText(getIntent().getExtras().getString("instructionRx"));
				}
				catch (Exception ex)
				{
		       		/* log error */
		       		ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
		       		
		            /* pass control error activity */
		            Intent in = new Intent(context,ActivityError.class);
		            in.putExtra("severity", 0);
		            startActivity(in);
				}
	         }
        }
        catch (Exception ex)
        {
       		/* log error */
       		ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
       		
            /* pass control error activity */
            Intent in = new Intent(context,ActivityError.class);
            in.putExtra("severity", 0);
            startActivity(in);
        }
    }
    
    

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		// Returning true makes the inflated default menu visible.
		inflater.inflate(R.menu.options_menu_default, menu);
		
		return true;
	}
	
	
	
	
	/* menu handler - chooses action based on user selection */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		try
		{
			switch (item.getItemId())
			{			
				// Logout is the only item handled here; it opens ActivityError with severity 4
				// instead of the 0 used for errors.
				case R.id.itLogout:
					Intent in = new Intent(context, ActivityError.class);
					in.putExtra("severity", 4);
					startActivity(in);
		
					break;
			}
		}
		catch (Exception ex)
		{
			/* log error */
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			
			/* pass control to error activity */
			Intent in = new Intent(context, ActivityError.class);
			in.putExtra("severity", 0);
			startActivity(in);
		}
		
		// Every item, logout included, is also passed to the default handler.
		return super.onMenuItemSelected(featureId, item);
	}
	
	
	
	
	/**
	 * Records this screen in HeaderControl.currentActivity each time it becomes visible.
	 */
	@Override
	protected void onResume() 
	{
		//--set current activity
		HeaderControl.currentActivity = "Prescriptiondosageinstructions";
		//--end
		super.onResume();
	}

	/**
	 * Writes the isDestroyed flag that onCreate checks before building the screen.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		/*
		 * Flag that will be used in lifecycle method
		 * to identify actions
		 * */
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}	
}
