// Stand-in for the Foursquare client's service error (com.sellerel.android.utils.foursquare,
// missing from the checkout; the Foursquare server can't be had).
package com.sellerel.android.utils.foursquare;

/**
 * The Foursquare service could not be reached; getMessage() is shown to the user.
 */
public class ServiceException extends Exception {
}
