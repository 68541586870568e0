/*
 * Handles the edit action on the doctor details screen along one of two paths. If notes were
 * changed, it sends a doctor list request through ActivityHTTPRequest with request code 9.
 * Otherwise it restores the saved doctor document and opens the edit screen with request code 6.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class EditDoctorListener implements View.OnClickListener {
    final ActivityDoctorsDetails details;

    EditDoctorListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    @Override
    public final void onClick(View view)
    {
        if(details.notesChanged)
        {
            // getDoctors with two empty arguments builds the request. The request reaches
            // ActivityHTTPRequest only through the static responseText, so it is set before the
            // intent starts.
            com.sellerel.android.utils.XmlRequestBuilder.responseText = com.sellerel.android.utils.XmlRequestBuilder.getDoctors("", "");
            Intent intent = new Intent(details.context, ActivityHTTPRequest.class);
            details.startActivityForResult(intent, 9);
            return;
        } else
        {
            // The shared static document is replaced by the copy kept in
            // ActivityDoctors.savedDocument before the edit screen starts.
            com.sellerel.android.utils.XmlRequestBuilder.document = ActivityDoctors.savedDocument;
            Intent intent = new Intent(details.context, ActivityDoctorsAddEdit1.class);
            intent.putExtra("editDoctor", true);
            // The doctor id comes from the static ActivityDoctorsDetails.doctorId, not from the
            // details instance.
            intent.putExtra("customerDoctorID", ActivityDoctorsDetails.doctorId);
            details.startActivityForResult(intent, 6);
            return;
        }
    }
}
