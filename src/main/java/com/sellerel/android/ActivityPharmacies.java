/*
 * Shows the user's saved pharmacies as a list, with an alternate mode for picking one pharmacy.
 * onCreate calls startPharmacyRequest, which leaves the request in XmlRequestBuilder.responseText
 * and starts ActivityHTTPRequest with request code 0. onActivityResult keeps the returned document
 * in the static document field, and populatePharmacies parses it into parallel static arrays that
 * feed SavedPharmacyListAdapter. Row taps and context-menu actions map the visible row through
 * filteredPositions back to an array index, then open details, edit the alias, delete, or dial.
 * Several paths copy the saved document back into XmlRequestBuilder.document before reparsing, and
 * every handler sends exceptions to ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.text.WordCapitalizer;

import org.w3c.dom.Document;

/**
 * Listener classes such as PharmacySearchTextWatcher and PharmacyActionClickListener are built
 * with this activity, and they reach the list state through the package-visible and static fields
 * below.
 */
public class ActivityPharmacies extends ListActivity {
    Context context;
    /**
     * When set, a return with request code 1 or 5 sends a fresh list request instead of reparsing
     * the saved document. Case 1 and resetState clear it.
     */
    public static boolean reloadPending = false;
    /**
     * Holds the last successful list response. The list is rebuilt from it after other requests
     * have replaced XmlRequestBuilder.document.
     */
    public static Document document;
    /**
     * Parallel arrays, where index i in each refers to the i-th pharmacy element of the response.
     * names, addresses, phones and dialNumbers are sized from storeIds.length in
     * populatePharmacies.
     */
    static String aliases[];
    static String pharmacyNames[];
    static String names[];
    public static String storeIds[];
    private static String dialNumbers[];
    static String addresses[];
    static String phones[];
    static String primaryFlags[];
    static String distanceValues[];
    /**
     * Index of the pharmacy whose primaryflag is "1", passed to the adapter. It is -1 when none is
     * flagged, and if several are flagged the last one wins because the loop overwrites it.
     * onActivityResult resets it before parsing a fresh response.
     */
    private int selectedIndex = -1;
    SavedPharmacyListAdapter pListAdapter;
    EditText searchBox;
    private RelativeLayout searchLayout;
    /**
     * Maps a row position in the filtered list to an index into the arrays. When it is null or
     * empty, the row position is used as the index directly.
     */
    static ArrayList<Integer> filteredPositions;
    /**
     * True when the response carried an inline message instead of a list. Row taps, the filter
     * menu item and the search key are then ignored.
     */
    private boolean inlineMessageShown = false;
    /**
     * selectMode comes from the "selectPharmacy" extra. It hides the manage and find buttons and
     * the context menu, and it makes a row tap return a result. fromToolbar makes Back go to the
     * home page instead of just finishing.
     */
    private boolean selectMode = false, fromToolbar;

