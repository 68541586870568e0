/*
 * Launch screen that loads the app configuration, then the client settings, then the banners, and
 * builds a paged menu with social links and a banner strip. Every network step places its request
 * text in XmlRequestBuilder.responseText, starts ActivityHTTPRequest for a result, and reads the
 * reply through XmlUtils in onActivityResult. The chain is: onCreate sends the config request with
 * code 8. Its reply checks maintenance and the certificate, then sends the app-load request with
 * code 0. That reply copies settings into XmlRequestBuilder statics and either requests banners
 * with code 5 or builds the view. Codes 1 to 3 walk from campaigns to batches to coupons. Static
 * fields here and on XmlRequestBuilder outlive the activity, so a later onCreate with flagAd false
 * rebuilds the view from values an earlier load left behind.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sellerel.android.utils.AesStringCipher;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.Base64Codec;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.LandingPagerAdapter;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.util.ByteArrayBuffer;

/**
* 
* The Class WelcomePage.
*/
public class ActivityWelcomePage extends FragmentActivity {
	    	
	
	// Banners configuration
	static ViewFlipper imageFlipper;
	
	/**
	 * Set in onCreate from the "coming_from_push" extra; while true, every call to
	 * setupWelcomeView shows pushMessage again.
	 */
	private boolean comingFromPush = false;
	private String pushMessage = "";
	
	// Circular Flow
	public static ViewPager viewPager;
	/**
	 * Shown only when the menu holds more than five items, which is the case only when the coupons
	 * entry was added.
	 */
	public static LinearLayout circularFlowLayout;
	public static ImageView indicatorDot1, indicatorDot2;
	/**
	 * feedbackAvailable is filled from the app-load reply only when feedback support is "1".
	 * setupWelcomeView sets it to "0" once its dialog is built, so the dialog appears once per
	 * load. marketRedirectFlag is read only in the request code 6 branch.
	 */
	static String marketRedirectFlag;private static String feedbackAvailable;
	private static String feedbackUrl;
	static TextView loadingBanner;
	/**
	 * Replaced by a new adapter on every setupWelcomeView call; the code 7 branch and the final
	 * else branch detach the old one first.
	 */
	private static LandingPagerAdapter pagerAdapter;
	private static String bannersEnabled;
	/**
	 * Parallel to bannerActionUrls: index i of each array gives one banner's image and its click
	 * target, and both are passed together to WelcomeImageLoadTask. While null or empty,
	 * setupWelcomeView shows the bundled default banner instead.
	 */
	private static String[] bannerImageUrls;
	private static String[] bannerActionUrls;
	/**
	 * Falls back to 5 when the banner reply has no spantime element.
	 */
	static int bannerSpanTime;
	
	/** The facebook url. */
	static String facebookUrl = "";
	
	/** The twitter url. */
	static String twitterUrl = "";
	
	/** The pinterest url. */
	static String pinterestUrl = "";
	/**
	 * Captured from a reply with exactly one campaign under code 1, and read later under code 2 to
	 * choose between the grid and list flows.
	 */
	private static String viewType, campaignName;
	/** The menu items. */ 
	public static ArrayList menuItems = new ArrayList();
	/**
	 * These campaign and batch values carry data from one reply to the next request's branch,
	 * because each new reply replaces what XmlUtils reads.
	 */
	private static String campaignId = "";
	private static String batchBannerText = "";
	/** The batch banner url. */
	private static String batchBannerUrl = "";
	
	/** The batch id. */
	private static String batchId = "";
	
	/** Request code of the app configuration call. */
	private static int configRequestCode = 8;
	
	/**
	 * Update page indicator.
	 *
	 * @param position the position
	 */
	public static void updatePageIndicator(int position) {
		// With two dots, page 0 fills the second dot and blanks the first, and page 1 does the
		// reverse. Any other position leaves both dots unchanged.
		switch (position) {
		case 0:
			indicatorDot1.setImageResource(R.drawable.circle_blank);
			indicatorDot2.setImageResource(R.drawable.circle_filled_orange);
			break;

		case 1:
			indicatorDot1.setImageResource(R.drawable.circle_filled_orange);
			indicatorDot2.setImageResource(R.drawable.circle_blank);
			break;

			
		}
	}
	
	/**
	 * Opens the given url in a new task.
	 *
	 * @param page the welcome page
	 * @param url the url
	 */
	static void openUrl(ActivityWelcomePage page, String url) {
		// A null or empty url is silently ignored. A non-empty one is handed to whichever app
		// handles ACTION_VIEW, as a new task.
		if (url != null && !url.equals("")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			page.startActivity(intent);
		}
	}
	
	/** The context. */
	Context context;
	
