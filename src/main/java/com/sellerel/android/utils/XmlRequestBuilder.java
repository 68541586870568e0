/*
 * Builds the XML request bodies the app sends to its server, and holds the process-wide state that
 * screens, listeners and tasks share. Each static builder stores its action name in currentAction,
 * runs the caller's values through AppUtils.escapeXml or AppUtils.escapeAll, and returns a string
 * of the form <request><root>...<featurecode>code</featurecode></root></request>; nothing is sent
 * from here. Some builders read shared fields instead of parameters: config for the client name
 * and app version, clientId, deviceId, firstName, lastName and transferImage, so those fields must
 * be set before the call. Array-taking builders read fixed indexes of the array that escapeAll
 * returns, and an array shorter than the highest index read makes the builder throw
 * ArrayIndexOutOfBoundsException.
 */
package com.sellerel.android.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Declared final, so no subclass can shadow these statics. Every member is static and is reached
 * as XmlRequestBuilder.name, and each builder returns a fresh string without keeping it.
 */
public final class XmlRequestBuilder {
	/**
	 * Raw HashMap, so keys and values are Object and readers must cast. Like every field here it
	 * is public static: one copy is shared by all screens and threads for the life of the process,
	 * with no synchronization around reads or writes.
	 */
	public static HashMap firstMap = new HashMap();
	public static HashMap secondMap = new HashMap();
	public static HashMap thirdMap = new HashMap();
	public static HashMap fourthMap = new HashMap();
	public static HashMap fifthMap = new HashMap();
	public static HashMap sixthMap = new HashMap();
	public static HashMap seventhMap = new HashMap();
	public static HashMap eighthMap = new HashMap();
	public static HashMap ninthMap = new HashMap();
	public static HashMap tenthMap = new HashMap();
	public static HashMap eleventhMap = new HashMap();
	public static HashMap twelfthMap = new HashMap();
	public static HashMap thirteenthMap = new HashMap();
	public static HashMap fourteenthMap = new HashMap();
	public static HashMap fifteenthMap = new HashMap();
	public static HashMap sixteenthMap = new HashMap();
	/**
	 * Primitive booleans such as these can never be null, unlike the boxed Boolean fields further
	 * down. firstFlag starts true and secondFlag starts false.
	 */
	public static boolean firstFlag = true;
	public static boolean secondFlag = false;

	/**
	 * Configuration looked up by key; the builders read "client" and "app_version". Hashtable
	 * rejects null keys and values on put. appLoad and getAppConfig call toString on the
	 * "app_version" entry, so a missing key throws NullPointerException there. A missing "client"
	 * comes back null, and where it is concatenated without escaping (logException, appLoad,
	 * getAppConfig) it is written as the four letters null.
	 */
	public static Hashtable<String,String> config = new Hashtable<String,String>();
	/**
	 * Overwritten by every builder with the action name of the body it returns, so it always names
	 * the most recently built request. Code that reads it for a body must do so before another
	 * builder runs. Several builders share a value, for example getPrescriptions and
	 * getPrescriptionList both set getprescriptions.
	 */
	public static String currentAction;
	public static String pendingText = "";
	/**
	 * Starts null, unlike the empty-string fields around it, so a reader must check for null
	 * before calling methods on it.
	 */
	public static String responseText;

	public static String firstText = "";
	public static String secondText = "";
	public static String thirdText = "";
	public static String fourthText = "";
	public static String fifthText = "";
	public static String sixthText = "";
	public static String seventhText = "";
	public static String eighthText = "";
	public static String ninthText = "";
	public static String tenthText = "";
	public static String eleventhText = "";
	public static String twelfthText = "";
	public static String thirteenthText = "";
	public static String fourteenthText = "";
	public static String fifteenthText = "";
	/**
	 * Text that transferRx places inside <image> as it stands, without passing it through
	 * escapeXml. It stays "" until assigned, which gives an empty <image></image> element.
	 */
	public static String transferImage = "";
	/**
	 * Android Bitmap reference, null until some caller assigns a decoded image; check for null
	 * before drawing or compressing it.
	 */
	public static Bitmap bitmap = null;
	public static byte[] imageBytes;
	/**
	 * These string fields have no initializer and so start null rather than "", and concatenating
	 * one of them writes the text null.
	 */
	public static String sixteenthText;
	public static String seventeenthText;
	public static String eighteenthText;
	public static String nineteenthText;
	/**
	 * Read by quickSignup for <fname>, and lastName for <lname>, after escaping. Set both before
	 * building that body, or the empty defaults are sent.
	 */
	public static String firstName = "";
	public static String lastName = "";
	public static String twentiethText;
	public static String twentyFirstText;
	public static String twentySecondText;
	public static String twentyThirdText = "";
	public static String twentyFourthText = "";
	public static String twentyFifthText = "";
	public static String twentySixthText = "";
	public static String twentySeventhText = "";
	public static String twentyEighthText = "";
	public static String twentyNinthText = "";
	public static String thirtiethText = "";
	/**
	 * Boxed Boolean: unboxing it in a condition throws NullPointerException if null is ever
	 * assigned, which the primitive flags cannot hold.
	 */
	public static Boolean thirdFlag = false;
	public static boolean fourthFlag = true;
	public static String thirtyFirstText = "";
	public static String thirtySecondText = "";
	/**
	 * DOM trees of parsed server replies, null until a reply is stored. Readers must check for
	 * null before walking them.
	 */
	public static Document document = null;
	public static String thirtyThirdText = "";
	/**
	 * Written into <clientid> of logException exactly as held, without escaping, and empty until
	 * assigned.
	 */
	public static String clientId = "";
	public static Document secondDocument = null;
	public static Document thirdDocument = null;
	/**
	 * Set to true by saveUserPreferences at the moment the body is built. So true here means a
	 * save body was produced, not that the server accepted it.
	 */
	public static Boolean preferencesSaved = true;
	public static Document fourthDocument = null;

	public static Boolean fifthFlag = true;
	public static String thirtyFourthText = "";
	public static String thirtyFifthText = "";
	public static String thirtySixthText = "";
	public static String thirtySeventhText = "";
	public static String thirtyEighthText = "";
	public static String thirtyNinthText = "";
	public static String fortiethText = "";
	public static String fortyFirstText = "";
	public static String fortySecondText = "";
	public static String fortyThirdText = "";
	public static String fortyFourthText = "";
	public static String fortyFifthText = "";
	public static String fortySixthText = "";
	public static String fortySeventhText = "";
	public static String fortyEighthText = "";
	public static String fortyNinthText = "";
	public static String fiftiethText = "";
	public static String fiftyFirstText = "";
	public static String fiftySecondText = "";
	public static boolean sixthFlag = false;
	public static boolean seventhFlag = false;
	public static String fiftyThirdText = "";
	public static String fiftyFourthText = "";
	public static String fiftyFifthText = "";
	public static String fiftySixthText = "";

	public static String fiftySeventhText = "";
	public static String fiftyEighthText = "";
	public static String fiftyNinthText = "";
	public static String sixtiethText = "";
	/**
	 * Read directly, without escaping, by getCampaignDetails, saveCoupon, deleteCoupon,
	 * tellAFriend and getCoupons for their <deviceid>. appLoad and setDefaultDevice take their
	 * device id as a parameter instead.
	 */
	public static String deviceId = "";

	public static String sixtyFirstText = "";
	public static String sixtySecondText = "";
	public static String sixtyThirdText = "";
	public static String sixtyFourthText = "";
	public static String sixtyFifthText = "";
	public static String sixtySixthText = "";
	public static String sixtySeventhText = "";
	public static String sixtyEighthText = "";
	public static String sixtyNinthText = "";

	public static String textMessagingHelpPage = "textmessaginghelp";
	public static String hipaaTermsPage = "HIPAAtermsofservice.htm";
	public static String seventiethText = "";
	public static String searchHomeUrl = "http://www.google.co.in";

	public static String apiKey = "YOUR_API_KEY";
	public static String apiSecret = "YOUR_API_SECRET";

	public static boolean eighthFlag = false;
	public static int firstCount = 0;
	public static int secondCount = 0;
	public static int thirdCount = 0;
	public static int fourthCount = 0;
	public static int fifthCount = 0;
	public static int sixthCount = 0;

	public static String defaultValue = "0";

	/**
	 * Declared with the raw List type, so elements come back as Object and must be cast by the
	 * reader.
	 */
	public static List firstList = new ArrayList();
	public static List secondList = new ArrayList();
	public static List thirdList = new ArrayList();
	public static List fourthList = new ArrayList();
	public static List fifthList = new ArrayList();
	public static List sixthList = new ArrayList();
	public static List seventhList = new ArrayList();
	public static List eighthList = new ArrayList();
	public static List ninthList = new ArrayList();
	/**
	 * Declared as ArrayList rather than List, so callers may use ArrayList-only methods such as
	 * clone or ensureCapacity on it.
	 */
	public static ArrayList tenthList = new ArrayList();
	public static List eleventhList = new ArrayList();
	public static List twelfthList = new ArrayList();
	public static List thirteenthList = new ArrayList();
	public static List fourteenthList = new ArrayList();
	public static List fifteenthList = new ArrayList();
	public static List sixteenthList = new ArrayList();

	public static String seventyFirstText = "";
	public static boolean ninthFlag = false;
	public static boolean tenthFlag = false;
	public static String seventySecondText = "";

	public static String seventyThirdText = "";
	public static String seventyFourthText = "";
	public static String seventyFifthText = "";
	/**
	 * Arrays with no initializer, so they are null until assigned; check before reading length or
	 * indexing.
	 */
	public static String[] pickupTimes;
	public static String[] reminderOptions;

	// Shared values read and written by the screens, listeners and tasks.

	// Transport / HTTP tasks.
	/** Server address every task posts to as baseUrl + "/" + action: config "url" at first, then the getappconfig ophurl. */
	public static String baseUrl = "";
	/** getappconfig certrequired: the tasks use the pinned-certificate client unless this is "0". */
	public static String certificateRequired = "0";
	/** appload token; sent as the token header where no session exists. */
	public static String sellerelToken = "";
	/** appload apploadid; sent as the apploadid header on every action but appload. */
	public static String appLoadId = "";
	/** Token header of a requestrefill sent without a session when useSellerelToken is false. Nothing sets it. */
	public static String refillToken = "";
	/** Chooses sellerelToken over refillToken for a requestrefill sent without a session. Nothing sets it. */
	public static boolean useSellerelToken = false;
	/** Session id of the last authenticate, sellerelAuthenticate or switchproxy reply; "" means no session. */
	public static String sessionId = "";
	/** Key that AesStringCipher uses for the request bodies, set by ActivityWelcomePage. */
	public static String httpEncryptionKey = "";
	/** Name of the downloaded server certificate file that PinnedKeyTrustManager opens. */
	public static String certificateFileName = "ssl_certificate";
	/** Comma list of the local AES key bytes, as stored in the preferences. */
	public static String encryptionKeyText = "";

