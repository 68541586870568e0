// Stand-in for the Foursquare client's sign-in callback (com.sellerel.android.utils.foursquare,
// missing from the checkout; the Foursquare server can't be had).
package com.sellerel.android.utils.foursquare;

import android.os.Bundle;

/**
 * Told how FoursquareClient.authorize ended. The stand-in's sign-in always completes; the error
 * methods are there for the implementer.
 */
public interface TaskCallback {
	void onComplete(Bundle values);

	void onCancel();

	void onApiError(ApiException error);

	void onServiceError(ServiceException error);
}
