/*
 * Caches one program row's icon, title and status views so a recycled row can be refilled without
 * repeated findViewById calls.
 */
package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

public final class PatientProgramViewHolder {

	// Declarations
	ImageView icon;
	TextView mainText;
    TextView enrollStatus;	
	
	final PatientProgramsAdapter adapter;
	
    // Constructs
	public PatientProgramViewHolder(PatientProgramsAdapter patientProgramsAdapter) {
		this.adapter = patientProgramsAdapter;
	}
	
}
