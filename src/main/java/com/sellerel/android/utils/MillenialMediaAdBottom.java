/*
 * Banner that inflates an ad frame and, when ads are enabled, adds one Millennial Media MMAdView
 * filling R.id.flMMAdBottom. The ad ID comes from static XmlRequestBuilder strings: a non-empty
 * all-pages ID wins; otherwise a page-specific ID is chosen by the class name of the hosting
 * context. When no ID applies the panel is set to GONE.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.millennialmedia.android.MMAdView;
import com.winndixie.rx.android.R;

import java.util.Hashtable;

public class MillenialMediaAdBottom extends FrameLayout{

	private LayoutInflater inflater;
	
    @SuppressWarnings("deprecation")
	public MillenialMediaAdBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
       
        View ll = findViewById(R.id.MillenialMediaADPanel);
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.millenial_media_ad_bottom, this, true);

        // Fixed targeting values handed to every ad view created below; the same table is used by
        // whichever branch runs.
        Hashtable<String, String> optionalAdData = new Hashtable<String, String>();

        optionalAdData.put("accelerate", "true");
        optionalAdData.put("age", "46");
        optionalAdData.put("children", "2");
        optionalAdData.put("education", "college");
        optionalAdData.put("ethnicity", "hispanic");
        optionalAdData.put("gender", "female");
        optionalAdData.put("height", "60");
        optionalAdData.put("ignoreDensityScaling", "false");
        optionalAdData.put("keywords", "moms,shopping,groceries");
        optionalAdData.put("marital", "married");
        optionalAdData.put("orientation", "straight");
        optionalAdData.put("politics", "libertarian");
        optionalAdData.put("width", "480");
        optionalAdData.put("zip", "90210");
        optionalAdData.put("income", "85000");

        // Ads show only when millennialMediaEnabled is exactly "1"; otherwise the panel is hidden.
        if ( !(XmlRequestBuilder.millennialMediaEnabled.equals("")) && XmlRequestBuilder.millennialMediaEnabled.equals("1") ) {
        	// A non-empty all-pages ID is used on every screen, so the page-specific IDs below are
        	// read only when it is empty.
        	if ( !(XmlRequestBuilder.millennialMediaAllPages.equals("")) ) {
        		ll.setVisibility(VISIBLE);
        		// Each ad view gets the same fixed view ID and is added with fill-parent layout
        		// params so it covers the frame.
        		MMAdView masterAd = new MMAdView(context, XmlRequestBuilder.millennialMediaAllPages, "MMBannerAdBottom", 30, optionalAdData);
        		masterAd.setId(1897808289);
        		FrameLayout flMMAd = (FrameLayout) findViewById(R.id.flMMAdBottom);
        		flMMAd.addView(masterAd, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        	} else {
        		// Hidden first; a matching page branch below shows it again only if that page has
        		// an ID, and screens not listed stay hidden.
        		ll.setVisibility(GONE);
        		// The class of the inflating context picks the page, so the view must be inflated
        		// with the activity itself as its context for these names to match.
        		String currentClass = context.getClass().getName();

				// Welcome screen: uses the landing-page ID.
				if (currentClass.equals("com.sellerel.android.ActivityWelcomePage")) {
					if ( !(XmlRequestBuilder.millennialMediaLandingPage.equals("")) ) {
		        		ll.setVisibility(VISIBLE);
		        		MMAdView masterAd = new MMAdView(context, XmlRequestBuilder.millennialMediaLandingPage, "MMBannerAdBottom", 30, optionalAdData);
		        		masterAd.setId(1897808289);
		        		FrameLayout flMMAd = (FrameLayout) findViewById(R.id.flMMAdBottom);
		        		flMMAd.addView(masterAd, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					} else {
		        		ll.setVisibility(GONE);
					}
				}
				else if (currentClass.equals("com.sellerel.android.ActivityLoginMain")) {
					if ( !(XmlRequestBuilder.millennialMediaLoginPage.equals("")) ) {
		        		ll.setVisibility(VISIBLE);
		        		MMAdView masterAd = new MMAdView(context, XmlRequestBuilder.millennialMediaLoginPage, "MMBannerAdBottom", 30, optionalAdData);
		        		masterAd.setId(1897808289);
		        		FrameLayout flMMAd = (FrameLayout) findViewById(R.id.flMMAdBottom);
		        		flMMAd.addView(masterAd, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					} else {
		        		ll.setVisibility(GONE);
					}
				}
				else if (currentClass.equals("com.sellerel.android.ActivityHomePage")) {
					if ( !(XmlRequestBuilder.millennialMediaHomePage.equals("")) ) {
		        		ll.setVisibility(VISIBLE);
		        		MMAdView masterAd = new MMAdView(context, XmlRequestBuilder.millennialMediaHomePage, "MMBannerAdBottom", 30, optionalAdData);
		        		masterAd.setId(1897808289);
		        		FrameLayout flMMAd = (FrameLayout) findViewById(R.id.flMMAdBottom);
		        		flMMAd.addView(masterAd, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					} else {
		        		ll.setVisibility(GONE);
					}
				}
				else if (currentClass.equals("com.sellerel.android.ActivityPrescriptions")) {
					if ( !(XmlRequestBuilder.millennialMediaPrescriptionsPage.equals("")) ) {
		        		ll.setVisibility(VISIBLE);
		        		MMAdView masterAd = new MMAdView(context, XmlRequestBuilder.millennialMediaPrescriptionsPage, "MMBannerAdBottom", 30, optionalAdData);
		        		masterAd.setId(1897808289);
		        		FrameLayout flMMAd = (FrameLayout) findViewById(R.id.flMMAdBottom);
		        		flMMAd.addView(masterAd, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					} else {
		        		ll.setVisibility(GONE);
					}
				}
             }
        } else {
    		ll.setVisibility(GONE);
        }	        
	}

}
