/*
 * Static helpers shared by the app's screens. They parse MM-dd-yyyy dates for age and day checks,
 * validate and format user input, and copy values from parsed XML responses into the static fields
 * of XmlRequestBuilder, which acts as the app-wide session store. loadConfiguration fills
 * XmlRequestBuilder.config, which the dialog builders read for their title and createHttpClient
 * reads for its timeout, so it has to run before either is used. resetSessionState empties what
 * loadUserFields and loadProxyAccounts fill in. saveEncrypted and loadDecrypted form a pair over
 * the same preferences file and key bytes.
 */
package com.sellerel.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.sellerel.android.ActivityDoctorsDetails;
import com.sellerel.android.ActivityHTTPRequest;
import com.sellerel.android.ActivityManagePharmacies;
import com.sellerel.android.ActivityMobileDeviceVerification;
import com.sellerel.android.ActivityPharmacies;
import com.sellerel.android.ActivityWelcomePage;
import com.winndixie.rx.android.R;

import app.text.WordCapitalizer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AppUtils {
    /**
     * Converts a density-independent size to pixels using the display metrics of the given window
     * manager.
     */
    public static int dipToPixels(WindowManager windowManager, int dip) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dip times the screen
            // density, truncated: 10 dip at density 1.5 gives 15.
            return (int)TypedValue.applyDimension(1, (float)dip, dm);
        } catch (Exception e) {
            // If the metrics cannot be read, the dip value is returned unchanged, as if the
            // density were 1.
            return dip;
        }
    }

    /** Returns true when the date (MM-dd-yyyy) lies less than 18 years back. */
    public static boolean isUnder18(String dateString) {
        boolean under18 = true;
        try {
            String[] arr = dateString.split("-");
            Calendar birthdate = Calendar.getInstance();
            // Input order is month-day-year, and the month is reduced by one because Calendar
            // months start at 0, so a month part of 03 becomes Calendar month 2 (March).
            birthdate.set(Integer.parseInt(arr[2]), Integer.parseInt(arr[0])-1, Integer.parseInt(arr[1]));
            // Moving the birthdate forward 18 years turns the question into whether that day has
            // already passed.
            birthdate.add(Calendar.YEAR, 18);

            if (birthdate.before(Calendar.getInstance())) {
                under18 = false;
            } else {
                under18 = true;
            }
        } catch  (Exception e) {
            // A null, short or non-numeric string lands here and yields false, so unparseable
            // input is treated as not under 18.
            under18 = false;
        }

        return under18;
    }

    /**
     * Returns true only when the date plus 12 years lies before now. It uses the same MM-dd-yyyy
     * parsing as isUnder18, and any parse failure gives false.
     */
    public static boolean isOlderThan12Years(String dateString) {
        boolean olderThan12 = false;
        try {
            String[] arr = dateString.split("-");
            Calendar birthdate = Calendar.getInstance();
            birthdate.set(Integer.parseInt(arr[2]), Integer.parseInt(arr[0])-1, Integer.parseInt(arr[1]));
            birthdate.add(Calendar.YEAR,12);
            if (birthdate.before(Calendar.getInstance())) {
                olderThan12 = true;
            }
        } catch (Exception e) {
            olderThan12 = false;
        }
        return olderThan12;
    }

    /**
     * Returns true when the MM-dd-yyyy date falls on a day before today. Malformed input gives
     * false.
     */
    public static boolean isDateBeforeToday(String date) {
        boolean youngerThanToday = false;
        try{
            String[] arrDate = date.split("-");
            Calendar c = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            // Both calendars are cut to midnight, so only the calendar day is compared and the
            // time of the call has no effect.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            c.set(Integer.parseInt(arrDate[2]), Integer.parseInt(arrDate[0])-1, Integer.parseInt(arrDate[1]),0,0,0);
            c.set(Calendar.MILLISECOND,0);


            // A date equal to today is not before today, so today itself gives false.
            youngerThanToday = c.before(today);
        }catch(Exception e){
            return false;
        }

        return youngerThanToday;
    }

    /**
     * Left-pads with one zero any value below 10: 7 gives "07", while 12 stays "12".
     */
    public static String padTwoDigits(int num){
        if(num>=10){
            return String.valueOf(num);
        }else{
            return "0"+String.valueOf(num);
        }
    }

    /** Returns true when the date (MM-dd-yyyy) lies less than 18 years back. */
    public static boolean isMinor(String dob) {
        boolean isMinor = true;
        try {
            String[] arr = dob.split("-");
            Calendar birthdate = Calendar.getInstance();
            birthdate.set(Integer.parseInt(arr[2]), Integer.parseInt(arr[0])-1, Integer.parseInt(arr[1]));
            birthdate.add(Calendar.YEAR, 18);

            if (birthdate.before(Calendar.getInstance())) {
                isMinor = false;
            } else {
                isMinor = true;
            }
        } catch (Exception e) {
            // As in isUnder18, a date that cannot be parsed counts as not a minor.
            isMinor = false;
        }

        return isMinor;
    }

    /**
     * Copies the user's profile values from the currently parsed XML into the static builder
     * fields. resetSessionState blanks these same fields.
     */
    public static void loadUserFields() {
        XmlRequestBuilder.firstName = XmlUtils.getElementText("fname");
        XmlRequestBuilder.lastName = XmlUtils.getElementText("lname");
        XmlRequestBuilder.streetAddress = XmlUtils.getElementText("address");
        XmlRequestBuilder.userCity = XmlUtils.getElementText("city");
        XmlRequestBuilder.userState = XmlUtils.getElementText("state");
        XmlRequestBuilder.userZip = XmlUtils.getElementText("zip");
        XmlRequestBuilder.emailAddress = XmlUtils.getElementText("email");
    }

    /** Fills the proxy account lists; index 0 always holds the primary account. */
    public static void loadProxyAccounts(Context context) {
        // Every list is emptied first, so repeated calls rebuild the lists instead of appending to
        // them.
        XmlRequestBuilder.proxyCustomerIds.clear();
        XmlRequestBuilder.proxyFirstNames.clear();
        XmlRequestBuilder.proxyLastNames.clear();
        XmlRequestBuilder.proxyDisplayNames.clear();
        XmlRequestBuilder.proxyLockStatuses.clear();
        XmlRequestBuilder.proxyEmails.clear();
        XmlRequestBuilder.proxyUserTypes.clear();
        // The primary account's customer ID is kept in pendingText. The display-name loop below
        // compares against it to mark the primary entry.
        XmlRequestBuilder.pendingText = XmlUtils.getChildText("userdetails", "customerID");
        XmlRequestBuilder.proxyTermsOfService = XmlUtils.getGrandchildText("fetchproxy", "userdetails", "proxytos");
        // A missing or malformed birthdate makes isUnder18 return false, so the primary is then
        // not flagged as a minor.
        if (isUnder18(XmlUtils.getGrandchildText("fetchproxy", "userdetails", "birthdate"))) {
            XmlRequestBuilder.isPrimaryMinor = true;
        } else {
            XmlRequestBuilder.isPrimaryMinor = false;
        }

        // Only child accounts whose status element equals "1" are taken. The same filter is used
        // for every list, so child entries line up by index across the lists.
        Collections.addAll(XmlRequestBuilder.proxyCustomerIds,
                XmlUtils.getFilteredTexts("childproxies", "account", "customerID", "status", "1"));
        // The primary ID is inserted at index 0 after the children are added, which pushes the
        // children to indices 1 and up. Each list below follows the same pattern.
        XmlRequestBuilder.proxyCustomerIds.add(0, XmlRequestBuilder.pendingText);

        Collections.addAll(XmlRequestBuilder.proxyFirstNames,
                XmlUtils.getFilteredTexts("childproxies", "account", "firstname", "status", "1"));
        if (XmlUtils.getGrandchildText("fetchproxy", "userdetails", "firstname") != null) {
            XmlRequestBuilder.proxyFirstNames.add(0, XmlUtils.getGrandchildText("fetchproxy", "userdetails", "firstname"));
        } else {
            // When the primary lacks a value, "-" is stored so that the index stays aligned with
            // the other lists.
            XmlRequestBuilder.proxyFirstNames.add(0, "-");
        }

        Collections.addAll(XmlRequestBuilder.proxyUserTypes,
                XmlUtils.getFilteredTexts("childproxies", "account", "usertype", "status", "1"));
        if (XmlUtils.getGrandchildText("fetchproxy", "userdetails", "usertype") != null) {
            XmlRequestBuilder.proxyUserTypes.add(0, XmlUtils.getGrandchildText("fetchproxy", "userdetails", "usertype"));
        } else {
            XmlRequestBuilder.proxyUserTypes.add(0, "-");
        }

        Collections.addAll(XmlRequestBuilder.proxyLastNames,
                XmlUtils.getFilteredTexts("childproxies", "account", "lastname", "status", "1"));
        if (XmlUtils.getGrandchildText("fetchproxy", "userdetails", "lastname") != null) {
            XmlRequestBuilder.proxyLastNames.add(0, XmlUtils.getGrandchildText("fetchproxy", "userdetails", "lastname"));
        } else {
            XmlRequestBuilder.proxyLastNames.add(0, "-");
        }

        Collections.addAll(XmlRequestBuilder.proxyLockStatuses,
                XmlUtils.getFilteredTexts("childproxies", "account", "accountlockstatus", "status", "1"));
        if (XmlUtils.getGrandchildText("fetchproxy", "userdetails", "accountlockstatus") != null) {
            XmlRequestBuilder.proxyLockStatuses.add(0, XmlUtils.getGrandchildText("fetchproxy", "userdetails", "accountlockstatus"));
        } else {
            XmlRequestBuilder.proxyLockStatuses.add(0, "-");
        }

        Collections.addAll(XmlRequestBuilder.proxyEmails,
                XmlUtils.getFilteredTexts("childproxies", "account", "emailaddress", "status", "1"));
        if (XmlUtils.getGrandchildText("fetchproxy", "userdetails", "emailaddress") != null) {
            XmlRequestBuilder.proxyEmails.add(0, XmlUtils.getGrandchildText("fetchproxy", "userdetails", "emailaddress"));
        } else {
            XmlRequestBuilder.proxyEmails.add(0, "-");
        }

        // The loop relies on the first-name, last-name and customer-ID lists having equal length.
        // Names are capitalized in place before the display names are built.
        for (int i = 0; i < XmlRequestBuilder.proxyFirstNames.size(); i++) {
            XmlRequestBuilder.proxyFirstNames.set(i, WordCapitalizer.capitalizeWords((String) XmlRequestBuilder.proxyFirstNames.get(i)));
            XmlRequestBuilder.proxyLastNames.set(i, WordCapitalizer.capitalizeWords((String) XmlRequestBuilder.proxyLastNames.get(i)));
            // This is a reference comparison. Index 0 holds the very object stored in pendingText,
            // so the primary label is added at that entry.
            if (XmlRequestBuilder.pendingText == XmlRequestBuilder.proxyCustomerIds.get(i)) {
                // For first name John and last name Smith, this produces "John Smith(" followed by
                // the lbPrimary string and ")".
                XmlRequestBuilder.proxyDisplayNames.add((String) XmlRequestBuilder.proxyFirstNames.get(i) + " "
                        + (String) XmlRequestBuilder.proxyLastNames.get(i) + "("
                        + context.getResources().getString(R.string.lbPrimary) + ")");
            } else {
                XmlRequestBuilder.proxyDisplayNames.add((String) XmlRequestBuilder.proxyFirstNames.get(i) + " "
                        + (String) XmlRequestBuilder.proxyLastNames.get(i));
            }
        }
    }

    /**
     * Reverses saveEncrypted by reading the Base64 text stored under the key in "MyPreferences",
     * decoding it, AES-decrypting it and reading the bytes as UTF-8.
     */
    public static String loadDecrypted(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyPreferences", context.MODE_PRIVATE);
        String str = "";
        String ret = "";
        try {
            str = prefs.getString(key, "");
            byte[] thedigest = Base64Codec.decode(str);
            // The key bytes must be the same ones saveEncrypted used, or doFinal fails and the
            // empty result is returned.
            SecretKeySpec skc = new SecretKeySpec(XmlRequestBuilder.imageBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skc);
            byte[] plainText = cipher.doFinal(thedigest);
            ret = new String(plainText, "UTF-8");
        } catch (Exception e) {

        }
        // Returns "" if the key is absent or any step throws, so callers cannot tell a missing
        // value from a failed decryption.
        return ret;
    }

    /**
     * Shows at once a dialog with an alert icon and a single OK button that only dismisses it. The
     * title comes from the configured client display name.
     */
    public static void showError(Context context, String message){
        AlertDialog errorDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setIcon(R.drawable.ic_dialog_alert)
                .setTitle(XmlRequestBuilder.config.get("clientDisplayName"))
                .setPositiveButton(context.getString(R.string.btnOK), null)
                .show();
    }

    /**
     * Shared between calls to getLocationCoordinates, which sets this field and clears it again
     * once it has been read.
     */
    public static Location lastLocation = null;

    /**
     * Walks the pull-parser events of R.xml.application_configuration and stores each parameter
     * tag's key and value attributes in XmlRequestBuilder.config.
     */
    public static void loadConfiguration(Context context) {

        // Every exception is swallowed, so after a failure the config holds only the entries read
        // before it.
        try {
            XmlResourceParser parser = context.getResources().getXml(R.xml.application_configuration);

            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

                if (parser.getEventType() == XmlPullParser.START_TAG) {

                    if (parser.getName().equals("parameter")) {

                        String param = parser.getAttributeValue(null, "key");
                        String value = parser.getAttributeValue(null, "value");
                        // When a key appears more than once, the later entry overwrites the
                        // earlier one.
                        XmlRequestBuilder.config.put(param, value);
                    }
                }

                // The parser advances on every pass, including non-matching tags, so the loop
                // moves steadily toward END_DOCUMENT.
                parser.next(); // Move to next element
            }

            parser.close();
        } catch (XmlPullParserException e) {

        } catch (IOException e) {

        } catch (Exception e) {

        }
    }


    /**
     * Turns MM-dd-yyyy, optionally followed by a space and a time, into MM/dd/yy. It returns ""
     * for null, empty or malformed input.
     */
    public static String formatShortDate(String dateStr) {
        String shortDate = "";
        try {
            if (dateStr != null && (!dateStr.equalsIgnoreCase(""))) {
                String[] arr = dateStr.split("-");
                String year = "";
                // The month and day keep their original digits, including any leading zeros.
                String month = arr[0] + '/' + arr[1];
                String tmpYear = arr[2];
                String[] arrYear = tmpYear.split(" ");
                // Anything after the first space in the year part, such as a time, is dropped.
                // Only a four-digit year is cut to its last two digits, and any other length is
                // kept as is.
                if (arrYear.length == 1) {
                    year = arrYear[0];
                    if (year.length() == 4) {
                        year = year.substring(2, 4);
                    }
                } else if (arrYear.length > 1) {
                    year = arrYear[0];
                    if (year.length() == 4) {
                        year = year.substring(2, 4);
                    }
                }
                shortDate = month + '/' + year;
            } else {
                shortDate = "";
            }

        } catch (Exception e) {
            shortDate = "";
        }

        return shortDate;
    }

    /**
     * Joins the address parts with a comma after the city when one is present: Miami, FL and 33101
     * give "Miami, FL 33101", while an empty city gives "FL 33101". All three arguments must be
     * non-null.
     */
    public static String formatCityStateZip(String city, String state, String zip) {
        if (!city.equals("")) {
            if (!state.equals("") && !zip.equals("")) {
                return city + ", " + state + " " + zip;
            } else if (state.equals("")) {
                return city + ", " + zip;
            } else {
                return city + ", " + state;
            }
        } else {
            if (!state.equals("") && !zip.equals("")) {
                return city + state + " " + zip;
            } else if (state.equals("")) {
                return city + zip;
            } else {
                return city + state;
            }
        }
    }

    /**
     * Joins the non-empty parts with the separator and wraps the result in prefix and suffix. With
     * prefix "[", suffix "]", separator ", " and parts a, "" and b, the result is "[a, b]".
     */
    public static String joinNonEmpty(String prefix, String suffix, String separator, String[] parts) {
        String joined = "";
        String currentSeparator = "";

        try {
            for(int i = 0; i < parts.length; ++i) {
                String part = parts[i];
                if (!part.equals("")) {
                    joined = joined + currentSeparator + part;
                    currentSeparator = separator;
                }
            }

            // currentSeparator only becomes the separator after a non-empty part has been added,
            // so prefix and suffix are left off when every part is empty.
            if (currentSeparator.equals(separator) && !joined.equals("")) {
                joined = prefix + joined + suffix;
            }
        } catch (Exception e) {
            // A null array or null element ends up here, and the whole result becomes "".
            joined = "";
        }

        return joined;
    }

    /**
     * True only for text that Integer.parseInt accepts. Values beyond the int range, such as
     * 2147483648, and null (which parseInt rejects with NumberFormatException) give false.
     */
    public static boolean isNumeric(String val) {
        try {
            Integer.parseInt(val);
            return true;
        } catch(NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Formats the split phone parts: two parts give "(305) 5551234", three give "(305) 555-1234".
     */
    public static String formatPhoneNumber(String[] parts) {
        String formatted = null;
        try {
            // Set before any array access, so an empty area code, a one-element array or a null
            // array all return "".
            formatted = "";
            if (!parts[0].equals("")) {
                String areaCode = "(" + parts[0] + ")";
                if (parts.length == 2) {
                    formatted = areaCode + " " + parts[1];
                } else {
                    formatted = areaCode + " " + parts[1] + "-" + parts[2];
                }
            }
        } catch (Exception e) {
        }
        return formatted;
    }

    /**
     * Accepts an optional local part of letters, digits and ._%+-, an @, an optional domain label,
     * a dot and then lowercase letters or dots. A top-level domain in uppercase fails the match.
     * The pattern is compiled on every call.
     */
    public static boolean isValidEmail(String email) {
        Pattern p = Pattern.compile("[A-Za-z0-9._%+\\-]*@[A-Za-z0-9\\-]*[.][a-z.]+");
        return p.matcher(email).matches();
    }

    /**
     * Allows letters, digits, ~ ` . - _ and whitespace. Because of the * quantifier the empty
     * string matches, so callers check for emptiness separately.
     */
    public static boolean isValidAlphanumeric(String _username) {
        Pattern p = Pattern.compile("[A-Za-z0-9~`.\\-_\\s]*");
        return p.matcher(_username).matches();
    }

    /**
     * Uses the same set as isValidAlphanumeric plus # ? = ! [ ] { } ^ and *. The empty string also
     * matches.
     */
    public static boolean isValidText(String text) {
        Pattern p = Pattern.compile("[A-Za-z0-9~`.\\-_#?=!\\[\\]{}\\s^\\*]*");
        return p.matcher(text).matches();
    }

    /**
     * A password is valid when it is 6 to 15 characters long and contains at least two ASCII
     * digits and two ASCII letters. Other characters are allowed but not counted.
     */
    public static boolean isValidPassword(String password) {
        boolean isValid = false;
        int countDigit = 0;
        int countAlpha = 0;

        try {
            // The length check is strict on both ends: 6 passes, 5 and 16 fail.
            if (5 < password.length() && password.length() < 16) {
                isValid = true;
                char[] thePasswordArray = password.toCharArray();

                for (int i = 0; i < thePasswordArray.length; i++) {
                    char c = thePasswordArray[i];

                    // The range '/' < c < ':' is exactly '0' to '9'. The two letter ranges are
                    // exactly 'A' to 'Z' and 'a' to 'z'.
                    if ('/' < c && c < ':') {
                        countDigit++;
                    } else if (('@' < c && c < '[') || ('`' < c && c < '{')) {
                        countAlpha++;
                    }
                }
            } else {
                isValid = false;
            }

            // Example: "ab12cd" has 4 letters and 2 digits and passes, while "abcdef1" has only 1
            // digit and fails. A null password throws and counts as invalid.
            if ((countDigit < 2) || (countAlpha < 2)) {
                isValid = false;
            }
        } catch (Exception e) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Allows letters, digits, apostrophes, hyphens and whitespace, and also matches the empty
     * string.
     */
    public static boolean isValidPersonName(String text) {
        Pattern p = Pattern.compile("[A-Za-z0-9'\\-\\s]*");
        return p.matcher(text).matches();
    }

    /**
     * Validates one section of the registration request ("userinformation",
     * "passwordinformation" or "personalinformation"). On the first failure it sets
     * XmlRequestBuilder.validationMessage and returns false.
     */
    public static Boolean validateItem(String section, XMLBuilder item) {
        // The checks form an else-if chain, so only the first failure's message is kept. An
        // unrecognized section leaves the message empty and passes.
        String message = "";
        if (section.equals("userinformation")) {
            String username = item.getValue("username");
            if (username == null || username.trim().equals("")) {
                message = "Please enter a user name.";
            } else if (!isValidAlphanumeric(username)) {
                message = "The user name contains characters that are not allowed.";
            }
        } else if (section.equals("passwordinformation")) {
            String password = item.getValue("value");
            if (password == null || password.trim().equals("")) {
                message = "Please enter a password.";
            } else if (!isValidPassword(password)) {
                message = "The password must be 6 to 15 characters long, with at least 2 letters and 2 digits.";
            }
        } else if (section.equals("personalinformation")) {
            String firstName = item.getValue("namefirstline");
            String lastName = item.getValue("lastname");
            String email = item.getValue("emailaddress");
            if (firstName == null || firstName.trim().equals("")) {
                message = "Please enter a first name.";
            } else if (!isValidPersonName(firstName)) {
                message = "Please enter a valid first name.";
            } else if (lastName == null || lastName.trim().equals("")) {
                message = "Please enter a last name.";
            } else if (!isValidPersonName(lastName)) {
                message = "Please enter a valid last name.";
            } else if (email != null && !isValidEmail(email)) {
                message = "Please enter a valid e-mail address.";
            }
        }
        // The message is always written, so a successful call clears any earlier validation
        // message.
        XmlRequestBuilder.validationMessage = message;
        return message.equals("");
    }

    /**
     * Clears the session, raises restartRequested and returns to the welcome page.
     */
    public static void resetAndRestart(Context context) {
        resetSessionState();
        XmlRequestBuilder.restartRequested = true;
        // Only a request to the garbage collector; no behavior here depends on it having run.
        System.gc();
        Intent intent = new Intent(context, ActivityWelcomePage.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing welcome-page instance
        // in the task, so the user cannot navigate back into the cleared session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Puts the shared session state back to its logged-out values: request timing, session
     * counters, user fields, cached documents, proxy lists and the static state that several
     * activities hold.
     */
    public static void resetSessionState() {

        // Zeroing the last request time and clearing the active flag lets the next request start
        // without waiting on the previous session.
        ActivityHTTPRequest.lastRequestTime = 0L;
        ActivityHTTPRequest.requestActive = false;
        XmlRequestBuilder.firstSessionCount = 0;
        XmlRequestBuilder.secondSessionCount = 0;
        XmlRequestBuilder.fourthSessionCount = 0;
        XmlRequestBuilder.thirdSessionCount = 0;
        XmlRequestBuilder.fifthSessionCount = 0;
        XmlRequestBuilder.sixthSessionCount = 0;
        XmlRequestBuilder.lastUpdateText = "";
        XmlRequestBuilder.sessionId = "";
        XmlRequestBuilder.firstName = "";
        XmlRequestBuilder.lastName = "";
        XmlRequestBuilder.streetAddress = "";
        XmlRequestBuilder.userCity = "";
        XmlRequestBuilder.userState = "";
        XmlRequestBuilder.userZip = "";
        XmlRequestBuilder.emailAddress = "";

        XmlRequestBuilder.responseText = "";

        // Both maps are shared with the rest of the app. They are cleared in place, so existing
        // references see them empty.
        XmlRequestBuilder.sessionCache.clear();
        XmlRequestBuilder.sessionData.clear();

        XmlRequestBuilder.pendingText = "";
        XmlRequestBuilder.document = null;
        XmlRequestBuilder.previousDocument = null;

        // After a reset these flags mark preferences as saved and a refresh as required, and clear
        // the account-switched state.
        XmlRequestBuilder.preferencesSaved = true;
        XmlRequestBuilder.refreshRequired = true;
        XmlRequestBuilder.accountSwitched = false;
        MainMenuToolbar.selectedButton = 0;

        /* Clear activity static fields */
        ActivityDoctorsDetails.clearPendingDocument();

        ActivityMobileDeviceVerification.clearFields();

        ActivityPharmacies.resetState();

        ActivityManagePharmacies.clearDocument();

        XmlRequestBuilder.proxyCustomerIds.clear();
        XmlRequestBuilder.proxyFirstNames.clear();
        XmlRequestBuilder.proxyLastNames.clear();
        XmlRequestBuilder.proxyDisplayNames.clear();
        XmlRequestBuilder.proxyLockStatuses.clear();
        XmlRequestBuilder.proxyEmails.clear();

        XmlRequestBuilder.pendingText = "";

    }

    /**
     * Blanks the selected pharmacy and member fields and the pending preference-update flag.
     * Session data and proxy lists are left untouched.
     */
    public static void clearProfileFields() {
        XmlRequestBuilder.currentPharmacyId ="";
        XmlRequestBuilder.currentPharmacyName ="";
        XmlRequestBuilder.currentPharmacyCityStateZip ="";
        XmlRequestBuilder.currentPharmacyRegisteredBy ="";
        XmlRequestBuilder.currentPharmacyDate ="";
        XmlRequestBuilder.currentStoreNum ="";
        XmlRequestBuilder.currentPharmacyPhone ="";
        XmlRequestBuilder.currentPharmacyAddress ="";
        XmlRequestBuilder.currentPharmacyCity ="";
        XmlRequestBuilder.currentPharmacyState ="";
        XmlRequestBuilder.currentPharmacyZip ="";
        XmlRequestBuilder.currentPharmacyTimezone ="";

        XmlRequestBuilder.currentMemberName = "";
        XmlRequestBuilder.currentMemberAddress = "";
        XmlRequestBuilder.currentMemberCity = "";
        XmlRequestBuilder.currentMemberState = "";
        XmlRequestBuilder.currentMemberZip = "";
        XmlRequestBuilder.currentMemberCityStateZip = "";
        XmlRequestBuilder.currentMemberPhone = "";
        XmlRequestBuilder.currentMemberId = "";
        XmlRequestBuilder.preferenceConfirmUpdateButton = false;

    }

    /**
     * Escapes the five XML special characters. Null and "" are returned as they are.
     */
    public static String escapeXml(String aText) {
        if (aText != null && !"".equalsIgnoreCase(aText)) {
            // The ampersand is replaced first, so the & in the entities added afterwards is not
            // escaped again: a<b & c becomes a&lt;b &amp; c.
            return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
                    .replace("\"", "&quot;");
        }else {
            return aText;
        }
    }

    /** Stores the default value of a lookup field and its display/value options. */
    public static void storeLookupData(String section, String field) {
		// Reads the option map, with "display" and "value" arrays, and the default value of a
		// lookup field from the parsed XML.
		HashMap<String,String[]> options = XmlUtils.getOptionValues(section, field);
		String defaultValue = XmlUtils.getDefaultValue(section, field);

		// The default is recorded under the field name for every field, which is what
		// getSelectedValue later returns.
		XmlRequestBuilder.defaultCodeValues.put(field, defaultValue);

		// Field names match regardless of case. A field outside this list only gets its default
		// recorded and has no options stored.
		if(field.equalsIgnoreCase("State")) {
			XmlRequestBuilder.stateOptions.put("display", options.get("display"));
			XmlRequestBuilder.stateOptions.put("value", options.get("value"));

		} else if(field.equalsIgnoreCase("Radius")) {

			XmlRequestBuilder.radiusOptions.put("display", options.get("display"));
			XmlRequestBuilder.radiusOptions.put("value", options.get("value"));
		} else if (field.equalsIgnoreCase("Time Zone")){

			XmlRequestBuilder.timeZoneOptions.put("display", options.get("display"));
			XmlRequestBuilder.timeZoneOptions.put("value", options.get("value"));

		} else if (field.equalsIgnoreCase("Hour of Day")){

			XmlRequestBuilder.hourOfDayOptions.put("display", options.get("display"));
			XmlRequestBuilder.hourOfDayOptions.put("value", options.get("value"));

		} else if (field.equalsIgnoreCase("Day of Week")){

			XmlRequestBuilder.dayOfWeekOptions.put("display", options.get("display"));
			XmlRequestBuilder.dayOfWeekOptions.put("value", options.get("value"));

		} else if (field.equalsIgnoreCase("Day of Month")){

			XmlRequestBuilder.dayOfMonthOptions.put("display", options.get("display"));
			XmlRequestBuilder.dayOfMonthOptions.put("value", options.get("value"));

		} else if (field.equalsIgnoreCase("sellerel ToS")){

			XmlRequestBuilder.termsOfServiceOptions.put("display", options.get("display"));
			XmlRequestBuilder.termsOfServiceOptions.put("value", options.get("value"));

		} else if (field.equalsIgnoreCase("Sort Order Preference")){

			XmlRequestBuilder.sortOrderOptions.put("display", options.get("display"));
			XmlRequestBuilder.sortOrderOptions.put("value", options.get("value"));

		}else if (field.equalsIgnoreCase("Week Of Month")){
			XmlRequestBuilder.weekOfMonthOptions.put("display", options.get("display"));
			XmlRequestBuilder.weekOfMonthOptions.put("value", options.get("value"));
		}
	}

    /**
     * Records the field's default value as storeLookupData does, but returns the option map to the
     * caller instead of storing it.
     */
    public static HashMap fetchAndStoreField(String section, String field) {
		String defaultValue = XmlUtils.getDefaultValue(section, field);
		XmlRequestBuilder.defaultCodeValues.put(field, defaultValue);

		return XmlUtils.getOptionValues(section, field);
	}

    /**
     * Returns the recorded default for the key, or "" when the key was never stored.
     */
    public static String getSelectedValue(String key) {
    	if(!XmlRequestBuilder.defaultCodeValues.containsKey(key)){
    		return "";
    	}else{
    		return XmlRequestBuilder.defaultCodeValues.get(key).toString();
    	}
    }

    /** Whole days from today (midnight) to the given MM-dd-yyyy date. */
    public static int daysUntil(String dateString) {
        // Returns a negative count for past dates and 0 for today or for input that cannot be
        // parsed.
        int daysUntil = 0;
        try {
            String[] arr = dateString.split("-");
            Calendar date = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            date.set(Integer.parseInt(arr[2]), Integer.parseInt(arr[0])-1, Integer.parseInt(arr[1]),0,0,0);
            date.set(Calendar.MILLISECOND, 0);
            // Rounding rather than truncating absorbs the 23- or 25-hour days around
            // daylight-saving changes. Tomorrow gives 1 and yesterday gives -1.
            daysUntil = (int) Math.round((date.getTimeInMillis() - today.getTimeInMillis()) / (double) (24 * 60 * 60 * 1000));

        } catch  (Exception e) {
            daysUntil = 0;
        }

        return daysUntil;
    }

    /**
     * Escapes each element in place and returns the same array, so the caller's array is changed.
     */
    public static String[] escapeAll(String[] values) {
        for(int i = 0; i < values.length; ++i) {
            values[i] = escapeXml(values[i]);
        }

        return values;
    }

    /**
     * Creates a dialog without showing it. It cannot be cancelled with back, so the caller must
     * add a way to dismiss it before showing it.
     */
    public static AlertDialog buildMessageDialog(final Context context,String title, String message){

        AlertDialog dialogObj = new AlertDialog.Builder(context)
        .setMessage(message)
        .setCancelable(false)
        .setIcon(R.drawable.ic_dialog_alert)
        .setTitle(title)
        .create();

        return dialogObj;
    }

    /**
     * Like buildMessageDialog, but titled with the configured client display name.
     */
    public static AlertDialog buildErrorDialog(final Context context, String message){

        AlertDialog dialogObj = new AlertDialog.Builder(context)
        .setMessage(message)
        .setCancelable(false)
        .setIcon(R.drawable.ic_dialog_alert)
        .setTitle(XmlRequestBuilder.config.get("clientDisplayName"))
        .create();

        return dialogObj;
    }

    /**
     * Like buildErrorDialog, but left cancelable.
     */
    public static AlertDialog buildAlertDialog(final Context context, String message){

        AlertDialog dialogObj = new AlertDialog.Builder(context)
        .setMessage(message)
        .setIcon(R.drawable.ic_dialog_alert)
        .setTitle(XmlRequestBuilder.config.get("clientDisplayName"))
        .create();

        return dialogObj;
    }

    /**
     * Builds an HttpClient whose ThreadSafeClientConnManager lets one instance be used by several
     * threads at once.
     */
    public static HttpClient createHttpClient(Context context) {
        DefaultHttpClient client;
        try {
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            BasicHttpParams params = new BasicHttpParams();
            // The connection timeout, in milliseconds, comes from the HTTP_timeout config entry.
            // If the entry is missing or not numeric, an exception is thrown here and the fallback
            // below is used.
            HttpConnectionParams.setConnectionTimeout(params, Integer.parseInt(XmlRequestBuilder.config.get("HTTP_timeout").toString()));
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            // Plain http goes to port 80 and https to port 443, the latter through the socket
            // factory set up above.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", socketFactory, 443));
            ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, registry);
            client = new DefaultHttpClient(connManager, params);
            return client;
        } catch (Exception e) {
            // The fallback client uses the library's defaults: no configured timeout and the
            // default connection manager.
            client = new DefaultHttpClient();
        }

        return client;
    }

    /**
     * Encrypts the value with AES, using the same key bytes and transformation that loadDecrypted
     * uses, and stores it Base64-encoded under the key in "MyPreferences".
     */
    public static void saveEncrypted(Context context, String key, String val) {
        try {
            SecretKeySpec skc = new SecretKeySpec(XmlRequestBuilder.imageBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skc);
            // getBytes uses the platform default charset, while loadDecrypted decodes as UTF-8.
            // The two agree on Android, where the default is UTF-8.
            byte[] b = cipher.doFinal(val.getBytes());

            SharedPreferences prefs = context.getSharedPreferences("MyPreferences", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, Base64Codec.encodeToString(b));
            // commit writes synchronously. Any failure before this point is swallowed, and nothing
            // is stored.
            editor.commit();
        } catch (Exception e) {

        }
    }


    /**
     * Same as showError but with the info icon.
     */
    public static void showInfo(Context context, String message){
        AlertDialog infoDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setIcon(R.drawable.ic_dialog_info)
                .setTitle(XmlRequestBuilder.config.get("clientDisplayName"))
                .setPositiveButton(context.getString(R.string.btnOK), null)
                .show();
    }

    /**
     * Today's date as MM/dd/yyyy in the default locale, or null if formatting throws.
     */
    public static String getCurrentDate(){
        String currentDate = null;

        try {
            Calendar now = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            currentDate = df.format(now.getTime());
        } catch (Exception e) {
            currentDate = null;
        }

        return currentDate;
    }

    /**
     * Returns "latitude,longitude" of the provider's last known fix, or "" when there is none or
     * any step throws.
     */
    public static String getLocationCoordinates(Context context, String provider) {

        String currentLocation = "";

        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lastLocation = locationManager.getLastKnownLocation(provider);
            // With no cached fix, a listener is registered and then removed at once. The result
            // still comes only from lastLocation.
            if (lastLocation == null){
                LocationUpdateListener ll = new LocationUpdateListener();
                locationManager.requestLocationUpdates(provider, 5000, 0, ll);
                locationManager.removeUpdates(ll);
            }


            if (lastLocation != null) {
                Double lat = lastLocation.getLatitude();
                Double lng = lastLocation.getLongitude();
                // The shared field is cleared after use, so the next call queries the location
                // manager again instead of reusing this fix.
                lastLocation = null;
                currentLocation = new String(String.valueOf(lat) + "," + String.valueOf(lng));
            }else {
                currentLocation = "";
            }
        } catch(Exception ex) {
            currentLocation = "";
        }
        return currentLocation;
    }

    /**
     * Picks an enabled provider that meets coarse accuracy at medium power, with no altitude or
     * bearing.
     */
    public static String selectLocationProvider(LocationManager locationManager){
        String bestProviderName = "";

        try{

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
            // The true argument restricts the choice to enabled providers. A null result is
            // returned as it is.
            bestProviderName = locationManager.getBestProvider(criteria,true);

            if (bestProviderName != null){
                // An empty name falls back to GPS if that is enabled, then to network. If neither
                // is enabled, "" is returned.
                if (bestProviderName.equals("")){
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        bestProviderName = LocationManager.GPS_PROVIDER;
                    } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        bestProviderName = LocationManager.NETWORK_PROVIDER;
                    }
                }
            }
        }catch(Exception ex){
            bestProviderName = "";
        }

    return bestProviderName;

    }

    /**
     * Reads the stream to its end using the default charset and closes it when done.
     */
    public static String readStreamToString(InputStream inputStream) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators and lines are appended without separators, so
                // "a\nb" yields "ab".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped input stream. On an IOException the text
            // read so far is still returned.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Shows a dialog built from a string resource ID, with an alert icon and an OK button that
     * only dismisses it.
     */
    public static void showAlert(Context context, int errorMsgId) {
                 AlertDialog alert = new AlertDialog.Builder(context)
                 .setMessage(context.getString(errorMsgId))
                 .setIcon(R.drawable.ic_dialog_alert)
                 .setTitle(XmlRequestBuilder.config.get("clientDisplayName"))
                 .setPositiveButton(context.getString(R.string.btnOK),null)
                 .show();
         }

}
