package com.sellerel.android.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.winndixie.rx.android.R;

import java.util.HashMap;
import java.util.List;

public abstract class BalloonItemizedOverlay extends ItemizedOverlay
{
	private static Handler handler = new android.os.Handler();
	static boolean tapPending = false;
	private static Runnable resetTapRunnable = new InitRunnable();
	private MapView mapView;
	private BalloonOverlayView balloon;
	private View balloonInnerLayout;
	private View closeButton;
	private int balloonOffset;
	final MapController mapController;
	OverlayItem selectedItem;
	/**
	 * Data passed to the balloon view
	 */
	private HashMap<String, String> detailMap = new HashMap<String, String>();
	/**
	 * Data passed to the balloon view
	 */
	private HashMap<String, String> linkMap = new HashMap<String, String>();
	/**
	 * Data passed to the balloon view
	 */
	private HashMap<String, String> extraMap = new HashMap<String, String>();
	/**
	 * Index of the selected item
	 */
	int selectedIndex;
	private boolean closeEnabled = true;
	private boolean disclosureEnabled = false;
	private boolean animateOnTap = true;
	/**
	 * Current activity
	 */
	Activity activity;
	/**
	 * Directions button in the balloon
	 */
	ImageView directionsButton;
	/**
	 * Requested visibility of the directions button, applied once the balloon exists
	 */
	private Boolean directionsVisible;
	
	/**
	 * Create a new BalloonItemizedOverlay
	 * 
	 * @param defaultMarker drawable to be used as marker
	 * @param mapView view
	 */
	public BalloonItemizedOverlay(Activity activity, Drawable defaultMarker, MapView mapView, HashMap<String, String> details, HashMap<String, String> links, HashMap<String, String> mapPin) {
		super(defaultMarker);
		this.activity = activity;
		this.mapView = mapView;
		this.balloonOffset = 0;
		this.mapController = mapView.getController();
		this.detailMap = details;
		this.linkMap = links;
		this.extraMap = mapPin;
	}

	/**
	 * Layout and show a balloon view for the selected item.
	 * 
	 * @param index item index
	 * @return if true, balloon view already exists
	 */
	private boolean showBalloon(final int index) {
		
		boolean insideBalloon = false;
		
		if(balloon == null) {
			balloon = new BalloonOverlayView(mapView.getContext(), this.balloonOffset, this.detailMap, this.linkMap, this.extraMap);
			balloonInnerLayout = balloon.findViewById(R.id.balloon_inner_layout);
			directionsButton = (ImageView)balloon.findViewById(R.id.ivGetDirections);
			if (directionsVisible != null) {
				setDirectionsVisible(directionsVisible);
			}
			
			/*
			 * Touch interceptor for the balloon
			 */
			balloonInnerLayout.setOnTouchListener(new BalloonTouchListener(this));

			closeButton = balloon.findViewById(R.id.balloon_close);
			if(closeButton != null) {
				if(!closeEnabled) {
					closeButton.setVisibility(View.GONE);
				} else {
					closeButton.setOnClickListener(new ActionClickListener(this));
				}
			}
			
			if(disclosureEnabled && !closeEnabled) {
				View disclosure = balloon.findViewById(R.id.balloon_disclosure);
				if(disclosure != null) {
					disclosure.setVisibility(View.VISIBLE);
				}
			}
			
		} else {
			/*
			 * text will be updated in bind method, but first make sure the balloon is hidden
			 * to prevent "ghost balloons"
			 */
			insideBalloon = true;
		}
		
		/*
		 * hide other balloons from other overlays
		 */
		balloon.setVisibility(View.GONE);
		List<Overlay> mapOverlays = mapView.getOverlays();
		if (mapOverlays.size() > 1) {
			hideOtherBalloons(mapOverlays);
		}
		
		if (selectedItem != null) {
			balloon.bind(selectedItem, index);
		}
		
		GeoPoint eventGeoPoint = selectedItem.getPoint();
		
		/*
		 * Setup the balloon
		 */
		MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				eventGeoPoint, MapView.LayoutParams.BOTTOM_CENTER);
		params.mode = MapView.LayoutParams.MODE_MAP;

