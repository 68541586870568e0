/*
 * Empties the given EditText when the bound view is clicked by setting its text to the empty
 * string; onClick uses only the text field, not the stored parent.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final FacebookAuthListener parent;

    final EditText text;

    ClearTextClickListener(final FacebookAuthListener parentCaller,
            final EditText message) {
        this.parent = parentCaller;
        this.text = message;
    }

    @Override
    public void onClick(final View currentView) {
        text.setText("");
    }
}
