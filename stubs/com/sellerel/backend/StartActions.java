// Stand-in for the pharmacy backend's start and session actions (getappconfig, appload, banners,
// feedback, logged exceptions and actions, logout) in the backend stand-in.
package com.sellerel.backend;

import com.sellerel.android.utils.AesStringCipher;

/**
 * The start path: getappconfig, appload, getbannerdetails, submitcustomerfeedback, logexception,
 * logactions and logout.
 */
final class StartActions extends Actions {

	StartActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		switch (r.action) {
		case "getappconfig":
			return getAppConfig(r);
		case "appload":
			return appLoad(r);
		case "getbannerdetails":
			return getBannerDetails(r);
		case "submitcustomerfeedback":
			return submitCustomerFeedback(r);
		case "logexception":
			return logException(r);
		case "logactions":
			return logActions(r);
		case "logout":
			return logout(r);
		default:
			return null;
		}
	}

	/**
	 * ophurl on this origin (the path the request came by, "/app" when none: the app posts to
	 * ophurl + "//" + action, which the server could not route without a path before it), the
	 * certificate mode, and maintenance with the URLs encrypted as the app reads them (the maintenance
	 * page's URL while maintenance is required, else the certificate's, then the certificate name).
	 */
	private String getAppConfig(BackendRequest r) {
		String path = r.path.substring(0, r.path.lastIndexOf('/') + 1).replaceAll("/+$", "");
		Rec config = state.appConfig();
		if (config.get("errormessage").length() > 0) {
			return error(config.get("errormessage"));
		}
		String first = config.get("maintenancerequired").equals("1") ? config.get("maintenanceurl") : config.get("certurl");
		String urls = state.url(first) + "&" + config.get("certname");
		return new Reply().open("getappconfig").el("ophurl", state.origin + (path.length() == 0 ? "/app" : path))
				.el("certrequired", config.get("certrequired"))
				.close("getappconfig").open("maintenance").el("required", config.get("maintenancerequired"))
				.el("maintenanceurl", new AesStringCipher().encrypt(urls)).close("maintenance").toString();
	}

	/** The upgrade check, client preferences, ids, token, links, ads and feedback settings; a new apploadid each time. */
	private String appLoad(BackendRequest r) {
		Rec a = state.appLoad();
		String appLoadId = state.newId();
		a.set("apploadid", appLoadId).set("deviceid", r.get("deviceid"));
		Reply x = new Reply().open("appload").open("upgrade").el("required", a.get("upgraderequired"))
				.el("inlinemessage", a.get("upgrademessage")).el("upgradeurl", state.url(a.get("upgradeurl"))).close("upgrade");
		x.open("clientpreferences").els(a, "smssupportenabled", "emailsupportenabled", "proxyenabled", "storesignupenabled",
				"transferrxenabled", "adherenceenabled", "editrefillremindersettingsenabled", "storelocatorenabled",
				"doctorsmoduleenabled", "mapsfeatureenabled", "istextmessagingoptional", "isprimarypharmacyenabled")
				.el("helptexturl", state.url(a.get("helptexturl")))
				.els(a, "isrefillbyscanenabled", "isquickrefillenabled", "istextmessagingmultilanguageenabled",
						"storesearchcriteria")
				.close("clientpreferences");
		x.els(a, "clientid").el(vendor() + "token", a.get("token")).els(a, "footertext")
				.el("getappurl", state.url(a.get("getappurl"))).el("apploadid", appLoadId)
				.els(a, "onphonesyncmaxvalue", "refillmaxstartreminderperiod", "pickuptimegroup", "gcmprojectidvalue",
						"supportemailtoaddress", "supportemailccAddress")
				.el("facebookurl", state.url(a.get("facebookurl"))).el("twitterurl", state.url(a.get("twitterurl")))
				.el("pinteresturl", state.url(a.get("pinteresturl"))).el("clientsiteurl", state.url(a.get("clientsiteurl")));
		x.open("ads").open("banners").el("enabled", a.get("bannersenabled")).close("banners").open("millenialmedia")
				.el("enabled", a.get("millenialmediaenabled")).open("pages").el("all", a.get("adsall")).el("landing", a.get("adslanding"))
				.el("home", a.get("adshome")).el("login", a.get("adslogin")).el("myprescriptions", a.get("adsmyprescriptions")).close("pages").close("millenialmedia").close("ads");
		x.open("feedback").els(a, "feedbacksupportenabled", "feedbackavailable").el("feedbackurl", state.url(a.get("feedbackurl")))
				.close("feedback");
		x.open("auxiliary").open("coupons").els(a, "couponsenabled", "facebookshareenabled", "facebookappid").close("coupons")
				.close("auxiliary");
		return x.close("appload").toString();
	}

	/** The banners of the code (and condition), with the span time. */
	private String getBannerDetails(BackendRequest r) {
		Reply banners = new Reply();
		int count = 0;
		for (Rec banner : state.data.all("banner")) {
			if (banner.get("code").equals(r.get("bannercode")) && banner.get("condition").equals(r.get("condition"))) {
				banners.open("banner").el("imageurl", state.url(banner.get("imageurl")))
						.el("actionurl", state.url(banner.get("actionurl"))).close("banner");
				count++;
			}
		}
		return new Reply().el("bannercount", String.valueOf(count)).open("banners")
				.el("spantime", state.data.all("bannersetting").get(0).get("spantime")).raw(banners.toString())
				.close("banners").toString();
	}

	/** Keeps the feedback answer ("1" will rate, "0" don't ask). */
	private String submitCustomerFeedback(BackendRequest r) {
		state.feedbacks.add(r.get("feedback"));
		return alert("");
	}

	/** Keeps the exception report. */
	private String logException(BackendRequest r) {
		state.exceptions.add(new Rec("exception").set("clientname", r.get("clientname")).set("clientid", r.get("clientid"))
				.set("errorsource", r.get("errorsource")).set("errordescription", r.get("errordescription")));
		return "";
	}

	/** Keeps the feature code logged. */
	private String logActions(BackendRequest r) {
		state.loggedActions.add(r.get("featurecode"));
		return "";
	}

	/** Ends the session: a later request with its id gets ECOH998. */
	private String logout(BackendRequest r) {
		state.sessions.remove(r.sessionId);
		return alert("");
	}
}
