/*
 * Runs a background sync behind a progress dialog and converts reminder times to GMT for display.
 * onCreate applies the transparent theme, shows the processing dialog, reads the user name,
 * password and sync status from the intent extras, and starts a CalendarSyncThread with this
 * activity and the status. formatDateTime converts a date-time string given in the timeZone field
 * to a GMT display string.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.winndixie.rx.android.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ActivityGmailCalendarSync extends Activity {
	Context context;
	private String syncStatus;

	String userName = null;
	String password = null;
	ProgressDialog progressDialog = null;
	AlertDialog alertDialog = null;
	
	/**
	 * Zone ID read by formatDateTime; an ID that TimeZone does not recognise yields GMT, so no
	 * shift is applied.
	 */
	String timeZone;

	/**
	 * Parses "MM-DD-YYYY HH:MM" in timeZone and converts it to GMT. It returns "M-D-YYYY hAM/PM",
	 * for example 14:30 gives "2PM". Noon comes out as "12PM" and midnight as "12AM". On any parse
	 * failure the input is returned unchanged.
	 */
	final String formatDateTime(String time){
		Calendar c1, tempCalendar;
		TimeZone timeZoneObject;

		try{
			String[] times = time.split(" ");

			String[] dates = times[0].split("-");
			times = times[1].split(":");
			timeZoneObject = TimeZone.getTimeZone(timeZone);
			c1 = new GregorianCalendar(timeZoneObject);
			// Calendar months are zero-based, hence the minus one on the month field.
			c1.set(Integer.parseInt(dates[2]), Integer.parseInt(dates[0]) - 1, Integer.parseInt(dates[1]), Integer.parseInt(times[0]), Integer.parseInt(times[1]));
			
			// Reads the same instant in GMT and copies its fields into a default-zone calendar, so
			// the fields read below are GMT wall-clock values; for example 09:30 in a zone five
			// hours behind GMT becomes 14:30.
			tempCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
			tempCalendar.setTimeInMillis(c1.getTimeInMillis());		
			c1 = Calendar.getInstance();
			c1.set(Calendar.YEAR, tempCalendar.get(Calendar.YEAR));
			c1.set(Calendar.MONTH, tempCalendar.get(Calendar.MONTH));
			c1.set(Calendar.DATE, tempCalendar.get(Calendar.DATE));
			c1.set(Calendar.HOUR_OF_DAY, tempCalendar.get(Calendar.HOUR_OF_DAY));
			c1.set(Calendar.MINUTE, tempCalendar.get(Calendar.MINUTE));
			c1.set(Calendar.SECOND, tempCalendar.get(Calendar.SECOND));
			c1.set(Calendar.MILLISECOND, tempCalendar.get(Calendar.MILLISECOND));
			
			String amPM;
			if(c1.get(Calendar.AM_PM) == 0){
				amPM = "AM";
			} else {
				amPM = "PM";
			}

			int hourOfDay = c1.get(Calendar.HOUR_OF_DAY);
			int hour = amPM.equalsIgnoreCase("PM") ? hourOfDay - 12 : hourOfDay;
			if(hour == 0){
				hour = 12;
			}
			time = (c1.get(Calendar.MONTH) + 1) + "-" + (c1.get(Calendar.DATE)) + "-" + (c1.get(Calendar.YEAR)) + " " + hour + amPM;
		} catch(Exception ex){
		}
		return(time);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		context.setTheme(R.style.Theme_Transparent);
		
        progressDialog = new ProgressDialog(this.context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(this.getString(R.string.dialogProcessing));
        progressDialog.show();
			
		// The credentials stay in fields; only this activity and syncStatus are handed to the
		// thread.
		userName = this.getIntent().getStringExtra("uname");
		password =  this.getIntent().getStringExtra("passwd");
		syncStatus = this.getIntent().getStringExtra("syncStatus");
		
		new CalendarSyncThread(this, syncStatus).start();
	}
}
