/*
 * Filters the doctor list as the user types. Each edit does a case-insensitive substring match of
 * the query against the activity's static doctor names, records the matching source indexes in the
 * activity's doctorsList, and installs a new adapter built from the matched rows. An empty query
 * instead restores the activity's full adapter, sets doctorsList to null and hides the clear
 * button and the no-results message.
 */
package com.sellerel.android;

import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.winndixie.rx.android.R;

import java.util.ArrayList;

final class DoctorSearchWatcher
implements android.text.TextWatcher {

	final ActivityManageDoctors activity;
	final android.widget.Button clear;
	
	DoctorSearchWatcher(ActivityManageDoctors activity, android.widget.Button clear) {
		this.activity = activity;
		this.clear = clear;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// A query made only of spaces counts as empty and restores the full list.
		if (s.toString().trim().length() != 0){
			clear.setVisibility(View.VISIBLE);
			activity.doctorsList = new ArrayList<Integer>();
			int j = 0;				
			for(int i=0;i<ActivityManageDoctors.doctorNames.length;i++){						
				// For names {"Ann Lee", "Bob"} and the query "LEE", only index 0 matches, so
				// doctorsList becomes [0].
				if(ActivityManageDoctors.doctorNames[i].toLowerCase().contains(s.toString().toLowerCase())){
					activity.doctorsList.add(j, i);
					j++;
				}	
			}
			
			// doctorsList holds each filtered row's index in the full arrays, and these three
			// arrays copy the matched entries in that same order.
			String[] names = new String[activity.doctorsList.size()];
			String[] details = new String[activity.doctorsList.size()];
			String[] phone = new String[activity.doctorsList.size()];
			for(int x=0;x<names.length;x++){		
				names[x] = ActivityManageDoctors.doctorNames[activity.doctorsList.get(x)];		
				details[x] = ActivityManageDoctors.doctorDetails[activity.doctorsList.get(x)];
				phone[x] = ActivityManageDoctors.doctorPhoneLabels[activity.doctorsList.get(x)];
			}	
			
			LinearLayout noResultsLayout = (LinearLayout)activity.findViewById(R.id.llNoMatchingDoctors);
			if(names.length==0){						
				noResultsLayout.setVisibility(View.VISIBLE);		
				((TextView)activity.findViewById(R.id.tvNoMatchingDoctors)).setText((String)activity.getResources().getText(R.string.alertNoMatchingDoctorFound));
			}	
			else{
				noResultsLayout.setVisibility(View.GONE);			
			}					
			activity.setListAdapter(new DoctorListAdapter(activity, names, details, phone));
		}
		else{
			clear.setVisibility(View.GONE);
			activity.doctorsList = null;
			((LinearLayout)activity.findViewById(R.id.llNoMatchingDoctors)).setVisibility(View.GONE);			
			activity.setListAdapter(activity.doctorsAdapter);				
		}	
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
