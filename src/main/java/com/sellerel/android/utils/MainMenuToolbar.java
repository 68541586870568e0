/*
 * Menu toolbar with prescriptions, pharmacies, doctors, settings and home buttons, each wired to
 * its own click listener class. The static selectedButton is read at construction to highlight one
 * button, so it must be set before the next toolbar is inflated for the highlight to follow. The
 * doctors button is shown only when the static doctorsModuleEnabled flag equals "1".
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.winndixie.rx.android.R;

public class MainMenuToolbar extends LinearLayout {
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private LayoutInflater inflater;
	private Button pharmaciesButton, 
	doctorsButton, 
	prescriptionsButton, 
	homeButton, 
	settingsButton;

	/**
	 * Shared by every toolbar: 0 home, 1 prescriptions, 2 pharmacies, 3 doctors, 4 settings; any
	 * other value falls back to home.
	 */
	public static int selectedButton = 0;
	
	@SuppressWarnings("deprecation")
    public MainMenuToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        inflater.inflate(R.layout.main_menu_toolbar, this, true);
        
        /** the main menu's prescriptions button */
        prescriptionsButton = (Button) findViewById(R.id.btnPrescriptions);
        prescriptionsButton.setOnClickListener(new PrescriptionsMenuClickListener(this));
        
        /** the main menu's pharmacies button */
        pharmaciesButton = (Button) findViewById(R.id.btnPharmacies);
        pharmaciesButton.setOnClickListener(new PharmaciesMenuClickListener(this));

        /** the main menu's doctors button */
        doctorsButton = (Button) findViewById(R.id.btnDoctors);
        String doctorStatus = XmlRequestBuilder.doctorsModuleEnabled;
        
        // Any value other than "1", including empty, hides the button and leaves it without a
        // listener.
        if (doctorStatus.equals("1")) {
        	doctorsButton.setOnClickListener(new DoctorsMenuClickListener(this));
        } else {
        	doctorsButton.setVisibility(GONE);
        }
        
        /** the main menu's settings button */
        settingsButton = (Button) findViewById(R.id.btnSettings);
        settingsButton.setOnClickListener(new AccountsMenuClickListener(this));
        
        /** the main menu's home button */
        homeButton = (Button) findViewById(R.id.btnHome);
    	homeButton.setOnClickListener(new HomeMenuClickListener(this));

        // Only the styling changes here; the highlighted button keeps the listener set above.
        switch (selectedButton) {
        case 1:     // prescriptions button
        	styleButton(prescriptionsButton);
        	break;
        	
        case 2:     // pharmacies button
        	styleButton(pharmaciesButton);
        	break;
        	
        case 3:     // doctors button
        	styleButton(doctorsButton);
        	break;
        	
        case 4:     // settings button
        	styleButton(settingsButton);
        	break;
        	
        case 0:     // home button
        default:
        	styleButton(homeButton);
        }
	}

	/**
	 * Marks a button as selected: pressed background, a single line that scrolls as a marquee
	 * instead of wrapping, text size 10 in scaled pixels and 2-pixel padding.
	 */
	private static void styleButton(Button button) {
		button.setBackgroundResource(R.drawable.xml_button_bg_toolbar_pressed);
		
		button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		button.setHorizontallyScrolling(true);
		button.setTextSize(10);
        button.setLines(1);
        button.setPadding(2, 2, 2, 2);
	}
}
