/*
 * Builds and fills the information balloon shown for a map marker. The constructor inflates the
 * balloon layout into a width-capped linear container and keeps references to the title, snippet
 * and eight service icon views. It then adds the container to this frame, with bottom padding
 * given by the caller. bind() fills the view for one overlay item. Title and snippet are shown
 * only when non-null, and up to eight icon URLs, looked up by the item's id, are loaded into the
 * icon slots in order while the remaining slots stay hidden.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.winndixie.rx.android.R;

import java.util.HashMap;

/**
 * A view representing a MapView marker information balloon.
 */
public final class BalloonOverlayView extends FrameLayout {

    private LinearLayout container;
    private TextView titleView;
    private TextView snippetView;
    private ImageView serviceIcon1, serviceIcon2, serviceIcon3, serviceIcon4, serviceIcon5, serviceIcon6, serviceIcon7, serviceIcon8;
    private HashMap imageSource = new HashMap();
    /**
     * Maps an item id, as an Integer key, to a String[] of icon URLs. The constructor replaces
     * this map with its argument, which may be null; in that case bind shows no icons for any
     * item.
     */
    private HashMap imageUrlsByIndex = new HashMap();
    private HashMap extras = new HashMap();
    /**
     * Kept so that bind can create an ImageLoader for each icon it fills.
     */
    private Context context;


