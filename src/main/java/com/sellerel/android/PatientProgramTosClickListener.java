/*
 * Opens the terms of service screen for the current program with its id, its name and the static
 * comingFromProgramDetails flag. It starts the screen for result with request code 2, so the
 * program activity receives the outcome.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class PatientProgramTosClickListener implements View.OnClickListener
{
	final ActivityPatientProgram programActivity;
	
	PatientProgramTosClickListener(ActivityPatientProgram programActivity) {
		super();
		this.programActivity = programActivity;
	} // PatientProgramTosClickListener(ActivityPatientProgram programActivity)
	
	@Override
	public final void onClick(View view){
		Intent intent = 
				new Intent(this.programActivity.context, 
				ActivityAdherenceTOS.class);

		intent.putExtra("programid", programActivity.programId);
		
		intent.putExtra("programname", programActivity.programName);

		intent.putExtra("comingFromProgramDetails", ActivityPatientProgram.comingFromProgramDetails);

		this.programActivity.startActivityForResult(intent, 2);
	} // onClick(View view)
} // final class PatientProgramTosClickListener implements View.OnClickListener
