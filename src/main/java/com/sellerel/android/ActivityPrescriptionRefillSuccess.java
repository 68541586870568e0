/*
 * Shows the result of a prescription refill request. It picks a success or failure image from the
 * "iserror" element text and can offer a follow-up notification or survey. onCreate reads the
 * intent extras. When a mediation notification id of type REFILL_REQ is present, it puts a details
 * request in XmlRequestBuilder.responseText and starts ActivityHTTPRequest with request code 0.
 * onActivityResult then builds the views once that call returns; otherwise onCreate calls
 * initViews at once. showSurvey builds a question dialog from the fetched notification, and
 * request code 1 in onActivityResult shows the answered survey. The steps share state through
 * instance fields such as responseNode, questionType, questionText, ratingMin, ratingMax and
 * selectedRating.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Node;

public class ActivityPrescriptionRefillSuccess extends Activity {


	Context context;
	/**
	 * Prescription details come from the intent in onCreate; questionText is filled by showSurvey
	 * and shown again in the answered-survey dialog.
	 */
	private String rxName = "",rxNumber="",rxNumberId = "",questionText = "";

	/**
	 * isError holds the "iserror" element text, and initViews compares it with "true" ignoring
	 * case. selectedOption and selectedRating are read when request code 1 returns, and
	 * selectedRating must then hold an integer string.
	 */
	String isError,selectedOption = "",selectedRating = "";
	/**
	 * When true, initViews hides the refill-another button whatever the outcome.
	 */
	private boolean rxAvailable;
	private String alertMessage;

	private String questionType ="", ratingMin="", ratingMax="",surveyTitle = null;
	/**
	 * Set by initViews to "msg", "survey", "edu" or "rx_coupon" for the category the
	 * view-notification button stands for. It stays "" when a top-level inline message exists or
	 * all four categories carry one.
	 */
	String notificationType = "";
	/**
	 * Starts at the parsed rating minimum when a rating question is shown.
	 */
	int ratingValue = 0;
	/**
	 * Set in onActivityResult to the notification element whose id equals mediationNotificationId;
	 * showSurvey walks its children, so it must be set before that call.
	 */
	Node responseNode;
	/**
	 * Both are reset to "" whenever the notification cannot be offered, and an empty id makes
	 * initViews hide the view-notification button.
	 */
	private String mediationNotificationId = "",mediationNotificationType = "";
	
    /**
     * Inflate views.
     */
    private void initViews()
    {
        // Decorate the view and attach listeners
        setContentView(R.layout.refill_success);
        TextView title = (TextView)findViewById(R.id.tvTitle);
        ImageView successImage = (ImageView)findViewById(R.id.ivRefillSuccess);
        TextView successText = (TextView)findViewById(R.id.tvRefillSuccess);
        Button btnRefillAnother = (Button)findViewById(R.id.btnRefillAnotherRx);
        Button btnViewNotification = (Button)findViewById(R.id.btnNotification);
        Button btnDone = (Button)findViewById(R.id.btnDone);

        // On failure both follow-up buttons are hidden, so only the done button stays active.
        if(isError.equalsIgnoreCase("true"))
        {
        	successImage.setImageDrawable(getResources().getDrawable(R.drawable.img_refill_failure));
        	title.setText(context.getString(R.string.titleRefillFailed));
        	btnViewNotification.setVisibility(View.GONE);
        	btnRefillAnother.setVisibility(View.GONE);
        }
        else
        {
        	successImage.setImageDrawable(getResources().getDrawable(R.drawable.img_refill_success));
        	
        	
			// The notification button is kept only while a mediation id survives onCreate and
			// onActivityResult.
			if ((mediationNotificationId != null)&&!mediationNotificationId.equalsIgnoreCase("")) 
			{
				String msgtext = XmlUtils.getElementText("inlinemessage");
				// With no top-level inline message, the button label is chosen from the
				// per-category inline messages instead.
				if (msgtext == null || msgtext.equalsIgnoreCase("")) 
				{
					String msg = XmlUtils.getGrandchildText("notification", "messages", "inlinemessage");
					String svy = XmlUtils.getGrandchildText("notification", "surveys", "inlinemessage");
					String edu = XmlUtils.getGrandchildText("notification", "patienteducations", "inlinemessage");
					String coupons = XmlUtils.getGrandchildText("notification", "coupons", "inlinemessage");

					// The first category without an inline message gets the button
					if (msg != null && !msg.equalsIgnoreCase("")) {
						// Example: msg and svy non-empty but edu empty gives the "edu" label and
						// type. If all four are non-empty, the button keeps its layout text and
						// notificationType stays "".
						if (svy != null && !svy.equalsIgnoreCase("")) {
							if (edu != null && !edu.equalsIgnoreCase("")) {
								if (coupons == null || coupons.equalsIgnoreCase("")) {
									btnViewNotification.setText(context
											.getString(R.string.btnNotificationCoupon));
									notificationType = "rx_coupon";
								}
							} else {
								btnViewNotification.setText(context
										.getString(R.string.btnNotificationEdu));
								notificationType = "edu";
							}
						} else {
							btnViewNotification.setText(context
									.getString(R.string.btnNotificationSurvey));
							notificationType = "survey";
						}

					} else {
						btnViewNotification.setText(context
								.getString(R.string.btnNotificationMsg));
						notificationType = "msg";
					}
				}
				// The listener is attached even when a top-level inline message exists, with
				// notificationType then left as "".
				btnViewNotification.setOnClickListener(new ActionTypeClickListener(this));
			} 
			else 
			{
				btnViewNotification.setVisibility(View.GONE);
			}
        }
        
        
        // The intent's alert message is shown in both the success and failure cases.
        successText.setText(alertMessage);
        
        if(rxAvailable)
        	btnRefillAnother.setVisibility(View.GONE);
        
        // Both listeners receive this activity so they can end it and set its result.
        btnRefillAnother.setOnClickListener(new FinishWithOkListener(this));
        btnDone.setOnClickListener(new FinishResultListener(this));
    }

    /**
     * Shows the descriptions of the notification's message in a dialog.
     *
     * @param activity the activity holding the notification node.
     */
    static void showPatientProgramMessage(ActivityPrescriptionRefillSuccess activity)
    {
		XmlUtils.getFilteredTexts(activity.responseNode, "message", "messageinstance", "title");
		// Only the descriptions are shown, one inflated row each; an empty array leaves the list
		// empty.
		String[] descriptions = XmlUtils.getFilteredTexts(activity.responseNode, "message", "messageinstance", "description");
		XmlUtils.getFilteredTexts(activity.responseNode, "message", "messageinstance", "isreward");
		XmlUtils.getChildAttributes(activity.responseNode, "message", "messageinstance", "id");

		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		View view = LayoutInflater.from(activity.context).inflate(R.layout.dialog_patient_program_msg, null, false);
		LinearLayout messageList = (LinearLayout) view.findViewById(R.id.llPatientProgramMsg);
		// Clears any children of the inflated container before the rows are added.
		messageList.removeAllViews();

		for (int i = 0; i < descriptions.length; i++)
		{
			RelativeLayout item = (RelativeLayout) LayoutInflater.from(activity.context)
					.inflate(R.layout.dialog_patient_program_msg_item, null, false);
			((TextView) item.findViewById(R.id.tvDialogPatientProgramMsgItem)).setText(descriptions[i]);
			// No border above the first item
			if (i == 0)
				item.findViewById(R.id.viewBorder).setVisibility(View.GONE);
			messageList.addView(item);
		}

		builder.setCancelable(true);
		builder.setView(view);
		builder.create().show();
    }
    
    /**
     * Shows the first question of the notification's survey in a dialog.
     */
    public final void showSurvey()
    {
		// responseNode holds the notification fetched in onActivityResult()
		Node currNode = null;
		boolean found = false;

		// Scans the direct children of responseNode for the first element named "surveys" ignoring
		// case; text and other non-element nodes are skipped.
		for (int i = 0; i < responseNode.getChildNodes().getLength(); i++)
		{
			currNode = responseNode.getChildNodes().item(i);
			if (currNode.getNodeType() == Node.ELEMENT_NODE)
			{
				if (currNode.getNodeName().equalsIgnoreCase("surveys"))
				{
					found = true;
					break;
				}
			}
		}

		// With no surveys element nothing is shown and no field changes.
		if (found) 
		{
			String surveyId = XmlUtils.getChildAttribute(currNode, "surveyinstance", "id");
			String currQuestionId = XmlUtils.getNestedAttribute(currNode, "surveyinstance", "questions", "questioninstance", "id");

			surveyTitle = XmlUtils.getGrandchildText(currNode, "surveyinstance", "title");

			// This lookup takes no parent node, so the question is matched by id alone; its "type"
			// text decides which dialog is built.
			Node qNode = XmlUtils.findElementByAttribute("questioninstance", "id", currQuestionId);
			String currQuestionType = XmlUtils.getChildText(qNode, "type");
			questionType = currQuestionType;

			// "ss" builds a radio list and "rating" builds a seek bar. Any other type shows
			// nothing but is still stored in questionType.
			if (currQuestionType.equalsIgnoreCase("ss"))
			{
				final Dialog dialog = new Dialog(context, R.style.dialogProcessing);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.survey_pop_up_format);

				Node surveyNode = XmlUtils.findChildByAttribute(currNode, "surveyinstance", "id", surveyId);
				Node questionNode = XmlUtils.findGrandchildByAttribute(surveyNode, "questions", "questioninstance", "id", currQuestionId);

				((TextView) dialog.findViewById(R.id.tvTitle)).setText(surveyTitle);

				qNode = XmlUtils.findElementByAttribute("questioninstance", "id", currQuestionId);
				questionText = XmlUtils.getChildText(qNode, "text");

				((TextView) dialog.findViewById(R.id.tvQuestion)).setText(questionText);

				final Button submitButton = (Button)dialog.findViewById(R.id.btnSubmit);
				final RadioGroup rgOptions = (RadioGroup) dialog.findViewById(R.id.rgOptions);
				rgOptions.setVisibility(View.VISIBLE);
				// The declared option count drives the loop below, so the option text array must
				// hold at least that many entries.
				int optionsCount = Integer.parseInt(XmlUtils.getGrandchildText(questionNode, "options", "noofoption"));

				String[] option = XmlUtils.getFilteredTexts(questionNode, "options", "optioninstance", "text");
				String[] opId = XmlUtils.getChildAttributes(questionNode, "options", "optioninstance", "id");

				for (int i2 = 0; i2 < optionsCount; i2++)
				{
					RadioButton radio = new RadioButton(context);
					radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					radio.setText(option[i2]);
					radio.setTextColor(getResources().getColor(R.color.black));
					// Left padding is 50dip and top and bottom are 5dip, each converted to pixels
					// through AppUtils.dipToPixels.
					radio.setPadding(AppUtils.dipToPixels(getWindowManager(), 50), AppUtils.dipToPixels(getWindowManager(), 5), 0, AppUtils.dipToPixels(getWindowManager(), 5));
					rgOptions.addView(radio);
				}

				// The parallel arrays opId and option let the listener map the checked radio to
				// its option id and text.
				submitButton.setOnClickListener(new RadioChoiceSubmitListener(this, rgOptions, currQuestionId, opId, option, surveyId,dialog));
				dialog.show();
			} else if (currQuestionType.equalsIgnoreCase("rating")) {
				final Dialog dialog = new Dialog(context, R.style.dialogProcessing);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.survey_popup_rating);

				Node surveyNode = XmlUtils.findChildByAttribute(currNode, "surveyinstance", "id", surveyId);
				Node questionNode = XmlUtils.findGrandchildByAttribute(surveyNode, "questions", "questioninstance", "id", currQuestionId);

				qNode = XmlUtils.findElementByAttribute("questioninstance", "id", currQuestionId);
				questionText = XmlUtils.getChildText(qNode, "text");

				ratingMin = XmlUtils.getGrandchildText(questionNode, "rating","min");
				ratingMax = XmlUtils.getGrandchildText(questionNode, "rating", "max");

				((TextView) dialog.findViewById(R.id.tvTitle)).setText(surveyTitle);	
				((TextView) dialog.findViewById(R.id.tvQuestion)).setText(questionText);
				((TextView) dialog.findViewById(R.id.tvMinValue)).setText(ratingMin);
				((TextView) dialog.findViewById(R.id.tvMaxValue)).setText(ratingMax);

				SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar);
				// The bar runs from 0 to the max and the thumb starts at the min. For example, min
				// "1" and max "5" give a range of 0..5 with a starting progress of 1.
				seekBar.setMax(Integer.parseInt(ratingMax));
				ratingValue = Integer.parseInt(ratingMin);
				seekBar.setProgress(ratingValue);
				seekBar.setOnSeekBarChangeListener(new ThumbSeekBarListener(this, seekBar));

				Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
				// The listener gets the survey id and the dialog so it can submit the rating and
				// close the popup.
				btnSubmit.setOnClickListener(new RefillQuantitySubmitListener(this, surveyId, dialog));
				dialog.show();
			}
		}
    }

    /**
     * startActivityForResult() delegate.
     * 
     * @param requestCode request code; used to distinguish different requests.
     * @param resultCode result code that is set by the activity.
     * @param data request-dependent intent data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        try {
        	// Request code 0 is the notification details call started in onCreate; the views are
        	// built only here in that case.
        	if (requestCode == 0) 
        	{
        		if (resultCode == RESULT_OK) 
        		{
        			// When the check returns true, the fetched notification is kept for showSurvey
        			// and the other follow-up dialogs.
        			if (ActivityError.checkErrorWithAlert(context, true, true)) 
        			{
        				responseNode = XmlUtils.findElementByAttribute("notification", "id", mediationNotificationId);

        				initViews();
        			}
        			else 
        			{
        				// Clearing the ids makes initViews hide the notification button.
        				mediationNotificationType = "";
        				mediationNotificationId = "";
        				initViews();
        			}
        		} 
        		else
        		{
        			// A cancelled or failed request is handled the same way, so the screen still
        			// appears without the notification button.
        			mediationNotificationType = "";
        			mediationNotificationId = "";
        			initViews();
        		}
        	}
        	else if (requestCode == 1) 
        	{
        		if(resultCode==RESULT_OK){
        		final String errMsg = XmlUtils.getElementText("errormessage");

        		// A non-empty errormessage shows an error and no dialog, and surveyAnswered is
        		// left unchanged.
        		if (!errMsg.equalsIgnoreCase("")) 
        			AppUtils.showError(context, errMsg);
        		else 
        		{
        			final String surveyMessage = XmlUtils.getElementText("alertmessage");
        			// A static flag in XmlRequestBuilder records that a survey was answered.
        			XmlRequestBuilder.surveyAnswered = true;

        			final Dialog dialog = new Dialog(context, R.style.dialogProcessing);
        			dialog.setCancelable(true);

        			// The layout is chosen by the questionType that showSurvey stored, so it
        			// mirrors the question dialog.
        			if (questionType.equalsIgnoreCase("ss")) 
        			{
        				dialog.setContentView(R.layout.survey_pop_up_format);
        				((TextView) dialog.findViewById(R.id.tvTitle)).setText(surveyTitle);
        				((TextView) dialog.findViewById(R.id.tvQuestion)).setText(surveyMessage+"\n\n"+questionText);

        				String couponMessage = XmlUtils.getDeepText("notification", "assists", "assistinstance","message");

        				((TextView) dialog.findViewById(R.id.tvCouponMessage)).setVisibility(View.VISIBLE);
        				if (couponMessage.length() == 0|| couponMessage.equalsIgnoreCase("") || couponMessage == null) 
        				{
        					((TextView) dialog.findViewById(R.id.tvCouponMessage)).setText("Option selected by you:  "+ selectedOption);
        				} 
        				else {
        					((TextView) dialog.findViewById(R.id.tvCouponMessage)).setText("Option selected by you:  "+ selectedOption+"\n\n"+ couponMessage);
        				}
        			} 
        			else if (questionType.equalsIgnoreCase("rating"))
        			{
        				// The rating layout is reused to show the answered state rather than to
        				// ask again.
        				dialog.setContentView(R.layout.survey_popup_rating);
        				((TextView) dialog.findViewById(R.id.tvTitle)).setText(surveyTitle);	
        				((TextView) dialog.findViewById(R.id.tvQuestion)).setText(questionText);
        				((TextView) dialog.findViewById(R.id.tvMinValue)).setText(ratingMin);
        				((TextView) dialog.findViewById(R.id.tvMaxValue)).setText(ratingMax);
        				((TextView) dialog.findViewById(R.id.tvQuestion)).setText(surveyMessage+"\n\n"+questionText);

        				((TextView) dialog.findViewById(R.id.tvLastAnswered)).setVisibility(View.VISIBLE);

        				String couponMessage = XmlUtils.getDeepText("notification", "assists", "assistinstance","message");
        				if (couponMessage.length() == 0|| couponMessage.equalsIgnoreCase("") || couponMessage == null) 
        				{
        					// Without a coupon message the bar shows the chosen rating. For
        					// example, selectedRating "4" with max "5" sets progress to 4 and
        					// draws "4" on the thumb.
        					SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar);
        					seekBar.setMax(Integer.parseInt(ratingMax));
        					int rating = 0;
        					rating = Integer.parseInt(selectedRating);
        					seekBar.setProgress(rating);		        

        					// Draw the chosen rating onto the thumb and lock the bar
        					Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);	 
        					Canvas canvas = new Canvas(bitmap);	 
        					Paint paint = new Paint();
        					paint.setColor(Color.BLACK);
        					paint.setStyle(Paint.Style.FILL);
        					paint.setTextSize((float) 16);
        					String progressText = String.valueOf(rating);
        					canvas.drawColor(context.getResources().getColor(R.color.orange));
        					canvas.drawText(progressText, 5, 30, paint);
        					canvas.save();
        					Drawable d = new BitmapDrawable(getResources(), bitmap);
        					seekBar.setThumb(d);
        					// Disabled so the shown rating cannot be dragged after submission.
        					seekBar.setEnabled(false);
        				} 
        				else {
        					((TextView) dialog.findViewById(R.id.tvCouponMessage)).setVisibility(View.VISIBLE);
        					((TextView) dialog.findViewById(R.id.tvCouponMessage)).setText(couponMessage);
        				}
        			}

        			Button submitButton = (Button) dialog.findViewById(R.id.btnSubmit);

        			// A "noofassist" of "0" hides the button; any other text turns it into a
        			// view-coupons button handled by OpenWebViewClickListener.
        			if (XmlUtils.getGrandchildText("notification", "assists", "noofassist").equalsIgnoreCase("0")) {
        				submitButton.setVisibility(View.GONE);
        			} else {
        				submitButton.setVisibility(View.VISIBLE);
        				submitButton.setText(R.string.btnViewCoupons);
        				submitButton.setOnClickListener(new OpenWebViewClickListener(this, dialog));
        			}

        			dialog.show();
        		}
        	}
            
        	}
		} 
        catch (Exception e) 
		{
			// Any exception in either branch is stored in ActivityError.lastError and opens the
			// error activity with severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent i = new Intent(context, ActivityError.class);
			i.putExtra("severity", 0);
			startActivity(i);
		}
    }
    
    /**
     * onCreate() delegate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set this activity's context
        context = this;
        
        try 
        {
	        // This instance was recreated from a saved state
	        if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed"))
	        	AppUtils.resetAndRestart(context);
	        else
	        {        	
	        	// getExtras() must be non-null, since every extra below is read from it directly.
	        	rxName= getIntent().getExtras().getString("rxName");
	        	rxNumber= getIntent().getExtras().getString("rxNumber");
			 	rxNumberId = getIntent().getExtras().getString("rxNumberID");
			 	mediationNotificationId = getIntent().getExtras().getString("mediationNotificationID");
			 	mediationNotificationType = getIntent().getExtras().getString("mediationNotificationType");
			 	rxAvailable = getIntent().getBooleanExtra("rxAvailable", false);
			 	alertMessage = getIntent().getStringExtra("alertMessage");
			 	
				// Get status
				isError = XmlUtils.getElementText("iserror");
			 	
				if ((mediationNotificationId != null)&&!mediationNotificationId.equalsIgnoreCase(""))
				{
					// Only a REFILL_REQ notification is fetched; in that case the views are built
					// in onActivityResult, not here.
					if (mediationNotificationType.equalsIgnoreCase("REFILL_REQ"))
					{
						// The request arguments are the notification id, an empty second value and
						// "generate".
						String[] data = new String[] { mediationNotificationId, "", "generate" };
						XmlRequestBuilder.responseText = XmlRequestBuilder.getNotificationDetails(data);
						Intent i = new Intent(context, ActivityHTTPRequest.class);
						// Request code 0 matches the first branch of onActivityResult.
						startActivityForResult(i, 0);
					}
					else
					{
						 // Any other type is dropped by clearing the ids, so the notification
						 // button is hidden.
						 mediationNotificationType = "";
						 mediationNotificationId = "";
						 initViews();
					}
				}
				else
					 initViews();
	        }
        } 
        catch (Exception e) 
		{
			// An exception while reading extras or building views opens the error activity with
			// severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent i = new Intent(context, ActivityError.class);
			i.putExtra("severity", 0);
			startActivity(i);
		}
       
    }
    
    /**
     * onKeyDown() delegate.
     * 
     * @param keyCode key code pressed.
     * @param event key event (includes ACTION_DOWN and ACTION_UP).
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
        super.onKeyDown(keyCode, event);
    	// Back sets RESULT_OK and finishes, so the caller sees the same result as from other ways
    	// out of this screen.
    	switch (keyCode)  
        {    
	    	case KeyEvent.KEYCODE_BACK:  
	    		setResult(RESULT_OK);
				finish(); 
				break;
	    	default:   
	    		break; 
        }  
        // Every key returns false, whatever the super call returned.
        return false;
    }
    
    /**
	 * onResume() delegate.
	 */
	@Override
	protected void onResume()
	{
		// Assign the current activity
		HeaderControl.currentActivity = "Refill_Success";
		// The header state is set before super.onResume, so it already names this screen while
		// resume runs.
		super.onResume();
	}
    
    /**
     * onSaveInstanceState() delegate.
     * 
     * @param savedInstanceState a bundle savedInstanceState state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
    	// The flag makes any later onCreate with this bundle restart the app rather than rebuild
    	// this screen.
    	savedInstanceState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedInstanceState);
    }

}
