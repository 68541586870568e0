/*
 * Builds the reminder result from the dosage reminder screen, with the activity's frequency
 * choosing the path. frequencyOptions[0] reads one hour spinner, [1] reads every hours row, and
 * [4] reads date and hour pairs from the dates table. [3], [2] and any other value first build a
 * schedule text and then read the hours rows. Each path checks for missing and repeated selections
 * before putting its text in the "sendhour" extra. Exceptions from casts or indexes go to
 * ActivityError.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

import java.util.Iterator;

/**
 * Validates the reminder for the current frequency and returns it with result -1 (RESULT_OK).
 * Invalid input shows a message and keeps the screen open.
 */
final class SubmitReminderListener implements View.OnClickListener {
   final ActivityPrescriptionsDosageReminderHours activity;

   private SubmitReminderListener(ActivityPrescriptionsDosageReminderHours activity1) {
      this.activity = activity1;
   }

   SubmitReminderListener(ActivityPrescriptionsDosageReminderHours activity1, byte ignored) {
      this(activity1);
   }

   @Override
   public final void onClick(View view) {
      try {
         Intent intent = new Intent();
         // Only the first row of hoursTable is read here; spinner position 0 counts as no choice,
         // and the spinner's display text, not hourValues, becomes "sendhour".
         if(this.activity.frequency.equalsIgnoreCase(ActivityPrescriptionsDosageReminderHours.frequencyOptions[0])) {
            Spinner hourSpinner = (Spinner)((TableRow)this.activity.hoursTable.getChildAt(0)).getChildAt(1);
            if(hourSpinner.getSelectedItemPosition() == 0) {
               AppUtils.showAlert(this.activity.context, R.string.valReminderHourNo);
            } else {
               intent.putExtra("sendhour", hourSpinner.getSelectedItem().toString());
               this.activity.setResult(-1, intent);
               this.activity.finish();
            }
         } else {
            if(this.activity.frequency.equalsIgnoreCase(ActivityPrescriptionsDosageReminderHours.frequencyOptions[1])) {
               int rowCount = this.activity.hoursTable.getChildCount();
               String[] hours = new String[rowCount];

               for(int i = 0; i < rowCount; ++i) {
                  Spinner hourSpinner = (Spinner)((TableRow)this.activity.hoursTable.getChildAt(i)).getChildAt(1);
                  // hourValues is indexed by spinner position, so it must run parallel to the
                  // spinner's entries; a position past its end throws and lands in the catch.
                  hours[i] = this.activity.hourValues[hourSpinner.getSelectedItemPosition()];
               }

               int length = hours.length;
               String message = "";
               boolean valid = true;

               // every row needs a selected hour
               for(int i = 0; i < length; ++i) {
                  // An empty value or the "Select" label text both count as no hour chosen; the
                  // first such row stops the scan.
                  if(hours[i].equals("") || hours[i].equalsIgnoreCase(this.activity.context.getString(R.string.lbSelect))) {
                     message = this.activity.context.getString(R.string.valReminderHourNo);
                     valid = false;
                     break;
                  }
               }

               // no hour may be chosen twice
               if(valid) {
                  // Every ordered pair with i != j is compared case-insensitively, so values {A,
                  // B, a} fail on the pair (0, 2).
                  for(int i = 0; i < length; ++i) {
                     String hour = hours[i];

                     for(int j = 0; j < length; ++j) {
                        String other = hours[j];
                        if(i != j && hour.equalsIgnoreCase(other)) {
                           message = this.activity.context.getString(R.string.valReminderHourSame);
                           valid = false;
                           break;
                        }
                     }

                     if(!valid) {
                        break;
                     }
                  }
               }

               if(valid) {
                  String joined = "";

                  for(int i = 0; i < length; ++i) {
                     // Values are joined with commas and no trailing comma: {A, B, C} gives
                     // "A,B,C", used for both "hours_display" and "sendhour".
                     joined = (new StringBuilder()).append(joined).append(hours[i]).append(i < length - 1 ? "," : "").toString();
                  }

                  intent.putExtra("hours_display", joined);
                  intent.putExtra("sendhour", joined);
                  this.activity.setResult(-1, intent);
                  this.activity.finish();
                  return;
               }

               AppUtils.showError(this.activity.context, message);
               return;
            }

            if(this.activity.frequency.equalsIgnoreCase(ActivityPrescriptionsDosageReminderHours.frequencyOptions[4])) {
               // Each dates row is read with child 1 as the date TextView and child 2 as the hour
               // spinner.
               int rowCount = this.activity.datesTable.getChildCount();
               String[] dates = new String[rowCount];
               String[] hours = new String[rowCount];

               for(int i = 0; i < rowCount; ++i) {
                  TableRow row = (TableRow)this.activity.datesTable.getChildAt(i);
                  dates[i] = ((TextView)row.getChildAt(1)).getText().toString();
                  Spinner hourSpinner = (Spinner)row.getChildAt(2);
                  hours[i] = this.activity.hourValues[hourSpinner.getSelectedItemPosition()];
               }

               String message = "";
               boolean valid = true;

               // every row needs a date and an hour
               for(int i = 0; i < rowCount; ++i) {
                  // A row still showing "Select Date" or with no hour fails, and this path uses a
                  // fixed English message instead of a string resource.
                  if(dates[i].equalsIgnoreCase("Select Date") || hours[i].equals("") || hours[i].equalsIgnoreCase(this.activity.context.getString(R.string.lbSelect))) {
                     message = "Please select a reminder date and time";
                     valid = false;
                     break;
                  }
               }

               // no date and hour pair may be chosen twice
               if(valid) {
                  for(int i = 0; i < rowCount; ++i) {
                     // Only a repeated date and hour pair is rejected; the same date at two
                     // different hours passes.
                     for(int j = i + 1; j < rowCount; ++j) {
                        if(i != j && dates[i].equalsIgnoreCase(dates[j]) && hours[i].equalsIgnoreCase(hours[j])) {
                           message = this.activity.context.getString(R.string.valReminderHourSame);
                           valid = false;
                           break;
                        }
                     }

                     if(!valid) {
                        break;
                     }
                  }
               }

               if(valid) {
                  String joined = "";

                  for(int i = 0; i < rowCount; ++i) {
                     // Pairs become "date At hour" joined by commas, so rows (d1, A) and (d2, B)
                     // give "d1 At A,d2 At B"; no "hours_display" extra is set on this path.
                     joined = (new StringBuilder()).append(joined).append(dates[i]).append(" At ").append(hours[i]).append(i < rowCount - 1 ? "," : "").toString();
                  }

                  intent.putExtra("sendhour", joined);
                  this.activity.setResult(-1, intent);
                  this.activity.finish();
                  return;
               }

               AppUtils.showError(this.activity.context, message);
               return;
            }

            String weekdayList = "";
            String schedule;
            String message;
            boolean valid;
            // schedule, message and valid are set by every branch below, and the hours check after
            // them runs only when the schedule part is valid.
            if(this.activity.frequency.equalsIgnoreCase(ActivityPrescriptionsDosageReminderHours.frequencyOptions[3])) {
               // The checked radio button selects the week-of-month form, otherwise the
               // day-of-month form is used; "monthly_type" records which.
               if(((RadioButton)this.activity.findViewById(R.id.rbtnSelectMonthDay)).isChecked()) {
                  intent.putExtra("monthly_type", "weekofmonth");
                  if(((Spinner)this.activity.findViewById(R.id.spSelectMonthDay)).getSelectedItemPosition() == 0) {
                     schedule = "";
                     valid = false;
                     message = "Please select a day of the week.";
                  } else {
                     // The week-number and weekday extras come from parallel display and value
                     // arrays indexed by the same spinner positions.
                     intent.putExtra("week_number_display", this.activity.weekFrequencyOptions[((Spinner)this.activity.findViewById(R.id.spSelectMonthDayFrequency)).getSelectedItemPosition()]);
                     intent.putExtra("week_number_value", this.activity.weekFrequencyValues[((Spinner)this.activity.findViewById(R.id.spSelectMonthDayFrequency)).getSelectedItemPosition()]);
                     intent.putExtra("day_of_week_display", this.activity.weekdayOptions[((Spinner)this.activity.findViewById(R.id.spSelectMonthDay)).getSelectedItemPosition()]);
                     intent.putExtra("day_of_week_value", this.activity.weekdayValues[((Spinner)this.activity.findViewById(R.id.spSelectMonthDay)).getSelectedItemPosition()]);
                     // The schedule is the week-frequency spinner's text, a space, then the
                     // weekday value: text W and value D give "W D".
                     schedule = ((Spinner)this.activity.findViewById(R.id.spSelectMonthDayFrequency)).getSelectedItem().toString() + " " + this.activity.weekdayValues[((Spinner)this.activity.findViewById(R.id.spSelectMonthDay)).getSelectedItemPosition()];
                     message = "";
                     valid = true;
                  }
               } else {
                  intent.putExtra("monthly_type", "dayofmonth");
                  if(((Spinner)this.activity.findViewById(R.id.spSelectDayOfMonth)).getSelectedItemPosition() == 0) {
                     schedule = "";
                     valid = false;
                     message = "Please select a day of the month.";
                  } else {
                     intent.putExtra("day_of_month_value", this.activity.dayOfMonthValues[((Spinner)this.activity.findViewById(R.id.spSelectDayOfMonth)).getSelectedItemPosition()]);
                     intent.putExtra("day_of_month_display", this.activity.dayOfMonthOptions[((Spinner)this.activity.findViewById(R.id.spSelectDayOfMonth)).getSelectedItemPosition()]);
                     // Spinner text "15" gives the schedule "Day 15".
                     schedule = "Day " + ((Spinner)this.activity.findViewById(R.id.spSelectDayOfMonth)).getSelectedItem().toString();
                     message = "";
                     valid = true;
                  }
               }
            } else if(this.activity.frequency.equalsIgnoreCase(ActivityPrescriptionsDosageReminderHours.frequencyOptions[2])) {
               // An empty set and a set of all seven days are both refused, each with its own
               // message.
               if(this.activity.selectedWeekdays.size() == 0) {
                  schedule = "";
                  valid = false;
                  message = "Please select at least one week-day to proceed.";
               } else if(this.activity.selectedWeekdays.size() == 7) {
                  schedule = "";
                  valid = false;
                  message = "You can't check all week-days. Please use Daily as the frequency type.";
               } else {
                  // three-letter abbreviations of the checked week-days, comma separated
                  Iterator iterator = this.activity.selectedWeekdays.iterator();
                  while(iterator.hasNext()) {
                     // Each entry needs at least three characters, since substring(0, 3) throws
                     // otherwise; the order is selectedWeekdays' iteration order.
                     weekdayList = weekdayList + ((String)iterator.next()).substring(0, 3) + ",";
                  }

                  // Dropping the last character removes the trailing comma: "Mon,Wed," becomes
                  // "Mon,Wed".
                  schedule = weekdayList.substring(0, weekdayList.length() - 1);
                  message = "";
                  valid = true;
               }
            } else {
               // Any other frequency needs no schedule and goes straight to the hours check.
               schedule = "";
               message = "";
               valid = true;
            }

            if(valid) {
               // Same hours checks as the frequencyOptions[1] path, over every row of hoursTable.
               int rowCount = this.activity.hoursTable.getChildCount();
               String[] hours = new String[rowCount];

               for(int i = 0; i < rowCount; ++i) {
                  Spinner hourSpinner = (Spinner)((TableRow)this.activity.hoursTable.getChildAt(i)).getChildAt(1);
                  hours[i] = this.activity.hourValues[hourSpinner.getSelectedItemPosition()];
               }

               int length = hours.length;

               for(int i = 0; i < length; ++i) {
                  if(hours[i].equals("") || hours[i].equalsIgnoreCase(this.activity.context.getString(R.string.lbSelect))) {
                     message = this.activity.context.getString(R.string.valReminderHourNo);
                     valid = false;
                     break;
                  }
               }

               if(valid) {
                  for(int i = 0; i < length; ++i) {
                     String hour = hours[i];

                     for(int j = 0; j < length; ++j) {
                        String other = hours[j];
                        if(i != j && hour.equalsIgnoreCase(other)) {
                           message = this.activity.context.getString(R.string.valReminderHourSame);
                           valid = false;
                           break;
                        }
                     }

                     if(!valid) {
                        break;
                     }
                  }
               }

               if(valid) {
                  String joined = "";

                  for(int i = 0; i < length; ++i) {
                     joined = (new StringBuilder()).append(joined).append(hours[i]).append(i < length - 1 ? "," : "").toString();
                  }

                  intent.putExtra("hours_display", joined);
                  // Frequencies [0] and [1] never reach this line, so the schedule is prefixed:
                  // schedule "Mon,Wed" and hours "A,B" give "Mon,Wed At A,B".
                  intent.putExtra("sendhour", !this.activity.frequency.equalsIgnoreCase(ActivityPrescriptionsDosageReminderHours.frequencyOptions[0]) && !this.activity.frequency.equalsIgnoreCase(ActivityPrescriptionsDosageReminderHours.frequencyOptions[1]) ? schedule + " At " + joined : joined);
                  this.activity.setResult(-1, intent);
                  this.activity.finish();
                  return;
               }

               AppUtils.showError(this.activity.context, message);
               return;
            }

            // Reached only when the schedule part failed, showing that branch's own message.
            AppUtils.showError(this.activity.context, message);
         }
      } catch (Exception e) {
         // Any exception, such as a layout cast or array index failure, is stored in
         // ActivityError.lastError before the error screen opens.
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
         Intent errorIntent = new Intent(this.activity.context, ActivityError.class);
         errorIntent.putExtra("severity", 0);
         this.activity.startActivity(errorIntent);
      }

   }
}
