// Stand-in for the Foursquare client's API error (com.sellerel.android.utils.foursquare, missing
// from the checkout; the Foursquare server can't be had).
package com.sellerel.android.utils.foursquare;

/**
 * An error answer of the Foursquare API; getMessage() is shown to the user.
 */
public class ApiException extends Exception {
}