	// Login / customer / session.
	/** ismobileaccessnumber of the login, switchproxy or preferences reply; "0" for the text channel. */
	public static String isMobileAccessNumber = "";
	/** True when the user signs in with a mobile number (sellerelAuthenticate) instead of a user name. */
	public static boolean useSellerelAuthentication = false;
	/** User name typed at login; the e-mail PIN authenticate sends it again. */
	public static String pendingUserName = "";
	/** Sent as the password of the e-mail PIN authenticate; ActivityLoginMain sets it to the e-mail address. */
	public static String pendingEmailAddress = "";
	/** ActivityLoginMain fetches the proxy accounts first while this is set. */
	public static boolean accountRefreshPending = true;
	/** Login or fetchproxy reply kept before the account details are loaded. */
	public static Document accountDocument = null;
	/** Authenticate reply of the transfer-Rx sign-in. */
	public static Document loginDocument = null;
	/** Cached getuserpreferences reply, put back into document before the settings screens. */
	public static Document preferencesDocument = null;
	/** setdefaultdevice makeasdefault: whether push reminders go to this device. */
	public static String makeAsDefault = "";
	/** True while ActivityWelcomePage must (re)load the app configuration on create. */
	public static boolean flagAd = true;
	/** ActivityError shows the no-session logout text when this is true. Nothing sets it. */
	public static Boolean sessionExpired = Boolean.FALSE;
	/** Cleared on the logout and error paths. */
	public static boolean sessionActive = false;
	/** Cleared by ActivityLoginMain before it asks for the action summary. */
	public static boolean sessionStarted = false;
	/** Cleared by ActivityError on logout. */
	public static boolean loggedIn = false;
	/** Set by AppUtils.resetAndRestart. */
	public static boolean restartRequested = false;
	public static boolean accountSwitched = false;
	public static String lastUpdateText = "";
	public static Document previousDocument = null;
	/**
	 * Created empty. cachedResponse and cachedSettings below start null instead, so code reading
	 * those two must check for null first.
	 */
	public static HashMap sessionCache = new HashMap();
	public static HashMap sessionData = new HashMap();
	public static HashMap cachedResponse = null;
	public static HashMap cachedSettings = null;
	public static boolean promptDisplayed = false;
	public static int firstSessionCount = 0;
	public static int secondSessionCount = 0;
	public static int thirdSessionCount = 0;
	public static int fourthSessionCount = 0;
	public static int fifthSessionCount = 0;
	public static int sixthSessionCount = 0;
	/**
	 * Plain int counters that start at 0 and are reset only by assignment elsewhere.
	 */
	public static int prescriptionCount = 0;
	public static int refillCount = 0;
	public static int pharmacyCount = 0;
	public static int reminderCount = 0;
	public static int historyCount = 0;

	// Client preferences from getappconfig/appload (ActivityWelcomePage) - String, "1"/"0".
	/** Client preference smssupportenabled: "1" offers the text (SMS) channel. */
	public static String smsSupportEnabled = "";
	/**
	 * Like the other client-preference fields, empty until the configuration reply is parsed.
	 * Before then both "1".equals(x) and "0".equals(x) are false, so a screen that tests one value
	 * reads the feature as not set either way.
	 */
	public static String emailSupportEnabled = "";
	public static String proxyEnabled = "";
	/** Client preference storesignupenabled: "0" hides the mobile-number login option. */
	public static String storeSignupEnabled = "";
	public static String transferRxEnabled = "";
	public static String adherenceEnabled = "";
	public static String editRefillReminderSettingsEnabled = "";
	public static String storeLocatorEnabled = "";
	/** Client preference doctorsmoduleenabled: "1" shows the doctors features. */
	public static String doctorsModuleEnabled = "";
	/** Client preference mapsfeatureenabled: "1" enables maps and directions. */
	public static String mapsFeatureEnabled = "";
	/** Client preference istextmessagingoptional: "1" makes text signup optional. */
	public static String textMessagingOptional = "";
	/** Client preference isprimarypharmacyenabled: "1" shows the primary pharmacy label. */
	public static String primaryPharmacyEnabled = "";
	public static String helpTextUrl = "";
	/** Client preference isrefillbyscanenabled: "1" lets quick refill open the scanner. */
	public static String refillByScanEnabled = "";
	/** Client preference isquickrefillenabled: "1" allows the typed quick refill. */
	public static String quickRefillEnabled = "";
	/** appload footertext, shown after "Copyright ". */
	public static String footerText = "";
	public static String textMessagingMultiLanguageEnabled = "";
	/** appload getappurl, the link that Tell a Friend mails. */
	public static String appDownloadUrl = "";
	/** Client preference storesearchcriteria, the store search hint. */
	public static String storeSearchCriteria = "";
	/** "1" when the ads are shown. */
	public static String millennialMediaEnabled = "";
	/** Ad id for every page. */
	public static String millennialMediaAllPages = "";
	/**
	 * Further per-page ad ids beside the all-pages id above, empty until the configuration reply
	 * supplies them.
	 */
	public static String millennialMediaLandingPage = "";
	public static String millennialMediaHomePage = "";
	public static String millennialMediaLoginPage = "";
	public static String millennialMediaPrescriptionsPage = "";
	public static String onPhoneSyncMaxValue = "";
	/** appload refillmaxstartreminderperiod: most days a refill reminder may be sent before. */
	public static String refillMaxStartReminderPeriod = "0";
	public static String feedbackSupportEnabled = "";
	/** appload pickuptimegroup, compared with "pickupAsap". */
	public static String defaultPickupMode = "";
	/**
	 * String switch like the other preferences; compare with "1", since the field is "" until
	 * configured.
	 */
	public static String couponsEnabled = "";
	/** "1" shows the coupon share button. */
	public static String facebookShareEnabled = "";
	public static String facebookAppId = "";
	public static String gcmProjectId = "";
	public static String clientSiteUrl = "";
	/** Push is offered as a reminder channel only when this is "0". Nothing sets it. */
	public static String pushRemindersDisabled = "0";
	/** "1" makes MobileNumberToggleListener open the add-number screen. Nothing sets it. */
	public static String mobileNumberRequired = "";

	// Code-value caches (getcodevalues replies; AppUtils.storeLookupData/fetchAndStoreField).
	/** "Hour of Day" code values: "display" and "value" arrays. */
	public static HashMap<String,String[]> hourOfDayOptions = new HashMap<String,String[]>();
	/** "Day of Week" code values: "display" and "value" arrays. */
	public static HashMap<String,String[]> dayOfWeekOptions = new HashMap<String,String[]>();
	/** "Day of Month" code values: "display" and "value" arrays. */
	public static HashMap<String,String[]> dayOfMonthOptions = new HashMap<String,String[]>();
	/** "Week Of Month" code values: "display" and "value" arrays. */
	public static HashMap<String,String[]> weekOfMonthOptions = new HashMap<String,String[]>();
	/** "Time Zone" code values: "display" and "value" arrays. */
	public static HashMap<String,String[]> timeZoneOptions = new HashMap<String,String[]>();
	/** "State" code values: "display" and "value" arrays. */
	public static HashMap<String,String[]> stateOptions = new HashMap<String,String[]>();
	/** "Radius" code values: "display" and "value" arrays. */
	public static HashMap<String,String[]> radiusOptions = new HashMap<String,String[]>();
	/** "Sort Order Preference" code values: "display" and "value" arrays. */
	public static HashMap<String,String[]> sortOrderOptions = new HashMap<String,String[]>();
	/** "sellerel ToS" code values; value[0] is the terms page. */
	public static HashMap<String,String[]> termsOfServiceOptions = new HashMap<String,String[]>();
	/** "PDX ToS" code values; value[0] is the terms page. */
	public static HashMap<String,String[]> termsOfServiceValues = new HashMap<String,String[]>();
	/** "MultiLanguage" code values: "display" and "value" arrays. */
	public static HashMap<String,String[]> multiLanguageCodes = new HashMap<String,String[]>();
	/** Default value of each code field, by field name. */
	public static HashMap<String,String> defaultCodeValues = new HashMap<String,String>();

	// Proxy (family) accounts - parallel lists, index 0 = current account.
	/** Customer ids of the proxy (family) accounts; index 0 is the current account, and the other proxy lists run parallel. */
	public static List<String> proxyCustomerIds = new ArrayList<String>();
	public static List<String> proxyFirstNames = new ArrayList<String>();
	public static List<String> proxyLastNames = new ArrayList<String>();
	/** Display names of the proxy accounts; index 0 is shown in the header. */
	public static List<String> proxyDisplayNames = new ArrayList<String>();
	/** Account lock status of each proxy account; "0" allows a switch. */
	public static List<String> proxyLockStatuses = new ArrayList<String>();
	public static List<String> proxyEmails = new ArrayList<String>();
	/** User type ("store" or "phone") of each proxy account. */
	public static List<String> proxyUserTypes = new ArrayList<String>();
	/** fetchproxy proxytos, the page the proxy terms screen loads. */
	public static String proxyTermsOfService = "";
	/** True when the primary account holder is under 18; adding family accounts is then disabled. */
	public static boolean isPrimaryMinor = false;
	/** Set after a proxy account is added, linked or switched. */
	public static boolean proxyAccountsChanged = false;
	/** Set before a delink request; ActivityProxyAccounts fetches the list again while it is set. */
	public static boolean proxyResetPending = false;
	/** Account chosen in ActivityProxyAccounts. */
	public static String currentAccount = "";
	/** Last committed value of currentAccount. */
	public static String savedCurrentAccount = "";
	/** Hides the proxy section of ActivityAccountsNew. Nothing sets it. */
	public static boolean hideProxyAccounts = false;
	/** Hides the account chooser of the header. Nothing sets it. */
	public static boolean hideUserChooser = false;

	// Home page notifications and counters (ActivityHomePage, drawer adapter/listeners, dialogs).
	/** Ids of the home page notifications; the four lists below run parallel. */
	public static ArrayList<String> notificationIdList = new ArrayList<String>();
	/**
	 * Index-aligned with notificationIdList: an add or remove on one list must be mirrored at the
	 * same index on the others, or titles and messages shift onto the wrong id.
	 */
	public static ArrayList<String> notificationTypeList = new ArrayList<String>();
	public static ArrayList<String> notificationTitleList = new ArrayList<String>();
	public static ArrayList<String> notificationMessageList = new ArrayList<String>();
	/** Flag (0, 1 or 2) of each home page notification. */
	public static ArrayList<Integer> notificationFlagList = new ArrayList<Integer>();
	/** Number of "enroll" notifications. */
	public static int enrollNotificationCount = 0;
	/** Number of "survey" notifications. */
	public static int surveyNotificationCount = 0;
	/** Number of informational notifications. */
	public static int infoCount = 0;
	/** Number of offer notifications. */
	public static int offerCount = 0;
	/** Number of "msg" notifications. */
	public static int messageCount = 0;
	/** Number of "edu" notifications. */
	public static int feedCount = 0;
	public static int newMessageCount = 0;
	public static int refillReadyCount = 0;
	public static int refillDueCount = 0;
	public static int alertCount = 0;
	/** The home page asks for its data again while this is set. */
	public static boolean refreshPending = true;
	/** ActivityRefillsDue asks for its data again while this is set. */
	public static boolean refreshRequired = true;
	/** ActivityPatientPrograms reloads when this is set. */
	public static boolean reloadRequired = false;
	public static boolean resetFlag = false;
	/**
	 * Each id list pairs with the title list beside it by index, so both must grow and shrink
	 * together.
	 */
	public static List<String> newSurveyIdList = new ArrayList<String>();
	public static List<String> newSurveyTitleList = new ArrayList<String>();
	public static List<String> oldSurveyIdList = new ArrayList<String>();
	public static List<String> oldSurveyTitleList = new ArrayList<String>();
	public static boolean surveysChanged = false;
	public static boolean surveyAnswered = false;
	public static boolean enrollRequest = false;
	public static boolean requestInProgress = false;

