/*
 * Lists step-by-step directions to a destination whose coordinates arrive as the "latitude" and
 * "longitude" extras. When the intent says a source location is available, onCreate opens a maps
 * URL for the route through an ACTION_VIEW intent; otherwise it shows an address form whose button
 * setupViews wires up. Results come back through onActivityResult by request code: an OK result
 * for 0 fills the list from the "direction" XML read through XmlUtils, 2 and 3 close the screen,
 * and 1 sends an action summary through ActivityHTTPRequest under code 3. Tapping a step shows
 * that point on a map, and whether the list has an adapter decides which screen name HeaderControl
 * records on resume.
 */
package com.sellerel.android;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.TwoLineListAdapter;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

/**
 * Activity to display the textual directions
 */
public class ActivityMapTextualDirections extends ListActivity {

	/**
	 * This field is rebound by setupViews each time the layout is set, because setContentView
	 * replaces the old views.
	 */
	EditText addressField;
	
    /**
     * These are parallel arrays read from the same placemark list and indexed by list position;
     * after loading, each stepNames entry gets a "1. " style prefix.
     */
    private String[] stepNames;
    private String[] stepDescriptions;
    /**
     * Read by onListItemClick; these arrays are not cleared when an inline message replaces the
     * list, so hasMessage guards that use.
     */
    private String[] stepLatitudes;
    private String[] stepLongitudes;
    /**
     * Destination extras, inserted as-is into the directions URL.
     */
    private String destLatitude;
    private String destLongitude;
    private String sourceLocation;
    /**
     * Decides whether the external map is started with request code 2 or 1, so that on return this
     * screen either finishes or sends an action summary.
     */
    private boolean sourceAvailable;
    /**
     * True when the server sent an inline message instead of steps; taps on list items are then
     * ignored.
     */
    private boolean hasMessage;
    Context context;
    
    /**
     * Copied into the address field whenever the directions layout is rebuilt; nothing in this
     * class assigns it another value.
     */
    String addressText = "";
    
    
    /**
     * Method to setup the UI
     */
    private void setupViews() {
    	try {
	        addressField = (EditText) findViewById(R.id.etAddress);
	        
	        ImageButton getDirectionsButton = (ImageButton) findViewById(R.id.btnGetDirections);
	
	        getDirectionsButton.setOnClickListener(new GetDirectionsListener(this, (byte) 0));
	        
    	} catch (Exception e) {
            // Records the failure in the shared ActivityError.lastError and then opens
            // ActivityError with severity 0, the pattern most catch blocks in this class follow.
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            startActivity(errorIntent);
        }
    }

