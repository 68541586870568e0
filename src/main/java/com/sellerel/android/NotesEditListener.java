/*
 * Builds the add/edit notes dialog for the doctor details screen. It puts an EditText prefilled
 * with the stored notes into the dialog and titles it "Edit" or "Add" depending on whether notes
 * exist. Save hands the EditText to NotesSaveListener and Cancel goes to NotesCancelListener.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.EditText;

import com.winndixie.rx.android.R;

// Referenced classes of package com.sellerel.android:
//            ActivityDoctorsDetails

final class NotesEditListener
    implements android.view.View.OnClickListener {

    final ActivityDoctorsDetails details;

    NotesEditListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    @Override
    public final void onClick(View view)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(details.context);
        // The null check comes before the cast and equals, so both missing and empty notes count
        // as no notes and get the Add title.
        if(details.doctorDetails.get("notes") != null && !((String)details.doctorDetails.get("notes")).equals(""))
            builder.setTitle(R.string.lbEditNotes);
        else
            builder.setTitle(R.string.lbAddNotes);
        EditText text = new EditText(details.context);
        text.setHint(R.string.lbAddNotes);
        text.setText((CharSequence)details.doctorDetails.get("notes"));
        text.setMinLines(2);
        builder.setView(text);
        // The same EditText instance goes to the save listener, so it reads whatever the user
        // typed when Save is pressed.
        builder.setPositiveButton(R.string.btnSave, new NotesSaveListener(this, text));
        builder.setNegativeButton(R.string.btnCancel, new NotesCancelListener(this));
        builder.show();
    }
}
