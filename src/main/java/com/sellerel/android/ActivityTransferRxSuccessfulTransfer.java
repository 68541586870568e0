/*
 * Shows the transfer-success message, using the reply's inlinemessage when it is non-empty and the
 * layout's own text otherwise. The done button is handled by ReviewStoreClickListener, while the
 * back key opens the store details screen and finishes this one.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityTransferRxSuccessfulTransfer extends Activity {
	
	// Declare the local objects.
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		XmlRequestBuilder.headerEnabled = true;
		
		// Set the view.
		setContentView(R.layout.transfer_rx_successful_transfer);
		
		// Assign references to the objects.
		TextView messageView = (TextView) findViewById(R.id.tvSuccessfulTransferMessage);
		TextView doneView = (TextView) findViewById(R.id.tvDone);
		
		// An empty inlinemessage keeps the text that the layout already has.
		if (!XmlUtils.getElementText("inlinemessage").equalsIgnoreCase("")) {
			messageView.setText(XmlUtils.getElementText("inlinemessage"));
		}
		
		// Attach a click listener to the done view.
		doneView.setOnClickListener(new ReviewStoreClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Finishing after the start removes this screen from the back stack; super.onKeyDown
			// still runs for every key.
			Intent reviewStoreIntent = new Intent(context, ActivityTransferRxSuccessReviewStoreDetails.class);
            startActivity(reviewStoreIntent);
            finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "TransferRxRefillSuccess";
		super.onResume();
	}
}
