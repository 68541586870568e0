/*
 * Selects an overdue (kind 0) or upcoming (kind 1) refill. It records index and kind in
 * ActivityRefillsDue's static selectedIndex and selectedListType, and copies that list's id and
 * number into the selection fields. It then stores a getPrescriptions request and starts
 * ActivityHTTPRequest with request code 5. The constructor takes index before kind, the reverse of
 * RefillTypeClickListener.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Click listeners for Overdue and Upcoming Refill Rxs.
 */
final class RefillTypeSelectListener implements android.view.View.OnClickListener
{

	final ActivityRefillsDue due;

	/** Refill index */
	final int index;

	/** Refill kind */
	final int kind;

    /**
     * Parameterized constructor
     * @param due Parent ActivityRefillsDue
     * @param index Index of refill
     * @param kind 0 = Overdue, 1 = Upcoming
     */
    RefillTypeSelectListener(ActivityRefillsDue due, int index, int kind)
    {
        this.due = due;
        this.index = index;
        this.kind = kind;
    }

    /**
     * OnClick implementation
     * @param view Current view
     *
     */
    public final void onClick(View view)
    {
        ActivityRefillsDue.selectedIndex =
                index;

        ActivityRefillsDue.selectedListType =
                kind;

        // Example: kind 1 and index 2 pick upcomingRxNumberIds[2]. Any kind other than 0 or 1
        // leaves the previous selection in place, and the request is built for that old id.
        if (kind == 0)
        {
            ActivityRefillsDue.selectedRxNumberId =
                    ActivityRefillsDue.overdueRxNumberIds[index];

            ActivityRefillsDue.selectedRxNumber =
                    ActivityRefillsDue.overdueRxNumbers[index];
        }
        else if (kind == 1)
        {
            ActivityRefillsDue.selectedRxNumberId =
                    ActivityRefillsDue.upcomingRxNumberIds[index];

            ActivityRefillsDue.selectedRxNumber =
                    ActivityRefillsDue.upcomingRxNumbers[index];
        }
        XmlRequestBuilder.responseText =
                XmlRequestBuilder.getPrescriptions(
                        ActivityRefillsDue.selectedRxNumberId);

        final Intent intent = new Intent(
                ActivityRefillsDue.context, ActivityHTTPRequest.class);

        due.startActivityForResult(intent,
                5);
    }
}
