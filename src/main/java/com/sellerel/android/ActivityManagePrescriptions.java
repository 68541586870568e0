/*
 * Lets the user manage prescriptions: shows the list returned by the server, filters it through
 * the search box, lets the user switch between hidden-prescription and display-settings panels,
 * choose a sort order, and reactivate a hidden prescription by tapping it. onCreate calls
 * fetchPrescriptions, which starts ActivityHTTPRequest with code 0. That reply's sort, expired and
 * zero-fill preferences are stored in fields before setupViews builds the screen. Tapping an item
 * sends request code 3, and a code-2 reply loads sort options and opens the sort dialog.
 * refreshNeeded, set by those replies, decides whether back returns RESULT_OK and flags
 * XmlRequestBuilder.prescriptionsChanged.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.text.WordCapitalizer;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.PrescriptionListAdapter;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

public class ActivityManagePrescriptions extends ListActivity {
    private static String[] rxNames;
    private static String[] rxNumbers;
    /**
     * Static so it can be read by click handling, which maps a tapped position through rxList
     * before indexing this array.
     */
    static String[] rxNumIds;
    Context context;
    /**
     * Static and replaced by every setupViews call; the back key treats null the same as an empty
     * search.
     */
    static EditText searchBox;
    ToggleButton hideExpiredToggle;
    ToggleButton hideInactiveToggle;
    Button sortOrderButton;
    Boolean showHiddenView = true;
    String pendingFilter = "";
    String pendingValue = "";
    /**
     * Preference values from the code-0 reply: "1", ignoring case, checks the matching toggle, and
     * all three are sent with each manage request.
     */
    String hideExpired = "";
    String hideZeroFill = "";
    String sortOrder = "";
    /**
     * Set by code-2 and code-3 replies; on back it chooses RESULT_OK instead of RESULT_CANCELED.
     */
    private boolean refreshNeeded;
    static PrescriptionListAdapter adapter;
    /**
     * When not null, the entry at each visible position is the Integer index into the full arrays;
     * null means positions already are full indices.
     */
    ArrayList rxList;

    /**
     * A null option is sent as "", and "hidden" is always the second request value; the reply
     * comes back as request code 0.
     */
    final void fetchPrescriptions(String displayOption) {
        try {
            if (displayOption == null)
                displayOption = "";
            XmlRequestBuilder.responseText = XmlRequestBuilder.getPrescriptionList(new String[]{displayOption, "hidden"});
            Intent request = new Intent(context, ActivityHTTPRequest.class);
            startActivityForResult(request, 0);
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
            Intent errIntent = new Intent(context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            startActivity(errIntent);
        }
    }

    private void setupViews() {
        try {
            // Each call inflates a fresh layout, so the panel tabs go back to the
            // hidden-prescriptions view and rxList is cleared.
            setContentView(R.layout.manage_prescriptions);

            // Hold on to the search box.
            searchBox = (EditText) findViewById(R.id.search_box);
            Button clearSearchTextButton = (Button) findViewById(R.id.btnClearText);
            Button hiddenPrescriptionsButton = (Button) findViewById(R.id.btnHiddenPrescriptions);
            Button displaySettingsButton = (Button) findViewById(R.id.btnDisplaySettings);
            LinearLayout hiddenPrescriptionsContainer = (LinearLayout) findViewById(R.id.llHiddenPrescriptions);
            LinearLayout displaySettingsContainer = (LinearLayout) findViewById(R.id.llDisplaySettings);
            hideExpiredToggle = (ToggleButton) findViewById(R.id.tbtnHideExpiredRx);
            hideInactiveToggle = (ToggleButton) findViewById(R.id.tbtnHideInactiveRx);
            sortOrderButton = (Button) findViewById(R.id.btnDefaultSortOrder);
            showHiddenView = true;
            hiddenPrescriptionsButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            hiddenPrescriptionsButton.setTextColor(context.getResources().getColor(R.color.client_color));
            displaySettingsButton.setBackgroundColor(context.getResources().getColor(R.color.client_color));
            displaySettingsButton.setTextColor(context.getResources().getColor(R.color.white));
            hiddenPrescriptionsContainer.setVisibility(View.VISIBLE);
            displaySettingsContainer.setVisibility(View.GONE);
            rxList = null;

            LinearLayout noPrescriptionsContainer = (LinearLayout) findViewById(R.id.llNoPrescriptions);
            Button saveDisplaySettingsButton = (Button) findViewById(R.id.btnSaveDisplaySettings);
            // The button shows the stored sort value as it came from the reply, not its display
            // label.
            sortOrderButton.setText(sortOrder);
            if (hideExpired.equalsIgnoreCase("1")) {
                hideExpiredToggle.setChecked(true);
            } else {
                hideExpiredToggle.setChecked(false);
            }
            if (hideZeroFill.equalsIgnoreCase("1")) {
                hideInactiveToggle.setChecked(true);
            } else {
                hideInactiveToggle.setChecked(false);
            }
            if (showHiddenView) {
                hiddenPrescriptionsContainer.setVisibility(View.VISIBLE);
                displaySettingsContainer.setVisibility(View.GONE);
            } else {
                displaySettingsContainer.setVisibility(View.VISIBLE);
                hiddenPrescriptionsContainer.setVisibility(View.GONE);
            }
            hiddenPrescriptionsButton.setOnClickListener(new ShowHiddenSectionListener(this, hiddenPrescriptionsButton, displaySettingsButton,
                    hiddenPrescriptionsContainer, displaySettingsContainer));
            displaySettingsButton.setOnClickListener(new ShowDisplaySectionListener(this, hiddenPrescriptionsButton, displaySettingsButton,
                    hiddenPrescriptionsContainer, displaySettingsContainer));
            sortOrderButton.setOnClickListener(new SortOrderClickListener(this));
            saveDisplaySettingsButton.setOnClickListener(new SaveDisplaySettingsListener(this));
            // A nonempty inline message takes the place of the list: the adapter is removed and
            // the message goes into the empty-list text.
            String inlineMessage = XmlUtils.getChildText("prescriptions", "inlinemessage");

            // Check for inline message.
            if (inlineMessage != null && !inlineMessage.equals("")) { // If
                // there's a
                // message,
                // display
                // it.
                try {
                    setListAdapter(null);
                    TextView tvEmptyText = (TextView) findViewById(R.id.tvPrescriptionsEmpty);
                    tvEmptyText.setText(inlineMessage);
                } catch (Exception ex) {
                    ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
                    Intent errIntent = new Intent(context, ActivityError.class);
                    errIntent.putExtra("severity", 0);
                    startActivity(errIntent);
                }
            } else { // Otherwise, populate the list of prescriptions.
                rxNames = XmlUtils.getChildTexts("prescriptions", "prescription", "rxname");
                rxNumbers = XmlUtils.getChildTexts("prescriptions", "prescription", "rxnum");
                rxNumIds = XmlUtils.getAttributeList("prescriptions", "prescription", "rxnumid");
                String[] anticipatedRefillDates = XmlUtils.getChildTexts("prescriptions", "prescription", "anticipatedrefilldate");
                String[] expirationDates = XmlUtils.getChildTexts("prescriptions", "prescription", "expirationdate");
                String[] formattedExpirationDates = new String[expirationDates.length];
                // Expiration dates are formatted first and read later by the same index, so
                // expirationdate must be present for every prescription.
                for (int i = 0; i < expirationDates.length; i++) {
                    formattedExpirationDates[i] = AppUtils.formatShortDate(expirationDates[i]);
                }
                // The rxnumid attribute count sets the row count; every other array is read with
                // the same index, so none may be shorter.
                int rxCount = rxNumIds.length;
                String[] formattedNames = new String[rxCount];
                String[] formattedExpirations = new String[rxCount];
                String[] formattedRxNumbers = new String[rxCount];
                String[] formattedRefillDates = new String[rxCount];
                boolean[] expiredRefill = new boolean[rxCount];
                int daysTilRefill;
                for (int i = 0; i < rxCount; i++) {
                    formattedNames[i] = rxNames[i];
                    formattedNames[i] = WordCapitalizer.capitalizeWords(formattedNames[i]);
                    formattedExpirations[i] = context.getString(R.string.lbExp) + formattedExpirationDates[i];
                    formattedRxNumbers[i] = context.getString(R.string.lbRx) + "#" + rxNumbers[i];
                    // A null or empty refill date gives blank text, and expiredRefill keeps its
                    // default of false.
                    if (anticipatedRefillDates[i] == null || anticipatedRefillDates[i].equalsIgnoreCase(""))
                        formattedRefillDates[i] = "";
                    else {
                        // A result of 3 fills the due-in-days text with 3; -2 marks the refill
                        // expired and fills the overdue text with 2 through Math.abs; 0 counts as
                        // due.
                        daysTilRefill = AppUtils.daysUntil(anticipatedRefillDates[i]);
                        if (daysTilRefill >= 0) {
                            expiredRefill[i] = false;
                            formattedRefillDates[i] = String.format(context.getString(R.string.strDueForRefillInDays), daysTilRefill);
                        } else {
                            expiredRefill[i] = true;
                            formattedRefillDates[i] = String.format(context.getString(R.string.strDaysOverdueForRefill), Math.abs(daysTilRefill));
                        }
                    }
                }
                // The watcher gets the formatted arrays and the no-results container so it can
                // filter the rows as the user types.
                searchBox.addTextChangedListener(new ManagePrescriptionsSearchWatcher(this, clearSearchTextButton, formattedNames, formattedExpirations,
                        formattedRxNumbers, formattedRefillDates,
                        expiredRefill, noPrescriptionsContainer));

                adapter = new PrescriptionListAdapter(context,
                        formattedNames, formattedExpirations,
                        formattedRxNumbers, formattedRefillDates, expiredRefill);
                setListAdapter(adapter);
                noPrescriptionsContainer.setVisibility(View.GONE);
                // The clear button's listener is attached only when the list is built, not when an
                // inline message is shown.
                clearSearchTextButton.setOnClickListener(new ManagePrescriptionsClearSearchListener(this));
            }
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
            Intent errIntent = new Intent(context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            startActivity(errIntent);
        }
    }

    /**
     * A click on a hidden prescription makes it active again (request code 3, whose reply message
     * is shown before the hidden list is fetched again).
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // With a filtered list, rxList [4, 7] and a tap at position 1 give index 7, so rxNumIds[7]
        // is sent.
        int index = rxList == null ? position : ((Integer) rxList.get(position)).intValue();
        // The request sends an empty first value, the prescription id and the current expired,
        // zero-fill and sort preferences.
        XmlRequestBuilder.responseText = XmlRequestBuilder.managePrescriptions(new String[] { "", rxNumIds[index], hideExpired, hideZeroFill, sortOrder });
        startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 3);
    }

    final void showSortDialog() {
        try {
            // The display labels and the value keys come from one stored map and are taken to be
            // parallel arrays.
            String[] values = (String[]) XmlRequestBuilder.sortOrderOptions.get("display");
            String[] keys = (String[]) XmlRequestBuilder.sortOrderOptions.get("value");
            int defaultSelectedIndex = 0;
            // The first key equal to sortOrder, ignoring case, is preselected; with no match the
            // first option is.
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equalsIgnoreCase(sortOrder)) {
                    defaultSelectedIndex = i;
                    break;
                }
            }
            AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
            alertbox.setTitle(R.string.lbSortBy);
            ArrayAdapter<String> choices = new ArrayAdapter<String>(context,
                    R.layout.list_item_menu, values);
            alertbox.setSingleChoiceItems(choices, defaultSelectedIndex,
                    new SortOrderSelectListener(this, keys));
            alertbox.show();
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
            Intent errIntent = new Intent(context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            startActivity(errIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 0 && resultCode == RESULT_OK) {
                AlertDialog alert;
                // On success the preferences are read before setupViews because it uses them for
                // the sort button and toggles; otherwise the reply's errormessage is shown.
                if (ActivityError.checkErrorAndAlert(context, true)) {
                    sortOrder = XmlUtils.getElementText("sortorderpreference");
                    hideExpired = XmlUtils.getElementText("hideexpiredpresc");
                    hideZeroFill = XmlUtils.getElementText("hidezerofillpresc");
                    setupViews();
                } else {
                    String errMessage = XmlUtils.getElementText("errormessage");
                    alert = AppUtils.buildAlertDialog(context, errMessage);
                    alert.setButton(context.getString(R.string.btnOK), new ErrorDialogOkListener(this));
                    alert.show();
                }
            } else if (requestCode == 3
                    && resultCode == RESULT_OK) {
                AlertDialog alert;
                if (ActivityError.checkErrorWithAlert(context, true, false)) {
                    // Both shared flags are set so other screens reload; refreshNeeded makes back
                    // return RESULT_OK.
                    XmlRequestBuilder.prescriptionsChanged = true;
                    XmlRequestBuilder.preferencesSaved = true;
                    refreshNeeded = true;
                    String inlineMessage = XmlUtils
                            .getElementText("inlinemessage");
                    alert = AppUtils.buildErrorDialog(context, inlineMessage);
                    alert.setButton(context.getString(R.string.btnOK),
                            new InlineMessageOkListener(this));
                    alert.show();
                }
            } else if (requestCode == 2
                    && resultCode == RESULT_OK) {
                refreshNeeded = true;
                // Sort options are fetched from the "Sort Order Preference" code list and stored
                // in XmlRequestBuilder before showSortDialog reads them.
                XmlRequestBuilder.sortOrderOptions = AppUtils.fetchAndStoreField("codes",
                        "Sort Order Preference");
                showSortDialog();
            }
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
            Intent errIntent = new Intent(context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            startActivity(errIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        try {
            if (savedInstanceState != null
                    && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(context);
            } else {
                refreshNeeded = false;
                // At creation sortOrder still holds its initial "", so the first request sends an
                // empty display option.
                fetchPrescriptions(sortOrder);
            }
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
            Intent errIntent = new Intent(context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            startActivity(errIntent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With an empty search, back closes the screen; with text entered, it only
                // rebuilds the views, which drops the filter.
                if (searchBox == null
                        || searchBox.getText().toString().trim().equals("")) {
                    if (refreshNeeded) {
                        setResult(RESULT_OK);
                        XmlRequestBuilder.prescriptionsChanged = true;
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    // The static adapter and rxList are cleared before finishing, so no later
                    // instance reuses them.
                    adapter = null;
                    rxList = null;
                    finish();
                } else {
                    rxList = null;
                    setupViews();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        // Highlights toolbar button 1 and records this screen's name for the header.
        MainMenuToolbar.selectedButton = 1;
        HeaderControl.currentActivity = "ManagePrescriptions";
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle whereWeWere) {
        // Marks saved state so that onCreate restarts the app instead of rebuilding this screen
        // from static fields.
        whereWeWere.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(whereWeWere);
    }
}
