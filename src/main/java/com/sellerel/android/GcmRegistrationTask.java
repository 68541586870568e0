package com.sellerel.android;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Asks the device's push service, off the UI thread, to register this app for push messages
 * under the project id from appload (XmlRequestBuilder.gcmProjectId). Without a project id, or
 * on a device without the push service, nothing happens: push stays off and the server's
 * gcmactive flag is only shown and sent back.
 */
final class GcmRegistrationTask extends AsyncTask<Void, Void, Void> {

	/** local instance of the parent activity */
	final ActivityWelcomePage activity;

	GcmRegistrationTask(ActivityWelcomePage activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		String sender = XmlRequestBuilder.gcmProjectId;
		if (sender == null || sender.equals("")) {
			return null;
		}
		try {
			Intent register = new Intent("com.google.android.c2dm.intent.REGISTER");
			register.setPackage("com.google.android.gsf");
			register.putExtra("app", PendingIntent.getBroadcast(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			register.putExtra("sender", sender);
			activity.startService(register);
		} catch (RuntimeException e) {
			// No push service on this device (or it refused the call): push stays off.
		}
		return null;
	}
}
