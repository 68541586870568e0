/*
 * Shows one page of pharmacy search results taken from the last XML response, lets the user filter
 * them by text, move between pages and pick a store. onCreate reads the search criteria and flags
 * from the launching intent, then loadSearchResults builds the list from XmlUtils. Paging goes
 * through loadPage, which sends a new request through ActivityHTTPRequest, and onActivityResult
 * rebuilds the list when that returns OK. The page number and several flags are static, so all
 * instances share them. A tap either opens a details screen or returns the chosen store to the
 * caller, depending on pharmacyMode.
 */
package com.sellerel.android;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

public class ActivityPharmaciesSearchResult extends ListActivity {

    Context cxt;
    /**
     * Search criteria from the "storeDetails" extra; loadPage reuses them for every later page.
     */
    String[] storeDetails;
    /**
     * One-based page number, set to 1 in onCreate and changed only by loadPage.
     */
    static int currentPage;
    private static boolean allowHomeMainMenus = false;
    private static boolean allowSignOutOption = false;
    private static boolean selectPharmacy = false;
    private static boolean storeLocator = false;
    /**
     * Compared case-insensitively against "add", "storeLocatorMode", "refill" and "signup"; empty
     * when the extra is absent.
     */
    private String pharmacyMode = "";
    /**
     * Starts from the "moreStores" extra, then is replaced by the morepharmacies element after
     * each page load; it decides which paging buttons show.
     */
    private static boolean hasMoreStores;
    private String[] storeNames;
    private String[] storeIds;
    /**
     * When non-empty, a tapped row position is looked up here to get the index into storeIds and
     * storeNames.
     */
    ArrayList<Integer> filteredPositions;
    EditText searchTextBox;

    // Requests the given result page from the server with the original search criteria
    static void loadPage(ActivityPharmaciesSearchResult sr, int page) {
        try {
            currentPage = page;
            // the criteria with the page number in a ninth slot
            String[] values = java.util.Arrays.copyOf(sr.storeDetails, 9);
            values[8] = String.valueOf(page);
            // The request text goes into the static XmlRequestBuilder.responseText before the
            // request activity starts; request code 0 is the only code onActivityResult handles.
            XmlRequestBuilder.responseText = XmlRequestBuilder.searchPharmacies(values);
            sr.startActivityForResult(new Intent(sr.cxt, ActivityHTTPRequest.class), 0);
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(sr.getClass().toString(), ex);
            Intent nxt = new Intent(sr.cxt, ActivityError.class);
            nxt.putExtra("severity", 0);
            sr.startActivity(nxt);
        }
    }

