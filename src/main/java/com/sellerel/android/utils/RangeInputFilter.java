package com.sellerel.android.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects keystrokes that would make the field's number fall outside minValue..maxValue.
 */
final class RangeInputFilter implements InputFilter {

	final DatePicker picker;
	
	private int minValue = 1;
	private int maxValue;

	public RangeInputFilter(DatePicker picker, int max) {
		this.picker = picker;
		this.minValue = 1; // hardwired
		this.maxValue = max;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		try {
			// Deletions are let through, as before, so the field can still be cleared.
			if (start == end)
				return null;
			// The new text is formed by putting the new chars in place of the replaced span, at the cursor position.
			// With max 31, "3" followed by "5" gives 35, which is rejected.
			int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
					+ source.subSequence(start, end).toString()
					+ dest.subSequence(dend, dest.length()).toString());	// Placing the new char sequence into the
																				// current value and checking the result.
			if (isInRange(this.minValue, this.maxValue, input))
				return null;
		} catch (NumberFormatException nfe) {
		}

		// Returning "" drops the input. Non-numeric text is rejected the same way.
		return "";
	}
	
	private boolean isInRange(int minValue, int maxValue, int input) {
		// Bounds work in either order; a max below 1 makes the range max..1.
		return maxValue > minValue ? input >= minValue	&& input <= maxValue : input >= maxValue && input <= minValue;
	}
}
