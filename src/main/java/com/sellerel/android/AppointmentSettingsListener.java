/*
 * Opens the appointment settings screen for one doctor from the appointments screen. It packs the
 * doctor id, name, reminder flag and two reminder values from the activity's maps into string
 * extras. Any exception while doing this is stored in ActivityError.lastError, and an error screen
 * is then opened with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class AppointmentSettingsListener implements View.OnClickListener {
    final ActivityDoctorsAppointments appointments;

    private AppointmentSettingsListener(ActivityDoctorsAppointments activitydoctorsappointments)
    {
        super();
        appointments = activitydoctorsappointments;
    }

    AppointmentSettingsListener(ActivityDoctorsAppointments activitydoctorsappointments, byte dummy)
    {
        this(activitydoctorsappointments);
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            Intent intent = new Intent(appointments.context, ActivityDoctorsAppointmentSettings.class);
            // With false here, the settings screen works on the single doctor named by
            // customerDoctorID.
            intent.putExtra("allDoctors", false);
            intent.putExtra("customerDoctorID", appointments.customerDoctorID);
            String s;
            // The reminder flag travels as the string "1" or "0", not as a boolean extra.
            if(appointments.reminderOn)
                s = "1";
            else
                s = "0";
            intent.putExtra("remindOn", s);
            // Both map values are cast to String. A non-String entry throws ClassCastException,
            // which the catch below turns into an error report.
            intent.putExtra("remindTimes", (String)appointments.remindTimesMap.get("noofreminders"));
            intent.putExtra("remindDays", (String)appointments.remindDaysMap.get("remindmebefore"));
            intent.putExtra("doctorFullName", appointments.doctorFullName);
            // Request code 1 marks the result of this settings screen when it returns to the
            // appointments activity.
            appointments.startActivityForResult(intent, 1);
        }
        catch(Exception exception)
        {
            // The report goes into a static field before ActivityError starts, because the intent
            // itself carries only the severity.
            ActivityError.lastError = new com.sellerel.android.utils.ErrorReport(getClass().toString(), exception);
            Intent intent = new Intent(appointments.context, ActivityError.class);
            intent.putExtra("severity", 0);
            appointments.startActivity(intent);
        }
    }
}
