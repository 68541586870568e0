/*
 * Builds the screen that lists proxy accounts in three tables (status "1", "0" and "-1" accounts)
 * and drives the network round trips behind it. Each request stores its text in
 * XmlRequestBuilder.responseText and starts ActivityHTTPRequest with one of the request codes.
 * onActivityResult then checks the result and either shows the parsed response or starts the next
 * request in the chain. State is shared through static XmlRequestBuilder fields and through
 * XmlUtils, which reads the latest response. onCreate must run its fetch first, because
 * showProxyAccounts reads only what that response leaves in XmlUtils.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.text.WordCapitalizer;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Collections;

public class ActivityProxyAccounts extends Activity {
    /**
     * Emails of status "0" accounts, at the same index as pendingCustomerIds, refilled on each
     * showProxyAccounts call.
     */
    String[] pendingEmails;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Their values
     * are all distinct, 0 to 7, so each result reaches exactly one branch. The non-private ones
     * can also be read by other classes in this package.
     */
    static int requestLoad = 0;
    private static int requestRefresh = 1;
    static int requestSwitchFailed = 2;
    static int requestSwitchProxy = 3;
    static int requestRetry = 4;
    private static int requestStart = 5;
    static int requestLink = 6;
    private static int requestLinkResult = 7;
    /**
     * Set to this at the very start of onCreate, before super.onCreate, and used for every view,
     * resource, toast and intent in this class.
     */
    Context activityContext;
    private TextView noLinkedAccountsText;
    private TextView noPendingAccountsText;
    private TextView noDeniedAccountsText;
    /**
     * Parallel arrays for status "1" accounts. The row loop runs over linkedCustomerIds.length and
     * reads each of these at the same index, so each array must be at least that long.
     */
    String[] linkedFirstNames;
    String[] linkedLastNames;
    private String[] linkedFullNames;
    String[] linkedCustomerIds;
    private String[] overdueRefills;
    private String[] upcomingRefills;
    private String[] linkedBirthdates;
    private String[] linkedGenders;
    String[] linkedLockStatuses;
    /**
     * Parallel arrays for status "0" and "-1" accounts, indexed the same way as the linked arrays.
     */
    String[] pendingFirstNames;
    String[] pendingLastNames;
    String[] deniedFirstNames;
    String[] deniedLastNames;
    private String[] pendingFullNames;
    private String[] deniedFullNames;
    String[] pendingCustomerIds;
    String[] deniedCustomerIds;
    private String[] pendingBirthdates;
    private String[] deniedBirthdates;
    private String[] pendingGenders;
    private String[] deniedGenders;
    private Button addMemberButton;
    /**
     * Customer id passed to manageProxy with action "link" when a requestLink result comes back
     * OK.
     */
    String linkTargetId = "";
    /**
     * Looked up in XmlRequestBuilder.proxyCustomerIds when a requestSwitchProxy result succeeds.
     */
    String selectedAccountName = "";
    /**
     * Emails of status "-1" accounts, shown after the strRequestWasSentTo text in each denied row.
     */
    private String[] deniedEmails;

    /**
     * Rebuilds the whole screen from the current response. setContentView inflates a fresh layout,
     * so rows from an earlier call are discarded rather than appended to. Every call re-reads all
     * the arrays, so indices captured by older listeners refer to the previous data.
     */
    private void showProxyAccounts() {
        AppUtils.loadProxyAccounts(this.activityContext);
        setContentView(R.layout.proxy_accounts);
        addMemberButton = (Button) findViewById(R.id.btnAddMember);
        Button noProxyAddButton = (Button) findViewById(R.id.btnNoProxyAddMember);
        this.noLinkedAccountsText = (TextView) findViewById(R.id.tvNoLinkedAccounts);
        TableLayout linkedAccountsTable = (TableLayout) findViewById(R.id.tlLinkedAccounts);
        this.noPendingAccountsText = (TextView) findViewById(R.id.tvNoToBeLinkedAccounts);
        TableLayout pendingAccountsTable = (TableLayout) findViewById(R.id.tlToBeLinkedAccounts);
        this.noDeniedAccountsText = (TextView) findViewById(R.id.tvNoDeniedAccounts);
        TableLayout deniedAccountsTable = (TableLayout) findViewById(R.id.tlDeniedAccounts);
        // The last two arguments filter accounts by their status child; "1" selects the accounts
        // shown in the linked table.
        this.linkedFirstNames = XmlUtils.getFilteredTexts("childproxies", "account", "firstname", "status", "1");
        this.linkedLastNames = XmlUtils.getFilteredTexts("childproxies", "account", "lastname", "status", "1");
        this.linkedCustomerIds = XmlUtils.getAttributesWhereChildEquals("childproxies", "account", "customerID", "status", "1");
        this.overdueRefills = XmlUtils.getFilteredTexts("childproxies", "account", "overduerefills", "status", "1");
        this.upcomingRefills = XmlUtils.getFilteredTexts("childproxies", "account", "upcomingrefills", "status", "1");
        this.linkedBirthdates = XmlUtils.getFilteredTexts("childproxies", "account", "birthdate", "status", "1");
        this.linkedGenders = XmlUtils.getFilteredTexts("childproxies", "account", "gender", "status", "1");
        this.linkedLockStatuses = XmlUtils.getFilteredTexts("childproxies", "account", "accountlockstatus", "status", "1");
        // Names are capitalized in place before the full names are joined, so rows show the
        // capitalized form.
        for (int i = 0; i < this.linkedFirstNames.length; i++) {
            String firstName = this.linkedFirstNames[i];
            this.linkedFirstNames[i] = WordCapitalizer.capitalizeWords(firstName);
        }
        for (int i = 0; i < this.linkedLastNames.length; i++) {
            String lastName = this.linkedLastNames[i];
            this.linkedLastNames[i] = WordCapitalizer.capitalizeWords(lastName);
        }
        // Status "0" accounts fill the pending table. This list also reads email addresses, which
        // the linked list does not.
        this.pendingFirstNames = XmlUtils.getFilteredTexts("childproxies", "account", "firstname", "status", "0");
        this.pendingLastNames = XmlUtils.getFilteredTexts("childproxies", "account", "lastname", "status", "0");
        this.pendingCustomerIds = XmlUtils.getAttributesWhereChildEquals("childproxies", "account", "customerID", "status", "0");
        this.pendingEmails = XmlUtils.getFilteredTexts("childproxies", "account", "emailaddress", "status", "0");
        this.pendingBirthdates = XmlUtils.getFilteredTexts("childproxies", "account", "birthdate", "status", "0");
        this.pendingGenders = XmlUtils.getFilteredTexts("childproxies", "account", "gender", "status", "0");
        for (int i = 0; i < this.pendingFirstNames.length; i++) {
            String pendingFirstName = this.pendingFirstNames[i];
            this.pendingFirstNames[i] = WordCapitalizer.capitalizeWords(pendingFirstName);
        }
        for (int i = 0; i < this.pendingLastNames.length; i++) {
            String pendingLastName = this.pendingLastNames[i];
            this.pendingLastNames[i] = WordCapitalizer.capitalizeWords(pendingLastName);
        }
        // Status "-1" accounts fill the denied table, with the same fields as the pending list.
        this.deniedFirstNames = XmlUtils.getFilteredTexts("childproxies", "account", "firstname", "status", "-1");
        this.deniedLastNames = XmlUtils.getFilteredTexts("childproxies", "account", "lastname", "status", "-1");
        this.deniedCustomerIds = XmlUtils.getAttributesWhereChildEquals("childproxies", "account", "customerID", "status", "-1");
        this.deniedEmails = XmlUtils.getFilteredTexts("childproxies", "account", "emailaddress", "status", "-1");
        this.deniedBirthdates = XmlUtils.getFilteredTexts("childproxies", "account", "birthdate", "status", "-1");
        this.deniedGenders = XmlUtils.getFilteredTexts("childproxies", "account", "gender", "status", "-1");
        for (int i = 0; i < this.deniedFirstNames.length; i++) {
            String deniedFirstName = this.deniedFirstNames[i];
            this.deniedFirstNames[i] = WordCapitalizer.capitalizeWords(deniedFirstName);
        }
        for (int i = 0; i < this.deniedLastNames.length; i++) {
            String deniedLastName = this.deniedLastNames[i];
            this.deniedLastNames[i] = WordCapitalizer.capitalizeWords(deniedLastName);
        }
        // Empty state is decided from the first-name counts only. When all three are zero the
        // lists are hidden, the top add button is hidden, and only the no-proxy add button gets a
        // listener.
        if (this.linkedFirstNames.length == 0 && this.pendingFirstNames.length == 0 && this.deniedFirstNames.length == 0) {
            ((LinearLayout) findViewById(R.id.llProxyLists)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.llNoProxies)).setVisibility(View.VISIBLE);
            addMemberButton.setVisibility(View.GONE);
            noProxyAddButton.setOnClickListener(new AddAccountClickListener(this));
        } else {
            // With at least one account somewhere, each table independently shows either its rows
            // or its "none" text.
            if (this.linkedFirstNames.length == 0) {
                this.noLinkedAccountsText.setVisibility(View.VISIBLE);
                linkedAccountsTable.setVisibility(View.GONE);
            } else {
                this.noLinkedAccountsText.setVisibility(View.GONE);
                linkedAccountsTable.setVisibility(View.VISIBLE);
                // Full names are built as "first last", so this relies on linkedLastNames being at
                // least as long as linkedFirstNames.
                this.linkedFullNames = new String[this.linkedFirstNames.length];
                for (int i = 0; i < this.linkedFirstNames.length; i++) {
                    String[] fullNames = this.linkedFullNames;
                    fullNames[i] = this.linkedFirstNames[i] + " " + this.linkedLastNames[i];
                }
                // Index just past the next row; rows and dividers share the table's child indices
                int childIndex = 0 + 1;
                LayoutInflater inflater = LayoutInflater.from(this.activityContext);
                int accountIndex = 0;
                // Each row's listeners capture its index accountIndex. That index is only meaningful against
                // the arrays filled in this call.
                while (accountIndex < this.linkedCustomerIds.length) {
                    TableRow row = new TableRow(this.activityContext);
                    // Inflated with a null parent and attachToRoot false, then added to the row
                    // with weight 1.0 so it fills the row width.
                    LinearLayout listItemView = (LinearLayout) inflater.inflate(R.layout.list_item_image_2_lines_2_buttons, (ViewGroup) null, false);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(0, 0, 0, 0);
                    row.addView(listItemView, 0, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    row.setFocusable(true);
                    linkedAccountsTable.addView(row, childIndex - 1, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // No divider follows the last row. For three accounts: row 0 goes at index 0,
                    // a divider at 1, and childIndex becomes 3. Row 1 goes at 2, a divider at 3,
                    // and childIndex becomes 5. Row 2 goes at 4, giving row, divider, row,
                    // divider, row. Any children the layout already puts in the table end up after
                    // these rows.
                    if (accountIndex != this.linkedCustomerIds.length - 1) {
                        TableRow divider = new TableRow(this.activityContext);
                        divider.setMinimumHeight(1);
                        divider.setBackgroundColor(this.activityContext.getResources().getColor(R.color.lite_grey));
                        TableLayout.LayoutParams dividerParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        dividerParams.setMargins(10, 0, 10, 0);
                        linkedAccountsTable.addView(divider, childIndex, dividerParams);
                        childIndex = childIndex + 1 + 1;
                    }
                    // Views are looked up inside this row's inflated item, not in the activity, so
                    // each row binds its own copies.
                    ImageView memberType = (ImageView) listItemView.findViewById(R.id.ivMemberType);
                    TextView memberName = (TextView) listItemView.findViewById(R.id.tvMemberName);
                    TextView overdueRefills = (TextView) listItemView.findViewById(R.id.tvRefillsDue);
                    TextView upcomingRefills = (TextView) listItemView.findViewById(R.id.tvCurrentRefills);
                    Button manageAccount = (Button) listItemView.findViewById(R.id.btnManageAccount);
                    Button deleteAccount = (Button) listItemView.findViewById(R.id.btnDeleteAccount);
                    // Icon choice: AppUtils.isMinor gives img_member_child. Otherwise the gender picks
                    // the icon, with any non-"M" value giving the female icon. An empty gender
                    // sets an icon only when the lock status is not "0". With an empty gender and
                    // lock status "0", the layout's default image stays.
                    if (AppUtils.isMinor(this.linkedBirthdates[accountIndex])) {
                        memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_child));
                    } else {
                        if (!this.linkedGenders[accountIndex].equalsIgnoreCase("")) {
                            if (this.linkedGenders[accountIndex].equalsIgnoreCase("M")) {
                                memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult));
                            } else {
                                memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult_female));
                            }
                        } else if (!this.linkedLockStatuses[accountIndex].equalsIgnoreCase("0")) {
                            memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult));
                        }
                    }
                    // Overdue and upcoming refill counts are shown as the raw text from the
                    // response.
                    memberName.setText(this.linkedFullNames[accountIndex]);
                    overdueRefills.setText(this.overdueRefills[accountIndex]);
                    upcomingRefills.setText(this.upcomingRefills[accountIndex]);
                    // Any lock status other than "0" restyles the manage button with a grey border
                    // and grey text and drops its focusability. The listeners below are still
                    // attached in both cases.
                    if (!this.linkedLockStatuses[accountIndex].equalsIgnoreCase("0")) {
                        manageAccount.setFocusable(false);
                        manageAccount.setFocusableInTouchMode(false);
                        manageAccount.setClickable(false);
                        manageAccount.setBackgroundDrawable(this.activityContext.getResources().getDrawable(R.drawable.layer_greyish_white_rect_border_grey));
                        manageAccount.setTextColor(this.activityContext.getResources().getColor(R.color.lite_grey));
                    }
                    // Each listener receives this activity and the row index accountIndex, which
                    // indexes the linked arrays filled above.
                    manageAccount.setOnClickListener(new SwitchProxyUserClickListener(this, accountIndex));
                    deleteAccount.setOnClickListener(new DeleteAccountClickListener(this, accountIndex));
                    accountIndex++;
                }
            }
            // Pending table, built the same way as the linked one but with the three-line item
            // layout.
            if (this.pendingFirstNames.length == 0) {
                this.noPendingAccountsText.setVisibility(View.VISIBLE);
                pendingAccountsTable.setVisibility(View.GONE);
            } else {
                this.noPendingAccountsText.setVisibility(View.GONE);
                pendingAccountsTable.setVisibility(View.VISIBLE);
                // Joins first and last names, so pendingLastNames must be at least as long as
                // pendingFirstNames.
                this.pendingFullNames = new String[this.pendingFirstNames.length];
                for (int i = 0; i < this.pendingFirstNames.length; i++) {
                    String[] fullNames = this.pendingFullNames;
                    fullNames[i] = this.pendingFirstNames[i] + " " + this.pendingLastNames[i];
                }
                // Same row/divider index scheme as the linked table: row at childIndex - 1, divider at
                // childIndex, then advance by two.
                int childIndex = 0 + 1;
                LayoutInflater inflater = LayoutInflater.from(this.activityContext);
                int accountIndex = 0;
                while (accountIndex < this.pendingCustomerIds.length) {
                    TableRow row = new TableRow(this.activityContext);
                    LinearLayout listItemView = (LinearLayout) inflater.inflate(R.layout.list_item_three_lines_two_buttons, (ViewGroup) null, false);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(0, 0, 0, 0);
                    row.addView(listItemView, 0, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    row.setFocusable(true);
                    pendingAccountsTable.addView(row, childIndex - 1, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (accountIndex != this.pendingCustomerIds.length - 1) {
                        TableRow divider = new TableRow(this.activityContext);
                        divider.setMinimumHeight(1);
                        divider.setBackgroundColor(this.activityContext.getResources().getColor(R.color.lite_grey));
                        TableLayout.LayoutParams dividerParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        dividerParams.setMargins(10, 0, 10, 0);
                        pendingAccountsTable.addView(divider, childIndex, dividerParams);
                        childIndex = childIndex + 1 + 1;
                    }
                    ImageView memberType = (ImageView) listItemView.findViewById(R.id.ivMemberType);
                    TextView memberName = (TextView) listItemView.findViewById(R.id.tvMemberName);
                    TextView status = (TextView) listItemView.findViewById(R.id.tvStatus);
                    TextView pendingEmailAddress = (TextView) listItemView.findViewById(R.id.tvAuthorizingEmailAddress);
                    Button resendButton = (Button) listItemView.findViewById(R.id.btnResendMail);
                    Button deleteButton = (Button) listItemView.findViewById(R.id.btnDelete);
                    // Child icon takes precedence. Otherwise an empty gender or "M" gives the
                    // adult icon and anything else gives the female icon. Unlike linked rows, lock
                    // status is not consulted here.
                    if (AppUtils.isMinor(this.pendingBirthdates[accountIndex])) {
                        memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_child));
                    } else if (this.pendingGenders[accountIndex].equalsIgnoreCase("") || this.pendingGenders[accountIndex].equalsIgnoreCase("M")) {
                        memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult));
                    } else {
                        memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult_female));
                    }
                    memberName.setText(this.pendingFullNames[accountIndex]);
                    // When both age checks pass, the row shows a consent state with an Activate
                    // button, and the email line is hidden. Otherwise it shows the address the
                    // request went to and offers a resend. Both buttons use this row's index accountIndex.
                    if (AppUtils.isOlderThan12Years(this.pendingBirthdates[accountIndex]) && AppUtils.isMinor(this.pendingBirthdates[accountIndex])) {
                        pendingEmailAddress.setVisibility(View.GONE);
                        status.setText(this.activityContext.getString(R.string.strConsentPending));
                        resendButton.setText(this.activityContext.getString(R.string.btnActivate));
                        resendButton.setOnClickListener(new AddChildConsentClickListener(this, accountIndex));
                    } else {
                        pendingEmailAddress.setText(this.activityContext.getString(R.string.strRequestSentTo) + " " + this.pendingEmails[accountIndex]);
                        status.setText(this.activityContext.getString(R.string.strAuthorizationPending));
                        resendButton.setText(this.activityContext.getString(R.string.btnResendMail));
                        resendButton.setOnClickListener(new ProxyAccountRequestClickListener(this, accountIndex));
                    }
                    // Delete works the same in either branch, keyed by accountIndex into the
                    // pending arrays.
                    deleteButton.setOnClickListener(new DeleteSecondaryAccountClickListener(this, accountIndex));
                    accountIndex++;
                }
            }
            // Denied table, built with the same index scheme and layout as the pending table.
            if (this.deniedFirstNames.length == 0) {
                this.noDeniedAccountsText.setVisibility(View.VISIBLE);
                deniedAccountsTable.setVisibility(View.GONE);
            } else {
                this.noDeniedAccountsText.setVisibility(View.GONE);
                deniedAccountsTable.setVisibility(View.VISIBLE);
                this.deniedFullNames = new String[this.deniedFirstNames.length];
                for (int i = 0; i < this.deniedFirstNames.length; i++) {
                    String[] fullNames = this.deniedFullNames;
                    fullNames[i] = this.deniedFirstNames[i] + " " + this.deniedLastNames[i];
                }
                // Row at childIndex - 1, divider at childIndex, then advance by two, as in the
                // other tables.
                int childIndex = 0 + 1;
                LayoutInflater inflater = LayoutInflater.from(this.activityContext);
                int accountIndex = 0;
                while (accountIndex < this.deniedCustomerIds.length) {
                    TableRow row = new TableRow(this.activityContext);
                    LinearLayout listItemView = (LinearLayout) inflater.inflate(R.layout.list_item_three_lines_two_buttons, (ViewGroup) null, false);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(0, 0, 0, 0);
                    row.addView(listItemView, 0, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    row.setFocusable(true);
                    deniedAccountsTable.addView(row, childIndex - 1, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (accountIndex != this.deniedCustomerIds.length - 1) {
                        TableRow divider = new TableRow(this.activityContext);
                        divider.setMinimumHeight(1);
                        divider.setBackgroundColor(this.activityContext.getResources().getColor(R.color.lite_grey));
                        TableLayout.LayoutParams dividerParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        dividerParams.setMargins(10, 0, 10, 0);
                        deniedAccountsTable.addView(divider, childIndex, dividerParams);
                        childIndex = childIndex + 1 + 1;
                    }
                    ImageView memberType = (ImageView) listItemView.findViewById(R.id.ivMemberType);
                    TextView memberName = (TextView) listItemView.findViewById(R.id.tvMemberName);
                    TextView status = (TextView) listItemView.findViewById(R.id.tvStatus);
                    TextView deniedEmailAddress = (TextView) listItemView.findViewById(R.id.tvAuthorizingEmailAddress);
                    Button resendButton = (Button) listItemView.findViewById(R.id.btnResendMail);
                    Button deleteButton = (Button) listItemView.findViewById(R.id.btnDelete);
                    // Same icon rule as pending rows: child first, then empty or "M" for the adult
                    // icon, else the female icon.
                    if (AppUtils.isMinor(this.deniedBirthdates[accountIndex])) {
                        memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_child));
                    } else if (this.deniedGenders[accountIndex].equalsIgnoreCase("") || this.deniedGenders[accountIndex].equalsIgnoreCase("M")) {
                        memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult));
                    } else {
                        memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult_female));
                    }
                    memberName.setText(this.deniedFullNames[accountIndex]);
                    // Denied rows always show the denied status and the address the request went
                    // to. The resend button is hidden, so delete is the only action.
                    status.setText(this.activityContext.getString(R.string.strAuthorizationDenied));
                    deniedEmailAddress.setText(this.activityContext.getString(R.string.strRequestWasSentTo) + " " + this.deniedEmails[accountIndex]);
                    resendButton.setVisibility(View.GONE);
                    deleteButton.setOnClickListener(new DeleteTertiaryAccountClickListener(this, accountIndex));
                    accountIndex++;
                }
            }
            // Set only when at least one account exists; the empty-state branch hides this button.
            addMemberButton.setOnClickListener(new AddAccountTypeClickListener(this));
        }
    }

    /**
     * Dispatches on requestCode. Every branch except the requestLink cancel case needs resultCode
     * -1 (Activity.RESULT_OK), while the cancel case matches 0 (RESULT_CANCELED). Any exception
     * thrown in a branch is stored in ActivityError.lastError and opens ActivityError with
     * severity 0.
     */
    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // After a load, a pending proxy reset is finished by a second fetch chained to
            // requestRefresh. Otherwise a non-empty inline message is toasted and the screen is
            // rebuilt.
            if (requestCode == requestLoad && resultCode == -1) {
                if (ActivityError.checkErrorAndAlert(this.activityContext, true)) {
                    if (XmlRequestBuilder.proxyResetPending) {
                        XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
                        startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestRefresh);
                    } else {
                        if (!XmlUtils.getElementText("inlinemessage").equalsIgnoreCase("")) {
                            Toast.makeText(this.activityContext, XmlUtils.getElementText("inlinemessage"), Toast.LENGTH_SHORT).show();
                        }
                        showProxyAccounts();
                    }
                }
            } else if (requestCode == requestRefresh && resultCode == -1) {
                if (ActivityError.checkErrorAndAlert(this.activityContext, true)) {
                    XmlRequestBuilder.savedCurrentAccount = XmlRequestBuilder.currentAccount;
                    XmlRequestBuilder.proxyResetPending = false;
                    XmlRequestBuilder.proxyAccountsChanged = true;
                    if (!XmlUtils.getElementText("inlinemessage").equalsIgnoreCase("")) {
                        Toast.makeText(this.activityContext, XmlUtils.getElementText("inlinemessage"), Toast.LENGTH_SHORT).show();
                    }
                    showProxyAccounts();
                }
            } else if (requestCode == requestSwitchFailed && resultCode == -1) {
                if (ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                    Toast.makeText(this.activityContext, XmlUtils.getElementText("inlinemessage"), Toast.LENGTH_LONG).show();
                    XmlRequestBuilder.currentAccount = XmlRequestBuilder.savedCurrentAccount;
                }
            } else if (requestCode == requestSwitchProxy && resultCode == -1) {
                if (ActivityError.checkErrorAndAlert(this.activityContext, true)) {
                    XmlRequestBuilder.proxyAccountsChanged = true;
                    // Move the selected account to the front of every account list
                    int selectedIndex = XmlRequestBuilder.proxyCustomerIds.indexOf(this.selectedAccountName);
                    Collections.swap(XmlRequestBuilder.proxyCustomerIds, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyFirstNames, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyLastNames, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyUserTypes, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyDisplayNames, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyLockStatuses, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyEmails, selectedIndex, 0);
                    // Client id, session id and the mobile-access value come from this switchproxy
                    // response and replace the session values in XmlRequestBuilder.
                    XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
                    XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("switchproxy", "sessionid");
                    XmlRequestBuilder.isMobileAccessNumber = XmlUtils.getChildText("switchproxy", "ismobileaccessnumber");
                    // Login type values other than "store" and "phone" leave useSellerelAuthentication
                    // unchanged.
                    if (((String) XmlRequestBuilder.proxyUserTypes.get(0)).equalsIgnoreCase("store")) {
                        XmlRequestBuilder.useSellerelAuthentication = true;
                    } else if (((String) XmlRequestBuilder.proxyUserTypes.get(0)).equalsIgnoreCase("phone")) {
                        XmlRequestBuilder.useSellerelAuthentication = false;
                    }
                    // Runs after the swap and session update, so it sees the new account at
                    // position 0.
                    AppUtils.loadUserFields();
                    Toast.makeText(this.activityContext, this.activityContext.getString(R.string.strYouAreNowManagingTheAccountOf) + " " + XmlRequestBuilder.proxyDisplayNames.get(0), Toast.LENGTH_LONG).show();
                    // CLEAR_TOP together with finish() removes this screen from the back stack,
                    // and the home page is opened with archivedHomePage false.
                    Intent homeIntent = new Intent(this.activityContext, ActivityHomePage.class);
                    homeIntent.putExtra("archivedHomePage", false);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                    finish();
                }
            } else if (requestCode == requestRetry && resultCode == -1) {
                if (ActivityError.checkErrorWithAlert(this.activityContext, false, false)) {
                    if (XmlRequestBuilder.proxyResetPending) {
                        XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
                        startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestRefresh);
                    } else {
                        XmlRequestBuilder.savedCurrentAccount = XmlRequestBuilder.currentAccount;
                        XmlRequestBuilder.proxyResetPending = false;
                        XmlRequestBuilder.proxyAccountsChanged = true;
                        if (!XmlUtils.getElementText("inlinemessage").equalsIgnoreCase("")) {
                            Toast.makeText(this.activityContext, XmlUtils.getElementText("inlinemessage"), Toast.LENGTH_SHORT).show();
                        }
                        showProxyAccounts();
                    }
                }
            } else if (requestCode == requestStart && resultCode == -1) {
                if (ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                    AppUtils.loadProxyAccounts(this.activityContext);
                    XmlRequestBuilder.proxyResetPending = false;
                    XmlRequestBuilder.savedCurrentAccount = XmlRequestBuilder.currentAccount;
                    showProxyAccounts();
                }
            } else if (requestCode == requestLink && resultCode == -1) {
                if (ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                    XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, this.linkTargetId, "link");
                    startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestLinkResult);
                }
            } else if (requestCode == requestLink && resultCode == 0) {
                if (ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                    showProxyAccounts();
                }
            } else if (requestCode == requestLinkResult && resultCode == -1 && ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
                startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestStart);
            }
        } catch (Exception e) {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(this.activityContext, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            startActivity(errorIntent);
        }
    }

    /**
     * The context is stored before super.onCreate so that any use during creation already has it.
     */
    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        this.activityContext = this;
        super.onCreate(savedInstanceState);
        // onSaveInstanceState stores only this flag, so a recreated instance would have none of
        // its arrays or request chain. In that case the app is reset and restarted instead of
        // rebuilding this screen.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
            AppUtils.resetAndRestart(this.activityContext);
            return;
        }
        // First request. Nothing is drawn until requestStart comes back, so the screen stays
        // without content until then.
        XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
        startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestStart);
    }

    /**
     * Back replaces this screen with ActivityAccountsNew, passing fromtoolbar true, and finishes
     * this one. Other keys only get the default handling, and the return value comes from super.
     */
    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this.activityContext, ActivityAccountsNew.class);
            intent.putExtra("fromtoolbar", true);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks toolbar button 4 and header name "ProxyHome" as current each time the screen comes to
     * the front, before super.onResume runs.
     */
    @Override // android.app.Activity
    protected void onResume() {
        MainMenuToolbar.selectedButton = 4;
        HeaderControl.currentActivity = "ProxyHome";
        super.onResume();
    }

    /**
     * The flag is written every time state is saved, so any later restore with this bundle takes
     * the reset path in onCreate.
     */
    @Override // android.app.Activity
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }
}
