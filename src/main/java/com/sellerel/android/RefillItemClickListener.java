/*
 * Opens the details for one item in the current refill list. It copies the id and number at index
 * into ActivityRefillsDue's static selection fields and stores a getPrescriptions request for that
 * id. Then it starts ActivityHTTPRequest with request code 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * OnClickListener for Refill items
 */
final class RefillItemClickListener implements android.view.View.OnClickListener
{
	final ActivityRefillsDue due;

	final int index;

	RefillItemClickListener(ActivityRefillsDue due, int index)
	{
		this.due = due;
		this.index = index;
	}

	/**
	 * OnClick implementation
	 *
	 * @param view current view
	 */
	public final void onClick(View view)
	{
		// index must be valid for both currentRxNumberIds and currentRxNumbers; an out-of-range
		// value throws and is not caught here.
		ActivityRefillsDue.selectedRxNumberId =
				ActivityRefillsDue.currentRxNumberIds[index];

		ActivityRefillsDue.selectedRxNumber =
				ActivityRefillsDue.currentRxNumbers[index];

		XmlRequestBuilder.responseText =
				XmlRequestBuilder.getPrescriptions(
						ActivityRefillsDue.selectedRxNumberId);

		final Intent intent = new Intent(
				ActivityRefillsDue.context, ActivityHTTPRequest.class);
		due.startActivityForResult(intent,
				0);
	}
}
