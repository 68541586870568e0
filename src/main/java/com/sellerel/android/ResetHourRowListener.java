/*
 * Deletes the row holding the tapped button from the reminder hours table, refusing when only one
 * row remains, and then gives the first remaining row the "At:" label. Any exception opens
 * ActivityError.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class ResetHourRowListener implements View.OnClickListener {
   final ActivityPrescriptionsDosageReminderHours activity;

   private ResetHourRowListener(ActivityPrescriptionsDosageReminderHours activity1) {
      this.activity = activity1;
   }

   ResetHourRowListener(ActivityPrescriptionsDosageReminderHours activity1, byte ignored) {
      this(activity1);
   }

   @Override
   public final void onClick(View view) {
      try {
         // hoursTable is looked up again from the layout before counting, replacing whatever the
         // activity held.
         this.activity.hoursTable = (TableLayout)this.activity.findViewById(R.id.tlReminderHours);
         // One row is the minimum; SubmitReminderListener reads row 0 of hoursTable without
         // checking the count.
         if(this.activity.hoursTable.getChildCount() == 1) {
            AppUtils.showAlert(this.activity.context, R.string.valReminderHourMinLimit);
         } else {
            // view.getParent() must be a TableRow; a different layout makes the cast throw into
            // the catch.
            TableRow tr = (TableRow)view.getParent();
            this.activity.hoursTable.removeView(tr);
            // The first row's first child is taken as the label TextView; after deleting row 0 of
            // two, the former row 1 becomes row 0 and gets "At:".
            TextView title = (TextView)((TableRow)this.activity.hoursTable.getChildAt(0)).getChildAt(0);
            title.setText("At:");
         }
      } catch (Exception e) {
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
         Intent intent = new Intent(this.activity.context, ActivityError.class);
         intent.putExtra("severity", 0);
         this.activity.startActivity(intent);
      }

   }
}
