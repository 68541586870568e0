/*
 * Saves the notes typed in the dialog. Unchanged text only closes the dialog. Changed text is
 * stored on the activity, packed with the rest of the doctor record into the request built by
 * saveDoctorDetails, and sent through ActivityHTTPRequest with request code 8.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

// Referenced classes of package com.sellerel.android:
//            NotesEditListener

final class NotesSaveListener
    implements android.content.DialogInterface.OnClickListener {

    final NotesEditListener parent;
    final EditText text;

    NotesSaveListener(NotesEditListener notesedit, EditText edittext)
    {
        super();
        parent = notesedit;
        text = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Text is trimmed before the compare, so surrounding spaces never count as a change.
        String s = text.getText().toString().trim();
        // The compare ignores case. With stored "Bring card" and typed " bring card ", the trimmed
        // text matches, so no request is sent. If stored notes are null, equalsIgnoreCase returns
        // false and any text, even empty, is saved.
        if(s.equalsIgnoreCase((String)parent.details.doctorDetails.get("notes")))
        {
            dialoginterface.dismiss();
            return;
        } else
        {
            // notesText on the activity is updated before the request is even started.
            parent.details.notesText = s;
            // Resend the full doctor record with the new notes
            String fields[] = new String[17];
            // Positions are fixed: 0 is left empty, 1 is the doctor id, and 16 holds the new
            // notes. The order must match what saveDoctorDetails expects.
            fields[0] = "";
            fields[1] = ActivityDoctorsDetails.doctorId;
            // Each value is cast from doctorDetails, so every one of these keys must hold a
            // String.
            fields[2] = (String)parent.details.doctorDetails.get("lname");
            fields[3] = (String)parent.details.doctorDetails.get("fname");
            fields[4] = (String)parent.details.doctorDetails.get("qualificationid");
            fields[5] = (String)parent.details.doctorDetails.get("mobileareacode");
            // The mobile number takes three slots (area code, prefix, number) while the fax number
            // takes two.
            fields[6] = (String)parent.details.doctorDetails.get("mobileprefix");
            fields[7] = (String)parent.details.doctorDetails.get("mobilenumber");
            fields[8] = (String)parent.details.doctorDetails.get("faxareacode");
            fields[9] = (String)parent.details.doctorDetails.get("faxphone");
            fields[10] = (String)parent.details.doctorDetails.get("specialityid");
            fields[11] = (String)parent.details.doctorDetails.get("addressline1");
            fields[12] = (String)parent.details.doctorDetails.get("addressline2");
            fields[13] = (String)parent.details.doctorDetails.get("city");
            fields[14] = (String)parent.details.doctorDetails.get("state");
            fields[15] = (String)parent.details.doctorDetails.get("zip");
            fields[16] = s;
            // The built request reaches ActivityHTTPRequest through the static responseText, which
            // must be set before the activity starts.
            com.sellerel.android.utils.XmlRequestBuilder.responseText = com.sellerel.android.utils.XmlRequestBuilder.saveDoctorDetails(fields);
            Intent intent = new Intent(parent.details.context, ActivityHTTPRequest.class);
            // The dialog is dismissed only after the request activity has been started.
            parent.details.startActivityForResult(intent, 8);
            dialoginterface.dismiss();
            return;
        }
    }
}
