/*
 * Shows one location on a Google map with a marker. onCreate reads the point from the launching
 * intent: normally the "latitude" and "longitude" extras are decimal degrees, but when
 * "isDoctorDirections" is set they are joined and geocoded as a place name, with -999 marking that
 * no coordinates were found. The point is converted to microdegrees, centred at zoom 15 and drawn
 * through a MarkerOverlay. onSaveInstanceState leaves an "isDestroyed" flag, so a recreated
 * instance restarts the app through AppUtils instead of rebuilding the map.
 */
package com.sellerel.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.MarkerOverlay;
import com.winndixie.rx.android.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Activity to display a location on a map
 */
public class ActivityMapBaseView extends MapActivity {

	/**
	 * Raw string extras; in doctor-directions mode they carry place-name text that is sent to the
	 * geocoder rather than parsed as numbers.
	 */
	private String latitude;
	private String longitude;
	private boolean doctorDirections;
	/**
	 * Holds this activity so the error intents in the catch blocks can be built from it.
	 */
	private Context context;
	
	//Required by MapActivity; no route is displayed
	protected boolean isRouteDisplayed() {
	    return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = this;
        
        try {	
	        // A true "isDestroyed" flag can only come from onSaveInstanceState below, so a
	        // system-recreated activity goes to AppUtils.resetAndRestart instead of redrawing the
	        // map.
	        if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {		    
	            AppUtils.resetAndRestart(context);
	        } else {
	        
	        	// The extra defaults to false, so a plain launch treats the two extras as numeric
	        	// coordinates.
	        	doctorDirections = getIntent().getBooleanExtra("isDoctorDirections", false);
	            latitude = getIntent().getExtras().getString("latitude");
	            longitude = getIntent().getExtras().getString("longitude");
	            
	            try {
	            //Display the map view
	            setContentView(R.layout.googlemaps);
	            MapView mapView = (MapView) findViewById(R.id.mapview);
	            MapController mapController = mapView.getController();
	            
	            double latitude_source;
	            double longitude_source;
	            
	            if (!doctorDirections) {
	            	// Double.parseDouble throws on null or non-numeric text; the inner catch then
	            	// records the error and opens the error screen.
	            	latitude_source = Double.parseDouble(this.latitude);
	            	longitude_source = Double.parseDouble(this.longitude);
	            } else {
		            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		            try {	
		            	// -999 lies outside any valid degree range and serves as the "not found"
		            	// marker; it stays when the geocoder returns no match.
		            	latitude_source = -999;
		        		longitude_source = -999;
		            	
		            	// The two strings are concatenated with no separator and sent as one
		            	// place-name query for up to 5 matches, of which only the first is used.
		            	List<Address> locations = geocoder.getFromLocationName((this.latitude + this.longitude), 5);
		            			            	
		            	if (locations.size() > 0) {
		            		latitude_source = locations.get(0).getLatitude();
		            		longitude_source = locations.get(0).getLongitude();
		            	}
		            	
		            } catch (IOException io) {
		            	latitude_source = -999;
		        		longitude_source = -999;
		                
		            	// A geocoder I/O failure reports the error but keeps the -999 marker for
		            	// the check below.
		            	ActivityError.lastError = new ErrorReport(getClass().toString(), io);
		            	Intent errorIntent = new Intent(context, ActivityError.class);
		            	errorIntent.putExtra("severity", 0);
		            	startActivity(errorIntent);
		            }
	            }
	            // If either value is still the -999 marker, the activity is asked to finish
	            // because there is no real point to show.
	            if (latitude_source == -999 || longitude_source == -999)
	            	finish();
	            	
	            //Move to the location's coordinates
	            GeoPoint p = new GeoPoint((int) (latitude_source * 1E6),
	                                       (int) (longitude_source * 1E6));
	            mapController.setZoom(15);
	            
	            //Display marker
	            List<Overlay> mapOverlays = mapView.getOverlays();
	            Drawable drawable = getResources().getDrawable(R.drawable.maps_marker);
	            MarkerOverlay itemizedoverlay = new MarkerOverlay(drawable);
	            OverlayItem overlayitem = new OverlayItem(p, "", "");
	            
	            itemizedoverlay.addItem(overlayitem);
	            // The marker overlay is inserted at the front of the map's overlay list rather
	            // than appended.
	            mapOverlays.add(0, itemizedoverlay);
	            
	            mapController.animateTo(p);
	            mapView.setBuiltInZoomControls(true);
	            // invalidate forces a redraw so the newly added overlay appears.
	            mapView.invalidate();
	            
	            } catch (Exception e) {
	                ActivityError.lastError = new ErrorReport(getClass().toString(), e);
	                Intent errorIntent = new Intent(context, ActivityError.class);
	                errorIntent.putExtra("severity", 0);
	                startActivity(errorIntent);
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
	public void onSaveInstanceState(Bundle savedInstance) {
	    // The flag is written before calling super so that it is part of the saved state that
	    // onCreate checks.
	    savedInstance.putBoolean("isDestroyed", true);
	    super.onSaveInstanceState(savedInstance);
	}

}