	// Transfer-Rx flow (person, chosen store, prescription) and profile.
	/** Date of birth of the signed-in customer or the guest of a transfer. */
	public static String userDateOfBirth = "";
	/** Area code of the customer's mobile number. */
	public static String userPhoneAreaCode = "";
	/** Prefix of the customer's mobile number. */
	public static String userPhonePrefix = "";
	/** Last four digits of the customer's mobile number. */
	public static String userPhoneNumber = "";
	public static String emailAddress = "";
	public static String streetAddress = "";
	public static String userCity = "";
	public static String userState = "";
	public static String userZip = "";
	/** Country shown after city and state. Nothing sets it. */
	public static String country = "";
	/** Id of the store chosen in the transfer-Rx flow; the store fields below describe it. */
	public static String storeId = "";
	/**
	 * Strings describing the chosen store; latitude, longitude and distance are kept as text, so a
	 * caller must parse them before doing arithmetic.
	 */
	public static String storeName = "";
	public static String storeAddressLine1 = "";
	public static String storeAddressLine2 = "";
	public static String storeLatitude = "";
	public static String storeLongitude = "";
	public static String storeDistance = "";
	public static String storePhoneNumber = "";
	/** Prescription name typed in the transfer-Rx flow. */
	public static String transferPrescriptionName = "";
	/** Rx number typed in the transfer-Rx flow. */
	public static String transferRxNumber = "";
	/** Original pharmacy of the transfer. */
	public static String transferOriginalPharmacy = "";
	/** Phone number of the original pharmacy (10 digits). */
	public static String transferPharmacyPhone = "";
	/** Set by the transfer-Rx screens. */
	public static boolean transferFlowActive = false;
	public static boolean headerEnabled = false;
	/** Cleared by AppUtils.clearProfileFields with the other current* fields. */
	public static String currentPharmacyId = "";
	public static String currentPharmacyName = "";
	public static String currentPharmacyCityStateZip = "";
	public static String currentPharmacyRegisteredBy = "";
	public static String currentPharmacyDate = "";
	public static String currentStoreNum = "";
	public static String currentPharmacyPhone = "";
	public static String currentPharmacyAddress = "";
	public static String currentPharmacyCity = "";
	public static String currentPharmacyState = "";
	public static String currentPharmacyZip = "";
	public static String currentPharmacyTimezone = "";
	public static String currentMemberName = "";
	public static String currentMemberAddress = "";
	public static String currentMemberCity = "";
	public static String currentMemberState = "";
	public static String currentMemberZip = "";
	public static String currentMemberCityStateZip = "";
	public static String currentMemberPhone = "";
	public static String currentMemberId = "";
	public static boolean preferenceConfirmUpdateButton = false;

	// Other screens.
	/** "1" when no mobile number is stored: the settings screen then opens in add mode. */
	public static String mobileNumberMissing = "0";
	/** Foursquare settings by name (Boolean values); empty until fetched. */
	public static HashMap foursquareSettings = new HashMap();
	/** Foursquare check-in id by store id. */
	public static HashMap foursquareCheckins = new HashMap();
	/** Message shown when a registration field fails validation; set by AppUtils.validateItem. */
	public static String validationMessage = "";
	/** Preferred communication channel of a new registration; "email" asks for e-mail. Nothing sets it. */
	public static String commChannel = "";
	/** False makes the home menu repopulate the home screen. Nothing sets it. */
	public static boolean showingActivePrescriptions = true;
	public static boolean prescriptionsChanged = false;
	public static boolean refillSubmitted = false;
	public static boolean newQuickRefill = false;
	public static boolean newQuickRefillRequested = false;
	public static boolean quickRefillStarted = false;
	public static boolean settingsChanged = false;

	/* Request type: AD029 */

	public static String logAction() {
		// requestXml starts empty and is overwritten exactly once by the StringBuffer chain, so
		// the empty value is never returned. The body is fixed: its only part is the escaped
		// literal AD029 under action logactions.
		String requestXml = "";
		currentAction = "logactions";
		String _featureCode = "AD029";

		_featureCode = AppUtils.escapeXml(_featureCode);

		// Request XML:
		requestXml = new StringBuffer("").append("<request><logaction>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</logaction></request>").toString();

		return requestXml;
	}

	/**
	 * Same body as logAction, except that the feature code is "AD" followed by the argument. So
	 * code "029" yields AD029 and text identical to logAction's, and both set action logactions.
	 */
	public static String logActionWithCode(String code) {
		String requestXml = "";
		currentAction = "logactions";
		// Concatenation happens before escaping, so a null code becomes the text ADnull rather
		// than failing.
		String _featureCode = "AD" + code;

		_featureCode = AppUtils.escapeXml(_featureCode);

		// Request XML:
		requestXml = new StringBuffer("").append("<request><logaction>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</logaction></request>").toString();

		return requestXml;
	}

	/* Request type: AD035 */

	public static String logException(String methodName, String stackTrace) {
		// Reports a failure under action logexception: methodName becomes <errorsource> and the
		// stack-trace text becomes <errordescription>, both escaped. The client name from config
		// and the static clientId are concatenated as they stand, ahead of the caller's values.
		String requestXml = "";
		currentAction = "logexception";
		// AD035 is also the feature code of getAdherenceTos, so the code alone does not identify
		// the request; the root element and currentAction differ.
		String _featureCode = "AD035";
		String _methodName = methodName;
		String _stackTrace = stackTrace;

		_featureCode = AppUtils.escapeXml(_featureCode);
		_methodName = AppUtils.escapeXml(_methodName);
		_stackTrace = AppUtils.escapeXml(_stackTrace);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><logexception>")
				.append("<clientname>" + config.get("client") + "</clientname>")
				.append("<clientid>" + clientId + "</clientid>")
				.append("<errorsource>" + _methodName + "</errorsource>")
				.append("<errordescription>" + _stackTrace
						+ "</errordescription>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</logexception></request>").toString();

		return requestXml;
	}

	/* Request type: AD002 */

	public static String authenticate(String username, String password,
			String emailPin) {
		// Sign-in body for action authenticate with feature AD002. The user name, password, e-mail
		// PIN, client name and feature code are each escaped before use, and <emailpin> is written
		// even when the third argument is empty.
		String requestXml = "";
		currentAction = "authenticate";

		String _username = username;
		String _password = password;
		String _emailPin = emailPin;
		// Read from config rather than passed in, so config must hold "client" before any login is
		// attempted.
		String _clientName = config.get("client");
		String _featureCode = "AD002";

		_username = AppUtils.escapeXml(_username);
		_password = AppUtils.escapeXml(_password);
		_emailPin = AppUtils.escapeXml(_emailPin);
		_clientName = AppUtils.escapeXml(_clientName);
		_featureCode = AppUtils.escapeXml(_featureCode);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><authenticate>")
				.append("<username>" + _username + "</username>")
				.append("<password>" + _password + "</password>")
				.append("<emailpin>" + _emailPin + "</emailpin>")
				.append("<clientname>" + _clientName + "</clientname>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</authenticate></request>").toString();

		return requestXml;

	}

	/* Request type: AD011 */

	public static String requestRefill(String rxNumber, String rxNumId,
			String storeId, String pickupTimeGroup) {
		// Single-prescription refill under action requestrefill, AD011. It always writes
		// <refillsource>mobile</refillsource> and sends no phone-number tags. requestRefillByList
		// sends the same action and code but takes the source and a mobile number from the caller.
		String requestXml = "";
		currentAction = "requestrefill";

		// XML order is rxnumid, rxnum, storeid, pickuptimegroup, which differs from the parameter
		// order (rxNumber, rxNumId, storeId, pickupTimeGroup). Swapping the first two arguments at
		// a call site would silently exchange the tags.
		String _featureCode = "AD011";
		String _pickuptimegroup = pickupTimeGroup;
		String _rxnumid = rxNumId;
		String _rxnum = rxNumber;
		String _storeid = storeId;

		_featureCode = AppUtils.escapeXml(_featureCode);
		_pickuptimegroup = AppUtils.escapeXml(_pickuptimegroup);
		_rxnumid = AppUtils.escapeXml(_rxnumid);
		_rxnum = AppUtils.escapeXml(_rxnum);
		_storeid = AppUtils.escapeXml(_storeid);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><refill>")
				.append("<rxnumid>" + _rxnumid + "</rxnumid>")
				.append("<rxnum>" + _rxnum + "</rxnum>")
				.append("<storeid>" + _storeid + "</storeid>")
				.append("<pickuptimegroup>" + _pickuptimegroup
						+ "</pickuptimegroup>")
				.append("<refillsource>mobile</refillsource>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</refill></request>").toString();

		return requestXml;
	}

	/* Request type: AD004 */

	public static String resendVerificationMessage(String mobileIntcode,
			String mobileAreacode, String mobilePrefix, String mobileNumber,
			String fName) {
		// Asks for the verification message again under action resendverificationmessage, AD004,
		// sending the four phone parts and the first name.
		String requestXml = "";
		currentAction = "resendverificationmessage";
		String _featureCode = "AD004";
		String _fName = fName;

		_featureCode = AppUtils.escapeXml(_featureCode);
		_fName = AppUtils.escapeXml(_fName);
		// The phone parts are escaped by reassigning the parameters themselves. This changes only
		// the method's local copies, because Java passes references by value, so the caller's
		// strings are unaffected.
		mobileIntcode = AppUtils.escapeXml(mobileIntcode);
		mobileAreacode = AppUtils.escapeXml(mobileAreacode);
		mobilePrefix = AppUtils.escapeXml(mobilePrefix);
		mobileNumber = AppUtils.escapeXml(mobileNumber);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><resendverificationmessage>")
				.append("<mobileintcode>" + mobileIntcode + "</mobileintcode>")
				.append("<mobileareacode>" + mobileAreacode
						+ "</mobileareacode>")
				.append("<mobileprefix>" + mobilePrefix + "</mobileprefix>")
				.append("<mobilenumber>" + mobileNumber + "</mobilenumber>")
				.append("<fname>" + _fName + "</fname>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</resendverificationmessage></request>").toString();

		return requestXml;
	}

	/* Request type: AD014 */

	public static String saveRxRefillReminderDetails(String rxNumId,
			String additionalReminderDate, String[] params) {
		// params needs at least 3 elements: [0] reminderon, [1] remindbefore, [2] noofreminders;
		// any further elements are ignored. rxNumId and the additional reminder date are passed
		// separately and escaped one by one.
		String requestXml = "";
		currentAction = "saverxrefillreminderdetails";
		String _featureCode = "AD014";
		String _additionalReminderDate = additionalReminderDate;

		_featureCode = AppUtils.escapeXml(_featureCode);
		_additionalReminderDate = AppUtils
				.escapeXml(_additionalReminderDate);
		// escapeAll runs before the indexes are read, so reminderOn and the other locals below
		// already hold escaped text.
		params = AppUtils.escapeAll(params);

		String reminderOn = params[0];
		String remindBefore = params[1];
		String numReminders = params[2];
		String _rxnumid = rxNumId;
		_rxnumid = AppUtils.escapeXml(_rxnumid);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><rxrefillreminderdetails>")
				.append("<rxnumid>" + _rxnumid + "</rxnumid>")
				.append("<additionalreminderdate>" + _additionalReminderDate
						+ "</additionalreminderdate>")
				.append("<reminderon>" + reminderOn + "</reminderon>")
				.append("<remindbefore>" + remindBefore + "</remindbefore>")
				.append("<noofreminders>" + numReminders + "</noofreminders>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</rxrefillreminderdetails></request>").toString();

		return requestXml;
	}

	/* Request type: AD026 */

	public static String saveDoctorAppointmentDetails(
			String customerDoctorId, String[] appointmentDetails, String[] params) {
		// appointmentDetails needs 4 elements: [0] date, [1] hour, [2] minute, [3] AM/PM marker.
		// params needs 3: [0] reminderon, [1] remindbefore, [2] noofreminders. Both arrays are
		// escaped before their indexes are read, and the body is sent under action
		// savedoctorappointmentdetails with AD026.
		String requestXml = "";
		currentAction = "savedoctorappointmentdetails";
		String _featureCode = "AD026";
		String _customerDoctorId = customerDoctorId;

		_featureCode = AppUtils.escapeXml(_featureCode);
		_customerDoctorId = AppUtils.escapeXml(_customerDoctorId);
		params = AppUtils.escapeAll(params);
		appointmentDetails = AppUtils.escapeAll(appointmentDetails);

		String appointmentDate = appointmentDetails[0];
		String appointmentHour = appointmentDetails[1];
		String appointmentMinute = appointmentDetails[2];
		String appointmentAMPM = appointmentDetails[3];
		String reminderOn = params[0];
		String remindBefore = params[1];
		String numReminders = params[2];

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><doctorappointmentdetails>")
				.append("<customerdoctorid>" + _customerDoctorId
						+ "</customerdoctorid>")
				.append("<appointmentdate>" + appointmentDate
						+ "</appointmentdate>")
				.append("<appointmenthour>" + appointmentHour
						+ "</appointmenthour>")
				.append("<appointmentminute>" + appointmentMinute
						+ "</appointmentminute>")
				.append("<appointmentAMPM>" + appointmentAMPM
						+ "</appointmentAMPM>")
				.append("<reminderon>" + reminderOn + "</reminderon>")
				.append("<remindbefore>" + remindBefore + "</remindbefore>")
				.append("<noofreminders>" + numReminders + "</noofreminders>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</doctorappointmentdetails></request>").toString();

		return requestXml;

	}

