/*
 * Shows a paged list of coupons, twenty rows per page, taken from an XML coupon response. When
 * started with a mode extra it uses the document already held in XmlRequestBuilder.document.
 * Without one, loadPage builds a request into XmlRequestBuilder.responseText and starts
 * ActivityHTTPRequest, and the reply returns to onActivityResult with request code 0. setupLayout
 * then parses the coupon fields into parallel arrays and sets up pagination. Page counters, the
 * coupon document and the image session are static, so they outlive one instance until Back resets
 * them.
 */
package com.sellerel.android;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.ImageLoader;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

public class ActivityCouponsList extends ListActivity  {
	Context context;
	int selectedIndex;
	/**
	 * Parallel arrays filled in setupLayout from the same coupon elements and read with one shared
	 * index computed in onListItemClick.
	 */
	String[] couponIds, thumbnailUrls, productNames, validToDates, savedFlags; 
	private String campaignId = "", pharmacyName = "", addressLine1 = "", addressLine2 = "";
	/**
	 * Static, so the values survive re-creation of the activity; onKeyDown clears them on Back.
	 */
	private static int totalCoupons = 0, totalPages = 0; //The total number of coupons and pages
	/**
	 * currentPage is 1-based; maxPages is derived in onCreate from the batch size of 500.
	 */
	static int currentPage = 1,  maxPages=0; //The pagination variables
	/**
	 * Keeps the coupon list's document, because XmlRequestBuilder.document is shared and replaced
	 * by later requests; onListItemClick and the save result copy it back.
	 */
	private static Document couponDocument;
	private String mode = "", storeId="", title = "";
	private boolean refreshNeeded = false;
	private RelativeLayout paginationLayout;
	private ImageView nextButton, previousButton;
	private TextView pageNumberText;
	private CouponsListAdapter couponAdapter;
	static ImageLoader couponSession;
	/**
	 * 1-based number of the 500-coupon batch that is requested and currently held in the arrays.
	 */
	int batchIndex = 1; 
	boolean hasMoreCoupons = false;
		
	/**
	 * Compared against result codes returned by child activities; STATE_RETRY asks this screen to
	 * reload.
	 */
	private final int 	STATE_OK = 0,
						STATE_RETRY = 1,
						STATE_CANCEL = 2;

	/**
	 * The mode decides which slot of the eleven-element argument array carries storeId: slot 6 for
	 * category, 5 for brand, 10 for subcategory and 3 for checkin, while no mode leaves it out.
	 * Slot 7 carries the batch size 500, the same one onListItemClick uses, and slot 8 carries the
	 * batch index. An unknown non-empty mode leaves responseText unchanged but still starts the
	 * request.
	 */
	final void loadPage(int index){
		try{
			if(mode != null && !mode.equals("")){
				if(mode.equalsIgnoreCase("category")){
					XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", campaignId, "", "", "", "", storeId, "500", index+"", "0", ""});
				}else if(mode.equalsIgnoreCase("brand")){
					XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", campaignId, "", "", "", storeId, "", "500", index+"", "0", ""});
				}else if(mode.equalsIgnoreCase("subcategory")){
					XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", campaignId, "", "", "", "", "", "500", index+"", "0", storeId});
				}else if(mode.equalsIgnoreCase("checkin")){
					XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", campaignId, "", storeId, "", "", "", "500", index+"", "0", ""});
				}
				
			}
			else{
				XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", campaignId, "", "", "", "", "", "500", index+"", "0", ""});
			}

			Intent intent = new Intent(context, ActivityHTTPRequest.class);
			startActivityForResult(intent, 0);
		}catch(Exception e){
			// A failure is stored in ActivityError.lastError and ActivityError is opened with
			// severity 0; the other handlers here follow the same pattern.
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
			
		}
    }
	