	/**
	 * Download certificate.
	 *
	 * @param httpString the http string
	 */
	private void downloadCertificate(String httpString) {
		// Reads the whole response into memory and writes it to private app storage under
		// certificateFileName. Any IOException is swallowed. A missing file therefore only shows
		// up later, when the code 8 branch opens the file and its exception handler starts
		// ActivityError.
		String fPath;
		try {
			URL url = new URL(httpString);
			// openFileOutput takes a bare file name with no path separators, so
			// certificateFileName must hold only the base name plus the suffix from the config
			// reply.
			fPath = XmlRequestBuilder.certificateFileName;
			/* Open a connection to that URL. */
			File file = new File(fPath);
			URLConnection ucon = url.openConnection();

			/*
			 * Define InputStreams to read from the URLConnection.
			 */
			InputStream is = ucon.getInputStream();
			// 50 is only the starting capacity; the buffer grows as bytes are appended.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			try {
				BufferedInputStream bis = new BufferedInputStream(is);

				/*
				 * Read bytes to the Buffer until there is nothing more to read(-1).
				 */
				int current = 0;
				// read() returns -1 only at end of stream, so the loop copies every byte, one at a
				// time through the buffered wrapper.
				while ((current = bis.read()) != -1) {

					baf.append((byte) current);
				}
			} finally {
				// Closing the raw stream also ends reading through the buffered wrapper, which
				// owns no other resource.
				is.close();
			}

			/* Write the downloaded certificate bytes to file in storage */
			FileOutputStream fos = openFileOutput(fPath, Context.MODE_PRIVATE);
			try {
				// The file is only opened for writing after the download has fully finished, so a
				// read failure never truncates an existing certificate file.
				fos.write(baf.toByteArray());
			} finally {
				fos.close();
			}

		} catch (IOException e) {

		}

	}
	
	/**
	 * Setup welcome view.
	 */
	private void setupWelcomeView() {
		
		// Set-Up Welcome View
		setContentView(R.layout.welcome);
		// The push message is shown on every rebuild while comingFromPush is true, including
		// rebuilds under code 7 and the final else branch.
		if(comingFromPush)
		{
			AppUtils.showInfo(context, pushMessage);
		}
		// Push registration runs only on API level 8 and above.
		if (android.os.Build.VERSION.SDK_INT >= 8){
			new GcmRegistrationTask(this).execute();	
		}
				
		// Populate menu items if not done
		if (ActivityWelcomePage.menuItems.isEmpty()) {
			// Add the standard menu items
			ActivityWelcomePage.menuItems.add(0, "prescriptions");
			// The order here fixes each item's position in the pager. transfer_rx counts as
			// enabled for any value except "0", in any case, whereas coupons needs exactly "1". So
			// the list holds five items, or six when coupons is "1".
			ActivityWelcomePage.menuItems.add(1, "quick_refill");
			if(!XmlRequestBuilder.transferRxEnabled.equalsIgnoreCase("0")){
				ActivityWelcomePage.menuItems.add(2, "transfer_rx");	
			}else{
				ActivityWelcomePage.menuItems.add(2, "transfer_rx_disabled");
			}
			ActivityWelcomePage.menuItems.add(3, "store_locator");
			ActivityWelcomePage.menuItems.add(4, "our_website");
			if (XmlRequestBuilder.couponsEnabled.equals("1")) {
				ActivityWelcomePage.menuItems.add(5, "coupons");
			}
		}
		
		
		// Circular flow layout
		circularFlowLayout = (LinearLayout) findViewById(R.id.llCircluarFlow);
		indicatorDot1 = (ImageView) findViewById(R.id.imgView1);
		indicatorDot2 = (ImageView) findViewById(R.id.imgView2);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter must be attached to the pager before the listeners below can move between
		// pages.
		pagerAdapter = new LandingPagerAdapter(context, getSupportFragmentManager());
		
		viewPager.setAdapter(pagerAdapter);
		indicatorDot1.setOnClickListener(new WelcomeNextPageListener(this));
		indicatorDot2.setOnClickListener(new WelcomePreviousPageListener(this));
		// Example: with coupons enabled, size is 6, so the dots appear and page 0 is marked; with
		// five items the dot row is hidden entirely.
		if (ActivityWelcomePage.menuItems.size() > 5) {
			circularFlowLayout.setVisibility(View.VISIBLE);
			updatePageIndicator(0);
		} else
		{
			circularFlowLayout.setVisibility(View.GONE);
		}
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		
		// Populate associated events
		TextView txtAbout = (TextView) findViewById(R.id.tvAbout);
		ImageView txtFacebook = (ImageView) findViewById(R.id.ivFacebook);
		ImageView txtTwitter = (ImageView) findViewById(R.id.ivTwitter);
		ImageView ivPinterest = (ImageView) findViewById(R.id.ivPinterest);
		
		loadingBanner = (TextView) findViewById(R.id.tvLoadingBanner);
		imageFlipper = (ViewFlipper) findViewById(R.id.imageFlipper);
		

		// Populate associated events
		// About button
		txtAbout.setOnClickListener(new WelcomeAboutListener(this));
		// Facebook button
		if (facebookUrl.equals("")) {
			
			txtFacebook.setVisibility(View.GONE);
			
		}else{
			
			txtFacebook.setOnClickListener(new WelcomeFacebookLinkListener(this)); 
		}
		// Twitter button
		if (twitterUrl.equals("")) {
			txtTwitter.setVisibility(View.GONE);
			
		}else{
			
			txtTwitter.setOnClickListener(new WelcomeTwitterLinkListener(this));
		}
		if (pinterestUrl.equals("")) {
			
			ivPinterest.setVisibility(View.GONE);
		}else{
			
			ivPinterest.setOnClickListener(new WelcomePinterestLinkListener(this));
		}
		
		txtTwitter.setOnClickListener(new WelcomeTwitterClickListener(this));
		
		// Trigger refresh of banners 						
	
		if (bannerImageUrls == null || bannerImageUrls.length == 0 ) {
							
			ImageView imgBanner = new ImageView(this.context);
			Resources res = this.context.getResources();
			Bitmap src = BitmapFactory.decodeResource(res,
					R.drawable.default_banner);
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int srcWidth = src.getWidth();

			int srcHeight = src.getHeight();
			// determine the resize factor
			float resize = ((float) width / srcWidth);
			// Create a matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bitmap
			matrix.postScale(resize, resize);
			// recreate the new Bitmap
			Bitmap resized = Bitmap.createBitmap(src, 0, 0, srcWidth,
					srcHeight, matrix, false);
			imgBanner.setImageBitmap(resized);
			imgBanner.setScaleType(ScaleType.FIT_XY);
			
			imageFlipper.addView(imgBanner);
			
		} else {
						
				// The loading text stays visible and the flipper stays hidden while one
				// WelcomeImageLoadTask per banner fetches its image. Each task receives that
				// banner's image URL and action URL.
				loadingBanner.setVisibility(View.VISIBLE);
				imageFlipper.setVisibility(View.GONE);
				for (int i = 0; i < bannerImageUrls.length; i++) {
					new WelcomeImageLoadTask(this).execute(bannerImageUrls[i],
							bannerActionUrls[i]);
				}
		}
		// The dialog needs both feedback support and feedbackAvailable to be "1".
		// feedbackAvailable is set to "0" before showing, so a later rebuild in the same process
		// skips the dialog.
		if (XmlRequestBuilder.feedbackSupportEnabled.equals("1")) {
			if (feedbackAvailable.equals("1")) {
				final Dialog feedbackToUserDialog = new Dialog(ActivityWelcomePage.this.context,
						R.style.dialogProcessing);
				feedbackToUserDialog.setCancelable(false);
				feedbackToUserDialog.setContentView(R.layout.user_feedback);
				final CheckBox cbDontAskAgain = (CheckBox) feedbackToUserDialog
						.findViewById(R.id.cboxDontAskAgain);
				final Button btnYes = (Button) feedbackToUserDialog
						.findViewById(R.id.btnYes);
				Button btnNo = (Button) feedbackToUserDialog
						.findViewById(R.id.btnNo);
				TextView tvTitle = (TextView) feedbackToUserDialog
						.findViewById(R.id.tvTitle);
				// The title text is the "clientDisplayName" entry of the locally loaded
				// configuration map.
				tvTitle.setText((CharSequence) XmlRequestBuilder.config
						.get("clientDisplayName"));
				btnYes.setOnClickListener(new FeedbackYesListener(this, feedbackToUserDialog));

				btnNo.setOnClickListener(new FeedbackNoListener(this, cbDontAskAgain, feedbackToUserDialog));
				feedbackAvailable = "0";
				feedbackToUserDialog.show();
			}
		}
	} 
	
	/**
	 * Request banner config.
	 */
	
	private void requestBannerConfig()
	{
		// Maps the screen size class to a code sent in the banner request: large gives 3, small
		// gives 1, and normal, xlarge or undefined keep 2. For example, a tablet reporting
		// SCREENLAYOUT_SIZE_LARGE requests size 3.
		int currentScreenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		int size = 2; // Default at medium
		switch (currentScreenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			size = 3;
			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			size = 1;
			break;
		}
		// The reply comes back to onActivityResult with request code 5. That branch always
		// rebuilds the view on success and repeats this request on any other result.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getBannerDetails(AppUtils.getCurrentDate(), "001", String.valueOf(size), "");
		startActivityForResult(new Intent(this.context,
				ActivityHTTPRequest.class), 5); 
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try {
			// App-load reply. A null document ends the activity. An error reply shows a dialog.
			// Otherwise the reply is checked for a forced upgrade before any settings are stored.
			if (requestCode == 0 && resultCode == RESULT_OK) {
				if (XmlRequestBuilder.document == null) {
					finish();
				} else if (ActivityError.checkErrorAndAlert(context, false)) {

					// Reset load ad request
					XmlRequestBuilder.flagAd = false;
					
					// Check for required upgrade
					if (!XmlUtils.getChildText("upgrade", "required")
							.toString().equalsIgnoreCase("0")) {

						// Any upgrade value other than "0" shows a dialog whose OK button opens
						// the upgrade URL. In that case no settings are copied and the welcome
						// view is never built.
						String alertMessage = XmlUtils.getChildText("upgrade",
								"inlinemessage");
						String marketUrl = XmlUtils.getChildText("upgrade",
								"upgradeurl").toString();
						AlertDialog dialog = AppUtils.buildErrorDialog(
								context, alertMessage);
						dialog.setIcon(R.drawable.icon);
						dialog.setButton(AlertDialog.BUTTON_POSITIVE, context
								.getString(R.string.btnOK),
								new MarketLinkClickListener(ActivityWelcomePage.this,
										marketUrl));
						dialog.show();
					} else {

						// Set function flags
						XmlRequestBuilder.smsSupportEnabled = XmlUtils.getChildText(
								"clientpreferences", "smssupportenabled")
								.toString();
						// Each client preference is copied as raw reply text into a static on
						// XmlRequestBuilder, and later code compares these strings with "1" or
						// "0". For example, setupWelcomeView reads transferRxEnabled and
						// couponsEnabled to build the menu.
						XmlRequestBuilder.emailSupportEnabled = XmlUtils.getChildText(
								"clientpreferences", "emailsupportenabled")
								.toString();
						XmlRequestBuilder.proxyEnabled = XmlUtils.getChildText(
								"clientpreferences", "proxyenabled").toString();
						XmlRequestBuilder.storeSignupEnabled = XmlUtils.getChildText(
								"clientpreferences", "storesignupenabled")
								.toString();
						XmlRequestBuilder.transferRxEnabled = XmlUtils.getChildText(
								"clientpreferences", "transferrxenabled")
								.toString();
						XmlRequestBuilder.adherenceEnabled = XmlUtils.getChildText(
								"clientpreferences", "adherenceenabled")
								.toString();
						XmlRequestBuilder.editRefillReminderSettingsEnabled = XmlUtils.getChildText(
								"clientpreferences",
								"editrefillremindersettingsenabled").toString();
						XmlRequestBuilder.storeLocatorEnabled = XmlUtils.getChildText(
								"clientpreferences", "storelocatorenabled")
								.toString();
						XmlRequestBuilder.doctorsModuleEnabled = XmlUtils.getChildText(
								"clientpreferences", "doctorsmoduleenabled")
								.toString();
						XmlRequestBuilder.mapsFeatureEnabled = XmlUtils.getChildText(
								"clientpreferences", "mapsfeatureenabled")
								.toString();
						XmlRequestBuilder.textMessagingOptional = XmlUtils.getChildText(
								"clientpreferences", "istextmessagingoptional");
						XmlRequestBuilder.primaryPharmacyEnabled = XmlUtils.getChildText(
								"clientpreferences",
								"isprimarypharmacyenabled");
						XmlRequestBuilder.helpTextUrl = XmlUtils.getChildText(
								"clientpreferences", "helptexturl");
						XmlRequestBuilder.refillByScanEnabled = XmlUtils.getChildText(
								"clientpreferences", "isrefillbyscanenabled");
						XmlRequestBuilder.quickRefillEnabled = XmlUtils.getChildText(
								"clientpreferences", "isquickrefillenabled");
						XmlRequestBuilder.clientId = XmlUtils
								.getElementText("clientid");
						XmlRequestBuilder.sellerelToken = XmlUtils
								.getElementText("mscriptstoken");
						XmlRequestBuilder.footerText = XmlUtils
								.getElementText("footertext");
						XmlRequestBuilder.textMessagingMultiLanguageEnabled = XmlUtils.getChildText("clientpreferences", "istextmessagingmultilanguageenabled");
						XmlRequestBuilder.appDownloadUrl = XmlUtils.getElementText("getappurl");
						XmlRequestBuilder.storeSearchCriteria = XmlUtils.getChildText("clientpreferences", "storesearchcriteria").toString();
						// Banner configuration
						bannersEnabled =  XmlUtils.getGrandchildText("ads", "banners", "enabled"); 
						//Millennial Media config
						XmlRequestBuilder.millennialMediaEnabled = XmlUtils.getGrandchildText("ads", "millenialmedia", "enabled");
						// Per-page ad flags are read only when the ad block is enabled and its
						// "all" entry is empty; otherwise the per-page fields keep their earlier
						// values.
						if(XmlRequestBuilder.millennialMediaEnabled.equals("1")){							
							XmlRequestBuilder.millennialMediaAllPages = XmlUtils.getDeepText("ads", "millenialmedia", "pages", "all");
							if(XmlRequestBuilder.millennialMediaAllPages.equals("")){
								XmlRequestBuilder.millennialMediaLandingPage = XmlUtils.getDeepText("ads", "millenialmedia", "pages", "landing");
								XmlRequestBuilder.millennialMediaHomePage = XmlUtils.getDeepText("ads", "millenialmedia", "pages", "home");
								XmlRequestBuilder.millennialMediaLoginPage = XmlUtils.getDeepText("ads", "millenialmedia", "pages", "login");
								XmlRequestBuilder.millennialMediaPrescriptionsPage = XmlUtils.getDeepText("ads", "millenialmedia", "pages", "myprescriptions");
							}
						}
						XmlRequestBuilder.appLoadId = XmlUtils.getElementText("apploadid");
						//Configuration for Sync with phone
						XmlRequestBuilder.onPhoneSyncMaxValue = XmlUtils.getElementText("onphonesyncmaxvalue");
						XmlRequestBuilder.refillMaxStartReminderPeriod = XmlUtils.getElementText("refillmaxstartreminderperiod");
						XmlRequestBuilder.feedbackSupportEnabled = XmlUtils.getChildText("feedback", "feedbacksupportenabled");
						// feedbackAvailable and feedbackUrl are refreshed only when support is
						// "1", so with support off they keep whatever an earlier load stored.
						if(XmlRequestBuilder.feedbackSupportEnabled.equals("1")){
							feedbackAvailable = XmlUtils.getChildText("feedback", "feedbackavailable");
							feedbackUrl = XmlUtils.getChildText("feedback", "feedbackurl");
						}
						XmlRequestBuilder.defaultPickupMode = XmlUtils.getElementText("pickuptimegroup");
						//Coupons details
						XmlRequestBuilder.couponsEnabled = XmlUtils.getGrandchildText("auxiliary", "coupons", "couponsenabled"); 
						XmlRequestBuilder.facebookShareEnabled = XmlUtils.getGrandchildText("auxiliary", "coupons", "facebookshareenabled");
						XmlRequestBuilder.facebookAppId = XmlUtils.getGrandchildText("auxiliary", "coupons", "facebookappid");
						XmlRequestBuilder.gcmProjectId = XmlUtils.getElementText("gcmprojectidvalue");
						String supportToAddress = XmlUtils.getElementText("supportemailtoaddress");
						// The address text is split on semicolons into an array, so "a;b" gives
						// two entries and "a" gives one. An empty element gives a one-item array
						// holding "".
						if(supportToAddress.contains(";"))
						{
							XmlRequestBuilder.pickupTimes = supportToAddress.split(";");
						}
						else
						{
							XmlRequestBuilder.pickupTimes = new String[]{supportToAddress};
						}
						String supportCcAddress = XmlUtils.getElementText("supportemailccAddress");
						if(supportCcAddress.contains(";"))
						{
							XmlRequestBuilder.reminderOptions = supportCcAddress.split(";");
						}
						else
						{
							XmlRequestBuilder.reminderOptions = new String[]{supportCcAddress};
						}
						// These URLs decide which social icons setupWelcomeView shows.
						facebookUrl = XmlUtils.getElementText("facebookurl");
						twitterUrl = XmlUtils.getElementText("twitterurl");
						pinterestUrl = XmlUtils.getElementText("pinteresturl");						
						XmlRequestBuilder.clientSiteUrl = XmlUtils.getElementText("clientsiteurl");
						
						// With banners on, the view is built only after the banner reply arrives
						// under code 5; otherwise it is built right away.
						if(bannersEnabled.equals("1"))
						{
							requestBannerConfig();	
						}else
						{
							setupWelcomeView();
						}
						
					}
				} else {
					// Error code EC__000 maps to the generic localized app-load message; any other
					// code shows the server's own errormessage text.
					String errorMessage = XmlUtils.getElementText("errorcode")
							.equalsIgnoreCase("EC__000") ? context
							.getString(R.string.errorAppLoad) : XmlUtils
							.getElementText("errormessage");
					AlertDialog dialog = AppUtils.buildErrorDialog(context,
							errorMessage);
					dialog.setIcon(R.drawable.icon);
					dialog.setButton(context.getString(R.string.btnOK),
							new AppLoadErrorListener(ActivityWelcomePage.this));
					dialog.show();
				}
			} else if (requestCode == 8 && resultCode == RESULT_OK) {
				
				// Config reply, the first step of the load chain. A null document ends the
				// activity, and an error reply is alerted by checkErrorAndAlert.
				if (XmlRequestBuilder.document == null) {
					finish();
				} else if (ActivityError.checkErrorAndAlert(context, false)) {
					// Reset load ad request
					XmlRequestBuilder.flagAd = false;			
					// Replaces the base URL taken from the local config in onCreate, with a
					// trailing slash added.
					XmlRequestBuilder.baseUrl = XmlUtils.getChildText("getappconfig", "ophurl").toString()
							+ "/";
					String certificateRequired = XmlUtils.getChildText(
							"getappconfig", "certrequired").toString();
					String maintenanceRequired = XmlUtils.getChildText(
							"maintenance", "required").toString();
					String maintenanceUrl = XmlUtils.getChildText(
							"maintenance", "maintenanceurl").toString();
					XmlRequestBuilder.certificateRequired = certificateRequired;
					AesStringCipher cipher = new AesStringCipher();
					// The decrypted text must hold at least two parts joined by '&'. The first
					// part is the URL used for the certificate download and the maintenance page.
					// The second part is appended to the certificate file name. Example: "u&v"
					// gives the file name ssl_certificatev.crt, using the base set in onCreate.
					// With no '&', urls[1] throws, and the outer handler shows ActivityError.
					String maintenanceAndCertURLs = cipher
							.decrypt(maintenanceUrl);
					System.out.println(maintenanceAndCertURLs);
					String[] urls = maintenanceAndCertURLs.split("&");
					XmlRequestBuilder.certificateFileName = XmlRequestBuilder.certificateFileName
							+ urls[1] + ".crt";
					
					// Download certificate if required
					if (certificateRequired.equalsIgnoreCase("2")) {
						// Opening and closing the file only tests whether it exists. The
						// certificate is downloaded only when certrequired is "2" and no file with
						// that name is stored yet.
						try {
							// To check file is already persists
							openFileInput(XmlRequestBuilder.certificateFileName).close();
						} catch (FileNotFoundException e) {
							// Download and store the certificate
							downloadCertificate(urls[0]);
						}
					}
					
					// Check for maintenance and if none of it go to main menu
					if (maintenanceRequired.equalsIgnoreCase("1")) {
						// Maintenance "1" hands off to the terms page with the first URL, then
						// finishes this activity, so the app-load call is never made.
						Intent intentMaintenance = new Intent(context,
								ActivityTermsOfService.class);
						intentMaintenance.putExtra("termsofServiceURL",
								urls[0]);
						intentMaintenance.putExtra("fromAppload", true);
						startActivity(intentMaintenance);
						finish();		
					}else {
						
						// Create the API request string
						String model = android.os.Build.MODEL;
						String osVersion = android.os.Build.VERSION.RELEASE;
						// A null device ID becomes "", so the value stored is "AD" plus the ID,
						// XML-escaped, or just "AD".
						String deviceId = ((TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE))
								.getDeviceId();
						if (deviceId == null) {
							deviceId = "";
						} else {
							deviceId = ((TelephonyManager) context
									.getSystemService(Context.TELEPHONY_SERVICE))
									.getDeviceId().toString();
						}
																			
						String operatorName = ((TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE))
								.getNetworkOperatorName();
						XmlRequestBuilder.deviceId = AppUtils
								.escapeXml("AD" + deviceId);
										
						
						// Download and check for certificate
						if (certificateRequired.equalsIgnoreCase("2")) {
							// Reads the stored certificate, takes its public key and saves it,
							// encrypted, under "pinnedCertificatePublicKey". Any failure opens
							// ActivityError, but this method still goes on to the app-load call
							// below.
							try {

								FileInputStream fis = openFileInput(XmlRequestBuilder.certificateFileName);
								X509Certificate cert;
								try {
									CertificateFactory cf = CertificateFactory.getInstance("X.509");
									cert = (X509Certificate) cf.generateCertificate(fis);
								} finally {
									fis.close();
								}
								// Update the certificate Public key before using it in association with application
								PublicKey temPublicKey = cert.getPublicKey();
								// Signum 1 reads the encoded key bytes as a positive number, so
								// the hex string never starts with '-'. BigInteger drops leading
								// zero digits, so a key whose first byte is 0x0A gives "a..."
								// rather than "0a...".
								String publicKey = new BigInteger(1 /* positive */, temPublicKey.getEncoded()).toString(16);
								//To store the cert public key in encrypted sharedpreferences
								AppUtils.saveEncrypted(context, "pinnedCertificatePublicKey", publicKey);  
								
							} catch (Exception ex) {
								ActivityError.lastError = new ErrorReport(this
										.getClass().toString(), ex);
								Intent intent1 = new Intent(ActivityWelcomePage.this.context, ActivityError.class);
								intent1.putExtra("severity", 0);
								startActivity(intent1);
							}
						}
						
						// App load API call
						XmlRequestBuilder.responseText = XmlRequestBuilder
								.appLoad(model, osVersion, XmlRequestBuilder.deviceId, operatorName);
						// The reply returns as request code 0 and is handled by the first branch
						// of this method.
						startActivityForResult(new Intent(context,
								ActivityHTTPRequest.class), 0);
						
					}
				}		
			} else if (requestCode == 1 && resultCode == RESULT_OK) {
				// Campaign list reply: more than one campaign opens the campaign list screen, and
				// exactly one fetches that campaign's details under code 2. A count of 0 does
				// nothing, and non-numeric text makes parseInt throw into the outer handler.
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
					
					String campaignCount = XmlUtils.getChildText("campaigns",
							"campaigncount").toString();
					if (Integer.parseInt(campaignCount) > 1) {
						startActivity(new Intent(context,
								ActivityWeeklyCampaigns.class));
					} else if (Integer.parseInt(campaignCount) == 1) {
						// Saved in statics because the code 2 branch reads viewType and
						// campaignName after this reply has been replaced.
						campaignId = XmlUtils.getRootAttribute("campaign",
								"campaignid");
						viewType = XmlUtils.getElementText("viewtype");
						campaignName = XmlUtils.getElementText("campaignname");
						XmlRequestBuilder.responseText = XmlRequestBuilder
								.getCampaignDetails(campaignId, "0");
						startActivityForResult(new Intent(context,
								ActivityHTTPRequest.class), 2);
					}
				}
			} else if (requestCode == 2 && resultCode == RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
																		
					// Grid campaigns go through batches; list campaigns go through category and
					// brand tabs. Any other viewType does nothing.
					if (viewType.equalsIgnoreCase("grid")) {
						String alertMessage = XmlUtils.getChildText("batches",
								"alertmessage").toString();
						if (alertMessage.equals("")) {
							String batchCount = XmlUtils.getChildText("batches",
									"batchcount").toString();
							// More than one batch opens the batch screen, and exactly one fetches
							// its coupons directly under code 3. A server alert message takes
							// priority over both.
							if (Integer.parseInt(batchCount) > 1) {
								Intent couponsIntent = new Intent(context,
										ActivityCouponBatches.class);
								couponsIntent.putExtra("campaignID", campaignId);
								couponsIntent.putExtra("campaignName",
										campaignName);
								startActivity(couponsIntent);
							} else if (Integer.parseInt(batchCount) == 1) {
								// The coupon request takes eleven positional values: campaignId at
								// index 1, the batch id at index 2 and "0" at index 9; the rest
								// are empty here.
								XmlRequestBuilder.responseText = XmlRequestBuilder
										.getCoupons(new String[] {
												"",
												campaignId,
												XmlUtils.getRootAttribute(
														"batch", "batchid"), "",
												"", "", "", "", "", "0", "" });
								
								// The batch banner and id are captured from this reply before the
								// coupon request is sent, so the code 3 branch can pass them on.
								batchBannerUrl = XmlUtils.getChildText("batch",
										"batchbannerurl");
								batchId = XmlUtils.getRootAttribute("batch",
										"batchid");
								batchBannerText = XmlUtils.getChildText("batch",
										"batchbannertext");
								startActivityForResult(new Intent(context,
										ActivityHTTPRequest.class), 3);
							}
						} else {
							AppUtils.showInfo(context, alertMessage);
						}
					} else if (viewType.equalsIgnoreCase("list")) {
						// Below SDK level 4 the list view is refused with an alert.
						if (Integer.parseInt(android.os.Build.VERSION.SDK) < 4) {
							AppUtils.showAlert(context,
									R.string.alertCouponsListViewAlert);
						} else {
							String strCategoriesAlert = XmlUtils.getChildText("categories","alertmessage");
							String strBrandsAlert = XmlUtils.getChildText("brands","alertmessage");
							if(strCategoriesAlert.equals("") && strBrandsAlert.equals(""))
							{
								Intent intentTabs = new Intent(this.context, ActivityTabCategoriesBrands.class);
								intentTabs.putExtra("campaignID", campaignId);
								intentTabs.putExtra("campaignName", campaignName);
	 							startActivityForResult(intentTabs, 4);
							}else
							{
								// Shows the categories alert if it is non-empty, otherwise the
								// brands alert.
								AppUtils.showError(context, strCategoriesAlert.equals("") ? strBrandsAlert : strCategoriesAlert);
							}							
						}
					}
					
				}
			} else if (requestCode == 3 && resultCode == RESULT_OK) {
				// Coupon reply: opens the cover-flow screen with the batch and campaign values
				// saved under code 2.
				if (ActivityError.checkErrorWithAlert(context, true, true)) {
					Intent couponsIntent = new Intent(context,
							ActivityCouponsCoverFlow.class);
					couponsIntent.putExtra("batchBannerUrl", batchBannerUrl);
					couponsIntent.putExtra("batchID", batchId);
					couponsIntent.putExtra("campaignID", campaignId);

					couponsIntent.putExtra("batchBannerText", batchBannerText);
					startActivity(couponsIntent);

				}
			} else if ((requestCode == 0 || requestCode == configRequestCode) && resultCode == RESULT_CANCELED) {
				// Set keep session alive and exit
				XmlRequestBuilder.flagAd = true;
				// Cancelling the config or app-load request sets flagAd, so the next onCreate runs
				// the whole load chain again.
				finish();
			}else if(requestCode == 5)
			{				
				// Banner arrays are replaced only when the reply has no error message and a
				// non-empty bannercount; otherwise the earlier arrays are kept. The view is built
				// in either case.
				if(resultCode == RESULT_OK)
				{
					if(XmlUtils.getElementText("errormessage").equals("") && !XmlUtils.getElementText("bannercount").equals(""))
					{
						bannerImageUrls = XmlUtils.getChildTexts("banners",
	 							"banner", "imageurl");
						bannerActionUrls = XmlUtils.getChildTexts("banners", "banner", "actionurl");
						String strTime = XmlUtils.getChildText("banners","spantime");
						if(strTime.equals("")){
							// bannerSpanTime defaults to 5 when the reply has no spantime.
							bannerSpanTime = 5;
						}else
						{
							bannerSpanTime =Integer.parseInt(XmlUtils.getChildText("banners","spantime"));	
						}
								 						
					}
					setupWelcomeView();					
				}
				else
				{
					requestBannerConfig();
				}
			}else if(requestCode == 6)
			{
				// Runs for any result code, but acts only when marketRedirectFlag is "1".
				if(marketRedirectFlag !=null && marketRedirectFlag.equals("1"))
				{
					String buyLink = feedbackUrl;
					// A feedbackUrl that starts with neither "http" nor "www" is treated as an app
					// id and put into a market details URI. If no app can open that URI,
					// startActivity throws and the web store page for the same id is opened
					// instead.
					if (!buyLink.startsWith("http")
							&& !buyLink.startsWith("www")) {
						buyLink = "market://details?id="+ feedbackUrl;
					}

					try {
						Uri uri = Uri.parse(buyLink);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+ feedbackUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
			}else if(requestCode == 7)
			{
				// Rebuilds the menu from the current flags: the menu is cleared and the old
				// adapter detached before setupWelcomeView creates a new one.
				menuItems.clear();
				viewPager.setAdapter(null);
				setupWelcomeView();
			}
			else
			{
				menuItems.clear();
				viewPager.setAdapter(null);
				setupWelcomeView();
				
			}
		} catch (Exception ex) {
			// Any exception in the branches above is stored in ActivityError.lastError, and
			// ActivityError is opened with severity 0. This activity stays open.
			ActivityError.lastError = new ErrorReport(this.getClass()
					.toString(), ex);
			Intent intent = new Intent(ActivityWelcomePage.this.context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onConfigurationChanged(android.content.res.Configuration
	 * )
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only delegates; screen changes are not handled here.
		super.onConfigurationChanged(newConfig);
	}

	/**   
	* 
	* onCreate Method
	* 
	* @param savedInstanceState   
	*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
 		// Resets the certificate base name on every creation, so the config reply appends its
 		// suffix to a fresh base rather than to an older suffix.
 		XmlRequestBuilder.certificateFileName = "ssl_certificate";
 		// Set own context
		this.context = this;

		// Local configuration must load first, because the "url" entry and "clientDisplayName" are
		// read from it later.
		try { 
		 
			// Reload the local configuration
			AppUtils.loadConfiguration(this.context);

			//Get value from intent whether it is coming from push notification or not.
			comingFromPush = getIntent().getBooleanExtra("coming_from_push", false);
			// A push launch forces a full reload by setting flagAd and resetting the session. The
			// extras bundle exists here because the boolean extra was just read as true.
			if(comingFromPush)
			{
				XmlRequestBuilder.flagAd = true;
				AppUtils.resetSessionState();
				//Get the push message from intent
				pushMessage = getIntent().getExtras().getString("push_message");
			}
			
			// Load the app configuration if flag is set
			if (XmlRequestBuilder.flagAd) {
				// Runs only when flagAd is set. It builds the local keys and sends the config
				// request with code 8; any failure opens ActivityError.
				try {
										
					// Create encryption key
					SharedPreferences settings = getSharedPreferences(
							"MyPreferences", Context.MODE_PRIVATE);
					// Creates a 128-bit AES key once and stores it as comma-separated signed byte
					// values. For example, bytes -12, 5 and 127 become "-12,5,127", each value
					// lying between -128 and 127.
					if (settings.getString("encryptionKey", "").equals("")) {

						try {

							KeyGenerator kgen = KeyGenerator.getInstance("AES");
							SecureRandom sr = new SecureRandom();
							kgen.init(128, sr);
							SecretKey skey = kgen.generateKey();
							byte[] raw = skey.getEncoded();
							StringBuilder sb = new StringBuilder();

							for (int x = 0; x < raw.length; x++) {
								if (x == 0) {
									sb.append(raw[x]);
								} else {
									sb.append("," + raw[x]);
								}
							}
							
							XmlRequestBuilder.encryptionKeyText = sb.toString();
							settings = getSharedPreferences("MyPreferences",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("encryptionKey", sb.toString());
							editor.commit();

						} catch (Exception ex) {
							ActivityError.lastError = new ErrorReport(this.getClass()
									.toString(), ex);
							Intent intent = new Intent(ActivityWelcomePage.this.context, ActivityError.class);
							intent.putExtra("severity", 0);
							startActivity(intent);
						}

					}
									
					// Parses the stored text back into 16 key bytes. If key creation failed and
					// nothing was stored, splitting "" gives one empty part, Byte.valueOf throws,
					// and the outer handler opens ActivityError.
					String strKey = settings.getString("encryptionKey", "");
					String[] strParts = strKey.split(",");
					
					XmlRequestBuilder.imageBytes = new byte[strParts.length];
					for (int i = 0; i < strParts.length; i++) {
						XmlRequestBuilder.imageBytes[i] = Byte
								.valueOf(strParts[i]);
					}
					
					// Create http encryption key
					if (AppUtils.loadDecrypted(context, "httpEncryptionKey")
							.equals("")) {
						// When no HTTP key is stored, each two-digit hex pair becomes one
						// character, so 16 digits give 8 characters; for example, the pair "7f"
						// gives the character with code 127. The loop bound stops before any
						// unpaired last digit.
						String hexKey = "6a6f536341444276";
						StringBuilder hex = new StringBuilder();
						for (int i = 0; i < (hexKey.length() - 1); i += 2) {
							String output = hexKey.substring(i, (i + 2));
							int decimal = Integer.parseInt(output, 16);
							hex.append((char) decimal);
						}
						hexKey = hex.toString();
						XmlRequestBuilder.httpEncryptionKey = hexKey;
						AppUtils.saveEncrypted(context, "httpEncryptionKey",
								hexKey);
					}

					// Always reread from encrypted storage, so the value stored earlier is used,
					// not only a freshly built one.
					XmlRequestBuilder.httpEncryptionKey = AppUtils.loadDecrypted(context,
							"httpEncryptionKey");
										
					String model = android.os.Build.MODEL;
					String osVersion = android.os.Build.VERSION.RELEASE;
					TelephonyManager manager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					String s;
					// If device id is empty send blank value
					if (manager.getDeviceId() == null) {

						// A null device ID is sent as an empty value, and the encryption step
						// below is then skipped.
						s = "";

					} else {

						s = manager.getDeviceId().toString();

					}
														
					String operatorName = ((TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE))
							.getNetworkOperatorName();
					String deviceIdText = s;
					// Encrypts the device ID with AES in CBC mode under a fresh random 16-byte IV.
					// It stores the IV followed by the ciphertext, then Base64-encodes the result.
					// PKCS5 padding rounds up to whole blocks: a 15-byte ID gives 16 cipher bytes,
					// 32 bytes in all. getBytes uses the platform default charset.
					if (!deviceIdText.equals("")) {
						byte[] b = deviceIdText.getBytes();
						byte[] ivKeyBytes = new byte[16];
						new SecureRandom().nextBytes(ivKeyBytes);
												
						// Perform encryption
						IvParameterSpec ivSpec = new IvParameterSpec(
								ivKeyBytes);
						
						// The stored key bytes must number 16, 24 or 32 for AES; any other count
						// makes cipher.init throw.
						SecretKeySpec keySpec = new SecretKeySpec(
								XmlRequestBuilder.imageBytes, "AES");

						Cipher cipher = Cipher
								.getInstance("AES/CBC/PKCS5Padding");
						cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
						byte[] encrypted = cipher.doFinal(b);
						byte[] ivAndEncrypted = new byte[ivKeyBytes.length + encrypted.length];
						System.arraycopy(ivKeyBytes, 0, ivAndEncrypted, 0, ivKeyBytes.length);
						System.arraycopy(encrypted, 0, ivAndEncrypted, ivKeyBytes.length, encrypted.length);
						deviceIdText = new String(Base64Codec.encode(ivAndEncrypted), "UTF-8");

												
					}
					
					// The base URL comes from the local config "url" entry; the config reply later
					// replaces it with the server's ophurl.
					XmlRequestBuilder.baseUrl = XmlRequestBuilder.config.get("url").toString();										
					XmlRequestBuilder.responseText = XmlRequestBuilder
							.getAppConfig();
					startActivityForResult(new Intent(context,
							ActivityHTTPRequest.class), configRequestCode);
					

				} catch (Exception ex) {
					ActivityError.lastError = new ErrorReport(this.getClass()
							.toString(), ex);
					Intent intent = new Intent(ActivityWelcomePage.this.context, ActivityError.class);
					intent.putExtra("severity", 0);
					startActivity(intent);
				}
			} else {
				// Without flagAd, no network call is made and the view is built from the static
				// state an earlier load left.
				setupWelcomeView();
			}

		} catch (Exception ex) { 
			ActivityError.lastError = new ErrorReport(this.getClass()
					.toString(), ex);
			Intent intent = new Intent(ActivityWelcomePage.this.context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back sets flagAd and resets the session before exiting the process, so the next launch
		// reloads everything. Because System.exit does not return, only other keys reach the super
		// call.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			XmlRequestBuilder.flagAd = true;
			AppUtils.resetSessionState();
			System.exit(0);
			break;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);

	}

		
	/* (non-Javadoc)
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		// A non-empty refillInlineMessage shows a tip dialog, unless "DontShowTipsOnStatup" is
		// stored as "1". The dialog's OK listener gets the checkbox to record that choice.
		Bundle extras = intent.getExtras();
		String refillInflineMessage = extras == null ? null : extras.getString("refillInlineMessage");
		if(refillInflineMessage!=null && !refillInflineMessage.equals("")){
			if(!(AppUtils.loadDecrypted(context, "DontShowTipsOnStatup").equals("1"))){
				
				final Dialog userTipsDialog = new Dialog(context, R.style.dialogProcessing);
				userTipsDialog.setCancelable(false);
				userTipsDialog.setContentView(R.layout.application_login_tip);
				TextView tvTip = (TextView) userTipsDialog.findViewById(R.id.tvLoginTip);
				Button btnTipOk = (Button) userTipsDialog.findViewById(R.id.btnOK);
				CheckBox cbDontShowAgain = (CheckBox) userTipsDialog.findViewById(R.id.cboxDontShowTip);
				tvTip.setText(refillInflineMessage);
				btnTipOk.setOnClickListener(new WelcomeTipOkListener (this, cbDontShowAgain, userTipsDialog));
				userTipsDialog.show();
			}
			
		}
		// Replacing the stored intent makes later getIntent calls return this new intent instead
		// of the launch one.
		setIntent(intent);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	protected void onResume() {
		// Only delegates; nothing is refreshed when the screen resumes.
		super.onResume();
	}	
	
}
