/*
 * Handles OK of the welcome tip dialog. If the box is checked, it stores "1" encrypted under
 * DontShowTipsOnStatup. An unchecked box leaves any stored value as it is.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.sellerel.android.utils.AppUtils;

final class WelcomeTipOkListener implements View.OnClickListener {

	final ActivityWelcomePage activity;
	final CheckBox cBox;
	final Dialog dialogue;

	WelcomeTipOkListener(final ActivityWelcomePage activity, CheckBox cBox, Dialog dialogue) {
		this.activity = activity;
		this.cBox = cBox;
		this.dialogue = dialogue;
	}

	@Override
	public final void onClick(View v) {
		if (cBox.isChecked()) {
			AppUtils.saveEncrypted(activity.context, "DontShowTipsOnStatup", "1");
		}
		// cancel also runs any OnCancelListener set on the dialog before dismissing it.
		dialogue.cancel();
	}
}
