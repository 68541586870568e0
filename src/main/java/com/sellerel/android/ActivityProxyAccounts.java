package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

/**
 * Lists the current customer's child proxy accounts in three tables: linked (status "1"), pending
 * (status "0") and denied (status "-1"). Every server round trip goes through ActivityHTTPRequest,
 * and onActivityResult picks the next step from the request code.
 */
public class ActivityProxyAccounts extends Activity {
    String[] pendingEmails;
    /**
     * Request codes passed to startActivityForResult. Each value must stay distinct, because
     * onActivityResult tells the results apart only by these numbers.
     */
    static int requestLoad = 0;
    private static int requestRefresh = 1;
    static int requestSwitchFailed = 2;
    static int requestSwitchProxy = 3;
    static int requestRetry = 4;
    private static int requestStart = 5;
    static int requestLink = 6;
    private static int requestLinkResult = 7;
    Context activityContext;
    private TextView noLinkedAccountsText;
    private TextView noPendingAccountsText;
    private TextView noDeniedAccountsText;
    String[] linkedFirstNames;
    String[] linkedLastNames;
    private String[] linkedFullNames;
    String[] linkedCustomerIds;
    private String[] overdueRefills;
    private String[] upcomingRefills;
    private String[] linkedBirthdates;
    private String[] linkedGenders;
    String[] linkedLockStatuses;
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
     * Target of the "link" action sent once a requestLink result comes back as OK.
     */
    String linkTargetId = "";
    /**
     * Looked up in XmlRequestBuilder.proxyCustomerIds when a requestSwitchProxy result succeeds.
     */
    String selectedAccountName = "";
    private String[] deniedEmails;

