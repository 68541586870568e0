/*
 * Shows the new and past surveys as two tappable lists, steps through a survey's questions in
 * dialogs, and shows an answered survey's result. onCreate appends the intent's id and title
 * arrays to static lists in XmlRequestBuilder, and populateSurveyLists turns them into rows whose
 * click listeners carry the row index. Results come back through onActivityResult by request code:
 * 0 starts a survey, 1 replays an answered one, and 2 handles a submission by moving the chosen
 * survey from the new lists to the old ones and rebuilding the rows. Static fields hold the
 * current notification id, the question position and the answers beyond a single instance, and the
 * back key clears the shared lists.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Node;

public class ActivitySurveys extends Activity {
	/**
	 * Set to this activity in onCreate and used wherever a view, dialog or intent needs a Context.
	 */
	Context context;
	/**
	 * Survey arrays come from the intent extras in onCreate, or from the static XmlRequestBuilder
	 * lists once surveysAnswered is true; index i in the title arrays lines up with the same index
	 * in those lists.
	 */
	String[] newSurveyIds;
	String[] oldSurveyIds;
	private String[] newSurveyTitles = null;
	private String[] oldSurveyTitles = null;

	/**
	 * Found by notificationId in startSurveys and showAnsweredSurvey; surveysNode is its first
	 * element child named surveys, and later lookups start from it.
	 */
	private Node notificationNode;
	private Node surveysNode;

	//variables for Questions
	String[] questionIds;
	/**
	 * questionIds holds the ids of the current survey's questions in document order, and
	 * questionCount is parsed from its noofquestion text.
	 */
	String[] answerOptions = null;

	int questionCount;
	/**
	 * Static, so the position within the survey and the chosen list row outlast this instance;
	 * onActivityResult reads selectedIndex to find which new survey to move to the old lists.
	 */
	static int questionIndex;
	static int selectedIndex;

	/**
	 * Only showQuestion assigns this field; onActivityResult reads it to pick the layout of the
	 * result dialog, so it reflects the last question shown.
	 */
	private String questionType = "";
	/**
	 * Start value of the rating bar, reset to the question's min each time a rating question is
	 * shown.
	 */
	static int ratingValue = 0;
	/**
	 * This class only reads notificationId; startSurveys and showAnsweredSurvey use it to find the
	 * notification and its surveyinstance.
	 */
	static String notificationId = "";
	private static String questionText = "";
	private static String surveyTitle = null;
	/**
	 * Kept from the last rating question so the result dialog in onActivityResult can label the
	 * bar and set its maximum.
	 */
	private String minRating = "";
	private String maxRating = "";
	static String answerText = "";
	static String ratingAnswer = "";
	/**
	 * Static and set after a successful submission, so any later populateSurveyLists call rebuilds
	 * the arrays from the shared lists until the back key resets it.
	 */
	private static boolean surveysAnswered = false;

	/**
	 * Static helper that takes the activity explicitly; it marks the result as cancelled and opens
	 * ActivityError with severity 1 and the given message, unlike the severity 0 report used in
	 * onActivityResult.
	 */
	static void showErrorMessage(ActivitySurveys surveys, String message) {
		surveys.setResult(RESULT_CANCELED);
		Intent errorIntent = new Intent(surveys.context, ActivityError.class);
		errorIntent.putExtra("severity", 1);
		errorIntent.putExtra("message", message);
		surveys.startActivity(errorIntent);
	}

	// Returns "error" when both an error message and an alert message are present
	static String getErrorState() {
		// Both checks are plain emptiness tests, so any error text with an empty alert text yields
		// an empty string.
		return !XmlUtils.getElementText("errormessage").equalsIgnoreCase("")
				&& !XmlUtils.getElementText("alertmessage").equals("") ? "error" : "";
	}

	/**
	 * Builds one tappable title row: a TextView in the sub-header style, vertically centred, with
	 * the expander icon drawn at its right end.
	 */
	private View createHeaderView(String text) {
		ViewGroup.LayoutParams headerLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView titleTextView = new TextView(context);
		titleTextView.setLayoutParams(headerLayoutParams);
		titleTextView.setText(text);
		titleTextView.setTextAppearance(context, R.style.tvPageSubHeaderBold);
		titleTextView.setPadding(5, 0, 10, 0);
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.expander_ic_minimized, 0);
		return titleTextView;
	}

	/**
	 * Calling setContentView again inflates a fresh layout, so both tables start empty each time
	 * and rebuilding after an answer never duplicates rows.
	 */
	private void populateSurveyLists() {
		setContentView(R.layout.surveys);
		TableRow itemdivider;
		TableLayout.LayoutParams itemdividerLayoutParams;

		// Only after a submission do the arrays need rebuilding, because onActivityResult has
		// already moved an entry between the static lists; before that the arrays set in onCreate
		// are used as they are.
		if (surveysAnswered == true) {
			//Rebuilding new Survey ids
			newSurveyIds = null;
			newSurveyIds = new String[XmlRequestBuilder.newSurveyIdList.size()];
			for (int i = 0; i < XmlRequestBuilder.newSurveyIdList.size(); i++) {
				newSurveyIds[i] = XmlRequestBuilder.newSurveyIdList.get(i);
			}

			//Adding new Survey titles
			newSurveyTitles = null;
			newSurveyTitles = new String[XmlRequestBuilder.newSurveyTitleList.size()];
			for (int i = 0; i < XmlRequestBuilder.newSurveyTitleList.size(); i++) {
				newSurveyTitles[i] = XmlRequestBuilder.newSurveyTitleList.get(i);
			}

			//Adding old Survey ids
			oldSurveyIds = null;
			oldSurveyIds = new String[XmlRequestBuilder.oldSurveyIdList.size()];
			for (int i = 0; i < XmlRequestBuilder.oldSurveyIdList.size(); i++) {
				oldSurveyIds[i] = XmlRequestBuilder.oldSurveyIdList.get(i);
			}

			//Adding old Survey titles
			oldSurveyTitles = null;
			oldSurveyTitles = new String[XmlRequestBuilder.oldSurveyTitleList.size()];
			for (int i = 0; i < XmlRequestBuilder.oldSurveyTitleList.size(); i++) {
				oldSurveyTitles[i] = XmlRequestBuilder.oldSurveyTitleList.get(i);
			}
		}

		TableLayout timelineNew = (TableLayout) findViewById(R.id.tlNewSurveys);

		TableLayout timelineOld = (TableLayout) findViewById(R.id.tlPastSurveys);

		// rowIndex is the insert position, bumped once per title row and once per divider so the
		// rows keep the order of the array.
		int rowIndex = 0;
		// Blank titles get no row, but the listener still receives the array index i, which keeps
		// it in step with the static lists; for example with titles [A, "", C] the row for C gets
		// index 2. An array of only blank titles adds no rows and no placeholder.
		if (newSurveyTitles.length != 0) {
			timelineNew.setFocusable(true);
			for (int i = 0; i < newSurveyTitles.length; i++)
				if (!newSurveyTitles[i].equals("")) {
					// Setting up the Focused Title's view
					View hlSurveysTitle = createHeaderView(newSurveyTitles[i]);
					hlSurveysTitle.setBackgroundResource(R.drawable.xml_focusable_layout_bg);
					hlSurveysTitle.setOnClickListener(new SurveyFetchClickListener(this, hlSurveysTitle, i));

					timelineNew.addView(hlSurveysTitle, rowIndex++, new TableLayout.LayoutParams(
							TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

					// A divider follows each row except the one at the array's last index.
					if (i != newSurveyTitles.length - 1) {
						itemdivider = new TableRow(context);
						itemdivider.setMinimumHeight(1);
						itemdivider.setBackgroundColor(context.getResources().getColor(R.color.grey));

						itemdividerLayoutParams = new TableLayout.LayoutParams(
								TableLayout.LayoutParams.FILL_PARENT, 1);
						itemdividerLayoutParams.setMargins(10, 0, 10, 0);
						timelineNew.addView(itemdivider, rowIndex++, itemdividerLayoutParams);
					}
				}
		} else {
			// Placeholder row with the no-surveys text, shown only when the array is empty.
			TextView tvItem = new TextView(context);
			tvItem.setLayoutParams(new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tvItem.setPadding(10, 5, 10, 5);
			tvItem.setText(context.getString(R.string.strNoSurveysToBeViewed));
			tvItem.setTextColor(getResources().getColor(R.color.grey_shade));
			TableRow.LayoutParams tvItemParams = new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT, 1);
			TableRow emptyrow = new TableRow(context);
			emptyrow.setMinimumHeight(30);
			emptyrow.setGravity(Gravity.CENTER_VERTICAL);
			emptyrow.addView(tvItem, 0, tvItemParams);
			timelineNew.addView(emptyrow, 0, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}

		// The past table is built the same way with its own row counter, and its rows get
		// PastSurveyClickListener instead.
		rowIndex = 0;

		if (oldSurveyTitles.length != 0) {
			timelineOld.setFocusable(true);
			for (int i = 0; i < oldSurveyTitles.length; i++)
				if (!oldSurveyTitles[i].equals("")) {
					// Setting up the Focused Title's view
					View hlSurveysTitle = createHeaderView(oldSurveyTitles[i]);

					hlSurveysTitle.setBackgroundResource(R.drawable.xml_focusable_layout_bg);
					hlSurveysTitle.setOnClickListener(new PastSurveyClickListener(this, hlSurveysTitle, i));

					timelineOld.addView(hlSurveysTitle, rowIndex++, new TableLayout.LayoutParams(
							TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

					if (i != oldSurveyTitles.length - 1) {
						itemdivider = new TableRow(context);
						itemdivider.setMinimumHeight(1);
						itemdivider.setBackgroundColor(context.getResources().getColor(R.color.grey));

						itemdividerLayoutParams = new TableLayout.LayoutParams(
								TableLayout.LayoutParams.FILL_PARENT, 1);
						itemdividerLayoutParams.setMargins(10, 0, 10, 0);
						timelineOld.addView(itemdivider, rowIndex++, itemdividerLayoutParams);
					}
				}
		} else {
			TextView tvItem = new TextView(context);
			tvItem.setLayoutParams(new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tvItem.setPadding(10, 5, 10, 5);
			tvItem.setText(context.getString(R.string.strNoOldSurveysToBeViewed));
			tvItem.setTextColor(getResources().getColor(R.color.grey_shade));
			TableRow.LayoutParams tvItemParams = new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT, 1);
			TableRow emptyrow = new TableRow(context);
			emptyrow.setMinimumHeight(30);
			emptyrow.setGravity(Gravity.CENTER_VERTICAL);
			emptyrow.addView(tvItem, 0, tvItemParams);
			timelineOld.addView(emptyrow, 0, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}

	}

	/**
	 * Replays the answer the user already gave, in read-only form. When called from
	 * onActivityResult, any exception here, such as a failed parseInt, reaches that method's catch
	 * and opens ActivityError.
	 */
	final void showAnsweredSurvey() {

		notificationNode = XmlUtils.findElementByAttribute("notification", "id", notificationId);
		// The loop stops at the first element child named surveys, compared without regard to
		// case; text and other non-element nodes are skipped.
		questionIndex = 0;

		//Get the "surveys" node from the current notification
		for (int i = 0; i < notificationNode.getChildNodes().getLength(); i++) {
			Node mNode = notificationNode.getChildNodes().item(i);
			if (mNode.getNodeType() == Node.ELEMENT_NODE && mNode.getNodeName().equalsIgnoreCase("surveys")) {
				surveysNode = mNode;
				break;
			}
		}
		ActivityPatientProgramDetails.suppressRestore = false;
		// The answered question is picked by the id attribute read from the root's
		// questioninstance, and its type chooses between the single-choice and rating dialogs; any
		// other type shows nothing.
		String answerId = XmlUtils.getRootAttribute("questioninstance", "id");

		String assistId = XmlUtils.getRootAttribute("assistinstance", "id");

		String questionType = XmlUtils.getChildText(XmlUtils.findElementByAttribute("questioninstance", "id", answerId), "type");
		if (questionType.equalsIgnoreCase("ss")) {
			final Dialog surveyDialog = new Dialog(context, R.style.dialogProcessing);
			surveyDialog.setCancelable(true);
			surveyDialog.setContentView(R.layout.survey_pop_up_format);

			surveyTitle = XmlUtils.getGrandchildText(surveysNode, "surveyinstance", "title");
			((TextView) surveyDialog.findViewById(R.id.tvTitle)).setText(surveyTitle);

			String question = XmlUtils.getChildText(XmlUtils.findElementByAttribute("questioninstance", "id", answerId), "text");

			((TextView) surveyDialog.findViewById(R.id.tvQuestion)).setText(question);

			String answer = XmlUtils.getDeepText("questioninstance", "options", "optioninstance", "text");

			String couponMsg = XmlUtils.getDeepText("surveyinstance", "assists", "assistinstance", "message");

			// With no assist message only the answer is shown; otherwise the message follows the
			// answer after a blank line.
			if (couponMsg.equalsIgnoreCase(null) || couponMsg.length() == 0 || couponMsg.equalsIgnoreCase("")) {
				((TextView) surveyDialog.findViewById(R.id.tvCouponMessage)).setText(context.getString(R.string.lbYourAnswer) + " " + answer);
			} else {
				((TextView) surveyDialog.findViewById(R.id.tvCouponMessage)).setText(context.getString(R.string.lbYourAnswer) + " " + answer
						+ "\n\n" + couponMsg);
			}
			((TextView) surveyDialog.findViewById(R.id.tvCouponMessage)).setVisibility(View.VISIBLE);
			Button choiceSubmit = (Button) surveyDialog.findViewById(R.id.btnSubmit);
			// The button starts hidden and is shown as a view-coupons link only when the survey's
			// noofassist text is not "0".
			choiceSubmit.setVisibility(View.GONE);

			Node surveyNoofAssist = XmlUtils.findChildByAttribute(surveysNode, "surveyinstance", "id", notificationId);
			String noofassist = XmlUtils.getGrandchildText(surveyNoofAssist, "assists", "noofassist");

			if (!noofassist.equalsIgnoreCase("0")) {
				choiceSubmit.setVisibility(View.VISIBLE);
				choiceSubmit.setText(R.string.btnViewCoupons);
				choiceSubmit.setOnClickListener(new SurveyHelpClickListener(this, surveyDialog));
			}
			surveyDialog.show();
		} else if (questionType.equalsIgnoreCase("rating")) {
			final Dialog surveyRatingDialog = new Dialog(context, R.style.dialogProcessing);
			surveyRatingDialog.setCancelable(true);
			surveyRatingDialog.setContentView(R.layout.survey_popup_rating);

			surveyTitle = XmlUtils.getGrandchildText(surveysNode, "surveyinstance", "title");
			Node questionsNode = XmlUtils.findChildByAttribute(surveysNode, "surveyinstance", "id", notificationId);
			Node questionNode = XmlUtils.findGrandchildByAttribute(questionsNode, "questions", "questioninstance", "id", answerId);
			String question = XmlUtils.getChildText(XmlUtils.findElementByAttribute("questioninstance", "id", answerId), "text");

			String couponMsg = XmlUtils.getDeepText("surveyinstance", "assists", "assistinstance", "message");

			String minRate = XmlUtils.getGrandchildText(questionNode, "rating", "min");
			String maxRate = XmlUtils.getGrandchildText(questionNode, "rating", "max");
			String optionForQuestion = XmlUtils.getGrandchildText(questionNode, "rating", "optionsubmitted");

			((TextView) surveyRatingDialog.findViewById(R.id.tvQuestion)).setText(question);

			((TextView) surveyRatingDialog.findViewById(R.id.tvTitle)).setText(surveyTitle);
			if(couponMsg != null && !couponMsg.equalsIgnoreCase("")){
				((TextView) surveyRatingDialog.findViewById(R.id.tvCouponMessage)).setVisibility(View.VISIBLE);
				((TextView) surveyRatingDialog.findViewById(R.id.tvCouponMessage)).setText(couponMsg);
			}

			((TextView) surveyRatingDialog.findViewById(R.id.tvMinValue)).setText(minRate);
			((TextView) surveyRatingDialog.findViewById(R.id.tvMaxValue)).setText(maxRate);
			((TextView) surveyRatingDialog.findViewById(R.id.tvLastAnswered)).setVisibility(View.VISIBLE);

			SeekBar surveySeekBarSubmit = (SeekBar) surveyRatingDialog.findViewById(R.id.seekbar);
			// SeekBar counts from 0, so max comes straight from the rating max and min only labels
			// the bar; progress is the submitted option.
			surveySeekBarSubmit.setMax(Integer.parseInt(maxRate));
			surveySeekBarSubmit.setProgress(Integer.parseInt(optionForQuestion));

			//Draw the rating value onto the thumb
			Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(16);
			String ratingValue = String.valueOf(Integer.parseInt(optionForQuestion));

			canvas.drawColor(context.getResources().getColor(R.color.orange));
			canvas.drawText(ratingValue, 5, 30, paint);
			canvas.save();

			surveySeekBarSubmit.setThumb(new BitmapDrawable(getResources(), bitmap));
			// Disabling the bar makes the replayed rating read-only.
			surveySeekBarSubmit.setEnabled(false);

			final Button ratingSubmit = (Button) surveyRatingDialog.findViewById(R.id.btnSubmit);
			ratingSubmit.setVisibility(View.GONE);
			final Node surveyNoofAssist = XmlUtils.findChildByAttribute(surveysNode, "surveyinstance", "id", notificationId);
			final String noofassist = XmlUtils.getGrandchildText(surveyNoofAssist, "assists", "noofassist");
			if (!noofassist.equalsIgnoreCase("0")) {
				ratingSubmit.setVisibility(View.VISIBLE);
				ratingSubmit.setText(R.string.btnViewCoupons);
				ratingSubmit.setOnClickListener(new SurveyHelpLinkClickListener(this, surveyRatingDialog));
			}
			surveyRatingDialog.show();

		}
	}

	/**
	 * Shows the question with the given id as a dialog and does nothing once questionIndex reaches
	 * questionCount. It stores the type, title, text and rating bounds in fields that
	 * onActivityResult reads later.
	 */
	public final void showQuestion(String Id) {
		if (questionIndex < questionCount) {
			String questionType = XmlUtils.getChildText(XmlUtils.findElementByAttribute("questioninstance", "id", Id), "type");
			this.questionType = questionType;
			Button submitSingleChoice;
			RadioGroup rgOptions;
			if (questionType.equalsIgnoreCase("ss")) {
				final Dialog surveySingleAnswerDialog = new Dialog(context, R.style.dialogProcessing);
				surveySingleAnswerDialog.setCancelable(true);
				surveySingleAnswerDialog.setContentView(R.layout.survey_pop_up_format);
				Node questionsNode = XmlUtils.findChildByAttribute(surveysNode, "surveyinstance", "id", notificationId);
				Node questionNode = XmlUtils.findGrandchildByAttribute(questionsNode, "questions", "questioninstance", "id", Id);

				surveyTitle = XmlUtils.getGrandchildText(surveysNode, "surveyinstance", "title");
				((TextView) surveySingleAnswerDialog.findViewById(R.id.tvTitle)).setText(surveyTitle);

				questionText = XmlUtils.getChildText(XmlUtils.findElementByAttribute("questioninstance", "id", Id), "text");
				((TextView) surveySingleAnswerDialog.findViewById(R.id.tvQuestion)).setText(questionText);

				submitSingleChoice = (Button) surveySingleAnswerDialog.findViewById(R.id.btnSubmit);

				rgOptions = (RadioGroup) surveySingleAnswerDialog.findViewById(R.id.rgOptions);
				rgOptions.setVisibility(View.VISIBLE);

				// noofoption sets how many radio buttons are made, so optionTexts must hold at
				// least that many entries or the indexing throws.
				int optionCount = Integer.parseInt(XmlUtils.getGrandchildText(questionNode, "options", "noofoption"));

				String[] optionTexts = XmlUtils.getFilteredTexts(questionNode, "options", "optioninstance", "text");
				String[] optionIds = XmlUtils.getChildAttributes(questionNode, "options", "optioninstance", "id");

				int optionIndex = 0;
				RadioButton optionButton;
				while (optionIndex < optionCount) {
					optionButton = new RadioButton(context);
					optionButton.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					optionButton.setText(optionTexts[optionIndex]);
					optionButton.setTextColor(getResources().getColor(R.color.black));
					// 50 dip of left padding, converted to pixels for this window, leaves room for
					// the radio circle.
					optionButton.setPadding(AppUtils.dipToPixels(getWindowManager(), 50),
							AppUtils.dipToPixels(getWindowManager(), 5), 0,
							AppUtils.dipToPixels(getWindowManager(), 5));
					rgOptions.addView(optionButton);
					optionIndex++;
				}
				// The label tells the user whether more questions follow; with questionCount 3,
				// index 1 gives Next (2 < 3) and index 2 gives Submit.
				if ((questionIndex + 1) < questionCount) {
					submitSingleChoice.setText(R.string.btnNext);
				} else {
					submitSingleChoice.setText(R.string.btnSubmit);
				}
				submitSingleChoice.setOnClickListener(new SurveyAnswerClickListener(this, rgOptions, optionTexts, Id, optionIds,
						surveySingleAnswerDialog));
				surveySingleAnswerDialog.show();

			} else if (questionType.equalsIgnoreCase("rating")) {
				final Dialog surveyRatingDialog = new Dialog(context, R.style.dialogProcessing);
				surveyRatingDialog.setCancelable(true);
				surveyRatingDialog.setContentView(R.layout.survey_popup_rating);

				surveyTitle = XmlUtils.getGrandchildText(surveysNode, "surveyinstance", "title");
				Node questionsNode = XmlUtils.findChildByAttribute(surveysNode, "surveyinstance", "id", notificationId);
				Node questionNode = XmlUtils.findGrandchildByAttribute(questionsNode, "questions", "questioninstance", "id", Id);

				questionText = XmlUtils.getChildText(XmlUtils.findElementByAttribute("questioninstance", "id", Id), "text");

				String minRate = XmlUtils.getGrandchildText(questionNode, "rating", "min");
				minRating = minRate;
				String maxRate = XmlUtils.getGrandchildText(questionNode, "rating", "max");
				maxRating = maxRate;

				((TextView) surveyRatingDialog.findViewById(R.id.tvTitle)).setText(surveyTitle);

				((TextView) surveyRatingDialog.findViewById(R.id.tvQuestion)).setText(questionText);
				((TextView) surveyRatingDialog.findViewById(R.id.tvMinValue)).setText(minRate);
				((TextView) surveyRatingDialog.findViewById(R.id.tvMaxValue)).setText(maxRate);

				SeekBar surveySeekBarSubmit = (SeekBar) surveyRatingDialog.findViewById(R.id.seekbar);
				// The bar runs from 0 to max and starts at min; with min 1 and max 10 the thumb
				// starts at 1 on a 0 to 10 bar.
				surveySeekBarSubmit.setMax(Integer.parseInt(maxRate));
				ratingValue=Integer.parseInt(minRate);
				surveySeekBarSubmit.setProgress(ratingValue);
				
				// The listener is handed the bar itself, so it can act on the same SeekBar the
				// user drags.
				surveySeekBarSubmit.setOnSeekBarChangeListener(new SeekBarThumbListener(this, surveySeekBarSubmit));
				final Button ratingSubmit = (Button) surveyRatingDialog.findViewById(R.id.btnSubmit);

				if ((questionIndex + 1) < questionCount) {
					ratingSubmit.setText(R.string.btnNext);
				} else {
					ratingSubmit.setText(R.string.btnSubmit);
				}

				ratingSubmit.setOnClickListener(new SurveyNextClickListener(this, surveyRatingDialog));
				surveyRatingDialog.show();

			}
		}
	}

	/**
	 * Resets the position to the first question, finds this notification's surveys node, loads the
	 * question ids and count, then shows the first question. questionIds must hold at least one
	 * id, or the call to showQuestion throws.
	 */
	final void startSurveys() {
		notificationNode = XmlUtils.findElementByAttribute("notification", "id", notificationId);
		questionIndex = 0;

		//Get the "surveys" node from the current notification
		for (int i = 0; i < notificationNode.getChildNodes().getLength(); i++) {
			Node mNode = notificationNode.getChildNodes().item(i);
			if (mNode.getNodeType() == Node.ELEMENT_NODE && mNode.getNodeName().equalsIgnoreCase("surveys")) {
				surveysNode = mNode;
				break;
			}
		}

		questionIds = XmlUtils.getAttributeList("questions", "questioninstance", "id");
		// questionCount comes from the noofquestion text, not from the length of questionIds, and
		// showQuestion stops at this count.
		questionCount = Integer.parseInt(XmlUtils.getDeepText("surveys", "surveyinstance", "questions", "noofquestion"));
		ActivityPatientProgramDetails.suppressRestore = false;
		showQuestion(questionIds[questionIndex]);
	}

	/**
	 * Only RESULT_OK results are handled: code 0 starts a survey, code 1 replays an answered one,
	 * and code 2 handles a submission. Any exception in these paths is caught at the end and
	 * reported.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 0 && resultCode == RESULT_OK) {
				startSurveys();
			} else if (requestCode == 1 && resultCode == RESULT_OK) {
				showAnsweredSurvey();

			} else if (requestCode == 2 && resultCode == RESULT_OK) {

				String error = XmlUtils.getElementText("errormessage");
				// A non-empty errormessage in the response means the submission failed, so the
				// lists are left unchanged and the error is shown.
				if (!error.equalsIgnoreCase("")) {
					AppUtils.showError(context, error);
				} else {
					XmlRequestBuilder.surveysChanged = true;//set flag as true showing that user has answered surveys
					// Each id and title is copied to the old list before it is removed from the
					// new one, since get must run before remove at the same index; with new ids
					// [A, B, C] and selectedIndex 1, the old list gains B and the new list becomes
					// [A, C].
					XmlRequestBuilder.oldSurveyIdList.add(XmlRequestBuilder.newSurveyIdList.get(selectedIndex));//Add the id to old Survey id list
					XmlRequestBuilder.oldSurveyTitleList.add(XmlRequestBuilder.newSurveyTitleList.get(selectedIndex));//Add the Title to old Survey title list
					XmlRequestBuilder.newSurveyIdList.remove(selectedIndex);//Remove the new Survey id at the same index
					XmlRequestBuilder.newSurveyTitleList.remove(selectedIndex);//Remove the new Survey title at the same index
					// surveysAnswered makes the next call rebuild the arrays from the lists just
					// changed.
					surveysAnswered = true;
					XmlRequestBuilder.refreshRequired = true;
					ActivityPatientProgramDetails.enrollPending = true;
					ActivityPatientProgramDetails.suppressRestore = true;
					this.populateSurveyLists();

					final Dialog surveyFormatDialog = new Dialog(context, R.style.dialogProcessing);
					surveyFormatDialog.setCancelable(true);

					// The result dialog follows the type of the last question shown and reuses the
					// title and text that showQuestion saved in the static fields.
					if (questionType.equalsIgnoreCase("ss")) {
						surveyFormatDialog.setContentView(R.layout.survey_pop_up_format);
						((TextView) surveyFormatDialog.findViewById(R.id.tvTitle)).setText(surveyTitle);
						((TextView) surveyFormatDialog.findViewById(R.id.tvQuestion)).setText(questionText);

						String couponMsg = XmlUtils.getDeepText("notification", "assists", "assistinstance", "message");

						if (couponMsg.length() == 0 || couponMsg.equalsIgnoreCase("") || couponMsg == null) {
							((TextView) surveyFormatDialog.findViewById(R.id.tvCouponMessage)).setText(context.getString(R.string.lbYourAnswer) + " "
									+ ActivitySurveys.answerText);
						} else {
							((TextView) surveyFormatDialog.findViewById(R.id.tvCouponMessage)).setText(context.getString(R.string.lbYourAnswer) + " "
									+ ActivitySurveys.answerText + "\n\n" + couponMsg);
						}

					} else if (questionType.equalsIgnoreCase("rating")) {

						surveyFormatDialog.setContentView(R.layout.survey_popup_rating);

						((TextView) surveyFormatDialog.findViewById(R.id.tvTitle)).setText(surveyTitle);

						((TextView) surveyFormatDialog.findViewById(R.id.tvQuestion)).setText(questionText);

						((TextView) surveyFormatDialog.findViewById(R.id.tvMinValue)).setText(minRating);
						((TextView) surveyFormatDialog.findViewById(R.id.tvMaxValue)).setText(maxRating);

						((TextView) surveyFormatDialog.findViewById(R.id.tvQuestion)).setText(questionText);
						((TextView) surveyFormatDialog.findViewById(R.id.tvLastAnswered)).setVisibility(View.VISIBLE);

						String couponMsg = XmlUtils.getDeepText("notification", "assists", "assistinstance", "message");

						// Without an assist message the rating dialog shows the saved answer on a
						// disabled bar with the value drawn on the thumb; with a message it shows
						// only the message, and the bar keeps its default state.
						if (couponMsg.length() == 0 || couponMsg.equalsIgnoreCase("") || couponMsg == null) {
							SeekBar surveySeekBarSubmit = (SeekBar) surveyFormatDialog.findViewById(R.id.seekbar);
							surveySeekBarSubmit.setMax(Integer.parseInt(maxRating));
							// ratingAnswer must be numeric text, or parseInt throws into the catch
							// below.
							int rating = Integer.parseInt(ActivitySurveys.ratingAnswer);
							surveySeekBarSubmit.setProgress(rating);

							//Draw the rating value onto the thumb
							Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(bitmap);
							Paint paint = new Paint();
							paint.setColor(Color.BLACK);
							paint.setStyle(Paint.Style.FILL);
							paint.setTextSize(16);
							String ratingValue = String.valueOf(rating);

							canvas.drawColor(context.getResources().getColor(R.color.orange));
							canvas.drawText(ratingValue, 5, 30, paint);
							canvas.save();

							surveySeekBarSubmit.setThumb(new BitmapDrawable(getResources(), bitmap));
							surveySeekBarSubmit.setEnabled(false);
						} else {
							TextView campaignassist_message = (TextView) surveyFormatDialog.findViewById(R.id.tvCouponMessage);
							campaignassist_message.setVisibility(View.VISIBLE);
							campaignassist_message.setText(couponMsg);
						}
					}

					Button choiceSubmit = (Button) surveyFormatDialog.findViewById(R.id.btnSubmit);
					// A noofassist of "0" hides the button; any other text turns it into a
					// view-coupons link.
					String couponcount = XmlUtils.getGrandchildText("notification", "assists", "noofassist");
					if (couponcount.equalsIgnoreCase("0")) {
						choiceSubmit.setVisibility(View.GONE);
					} else {
						choiceSubmit.setVisibility(View.VISIBLE);
						choiceSubmit.setText(R.string.btnViewCoupons);
						choiceSubmit.setOnClickListener(new OpenUrlClickListener(this, surveyFormatDialog));
					}
					surveyFormatDialog.show();
				}
			}
		} catch (Exception e) {
			// The exception is kept in ActivityError.lastError, and the error screen opens with
			// severity 0 and no message extra.
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent showErrorIntent = new Intent(context, ActivityError.class);
			showErrorIntent.putExtra("severity", 0);
			startActivity(showErrorIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry all four string arrays; a missing extras bundle or array makes the
		// lookups below throw.
		context = this;

		// These extras are appended to the static lists in XmlRequestBuilder, not copied into
		// fresh ones. This class clears those lists only in onKeyDown on the back key. A
		// recreated instance appends them only when the shared lists are empty.
		boolean appendExtras = savedInstanceState == null
				|| (XmlRequestBuilder.newSurveyIdList.isEmpty() && XmlRequestBuilder.oldSurveyIdList.isEmpty());
		newSurveyIds = getIntent().getExtras().getStringArray("newsurveysids");
		for (int i = 0; appendExtras && i < newSurveyIds.length; i++) {
			XmlRequestBuilder.newSurveyIdList.add(newSurveyIds[i]);
		}

		newSurveyTitles = getIntent().getExtras().getStringArray("newsurveystitles");
		for (int i = 0; appendExtras && i < newSurveyTitles.length; i++) {
			XmlRequestBuilder.newSurveyTitleList.add(newSurveyTitles[i]);
		}

		oldSurveyIds = getIntent().getExtras().getStringArray("oldsurveysids");
		for (int i = 0; appendExtras && i < oldSurveyIds.length; i++) {
			XmlRequestBuilder.oldSurveyIdList.add(oldSurveyIds[i]);
		}

		oldSurveyTitles = getIntent().getExtras().getStringArray("oldsurveystitles");
		for (int i = 0; appendExtras && i < oldSurveyTitles.length; i++) {
			XmlRequestBuilder.oldSurveyTitleList.add(oldSurveyTitles[i]);
		}

		// surveysAnswered is false on a first launch, so the rows come from the arrays just read
		// from the intent.
		this.populateSurveyLists();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The super call runs first, then only the back key is acted on here. The method always
		// returns false.
		super.onKeyDown(keyCode, event);
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				// The shared lists are cleared and surveysAnswered is reset after finish(), so the
				// next onCreate appends into empty lists.
				XmlRequestBuilder.oldSurveyIdList.clear();
				XmlRequestBuilder.oldSurveyTitleList.clear();
				XmlRequestBuilder.newSurveyIdList.clear();
				XmlRequestBuilder.newSurveyTitleList.clear();
				surveysAnswered = false;
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// The tag is set before super.onResume so HeaderControl sees this screen as current
		// whenever the activity comes to the front.
		HeaderControl.currentActivity = "AdherenceSurveyList";
		super.onResume();
	}
}
