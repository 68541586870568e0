/*
 * Declares no methods; ProxyUserPopup holds one in its listener field.
 */
package com.sellerel.android.utils;

public interface DismissListener {
}