    /**
     * Rebuilds the whole screen from the last parsed proxies response. setContentView replaces the
     * layout, so tables filled by an earlier call are thrown away and rebuilt, not appended to.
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
        // Each status group is read as parallel arrays, one query per field. Index i in every
        // array of a group must refer to the same account. The row loops, full names and click
        // listeners all index them together, so a field missing from one account would shift every
        // later entry.
        this.linkedFirstNames = XmlUtils.getFilteredTexts("childproxies", "account", "firstname", "status", "1");
        this.linkedLastNames = XmlUtils.getFilteredTexts("childproxies", "account", "lastname", "status", "1");
        this.linkedCustomerIds = XmlUtils.getAttributesWhereChildEquals("childproxies", "account", "customerID", "status", "1");
        this.overdueRefills = XmlUtils.getFilteredTexts("childproxies", "account", "overduerefills", "status", "1");
        this.upcomingRefills = XmlUtils.getFilteredTexts("childproxies", "account", "upcomingrefills", "status", "1");
        this.linkedBirthdates = XmlUtils.getFilteredTexts("childproxies", "account", "birthdate", "status", "1");
        this.linkedGenders = XmlUtils.getFilteredTexts("childproxies", "account", "gender", "status", "1");
        this.linkedLockStatuses = XmlUtils.getFilteredTexts("childproxies", "account", "accountlockstatus", "status", "1");
        // Names are capitalized in place, so the arrays hold display text from here on.
        for (int i = 0; i < this.linkedFirstNames.length; i++) {
            String firstName = this.linkedFirstNames[i];
            this.linkedFirstNames[i] = WordCapitalizer.capitalizeWords(firstName);
        }
        for (int i2 = 0; i2 < this.linkedLastNames.length; i2++) {
            String lastName = this.linkedLastNames[i2];
            this.linkedLastNames[i2] = WordCapitalizer.capitalizeWords(lastName);
        }
        this.pendingFirstNames = XmlUtils.getFilteredTexts("childproxies", "account", "firstname", "status", "0");
        this.pendingLastNames = XmlUtils.getFilteredTexts("childproxies", "account", "lastname", "status", "0");
        this.pendingCustomerIds = XmlUtils.getAttributesWhereChildEquals("childproxies", "account", "customerID", "status", "0");
        this.pendingEmails = XmlUtils.getFilteredTexts("childproxies", "account", "emailaddress", "status", "0");
        this.pendingBirthdates = XmlUtils.getFilteredTexts("childproxies", "account", "birthdate", "status", "0");
        this.pendingGenders = XmlUtils.getFilteredTexts("childproxies", "account", "gender", "status", "0");
        for (int i3 = 0; i3 < this.pendingFirstNames.length; i3++) {
            String pendingFirstName = this.pendingFirstNames[i3];
            this.pendingFirstNames[i3] = WordCapitalizer.capitalizeWords(pendingFirstName);
        }
        for (int i4 = 0; i4 < this.pendingLastNames.length; i4++) {
            String pendingLastName = this.pendingLastNames[i4];
            this.pendingLastNames[i4] = WordCapitalizer.capitalizeWords(pendingLastName);
        }
        this.deniedFirstNames = XmlUtils.getFilteredTexts("childproxies", "account", "firstname", "status", "-1");
        this.deniedLastNames = XmlUtils.getFilteredTexts("childproxies", "account", "lastname", "status", "-1");
        this.deniedCustomerIds = XmlUtils.getAttributesWhereChildEquals("childproxies", "account", "customerID", "status", "-1");
        this.deniedEmails = XmlUtils.getFilteredTexts("childproxies", "account", "emailaddress", "status", "-1");
        this.deniedBirthdates = XmlUtils.getFilteredTexts("childproxies", "account", "birthdate", "status", "-1");
        this.deniedGenders = XmlUtils.getFilteredTexts("childproxies", "account", "gender", "status", "-1");
        for (int i5 = 0; i5 < this.deniedFirstNames.length; i5++) {
            String deniedFirstName = this.deniedFirstNames[i5];
            this.deniedFirstNames[i5] = WordCapitalizer.capitalizeWords(deniedFirstName);
        }
        for (int i6 = 0; i6 < this.deniedLastNames.length; i6++) {
            String deniedLastName = this.deniedLastNames[i6];
            this.deniedLastNames[i6] = WordCapitalizer.capitalizeWords(deniedLastName);
        }
        // No accounts in any group shows only the empty-state layout (8 = GONE, 0 = VISIBLE). Only
        // the empty-state add button gets a listener in this case; the regular add button is
        // hidden.
        if (this.linkedFirstNames.length == 0 && this.pendingFirstNames.length == 0 && this.deniedFirstNames.length == 0) {
            ((LinearLayout) findViewById(R.id.llProxyLists)).setVisibility(8);
            ((LinearLayout) findViewById(R.id.llNoProxies)).setVisibility(0);
            addMemberButton.setVisibility(8);
            noProxyAddButton.setOnClickListener(new AddAccountClickListener(this));
        } else {
            if (this.linkedFirstNames.length == 0) {
                this.noLinkedAccountsText.setVisibility(0);
                linkedAccountsTable.setVisibility(8);
            } else {
                this.noLinkedAccountsText.setVisibility(8);
                linkedAccountsTable.setVisibility(0);
                // Sized by the first-name count, but read below by customer-id index. Both arrays
                // must therefore have the same length.
                this.linkedFullNames = new String[this.linkedFirstNames.length];
                for (int i7 = 0; i7 < this.linkedFirstNames.length; i7++) {
                    String[] strArr = this.linkedFullNames;
                    strArr[i7] = this.linkedFirstNames[i7] + " " + this.linkedLastNames[i7];
                }
                // Index just past the next row; rows and dividers share the table's child indices
                int i8 = 0 + 1;
                LayoutInflater inflater = LayoutInflater.from(this.activityContext);
                int i9 = 0;
                // Each row's listeners capture its index i9. That index is only meaningful against
                // the arrays filled in this call.
                while (i9 < this.linkedCustomerIds.length) {
                    TableRow row = new TableRow(this.activityContext);
                    LinearLayout listItemView = (LinearLayout) inflater.inflate(R.layout.list_item_image_2_lines_2_buttons, (ViewGroup) null, false);
                    // 16 is CENTER_VERTICAL; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                    row.setGravity(16);
                    row.setPadding(0, 0, 0, 0);
                    row.addView(listItemView, 0, new TableRow.LayoutParams(-1, -2, 1.0f));
                    row.setFocusable(true);
                    linkedAccountsTable.addView(row, i8 - 1, new TableLayout.LayoutParams(-1, -2));
                    // No divider after the last row. With 3 accounts the table children are row 0
                    // at 0, divider at 1, row 1 at 2, divider at 3, row 2 at 4. Rows start at
                    // index 0, so they come before any children the layout itself declares.
                    if (i9 != this.linkedCustomerIds.length - 1) {
                        TableRow divider = new TableRow(this.activityContext);
                        divider.setMinimumHeight(1);
                        divider.setBackgroundColor(this.activityContext.getResources().getColor(R.color.lite_grey));
                        TableLayout.LayoutParams dividerParams = new TableLayout.LayoutParams(-1, 1);
                        dividerParams.setMargins(10, 0, 10, 0);
                        linkedAccountsTable.addView(divider, i8, dividerParams);
                        i8 = i8 + 1 + 1;
                    }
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
                    if (AppUtils.isMinor(this.linkedBirthdates[i9])) {
                        memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_child));
                    } else {
                        if (!this.linkedGenders[i9].equalsIgnoreCase("")) {
                            if (this.linkedGenders[i9].equalsIgnoreCase("M")) {
                                memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult));
                            } else {
                                memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult_female));
                            }
                        } else if (!this.linkedLockStatuses[i9].equalsIgnoreCase("0")) {
                            memberType.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult));
                        }
                    }
                    memberName.setText(this.linkedFullNames[i9]);
                    overdueRefills.setText(this.overdueRefills[i9]);
                    upcomingRefills.setText(this.upcomingRefills[i9]);
                    // Any lock status other than "0" greys out the manage button and makes it
                    // unfocusable.
                    if (!this.linkedLockStatuses[i9].equalsIgnoreCase("0")) {
                        manageAccount.setFocusable(false);
                        manageAccount.setFocusableInTouchMode(false);
                        manageAccount.setClickable(false);
                        manageAccount.setBackgroundDrawable(this.activityContext.getResources().getDrawable(R.drawable.layer_greyish_white_rect_border_grey));
                        manageAccount.setTextColor(this.activityContext.getResources().getColor(R.color.lite_grey));
                    }
                    // Listeners receive the activity and the row index. They read this activity's
                    // arrays by that index.
                    manageAccount.setOnClickListener(new SwitchProxyUserClickListener(this, i9));
                    deleteAccount.setOnClickListener(new DeleteAccountClickListener(this, i9));
                    i9++;
                }
            }
            if (this.pendingFirstNames.length == 0) {
                this.noPendingAccountsText.setVisibility(0);
                pendingAccountsTable.setVisibility(8);
            } else {
                this.noPendingAccountsText.setVisibility(8);
                pendingAccountsTable.setVisibility(0);
                this.pendingFullNames = new String[this.pendingFirstNames.length];
                for (int i10 = 0; i10 < this.pendingFirstNames.length; i10++) {
                    String[] strArr2 = this.pendingFullNames;
                    strArr2[i10] = this.pendingFirstNames[i10] + " " + this.pendingLastNames[i10];
                }
                // Same row/divider index scheme as the linked table: row at i11 - 1, divider at
                // i11, then advance by two.
                int i11 = 0 + 1;
                LayoutInflater inflater2 = LayoutInflater.from(this.activityContext);
                int i12 = 0;
                while (i12 < this.pendingCustomerIds.length) {
                    TableRow row2 = new TableRow(this.activityContext);
                    LinearLayout listItemView2 = (LinearLayout) inflater2.inflate(R.layout.list_item_three_lines_two_buttons, (ViewGroup) null, false);
                    row2.setGravity(16);
                    row2.setPadding(0, 0, 0, 0);
                    row2.addView(listItemView2, 0, new TableRow.LayoutParams(-1, -2, 1.0f));
                    row2.setFocusable(true);
                    pendingAccountsTable.addView(row2, i11 - 1, new TableRow.LayoutParams(-1, -2));
                    if (i12 != this.pendingCustomerIds.length - 1) {
                        TableRow divider2 = new TableRow(this.activityContext);
                        divider2.setMinimumHeight(1);
                        divider2.setBackgroundColor(this.activityContext.getResources().getColor(R.color.lite_grey));
                        TableLayout.LayoutParams dividerParams2 = new TableLayout.LayoutParams(-1, 1);
                        dividerParams2.setMargins(10, 0, 10, 0);
                        pendingAccountsTable.addView(divider2, i11, dividerParams2);
                        i11 = i11 + 1 + 1;
                    }
                    ImageView memberType2 = (ImageView) listItemView2.findViewById(R.id.ivMemberType);
                    TextView memberName2 = (TextView) listItemView2.findViewById(R.id.tvMemberName);
                    TextView status = (TextView) listItemView2.findViewById(R.id.tvStatus);
                    TextView pendingEmailAddress = (TextView) listItemView2.findViewById(R.id.tvAuthorizingEmailAddress);
                    Button resendButton = (Button) listItemView2.findViewById(R.id.btnResendMail);
                    Button deleteButton = (Button) listItemView2.findViewById(R.id.btnDelete);
                    // Unlike the linked table, an empty gender here shows the plain adult icon.
                    if (AppUtils.isMinor(this.pendingBirthdates[i12])) {
                        memberType2.setImageDrawable(getResources().getDrawable(R.drawable.img_member_child));
                    } else if (this.pendingGenders[i12].equalsIgnoreCase("") || this.pendingGenders[i12].equalsIgnoreCase("M")) {
                        memberType2.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult));
                    } else {
                        memberType2.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult_female));
                    }
                    memberName2.setText(this.pendingFullNames[i12]);
                    // When both age checks pass, the row shows a consent state with an Activate
                    // button, and the email line is hidden. Otherwise it shows the address the
                    // request went to and offers a resend. Both buttons use this row's index i12.
                    if (AppUtils.isOlderThan12Years(this.pendingBirthdates[i12]) && AppUtils.isMinor(this.pendingBirthdates[i12])) {
                        pendingEmailAddress.setVisibility(8);
                        status.setText(this.activityContext.getString(R.string.strConsentPending));
                        resendButton.setText(this.activityContext.getString(R.string.btnActivate));
                        resendButton.setOnClickListener(new AddChildConsentClickListener(this, i12));
                    } else {
                        pendingEmailAddress.setText(this.activityContext.getString(R.string.strRequestSentTo) + " " + this.pendingEmails[i12]);
                        status.setText(this.activityContext.getString(R.string.strAuthorizationPending));
                        resendButton.setText(this.activityContext.getString(R.string.btnResendMail));
                        resendButton.setOnClickListener(new ProxyAccountRequestClickListener(this, i12));
                    }
                    deleteButton.setOnClickListener(new DeleteSecondaryAccountClickListener(this, i12));
                    i12++;
                }
            }
            if (this.deniedFirstNames.length == 0) {
                this.noDeniedAccountsText.setVisibility(0);
                deniedAccountsTable.setVisibility(8);
            } else {
                this.noDeniedAccountsText.setVisibility(8);
                deniedAccountsTable.setVisibility(0);
                this.deniedFullNames = new String[this.deniedFirstNames.length];
                for (int i13 = 0; i13 < this.deniedFirstNames.length; i13++) {
                    String[] strArr3 = this.deniedFullNames;
                    strArr3[i13] = this.deniedFirstNames[i13] + " " + this.deniedLastNames[i13];
                }
                // Same row/divider index scheme as the other two tables.
                int i14 = 0 + 1;
                LayoutInflater inflater3 = LayoutInflater.from(this.activityContext);
                int i15 = 0;
                while (i15 < this.deniedCustomerIds.length) {
                    TableRow row3 = new TableRow(this.activityContext);
                    LinearLayout listItemView3 = (LinearLayout) inflater3.inflate(R.layout.list_item_three_lines_two_buttons, (ViewGroup) null, false);
                    row3.setGravity(16);
                    row3.setPadding(0, 0, 0, 0);
                    row3.addView(listItemView3, 0, new TableRow.LayoutParams(-1, -2, 1.0f));
                    row3.setFocusable(true);
                    deniedAccountsTable.addView(row3, i14 - 1, new TableRow.LayoutParams(-1, -2));
                    if (i15 != this.deniedCustomerIds.length - 1) {
                        TableRow divider3 = new TableRow(this.activityContext);
                        divider3.setMinimumHeight(1);
                        divider3.setBackgroundColor(this.activityContext.getResources().getColor(R.color.lite_grey));
                        TableLayout.LayoutParams dividerParams3 = new TableLayout.LayoutParams(-1, 1);
                        dividerParams3.setMargins(10, 0, 10, 0);
                        deniedAccountsTable.addView(divider3, i14, dividerParams3);
                        i14 = i14 + 1 + 1;
                    }
                    ImageView memberType3 = (ImageView) listItemView3.findViewById(R.id.ivMemberType);
                    TextView memberName3 = (TextView) listItemView3.findViewById(R.id.tvMemberName);
                    TextView status2 = (TextView) listItemView3.findViewById(R.id.tvStatus);
                    TextView deniedEmailAddress = (TextView) listItemView3.findViewById(R.id.tvAuthorizingEmailAddress);
                    Button resendButton2 = (Button) listItemView3.findViewById(R.id.btnResendMail);
                    Button deleteButton2 = (Button) listItemView3.findViewById(R.id.btnDelete);
                    if (AppUtils.isMinor(this.deniedBirthdates[i15])) {
                        memberType3.setImageDrawable(getResources().getDrawable(R.drawable.img_member_child));
                    } else if (this.deniedGenders[i15].equalsIgnoreCase("") || this.deniedGenders[i15].equalsIgnoreCase("M")) {
                        memberType3.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult));
                    } else {
                        memberType3.setImageDrawable(getResources().getDrawable(R.drawable.img_member_adult_female));
                    }
                    memberName3.setText(this.deniedFullNames[i15]);
                    status2.setText(this.activityContext.getString(R.string.strAuthorizationDenied));
                    deniedEmailAddress.setText(this.activityContext.getString(R.string.strRequestWasSentTo) + " " + this.deniedEmails[i15]);
                    // Denied rows cannot be resent; only delete is offered.
                    resendButton2.setVisibility(8);
                    deleteButton2.setOnClickListener(new DeleteTertiaryAccountClickListener(this, i15));
                    i15++;
                }
            }
            // Only reached when at least one group has accounts; the empty case wires
            // noProxyAddButton instead.
            addMemberButton.setOnClickListener(new AddAccountTypeClickListener(this));
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode -1 is RESULT_OK and 0 is RESULT_CANCELED. A code/result pair not matched
        // below does nothing. Any exception in a handler goes to the error screen instead of
        // crashing.
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Initial or retried load. If a proxy reset is still pending, the list is fetched
            // again under requestRefresh before anything is shown.
            if (requestCode == requestLoad && resultCode == -1) {
                if (ActivityError.checkErrorAndAlert(this.activityContext, true)) {
                    if (XmlRequestBuilder.proxyResetPending) {
                        XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
                        startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestRefresh);
                    } else {
                        if (!XmlUtils.getElementText("inlinemessage").equalsIgnoreCase("")) {
                            Toast.makeText(this.activityContext, XmlUtils.getElementText("inlinemessage"), 0).show();
                        }
                        showProxyAccounts();
                    }
                }
            } else if (requestCode == requestRefresh && resultCode == -1) {
                if (ActivityError.checkErrorAndAlert(this.activityContext, true)) {
                    // A successful refresh commits the current account as the saved one and clears
                    // the reset flag. That saved value is what requestSwitchFailed restores from.
                    XmlRequestBuilder.savedCurrentAccount = XmlRequestBuilder.currentAccount;
                    XmlRequestBuilder.proxyResetPending = false;
                    XmlRequestBuilder.proxyAccountsChanged = true;
                    if (!XmlUtils.getElementText("inlinemessage").equalsIgnoreCase("")) {
                        Toast.makeText(this.activityContext, XmlUtils.getElementText("inlinemessage"), 0).show();
                    }
                    showProxyAccounts();
                }
            } else if (requestCode == requestSwitchFailed && resultCode == -1) {
                // A failed switch shows the server message and rolls currentAccount back to the
                // last committed account.
                if (ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                    Toast.makeText(this.activityContext, XmlUtils.getElementText("inlinemessage"), 1).show();
                    XmlRequestBuilder.currentAccount = XmlRequestBuilder.savedCurrentAccount;
                }
            } else if (requestCode == requestSwitchProxy && resultCode == -1) {
                if (ActivityError.checkErrorAndAlert(this.activityContext, true)) {
                    XmlRequestBuilder.proxyAccountsChanged = true;
                    // Move the selected account to the front of every account list
                    int selectedIndex = XmlRequestBuilder.proxyCustomerIds.indexOf(this.selectedAccountName);
                    // indexOf returns -1 for an unknown name, and swapping at -1 throws. That
                    // exception lands in the catch block below. All seven lists are parallel and
                    // must be swapped together, so index 0 describes the same account in each.
                    Collections.swap(XmlRequestBuilder.proxyCustomerIds, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyFirstNames, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyLastNames, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyUserTypes, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyDisplayNames, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyLockStatuses, selectedIndex, 0);
                    Collections.swap(XmlRequestBuilder.proxyEmails, selectedIndex, 0);
                    // Session values come from the switch response and replace those of the
                    // previous account.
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
                    AppUtils.loadUserFields();
                    // Reads index 0, so it depends on the swaps above having run first.
                    Toast.makeText(this.activityContext, this.activityContext.getString(R.string.strYouAreNowManagingTheAccountOf) + " " + XmlRequestBuilder.proxyDisplayNames.get(0), 1).show();
                    Intent batchActivity = new Intent(this.activityContext, ActivityHomePage.class);
                    batchActivity.putExtra("archivedHomePage", false);
                    // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. It clears activities above an existing
                    // home page, and finish() removes this screen as well.
                    batchActivity.addFlags(67108864);
                    startActivity(batchActivity);
                    finish();
                }
            } else if (requestCode == requestRetry && resultCode == -1) {
                // Retry OK. Shows the list directly, unless a reset is still pending, which needs
                // one more requestRefresh round trip first.
                if (ActivityError.checkErrorWithAlert(this.activityContext, false, false)) {
                    if (XmlRequestBuilder.proxyResetPending) {
                        XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
                        startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestRefresh);
                    } else {
                        XmlRequestBuilder.savedCurrentAccount = XmlRequestBuilder.currentAccount;
                        XmlRequestBuilder.proxyResetPending = false;
                        XmlRequestBuilder.proxyAccountsChanged = true;
                        if (!XmlUtils.getElementText("inlinemessage").equalsIgnoreCase("")) {
                            Toast.makeText(this.activityContext, XmlUtils.getElementText("inlinemessage"), 0).show();
                        }
                        showProxyAccounts();
                    }
                }
            } else if (requestCode == requestStart && resultCode == -1) {
                // Reached from onCreate and after a link completes. It marks the freshly loaded
                // state as the committed one before showing it.
                if (ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                    AppUtils.loadProxyAccounts(this.activityContext);
                    XmlRequestBuilder.proxyResetPending = false;
                    XmlRequestBuilder.savedCurrentAccount = XmlRequestBuilder.currentAccount;
                    showProxyAccounts();
                }
            } else if (requestCode == requestLink && resultCode == -1) {
                // The link flow has two steps: the requestLink result triggers the "link" action,
                // and its requestLinkResult then reloads the list under requestStart.
                if (ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                    XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, this.linkTargetId, "link");
                    startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestLinkResult);
                }
            } else if (requestCode == requestLink && resultCode == 0) {
                // A cancelled link only redraws the list from data already held.
                if (ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                    showProxyAccounts();
                }
            } else if (requestCode == requestLinkResult && resultCode == -1 && ActivityError.checkErrorWithAlert(this.activityContext, true, false)) {
                XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
                startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestStart);
            }
        } catch (Exception e) {
            // Severity 0 is passed to ActivityError along with the report.
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(this.activityContext, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            startActivity(errorIntent);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything that reads activityContext during creation
        // already has it.
        this.activityContext = this;
        super.onCreate(savedInstanceState);
        // The list arrays are never written to the bundle. A recreated instance (flag set in
        // onSaveInstanceState) therefore restarts the app instead of showing an empty screen.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
            AppUtils.resetAndRestart(this.activityContext);
            return;
        }
        // The screen stays blank until the requestStart result arrives and calls
        // showProxyAccounts.
        XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
        startActivityForResult(new Intent(this.activityContext, ActivityHTTPRequest.class), requestStart);
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // 4 is KEYCODE_BACK. Back goes to ActivityAccountsNew, flagged as coming from the toolbar,
        // and closes this screen.
        if (keyCode == 4) {
            Intent intent = new Intent(this.activityContext, ActivityAccountsNew.class);
            intent.putExtra("fromtoolbar", true);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    protected void onResume() {
        // Shared toolbar and header state is set on every resume, so returning here re-highlights
        // this screen.
        MainMenuToolbar.selectedButton = 4;
        HeaderControl.currentActivity = "ProxyHome";
        super.onResume();
    }

    @Override // android.app.Activity
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Marks any saved state as belonging to a destroyed instance; onCreate checks this flag.
        savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }
}