    /**
     * Create a new BalloonOverlayView.
     * 
     * @param context - The activity context.
     * @param balloonBottomOffset - The bottom padding (in pixels) to be applied 
     * when rendering this view.
     * @param imageUrlsByIndex - The service icon URLs, keyed by item id.
     */
    public BalloonOverlayView(Context context, int balloonBottomOffset, HashMap imageSource, HashMap imageUrlsByIndex, HashMap extras) {
        super(context);
        
        this.context = context;
        this.imageSource = imageSource;
        this.imageUrlsByIndex = imageUrlsByIndex;
        this.extras     = extras;
        
        // Left and right padding are fixed at 10 pixels, and the bottom padding is the caller's
        // balloonBottomOffset.
        setPadding(10, 0, 10, balloonBottomOffset);

        // MaxWidthLayout limits the measured width to 280 dp, so the balloon never measures wider
        // than that, whatever the text length.
        container = new MaxWidthLayout(this, context); // a linear layout with a defined maximum width
        container.setVisibility(VISIBLE);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout inside the container and returns the
        // root, so the lookups below search the container's children.
        View v    = inflater.inflate(R.layout.balloon_overlay, container);
        titleView = (TextView) v.findViewById(R.id.balloon_item_title);
        snippetView = (TextView) v.findViewById(R.id.balloon_item_snippet);
        serviceIcon1 = (ImageView) v.findViewById(R.id.ivStoreService1);
        serviceIcon2 = (ImageView) v.findViewById(R.id.ivStoreService2);
        serviceIcon3 = (ImageView) v.findViewById(R.id.ivStoreService3);
        serviceIcon4 = (ImageView) v.findViewById(R.id.ivStoreService4);
        serviceIcon5 = (ImageView) v.findViewById(R.id.ivStoreService5);
        serviceIcon6 = (ImageView) v.findViewById(R.id.ivStoreService6);
        serviceIcon7 = (ImageView) v.findViewById(R.id.ivStoreService7);
        serviceIcon8 = (ImageView) v.findViewById(R.id.ivStoreService8);

        // Wrap content lets the frame take the container's size, which is itself limited by the
        // width cap.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY;
        addView(container, params);
    }   
    
    
    /**
     * Sets the view data from a given overlay item.
     * 
     * @param item - The overlay item containing the relevant view data
     * (title and snippet). 
     * @param artificialId - The id used to look up the item's service icons.
     */
    public final void bind(OverlayItem item, int artificialId) {
        
        // Made visible on every bind, so a reused balloon always shows its content again.
        container.setVisibility(VISIBLE);
        
        LinearLayout layout = container;
        
        // A null title is cleared and set to GONE, so it takes no space. An empty but non-null
        // title is still shown as VISIBLE.
        if (item.getTitle() != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(item.getTitle());
        } else {
            titleView.setText(""); 
            titleView.setVisibility(GONE);
        }

        if (item.getSnippet() != null) {
            snippetView.setVisibility(VISIBLE);
            snippetView.setText(item.getSnippet());
        } else {
            snippetView.setText("");
            snippetView.setVisibility(GONE);
        }
        
        // Every slot is hidden first, so icons from an earlier bind don't linger. For example,
        // after a bind with 5 URLs, a bind with 2 URLs shows slots 1 and 2, and slots 3 to 5 stay
        // hidden.
        serviceIcon1.setVisibility(GONE);
        serviceIcon2.setVisibility(GONE);
        serviceIcon3.setVisibility(GONE);
        serviceIcon4.setVisibility(GONE);
        serviceIcon5.setVisibility(GONE);
        serviceIcon6.setVisibility(GONE);
        serviceIcon7.setVisibility(GONE);
        serviceIcon8.setVisibility(GONE);
        // Icons are only shown when imageUrlsByIndex is non-null. The URLs themselves come from
        // imageUrlsByIndex, and get() autoboxes artificialId, so keys must be Integer.
        if(this.imageUrlsByIndex != null){
        	// The value must be a String[] or the cast throws ClassCastException. A missing id
        	// gives null, which is handled below.
        	String[] sources = (String[]) this.imageUrlsByIndex.get(artificialId);
        	if(sources != null){
        		// At most 8 URLs are used. With 10 URLs, slots 1 to 8 are filled and the last 2
        		// are ignored. With 3 URLs, slots 1 to 3 are filled and 4 to 8 stay hidden.
        		for(int i  = 0; i < (sources.length > 8 ? 8 : sources.length); i++){
        			// The slot number is i+1, so sources[0] goes to serviceIcon1 and sources[7] to
        			// serviceIcon8.
        			switch(i+1){
        			case 1:
        				// Each slot creates its own ImageLoader with the same arguments and passes
        				// it the URL, the target view and a drawable resource. The slot is made
        				// visible right after.
        				new ImageLoader(this.context, (byte) 0).displayImage(sources[i], serviceIcon1, R.drawable.img_loading_dialog_small);
        				serviceIcon1.setVisibility(VISIBLE);
        				break;
        			case 2:
        				new ImageLoader(this.context, (byte) 0).displayImage(sources[i], serviceIcon2, R.drawable.img_loading_dialog_small);
        				serviceIcon2.setVisibility(VISIBLE);
        				break;
        			case 3:
        				new ImageLoader(this.context, (byte) 0).displayImage(sources[i], serviceIcon3, R.drawable.img_loading_dialog_small);
        				serviceIcon3.setVisibility(VISIBLE);
        				break;
        			case 4:
        				new ImageLoader(this.context, (byte) 0).displayImage(sources[i], serviceIcon4, R.drawable.img_loading_dialog_small);
        				serviceIcon4.setVisibility(VISIBLE);
        				break;
        			case 5:
        				new ImageLoader(this.context, (byte) 0).displayImage(sources[i], serviceIcon5, R.drawable.img_loading_dialog_small);
        				serviceIcon5.setVisibility(VISIBLE);
        				break;
        			case 6:
        				new ImageLoader(this.context, (byte) 0).displayImage(sources[i], serviceIcon6, R.drawable.img_loading_dialog_small);
        				serviceIcon6.setVisibility(VISIBLE);
        				break;
        			case 7:
        				new ImageLoader(this.context, (byte) 0).displayImage(sources[i], serviceIcon7, R.drawable.img_loading_dialog_small);
        				serviceIcon7.setVisibility(VISIBLE);
        				break;
        			case 8:
        				new ImageLoader(this.context, (byte) 0).displayImage(sources[i], serviceIcon8, R.drawable.img_loading_dialog_small);
        				serviceIcon8.setVisibility(VISIBLE);
        				break;
        			}
        		}
        	}else{
        		// No URL array exists for this id, so every icon slot stays hidden.
        		serviceIcon1.setVisibility(GONE);
        		serviceIcon2.setVisibility(GONE);
        		serviceIcon3.setVisibility(GONE);
        		serviceIcon4.setVisibility(GONE);
        		serviceIcon5.setVisibility(GONE);
        		serviceIcon6.setVisibility(GONE);
        		serviceIcon7.setVisibility(GONE);
        		serviceIcon8.setVisibility(GONE);
        	}
        	
        }else{
        	// No URL map was supplied, so no item shows any service icon.
        	serviceIcon1.setVisibility(GONE);
    		serviceIcon2.setVisibility(GONE);
    		serviceIcon3.setVisibility(GONE);
    		serviceIcon4.setVisibility(GONE);
    		serviceIcon5.setVisibility(GONE);
    		serviceIcon6.setVisibility(GONE);
    		serviceIcon7.setVisibility(GONE);
    		serviceIcon8.setVisibility(GONE);
        }

    }

}
