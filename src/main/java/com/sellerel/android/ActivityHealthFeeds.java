/*
 * Lists health feed titles passed in the intent and opens the matching link in ActivityWebView
 * when one is tapped. onCreate reads the program name, a titles array and a parallel urls array
 * from the extras, puts the program name in the header and fills the list through
 * SingleLineListAdapter; without titles it shows one placeholder row and sets noFeeds.
 * onListItemClick then shows a toast for the placeholder, or sends urls[position] and the program
 * name to the web view.
 */
package com.sellerel.android;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.SingleLineListAdapter;
import com.winndixie.rx.android.R;

public class ActivityHealthFeeds extends ListActivity{
	private Context context;
	private String programName;

	private String[] urls;
	private String[] titles;
	
	/**
	 * True while the list shows only the placeholder row, so a tap must not index urls.
	 */
	private Boolean noFeeds = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		context = this;
		try{		
			// onSaveInstanceState always sets isDestroyed, so recreation from saved state restarts
			// the app instead of rebuilding the list.
			if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")){
				AppUtils.resetAndRestart(context);
			}
			else{
				this.programName = getIntent().getStringExtra("programname");
				this.titles = getIntent().getExtras().getStringArray("patienteducationtitles");
				this.urls = getIntent().getExtras().getStringArray("patienteducationurls");
				try {
					setContentView(R.layout.health_feeds);
					TextView headerTextView = (TextView) findViewById(R.id.tvHeaderHealthFeed);
					headerTextView.setText(String.format(context.getString(R.string.titleHealthFeed), this.programName));
					
					// A null or zero-length titles array gives the placeholder list.
					if(titles == null || titles.equals("") || titles.length == 0){
						String[] noHealthInfoString = { "There is no Health Feeds" };
						noFeeds = true;
						setListAdapter(new SingleLineListAdapter(context, noHealthInfoString));
					}
					else{
						noFeeds = false;
						setListAdapter(new SingleLineListAdapter(context, titles));						
					}
				}
		        catch(Exception ex){
					ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
					Intent errorActivity = new Intent(context, ActivityError.class);
					errorActivity.putExtra("severity", 0);
					startActivity(errorActivity);
		        }	
			}
		}
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the method returns false for every key.
		super.onKeyDown(keyCode, event);
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		return(false);
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long rowId){
		super.onListItemClick(list, view, position, rowId);
		try {
			if(noFeeds){
				Toast.makeText(this.context, context.getString(R.string.strNoHealthInformationToBeViewed), Toast.LENGTH_LONG).show();
			} else {

				Intent webViewIntent = new Intent(context, ActivityWebView.class);
				// The position indexes urls directly, so urls must be at least as long as titles;
				// a null or shorter array throws into the catch, which opens ActivityError.
				webViewIntent.putExtra("url", this.urls[position]);
				webViewIntent.putExtra("programname", programName);
				startActivity(webViewIntent);
			}

		}
		catch(Exception ex){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorActivity = new Intent(context, ActivityError.class);
			errorActivity.putExtra("severity", 0);
			startActivity(errorActivity);
		}
	}
	
	@Override
	protected void onResume(){

		// Sets the static toolbar selection and header name each time the screen comes back to the
		// front.
		MainMenuToolbar.selectedButton = 5;
		HeaderControl.currentActivity = "AdherenceEducationLinkList";
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		outState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(outState);	
	}
}