	/**
	 * Next is enabled only before the last page and previous only after page 1. The adapter gets
	 * 20 rows, or the remainder on the last page: with 45 coupons there are 3 pages, and page 3
	 * gets 45 - 40 = 5 rows.
	 */
	final void showPage(int page) {
	        if (page >= totalPages) //Checking if we have reached the last page of the list
	            nextButton.setEnabled(false);
	        else
	            nextButton.setEnabled(true);

	        if (page == 1)
	            previousButton.setEnabled(false);
	        else
	        	previousButton.setEnabled(true);
	         
	        pageNumberText.setText(context.getString(R.string.lbPage) +" " + page + " " + context.getString(R.string.lbOf) + " " + totalPages);

	        if (currentPage >= totalPages) //Checking if we have reached the last page of the list
	            couponAdapter = new CouponsListAdapter(this, totalCoupons-((page-1) * 20));
	        else
	        	couponAdapter = new CouponsListAdapter(this,20);
	        
	        
	        this.setListAdapter(couponAdapter);
	}

	/**
	 * Reads the loaded response through XmlUtils. A non-empty alertmessage shows only the alert,
	 * and then no arrays, counts or pagination are set up.
	 */
	private void setupLayout(){
		try{
			setContentView(R.layout.coupons_list);
			
			//Header Area
			((ImageView)findViewById(R.id.ivHeaderLogo)).setImageResource(R.drawable.logo_small);
			String alertMessage = XmlUtils.getElementText("alertmessage");
			
			TextView tvAlertMessage = (TextView) findViewById(R.id.tvAlertMessage);
			LinearLayout llHeaderArea = (LinearLayout) findViewById(R.id.llHeaderArea);
			LinearLayout llFooter =  (LinearLayout) findViewById(R.id.llFooter);
	
			if (mode != null && !mode.equals("")) {
				llHeaderArea.setVisibility(View.VISIBLE);
				llFooter.setVisibility(View.VISIBLE);
				
				TextView tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);
				
				if(mode.equalsIgnoreCase("category") || mode.equalsIgnoreCase("subcategory") || mode.equalsIgnoreCase("brand")){
					tvPageTitle.setText(title);
					
				}
				else if(mode.equalsIgnoreCase("checkin")){
					tvPageTitle.setText(context.getString(R.string.titleCheckedIn));
					((LinearLayout) findViewById(R.id.llPharmacyDetails)).setVisibility(View.VISIBLE);
					
					TextView tvPharmacyName = (TextView) findViewById(R.id.tvPharmacyName);
					TextView tvAddressLine1 = (TextView) findViewById(R.id.tvPharmacyAddressLine1);
					TextView tvAddressLine2 = (TextView) findViewById(R.id.tvPharmacyAddressLine2);
					
					tvPharmacyName.setText(pharmacyName);
					tvAddressLine1.setText(addressLine1);
					tvAddressLine2.setText(addressLine2);
				}
			}else{
				//Set the header and footer to invisible
				llHeaderArea.setVisibility(View.GONE);
				llFooter.setVisibility(View.GONE);
			}
			
			//If there is any alert message
			if(!alertMessage.equalsIgnoreCase("")){
				tvAlertMessage.setText(alertMessage);
				tvAlertMessage.setVisibility(View.VISIBLE);
			}else{
				tvAlertMessage.setVisibility(View.GONE);
				
				
				productNames = XmlUtils.getChildTexts("coupons","coupon", "productname");
				// A missing morecoupons element means false.
				hasMoreCoupons = XmlUtils.getElementText("morecoupons").equals("")?
						false: Boolean.parseBoolean(XmlUtils.getElementText("morecoupons")) ;
				
				
				validToDates = XmlUtils.getChildTexts("coupons", "coupon","validto");
				thumbnailUrls = XmlUtils.getChildTexts("coupons", "coupon","thumbnailurl");
				couponIds = XmlUtils.getAttributeList("coupons", "coupon", "couponid");
				savedFlags = XmlUtils.getChildTexts("coupons", "coupon", "couponsaved");
				 
				// Prefixes each date with the localized "valid till" label before the adapter
				// shows it.
				for(int i = 0; i < validToDates.length ; i++){
					validToDates[i] = context.getString(R.string.lbValidTill) + " " + validToDates[i];
				
				}
				
				// An empty couponcount gives 0; non-numeric text throws and ends in the catch
				// below.
				int sCouponCount = XmlUtils.getElementText("couponcount").equals("") ? 0: Integer.parseInt(XmlUtils.getElementText("couponcount"));
				totalCoupons = sCouponCount;
				// Ceiling division by 20: 45 gives 2 remainder 5, so 3 pages; 40 gives 2; 0 gives
				// 0.
				totalPages = totalCoupons % 20 == 0? totalCoupons / 20 : (totalCoupons / 20) + 1; //Find the total number of pages
		
				paginationLayout = (RelativeLayout) findViewById(R.id.llPagination);
				nextButton = (ImageView) findViewById(R.id.ivNext);
				previousButton = (ImageView) findViewById(R.id.ivPrevious);
				pageNumberText = (TextView) findViewById(R.id.tvPageNumber);
				
				paginationLayout.setVisibility(View.VISIBLE);
				
				// With 0 pages and currentPage 1, next is enabled here, but showPage then disables
				// it because 1 >= 0.
				if (currentPage != totalPages) {// Checking if we have reached the
					// last page of the list
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}

				if (currentPage == 1)
					previousButton.setEnabled(false);
				else
					previousButton.setEnabled(true);

		        nextButton.setOnClickListener(new NextPageClickListener(this));
		        previousButton.setOnClickListener(new PreviousPageClickListener(this));
		        
		        // Builds the adapter for the current page, which also restores the right page when
		        // the activity is re-created.
		        showPage(currentPage);
	
			}
			
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try{
			// Only a RESULT_OK return that passes the error check replaces the kept document and
			// rebuilds the layout.
			if(requestCode == 0){//Returned from the HTTPRequest page. If there was no error, continue loading the activity
				if (resultCode == RESULT_OK){
					if(ActivityError.checkErrorWithAlert(context, false, false)){
						couponDocument = XmlRequestBuilder.document; //Store as a global reference for future use
						setupLayout();
					}
				}
			
			}else if(requestCode == 1){ //Returning from HTTP Request page; mark the coupon as saved
				if (resultCode == RESULT_OK){
					if(ActivityError.checkErrorWithAlert(context, true, false)){
						// Marks the chosen coupon as saved in place and puts the list document
						// back, because the save request replaced the shared one.
						savedFlags[selectedIndex] = "1";
						XmlRequestBuilder.document = couponDocument;
					}
				}
				
			}else if(requestCode == 2){//Return from the CouponDetail page, if coupon was saved, refresh
				if (resultCode == STATE_RETRY){
					// refreshNeeded makes Back pass STATE_RETRY to the caller, and the current
					// batch is fetched again.
					refreshNeeded=true;
					loadPage(batchIndex);
					
				}
			}else if(requestCode == 3){
				// -1 equals RESULT_OK; the saved-coupons response passed the check, so the saved
				// list opens with request code 4.
				if (resultCode == -1){
					if(ActivityError.checkErrorWithAlert(context, true, true)){
						Intent intent = new Intent(context, ActivityCouponsSavedList.class);
						intent.putExtra("campaignID", campaignId);
						startActivityForResult(intent, 4);
						
					}
				}
				
			}else if(requestCode == 4){//Return from Saved list, if there was any changes, refresh the list
				if (resultCode == STATE_RETRY){
					loadPage(batchIndex);
				}
			}

		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
		}

	}
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A fresh start resets the page; a restored instance keeps the static currentPage.
        if (savedInstanceState == null)
        	currentPage = 1; //A new list starts on the first page
        
