package com.sellerel.android.utils;

/**
 * Implemented by input controls that can report whether their current value is acceptable.
 */
public interface Validatable {

	/**
	 * <p>Validates the current value of the control.</p>
	 * 
	 * @return
	 * <p>True if valid. False if invalid.</p>
	 */
	public boolean isValid();
}
