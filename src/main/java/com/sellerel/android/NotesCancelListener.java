/*
 * Cancel button of the notes dialog built by NotesEditListener. It only dismisses, so typed text
 * is discarded and no request is sent.
 */
package com.sellerel.android;

import android.content.DialogInterface;

// Referenced classes of package com.sellerel.android:
//            NotesEditListener

final class NotesCancelListener
    implements android.content.DialogInterface.OnClickListener {

    final NotesEditListener parent;

    NotesCancelListener(NotesEditListener notesedit)
    {
        super();
        parent = notesedit;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