	/* Request type: AD001 */
	public static String accountRegistration(String[] params) {
		// params needs 10 elements: [0] accountname, [1] password, [2] passwordconfirm, [3] fname,
		// [4] lname, [5] emailaddress, [6] accountowner, [7] rxnumber, [8] birthdate, [9]
		// selectedstoreid. The phone parts, both address lines, city, state, zip and
		// <emailaddressconfirmation> are always written empty, whatever the array holds.
		String requestXml = "";
		currentAction = "accountregistration";
		String _featureCode = "AD001";

		_featureCode = AppUtils.escapeXml(_featureCode);
		params = AppUtils.escapeAll(params);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><account>")
				.append("<accountname>" + params[0] + "</accountname>")
				.append("<password>" + params[1] + "</password>")
				.append("<passwordconfirm>" + params[2] + "</passwordconfirm>")
				.append("<fname>" + params[3] + "</fname>")
				.append("<lname>" + params[4] + "</lname>")
				.append("<intcode></intcode>").append("<areacode></areacode>")
				.append("<prefix></prefix>").append("<telroot></telroot>")
				.append("<address1></address1>").append("<address2></address2>")
				.append("<city></city>").append("<state></state>")
				.append("<zipcode></zipcode>")
				.append("<emailaddress>" + params[5] + "</emailaddress>")
				.append("<accountowner>" + params[6] + "</accountowner>")
				.append("<rxnumber>" + params[7] + "</rxnumber>")
				.append("<birthdate>" + params[8] + "</birthdate>")
				.append("<selectedstoreid>" + params[9] + "</selectedstoreid>")
				.append("<emailaddressconfirmation>")
				.append("</emailaddressconfirmation>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</account></request>").toString();

		return requestXml;

	}

	/* Request type: AD0XX */

	public static String logout() {
		// The body carries only feature code AD0XX under root logout. No session or user value
		// goes in it, so anything identifying the session has to travel outside this string.
		String requestXml = "";
		currentAction = "logout";
		String _featureCode = "AD0XX";

		_featureCode = AppUtils.escapeXml(_featureCode);
		// Request XML:
		requestXml = new StringBuffer("").append("<request><logout>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</logout></request>").toString();

		return requestXml;

	}

	/* Request type: AD0XX (feature code unknown, as for logout) */

	/** The customer's upcoming refill, dosage and appointment reminders for the phone's calendar (reply root synconphonereminder). */
	public static String syncOnPhoneReminder() {
		String requestXml = "";
		currentAction = "synconphonereminder";
		// No caller input: the body is always the same text with code AD0XX, the code that logout
		// also uses, so only the root and action tell the two apart.
		String _featureCode = "AD0XX";

		// Request XML:
		requestXml = new StringBuffer("").append("<request><synconphonereminder>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</synconphonereminder></request>").toString();

		return requestXml;

	}

	/* Request type: AD005 */

	public static String getUserPreferences(String _default) {
		// Reads preferences under action getuserpreferences, AD005, with the argument escaped into
		// <default>. saveUserPreferences writes the same <userpreference> root but with AD006 and
		// its own action, so only the action and the feature code distinguish a read from a write.
		String requestXml = "";
		currentAction = "getuserpreferences";
		String _featureCode = "AD005";
		String __default = _default;

		_featureCode = AppUtils.escapeXml(_featureCode);
		__default = AppUtils.escapeXml(__default);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><userpreference>")
				.append("<default>" + __default + "</default>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</userpreference></request>").toString();

		return requestXml;
	}

	/* Request type: AD035 */

	public static String getAdherenceTos(String enrolled,
			String notificationId) {
		// Both values are escaped while being copied into locals, before the feature code is
		// escaped. Each is escaped independently, so the order of these steps has no effect on the
		// result.
		String requestXml = "";
		currentAction = "getadherencetos";
		String _featureCode = "AD035";
		String _enrolled = AppUtils.escapeXml(enrolled);
		String _notificationId = AppUtils.escapeXml(notificationId);

		_featureCode = AppUtils.escapeXml(_featureCode);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><getadherencetos>")
				.append("<enrolled>" + _enrolled + "</enrolled>")
				.append("<notificationid>" + _notificationId
						+ "</notificationid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</getadherencetos></request>").toString();

		return requestXml;

	}

	/* Request type: AD041 */