        // 500 % 20 is 0, so maxPages becomes 500 / 20 = 25.
        maxPages=Integer.parseInt("500") % 20 == 0? Integer.parseInt("500") / 20 : (Integer.parseInt("500") / 20) + 1; //maximum allowed pages

        campaignId = getIntent().getStringExtra("campaignID");
        mode = getIntent().getStringExtra("mode");
        storeId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");

        //If a mode is given, the coupons are taken from the already loaded document
        if (mode != null && !mode.equals("")) {
        	if(mode.equalsIgnoreCase("checkin")){
        		// For a check-in, storeId is replaced by the storeID extra, and the pharmacy
        		// fields fill the header shown in setupLayout.
        		storeId = getIntent().getExtras().getString("storeID");
        		pharmacyName = getIntent().getExtras().getString("pharmacyName");
        		addressLine1 = getIntent().getExtras().getString("AddressLine1");
        		addressLine2 = getIntent().getExtras().getString("AddressLine2"); 
        	}
        	couponDocument = XmlRequestBuilder.document; //Store as a global reference for future use
        	setupLayout();
        } else {
        	// Without a mode the list is fetched first, and setupLayout runs only after the
        	// request returns with code 0.
        	loadPage(batchIndex);
        }
       

    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater(); 
        mi.inflate(R.menu.options_menu_coupon_center, menu);