		// show the balloon
		balloon.setVisibility(View.VISIBLE);
		if (insideBalloon) {
			balloon.setLayoutParams(params);
		} else {
			mapView.addView(balloon, params);
		}

		// Pass the item's location to the directions click listener
		directionsButton.setOnClickListener(new MapPinClickListener(this,eventGeoPoint));
		
		return insideBalloon;
	}

	/**
	 * Hide the currently displayed balloon.
	 */
	public final void hideBalloon() {
		if (balloon != null) {
			balloon.setVisibility(View.GONE);
		}
		selectedItem = null;
	}

	/**
	 * Set visibility of the directions button
	 * @param visible true to visible, false to hide
	 */
	public void setDirectionsVisible(boolean visible) {
		directionsVisible = visible;
		if (directionsButton == null) {
			return;
		}
		if(visible) {
			directionsButton.setVisibility(View.VISIBLE);
		} else {
			directionsButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hook for subclasses to handle a tap on the balloon.
	 * 
	 * @param index item index
	 * @return true if handled
	 */
	protected boolean onTapBalloon(int index) {
		return false;
	}

	/**
	 * Hide this overlay's balloon and those of the other overlays, unless a tap is pending.
	 */
	public final void dismissBalloon() {
		if (!tapPending) {
			List<Overlay> mapOverlays = mapView.getOverlays();
			if (mapOverlays.size() > 1) {
				hideOtherBalloons(mapOverlays);
			}
			hideBalloon();
		}
	}
	
	public final void disableCloseButton() {
		this.closeEnabled = false;
	}
	
	public final void enableDisclosure() {
		this.disclosureEnabled = true;
	}
	
	public final void enableAnimateOnTap() {
		this.animateOnTap = true;
	}
	
	public OverlayItem getFocus() {
		return selectedItem;
	}
	
	/**
	 * Ends the tap guard that onTap sets; run 300ms after a tap.
	 */
	static void runDeferred() {
		tapPending = false;
	}

	@Override
	public final boolean onTap(final int index) {
		
		/*
		 * This is a hack cause the ItemizedOverlay does not distinguish between a tap on the pin and on the the currently visible balloon.
		 * Both of these will trigger the onTap event, so we check to see if the balloon is already being displayed, if so, we simply 
		 * ignore it. The tapPending variable will reset after 300ms ensuring that onTap can trigger for other values again.
		 */
		handler.removeCallbacks (resetTapRunnable);
		tapPending = true;
		handler.postDelayed (resetTapRunnable, 300);
		
		/*
		 * Keeps track of the selected index and sets focus on it so that onTap and onFocusChanged work correctly
		 */
		this.selectedIndex = index;
		this.selectedItem = createItem(index);
		setLastFocusedIndex(index);
		showBalloon(index);
		
		/*
		 * Center the selected map pin in the app
		 */
		if(this.animateOnTap) {
			GeoPoint location = this.selectedItem.getPoint();
			mapController.animateTo(location);
		}
		
		return true;
	}
	
	
	// Show the balloon for the focused item, or hide it when focus is cleared
	@Override
	public void setFocus(OverlayItem item) {
		super.setFocus(item);
		selectedIndex = getLastFocusedIndex();
		selectedItem = item;
		if (selectedItem == null) {
			hideBalloon();
		} else{
			showBalloon(selectedIndex );
		}
	}

	/**
	 * Hide the balloons of all other overlays of this class
	 * @param mapOverlays list of Overlays
	 */
	private void hideOtherBalloons(List<Overlay> mapOverlays) {
		for (Overlay overlay : mapOverlays) {
			if (overlay instanceof BalloonItemizedOverlay && overlay != this) {
				((BalloonItemizedOverlay) overlay).hideBalloon();
			}
		}
	}
}
