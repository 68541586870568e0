package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.ImageLoader;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

/**
 * Lists the saved coupons of one campaign, 20 per page. Paging state, the adapter and the
 * pagination widgets are static, so they outlive this instance; the back key resets the counters
 * so the next instance starts on page 1.
 */
public class ActivityCouponsSavedList extends ListActivity {
  
  /** Instance of the root XML document */
  private static Document document;
  
  /** Counts indicating the status of various HTTPRequest operations */
  private final int initialState = 0;
  private final int loadingState = 1;
  private final int readyState = 2;  
  Context context;
  
  /** Array adapter for filling the list view with data */
  private CouponsSavedListAdapter couponsAdapter;
          
  /** Arrays storing the list view's row contents */  
  String[] productNames, validToDates, thumbnailUrls;  
  /** Array storing the coupon ids */
  String[] couponIds;  
  /** Custom list view image loader */
  static ImageLoader listController;
  
  
  /** Coupons campaign ID */
  private String campaignId = "";
  
  /** Layout and widgets for pagination */  
  private RelativeLayout paginationLayout;
  /**
   * Reassigned by every initViews call, so they always refer to the widgets of the most recent
   * layout; showPage reads them and fails if it runs before initViews.
   */
  private ImageView nextButton, previousButton;
  private TextView pageNumberText;
  
  /** Number of coupons in the coupons folder */  
  private static int couponCount = 0;
  /** Number of pages.  */  
  private static int pageCount = 0;  
  /** Current page being displayed.  */  
  static int currentPage = 1;
  
  /** Flag set when a change is made to saved coupons's data */
  boolean dataChanged = false;
  
  /**
   * Displays a page of coupons
   * @param pageNumber Page number to be displayed
   */
  final void showPage(int pageNumber) {
    
    /* If this is not the last page */
    if(pageNumber < pageCount)
      nextButton.setEnabled(true);
    /* The last page */
    else {
      /* Disable the next button */
      nextButton.setEnabled(false);
    }
  
    /* If this is the first page */
    if(pageNumber == 1)
      previousButton.setEnabled(false);
    /* This is not the first page */
    else
      previousButton.setEnabled(true);

    /* Display the page number */
    pageNumberText.setText(context.getString(R.string.lbPage) + " " + pageNumber + " "
        + context.getString(R.string.lbOf) + " " + pageCount);
    
    /* If this is the last page */
    if(currentPage >= pageCount) {
      /* Set the coupon count to represent the remaining coupons */
      couponsAdapter = new CouponsSavedListAdapter(this, couponCount - (pageNumber-1) * 20);
    }
    /* Not the last page */
    else 
      /* Set the coupon count to 20, the standard quantity */
      couponsAdapter = new CouponsSavedListAdapter(this, 20);
    
    /* Set the the adapter for the list view */
    setListAdapter(couponsAdapter);
    
  }  /* End of the method  */	
  
  /**
   * Sets the data modification flag of the given list
   */
  static boolean markDataChanged(ActivityCouponsSavedList list) {
    // Always returns true. The flag makes the back key return result code 1 to the caller instead
    // of 0.
    list.dataChanged = true;
    return true;
  }  /* End of the method  */
  