        return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyUsed = false;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back clears the static state and the image cache so the next list starts empty on
			// page 1. It returns false for Back because isKeyUsed is not set.
			couponDocument = null;
			if(refreshNeeded)
				setResult(STATE_RETRY); //Ask the previous activity to refresh
			
    		couponSession.clearCache();
    		
    		totalCoupons = 0;
    		totalPages = 0;
    		currentPage = 1;
    		totalCoupons = 0;
			finish();
			break;
		
		default:
			isKeyUsed = super.onKeyDown(keyCode, event);
		}
		
		return isKeyUsed;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		try{
			// Converts the visible row to an index in the loaded arrays: page offset plus row
			// minus batch offset. For example, page 3, row 4 and batch 1 give 40 + 4 - 0 = 44.
			int updatedPosition = ((currentPage-1) * 20) + position - ((batchIndex-1) * Integer.parseInt("500"));
			// The details screen reads the shared document, so the list's document is restored
			// first.
			XmlRequestBuilder.document = couponDocument; //Re-assign document
			Intent i = new Intent(context, ActivityCouponsDetails.class);
			i.putExtra("couponID",couponIds[updatedPosition]);
	
			if (savedFlags[updatedPosition].equalsIgnoreCase("1")){
				i.putExtra("saved", true);
			}else{
				i.putExtra("saved", false);
			}
			startActivityForResult(i, 2);
	
		}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
		}


	}

    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	try{
    		if (R.id.itViewSavedCoupons == item.getItemId()) {
				// Sets only the campaign id and "1" in slot 9, where loadPage passes "0", and
				// leaves the paging slots empty; the reply returns with request code 3.
				XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", campaignId, "", "", "", "", "", "", "", "1", ""});	
				
				Intent intent = new Intent(context, ActivityHTTPRequest.class);
				startActivityForResult(intent, 3);
	
			}
	
    	}catch(Exception e){
			ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
	    	i.putExtra("severity", 0);
	    	startActivity(i);
    	}
		
    	return super.onMenuItemSelected(featureId, item);
	}

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}
	
	@Override
	protected void onResume() {
		if(mode != null){
				// contains also matches "subcategory", so both category modes share one header
				// name.
				if(mode.contains("category")){
					HeaderControl.currentActivity = "CategoryCouponsListView"; //Reset the header control 
				}
				else if(mode.equalsIgnoreCase("brand")){
					HeaderControl.currentActivity = "BrandCouponsListView"; //Reset the header control 
				}
				else if(mode.equalsIgnoreCase("checkin")){
					HeaderControl.currentActivity = "CouponPharmacyCheckIn"; //Reset the header control 
				}
		}
		
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Flags the bundle as coming from a destroyed instance; onCreate here only checks whether
		// the bundle is null.
		outState.putBoolean("isDestroyed", true);

		// call superclass to save any view hierarchy
		super.onSaveInstanceState(outState);
	}
}
