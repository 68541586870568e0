package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Moves focus onward once a field holds exactly maxLength characters, as in the three-part phone
 * entry.
 */
final class AutoAdvanceTextWatcher implements TextWatcher
{
	View nextView;
	int maxLength;
	boolean useDownFocus;
	final ActivityMobileSignUp signUpActivity;
	
	public AutoAdvanceTextWatcher(ActivityMobileSignUp signUpActivity, View nextView, int maxLength, boolean useDownFocus) {
		super();
		
		this.signUpActivity = signUpActivity;
		this.nextView = nextView;
		this.maxLength = maxLength;
		this.useDownFocus = useDownFocus;
	} // public AutoAdvanceTextWatcher(ActivityMobileSignUp signUpActivity, View nextView, int maxLength, boolean useDownFocus)
	
	@Override
	public final void afterTextChanged(Editable inputText) {
		
	} //  public final void afterTextChanged(Editable inputText)

	@Override
	public final void beforeTextChanged(CharSequence inputText, int index, int length, int numberOfNewCharacters) {
		
	} // public final void beforeTextChanged(CharSequence inputText, int index, int length, int numberOfNewCharacters)

	@Override
	public final void onTextChanged(CharSequence inputText, int index, int length, int numberOfNewCharacters) {
		// Focus goes to the view whose id is nextView's next-down or next-right focus id, not to
		// nextView itself. That id must resolve in the activity layout.
		if (inputText.length() == this.maxLength) {
			if (useDownFocus)
				signUpActivity.findViewById(nextView.getNextFocusDownId()).requestFocus();
			else
				signUpActivity.findViewById(nextView.getNextFocusRightId()).requestFocus();
		} // if (inputText.length() == this.maxLength)
	} // public final void onTextChanged(CharSequence inputText, int index, int length, int numberOfNewCharacters)
} // final class AutoAdvanceTextWatcher implements TextWatcher