  /**
   * Initializes all the widgets in the screen
   */
  private void initViews() {
    // Reads everything from the document currently held by XmlUtils, so the coupons response must
    // already be loaded. Page count is the coupon count divided by 20, rounded up: 45 coupons give
    // 2 + 1 = 3 pages, 40 give exactly 2, and 0 give 0. A non-numeric couponcount makes parseInt
    // throw, which lands in the catch below.
    try {
      
      /*  Construct the layout */
      setContentView(R.layout.coupons_list_saved);
      
      /* Get a reference to the header logo image */
      ImageView logoImageView = (ImageView)findViewById(R.id.ivHeaderLogo);
      /* Set it to be the small logo */
      logoImageView.setImageResource(R.drawable.logo_small);
      
      /* Get any alert message */
      String alertMessage = XmlUtils.getElementText("alertmessage");
      /* Get a reference to the alert message view */
      TextView alertMessageView = (TextView) findViewById(R.id.tvAlertMessage);
      /* If there is a message */
      if(!alertMessage.equalsIgnoreCase("")) {
        /* Display it */
        alertMessageView.setText(alertMessage);
        // GONE rather than INVISIBLE, so the list moves up when there is no message.
        alertMessageView.setVisibility(View.VISIBLE);
        
      }
      else
        /* Hide it */
        alertMessageView.setVisibility(View.GONE);
      
      /* Retrieve data */            
      productNames = XmlUtils.getChildTexts("coupons", "coupon", "productname");
      // These arrays and couponIds are parallel: index i in each describes the same coupon
      // element.
      validToDates = XmlUtils.getChildTexts("coupons", "coupon", "validto");
      thumbnailUrls = XmlUtils.getChildTexts("coupons", "coupon", "thumbnailurl");
      /* Get the coupon Ids */
      couponIds = XmlUtils.getAttributeList("coupons", "coupon", "couponid");
            
      /* Prefix each date with the "valid to" text */      
      for(int i=0; i< validToDates.length; i++)
        validToDates[i] = 
          context.getString(R.string.lbValidTo)
          + " " + validToDates[i];      
      
      /* Get the number of available coupons */
      String couponCountString = XmlUtils.getElementText("couponcount");
      /* Empty */
      if(couponCountString.equals(""))
        couponCount = 0;
      /* Convert to an integer */
      else
        couponCount = Integer.parseInt(XmlUtils.getElementText("couponcount"));
      
      /* Get the number of pages.
       * If the number of coupons is multiple of 20 */
      if(couponCount%20 == 0)
        pageCount = couponCount/20;
      
      /* Not a multiple of 20*/
      else    
        /* Floor it plus one */
        pageCount = couponCount/20 + 1;
      
      /* Get a reference to the pagination layout and its widgets */
      paginationLayout = (RelativeLayout) findViewById(R.id.llPagination);
      // Must be assigned before showPage at the end of this method, which enables, disables and
      // labels these widgets.
      nextButton = (ImageView) findViewById(R.id.ivNext);
      previousButton = (ImageView) findViewById(R.id.ivPrevious);
      pageNumberText = (TextView) findViewById(R.id.tvPageNumber);
      
      /* At most one page is available */
      if(pageCount <= 1) {
        /* Hide the layout */
        paginationLayout.setVisibility(View.GONE);
        /* Set the current page to be the first page */
        currentPage = 1;
      }
      /* Keep the current page within the available pages */
      else if(currentPage > pageCount)
        currentPage = pageCount;
      
      /* Display the next page when the next button is clicked */
      nextButton.setOnClickListener(new CouponsNextPageClickListener(this));
      /* Display the previous page when the prev button is clicked */
      previousButton.setOnClickListener(new CouponsPreviousPageClickListener(this));
    
      /* Display the current page */
      showPage(currentPage);      
      
    }
    /* Problem initializing screen contents */
    catch(Exception exception) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(getClass().toString(), exception);
      
      /* Get an error dialog */
      Intent intent = new Intent(context, ActivityError.class);
      // Every handler in this class reports an exception to ActivityError with severity 0.
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      startActivity(intent);
    }    
  } /* End of the method */    
  
  /* fetch the coupons */  
  final void fetchCoupons() {
    // The request text goes into the static XmlRequestBuilder.responseText before
    // ActivityHTTPRequest starts. Its result arrives in onActivityResult as request code 0.
    // campaignId is the second of the eleven request fields; it is null when the "campaignID"
    // extra was absent.
    try {    
      
      /* Pass the request to XML Request builder */
      XmlRequestBuilder.responseText =
        XmlRequestBuilder.getCoupons(new String[] { "", campaignId, "", "", "", "", "",
            "", "", "1", "" });

      /* Get an HTTPRequest Intent */
      Intent intent = new Intent(context, ActivityHTTPRequest.class);
      /* Start the HTTPRequest Activity */
      startActivityForResult(intent, 0);
    }
  /* Problem processing the request */
  catch(Exception exception) {
    /* Catch and save the error data */
    ActivityError.lastError = new ErrorReport(getClass().toString(), exception);
    
    /* Get an error dialog */
    Intent intent = new Intent(context, ActivityError.class);
    intent.putExtra("severity", 0);
    /* Start the error dialog */
    startActivity(intent);
  }
    
  } /* End of the method */  
  
  /**
   * Handles the activity results of the request and details screens
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
    // Request codes: 0 is the coupon fetch, 1 is the refresh after an alert, and 2 is the details
    // screen. From details, result 1 means the saved coupons changed; that sets dataChanged and
    // refetches.
    super.onActivityResult(requestCode, resultCode, data);
    // On a fetch, views are rebuilt only when the response carries no alertmessage. Otherwise the
    // dialog's OK button goes to CouponsListCancelListener and the old list stays in place.
    try {
      /* Activity results for: Fetching saved coupons */  
      if(requestCode == 0 && resultCode == Activity.RESULT_OK) {
        /* Check if an error happened. If no errors occurred */        
        if(ActivityError.checkErrorWithAlert(context, false, false)) {
          
          /* Initialize an alert message string to "" */
          String alertMessage = "";
          /* Retrieve any alert message */
          alertMessage = XmlUtils.getElementText("alertmessage");
          /* No message is returned */
          if(alertMessage.equals("")){          
            /* Get a reference to the XML document */
            document = XmlRequestBuilder.document;
                        
            /* Initialize views */
            initViews();
          }
          /* An alert is retrieved */
          else {
            /* Build an alert dialog and set its text to the message */
            AlertDialog alertDialog = AppUtils.buildAlertDialog(context, alertMessage);
            
            /* Set the button's text to OK and register it with a cancel button  */
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                context.getString(R.string.btnOK), 
                new CouponsListCancelListener(this));  
            /* Show the dialog */
            alertDialog.show();
          }
        } /* End of checking if an error happened  */        
      }
      
      /* Activity results for: saved coupons list refresh as an 
       * error occurred at a lower level  */  
      else if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
        /* Check if an error happened. If no errors occurred */        
        if(ActivityError.checkErrorWithAlert(context, false, false)) {
          /* Delete the contents of the couponsAdapter to allow the Layout Inflator to 
           * create a new list to represent the new coupons */
          setListAdapter(null);
      
          /* Initialize an alert message string to "" */
          String alertMessage = "";
          /* Retrieve any alert message */
          alertMessage = XmlUtils.getElementText("alertmessage");
          /* A message is returned */
          if(!alertMessage.equals("")){
            /* Build an error dialog and set its text to the message */
            AlertDialog alertDialog = AppUtils.buildErrorDialog(context, alertMessage);
                  
            /* Set the buttons text  */
            alertDialog.setButton(context.getString(R.string.btnOK),
                new CouponsListRefreshListener(this));
            /* Show the dialog */
            alertDialog.show();
          }
            
        }
      } /* End of checking if an error happened  */        
      
      /* Activity results for: coupons details screen */  
      else if(requestCode == 2 && resultCode == Activity.RESULT_OK) {          
        
      }

      /* Activity results for: coupons details screen */  
      else if(requestCode == 2 && resultCode == 1) {
        /* Set the data modification flag */
        dataChanged = true;
        /* Fetch the coupons for the selected campaign */
        fetchCoupons();
      }
    }
    
    /* Problem processing activity result */
    catch(Exception exception) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(getClass().toString(), exception);
      
      /* Get an error dialog */
      Intent intent = new Intent(context, ActivityError.class);
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      startActivity(intent);
    }
    
  }  /* End of the method */    
  
  /**
   * Sets the view associated with this activity
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // No request is made here. initViews reads the document the calling screen left in
    // XmlRequestBuilder, so that response must hold this campaign's coupons.
    super.onCreate(savedInstanceState);    
    
    /* Set the activity context */
    context = this;
    
    /* Get the parameters passed */
    campaignId = getIntent().getStringExtra("campaignID");
    
    /* Initialize the document to the local XML document */
    document = XmlRequestBuilder.document;
    
    /* Initialize views */
    initViews();
    
  } /* End of the method */  
  
  
  
  /**
   *  Overrides the back button hit 
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the back key is handled; every other key goes to the default handling below.
    switch (keyCode) {
      // Result 1 tells the caller that coupons changed and 0 (RESULT_CANCELED) that nothing did.
      // The image loader cache and the static counters are cleared because the next instance of
      // this screen would otherwise inherit them.
      case KeyEvent.KEYCODE_BACK:
        /* Clear the document */
        document = null;
        /* Build the result Intent */
        Intent intent = new Intent();
              
        /* Data was updated */
        if(dataChanged)
          /* Set the result code to data modified */
          setResult(1, intent);
        /* No modifications */
        else
          /* Set the result code to back */
          setResult(0, intent);
        
        /* Clear the Image Loader cache */
        listController.clearCache();
        /* Clear the counters */
        couponCount = 0;
        // currentPage goes back to 1, so the next list opens on the first page.
        pageCount = 0;
        currentPage = 1;
        couponCount = 0;
        
        /* Allow this activity to be finished */
        finish();
        // finish() has already been called, so the event is not passed on.
        return false;
      }
    return super.onKeyDown(keyCode, event);
  }  /* End of the method */  
  
  
  /**
   * Shows the details of the selected coupon
   */
  @Override
  protected void onListItemClick(ListView locationList, View targetView, int selectedItem,
      long id) {
    // selectedItem indexes couponIds directly as the row position in the current adapter. The
    // result returns as request code 2.
    super.onListItemClick(locationList, targetView, selectedItem, id);
    // The shared document is set back to this screen's copy before the details screen starts.
    try {     
      /* Set the XML document */
      XmlRequestBuilder.document = document;
            
      /* Get a Details screen Intent with coupon data */
      Intent intent = new Intent(context, ActivityCouponsDetails.class);
      
      /* Pass the selected coupon's id */
      intent.putExtra("couponID", couponIds[selectedItem]);
      /* Pass the saved flag */
      intent.putExtra("saved", true);
      
      /* Start the details screen */
      startActivityForResult(intent, 2);   
    }
    
    /* Problem processing the selection */
    catch(Exception exception) {
      /* Catch and save the error data */
      ActivityError.lastError = new ErrorReport(getClass().toString(), exception);
      
      /* Get an error dialog */
      Intent intent = new Intent(context, ActivityError.class);
      intent.putExtra("severity", 0);
      /* Start the error dialog */
      startActivity(intent);
    }   
  }

  /**
   * Updates the current activity name in the header when the screen is resumed.
   */
  @Override
  protected void onResume() {
    // The header name is set before super.onResume runs.
    HeaderControl.currentActivity = "SavedCouponsListView";     
    super.onResume();
  } /* End of the method */       
  
  /**
   * Called when the system detects that this Activity is being 
   * paused or stopped, but only in the cases where this might 
   * cause special attention to be needed in restoring that 
   * Activity's state.
   */  
  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    /* Set the isDestroyed flag to true */
    savedInstanceState.putBoolean("isDestroyed", true);
    /* Allow the superclass to save data */
    super.onSaveInstanceState(savedInstanceState);
  }  /* End of the method */  
  
} /* End of the class */
