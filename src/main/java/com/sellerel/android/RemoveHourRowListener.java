/*
 * Deletes the row holding the tapped button from the activity's dates table. It keeps at least one
 * row and relabels whichever row is then first with "On". Failures are reported through
 * ActivityError.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class RemoveHourRowListener implements View.OnClickListener {
   final ActivityPrescriptionsDosageReminderHours activity;

   private RemoveHourRowListener(ActivityPrescriptionsDosageReminderHours activity1) {
      this.activity = activity1;
   }

   RemoveHourRowListener(ActivityPrescriptionsDosageReminderHours activity1, byte ignored) {
      this(activity1);
   }

   @Override
   public final void onClick(View view) {
      try {
         // With a single row left the delete is refused with the minimum-limit alert, so the table
         // never becomes empty.
         if(this.activity.datesTable.getChildCount() == 1) {
            AppUtils.showAlert(this.activity.context, R.string.valReminderHourMinLimit);
         } else {
            // The clicked view must be a direct child of its TableRow; otherwise the cast throws
            // and the catch below handles it.
            TableRow tr = (TableRow)view.getParent();
            this.activity.datesTable.removeView(tr);
            // Relabelling runs after every delete because removing the first row would leave the
            // next one without the label; deleting row 0 of three makes the old row 1 read "On".
            TextView title = (TextView)((TableRow)this.activity.datesTable.getChildAt(0)).getChildAt(0);
            title.setText("On");
         }
      } catch (Exception e) {
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
         Intent intent = new Intent(this.activity.context, ActivityError.class);
         intent.putExtra("severity", 0);
         this.activity.startActivity(intent);
      }

   }
}
