/*
 * Builds an address-book entry for the doctor shown in ActivityDoctorsDetails when the user
 * confirms, and hands it to ActivityContactsContentProvider, whose result comes back under request
 * code 1. Name, notes, address and fax are each assembled from doctorDetails string entries
 * through AppUtils.joinNonEmpty with different separators. The phone number comes in through the
 * constructor rather than from the map.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

// Referenced classes of package com.sellerel.android:
//            ActivityDoctorsDetails

final class AddContactConfirmListener
    implements android.content.DialogInterface.OnClickListener {

    final ActivityDoctorsDetails details;
    /**
     * Phone number picked by the caller when the dialog was built; it is passed on unchanged as
     * docPhone.
     */
    final String phone;

    AddContactConfirmListener(ActivityDoctorsDetails activitydoctorsdetails, String s)
    {
        super();
        details = activitydoctorsdetails;
        phone = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String parts[] = new String[2];
        parts[0] = (String)details.doctorDetails.get("fname");
        parts[1] = (String)details.doctorDetails.get("lname");
        // First and last name go to joinNonEmpty with a single space as separator; doctorDetails
        // must hold them as Strings or the casts fail.
        String name = com.sellerel.android.utils.AppUtils.joinNonEmpty("", "", " ", parts);
        parts = new String[2];
        parts[0] = (String)details.doctorDetails.get("qualification");
        parts[1] = (String)details.doctorDetails.get("speciality");
        // Notes pair qualification and speciality with " - " as separator.
        String notes = com.sellerel.android.utils.AppUtils.joinNonEmpty("", "", " - ", parts);
        parts = new String[5];
        parts[0] = (String)details.doctorDetails.get("addressline1");
        parts[1] = (String)details.doctorDetails.get("addressline2");
        parts[2] = (String)details.doctorDetails.get("city");
        parts[3] = (String)details.doctorDetails.get("state");
        parts[4] = (String)details.doctorDetails.get("zip");
        String address = com.sellerel.android.utils.AppUtils.joinNonEmpty("", "", ", ", parts);
        String fax;
        // The fax number is only assembled when faxareacode is non-empty, and doctorDetails must
        // hold a String there because equals is called on it directly; otherwise docFax is an
        // empty string.
        if(!((String)details.doctorDetails.get("faxareacode")).equals(""))
        {
            String faxParts[] = new String[3];
            faxParts[0] = "1";
            faxParts[1] = (String)details.doctorDetails.get("faxareacode");
            faxParts[2] = (String)details.doctorDetails.get("faxphone");
            // The fax parts lead with "1" before the area code and number and are joined with "-".
            fax = com.sellerel.android.utils.AppUtils.joinNonEmpty("", "", "-", faxParts);
        } else
        {
            fax = "";
        }
        Intent intent = new Intent(details.context, ActivityContactsContentProvider.class);
        intent.putExtra("docName", name);
        intent.putExtra("docNotes", notes);
        // Every extra is a String, including the starred flag, which is always "0" here.
        intent.putExtra("docStarred", "0");
        intent.putExtra("docPhone", phone);
        intent.putExtra("docFax", fax);
        intent.putExtra("docAddress", address);
        // The result comes back to the doctor screen under request code 1.
        details.startActivityForResult(intent, 1);
    }
}