    /**
     * Rebuilds the whole screen from whatever XmlRequestBuilder.document currently holds. Callers
     * must set that field first, because XmlUtils is called here without a document.
     * setContentView re-inflates the layout, so each call creates fresh views and listeners,
     * starts with the search row hidden, and clears any filter mapping.
     */
    private void populatePharmacies() {
        try {
            setContentView(R.layout.pharmacies);

            searchBox = (EditText) findViewById(R.id.search_box);
            searchLayout = (RelativeLayout) findViewById(R.id.rlSearchBox);
            searchLayout.setVisibility(View.GONE);
            filteredPositions = null;

            Button btnClearText = (Button) findViewById(R.id.btnClearText);
            Button btnPharmacies = (Button) findViewById(R.id.btnPharmacies);
            // The pharmacies button is made inert on this screen, so it can neither be pressed nor
            // take focus.
            btnPharmacies.setEnabled(false);
            btnPharmacies.setFocusable(false);
            btnPharmacies.setFocusableInTouchMode(false);
            TextView tvPharmaciesEmpty = (TextView) findViewById(R.id.tvPharmaciesEmpty);
            Button btnManage = (Button) findViewById(R.id.btnManage);
            Button btnFind = (Button) findViewById(R.id.btnFind);
            LinearLayout llNoPharmacies = (LinearLayout) findViewById(R.id.llNoPharmacies);

            // In select mode the manage and find buttons are hidden and get no listeners.
            if (selectMode) {
                btnManage.setVisibility(Button.GONE);
                btnFind.setVisibility(Button.GONE);
            } else {
                btnManage.setOnClickListener(new ManagePharmaciesClickListener(
                        ActivityPharmacies.this));
                btnFind.setOnClickListener(new AddPharmacyClickListener(
                        ActivityPharmacies.this));
            }

            // An empty inlinemessage means the response carries a pharmacy list. Any other text
            // replaces the list and is shown in the empty-view text.
            String inlineMessage = XmlUtils.getChildText("getpharmacy", "inlinemessage");
            if (inlineMessage.equals("")) {
                inlineMessageShown = false;
                pharmacyNames = XmlUtils.getChildTexts("getpharmacy", "pharmacy",
                        "storename");
                aliases = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "alias");
                primaryFlags = XmlUtils.getChildTexts("getpharmacy", "pharmacy",
                        "primaryflag");
                String[] addressLine1 = XmlUtils.getChildTexts("getpharmacy", "pharmacy",
                        "addressline1");
                String[] cities = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "city");
                String[] states = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "state");
                String[] zips = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "zip");
                distanceValues = XmlUtils
                        .getChildTexts("getpharmacy", "pharmacy", "distance");
                String[] areaCodes = XmlUtils.getChildTexts("getpharmacy", "pharmacy",
                        "mobileareacode");
                String[] prefixes = XmlUtils.getChildTexts("getpharmacy", "pharmacy",
                        "mobileprefix");
                String[] numbers = XmlUtils.getChildTexts("getpharmacy", "pharmacy",
                        "mobilenumber");
                // The number of storeid attributes sets how many rows are built. The child-text
                // arrays are read with the same index i, so each pharmacy element is expected to
                // supply every child field.
                storeIds = XmlUtils.getAttributeList("getpharmacy", "pharmacy", "storeid");

                int len = storeIds.length;
                names = new String[len];
                addresses = new String[len];
                phones = new String[len];
                dialNumbers = new String[len];
                String phoneNumber;
                for (int i = 0; i < len; i++) {
                    // The mobile area code, prefix and number are combined into one display string
                    // by AppUtils.formatPhoneNumber.
                    phoneNumber = AppUtils.formatPhoneNumber(new String[] { areaCodes[i],
                            prefixes[i], numbers[i] });

                    // The name is capitalized in place in pharmacyNames. The edit dialog and the
                    // select-mode result therefore receive the capitalized form.
                    pharmacyNames[i] = WordCapitalizer.capitalizeWords(pharmacyNames[i]);

                    names[i] = pharmacyNames[i];
                    // An alias is appended in parentheses, e.g. "Main Street" with alias "Home"
                    // becomes "Main Street (Home)". onCreateContextMenu cuts the title back at the
                    // "(".
                    if (aliases[i].equals("") == false) {
                        names[i] = names[i] + " (" + aliases[i] + ")";
                    }
                    if (primaryFlags[i].equals("1")) {
                        selectedIndex = i;
                    }
                    // The address has two lines: addressline1, then city and state joined by
                    // AppUtils.joinNonEmpty with ", ", followed by a space and the zip.
                    addresses[i] = addressLine1[i]
                            + "\n"
                            + AppUtils.joinNonEmpty("", "", ", ",
                                    new String[] { cities[i], states[i] }) + " "
                            + zips[i];
                    // A formatted number of "" or "1" is treated as no phone, so both phones and
                    // dialNumbers get "". An empty dialNumbers entry hides the call item in the
                    // context menu.
                    phones[i] = ((phoneNumber.equals("") == false)
                            && (phoneNumber.equals("1") == false)) ? phoneNumber
                            : "";
                    dialNumbers[i] = ((phoneNumber.equals("") == false)
                            && (phoneNumber.equals("1") == false)) ? phoneNumber
                            : "";
                }
                // Distances are handed to the adapter only when the stored
                // "AcceptAccessGeoLocation" setting is "1". Otherwise the adapter receives null in
                // their place.
                String gsFlag = AppUtils.loadDecrypted(context,
                        "AcceptAccessGeoLocation");
                if (gsFlag.equals("1")) {
                    pListAdapter = new SavedPharmacyListAdapter(this, names,
                            addresses, phones, distanceValues, selectedIndex);
                } else {
                    pListAdapter = new SavedPharmacyListAdapter(this, names,
                            addresses, phones, null, selectedIndex);
                }
                setListAdapter(pListAdapter);
                // Registers this activity as the list's context-menu creator, so a long press
                // reaches onCreateContextMenu.
                getListView().setOnCreateContextMenuListener(this);
                llNoPharmacies.setVisibility(View.GONE);
            } else {
                // In the message branch, names, addresses and phones are nulled and the adapter is
                // removed. storeIds and pharmacyNames keep their previous contents.
                inlineMessageShown = true;
                names = null;
                addresses = null;
                phones = null;
                setListAdapter(null);
                tvPharmaciesEmpty.setText(inlineMessage);
            }

            // The search watcher is attached in both branches, and it receives the clear button
            // and the no-results layout.
            searchBox.addTextChangedListener(new PharmacySearchTextWatcher(
                    ActivityPharmacies.this, btnClearText, llNoPharmacies));

            // Clear search text when Clear button is clicked
            btnClearText.setOnClickListener(new ClearSearchClickListener(
                    ActivityPharmacies.this));
        } catch (Exception e) {
            // Any parse or view failure is recorded in ActivityError.lastError before the error
            // screen starts.
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
    }

    /**
     * Builds the pharmacy list request and hands it to ActivityHTTPRequest. Device coordinates are
     * sent only when the geolocation setting is "1", a provider is found and coordinates come
     * back. Every other case sends the empty pair {"", ""}.
     */
    final void startPharmacyRequest() {
        try {
            String gsFlag = AppUtils.loadDecrypted(context, "AcceptAccessGeoLocation");
            if (gsFlag.equals("1")) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                String provider = AppUtils
                        .selectLocationProvider(locationManager);
                if (provider != null && !provider.equals("")) {
                    String strCoordinates = AppUtils.getLocationCoordinates(
                            context, provider);
                    if (strCoordinates != null && !strCoordinates.equals("")) {
                        // The coordinate string is split on commas and passed on as is, e.g.
                        // "27.9,-82.4" becomes {"27.9", "-82.4"}.
                        String[] coArray = strCoordinates.split(",");
                        XmlRequestBuilder.responseText = XmlRequestBuilder
                                .getPharmacies(coArray);
                    } else {
                        XmlRequestBuilder.responseText = XmlRequestBuilder
                                .getPharmacies(new String[] { "", "" });
                    }
                } else {
                    XmlRequestBuilder.responseText = XmlRequestBuilder
                            .getPharmacies(new String[] { "", "" });
                }
            } else {
                XmlRequestBuilder.responseText = XmlRequestBuilder
                        .getPharmacies(new String[] { "", "" });
            }
            // The request text travels in the static XmlRequestBuilder.responseText, not in the
            // intent. The reply arrives in onActivityResult under request code 0.
            Intent serviceIntent = new Intent(ActivityPharmacies.this,
                    ActivityHTTPRequest.class);
            startActivityForResult(serviceIntent, 0);
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
    }

    /**
     * Dispatches on the request code. Code 0 is the list load and code 1 is a return from the
     * details screen. Codes 2, 3 and 4 show the response's alertmessage with reload, update or
     * refresh OK listeners. Code 5 re-requests when reloadPending is set, and code 6 reparses when
     * the result code is 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case 0:
                    if (resultCode == Activity.RESULT_OK) {
                        // A true return is treated as a successful response. Otherwise the
                        // response's errormessage is shown, with PharmacyCancelClickListener on
                        // the OK button.
                        if (ActivityError.checkErrorAndAlert(context, true)) {
                            // The response is kept in the static document so it survives later
                            // requests that replace the shared XmlRequestBuilder.document.
                            ActivityPharmacies.document = XmlRequestBuilder.document;
                            // The new list may mark a different primary pharmacy, so the old
                            // selection is dropped before parsing.
                            selectedIndex = -1;
                            populatePharmacies();
                        } else {
                            String errorMessage = XmlUtils.getElementText("errormessage");
                            AlertDialog alert = AppUtils.buildAlertDialog(context,
                                    errorMessage);
                            String btnOK = context.getString(R.string.btnOK);
                            alert.setButton(btnOK,
                                    new PharmacyCancelClickListener(
                                            ActivityPharmacies.this));
                            alert.show();
                        }
                    }
                    break;
                // Codes 4, 2 and 3 share one shape. Only the listener behind the OK button
                // differs: refresh, reload or update.
                case 4:
                    if (resultCode == Activity.RESULT_OK) {
                        if (ActivityError.checkErrorWithAlert(context, false, false)) {
                            String alertMessage = XmlUtils.getElementText("alertmessage");
                            AlertDialog alert = AppUtils.buildErrorDialog(context,
                                    alertMessage);
                            String btnOK = context.getString(R.string.btnOK);
                            alert.setButton(btnOK,
                                    new PharmacyRefreshClickListener(
                                            ActivityPharmacies.this));
                            alert.show();
                        }
                    }
                    break;
                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        if (ActivityError.checkErrorWithAlert(context, false, false)) {
                            String alertMessage = XmlUtils.getElementText("alertmessage");
                            AlertDialog alert = AppUtils.buildErrorDialog(context,
                                    alertMessage);
                            String btnOK = context.getString(R.string.btnOK);
                            alert.setButton(btnOK,
                                    new PharmacyReloadClickListener(
                                            ActivityPharmacies.this));
                            alert.show();
                        }
                    }
                    break;
                case 3:
                    if (resultCode == Activity.RESULT_OK) {
                        if (ActivityError.checkErrorWithAlert(context, false, false)) {
                            String alertMessage = XmlUtils.getElementText("alertmessage");
                            AlertDialog alert = AppUtils.buildErrorDialog(context,
                                    alertMessage);
                            String btnOK = context.getString(R.string.btnOK);
                            alert.setButton(btnOK,
                                    new PharmacyUpdateClickListener(
                                            ActivityPharmacies.this));
                            alert.show();
                        }
                    }
                    break;
                // Case 5 ignores the result code, and it leaves reloadPending as it is.
                case 5:
                    if (reloadPending) {
                        startPharmacyRequest();
                    }
                    break;
                case 1:
                    if (reloadPending) {
                        startPharmacyRequest();
                        reloadPending = false;
                    } else {
                        // The saved list document is copied back into the shared XmlRequestBuilder.document
                        // before parsing, because other screens replace that field.
                        XmlRequestBuilder.document = ActivityPharmacies.document;
                        populatePharmacies();
                    }
                    break;
                case 6:
                    // The result code 1 is a custom value, distinct from Activity.RESULT_OK, which
                    // is -1.
                    if (resultCode == 1) {
                        XmlRequestBuilder.document = ActivityPharmacies.document;
                        populatePharmacies();
                    }
                    break;
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            boolean result = false;
            AdapterView.AdapterContextMenuInfo info;
            info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int pos;
            // A visible row is translated to an array index, e.g. with filteredPositions [3, 7],
            // row 1 maps to pharmacy 7.
            if (filteredPositions != null && filteredPositions.size() != 0) {
                pos = (Integer) filteredPositions.get(info.position);
            } else {
                pos = info.position;
            }
            switch (item.getItemId()) {
                case R.id.itViewPharmacy:
                    // The details screen is given the list document through the shared
                    // XmlRequestBuilder.document.
                    XmlRequestBuilder.document = ActivityPharmacies.document;
                    Intent intent1 = new Intent(context,
                            ActivityPharmacyDetails.class);
                    intent1.putExtra("storeID", storeIds[pos]);
                    intent1.putExtra("bookmarked", true);
                    // Request code 1 makes the return from details land in case 1 of
                    // onActivityResult, which either reloads or reparses.
                    startActivityForResult(intent1, 1);

                    result = true;
                    break;
                case R.id.itEditPharmacy:
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        builder.setTitle(R.string.lbEditPharmacyNickname);
                        // The dialog shows the capitalized store name with the current alias
                        // prefilled. The save listener receives the EditText and the array index.
                        builder.setMessage(pharmacyNames[pos]);

                        EditText editText = new EditText(context);

                        editText.setText(aliases[pos]);
                        builder.setView(editText);

                        builder.setPositiveButton(R.string.btnSave, new PharmacyEditDialogClickListener(ActivityPharmacies.this, editText, pos));

                        builder.setNegativeButton(R.string.btnCancel, new PharmacyEditDialogCancelListener(ActivityPharmacies.this));
                        builder.show();

                    } catch (Exception e) {
                        ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                        Intent intent = new Intent(context, ActivityError.class);
                        intent.putExtra("severity", 0);
                        startActivity(intent);
                    }
                    result = true;
                    break;
                case R.id.itDeletePharmacy:
                    try {
                        String confirmMessage = context.getString(R.string.confPharmacyDelete);
                        // The confirmation names the pharmacy with its alias and its two-line
                        // address, formatted into the confPharmacyDelete string.
                        String pharmInfo = names[pos] + ", " + addresses[pos];
                        confirmMessage = String.format(confirmMessage,
                                pharmInfo);
                        AlertDialog alert = AppUtils.buildErrorDialog(context, confirmMessage);
                        String btnOK = context.getString(R.string.btnYes);
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, btnOK,
                                new PharmacyActionClickListener(
                                        ActivityPharmacies.this,
                                        pos));
                        String btnCancel = context.getString(R.string.btnNo);
                        alert.setButton(AlertDialog.BUTTON_NEGATIVE,
                                btnCancel,
                                new EmptyDialogClickListener(
                                        ActivityPharmacies.this));
                        alert.show();
                    } catch (Exception e) {
                        ActivityError.lastError = new ErrorReport(getClass().toString(), e);
                        Intent intent = new Intent(context, ActivityError.class);
                        intent.putExtra("severity", 0);
                        startActivity(intent);
                    }

                    result = true;
                    break;
                case R.id.itCallPharmacy:
                    Intent callIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + dialNumbers[pos]));
                    startActivity(callIntent);
                    result = true;
                    break;
                default:
                    result = super.onContextItemSelected(item);
            }

            return result;

        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
        // Reached only after an exception, so the menu event is still reported as handled.
        return true;
    }

    /**
     * Creates an animation that can be applied to resize the height of a view.
     *
     * @param target   The view to which the animation will be applied.
     *
     * @param expand   Will the view expand or collapse?
     *
     * @return Animation
     */
    private static Animation createHeightAnimation(final View target, final boolean expand) {

        // Measures the view at its natural height by calling onMeasure through reflection. The
        // width spec is AT_MOST the parent's width, and the height spec 0 is UNSPECIFIED.
        // getDeclaredMethod looks only at the runtime class itself, which works for searchLayout
        // because RelativeLayout declares onMeasure. On failure the trace is printed and the
        // height from any earlier measure is used.
        Method m;
        try {
            m = target.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(target, View.MeasureSpec.makeMeasureSpec(((View) target.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        final int measuredHeight = target.getMeasuredHeight();

        // Expanding starts from height 0 and collapsing from the full height. The view is made
        // visible so the 1000 ms animation can run from that height.
        if (expand) {
            target.getLayoutParams().height = 0;
        } else {
            target.getLayoutParams().height = measuredHeight;
        }

        target.setVisibility(View.VISIBLE);

        Animation a = new PharmacySearchExpandCollapseAnimation(expand, measuredHeight, target);
        a.setDuration(1000);
        return a;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        fromToolbar = getIntent().getBooleanExtra("fromtoolbar", false);
        try {
            // onSaveInstanceState always writes isDestroyed as true. Any recreation from saved
            // state therefore resets and restarts the app instead of rebuilding this screen.
            if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(context);
            } else {
                selectMode = getIntent().getBooleanExtra("selectPharmacy", false);
                // No layout is set until the request result reaches populatePharmacies, so
                // searchLayout is null until then.
                startPharmacyRequest();
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        try {
            MenuInflater inflater = getMenuInflater();
            // Select mode gets no context menu, so a long press there only reaches the super call.
            if (!selectMode) {
                inflater.inflate(R.menu.context_menu_pharmacies,
                        menu);
                AdapterView.AdapterContextMenuInfo info;
                info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                int pos;
                if (filteredPositions != null
                        && filteredPositions.size() != 0) {
                    pos = (Integer) filteredPositions.get(info.position);
                } else {
                    pos = info.position;
                }
                String pharmacyName = names[pos];
                // The alias suffix is removed from the title, e.g. "Main Street (Home)" becomes
                // "Main Street ".
                if (pharmacyName.indexOf("(") != -1) {
                    pharmacyName = pharmacyName.substring(0,
                            pharmacyName.indexOf("("));
                }
                menu.setHeaderTitle(pharmacyName);
                // Hide the call option when the pharmacy has no phone number
                if (dialNumbers[pos].equals("")) {
                    menu.findItem(R.id.itCallPharmacy).setVisible(false);
                }
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.options_menu_default, menu);
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back with the search row open clears the filter, restores the saved document and
                // repopulates. That re-inflation gives searchLayout a new, hidden row, which
                // createHeightAnimation then shows at full height and collapses.
                if (searchLayout != null && searchLayout.isShown()) {
                    filteredPositions = null;
                    XmlRequestBuilder.document = ActivityPharmacies.document;
                    populatePharmacies();
                    Animation animation = createHeightAnimation(searchLayout, false);
                    searchLayout.startAnimation(animation);

                } else {
                    // From the toolbar, Back returns to the home page with CLEAR_TOP and the
                    // archivedHomePage extra instead of finishing.
                    if (fromToolbar) {
                        Intent intent = new Intent(context, ActivityHomePage.class);
                        intent.putExtra("archivedHomePage", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            }
            break;

            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        try {
            if (!inlineMessageShown) {
                // In select mode the tapped pharmacy's store id and capitalized name are returned
                // as the result, and the screen closes.
                if (selectMode) {
                    Intent result = new Intent();
                    if (filteredPositions != null && filteredPositions.size() != 0) {
                        result.putExtra("selectedStoreID", storeIds[(Integer) filteredPositions.get(position)]);
                        result.putExtra("selectedStoreName", pharmacyNames[(Integer) filteredPositions.get(position)]);
                    } else {
                        result.putExtra("selectedStoreID", storeIds[position]);
                        result.putExtra("selectedStoreName", pharmacyNames[position]);
                    }
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else {
                    // The details screen works from the shared XmlRequestBuilder.document, so the
                    // saved list is copied into it before the screen starts.
                    XmlRequestBuilder.document = ActivityPharmacies.document;
                    Intent intent = new Intent(context,
                            ActivityPharmacyDetails.class);
                    if (filteredPositions != null && filteredPositions.size() != 0) {
                        intent.putExtra("storeID", storeIds[(Integer) filteredPositions.get(position)]);
                    } else {
                        intent.putExtra("storeID", storeIds[position]);
                    }
                    intent.putExtra("bookmarked", true);
                    startActivityForResult(intent, 1);
                }
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        try {
            // Logout is delegated to ActivityError with severity 4. Whatever branch runs, the item
            // is still passed to the super call.
            if (R.id.itLogout == item.getItemId()) {
                Intent intent = new Intent(context, ActivityError.class);
                intent.putExtra("severity", 4);
                startActivity(intent);
            } else if (R.id.itFilter == item.getItemId() && !inlineMessageShown) {
                // The filter item only expands the search row when it is hidden, but it focuses
                // the search box either way.
                if (!searchLayout.isShown()) {
                    Animation a = createHeightAnimation(searchLayout, true);
                    searchLayout.startAnimation(a);
                }
                searchBox.requestFocus();
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            MenuItem logoutItem = menu.findItem(R.id.itLogout);

            // The logout item is shown only while XmlRequestBuilder.sessionId is non-empty.
            if (XmlRequestBuilder.sessionId.equals("")) {
                logoutItem.setVisible(false);
            } else {
                logoutItem.setVisible(true);
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent intent = new Intent(context, ActivityError.class);
            intent.putExtra("severity", 0);
            startActivity(intent);
        }
        return true;
    }

    @Override
    protected void onResume() {
        // The shared toolbar and header state are set before super.onResume. The header value
        // depends on whether the screen is in select mode.
        MainMenuToolbar.selectedButton = 2;
        if (selectMode) {
            HeaderControl.currentActivity = "PharmaciesSelectMode";
        } else {
            HeaderControl.currentActivity = "Pharmacies";
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This flag is what onCreate checks to detect recreation.
        outState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSearchRequested() {
        // The search key opens the filter row the same way the filter menu item does. Returning
        // false suppresses the system search.
        if (!inlineMessageShown) {
            if (!searchLayout.isShown()) {
                Animation a = createHeightAnimation(searchLayout, true);
                searchLayout.startAnimation(a);
            }
            searchBox.requestFocus();
        }

        //Cancel the normal search process
        return false;
    }

    // Reset ActivityPharmacies
    public static void resetState() {
        // Clears only the reload flag and the filter mapping. The cached document and the data
        // arrays keep their contents.
        reloadPending = false;
        filteredPositions = null;
    }
}
