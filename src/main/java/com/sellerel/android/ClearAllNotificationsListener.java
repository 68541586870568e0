/*
 * Clear-all button of the home page: it asks for confirmation before anything is cleared. The
 * dialog reuses the dialog_content layout with only its main text shown. Only its OK button acts,
 * through ClearSettingsListener.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.winndixie.rx.android.R;

final class ClearAllNotificationsListener implements View.OnClickListener {
    final ActivityHomePage homePage;

    ClearAllNotificationsListener(ActivityHomePage activity) {
        homePage = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(homePage.context);
        LayoutInflater layoutInflater = LayoutInflater.from(homePage.context);

        View view = layoutInflater.inflate(R.layout.dialog_content, null, false);
        TextView textView = (TextView) view.findViewById(R.id.tvDialogMainText);

        TextView subText = (TextView) view.findViewById(R.id.tvDialogSubText);
        // GONE hides the sub text and frees its space, so only the single confirmation line shows.
        subText.setVisibility(View.GONE);

        textView.setText(homePage.context.getString(R.string.confClearNotifications));

        // Cancelable, so the back key closes the dialog without clearing. No negative button is
        // added.
        builder.setCancelable(true);
        builder.setView(view);
        builder.setPositiveButton(homePage.context.getString(R.string.btnOK), new ClearSettingsListener(homePage));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