    final void openDirections(String sourceLocation){
    	try {
	    	// An empty source only shows a validation alert; a null source throws on equals and
	    	// ends up in the catch.
	    	if(sourceLocation.equals(""))
	        {
	            AppUtils.showAlert(context, R.string.valAddressValidation);
	        }
	        else
	        {
	            // Every parameter starts with "&", so the configured google_maps_url must already
	            // hold a "?". For example, source "Jacksonville" with destination 30.5 / -81.25
	            // appends "&saddr=Jacksonville&daddr=30.5%20-81.25&hl=en". The source is appended
	            // URL-encoded, keeping spaces and commas.
	            final StringBuilder url = new StringBuilder().append(XmlRequestBuilder.config.get("google_maps_url"));
	            
	            url.append("&saddr="); 
	            url.append(Uri.encode(sourceLocation, " ,"));
	            url.append("&daddr=");
	            url.append(destLatitude);
	            url.append("%20");
	            url.append(destLongitude);
	            url.append("&hl=en");
	            
	            Uri gmapIntentUri = Uri.parse(url.toString());        
	            
	            // Code 2 makes onActivityResult finish this screen on return, while code 1 sends
	            // an action summary instead.
	            if (sourceAvailable)
	            	startActivityForResult(new Intent(Intent.ACTION_VIEW, gmapIntentUri), 2);
	            else
	            	startActivityForResult(new Intent(Intent.ACTION_VIEW, gmapIntentUri), 1);
	        }
    	} catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            startActivity(errorIntent);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try {
			// Only an OK result for code 0 loads directions; any other result for code 0 matches
			// none of the branches below and is ignored.
			if(requestCode == 0 && resultCode == RESULT_OK){
				//Check if there was an error
				if (ActivityError.checkErrorWithAlert(context, false, false)) {
					try {
						//Display the user interface
						setContentView(R.layout.googlemaps_textualdirections);
						setupViews();
						
						TextView noDirections = (TextView) findViewById(R.id.tvDirectionsEmpty);
						
						addressField.setText(addressText);
						
						// A non-empty inline message replaces the step list with that text.
						String msg_text = XmlUtils.getChildText("direction", "inlinemessage");
						if (msg_text.equals("")) {
							// With a known source, the address entry row is hidden because the
							// user did not type an address.
							if (sourceAvailable) {
								LinearLayout llSL = (LinearLayout) findViewById(R.id.llSourceLocation);
								llSL.setVisibility(View.GONE);
							}
							
							hasMessage = false;
							
							//Display textual directions
							stepNames = XmlUtils.getChildTexts("direction", "placemark", "name");
				        	
							//Prepend a number to each step
							int stepNamesLength = stepNames.length;
							// Numbering starts at 1, so a first step "Turn left" becomes "1. Turn
							// left".
							for (int stepPos = 0; stepPos < stepNamesLength; stepPos++) {
								int position = stepPos + 1;
				        		stepNames[stepPos] = String.valueOf(position) + ". " + stepNames[stepPos]; 
				        	}
				            stepDescriptions = XmlUtils.getChildTexts("direction", "placemark", "description");
				            stepLatitudes = XmlUtils.getChildTexts("direction", "placemark", "latitude");
				            stepLongitudes = XmlUtils.getChildTexts("direction", "placemark", "longitude");
				            
				            //Refresh the list view
				        	setListAdapter(new TwoLineListAdapter(this, stepNames, stepDescriptions));
				        	
				        	LinearLayout llNoDirections = (LinearLayout) findViewById(R.id.llNoDirections);
				        	// Hiding this panel lets the filled list show.
				        	llNoDirections.setVisibility(View.GONE);
			            	
						} else {
							hasMessage = true;
							
			            	stepNames = null;
				            stepDescriptions = null;
				            
			            	// A null adapter empties the list, and it also makes onResume record
			            	// the address-entry screen name.
			            	setListAdapter(null);
			            	noDirections.setText(msg_text);
						}
						
					} catch (Exception e) {
			            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			            Intent errorIntent = new Intent(context, ActivityError.class);
			            errorIntent.putExtra("severity", 0);
			            startActivity(errorIntent);
			        }
				} else {
					// When the check fails, the existing form's views and click listener are
					// rebound.
					setupViews();
				}
			} else if (requestCode == 2) {
				finish();
			} else {
			    // Only code 1 can reach this point, since code 2 was handled above; it arrives
			    // from the external map without a source or from the step-map fallback.
			    if (requestCode == 2 || requestCode == 1) {
			        try {
			        	// The summary request text is stored in XmlRequestBuilder.responseText
			        	// before ActivityHTTPRequest starts, and its return under code 3 closes
			        	// this screen.
			        	XmlRequestBuilder.responseText = XmlRequestBuilder.actionSummary();
			        	startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 3);
			        } catch (Exception e) {
			        	ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			        	Intent errorIntent = new Intent(context, ActivityError.class);
			        	errorIntent.putExtra("severity", 0);
			        	startActivity(errorIntent);
			        }
			    } else {
					if (requestCode == 3) {
			            finish();
					}
				}
			}
		} catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            startActivity(errorIntent);
        }
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = this;
        
        try {
	        // A true flag here can only have been written by onSaveInstanceState, so a recreated
	        // instance restarts the app instead of rebuilding.
	        if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) { 
	            AppUtils.resetAndRestart(context);
	        } else {
	        
	            destLatitude = getIntent().getExtras().getString("latitude");
	            destLongitude = getIntent().getExtras().getString("longitude");
	
	            //Display the user interface
	            setContentView(R.layout.googlemaps_textualdirections);
	            
	            TableLayout toolBar = (TableLayout) findViewById(R.id.tlToolBar);
			   	// With no session id the toolbar is hidden; onPrepareOptionsMenu applies the same
			   	// test to the logout item.
			   	if (XmlRequestBuilder.sessionId.equals("")) {
			   		toolBar.setVisibility(View.GONE);
			    }
	            
	            sourceAvailable = getIntent().getBooleanExtra("sourceAvailable", false);
	            if (sourceAvailable) {
	            	//Source available
	            	sourceLocation = String.valueOf(getIntent().getExtras().getString("sourceLocation"));
	            	
	            	openDirections(sourceLocation);
	            } else {
	            	//Source not available
	            	setupViews();
	            	
	            	// No adapter is set yet, so onResume reports the address-entry screen, and the
	            	// empty-directions panel stays hidden until steps load.
	            	setListAdapter(null);
	            	LinearLayout llNoDirections = (LinearLayout) findViewById(R.id.llNoDirections);
	            	llNoDirections.setVisibility(View.GONE);
	            }
	        }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            startActivity(errorIntent);
        }
    }

	// Inflates the default options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.options_menu_default, menu);
	    return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		try {
			if (!hasMessage) {
				try {
					// The step's coordinates are combined by AppUtils.joinNonEmpty into the query
					// of a geo: URI, where the 0,0 centre is ignored in favour of the q parameter.
					String[] toArray = {stepLatitudes[position], stepLongitudes[position]};
					startActivity(new Intent(
				                android.content.Intent.ACTION_VIEW, 
				                Uri.parse("geo:0,0?q=" + AppUtils.joinNonEmpty("", "", ",", toArray))));
				} catch (Exception e) {
					// If building or starting the geo intent throws, for instance when no app
					// handles geo: URIs, the step is shown in ActivityMapBaseView instead.
					Intent dirIntent = new Intent(v.getContext(), ActivityMapBaseView.class);
				    
					dirIntent.putExtra("directionsPos", position);
					dirIntent.putExtra("latitude", stepLatitudes[position]);
					dirIntent.putExtra("longitude", stepLongitudes[position]);
				    
					// Because this uses code 1, returning from this map also triggers the action
					// summary request in onActivityResult.
					startActivityForResult(dirIntent, 1);
	            }
			}
		} catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            startActivity(errorIntent);
        }
	}

	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	try {
	    	// Logout is handed to ActivityError with severity 4; the menu event still goes on to
	    	// super.
	    	if (R.id.itLogout == item.getItemId()) {
	    		Intent actErr = new Intent(context, ActivityError.class); 
	        	actErr.putExtra("severity", 4);
	        	startActivity(actErr);
	    	}
    	} catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            startActivity(errorIntent);
        }  	
    	
    	return super.onMenuItemSelected(featureId, item);
    }
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        
        try {
	        final MenuItem logoutMenuItem = menu.findItem(R.id.itLogout);
	        
		    // Without a session there is nothing to log out of, so the item is hidden; the method
		    // still returns true so the menu shows.
		    if (XmlRequestBuilder.sessionId.equals("")) {
		    	logoutMenuItem.setVisible(false);
		    }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            startActivity(errorIntent);
        }
        
        return true;
	}

	@Override
	protected void onResume() {
	    // The screen name follows the list state: no adapter means the address-entry view, and any
	    // adapter means loaded directions.
	    if (getListView().getAdapter() == null) {
	    	HeaderControl.currentActivity = "Getcustomlocationdirection";
	    } else {
	    	HeaderControl.currentActivity = "Textualdirections";
	    }
	    
	    super.onResume();
	}
	   
	@Override
	public void onSaveInstanceState(Bundle savedInstance) {
	    // The flag is written before super so that onCreate sees it when the activity is
	    // recreated.
	    savedInstance.putBoolean("isDestroyed", true);
	    super.onSaveInstanceState(savedInstance);
	}
}