	public static String manageProxy(String parent, String child, String action) {
		// parent, child and action fill the three tags of the same names, each escaped, under
		// action manageproxy with AD041.
		String requestXml = "";
		currentAction = "manageproxy";
		String _featureCode = "AD041";
		String _parent = AppUtils.escapeXml(parent);
		String _child = AppUtils.escapeXml(child);
		String _action = AppUtils.escapeXml(action);
		String _clientName = config.get("client");

		_featureCode = AppUtils.escapeXml(_featureCode);
		_clientName = AppUtils.escapeXml(_clientName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><manageproxy>")
				.append("<parent>" + _parent + "</parent>")
				.append("<child>" + _child + "</child>")
				.append("<action>" + _action + "</action>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</manageproxy></request>").toString();

		return requestXml;
	}

	/* Request type: AD038 */

	public static String appLoad(String model, String os, String deviceID,
			String networkCarrier) {
		// Sends device details under action appload, AD038. Model, OS, device id and carrier come
		// from the caller and are escaped, the platform is fixed as AD, the version is config
		// "app_version", and the client name is config "client" unescaped.
		String requestXml = "";
		currentAction = "appload";
		String _featureCode = "AD038";
		String _phonemodel = model;
		String _phoneos = os;
		String _deviceid = deviceID;
		// toString on a missing "app_version" entry throws NullPointerException, so config must be
		// filled before this runs.
		String _appversion = config.get("app_version").toString();
		String _networkcarrier = networkCarrier;

		_featureCode = AppUtils.escapeXml(_featureCode);
		_phonemodel = AppUtils.escapeXml(_phonemodel);
		_phoneos = AppUtils.escapeXml(_phoneos);
		_deviceid = AppUtils.escapeXml(_deviceid);
		_appversion = AppUtils.escapeXml(_appversion);
		_networkcarrier = AppUtils.escapeXml(_networkcarrier);
		_phoneos = AppUtils.escapeXml(_phoneos);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><appload>")
				.append("<phonemodel>" + _phonemodel + "</phonemodel>")
				.append("<phoneos>" + _phoneos + "</phoneos>")
				.append("<phoneplatform>AD</phoneplatform>")
				.append("<deviceid>" + _deviceid + "</deviceid>")
				.append("<clientname>" + config.get("client") + "</clientname>")
				.append("<appversion>" + _appversion + "</appversion>")
				.append("<networkcarrier>" + _networkcarrier
						+ "</networkcarrier>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</appload></request>").toString();

		return requestXml;

	}

	/* Request type: AD015 */

	public static String saveDosageReminderDetails(String rxNumId,
			String reminderOn, String[] params) {
		// params needs 9 elements: [0] frequency, [1] sendhour, [2] dayofweek, [3] dayofmonth, [4]
		// dayofyear, [5] expirationtype, [6] dosagereminderenddate, [7] additionalmessage, [8]
		// sendondates. The XML keeps exactly that order, after <rxnumid> and <reminderon>, which
		// come from the two separate parameters.
		String requestXml = "";

		currentAction = "savedosagereminderdetails";
		String _featureCode = "AD015";
		String _reminderOn = reminderOn;

		_featureCode = AppUtils.escapeXml(_featureCode);
		_reminderOn = AppUtils.escapeXml(_reminderOn);
		params = AppUtils.escapeAll(params);
		String frequency = params[0];
		String sendhour = params[1];
		String dayofweek = params[2];
		String dayofmonth = params[3];
		String dayofyear = params[4];
		String expirationtype = params[5];
		String dosagereminderenddate = params[6];
		String additionalmessage = params[7];
		String sendondates = params[8];
		String _rxnumid = rxNumId;
		_rxnumid = AppUtils.escapeXml(_rxnumid);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><dosagereminderdetails>")
				.append("<rxnumid>" + _rxnumid + "</rxnumid>")
				.append("<reminderon>" + _reminderOn + "</reminderon>")
				.append("<frequency>" + frequency + "</frequency>")
				.append("<sendhour>" + sendhour + "</sendhour>")
				.append("<dayofweek>" + dayofweek + "</dayofweek>")
				.append("<dayofmonth>" + dayofmonth + "</dayofmonth>")
				.append("<dayofyear>" + dayofyear + "</dayofyear>")
				.append("<expirationtype>" + expirationtype + "</expirationtype>")
				.append("<dosagereminderenddate>" + dosagereminderenddate
						+ "</dosagereminderenddate>")
				.append("<additionalmessage>" + additionalmessage
						+ "</additionalmessage>")
				.append("<sendondates>" + sendondates + "</sendondates>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</dosagereminderdetails></request>").toString();

		return requestXml;
	}

	/* Request type: AD003 */

	public static String quickSignup(String[] params) {
		// params needs 7 elements: [0] int code, [1] area code, [2] prefix, [3] root, sent as
		// <mobilenumber>, [4] time zone, [5] primary store id, [6] primary store alias. The body
		// is sent under action quicksignup with AD003.
		String requestXml = "";
		currentAction = "quicksignup";
		String _featureCode = "AD003";

		_featureCode = AppUtils.escapeXml(_featureCode);
		params = AppUtils.escapeAll(params);
		String mobileIntCode = params[0];
		String mobileAreaCode = params[1];
		String mobilePrefix = params[2];
		String mobileRoot = params[3];
		String timeZone = params[4];
		String primaryStoreId = params[5];
		String primaryStoreAlias = params[6];

		// Names are not parameters here: they come from the static firstName and lastName, which
		// must be set earlier and are escaped at this point.
		String _fName = firstName;
		String _lName = lastName;

		_fName = AppUtils.escapeXml(_fName);
		_lName = AppUtils.escapeXml(_lName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><quicksignup>")
				.append("<mobileintcode>" + mobileIntCode + "</mobileintcode>")
				.append("<mobileareacode>" + mobileAreaCode
						+ "</mobileareacode>")
				.append("<mobileprefix>" + mobilePrefix + "</mobileprefix>")
				.append("<mobilenumber>" + mobileRoot + "</mobilenumber>")
				.append("<timezone>" + timeZone + "</timezone>")
				.append("<primarystoreid>" + primaryStoreId
						+ "</primarystoreid>")
				.append("<primarystorealias>" + primaryStoreAlias
						+ "</primarystorealias>")
				.append("<fname>" + _fName + "</fname>")
				.append("<lname>" + _lName + "</lname>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</quicksignup></request>").toString();

		return requestXml;
	}

	/* Request type: AD008 */

	public static String actionSummary() {
		// The body always asks with <adherence>1</adherence> under action actionsummary, AD008;
		// there is no caller input.
		String requestXml = "";
		currentAction = "actionsummary";
		String _featureCode = "AD008";

		_featureCode = AppUtils.escapeXml(_featureCode);
		// Request XML:
		requestXml = new StringBuffer("").append("<request><actionsummary>")
				.append("<adherence>1</adherence>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</actionsummary></request>").toString();

		return requestXml;
	}

	/* Request type: AD006 */

	public static String sendConfirmEmailLink(String emailId) {
		// AD006 is also the code sent by saveUserPreferences; the root sendconfirmemaillink and
		// the action separate the two. The address is escaped into <emailaddress>.
		String requestXml = "";
		currentAction = "sendconfirmemaillink";
		String _featureCode = "AD006";
		String _emailId = AppUtils.escapeXml(emailId);

		_featureCode = AppUtils.escapeXml(_featureCode);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><sendconfirmemaillink>")
				.append("<emailaddress>" + _emailId + "</emailaddress>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</sendconfirmemaillink></request>").toString();

		return requestXml;
	}

	/* Request type: AD022 */

	public static String getDoctors(String masterDoctorId,
			String customerDoctorId) {
		// Either id may be empty, which yields an empty tag. Paging tags are always empty. The XML
		// writes customerdoctorid before masterdoctorid, the reverse of the parameter order, so a
		// call such as getDoctors("7", "") puts 7 in <masterdoctorid> and leaves
		// <customerdoctorid> empty.
		String requestXml = "";
		currentAction = "getdoctors";
		String _featureCode = "AD022";
		String _masterDoctorId = masterDoctorId;
		String _customerDoctorId = customerDoctorId;

		_featureCode = AppUtils.escapeXml(_featureCode);
		_masterDoctorId = AppUtils.escapeXml(_masterDoctorId);
		_customerDoctorId = AppUtils.escapeXml(_customerDoctorId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><doctors>")
				.append("<customerdoctorid>" + _customerDoctorId
						+ "</customerdoctorid>")
				.append("<masterdoctorid>" + _masterDoctorId
						+ "</masterdoctorid>")
				.append("<pagesize></pagesize>")
				.append("<pagenumber></pagenumber>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</doctors></request>").toString();

		return requestXml;
	}

	/* Request type: AD054 */

	public static String advSearchPharmacies(String _storeId, String _latitude,
			String _longitude) {
		// Looks up a point and store id with fetchalldetails fixed at 1, an empty search string
		// and self-closing paging tags. advSearchPharmacyList sends the same action and AD054 but
		// takes the search string, detail flag and paging from the caller.
		String requestXml = "";
		currentAction = "advsearchpharmacies";
		String _featureCode = "AD054";

		_featureCode = AppUtils.escapeXml(_featureCode);
		// Reassigning the parameters to their escaped values leaves the caller's own strings
		// untouched.
		_storeId = AppUtils.escapeXml(_storeId);
		_latitude = AppUtils.escapeXml(_latitude);
		_longitude = AppUtils.escapeXml(_longitude);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><advsearchpharmacy>")
				.append("<latitude>" + _latitude + "</latitude>")
				.append("<longitude>" + _longitude + "</longitude>")
				.append("<storeid>" + _storeId + "</storeid>")
				.append("<searchstring></searchstring>")
				.append("<fetchalldetails>1</fetchalldetails>")
				.append("<pagesize/><pagenumber/>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</advsearchpharmacy></request>").toString();

		return requestXml;

	}

	/* Request type: AD055 */

	public static String getBannerDetails(String _forDate, String _bannerCode,
			String _resolution, String _condition) {
		// The four arguments map one to one, in order, onto fordate, bannercode, resolution and
		// condition, each escaped, under action getbannerdetails with AD055.
		String requestXml = "";
		currentAction = "getbannerdetails";
		String _featureCode = "AD055";

		_featureCode = AppUtils.escapeXml(_featureCode);
		_forDate = AppUtils.escapeXml(_forDate);
		_bannerCode = AppUtils.escapeXml(_bannerCode);
		_resolution = AppUtils.escapeXml(_resolution);
		_condition = AppUtils.escapeXml(_condition);

		// Request XML:
		requestXml = new StringBuffer("").append("<request><banners>")
				.append("<fordate>" + _forDate + "</fordate>")
				.append("<bannercode>" + _bannerCode + "</bannercode>")
				.append("<resolution>" + _resolution + "</resolution>")
				.append("<condition>" + _condition + "</condition>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</banners></request>").toString();

		return requestXml;
	}

	/* Request type: AD006 */

	public static String saveUserPreferences(String[] params) {
		// params needs 19 elements, read [0] timezone through [18] hidezerorefillprescriptions in
		// the same order in which the tags are written. An array of 18 elements throws when index
		// 18 is read, after preferencesSaved has already been set.
		String requestXml = "";
		// Set before escaping and before the array is read, so the flag turns true even if the
		// array proves too short and the method throws.
		preferencesSaved = true;

		currentAction = "saveuserpreferences";
		String _featureCode = "AD006";

		_featureCode = AppUtils.escapeXml(_featureCode);
		params = AppUtils.escapeAll(params);
		String timezone = params[0];
		String textMsgActive = params[1];
		String emailActive = params[2];
		String rxRefill = params[3];
		String rxRefillNoOfDays = params[4];
		String dosage = params[5];
		String doctorAppointment = params[6];
		String sendReminderHour = params[7];
		String onPhoneReminderActive = params[8];
		// Indexes 9 to 12 are the per-channel and per-message-type switches, written as given;
		// this method adds no defaults for them.
		String gcmActive = params[9];
		String informativeMessageActive = params[10];
		String offerMessageActive = params[11];
		String adherenceMessageActive = params[12];
		String onPhoneReminderDays = params[13];
		String showRxNames = params[14];
		String language = params[15];
		String sortorderpreference = params[16];
		String hideexpiredprescriptions = params[17];
		String hidezerorefillprescriptions = params[18];

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><userpreference>")
				.append("<timezone>" + timezone + "</timezone>")
				.append("<textmsgactive>" + textMsgActive + "</textmsgactive>")
				.append("<emailactive>" + emailActive + "</emailactive>")
				.append("<rxrefill>" + rxRefill + "</rxrefill>")
				.append("<rxrefillnoofdays>" + rxRefillNoOfDays
						+ "</rxrefillnoofdays>")
				.append("<dosage>" + dosage + "</dosage>")
				.append("<doctorappointment>" + doctorAppointment
						+ "</doctorappointment>")
				.append("<sendreminderhour>" + sendReminderHour
						+ "</sendreminderhour>")
				.append("<onphonereminderactive>" + onPhoneReminderActive
						+ "</onphonereminderactive>")
				.append("<gcmactive>" + gcmActive + "</gcmactive>")
				.append("<informativemessageactive>" + informativeMessageActive
						+ "</informativemessageactive>")
				.append("<offermessageactive>" + offerMessageActive
						+ "</offermessageactive>")
				.append("<adherencemessageactive>" + adherenceMessageActive
						+ "</adherencemessageactive>")
				.append("<onphonereminderdays>" + onPhoneReminderDays
						+ "</onphonereminderdays>")
				.append("<showrxnames>" + showRxNames + "</showrxnames>")
				.append("<language>" + language + "</language>")
				.append("<sortorderpreference>" + sortorderpreference
						+ "</sortorderpreference>")
				.append("<hideexpiredprescriptions>"
						+ hideexpiredprescriptions
						+ "</hideexpiredprescriptions>")
				.append("<hidezerorefillprescriptions>"
						+ hidezerorefillprescriptions
						+ "</hidezerorefillprescriptions>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</userpreference></request>").toString();

		return requestXml;

	}

	/* Request type: AH001 */

	public static String getAppConfig() {
		// The only builder here with an AH feature code. The platform is fixed as AD, the version
		// comes from config and is escaped, and the client name comes from config unescaped.
		String requestXml = "";
		currentAction = "getappconfig";
		String _featureCode = "AH001";

		// toString runs before any XML is built, so a missing "app_version" entry throws
		// NullPointerException and no body is returned.
		String _appVersion = config.get("app_version").toString();
		_appVersion = AppUtils.escapeXml(_appVersion);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><getappconfig>")
				.append("<phoneplatform>AD</phoneplatform>")
				.append("<appversion>" + _appVersion + "</appversion>")
				.append("<clientname>" + config.get("client") + "</clientname>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</getappconfig></request>").toString();

		return requestXml;

	}

	/* Request type: AD007 */

	public static String agreeTermsOfService(String type) {
		// type is escaped into <type>. The root is termsofservice while the action is
		// agreetermsofservice, so code that matches replies by root must use the former.
		String requestXml = "";
		currentAction = "agreetermsofservice";
		String _featureCode = "AD007";
		String _type = type;

		_featureCode = AppUtils.escapeXml(_featureCode);
		_type = AppUtils.escapeXml(_type);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><termsofservice>")
				.append("<type>" + _type + "</type>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</termsofservice></request>").toString();

		return requestXml;
	}

	/* Request type: AD507 */

	public static String getCampaignDetails(String _campaignId, String _saved) {
		// Paging tags are always empty. The campaign id and the saved flag are escaped, while
		// deviceId is read from the static field unescaped, so it must be set first or an empty
		// <deviceid> goes out.
		String requestXml = "";
		currentAction = "getcampaigndetails";
		String _featureCode = "AD507";

		_featureCode = AppUtils.escapeXml(_featureCode);
		_campaignId = AppUtils.escapeXml(_campaignId);
		_saved = AppUtils.escapeXml(_saved);

		// Request XML:
		requestXml = new StringBuffer("").append("<request><campaigns>")
				.append("<campaignid>" + _campaignId + "</campaignid>")
				.append("<pagesize></pagesize>")
				.append("<pagenumber></pagenumber>")
				.append("<saved>" + _saved + "</saved>")
				.append("<deviceid>" + deviceId + "</deviceid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</campaigns></request>").toString();

		return requestXml;
	}

	/* Request type: AD020 */

	public static String editPharmacy(String _storeId, String _isPrimary,
			String _alias) {
		// Sets a saved store's primary flag and alias in one body; all three values are escaped
		// and written as storeid, isprimary, alias under action editpharmacy, AD020.
		String requestXml = "";
		currentAction = "editpharmacy";
		String _featureCode = "AD020";

		_featureCode = AppUtils.escapeXml(_featureCode);
		_alias = AppUtils.escapeXml(_alias);
		_storeId = AppUtils.escapeXml(_storeId);
		_isPrimary = AppUtils.escapeXml(_isPrimary);

		// Request XML:
		requestXml = new StringBuffer("").append("<request><editpharmacy>")
				.append("<storeid>" + _storeId + "</storeid>")
				.append("<isprimary>" + _isPrimary + "</isprimary>")
				.append("<alias>" + _alias + "</alias>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</editpharmacy></request>").toString();

		return requestXml;
	}

	/* Request type: AD100 */

	public static String getNotificationSummary(String[] values) {
		// values needs 3 elements: [0] notificationtype, [1] fetchalldetails, [2] notificationid.
		// getNotificationDetails reads id first, then type, then an action, so an array built for
		// one of these methods cannot be passed to the other.
		String requestXml = "";
		currentAction = "getnotificationsummary";
		String _featureCode = "AD100";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><notifications>")
				.append("<notificationtype>" + values[0]
						+ "</notificationtype>")
				.append("<fetchalldetails>" + values[1] + "</fetchalldetails>")
				.append("<notificationid>" + values[2] + "</notificationid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</notifications></request>").toString();

		return requestXml;
	}

	/* Request type: AD033 */

	public static String confirmNotifications() {
		// A confirmation with no notification id. confirmNotificationResponse uses the same
		// action, root and AD033 but adds <notificationid> and <response>.
		String requestXml = "";
		currentAction = "confirmnotifications";
		String _featureCode = "AD033";

		_featureCode = AppUtils.escapeXml(_featureCode);

		// Request XML:
		requestXml = new StringBuffer("").append("<request><notification>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</notification></request>").toString();

		return requestXml;
	}

	/**
	 * Lists the proxy accounts linked to the given parent id, under action fetchproxy with feature
	 * AD031; the parent id is escaped into <parent>.
	 */
	public static String fetchProxy(String _parent) {
		String requestXml = "";
		currentAction = "fetchproxy";
		String _featureCode = "AD031";

		_featureCode = AppUtils.escapeXml(_featureCode);
		_parent = AppUtils.escapeXml(_parent);

		// Request XML:
		requestXml = new StringBuffer("").append("<request><fetchproxy>")
				.append("<parent>" + _parent + "</parent>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</fetchproxy></request>").toString();

		return requestXml;

	}

	/* Request type: AD200 */

	public static String getNotificationDetails(String[] values) {
		// values needs 3 elements: [0] notificationid, [1] notificationtype, [2] action; the body
		// is sent under action getnotificationdetails with AD200.
		String requestXml = "";
		currentAction = "getnotificationdetails";
		String _featureCode = "AD200";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><notification>")
				.append("<notificationid>" + values[0] + "</notificationid>")
				.append("<notificationtype>" + values[1]
						+ "</notificationtype>")
				.append("<action>" + values[2] + "</action>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</notification></request>").toString();

		return requestXml;
	}

	/* Request type: AD039 */

	public static String customerDetails() {
		// No caller input; the body asks under action customerdetails with AD039 and the root
		// <customer>.
		String requestXml = "";
		currentAction = "customerdetails";
		String _featureCode = "AD039";

		_featureCode = AppUtils.escapeXml(_featureCode);
		// Request XML:
		requestXml = new StringBuffer("").append("<request><customer>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</customer></request>").toString();
		return requestXml;
	}

	/* Request type: AD009 */

	public static String getPrescriptions(String _rxNumId) {
		// Fetches by rxnumid with <type>active</type> fixed and an empty sort order.
		// getPrescriptionList and managePrescriptions share AD009. getPrescriptionList also shares
		// the action, leaves rxnumid empty and takes the sort order and type from the caller.
		String requestXml = "";
		currentAction = "getprescriptions";
		String _featureCode = "AD009";

		_featureCode = AppUtils.escapeXml(_featureCode);
		String rxnumId = AppUtils.escapeXml(_rxNumId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><prescriptions>")
				.append("<rxnumid>" + rxnumId + "</rxnumid>")
				.append("<sortorderpreference></sortorderpreference>")
				.append("<type>active</type>")
				.append("<pagesize></pagesize>")
				.append("<pagenumber></pagenumber>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</prescriptions></request>").toString();

		return requestXml;

	}

	/* Request type: AD033 */

	public static String confirmNotificationResponse(String[] values) {
		// values needs 2 elements: [0] notificationid, [1] response, both escaped.
		String requestXml = "";
		currentAction = "confirmnotifications";
		String _featureCode = "AD033";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><notification>")
				.append("<notificationid>" + values[0] + "</notificationid>")
				.append("<response>" + values[1] + "</response>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</notification></request>").toString();

		return requestXml;
	}

	/* Request type: AD012 */

	public static String getRxRefillReminderDetails(String rxNumId) {
		// <pagesize></pagesize> and <pagenumber/> are both empty elements to an XML parser, so no
		// page is requested from this side.
		String requestXml = "";
		currentAction = "getrxrefillreminderdetails";
		String _featureCode = "AD012";

		_featureCode = AppUtils.escapeXml(_featureCode);
		String _rxnumId = AppUtils.escapeXml(rxNumId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><rxrefillreminderdetails>")
				.append("<rxnumid>" + _rxnumId + "</rxnumid>")
				.append("<pagesize></pagesize>")
				.append("<pagenumber/>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</rxrefillreminderdetails></request>").toString();

		return requestXml;

	}

	/* Request type: AD064 */

	public static String transferRx(String[] values) {
		// values needs 15 elements: [0] fname, [1] lname, [2] to [5] int code, area code, prefix
		// and root, [6] birthdate, [7] email, [8] preferred pharmacy, [9] original pharmacy name,
		// [10] its phone, [11] rx name, [12] rx number, [13] transferallrx, [14] textmsgactive.
		// The <image> written between [8] and [9] comes from the static transferImage, not from
		// values.
		String requestXml = "";
		currentAction = "transferrx";
		String _featureCode = "AD064";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><transferrx>")
				.append("<fname>" + values[0] + "</fname>")
				.append("<lname>" + values[1] + "</lname>")
				.append("<intcode>" + values[2] + "</intcode>")
				.append("<areacode>" + values[3] + "</areacode>")
				.append("<prefix>" + values[4] + "</prefix>")
				.append("<telroot>" + values[5] + "</telroot>")
				.append("<birthdate>" + values[6] + "</birthdate>")
				.append("<emailaddress>" + values[7] + "</emailaddress>")
				.append("<preferredpharmacy>" + values[8]
						+ "</preferredpharmacy>").append("<image>" + transferImage + "</image>")
				.append("<orgpharmacyname>" + values[9] + "</orgpharmacyname>")
				.append("<orgpharmacyphone>" + values[10] + "</orgpharmacyphone>")
				.append("<rxname>" + values[11] + "</rxname>")
				.append("<rxnumber>" + values[12] + "</rxnumber>")
				.append("<transferallrx>" + values[13] + "</transferallrx>")
				.append("<textmsgactive>" + values[14] + "</textmsgactive>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</transferrx></request>").toString();

		return requestXml;

	}

	/* Request type: AD013 */

	public static String getDosageReminderDetails(String _rxNumId) {
		// Fetches one prescription's dosage reminders by rxnumid with empty paging tags;
		// saveDosageReminderDetails writes the same <dosagereminderdetails> root.
		String requestXml = "";
		currentAction = "getdosagereminderdetails";
		String _featureCode = "AD013";

		_featureCode = AppUtils.escapeXml(_featureCode);

		String rxNumId = AppUtils.escapeXml(_rxNumId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><dosagereminderdetails>")
				.append("<rxnumid>" + rxNumId + "</rxnumid>")
				.append("<pagesize></pagesize>")
				.append("<pagenumber></pagenumber>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</dosagereminderdetails></request>").toString();

		return requestXml;

	}

	/* Request type: AD900 */

	public static String isSharedMobile(String[] values) {
		// values needs 3 elements: [0] area code, [1] prefix, [2] number. The international code
		// is fixed at 1 and usertype is fixed at new, whatever the caller holds.
		String requestXml = "";
		currentAction = "issharedmobile";
		String _featureCode = "AD900";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><issharedmobile>")
				.append("<mobileintcode>1</mobileintcode>")
				.append("<mobileareacode>" + values[0] + "</mobileareacode>")
				.append("<mobileprefix>" + values[1] + "</mobileprefix>")
				.append("<mobilenumber>" + values[2] + "</mobilenumber>")
				.append("<usertype>new</usertype>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</issharedmobile></request>").toString();

		return requestXml;
	}

	/* Request type: AD016 */

	public static String deleteRxRefillReminder(String reminderId) {
		// The reminder id is escaped into <reminderid> under root rxrefillreminder and action
		// deleterxrefillreminder.
		String requestXml = "";
		currentAction = "deleterxrefillreminder";
		String _featureCode = "AD016";

		_featureCode = AppUtils.escapeXml(_featureCode);

		String _reminderId = AppUtils.escapeXml(reminderId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><rxrefillreminder>")
				.append("<reminderid>" + _reminderId + "</reminderid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</rxrefillreminder></request>").toString();

		return requestXml;

	}

	/* Request type: AD000 */

	public static String generateOtp(String[] values) {
		// values needs 7 elements: [0] area code, [1] prefix, [2] number, [3] fname, [4] dob, [5]
		// otp, [6] otpmode. The int code is fixed at 1, and the escaped client name from config is
		// placed between <dob> and <otp>.
		String requestXml = "";
		currentAction = "generateotp";
		String _featureCode = "AD000";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);
		String _clientName = config.get("client");

		_clientName = AppUtils.escapeXml(_clientName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><generateotp>")
				.append("<mobileintcode>1</mobileintcode>")
				.append("<mobileareacode>" + values[0] + "</mobileareacode>")
				.append("<mobileprefix>" + values[1] + "</mobileprefix>")
				.append("<mobilenumber>" + values[2] + "</mobilenumber>")
				.append("<fname>" + values[3] + "</fname>")
				.append("<dob>" + values[4] + "</dob>")
				.append("<clientname>" + _clientName + "</clientname>")
				.append("<otp>" + values[5] + "</otp>")
				.append("<otpmode>" + values[6] + "</otpmode>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</generateotp></request>").toString();

		return requestXml;

	}

	/* Request type: AD028 */

	public static String getCodeValues(String codeName) {
		// codeName is a list name such as "Day of Week" or "State", matching the code-value cache
		// fields above, which are filled from these replies.
		String requestXml = "";
		currentAction = "getcodevalues";
		String _featureCode = "AD028";

		_featureCode = AppUtils.escapeXml(_featureCode);

		String _codeName = AppUtils.escapeXml(codeName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><codevalues>")
				.append("<codename>" + _codeName + "</codename>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</codevalues></request>").toString();

		return requestXml;
	}

	/* Request type: AD001 */

	public static String sellerelAuthenticate(String[] values) {
		// values needs 8 elements: [0] area code, [1] prefix, [2] number, [3] fname, [4] dob, [5]
		// password, [6] otp, [7] usertype, with the int code fixed at 1. AD001 is shared with
		// accountRegistration and several proxy and device builders below, so only the root and
		// currentAction identify this request.
		String requestXml = "";
		currentAction = "mscriptsauthenticate";
		String _featureCode = "AD001";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);
		String _clientName = config.get("client");

		_clientName = AppUtils.escapeXml(_clientName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><mscriptsauthenticate>")
				.append("<mobileintcode>1</mobileintcode>")
				.append("<mobileareacode>" + values[0] + "</mobileareacode>")
				.append("<mobileprefix>" + values[1] + "</mobileprefix>")
				.append("<mobilenumber>" + values[2] + "</mobilenumber>")
				.append("<fname>" + values[3] + "</fname>")
				.append("<dob>" + values[4] + "</dob>")
				.append("<password>" + values[5] + "</password>")
				.append("<clientname>" + _clientName + "</clientname>")
				.append("<otp>" + values[6] + "</otp>")
				.append("<usertype>" + values[7] + "</usertype>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</mscriptsauthenticate></request>").toString();

		return requestXml;
	}

	/* Request type: AD019 */

	public static String addPharmacy(String _storeId) {
		// Adds one store by id under action addpharmacy, AD019. deletePharmacy builds the same
		// shape with root deletepharmacy and AD021.
		String requestXml = "";
		currentAction = "addpharmacy";
		String _featureCode = "AD019";

		_featureCode = AppUtils.escapeXml(_featureCode);
		String storeId = AppUtils.escapeXml(_storeId);

		// Request XML:
		requestXml = new StringBuffer("").append("<request><addpharmacy>")
				.append("<storeid>" + storeId + "</storeid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</addpharmacy></request>").toString();

		return requestXml;

	}

	/* Request type: AD001 */

	public static String addProxyPdxUser(String[] values) {
		// values needs 19 elements: [0] parent, [1] usertype, [2] accountname, [3] password, [4]
		// to [6] fname, lname, mname, [7] to [11] address1, address2, city, state, zipcode, [12]
		// to [14] area code, prefix, root, [15] email, [16] birthdate, [17] rxnumber, [18]
		// selectedstoreid. The int code is fixed at 1 and accountowner at ME.
		String requestXml = "";
		currentAction = "addproxypdxuser";
		String _featureCode = "AD001";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);
		String _clientName = config.get("client");
		_clientName = AppUtils.escapeXml(_clientName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><addproxypdxuser>")
				.append("<parent>" + values[0] + "</parent>")
				.append("<usertype>" + values[1] + "</usertype>")
				.append("<accountname>" + values[2] + "</accountname>")
				.append("<password>" + values[3] + "</password>")
				.append("<fname>" + values[4] + "</fname>")
				.append("<lname>" + values[5] + "</lname>")
				.append("<mname>" + values[6] + "</mname>")
				.append("<address1>" + values[7] + "</address1>")
				.append("<address2>" + values[8] + "</address2>")
				.append("<city>" + values[9] + "</city>")
				.append("<state>" + values[10] + "</state>")
				.append("<zipcode>" + values[11] + "</zipcode>")
				.append("<intcode>1</intcode>")
				.append("<areacode>" + values[12] + "</areacode>")
				.append("<prefix>" + values[13] + "</prefix>")
				.append("<telroot>" + values[14] + "</telroot>")
				.append("<emailaddress>" + values[15] + "</emailaddress>")
				.append("<birthdate>" + values[16] + "</birthdate>")
				.append("<accountowner>ME</accountowner>")
				.append("<rxnumber>" + values[17] + "</rxnumber>")
				.append("<selectedstoreid>" + values[18] + "</selectedstoreid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</addproxypdxuser></request>").toString();

		return requestXml;

	}

	/* Request type: AD021 */

	public static String deletePharmacy(String _storeId) {
		// The store id is escaped into <storeid>; the shape matches addPharmacy apart from the
		// root, action and feature code.
		String requestXml = "";
		currentAction = "deletepharmacy";
		String _featureCode = "AD021";

		_featureCode = AppUtils.escapeXml(_featureCode);
		String storeId = AppUtils.escapeXml(_storeId);

		// Request XML:
		requestXml = new StringBuffer("").append("<request><deletepharmacy>")
				.append("<storeid>" + storeId + "</storeid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</deletepharmacy></request>").toString();

		return requestXml;

	}

	/* Request type: AD001 */

	public static String addProxySellerelUser(String[] values) {
		// values needs 8 elements: [0] parent, [1] usertype, [2] area code, [3] prefix, [4]
		// number, [5] fname, [6] birthdate, [7] password, with the int code fixed at 1. Unlike
		// addProxyPdxUser it sends no account name or address.
		String requestXml = "";
		currentAction = "addproxymscriptsuser";
		String _featureCode = "AD001";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);
		String _clientName = config.get("client");

		_clientName = AppUtils.escapeXml(_clientName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><addproxymscriptsuser>")
				.append("<parent>" + values[0] + "</parent>")
				.append("<usertype>" + values[1] + "</usertype>")
				.append("<mobileintcode>1</mobileintcode>")
				.append("<mobileareacode>" + values[2] + "</mobileareacode>")
				.append("<mobileprefix>" + values[3] + "</mobileprefix>")
				.append("<mobilenumber>" + values[4] + "</mobilenumber>")
				.append("<fname>" + values[5] + "</fname>")
				.append("<birthdate>" + values[6] + "</birthdate>")
				.append("<password>" + values[7] + "</password>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</addproxymscriptsuser></request>").toString();

		return requestXml;
	}

	/* Request type: AD024 */

	public static String deleteDoctor(String customerDoctorId) {
		// The customer doctor id is escaped into <customerdoctorid> under action deletedoctor,
		// AD024.
		String requestXml = "";
		currentAction = "deletedoctor";
		String _featureCode = "AD024";

		_featureCode = AppUtils.escapeXml(_featureCode);
		String _customerDoctorId = AppUtils.escapeXml(customerDoctorId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><deletedoctor>")
				.append("<customerdoctorid>" + _customerDoctorId
						+ "</customerdoctorid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</deletedoctor></request>").toString();

		return requestXml;

	}

	/* Request type: AD001 */

	public static String sendProxyAccessMail(String[] values) {
		// values needs 5 elements: [0] parent id, [1] parent first name, [2] child id, [3] child
		// first name, [4] e-mail address, all escaped.
		String requestXml = "";
		currentAction = "sendproxyaccessmail";
		String _featureCode = "AD001";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);
		String _clientName = config.get("client");

		_clientName = AppUtils.escapeXml(_clientName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><sendproxyaccessmail>")
				.append("<parentid>" + values[0] + "</parentid>")
				.append("<parentfirstname>" + values[1] + "</parentfirstname>")
				.append("<childid>" + values[2] + "</childid>")
				.append("<childfirstname>" + values[3] + "</childfirstname>")
				.append("<emailaddress>" + values[4] + "</emailaddress>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</sendproxyaccessmail></request>").toString();

		return requestXml;
	}

	/* Request type: AD023 */

	public static String saveDoctor(String rxNumId) {
		// Links by rxnumid only, and every other doctor tag is written as an empty self-closing
		// element. saveDoctorDetails fills those tags and leaves <rxnumid/> empty instead; both
		// use action savedoctor and AD023.
		String requestXml = "";
		currentAction = "savedoctor";
		String _featureCode = "AD023";
		_featureCode = AppUtils.escapeXml(_featureCode);
		String _rxnumid = AppUtils.escapeXml(rxNumId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><savedoctor>")
				.append("<rxnumid>" + _rxnumid + "</rxnumid>")
				.append("<masterdoctorid/>")
				.append("<customerdoctorid/>")
				.append("<lname/>")
				.append("<fname/>")
				.append("<qualificationid/>")
				.append("<mobileintcode/>")
				.append("<mobileareacode/>")
				.append("<mobileprefix/>")
				.append("<mobilenumber/>")
				.append("<faxareacode/>")
				.append("<faxphone/>")
				.append("<specialityid/>")
				.append("<addressline1/>")
				.append("<addressline2/>")
				.append("<city/>")
				.append("<state/>")
				.append("<zip/>")
				.append("<notes/>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</savedoctor></request>").toString();

		return requestXml;

	}

	/* Request type: AD051 */

	public static String switchProxy(String[] values) {
		// values needs 3 elements: [0] parent id, [1] child id, [2] switchto, sent under action
		// switchproxy with AD051.
		String requestXml = "";
		currentAction = "switchproxy";
		String _featureCode = "AD051";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);
		String _clientId = config.get("client");
		_clientId = AppUtils.escapeXml(_clientId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><switchproxy>")
				.append("<parentid>" + values[0] + "</parentid>")
				.append("<childid>" + values[1] + "</childid>")
				.append("<switchto>" + values[2] + "</switchto>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</switchproxy></request>").toString();

		return requestXml;

	}

	/* Request type: AD025 */

	public static String getDoctorAppointmentDetails(String customerDoctorId) {
		// Fetches one doctor's appointments by customer doctor id with empty paging tags. The id
		// is escaped before the feature code is assigned, and since each value is escaped on its
		// own the order changes nothing.
		String requestXml = "";
		currentAction = "getdoctorappointmentdetails";
		String _customerDoctorId = AppUtils.escapeXml(customerDoctorId);
		String _featureCode = "AD025";

		_featureCode = AppUtils.escapeXml(_featureCode);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><doctorappointmentdetails>")
				.append("<customerdoctorid>" + _customerDoctorId
						+ "</customerdoctorid>")
				.append("<pagesize></pagesize>")
				.append("<pagenumber></pagenumber>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</doctorappointmentdetails></request>").toString();

		return requestXml;

	}

	/* Request type: AD001 */

	public static String setDefaultDevice(String[] values) {
		// values needs 3 elements: [0] devicetype, [1] deviceid, [2] savetoggle. The feature code
		// is written first inside <device>, whereas most bodies here put it last.
		String requestXml = "";
		currentAction = "setdefaultdevice";
		String _featureCode = "AD001";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);
		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><device>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("<devicetype>" + values[0] + "</devicetype>")
				.append("<deviceid>" + values[1] + "</deviceid>")
				.append("<savetoggle>" + values[2] + "</savetoggle>")
				.append("</device></request>").toString();

		return requestXml;
	}

	/* Request type: AD027 */

	public static String deleteDoctorAppointment(String appointmentId) {
		// The appointment id goes into <appointmentid>, whose closing tag has a space before the
		// >, which XML allows in end tags.
		String requestXml = "";
		currentAction = "deletedoctorappointment";
		String _featureCode = "AD027";

		_featureCode = AppUtils.escapeXml(_featureCode);
		String _appointmentId = AppUtils.escapeXml(appointmentId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><deletedoctorappointment>")
				.append("<appointmentid>" + _appointmentId + "</appointmentid >")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</deletedoctorappointment></request>").toString();

		return requestXml;

	}

	/* Request type: AD009 */

	public static String getPrescriptionList(String[] values) {
		// values needs 2 elements: [0] sort order, [1] type. The rxnumid tag is always empty here,
		// unlike getPrescriptions, which fixes the type and fills the id.
		String requestXml = "";
		currentAction = "getprescriptions";
		String _featureCode = "AD009";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><prescriptions>")
				.append("<rxnumid></rxnumid>")
				.append("<sortorderpreference>" + values[0]
						+ "</sortorderpreference>")
				.append("<type>" + values[1] + "</type>")
				.append("<pagesize></pagesize>")
				.append("<pagenumber></pagenumber>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</prescriptions></request>").toString();

		return requestXml;
	}

	/* Request type: AD503 */

	public static String saveCoupon(String couponId) {
		// The escaped coupon id and the static deviceId go inside <coupon>, under action
		// savecoupon with AD503. deleteCoupon builds the same body with action deletecoupon and
		// AD504.
		String requestXml = "";
		currentAction = "savecoupon";

		String _featureCode = "AD503";
		_featureCode = AppUtils.escapeXml(_featureCode);
		couponId = AppUtils.escapeXml(couponId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request> <coupon>")
				.append("<couponid>" + couponId + "</couponid>")
				.append("<deviceid>" + deviceId + "</deviceid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</coupon></request>").toString();

		return requestXml;

	}

	/* Request type: AD009 */

	public static String managePrescriptions(String[] values) {
		// values needs 5 elements: [0] makerxhidden, [1] makerxactive, [2] hideexpiredpresc, [3]
		// hidezerofillpresc, [4] prescriptionsortorder. The body shares AD009 with the
		// prescription fetches but uses its own action.
		String requestXml = "";
		currentAction = "manageprescriptions";
		String _featureCode = "AD009";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);
		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><manageprescriptions>")
				.append("<makerxhidden>" + values[0] + "</makerxhidden>")
				.append("<makerxactive>" + values[1] + "</makerxactive>")
				.append("<hideexpiredpresc>" + values[2] + "</hideexpiredpresc>")
				.append("<hidezerofillpresc>" + values[3] + "</hidezerofillpresc>")
				.append("<prescriptionsortorder>" + values[4]
						+ "</prescriptionsortorder>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</manageprescriptions></request>").toString();
		return requestXml;
	}

	/* Request type: AD504 */

	public static String deleteCoupon(String couponId) {
		// Same body as saveCoupon apart from the action and code, so the static deviceId must
		// again be set first.
		String requestXml = "";
		currentAction = "deletecoupon";

		String _featureCode = "AD504";
		_featureCode = AppUtils.escapeXml(_featureCode);
		couponId = AppUtils.escapeXml(couponId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request> <coupon>")
				.append("<couponid>" + couponId + "</couponid>")
				.append("<deviceid>" + deviceId + "</deviceid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</coupon></request>").toString();

		return requestXml;
	}

	/* Request type: AD011 */

	public static String requestRefillByList(String[] values) {
		// values needs 9 elements: [0] rxnumid, [1] rxnum, [2] storeid, [3] pickuptimegroup, [4]
		// refillsource, [5] to [8] mobile int code, area code, prefix, number. Here the refill
		// source comes from the caller, whereas requestRefill fixes it to mobile.
		String requestXml = "";
		currentAction = "requestrefill";
		String _featureCode = "AD011";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><refill>")
				.append("<rxnumid>" + values[0] + "</rxnumid>")
				.append("<rxnum>" + values[1] + "</rxnum>")
				.append("<storeid>" + values[2] + "</storeid>")
				.append("<pickuptimegroup>" + values[3]
						+ "</pickuptimegroup>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("<refillsource>" + values[4] + "</refillsource>")
				.append("<mobileintcode>" + values[5] + "</mobileintcode>")
				.append("<mobileareacode>" + values[6] + "</mobileareacode>")
				.append("<mobileprefix>" + values[7] + "</mobileprefix>")
				.append("<mobilenumber>" + values[8] + "</mobilenumber>")
				.append("</refill></request>").toString();

		return requestXml;
	}

	/* Request type: AD056 */

	public static String tellAFriend(String emailId) {
		// The friend's escaped address goes into <emailid>, with the static deviceId beside it,
		// under action tellafriend, AD056.
		String requestXml = "";
		currentAction = "tellafriend";
		String _featureCode = "AD056";

		_featureCode = AppUtils.escapeXml(_featureCode);
		emailId = AppUtils.escapeXml(emailId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><tellafriend>")
				.append("<emailid>" + emailId + "</emailid>")
				.append("<deviceid>" + deviceId + "</deviceid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</tellafriend></request>").toString();

		return requestXml;

	}

	/* Request type: AD017 */

	public static String getPharmacies(String[] values) {
		// values needs 2 elements: [0] latitude, [1] longitude, both sent as escaped text, with
		// empty paging tags.
		String requestXml = "";
		currentAction = "getpharmacies";

		String _featureCode = "AD017";
		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><getpharmacy>")
				.append("<latitude>" + values[0] + "</latitude>")
				.append("<longitude>" + values[1] + "</longitude>")
				.append("<pagesize></pagesize>")
				.append("<pagenumber></pagenumber>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</getpharmacy></request>").toString();

		return requestXml;
	}

	/* Request type: AD057 */

	public static String getRefillHistory(String rxnumId) {
		// History for one rxnumid; <fromdate> and both paging tags are always written empty.
		String requestXml = "";
		currentAction = "getrefillhistory";

		String _featureCode = "AD057";
		_featureCode = AppUtils.escapeXml(_featureCode);
		rxnumId = AppUtils.escapeXml(rxnumId);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><getrefillhistory>")
				.append("<rxnumid>" + rxnumId + "</rxnumid>")
				.append("<fromdate></fromdate>")
				.append("<pagenumber></pagenumber>")
				.append("<pagesize></pagesize>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</getrefillhistory></request>").toString();

		return requestXml;
	}

	/* Request type: AD018 */

	public static String searchPharmacies(String[] values) {
		String requestXml = "";
		currentAction = "searchpharmacies";
		String _featureCode = "AD018";

		_featureCode = AppUtils.escapeXml(_featureCode);

		// values needs 8 elements (a ninth, when given, is the page number), and the XML order
		// differs from the index order. Address, city,
		// state and zip come from [0] to [3], then latitude [5] and longitude [6]. Radius [4] and
		// store name [7] are appended after the feature code.
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><searchpharmacy>")
				.append("<address>" + values[0] + "</address>")
				.append("<city>" + values[1] + "</city>")
				.append("<state>" + values[2] + "</state>")
				.append("<zip>" + values[3] + "</zip>")
				.append("<latitude>" + values[5] + "</latitude>")
				.append("<longitude>" + values[6] + "</longitude>")
				.append("<pagesize></pagesize>")
				.append("<pagenumber>" + (values.length > 8 ? values[8] : "") + "</pagenumber>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("<radius>" + values[4] + "</radius>")
				.append("<storename>" + values[7] + "</storename>")
				.append("</searchpharmacy></request>").toString();

		return requestXml;

	}

	/* Request type: AD062 */

	public static String submitCustomerFeedback(String comments) {
		// The whole feedback text is escaped into one <feedback> element, and no length limit is
		// applied here.
		String requestXml = "";
		currentAction = "submitcustomerfeedback";

		String _featureCode = "AD062";
		_featureCode = AppUtils.escapeXml(_featureCode);
		comments = AppUtils.escapeXml(comments);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><customerfeedback>")
				.append("<feedback>" + comments + "</feedback>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</customerfeedback></request>").toString();

		return requestXml;

	}

	/* Request type: AD054 */

	public static String advSearchPharmacyList(String[] values) {
		// values needs 6 elements: [0] latitude, [1] longitude, [2] searchstring, [3]
		// fetchalldetails, [4] pagesize, [5] pagenumber. <storeid> and <radius> are always written
		// empty.
		String requestXml = "";
		currentAction = "advsearchpharmacies";
		String _featureCode = "AD054";

		_featureCode = AppUtils.escapeXml(_featureCode);

		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><advsearchpharmacy>")
				.append("<latitude>" + values[0] + "</latitude>")
				.append("<longitude>" + values[1] + "</longitude>")
				.append("<storeid></storeid>")
				.append("<radius></radius>")
				.append("<searchstring>" + values[2] + "</searchstring>")
				.append("<fetchalldetails>" + values[3] + "</fetchalldetails>")
				.append("<pagesize>" + values[4] + "</pagesize>")
				.append("<pagenumber>" + values[5] + "</pagenumber>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</advsearchpharmacy></request>").toString();

		return requestXml;
	}

	/* Request type: AD023 */

	public static String saveDoctorDetails(String[] values) {
		// values needs 17 elements: [0] masterdoctorid, [1] customerdoctorid, [2] lname, [3]
		// fname, [4] qualificationid, [5] to [7] mobile area code, prefix, number, [8] and [9] fax
		// area code and phone, [10] specialityid, [11] to [15] address lines, city, state, zip,
		// [16] notes. The int code is fixed at 1.
		String requestXml = "";
		currentAction = "savedoctor";
		String _featureCode = "AD023";
		_featureCode = AppUtils.escapeXml(_featureCode);

		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><savedoctor>").append("<rxnumid/>")
				.append("<masterdoctorid>" + values[0] + "</masterdoctorid>")
				.append("<customerdoctorid>" + values[1] + "</customerdoctorid>")
				.append("<lname>" + values[2] + "</lname>")
				.append("<fname>" + values[3] + "</fname>")
				.append("<qualificationid>" + values[4] + "</qualificationid>")
				.append("<mobileintcode>1</mobileintcode>")
				.append("<mobileareacode>" + values[5] + "</mobileareacode>")
				.append("<mobileprefix>" + values[6] + "</mobileprefix>")
				.append("<mobilenumber>" + values[7] + "</mobilenumber>")
				.append("<faxareacode>" + values[8] + "</faxareacode>")
				.append("<faxphone>" + values[9] + "</faxphone>")
				.append("<specialityid>" + values[10] + "</specialityid>")
				.append("<addressline1>" + values[11] + "</addressline1>")
				.append("<addressline2>" + values[12] + "</addressline2>")
				.append("<city>" + values[13] + "</city>")
				.append("<state>" + values[14] + "</state>")
				.append("<zip>" + values[15] + "</zip>")
				.append("<notes>" + values[16] + "</notes>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</savedoctor></request>").toString();

		return requestXml;
	}

	/* Request type: AD037 */

	public static String forgotPassword(String[] values) {
		String requestXml = "";
		currentAction = "forgotpassword";
		String _featureCode = "AD037";
		_featureCode = AppUtils.escapeXml(_featureCode);
		// values needs 9 elements: [0] username, [1] email, [2] last name, [3] area code, [4]
		// prefix, [5] root, [6] zipcode, [7] password, [8] confirmation. The root <account> is
		// shared with accountRegistration, and AD037 is shared with changeSellerelPassword.
		values = AppUtils.escapeAll(values);
		// The client name is read from config and escaped, then placed after the confirmation
		// password.
		String _clientName = config.get("client");
		_clientName = AppUtils.escapeXml(_clientName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><account>")
				.append("<username>" + values[0] + "</username>")
				.append("<email>" + values[1] + "</email>")
				.append("<userlastname>" + values[2] + "</userlastname>")
				.append("<phoneareacode>" + values[3] + "</phoneareacode>")
				.append("<phoneprefix>" + values[4] + "</phoneprefix>")
				.append("<phoneroot>" + values[5] + "</phoneroot>")
				.append("<zipcode>" + values[6] + "</zipcode>")
				.append("<password>" + values[7] + "</password>")
				.append("<confirmpassword>" + values[8] + "</confirmpassword>")
				.append("<clientname>" + _clientName + "</clientname>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</account></request>").toString();

		return requestXml;
	}

	/* Request type: AD037 */

	public static String changeSellerelPassword(String[] values) {
		// values needs 8 elements: [0] area code, [1] prefix, [2] number, [3] dob, [4] fname, [5]
		// new password, [6] old password, [7] action. Here dob comes before fname, the reverse of
		// generateOtp and sellerelAuthenticate, so arrays cannot be shared between these builders.
		String requestXml = "";
		currentAction = "changemscriptspassword";
		String _featureCode = "AD037";
		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		String _clientName = config.get("client");
		_clientName = AppUtils.escapeXml(_clientName);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request><changemscriptspassword>")
				.append("<mobileintcode>1</mobileintcode>")
				.append("<mobileareacode>" + values[0] + "</mobileareacode>")
				.append("<mobileprefix>" + values[1] + "</mobileprefix>")
				.append("<mobilenumber>" + values[2] + "</mobilenumber>")
				.append("<dob>" + values[3] + "</dob>")
				.append("<fname>" + values[4] + "</fname>")
				.append("<newpassword>" + values[5] + "</newpassword>")
				.append("<oldpassword>" + values[6] + "</oldpassword>")
				.append("<action>" + values[7] + "</action>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</changemscriptspassword></request>").toString();

		return requestXml;
	}

	/* Request type: AD047 */

	public static String refillByScan(String[] values) {
		String requestXml = "";
		// Uses the same <refill> root as the refill requests but its own action and AD047; the
		// feature code sits between the barcode tags and the phone tags.
		currentAction = "refillbyscan";
		String _featureCode = "AD047";

		_featureCode = AppUtils.escapeXml(_featureCode);
		// values needs 6 elements: [0] barcode data, [1] barcode format, [2] int code, [3] area
		// code, [4] prefix, [5] number of the mobile phone whose customer holds the prescription.
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("").append("<request> <refill>")
				.append("<barcodedata>" + values[0] + "</barcodedata>")
				.append("<barcodeformat>" + values[1] + "</barcodeformat>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("<mobileintcode>" + values[2] + "</mobileintcode>")
				.append("<mobileareacode>" + values[3] + "</mobileareacode>")
				.append("<mobileprefix>" + values[4] + "</mobileprefix>")
				.append("<mobilenumber>" + values[5] + "</mobilenumber>")
				.append("</refill></request>").toString();

		return requestXml;

	}

	/* Request type: AD502 */

	public static String getCoupons(String[] values) {
		// values needs 11 elements: [0] couponid, [1] campaignid, [2] batchid, [3] storeid, [4]
		// zipcode, [5] brandid, [6] categoryid, [7] pagesize, [8] pagenumber, [9] saved, [10]
		// subcategoryid. deviceId is added from the static field, unescaped.
		String requestXml = "";
		currentAction = "getcoupons";
		String _featureCode = "AD502";

		_featureCode = AppUtils.escapeXml(_featureCode);
		values = AppUtils.escapeAll(values);

		// Request XML:
		requestXml = new StringBuffer("")
				.append("<request> <coupons>")
				.append("<couponid>" + values[0] + "</couponid>")
				.append("<campaignid>" + values[1] + "</campaignid>")
				.append("<batchid>" + values[2] + "</batchid>")
				.append("<storeid>" + values[3] + "</storeid>")
				.append("<zipcode>" + values[4] + "</zipcode>")
				.append("<brandid>" + values[5] + "</brandid>")
				.append("<categoryid>" + values[6] + "</categoryid>")
				.append("<pagesize>" + values[7] + "</pagesize>")
				.append("<pagenumber>" + values[8] + "</pagenumber>")
				.append("<saved>" + values[9] + "</saved>")
				.append("<subcategoryid>" + values[10] + "</subcategoryid>")
				.append("<deviceid>" + deviceId + "</deviceid>")
				.append("<featurecode>" + _featureCode + "</featurecode>")
				.append("</coupons></request>").toString();
		return requestXml;
	}
}
