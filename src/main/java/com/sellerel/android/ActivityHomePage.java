/*
 * Builds and runs the home screen from the XML response held in XmlRequestBuilder.document.
 * onCreate does one of three things: it reuses the stored xmlDocument, takes the login response,
 * or sends a request through ActivityHTTPRequest whose reply arrives in onActivityResult as
 * REQUEST_HOME. loadNotifications then fills five parallel XmlRequestBuilder lists, one entry per
 * notification at the same index, and initLayout redraws the grid, preview, icon strip and drawer
 * from them. Static fields such as notificationIds, notificationPending, dialogShown, selectedId
 * and the survey texts outlive each instance and are shared with the listener classes that receive
 * the page. Follow-up requests (campaigns, batches, coupons, rating) chain through request codes
 * in onActivityResult, keeping their in-between values in fields, and most failures open
 * ActivityError with a severity extra.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlUtils;
import com.sellerel.android.utils.slidingdrawer.MultiDirectionSlidingDrawer;
import com.winndixie.rx.android.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Home screen: a grid of feature tabs plus a notification preview and a sliding drawer that lists
 * notifications. Notification state lives in static fields and in the parallel XmlRequestBuilder lists, so
 * it outlives any one instance of this activity.
 */
public class ActivityHomePage extends Activity {
	/**
	 * Looked up again on each initLayout because setContentView replaces every view; onResume and
	 * the back key close it.
	 */
	MultiDirectionSlidingDrawer drawer;
	/**
	 * Rebuilds the whole screen from the current XmlRequestBuilder document. It runs on create, on every
	 * resume and after home or rating results, so each step must be safe to repeat. Any exception
	 * opens the error screen with severity 0.
	 */
	private void initLayout() {    
		try {			
			// Inflating the layout afresh discards the rows that an earlier call added to the
			// notifications table, so repeated rebuilds do not stack duplicate rows.
			setContentView(R.layout.home);	
			drawer = (MultiDirectionSlidingDrawer)findViewById(R.id.drawer);
			gridView = (GridView) findViewById(R.id.gridview);
			LinearLayout llNotifications = (LinearLayout) findViewById(R.id.llNotifications);
			TableLayout tl = (TableLayout) findViewById(R.id.tlNotifications);
			ImageView ivDeleteNotificationAction = (ImageView) findViewById(R.id.ivDeleteNotification);
			// Rxnumid lists for the three refill groups, re-read from the current document on
			// every rebuild.
			upcomingRefills=XmlUtils.getAttributeList("upcomingrefills", "prescription","rxnumid");
			overdueRefills=XmlUtils.getAttributeList("overduerefills", "prescription","rxnumid");
			currentRefills=XmlUtils.getAttributeList("currentrefills", "prescription","rxnumid");
			
			// The delete icon's click and focus handlers are separate classes that hold this page.
			ivDeleteNotificationAction.setOnClickListener(new DeleteNotificationListener(this, (byte) 0));
			ivDeleteNotificationAction.setOnFocusChangeListener(new DeleteNotificationFocusListener(this));
			
			
			// Detaches any adapter while the tab list is settled; a new HomeGridAdapter is
			// attached after the tabs are known.
			gridView.setAdapter(null);
			
			// homeTabs is an instance list, so it is filled once per activity instance and keeps
			// its order across later rebuilds. Example: doctors "1", adherence "0" gives
			// prescriptions, pharmacies, refillsdue, doctors, account, with countar moving from 3
			// to 4 before account is added.
			if(homeTabs.isEmpty()){
				this.homeTabs.add(0, "prescriptions");
				this.homeTabs.add(1, "pharmacies");
				this.homeTabs.add(2, "refillsdue");
				// Next free index, advanced only by the optional tabs so that account always ends
				// up last.
				int countar =3;
				if(XmlRequestBuilder.doctorsModuleEnabled.equals("1")){
					this.homeTabs.add(countar++,"doctors");
				}
				if(XmlRequestBuilder.adherenceEnabled.equalsIgnoreCase("1")){
					this.homeTabs.add(countar++,"patientprograms");					
				}
				this.homeTabs.add(countar,"account");
			}
				
			gridView.invalidate();
			gridView.setSelector(android.R.color.transparent);
			gridView.setAdapter(new com.sellerel.android.HomeGridAdapter(this));
			gridView.setOnItemClickListener(new HomeGridItemClickListener(this));
			
			// A null count or the text "0" hides the whole preview; any other value, including an
			// empty string, goes on to read the messages, and getNotificationMessages may return
			// null.
			String notificationCount = XmlUtils.getChildText("notification", "noofnotifications");
			String[] strArray;
			if(notificationCount!=null && !notificationCount.equalsIgnoreCase("0")){
				strArray = getNotificationMessages();
				// iRowIndex advances once for each message row and once for each divider. For
				// three messages the table gets message(0), divider(1), message(2), divider(3),
				// message(4), which is five rows with no divider after the last message.
				for (int iCounter = 0, iRowIndex = 0; strArray != null && iCounter < strArray.length;iCounter++) {
					
					String message = strArray[iCounter].toString();
					TextView txtView = new TextView(context);
					LinearLayout.LayoutParams layOut = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layOut.width = 0;			
					txtView.setLayoutParams(layOut);
					txtView.setPadding(10, 5, 10, 5);
					// Java adds iCounter + 1 as integers before concatenating, so the first
					// message reads "1. text" rather than "01. text".
					txtView.setText(iCounter + 1 + ". " + message);
					TableRow tr = new TableRow(context);
					tr.setMinimumHeight(30);
					tr.setGravity(Gravity.CENTER_VERTICAL);
					// The TableRow params given here, with weight 1, are the ones the row lays out
					// with, so the message spreads across the row width.
					tr.addView(txtView, 0, new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT,1f));
					tl.addView(tr, iRowIndex++, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
					// Dividers go only between messages, never after the last one.
					if (iCounter != strArray.length - 1) {
						TableRow tr2 = new TableRow(context);
						tr2.setMinimumHeight(1);
						tr2.setBackgroundColor(context.getResources().getColor(R.color.grey));		
						TableLayout.LayoutParams p = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 1);
						p.setMargins(10, 0, 10, 0);
						tl.addView(tr2, iRowIndex++, p);
					}				
				}	
			}
			else{
				llNotifications.setVisibility(View.GONE);
			}
				
			
			// These views must be found before updateNotificationCounts below, which sets their
			// text, visibility and adapter.
			lvNotifications = (ListView) findViewById(R.id.lvPanelContent);
			btnClearAll = (Button) findViewById(R.id.btnClearAll);		
			tvNotifications = (TextView) findViewById(R.id.tvNotifications);
			tvNotificationTop = (TextView) findViewById(R.id.tvNotificationTop);
			llNotificationTop = (LinearLayout) findViewById(R.id.llNotificationTop);
			// Listening for drawer open and close events
			drawer.setOnDrawerOpenListener(new HomeDrawerOpenListener(this));			
			drawer.setOnDrawerCloseListener(new HomeDrawerCloseListener(this));			
			// The icon views are held in fields so updateNotificationCounts can hide all of them
			// and then show only the types that have a nonzero count.
			ivSurveyIconTop = (ImageView) findViewById(R.id.ivSurveys);
			ivOffersIconTop = (ImageView) findViewById(R.id.ivOffers);
			ivMessageIconTop = (ImageView) findViewById(R.id.ivMessage);
			ivHealthFeedsIconTop = (ImageView) findViewById(R.id.ivHealthFeeds);
			ivInfoIconTop = (ImageView) findViewById(R.id.ivInfo);
			// Recounts the notification types and redraws the drawer list from the XmlRequestBuilder lists.
			updateNotificationCounts();
		} catch (Exception e) {
			// The report is kept in a static field on ActivityError, and severity 0 is the generic
			// failure level used by every catch block in this class.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity", 0);			
			startActivity(intent);
		}
	}
	/**
	 * Maps notification id to its notificationinstance element. loadNotifications puts the keys
	 * again on each load, and nothing in this class removes them.
	 */
	public static HashMap notificationNodes = new HashMap();
	/**
	 * Maps notification id to a Boolean. loadNotifications sets it true and checkSurveyAlert sets
	 * it false when it reaches the id. checkSurveyAlert unboxes get() directly, so every id in
	 * notificationIds needs an entry.
	 */
	public static HashMap notificationPending = new HashMap();	
	/**
	 * Ids from the latest load, in document order. This array is not shortened by
	 * removeFirstNotification, unlike XmlRequestBuilder.notificationIdList.
	 */
	public static String[] notificationIds;
	Context context;
	/**
	 * Set true when a popup or assist dialog is shown; while it is true, onResume does not start
	 * RefreshTask. onCreate resets it.
	 */
	static Boolean dialogShown=false;
	public static Boolean noNotifications=false;
	/**
	 * Declared volatile so reads from any thread see the latest value written by the lifecycle
	 * callbacks.
	 */
	volatile boolean resumed;
	int totalQuestions;
	private TextView tvNotifications;
	private ImageView ivSurveyIconTop;
	private ImageView ivOffersIconTop;
	private ImageView ivMessageIconTop;
	private ImageView ivHealthFeedsIconTop;
	private ImageView ivInfoIconTop;	
	LinearLayout llNotificationTop;
	private TextView tvNotificationTop;
	private ListView lvNotifications;
	/**
	 * Id of the chosen notification. startSurvey and showSurveyQuestion use it to locate the
	 * survey, and the patient-program result passes it on as programid. It is read here but not
	 * assigned.
	 */
	static String selectedId = null;
	private Node surveyNode;
	/**
	 * Static question cursor. startSurvey sets it to 0, and showSurveyQuestion shows nothing once
	 * it reaches questionCount.
	 */
	static int surveyQuestionIndex;
	/**
	 * Set by startSurvey from the same attribute list that is used for the first question.
	 */
	String[] questionIds;
	private Button btnClearAll;
	int questionCount;	
	String[] upcomingRefills;
	String[] overdueRefills;
	String[] currentRefills;
	String[] pendingIds = null;
	String[] pendingTitles = null;
	/**
	 * Set true whenever a survey prompt is shown by checkSurveyAlert.
	 */
	Boolean showSurveyPrompt = true;
	public Boolean refreshed = false;
	
	
	/**
	 * Height found by createHeightAnimation's last measure.
	 */
	static int measuredHeight;
	/**
	 * The survey texts are static so the SURVEY_ASSIST result can rebuild the title, question and
	 * answer after the question dialog has closed.
	 */
	private static String questionText=null;
	static String answerText=null;	
	private static String surveyTitle=null;
	private GridView gridView;	
	NotificationsAdapter notificationAdapter;
	String programName;
	/**
	 * Reset to the rating minimum each time a rating question opens.
	 */
	static int ratingValue=0;
	
	
	private boolean comingFromLogin;
	/**
	 * Static copy of the last home response. It is put back into XmlRequestBuilder.document on
	 * resume, on an archived create and after rating results.
	 */
	public static Document xmlDocument;	
	/**
	 * Campaign and batch values are kept in fields because each step of the REQUEST_CAMPAIGNS,
	 * REQUEST_BATCHES, REQUEST_COVERFLOW chain runs in a separate onActivityResult call.
	 */
	private String campaignName,viewType;
	private String  campaignId="",batchBannerText ="", batchBannerUrl ="", batchId ="";
	private Boolean archivedHomePage=false;
	
	/**
	 * Shows the popup for the first pending enroll or survey notification
	 */
	static void checkSurveyAlert(ActivityHomePage page){
		// Every id the loop reaches is marked not pending before its type is checked, even when it
		// is neither enroll nor survey. For ids [a: msg, b: survey], a is marked and skipped, then
		// b is marked and shown. Only the first match gets a dialog, because the method returns
		// after showing it.
		for (int i = 0; i < notificationIds.length; i++) {
			if ((Boolean) notificationPending.get(notificationIds[i])) {
				notificationPending.put(notificationIds[i], false);
				// The type is found through the id's position in
				// XmlRequestBuilder.notificationIdList, which lines up index by index with the
				// type, title and message lists.
				if (XmlRequestBuilder.notificationTypeList.get(XmlRequestBuilder.notificationIdList.indexOf(notificationIds[i]))
						.equalsIgnoreCase("enroll")) {
					dialogShown = true;
					String notificationId = notificationIds[i];
					Dialog dialog = new Dialog(page.context, R.style.dialogProcessing);
					// The enroll dialog cannot be cancelled, so it closes only through Know More
					// or No Thanks. The survey dialog below is cancellable and handles cancel with
					// SurveyPromptCancelListener.
					dialog.setCancelable(false);
					dialog.setContentView(R.layout.user_feedback);
					Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
					Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
					// Kept on the page so that the REQUEST_PATIENTPROGRAM result can pass it as
					// programname.
					page.programName = XmlRequestBuilder.notificationTitleList.get(XmlRequestBuilder.notificationIdList.indexOf(notificationId));
					((TextView) dialog.findViewById(R.id.tvTitle)).setText(page.programName);
					((TextView) dialog.findViewById(R.id.tvMessage))
							.setText(XmlRequestBuilder.notificationMessageList.get(XmlRequestBuilder.notificationIdList.indexOf(notificationId)));
					((CheckBox) dialog.findViewById(R.id.cboxDontAskAgain)).setVisibility(View.GONE);
					((Button) dialog.findViewById(R.id.btnYes)).setText(R.string.btnKnowMore);
					((Button) dialog.findViewById(R.id.btnNo)).setText(R.string.btnNoThanks);
					btnYes.setOnClickListener(new EnrollKnowMoreListener(page, notificationId, dialog));
					btnNo.setOnClickListener(new EnrollNoThanksListener(page, notificationId, dialog));
					dialog.show();
					return;
				}
				if (XmlRequestBuilder.notificationTypeList.get(XmlRequestBuilder.notificationIdList.indexOf(notificationIds[i]))
						.equalsIgnoreCase("survey")) {
					dialogShown = true;
					String notificationId = notificationIds[i];
					page.showSurveyPrompt = true;
					Dialog dialog = new Dialog(page.context, R.style.dialogProcessing);
					dialog.setCancelable(true);
					dialog.setContentView(R.layout.user_feedback);
					TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
					((CheckBox) dialog.findViewById(R.id.cboxDontAskAgain)).setVisibility(View.GONE);
					((LinearLayout) dialog.findViewById(R.id.llButtons)).setVisibility(View.GONE);
					((TextView) dialog.findViewById(R.id.tvTitle))
							.setText(XmlRequestBuilder.notificationTitleList.get(XmlRequestBuilder.notificationIdList.indexOf(notificationId)));
					((TextView) dialog.findViewById(R.id.tvTitle))
							.setBackgroundColor(page.getResources().getColor(R.color.black));
					((LinearLayout) dialog.findViewById(R.id.llParent))
							.setBackgroundColor(page.getResources().getColor(R.color.black));
					((LinearLayout) dialog.findViewById(R.id.llParent)).setPadding(0, 0, 0, 0);
					tvMessage.setText(XmlRequestBuilder.notificationMessageList.get(XmlRequestBuilder.notificationIdList.indexOf(notificationId)));
					tvMessage.setTextColor(page.getResources().getColor(R.color.white));
					tvMessage.setGravity(Gravity.CENTER_HORIZONTAL);
					tvMessage.setBackgroundColor(page.getResources().getColor(R.color.transparent));
					((LinearLayout) dialog.findViewById(R.id.llParent)).performClick();
					((LinearLayout) dialog.findViewById(R.id.llParent))
							.setOnClickListener(new SurveyPromptClickListener(page, dialog, notificationId));
					dialog.setOnCancelListener(new SurveyPromptCancelListener(page, notificationId));
					dialog.show();
					return;
				}
			}
		}
	}
	
	private static final int REQUEST_CATEGORIES_BRANDS = 5;
	private static final int REQUEST_COVERFLOW = 4;
	private static final int REQUEST_BATCHES = 3;
	private static final int REQUEST_CAMPAIGNS = 1;
	private static final int REQUEST_RATE = 7;
	private static final int SURVEY_ASSIST = 8;
	private static final int REQUEST_WEBVIEW = 10;
	private static final int REQUEST_IS_ALIVE = 2;
	private static final int REQUEST_HOME = 6;
	private static final int REQUEST_PATIENTPROGRAM = 11;
	
	public static  boolean archivedHandled=false;
	
	ArrayList<String> homeTabs = new ArrayList<String>();
	
	/**
	 * Loads notifications list from the Global notifications object
	 */
	public static void loadNotifications() {
		// Each pass appends exactly one entry to each of the five lists, so index i refers to the
		// same notification in all of them.
		notificationIds = XmlUtils.getAttributeList("notification", "notificationinstance",
				"id");
		// a reload replaces the lists rather than adding the same notifications again
		XmlRequestBuilder.notificationIdList.clear();
		XmlRequestBuilder.notificationTypeList.clear();
		XmlRequestBuilder.notificationTitleList.clear();
		XmlRequestBuilder.notificationMessageList.clear();
		XmlRequestBuilder.notificationFlagList.clear();
		for (int i = 0; i < notificationIds.length; i++) {
			XmlRequestBuilder.notificationIdList
					.add(notificationIds[i]);
			XmlRequestBuilder.notificationTypeList.add(
					XmlUtils.getChildText(
					XmlUtils.findElementByAttribute("notificationinstance", "id",notificationIds[i]),
					"notificationtype"));
			XmlRequestBuilder.notificationTitleList.add(
					XmlUtils.getChildText(
							XmlUtils.findElementByAttribute("notificationinstance", "id",notificationIds[i]),
							"notificationtitle"));
			XmlRequestBuilder.notificationMessageList.add(
					XmlUtils.getChildText(
							XmlUtils.findElementByAttribute("notificationinstance", "id",notificationIds[i]),
							"notificationmessage"));			
				// Flag codes: enroll 0, survey 1, anything else 2. Types [survey, enroll, msg]
				// give flags [1, 0, 2].
				if(XmlRequestBuilder.notificationTypeList.get(i).equalsIgnoreCase("enroll")){
					XmlRequestBuilder.notificationFlagList.add(0);
				}else if(XmlRequestBuilder.notificationTypeList.get(i).equalsIgnoreCase("survey")){
					XmlRequestBuilder.notificationFlagList.add(1);
				}else{
					XmlRequestBuilder.notificationFlagList.add(2);
				}
			// String.equalsIgnoreCase(null) returns false, so this condition holds whenever the
			// list has a first entry, and any loaded notification sets noNotifications to false.
			if(!XmlRequestBuilder.notificationIdList.get(0).equalsIgnoreCase(null)|| !XmlRequestBuilder.notificationIdList.get(0).equalsIgnoreCase("")){
				noNotifications=false;
			}
			
			notificationNodes.put(notificationIds[i],
					XmlUtils.findElementByAttribute(
							"notificationinstance", "id",notificationIds[i]));
			// Marks each id as pending so that checkSurveyAlert offers it once.
			notificationPending.put(
					notificationIds[i], true);
		}
	}

	/**
	 * Returns "error" if the document has an error message and an alert message is present
	 */
	static String getErrorStatus(Document document) {
		// Both texts must be non-empty to get "error". For example, errormessage "x" with
		// alertmessage "" returns "".
		return !XmlUtils.getElementText(document, "errormessage").equalsIgnoreCase("")
				&& !XmlUtils.getElementText(document, "alertmessage").equals("") ? "error" : "";
	}

	/**
	 * Checks the given Document for an error message
	 * 
	 * @return True if no error. False if error alert is shown
	 */
	public static boolean checkErrorMessage(Context cx, Document doc) {
		// An empty errormessage means success; any other text is shown through AppUtils.showError
		// and makes the method return false.
		boolean success = true;
		String error = XmlUtils.getElementText(doc,
				"errormessage");
		if (!error.equalsIgnoreCase("")) {
			success = false;
			AppUtils.showError(cx, error);
		}
		return success;
	}
	
	/**
	 * Opens the error screen with the given message
	 */
	static void showErrorMessage(ActivityHomePage page, String message) {
		// 0 is Activity.RESULT_CANCELED. Severity 1 carries a message to the error screen, unlike
		// severity 0 for exceptions and 4 for logout.
		page.setResult(0);
		Intent intent = new Intent(page.context, ActivityError.class);
		intent.putExtra("severity", 1);
		intent.putExtra("message", message);
		page.startActivity(intent);
	}
	
	/**
	 * Deletes the top-most notification from notifications panel
	 */
	public static void removeFirstNotification() {
		// Index 0 is removed from all five lists in one step so they stay aligned. Callers must
		// make sure the lists are not empty; onCreate calls this only while the type list has
		// entries.
		if (XmlRequestBuilder.notificationTypeList != null) {
			try {
				XmlRequestBuilder.notificationTypeList.remove(0);
				XmlRequestBuilder.notificationMessageList.remove(0);
				XmlRequestBuilder.notificationTitleList.remove(0);
				XmlRequestBuilder.notificationIdList.remove(0);
				XmlRequestBuilder.notificationFlagList.remove(0);					
			} catch (UnsupportedOperationException e) {
				// Fixed-size lists reject remove with UnsupportedOperationException, so each list
				// is copied into a resizable ArrayList before the first entry is removed again.
				XmlRequestBuilder.notificationTypeList = new ArrayList<String>(
						XmlRequestBuilder.notificationTypeList);
				XmlRequestBuilder.notificationMessageList = new ArrayList<String>(
						XmlRequestBuilder.notificationMessageList);
				XmlRequestBuilder.notificationTitleList = new ArrayList<String>(
						XmlRequestBuilder.notificationTitleList);
				XmlRequestBuilder.notificationIdList = new ArrayList<String>(
						XmlRequestBuilder.notificationIdList);
				XmlRequestBuilder.notificationFlagList = new ArrayList<Integer>(
						XmlRequestBuilder.notificationFlagList);
				XmlRequestBuilder.notificationTypeList.remove(0);
				XmlRequestBuilder.notificationMessageList.remove(0);
				XmlRequestBuilder.notificationIdList.remove(0);
				XmlRequestBuilder.notificationTitleList.remove(0);
				XmlRequestBuilder.notificationFlagList.remove(0);
			}
		}
	}
	
	
	public static Animation createHeightAnimation(View view, boolean down) {
		try {
			// onMeasure is called by reflection with the parent's width as an AT_MOST limit and an
			// UNSPECIFIED height, so the view reports its natural height. getDeclaredMethod only
			// finds a method declared by the view's own class; otherwise the exception is printed
			// and the last measured height is used.
			Method m = view.getClass().getDeclaredMethod("onMeasure", int.class,int.class);
			m.setAccessible(true);
			m.invoke(
					view, 
			        android.view.View.MeasureSpec.makeMeasureSpec(((View)view.getParent())
			                                   .getMeasuredWidth(), View.MeasureSpec.AT_MOST),
					android.view.View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		    );
		} catch (Exception e) {
			e.printStackTrace();
		}
		measuredHeight = view.getMeasuredHeight();
		// When down is true the view starts at height 0, otherwise it starts at its full measured
		// height. It is made visible either way so the animation can be seen.
		if (down)
			view.getLayoutParams().height = 0;
		else
			view.getLayoutParams().height = measuredHeight;
		view.setVisibility(View.VISIBLE);
		Animation animation = new ExpandCollapseAnimation(down, view);
		animation.setDuration(400L);
		return animation;
	}
	
	/**
	 * Returns a string array of notification messages (for use in preview panel)
	 */
	private String[] getNotificationMessages() {
		// Returns null when noofnotifications is empty or an exception occurs; initLayout's loop
		// checks for null.
		String[] returnString = null;
		try {	
			if (!XmlUtils.getChildText("notification", "noofnotifications").equals("")) {
				returnString = XmlUtils
						.getChildTexts("notification", "notificationinstance",
								"notificationmessage");
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity", 0);			
			startActivity(intent);
		}
		return returnString;
	}
	
	/**
	 * Initiates the home data request
	 */
	final void startDataRequest() {
		try {
			// Cleared before the request so that onResume and the rating results do not send
			// another one while it is running.
			XmlRequestBuilder.refreshPending = false;
			// The request body is handed over through XmlRequestBuilder.responseText; the reply comes back
			// to onActivityResult as REQUEST_HOME.
			XmlRequestBuilder.responseText = XmlRequestBuilder.actionSummary();
			startActivityForResult(new Intent(context, ActivityHTTPRequest.class),
					REQUEST_HOME);
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity", 0);			
			startActivity(intent);
		}
	}
	/**
	 * Opens the web-view for the specified URL
	 */
	final void openWebView(String url) {
		// The URL goes to ActivityWebView as the "url" extra and is not checked here.
		Intent i = new Intent(context, ActivityWebView.class);
		i.putExtra("url", url);
		startActivity(i);
	}
	
	/**
	 * Recounts by type from XmlRequestBuilder.notificationTypeList. Types that match no branch add to no
	 * bucket but still count in the total, which uses the id list size. For example, the types
	 * [survey, msg, other] give surveyCount 1 and messageCount 1, while the label shows 3. Enroll
	 * is counted but has no top icon.
	 */
	public final void updateNotificationCounts() {
		// feedCount is reset here along with the other counters, so a rebuild never carries counts
		// over from the previous list.
		XmlRequestBuilder.enrollNotificationCount = 0;
		XmlRequestBuilder.surveyNotificationCount = 0;
		XmlRequestBuilder.infoCount = 0;
		XmlRequestBuilder.offerCount = 0;
		XmlRequestBuilder.messageCount = 0;
		XmlRequestBuilder.feedCount = 0;
		
		if(XmlRequestBuilder.notificationTypeList.size() == 0) {
			noNotifications = true;
		}
		else {
			noNotifications = false;
		for (int i = 0; i < XmlRequestBuilder.notificationTypeList.size(); i++) {
			if (XmlRequestBuilder.notificationTypeList.get(i)
					.equalsIgnoreCase("enroll")) {
				XmlRequestBuilder.enrollNotificationCount++;
			} else if (XmlRequestBuilder.notificationTypeList
					.get(i).equalsIgnoreCase("survey")) {
				XmlRequestBuilder.surveyNotificationCount++;
			} 
			else if (XmlRequestBuilder.notificationTypeList
					.get(i).equalsIgnoreCase("rx_coupon")
					|| XmlRequestBuilder.notificationTypeList.get(i).equalsIgnoreCase("offers")) {
				XmlRequestBuilder.offerCount++;
			} else if (XmlRequestBuilder.notificationTypeList.get(i)
					.equalsIgnoreCase("Informational")) {
				XmlRequestBuilder.infoCount++;
			} else if (XmlRequestBuilder.notificationTypeList.get(i)
					.equalsIgnoreCase("msg")) {
				XmlRequestBuilder.messageCount++;
			} else if(XmlRequestBuilder.notificationTypeList.get(i).equalsIgnoreCase("edu")){
				XmlRequestBuilder.feedCount++;
			}
		}
		}
		tvNotifications.setText(String
				.format(getResources().getString(							R.string.lbNotifications),
						XmlRequestBuilder.notificationIdList.size()));
		
		// The icon strip and panel are hidden when adherence is "0" or every bucket is zero. With
		// adherence "1" and a single notification of type "other", all buckets are 0, so both are
		// hidden.
		if(XmlRequestBuilder.adherenceEnabled.equalsIgnoreCase("0") || (XmlRequestBuilder.enrollNotificationCount + XmlRequestBuilder.surveyNotificationCount + 
				XmlRequestBuilder.infoCount + XmlRequestBuilder.offerCount + XmlRequestBuilder.messageCount + XmlRequestBuilder.feedCount == 0)){
			llNotificationTop.setVisibility(View.GONE);
			
			// The panel is found here instead of being held in a field, and it is only hidden,
			// never shown again, in this method.
			RelativeLayout rlNotificationPanel =  (RelativeLayout) findViewById(R.id.rlNotificationPanel);
			
			rlNotificationPanel.setVisibility(View.GONE);
		} else {
			llNotificationTop.setVisibility(View.VISIBLE);
			// Every icon is hidden first so that a rebuild drops icons whose type no longer
			// appears.
			ivSurveyIconTop.setVisibility(View.GONE);
			ivOffersIconTop.setVisibility(View.GONE);
			ivMessageIconTop.setVisibility(View.GONE);
			ivHealthFeedsIconTop.setVisibility(View.GONE);
			ivInfoIconTop.setVisibility(View.GONE);

			if(XmlRequestBuilder.surveyNotificationCount > 0)
				ivSurveyIconTop.setVisibility(View.VISIBLE);
			if(XmlRequestBuilder.offerCount > 0)
				ivOffersIconTop.setVisibility(View.VISIBLE);
			if(XmlRequestBuilder.messageCount > 0)
				ivMessageIconTop.setVisibility(View.VISIBLE);
			if(XmlRequestBuilder.infoCount > 0)
				ivInfoIconTop.setVisibility(View.VISIBLE);
			if(XmlRequestBuilder.feedCount > 0)
				ivHealthFeedsIconTop.setVisibility(View.VISIBLE);
			
			tvNotificationTop.setText(String
					.format(getResources().getString(
							R.string.lbNotifications),
							XmlRequestBuilder.notificationIdList.size()));
			// The Clear All handler is attached only on this branch, when the panel is visible.
			btnClearAll.setOnClickListener(new ClearAllNotificationsListener(this));
		}
		// A new adapter is built on every call so the drawer list matches the current lists; the
		// field keeps a reference to the latest one.
		lvNotifications.setAdapter(
				notificationAdapter = new NotificationsAdapter(
						this, context));
	}
	
	public final void showSurveyQuestion(String questionId) {
		// Nothing is shown once the cursor reaches questionCount. Question types other than "ss"
		// and "rating" also show nothing.
		if (surveyQuestionIndex < questionCount) {
			String qType = XmlUtils.getChildText(
					XmlUtils.findElementByAttribute("questioninstance", "id",questionId), "type");
			if (qType.equalsIgnoreCase("ss")) {					
				
				final Dialog surveyPopupSS = new Dialog(context, R.style.dialogProcessing);
				surveyPopupSS.setCancelable(true);
				
				surveyPopupSS.setContentView(R.layout.survey_pop_up_format);
				// The question node is searched within the surveyinstance whose id is selectedId,
				// while questionText below is read from the first matching questioninstance
				// anywhere in the document.
				Node question = XmlUtils.findGrandchildByAttribute(XmlUtils.findChildByAttribute(surveyNode,"surveyinstance","id",selectedId),"questions","questioninstance","id",questionId);
				surveyTitle = XmlUtils.getGrandchildText(surveyNode, "surveyinstance","title");
				TextView tvTextTitle = (TextView)surveyPopupSS.findViewById(R.id.tvTitle);
				tvTextTitle.setText(surveyTitle);

				questionText = XmlUtils.getChildText(XmlUtils.findElementByAttribute("questioninstance", "id",questionId),"text");				
				TextView tvTextQuestion = (TextView)surveyPopupSS.findViewById(R.id.tvQuestion);
				tvTextQuestion.setText(questionText);
				
				Button btnNext = (Button)surveyPopupSS.findViewById(R.id.btnSubmit);
				RadioGroup rgOptions = (RadioGroup)surveyPopupSS.findViewById(R.id.rgOptions);
				rgOptions.setVisibility(View.VISIBLE);
				// options is indexed up to rbCount - 1, so noofoption must not exceed the number
				// of option texts; a non-numeric value makes parseInt throw.
				int rbCount = Integer.parseInt(XmlUtils.getGrandchildText(question,"options","noofoption"));
				String[] options = XmlUtils.getFilteredTexts(question,"options","optioninstance","text");
				String[] optionIds = XmlUtils.getChildAttributes(question,"options","optioninstance","id");
				for (int j = 0; j < rbCount; j++) {
					RadioButton rbNew = new RadioButton(context);
					rbNew.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					rbNew.setText(options[j]);
					rbNew.setTextColor(this.getResources().getColor(R.color.black));
					rbNew.setPadding(AppUtils.dipToPixels(getWindowManager(), 50), AppUtils.dipToPixels(getWindowManager(), 5),0, AppUtils.dipToPixels(getWindowManager(), 5));
					rgOptions.addView(rbNew);											
				}
				// With three questions, index 0 or 1 gives Next and index 2 gives Submit, because
				// 3 < 3 is false.
				if(surveyQuestionIndex+1 < questionCount){
					btnNext.setText(R.string.btnNext);
				}
				else{
					btnNext.setText(R.string.btnSubmit);
				}
				btnNext.setOnClickListener(new SurveyOptionSubmitListener(this, rgOptions, options, questionId, optionIds, surveyPopupSS));
				surveyPopupSS.show();
			} else if (qType.equalsIgnoreCase("rating")) {
				final Dialog surveyPopupRating = new Dialog(context, R.style.dialogProcessing);
				surveyPopupRating.setCancelable(true);
				
				surveyPopupRating.setContentView(R.layout.survey_popup_rating);
					
					
				surveyTitle = XmlUtils.getGrandchildText(surveyNode, "surveyinstance","title");
				
				Node question = XmlUtils.findGrandchildByAttribute(XmlUtils.findChildByAttribute(surveyNode,"surveyinstance","id",selectedId),"questions","questioninstance","id",questionId);
				questionText =  XmlUtils.getChildText(XmlUtils.findElementByAttribute("questioninstance", "id",questionId),"text");
				// min and max are parsed as integers below, so both must be numeric.
				final String min = XmlUtils.getGrandchildText(question,"rating","min");
				final String max = XmlUtils.getGrandchildText(question,"rating","max");
				XmlUtils.getGrandchildText(question,"rating","interval");
				TextView tvTextTitle = (TextView)surveyPopupRating.findViewById(R.id.tvTitle);
				tvTextTitle.setText(surveyTitle);
				TextView tvTextQuestion = (TextView)surveyPopupRating.findViewById(R.id.tvQuestion);
				tvTextQuestion.setText(questionText);
				TextView tvMinValue = (TextView)surveyPopupRating.findViewById(R.id.tvMinValue);
				tvMinValue.setText(min);
				TextView tvMaxValue = (TextView)surveyPopupRating.findViewById(R.id.tvMaxValue);
				tvMaxValue.setText(max);					
				final SeekBar seekbar = (SeekBar)surveyPopupRating.findViewById(R.id.seekbar);
				// A SeekBar runs from 0 to max, and the bar starts at min. With min 1 and max 5,
				// the bar covers 0 to 5 and starts at 1.
				seekbar.setMax(Integer.parseInt(max));
				ratingValue = Integer.parseInt(min);
				seekbar.setProgress(ratingValue);
				seekbar.setOnSeekBarChangeListener(new RatingChangeListener(this, seekbar));
				Button btnNext = (Button)surveyPopupRating.findViewById(R.id.btnSubmit);
				
				if(surveyQuestionIndex+1 < questionCount){
					btnNext.setText(R.string.btnNext);
				}
				else{
					btnNext.setText(R.string.btnSubmit);
				}
				btnNext.setOnClickListener(new RatingSubmitListener(this, surveyPopupRating));
				surveyPopupRating.show();
			}
	}
	}
	
	/**
	 * Needs at least one question id, because questions[0] is read at the end. It also needs a
	 * notification element whose id equals selectedId, otherwise getChildNodes is called on null.
	 */
	final void startSurvey(){
		surveyQuestionIndex = 0;
		String[] questions = null;
		questions = XmlUtils.getAttributeList("questions", "questioninstance", "id");
		totalQuestions = Integer.parseInt(XmlUtils.getDeepText("surveys","surveyinstance","questions","noofquestion"));
		Node notification = XmlUtils.findElementByAttribute("notification","id", selectedId);
		// Takes the first child element named surveys, ignoring case. If there is none, surveyNode
		// keeps its earlier value.
		for(int i=0; i< notification.getChildNodes().getLength();i++){
			Node node = notification.getChildNodes().item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE){
					if(node.getNodeName().equalsIgnoreCase("surveys")){
						surveyNode = node;
						break;
					}
			}
		}		
		questionIds = XmlUtils.getAttributeList("questions", "questioninstance", "id");
		// questionCount is parsed from the same noofquestion text as totalQuestions.
		questionCount  = Integer.parseInt(XmlUtils.getDeepText("surveys","surveyinstance","questions","noofquestion"));
			showSurveyQuestion(questions[surveyQuestionIndex]);
		
	}
	/**
	 * Result callback from all commands. Starts the follow-up processes based on
	 * the request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
		// The response is saved as xmlDocument before loadNotifications fills the lists, and
		// initLayout runs last because updateNotificationCounts reads those lists.
		if (requestCode == REQUEST_HOME && resultCode == RESULT_OK) {
			if (ActivityError.checkErrorWithAlert(context, true, false)) {
				XmlRequestBuilder.refreshPending = false;
				
				xmlDocument = XmlRequestBuilder.document;
				loadNotifications();
				initLayout();
			}
		}			
		else if (requestCode == REQUEST_CAMPAIGNS && resultCode == RESULT_OK) {
			// A count above 1 opens the campaign list and exactly 1 fetches that campaign's
			// batches directly; 0 does nothing. Non-numeric text throws and reaches the catch
			// below.
			if (ActivityError.checkErrorWithAlert(context, true, true)) {
				String errorString =XmlUtils.getChildText(
						"campaigns",
						"campaigncount").toString();
				if (Integer.parseInt(errorString) > 1) {
					startActivity(new Intent(
							context,
							ActivityWeeklyCampaigns.class));
				} else if (Integer.parseInt(errorString) == 1) {
					// campaignId, viewType and campaignName are kept for the REQUEST_BATCHES and
					// REQUEST_COVERFLOW steps, because viewType is only assigned on this
					// single-campaign path.
					campaignId = XmlUtils.getRootAttribute(
							"campaign", "campaignid");
					viewType = XmlUtils.getElementText("viewtype");
					campaignName = XmlUtils.getElementText("campaignname");
					XmlRequestBuilder.responseText = XmlRequestBuilder.getCampaignDetails(campaignId,"0");
					startActivityForResult(new Intent(context, ActivityHTTPRequest.class),
							REQUEST_BATCHES);
				}				
			}
		}
		else if (requestCode == REQUEST_BATCHES && resultCode == RESULT_OK) {
			if (ActivityError.checkErrorWithAlert(context, true, true)) {
				if(viewType.equalsIgnoreCase("grid")){
					// In grid view an alert message replaces navigation and is shown as info.
					// Otherwise batchcount decides between the batch list and loading the single
					// batch's coupons.
					String alert = XmlUtils.getChildText("batches","alertmessage").toString();
					if(alert.equals("")){
						String errorString = XmlUtils.getChildText("batches","batchcount").toString();
						if (Integer.parseInt(errorString) > 1) {
							Intent intent2 = new Intent(context,	
									ActivityCouponBatches.class);
							intent2.putExtra("campaignID", campaignId);
							intent2.putExtra("campaignName", campaignName);
							startActivity(intent2);
						} else if (Integer.parseInt(errorString)==1) {
							XmlRequestBuilder.responseText=XmlRequestBuilder.getCoupons(new String[]{"",campaignId,XmlUtils.getRootAttribute(
									"batch", "batchid"),"","","","","","","0",""});
							// Banner and batch id are read from the batch response before the next
							// request starts, and are kept for the coverflow screen.
							batchBannerUrl = XmlUtils.getChildText("batch","batchbannerurl");
							batchId = XmlUtils.getRootAttribute("batch", "batchid");
							batchBannerText = XmlUtils.getChildText("batch","batchbannertext");							
							startActivityForResult(new Intent(context, ActivityHTTPRequest.class),
									REQUEST_COVERFLOW);
						}
					}else{
						AppUtils.showInfo(context,alert);
					}					
				}else if(this.viewType.equalsIgnoreCase("list")){					
					// Build.VERSION.SDK is the API level as a string; below 4, the list view is
					// refused with an alert.
					if(Integer.parseInt(Build.VERSION.SDK) < 4){
						AppUtils.showAlert(context, R.string.alertCouponsListViewAlert);
					} else{						
						String errorString= XmlUtils.getChildText("categories","alertmessage");
						String errorString1= XmlUtils.getChildText("brands","alertmessage");
						if(errorString.equals("") && errorString1.equals("")){
						Intent listViewIntent = new Intent(context, ActivityTabCategoriesBrands.class);						 
						listViewIntent.putExtra("campaignID", campaignId);
						listViewIntent.putExtra("campaignName", campaignName);
						startActivityForResult(listViewIntent, REQUEST_CATEGORIES_BRANDS);
						}else{
							// Shows the categories error, or the brands error when the categories
							// one is empty.
							AppUtils.showError(context,errorString.equals("") ? errorString1 : errorString);
						}
					}
				}
			}
		}
		else if (requestCode == REQUEST_COVERFLOW && resultCode == RESULT_OK) {
			if (ActivityError.checkErrorWithAlert(context, true, true)) {
				Intent intent2 = new Intent(context,
						ActivityCouponsCoverFlow.class);
				intent2.putExtra("batchBannerUrl", batchBannerUrl);
				intent2.putExtra("batchID", batchId);
				intent2.putExtra("campaignID", campaignId);
				intent2.putExtra("batchBannerText", batchBannerText);
				startActivity(intent2);
			}
		}
		else if (requestCode == REQUEST_IS_ALIVE && resultCode == RESULT_OK) {
			// The alert text comes from alertmessage, and the OK button's handler is
			// IsAliveAlertOkListener.
			if (ActivityError.checkErrorWithAlert(context, false, false)) {
				String msg = XmlUtils.getElementText("alertmessage");
				AlertDialog alertDialog;
				alertDialog = AppUtils.buildAlertDialog(context, msg);
				alertDialog.setButton(context.getString(R.string.btnOK),
						new IsAliveAlertOkListener(this));				
				alertDialog.show();
			}
		}
		else if (requestCode == REQUEST_RATE && resultCode == RESULT_OK) {
			if (ActivityError.checkErrorWithAlert(
					context, true, true)) {
				// A pending refresh sends a new home request. Otherwise the home response is
				// restored into XmlRequestBuilder.document and the screen is rebuilt. If the error
				// check fails, the document is still restored.
				if (XmlRequestBuilder.refreshPending) {
					startDataRequest();
				} else {
					XmlRequestBuilder.document = xmlDocument;
					initLayout();
				}
			}else{
				XmlRequestBuilder.document = xmlDocument;
			}
		}
		else if (requestCode == REQUEST_RATE && resultCode == RESULT_FIRST_USER) {
			if (ActivityError.checkErrorWithAlert(
					context, true, true)) {
				AppUtils.showInfo(context, XmlUtils.getChildText("notifications","inlinemessage"));
				if (XmlRequestBuilder.refreshPending) {
					startDataRequest();
				} else {
					XmlRequestBuilder.document = xmlDocument;
				}
			}else{
				XmlRequestBuilder.document = xmlDocument;
			}
		}
		else if (requestCode == SURVEY_ASSIST	&& resultCode == RESULT_OK) {
			// Marked as shown so that onResume, which runs after this result, does not start
			// RefreshTask.
			dialogShown=true;				
			
			final Dialog dialog = new Dialog(	context, R.style.dialogProcessing);
			
			dialog.setCancelable(true);
			
			dialog.setContentView(R.layout.survey_pop_up_format);
			
			TextView tvTextTitle = (TextView)dialog.findViewById(R.id.tvTitle);
			
			tvTextTitle.setText(surveyTitle);
			
			TextView tvQuestion = (TextView)dialog.findViewById(R.id.tvQuestion);
			
			// Uses the static questionText and answerText saved while the question was on screen.
			tvQuestion.setText(questionText+"\n"+context.getString(R.string.lbYourAnswer)+" "+answerText);
			
			String msg = XmlUtils.getDeepText("notification","assists","assistinstance","message");
			TextView tvInfoPopupText = (TextView) dialog.findViewById(R.id.tvCouponMessage);
			
			tvInfoPopupText.setText(msg);
			tvInfoPopupText.setVisibility(View.VISIBLE);
			
			Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
			String noOfCoupons = XmlUtils.getGrandchildText("notification", "assists", "noofassist");
			// The View Coupons button appears only when noofassist is something other than "0".
			if (noOfCoupons.equalsIgnoreCase("0")) {
				btnSubmit.setVisibility(View.GONE);
			} else {
				btnSubmit.setVisibility(View.VISIBLE);
				btnSubmit.setText(R.string.btnViewCoupons);
				btnSubmit.setOnClickListener(new ViewCouponsClickListener(this, dialog));

			}
			dialog.setOnCancelListener(new SurveyAssistCancelListener(this));
			
			dialog.show();
		}
		else if (requestCode == REQUEST_WEBVIEW && resultCode == RESULT_OK) {							
			
				// Opens the first coupon URL found under notification/coupons.
				String url = XmlUtils.getDeepText("notification","coupons","couponinstance","url");
				openWebView(url);			
		} else if (requestCode == REQUEST_PATIENTPROGRAM && resultCode == RESULT_OK) {
			// Uses programName from the enroll popup and selectedId as the program id.
			Intent i = new Intent(context, ActivityPatientProgram.class);
			i.putExtra("programname", programName);
			i.putExtra("programid", selectedId);
			startActivity(i);
		}
		
		} catch (Exception e) {
			// An exception in any branch, such as a parse failure or a missing node, opens the
			// error screen.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity", 0);			
			startActivity(intent);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape gets 3 grid columns and portrait gets 2; any other orientation keeps the
		// current count. gridView is set by initLayout, which must run first.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(3);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(2);
		}
	}
	/**
	 * Builds the home page from the archived document, the login response or a new request
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		resumed = true;
		XmlRequestBuilder.resetFlag = false;
		MainMenuToolbar.selectedButton = 5; 
		dialogShown=false;
		comingFromLogin = getIntent().getBooleanExtra("comingFromLoginMain",false);
		// onSaveInstanceState always writes isDestroyed as true, so any recreation from saved
		// state restarts the app flow instead of rebuilding this screen.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
			AppUtils.resetAndRestart(context);
		}else{		
		archivedHomePage = getIntent().getBooleanExtra("archivedHomePage", false);
		// The archived page is used only when the intent asks for it and archivedHandled is false.
		if(archivedHomePage && !archivedHandled)
			archivedHomePage=true;
			else
				archivedHomePage=false;
		if (archivedHomePage) {
			XmlRequestBuilder.document = xmlDocument;
			initLayout();
		}else{
			// Counters and lists are emptied first so no stale notifications show before the new
			// response is loaded.
			XmlRequestBuilder.enrollNotificationCount = 0;
			XmlRequestBuilder.surveyNotificationCount = 0;
			XmlRequestBuilder.infoCount = 0;
			XmlRequestBuilder.offerCount = 0;
			XmlRequestBuilder.messageCount = 0;
			noNotifications = true;
			while(XmlRequestBuilder.notificationTypeList.size()>0){
				removeFirstNotification();
			}
			archivedHandled=false;
			
			// When coming from login, the login response already in XmlRequestBuilder.document is
			// used directly instead of sending a new request.
			if (!comingFromLogin) {
				startDataRequest();
			} else {
				XmlRequestBuilder.refreshPending = false;			
				xmlDocument = XmlRequestBuilder.document;
				loadNotifications();
				initLayout();
			}
		}
		}
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Uses the default options menu, whose logout item is handled in onMenuItemSelected.
		inflater.inflate(R.menu.options_menu_default, menu);
		return true;
	}
	/**
	 * Sets resumed flag to false
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the flag so code that checks it can tell the page is gone.
		resumed = false;
	}
	/**
	 * Closes the drawer and alerts for logout request when back button is pressed
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The drawer is closed first, and then severity 4 opens the same screen as the logout
			// menu item.
			if(drawer.isOpened()){
				drawer.close();
			}
			startActivity(new Intent(context, ActivityError.class).putExtra(
					"severity", 4));

			// Returning true stops the default back handling, so the activity does not finish
			// here.
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try {
			// Only the logout item is handled here; every item is still passed to the superclass
			// below.
			if(R.id.itLogout == item.getItemId()){
				Intent intent = new Intent(context,ActivityError.class);
				intent.putExtra("severity", 4);				
				startActivity(intent);
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context,ActivityError.class);
			intent.putExtra("severity", 0);			
			startActivity(intent);
		}
		
		return super.onMenuItemSelected(featureId, item);
	}


	/**
	 * Sets resumed flag to false and cancels the running refresh task
	 */
	@Override
	protected void onPause() {
		resumed = false;
		// cancel(true) asks the task to stop and may interrupt its thread, so no refresh keeps
		// running while the page is paused.
		if(refreshTask!= null && refreshTask.getStatus() == AsyncTask.Status.RUNNING)
			refreshTask.cancel(true);
		super.onPause();
	}
	/**
	 * Reloads the layout and refreshes the notifications unless a dialog is shown
	 */
	@Override
	protected void onResume() {	
		HeaderControl.currentActivity = "Home";
		super.onResume();
			// This also runs right after onCreate, so a layout built there is built again here
			// whenever xmlDocument is set.
			if(xmlDocument != null) {
				XmlRequestBuilder.document = xmlDocument;
				initLayout();
			} 
		
		resumed = true;
		try {				
			if(drawer != null)
				drawer.close();
			// A pending refresh sends a full home request. Otherwise RefreshTask runs, unless a
			// popup has set dialogShown. Any exception here is ignored.
			if (XmlRequestBuilder.refreshPending) {
				startDataRequest();
			} else {					
				
				if(!dialogShown){
					refreshTask = new RefreshTask(this, (byte) 0);			
					refreshTask.execute(new String[0]);
				}				
			}
			
		} catch (Exception e) {}
	}
	
											
	/**
	 * Held so that onPause can cancel the task while it is running.
	 */
	private RefreshTask refreshTask;

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Always set, so a later onCreate with this bundle takes the restart path.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