    private void loadSearchResults() {
        try {
                // The whole layout is rebuilt for each page, so views, adapter and listeners are
                // new; filteredPositions is cleared because the new list starts unfiltered.
                setContentView(R.layout.stores_search_result);
                EditText searchbox = (EditText) findViewById(R.id.search_box);
                Button btnClear = (Button) findViewById(R.id.btnClearText);
                this.filteredPositions = null;
                searchTextBox = searchbox;
                TableLayout tlToolbar = (TableLayout) findViewById(R.id.tlToolBar);
                // The toolbar is hidden when there is no session id or when home and main menus
                // are not allowed.
                if (XmlRequestBuilder.sessionId.equals("") || !allowHomeMainMenus) {
                    tlToolbar.setVisibility(View.GONE);
                }
                Button btnPrevious = (Button) findViewById(R.id.btnPrevious);
                Button btnNext = (Button) findViewById(R.id.btnNext);
                LinearLayout llPagination = (LinearLayout) findViewById(R.id.llPagination);
                LinearLayout llNoPharmacies = (LinearLayout) findViewById(R.id.llNoPharmacies);
                // The arrays are parallel, one entry per pharmacy element; names is also kept in
                // storeNames so a tap can return the store name.
                String[] names = storeNames = XmlUtils.getChildTexts("searchpharmacy", "pharmacy", "storename");
                String[] addr1 = XmlUtils.getChildTexts("searchpharmacy", "pharmacy", "addressline1");
                String[] addr2 = XmlUtils.getChildTexts("searchpharmacy", "pharmacy", "city");
                String[] addr3 = XmlUtils.getChildTexts("searchpharmacy", "pharmacy", "state");
                String[] addrPC = XmlUtils.getChildTexts("searchpharmacy", "pharmacy", "zip");
                storeIds = XmlUtils.getAttributeList("searchpharmacy", "pharmacy", "storeid");
                // The count comes from names only; if another array were shorter, indexing it
                // would throw and open the error screen.
                int count = names.length;
                String[] attr = new String[count];
                String[] addr = new String[count];
                for (int i = 0; i < count; i++) {
                    attr[i] = names[i];
                    // City and state are joined by AppUtils.joinNonEmpty with ", " as the
                    // separator, then a space and the zip are appended; for example "Miami", "FL"
                    // and "33101" become "Miami, FL 33101".
                    addr[i] = AppUtils.joinNonEmpty("", "", ", ", new String[] {addr2[i], addr3[i]}) + " " + addrPC[i];
                }
                ListAdapter pid = new PharmacySearchResultAdapter(this, cxt, attr, addr1, addr);
                setListAdapter(pid);
                // The watcher gets the same arrays as the adapter, so filtering works on the same
                // rows.
                searchbox.addTextChangedListener(new PharmacySearchResultTextWatcher(this, btnClear, attr, addr1, addr, llNoPharmacies));
                
                // Page 1 with more stores shows only Next; a later page with more shows both
                // buttons; a later last page shows only Previous; page 1 with no more hides the
                // whole bar. For example, currentPage 3 with hasMoreStores false shows only
                // Previous.
                if (hasMoreStores) {
                    if (currentPage - 1 == 0) {
                        btnPrevious.setVisibility(View.GONE);
                        btnNext.setVisibility(View.VISIBLE);
                        // The lone button gets new params with wrap-content size and zero weight.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
                        btnNext.setLayoutParams(lp);
                    } else {
                        btnPrevious.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (currentPage - 1 == 0) {
                        llPagination.setVisibility(View.GONE);
                    } else {
                        btnPrevious.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
                        btnPrevious.setLayoutParams(lp);
                        btnNext.setVisibility(View.GONE);
                    }
                }
                btnPrevious.setOnClickListener(new PharmacySearchPreviousPageClickListener(this));
                btnNext.setOnClickListener(new PharmacySearchNextPageClickListener(this));
                btnClear.setOnClickListener(new ClearSearchResultClickListener(this));

        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent nxt = new Intent(cxt, ActivityError.class);
            nxt.putExtra("severity", 0);
            startActivity(nxt);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only page loads (code 0) are handled here; results from the details screens (codes 1 and
        // 2) are ignored.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                try {
                    // The list is rebuilt only when checkErrorWithAlert returns true;
                    // hasMoreStores is updated first so the buttons match the new page.
                    if (ActivityError.checkErrorWithAlert(cxt, true, false)) {
                        hasMoreStores = Boolean.parseBoolean(XmlUtils.getElementText("morepharmacies"));
                        loadSearchResults();
                    }
                } catch (Exception ex) {
                    ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
                    Intent nxt = new Intent(cxt, ActivityError.class);
                    nxt.putExtra("severity", 0);
                    startActivity(nxt);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cxt = this;

        try {
            // onSaveInstanceState always writes isDestroyed as true, so any restore from saved
            // state calls resetAndRestart instead of rebuilding the list.
            if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(cxt);
            } else {
                currentPage = 1;
                // getExtras() must be non-null; otherwise the exception leads to the error screen.
                storeDetails = this.getIntent().getExtras().getStringArray("storeDetails");
                // parseBoolean gives true only for "true" in any case, and false for null or any
                // other text.
                hasMoreStores = Boolean.parseBoolean(this.getIntent().getExtras().getString("moreStores"));
                allowHomeMainMenus = this.getIntent().getBooleanExtra("allowHomeMainMenus", false);
                selectPharmacy = this.getIntent().getBooleanExtra("selectPharmacy", false);
                allowSignOutOption = this.getIntent().getBooleanExtra("allowSignOutOption", false);
                storeLocator = this.getIntent().getBooleanExtra("storeLocator", false);
                pharmacyMode = this.getIntent().getStringExtra("pharmacyMode") == null ? "" : this.getIntent().getStringExtra("pharmacyMode");             
                loadSearchResults();
            }
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent nxt = new Intent(cxt, ActivityError.class);
            nxt.putExtra("severity", 0);
            startActivity(nxt);
        }
    }

    @Override
    protected void onListItemClick(ListView l, final View v, final int position, final long id) {
        super.onListItemClick(l, v, position, id);
        try {
            // With no active filter the tapped position indexes the arrays directly; the else
            // branch does the same steps through filteredPositions.
            if ((this.filteredPositions == null) || (this.filteredPositions.size() == 0)) {
            	// In "add" mode the details screen opens in add mode with request code 2;
            	// store-locator mode opens it plainly with code 1.
            	if (pharmacyMode.equalsIgnoreCase("add")) {
                    Intent nxt = new Intent(cxt, ActivityPharmacyDetails.class);
                    nxt.putExtra("storeID", storeIds[position]);
                    nxt.putExtra("IsAddMode", true);                    
                    this.startActivityForResult(nxt, 2);
                } else if (pharmacyMode.equalsIgnoreCase("storeLocatorMode")) {
                    Intent nxt = new Intent(cxt, ActivityPharmacyDetails.class);
                    nxt.putExtra("storeID", storeIds[position]);
                    this.startActivityForResult(nxt, 1);
                } else {
                	// In any other mode the chosen store id and name, plus both menu flags, go
                	// back to the caller as RESULT_OK and this screen closes.
                	Intent i = new Intent();
                    i.putExtra("selectedStoreID", storeIds[position]);
                    i.putExtra("selectedStoreName", storeNames[position]);
                    i.putExtra("allowHomeMainMenus", allowHomeMainMenus);
                    i.putExtra("allowSignOutOption", allowSignOutOption);
                    setResult(RESULT_OK, i);
                    finish();
                }
            } else {
            	if (pharmacyMode.equalsIgnoreCase("add")) {
                      Intent nxt = new Intent(cxt, ActivityPharmacyDetails.class);
                      // The visible row maps through the filter; for example, with
                      // filteredPositions [3, 7] a tap on row 1 uses storeIds[7].
                      nxt.putExtra("storeID", storeIds[(Integer) this.filteredPositions.get(position)]);
                      nxt.putExtra("IsAddMode", true);   
                      this.startActivityForResult(nxt, 2);
                } else if (pharmacyMode.equalsIgnoreCase("storeLocatorMode")) {
                      Intent nxt = new Intent(cxt, ActivityPharmacyDetails.class);
                      nxt.putExtra("storeID", storeIds[(Integer) this.filteredPositions.get(position)]);
                      this.startActivityForResult(nxt, 1);
                } else {
                	Intent i = new Intent();
                    i.putExtra("selectedStoreID", storeIds[(Integer) this.filteredPositions.get(position)]);
                    i.putExtra("selectedStoreName", storeNames[(Integer) this.filteredPositions.get(position)]);
                    i.putExtra("allowHomeMainMenus", allowHomeMainMenus);
                    i.putExtra("allowSignOutOption", allowSignOutOption);
                    setResult(RESULT_OK, i);
                    finish();
                }               
            }
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
            Intent nxt = new Intent(cxt, ActivityError.class);
            nxt.putExtra("severity", 0);
            startActivity(nxt);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the header's current-screen name; selectPharmacy takes priority over the mode and
        // flags checked below.
        if(selectPharmacy) {
        	HeaderControl.currentActivity = "RefillNowAdvancedSearchPharmacyResult";
        } else {
        	if(pharmacyMode.equalsIgnoreCase("add")) {
        		HeaderControl.currentActivity = "AdvancedSearchPharmacyResult";
        	} else {
        		// When menus are allowed the name follows pharmacyMode; otherwise storeLocator
        		// decides between the two remaining names.
        		if(allowHomeMainMenus) {
            		if(pharmacyMode.equalsIgnoreCase("refill")) {
                		HeaderControl.currentActivity = "RefillNowAdvancedSearchPharmacyResult";
                	} else if(pharmacyMode.equalsIgnoreCase("signup")) {
                		HeaderControl.currentActivity = "ePharmacyRegistrationSearchPharmacyResult";
                	} else {
                		HeaderControl.currentActivity = "AdvancedSearchPharmacyResult";
                	}
            	} else if (storeLocator) {
            		HeaderControl.currentActivity = "AdvancedSearchPharmacyResult";
            	} else {
            		HeaderControl.currentActivity = "ePharmacyRegistrationSearchPharmacyResult";
            	}        		
        	}
        }
    }
    
    @Override
     public void onSaveInstanceState(Bundle toSave) {
         super.onSaveInstanceState(toSave);
         // This marker is what onCreate checks to tell a restore from a fresh start.
         toSave.putBoolean("isDestroyed", true);
     }
}
