package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * OnClickListener for Overdue and Upcoming Refill list items.
 */
final class RefillTypeClickListener implements android.view.View.OnClickListener
{
	final ActivityRefillsDue due;

	/**
	 * Refill list type: 0 = Overdue, 1 = Upcoming
	 */
	final int kind;

	final int index;

	/**
	 * Parameterized constructor
	 *
	 * @param due Parent ActivityRefillsDue
	 * @param kind  Refill list type, 0 = Overdue, 1 = Upcoming
	 * @param index Index of refill
	 */
	RefillTypeClickListener(ActivityRefillsDue due, int kind, int index)
	{
		this.due = due;
		this.kind = kind;
		this.index = index;
	}

	/**
	 * OnClick implementation.
	 *
	 * @param view current view
	 */
	public final void onClick(View view)
	{
		// Only kinds 0 and 1 select a prescription. Any other kind leaves the previous
		// selectedRxNumberId in place, and the request is still built from it.
		if (kind == 0)
		{
			// index must be in range for both arrays of the chosen list; the id and number at the
			// same index describe one prescription.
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
		// Request code 0, unlike RefillTypeSelectListener, which uses 5.
		due.startActivityForResult(intent,
				0);
	}
}
