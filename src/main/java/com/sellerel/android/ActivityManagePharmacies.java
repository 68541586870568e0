/*
 * Shows the user's saved pharmacies as a list built from an XML pharmacy document, and lets the
 * user delete entries, edit nicknames and reload the list. onCreate takes the document held by
 * ActivityPharmacies, hands it to XmlRequestBuilder and calls populateList. populateList fills
 * static parallel arrays, one slot per pharmacy, through XmlUtils and passes them to
 * ManagedPharmacyListAdapter. Reloads put the request text in XmlRequestBuilder.responseText,
 * start ActivityHTTPRequest, and rebuild the list from XmlRequestBuilder.document when
 * onActivityResult receives code 3. The changed flag decides whether the back key returns the
 * document to ActivityPharmacies.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import app.text.WordCapitalizer;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

public class ActivityManagePharmacies extends ListActivity {
    /**
     * Latest pharmacy reply; the back key copies it into ActivityPharmacies.document only when
     * changed is set, and clearDocument resets it to null.
     */
    public static Document pharmacyDocument;
    /**
     * Parallel arrays indexed by list position and refilled by each populateList call; being
     * static, they are shared by all instances and outlive any one of them.
     */
    static String[] pharmacyNames;
    static String[] pharmacyAddresses;
    private static String[] formattedPhones;
    private static String[] distances;
    static String[] storeIds;
    static String[] storeNames;
    private static String[] primaryFlags;
    private static String[] phoneNumbers;
    static String[] storeAliases;
    Context context;
    private ManagedPharmacyListAdapter adapter;
    /**
     * Set only through markChanged; on back it chooses result 1 with the document handed back
     * instead of RESULT_OK.
     */
    boolean changed = false;
    /**
     * Position of the pharmacy whose primaryflag is "1", or -1 when none has it.
     */
    private int primaryIndex = -1;

    public static void clearDocument() {
        pharmacyDocument = null;
    }

    /**
     * Index must be a position from the latest populateList, since it reads both pharmacyNames and
     * pharmacyAddresses and is passed on to the Yes listener.
     */
    static void confirmDeletePharmacy(ActivityManagePharmacies pharmacies, int index) {
        try {
            String message = String.format(pharmacies.context.getString(R.string.confPharmacyDelete),
                    pharmacyNames[index] + ", " + pharmacyAddresses[index]);
            AlertDialog alert = AppUtils.buildErrorDialog(pharmacies.context, message);
            alert.setButton(AlertDialog.BUTTON_POSITIVE, pharmacies.context.getString(R.string.btnYes),
                    new PharmacyDeleteConfirmListener(pharmacies, index));
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, pharmacies.context.getString(R.string.btnNo),
                    new PharmacyDeleteCancelListener(pharmacies));
            alert.show();
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(pharmacies.getClass().toString(), ex);
            Intent errIntent = new Intent(pharmacies.context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            pharmacies.startActivity(errIntent);
        }
    }

    /**
     * Always returns true, so a caller can mark the change and report the event handled in one
     * expression.
     */
    static boolean markChanged(ActivityManagePharmacies pharmacies) {
        pharmacies.changed = true;
        return true;
    }

    static void reloadPharmacies(ActivityManagePharmacies pharmacies) {
        try {
            // Send the current coordinates only when the user allowed location access.
            if (AppUtils.loadDecrypted(pharmacies.context, "AcceptAccessGeoLocation").equals("1")) {
                String provider = AppUtils.selectLocationProvider(
                        (LocationManager) pharmacies.context.getSystemService(Context.LOCATION_SERVICE));
                // With no usable provider, empty coordinates or no location permission, the
                // request carries an empty pair {"", ""}, so all three fallbacks send the same
                // thing.
                if (provider != null && !provider.equals("")) {
                    String coordinates = AppUtils.getLocationCoordinates(pharmacies.context, provider);
                    if (!coordinates.equals("")) {
                        // The coordinate text is split on commas, so "30.3,-81.6" becomes the two
                        // elements "30.3" and "-81.6".
                        XmlRequestBuilder.responseText = XmlRequestBuilder.getPharmacies(coordinates.split(","));
                    } else {
                        XmlRequestBuilder.responseText = XmlRequestBuilder.getPharmacies(new String[]{"", ""});
                    }
                } else {
                    XmlRequestBuilder.responseText = XmlRequestBuilder.getPharmacies(new String[]{"", ""});
                }
            } else {
                XmlRequestBuilder.responseText = XmlRequestBuilder.getPharmacies(new String[]{"", ""});
            }
            // Request code 3 sends the reply to the onActivityResult branch that stores the new
            // document and repopulates the list.
            pharmacies.startActivityForResult(new Intent(pharmacies.context, ActivityHTTPRequest.class), 3);
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(pharmacies.getClass().toString(), ex);
            Intent errIntent = new Intent(pharmacies.context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            pharmacies.startActivity(errIntent);
        }
    }

    static void editNickname(ActivityManagePharmacies pharmacies, int index) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(pharmacies);
            builder.setTitle(R.string.lbEditPharmacyNickname);
            // The dialog message uses the raw store name, not the capitalized name with the alias
            // appended.
            builder.setMessage(storeNames[index]);
            // The field starts with the current alias and is handed to the save listener, which
            // can read the edited text when Save is pressed.
            EditText nicknameField = new EditText(pharmacies.context);
            nicknameField.setText(storeAliases[index]);
            builder.setView(nicknameField);
            builder.setPositiveButton(R.string.btnSave,
                    new PharmacyNicknameSaveListener(pharmacies, nicknameField, index));
            builder.setNegativeButton(R.string.btnCancel, new PharmacyNicknameCancelListener(pharmacies));
            builder.show();
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(pharmacies.getClass().toString(), ex);
            Intent errIntent = new Intent(pharmacies.context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            pharmacies.startActivity(errIntent);
        }
    }

    private void populateList() {
        try {
            // Each call inflates a new layout, so the Done button's listener and the list adapter
            // must be bound again every time.
            setContentView(R.layout.manage_pharmacies);

            Button btnDone = (Button) findViewById(R.id.btnDone);
            btnDone.setOnClickListener(new PharmacyDoneListener(this));

            storeNames = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "storename");
            storeAliases = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "alias");
            primaryFlags = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "primaryflag");
            String[] address1 = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "addressline1");
            String[] city = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "city");
            String[] state = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "state");
            String[] zip = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "zip");
            distances = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "distance");
            String[] mobileAreaCodes = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "mobileareacode");
            String[] mobilePrefix = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "mobileprefix");
            String[] mobileNumber = XmlUtils.getChildTexts("getpharmacy", "pharmacy", "mobilenumber");
            storeIds = XmlUtils.getAttributeList("getpharmacy", "pharmacy", "storeid");

            // The count of storeid attributes sets the list size; each child-text array is read
            // with the same index, so none may be shorter.
            int numPharmacies = storeIds.length;
            pharmacyNames = new String[numPharmacies];
            pharmacyAddresses = new String[numPharmacies];
            formattedPhones = new String[numPharmacies];
            phoneNumbers = new String[numPharmacies];

            String phone;
            primaryIndex = -1;
            for (int i = 0; i < numPharmacies; i++) {
                phone = AppUtils.formatPhoneNumber(new String[]{mobileAreaCodes[i], mobilePrefix[i], mobileNumber[i]});
                pharmacyNames[i] = storeNames[i];
                // After capitalization a nonempty alias goes in parentheses, so a store "Main St"
                // with alias "Home" becomes "Main St (Home)".
                pharmacyNames[i] = WordCapitalizer.capitalizeWords(pharmacyNames[i]);
                if (!storeAliases[i].equals("")) { // Has an alias, append it.
                    pharmacyNames[i] = pharmacyNames[i] + " (" + storeAliases[i] + ")";
                }
                // If several entries carry the flag, the last one wins.
                if (primaryFlags[i].equals("1")) {
                    primaryIndex = i;
                }
                // The first line is the street address; the second joins city and state through
                // joinNonEmpty and adds the zip after a space.
                pharmacyAddresses[i] = address1[i] + "\n" +
                        AppUtils.joinNonEmpty("", "", ", ", new String[]{city[i], state[i]})
                        + " " + zip[i];
                // A formatted phone of "" or "1" is treated as no phone, and the list shows an
                // empty string.
                formattedPhones[i] = (phone.equals("") || phone.equals("1")) ? "" : phone;
                phoneNumbers[i] = (phone.equals("") || phone.equals("1")) ? "" : phone;
            }

            // The adapter receives primaryIndex so it can mark the primary pharmacy; -1 marks
            // none.
            adapter = new ManagedPharmacyListAdapter(this, pharmacyNames, pharmacyAddresses, formattedPhones, distances, primaryIndex);
            setListAdapter(adapter);
            // The activity listens for long presses on the list and builds the context menu for
            // them.
            this.getListView().setOnCreateContextMenuListener(this);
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
            if (requestCode == 1 && resultCode == RESULT_OK) {
                String errMessage;
                AlertDialog alert;
                // When checkErrorWithAlert returns true, the reply's alertmessage is shown, and OK
                // goes to PharmacyReloadListener.
                if (ActivityError.checkErrorWithAlert(context, false, false)) {
                    errMessage = XmlUtils.getElementText("alertmessage");
                    alert = AppUtils.buildErrorDialog(context, errMessage);
                    alert.setButton(context.getString(R.string.btnOK),
                            new PharmacyReloadListener(this));
                    alert.show();
                }
            } else if (requestCode == 2 && resultCode == RESULT_OK) {
                String errMessage;
                AlertDialog alert;
                if (ActivityError.checkErrorWithAlert(context, false, false)) {
                    errMessage = XmlUtils.getElementText("alertmessage");
                    alert = AppUtils.buildErrorDialog(context, errMessage);
                    alert.setButton(context.getString(R.string.btnOK),
                            new PharmacyRetryListener(this));
                    // This dialog cannot be dismissed with back, so the user must press OK, which
                    // runs PharmacyRetryListener.
                    alert.setCancelable(false);
                    alert.show();
                }
            } else if (requestCode == 3 && resultCode == RESULT_OK) {
                // The HTTP activity leaves its parsed reply in XmlRequestBuilder.document; keeping
                // it here lets it be passed back on exit.
                pharmacyDocument = XmlRequestBuilder.document;
                populateList();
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
            // isDestroyed is saved only by onSaveInstanceState, so a re-created activity restarts
            // the app through resetAndRestart instead of trusting static data that may be gone.
            if (savedInstanceState != null
                    && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(context);
            } else {
                pharmacyDocument = ActivityPharmacies.document;
                // XmlRequestBuilder.document is pointed at the same document before populateList
                // reads the pharmacy fields.
                XmlRequestBuilder.document = pharmacyDocument;
                populateList();
            }
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
            Intent errIntent = new Intent(context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            startActivity(errIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater menuInflater = this.getMenuInflater();
            menuInflater.inflate(R.menu.options_menu_default, menu);
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
            Intent errIntent = new Intent(context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            startActivity(errIntent);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After edits the activity returns result 1 and hands its document back; otherwise
                // it returns RESULT_OK.
                if (changed) {
                    ActivityPharmacies.document = pharmacyDocument;
                    setResult(1);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
                overridePendingTransition(0, android.R.anim.slide_out_right);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onMenuItemSelected(int v, MenuItem mi) {
        try {
            if (R.id.itLogout == mi.getItemId()) {
                Intent intent = new Intent(context, ActivityError.class);
                // Logout goes through ActivityError with severity 4.
                intent.putExtra("severity", 4);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
            Intent errIntent = new Intent(context, ActivityError.class);
            errIntent.putExtra("severity", 0);
            startActivity(errIntent);
        }
        return super.onMenuItemSelected(v, mi);
    }

    @Override
    protected void onResume() {
        // Highlights toolbar button 2 and records this screen's name for the header.
        MainMenuToolbar.selectedButton = 2;
        HeaderControl.currentActivity = "ManagePharmacies";
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle whereWeWere) {
        whereWeWere.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(whereWeWere);
    }
}
