/*
 * Declares an empty interface with no methods to implement.
 */
package com.sellerel.android.utils;

public interface DatePickerListener {

}
