// Stand-in for the pharmacy backend's login and session actions (authenticate in both forms, terms,
// preferences, family list, device, home summary, switching member) in the backend stand-in.
package com.sellerel.backend;

import java.util.List;

/**
 * Login and the session: authenticate, the prefixed mobile authenticate, issharedmobile,
 * agreetermsofservice, getuserpreferences, saveuserpreferences, fetchproxy, setdefaultdevice,
 * actionsummary and switchproxy.
 */
final class LoginActions extends Actions {

	/** The preference fields, in the order of the request and the reply. */
	static final String[] PREFERENCES = { "timezone", "textmsgactive", "emailactive", "rxrefill", "rxrefillnoofdays",
			"dosage", "doctorappointment", "sendreminderhour", "onphonereminderactive", "gcmactive",
			"informativemessageactive", "offermessageactive", "adherencemessageactive", "onphonereminderdays",
			"showrxnames", "language", "sortorderpreference", "hideexpiredprescriptions", "hidezerorefillprescriptions" };

	LoginActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		if (r.action.matches("[a-z]+authenticate") && !r.action.equals("authenticate")) {
			return mobileAuthenticate(r);
		}
		switch (r.action) {
		case "authenticate":
			return authenticate(r);
		case "issharedmobile":
			return isSharedMobile(r);
		case "agreetermsofservice":
			return agreeTermsOfService(r);
		case "getuserpreferences":
			return getUserPreferences(r);
		case "saveuserpreferences":
			return saveUserPreferences(r);
		case "fetchproxy":
			return fetchProxy(r);
		case "setdefaultdevice":
			return setDefaultDevice(r);
		case "actionsummary":
			return actionSummary(r);
		case "switchproxy":
			return switchProxy(r);
		default:
			return null;
		}
	}

	/**
	 * Username and password; with an e-mail PIN (the e-mail in the password field) it verifies the
	 * address, and "resend" sends a new PIN.
	 */
	private String authenticate(BackendRequest r) {
		Rec c = state.data.find("customer", "username", r.get("username"));
		String pin = r.get("emailpin");
		if (pin.length() > 0) {
			if (c == null || !c.get("email").equalsIgnoreCase(r.get("password"))) {
				return error("The e-mail address does not match the account.");
			}
			if (pin.equals("resend")) {
				c.set("emailpin", String.valueOf(1000 + (int) (Math.random() * 9000)));
				return alert("A new PIN has been sent to " + c.get("email") + ".");
			}
			if (!pin.equals(c.get("emailpin"))) {
				return error("The PIN you entered is not correct.");
			}
			c.set("emailverified", "1");
		} else if (c == null || !c.get("password").equals(r.get("password"))) {
			return error("The username or password you entered is incorrect.");
		}
		return login("authenticate", c);
	}

	/**
	 * Mobile number and password (first name and date of birth pick the account of a shared
	 * number); usertype new checks the one-time code and sets the password.
	 */
	private String mobileAuthenticate(BackendRequest r) {
		String mobile = phone(r.get("mobileareacode"), r.get("mobileprefix"), r.get("mobilenumber"));
		Rec c = pick(byMobile(mobile), r.get("fname"), r.get("dob"));
		if ("new".equals(r.get("usertype"))) {
			if (r.get("otp").length() > 0 && !r.get("otp").equals(state.otps.get(mobile))) {
				return error("The verification code you entered is not correct.");
			}
			if (c == null) {
				c = state.data.add(new Rec("customer")).set("id", state.newId()).set("mobile", mobile)
						.set("fname", r.get("fname")).set("dob", r.get("dob")).set("termsaccepted", "1")
						.set("emailverified", "1").set("mobileverified", "1").set("textmsgactive", "1");
			}
			c.set("password", r.get("password"));
			state.otps.remove(mobile);
		} else if (c == null || !c.get("password").equals(r.get("password"))) {
			return error("The mobile number or password you entered is incorrect.");
		}
		return login(r.action, c);
	}

	/** The one customer of the list, or the one with that first name and date of birth; null when none. */
	static Rec pick(List<Rec> customers, String firstName, String dob) {
		if (customers.size() == 1) {
			return customers.get(0);
		}
		for (Rec c : customers) {
			if (c.get("fname").equalsIgnoreCase(firstName.trim()) && c.get("dob").equals(dob.trim())) {
				return c;
			}
		}
		return null;
	}

	/** The login reply: a new session (unless the e-mail is unverified), USER, next screen and pending terms. */
	String login(String root, Rec c) {
		boolean verified = !"0".equals(c.get("emailverified"));
		String session = verified ? state.openSession(c) : "";
		Reply x = new Reply().open(root, "sessionid", session);
		user(x, c);
		x.el("customerid", c.get("id")).el("ismobileaccessnumber", c.get("username").length() == 0 ? "1" : "0")
				.close(root).el("clientid", state.appLoad().get("clientid"));
		String next = !verified ? "emailverification" : c.get("nextscreen").length() > 0 ? c.get("nextscreen") : "home";
		x.el("nextscreen", next).el("inlinemessage", verified ? "" : "Please enter the PIN we sent to " + c.get("email") + ".");
		if ("0".equals(c.get("termsaccepted"))) {
			Rec codes = state.data.find("codes", "name", c.get("termstype"));
			x.open("termsofservice").el("type", c.get("termstype"))
					.el("url", codes == null ? "" : state.url(codes.get("values").split("=")[0])).close("termsofservice");
		}
		return x.toString();
	}

	/** "true" when several customers share the number; an unknown number is refused. */
	private String isSharedMobile(BackendRequest r) {
		List<Rec> found = byMobile(phone(r.get("mobileareacode"), r.get("mobileprefix"), r.get("mobilenumber")));
		if (found.isEmpty()) {
			return error("We could not find an account with this mobile number.");
		}
		return new Reply().el("status", found.size() > 1 ? "true" : "false").toString();
	}

	/** Records the acceptance of the terms. */
	private String agreeTermsOfService(BackendRequest r) {
		if (r.customer == null) {
			return notLoggedIn();
		}
		r.customer.set("termsaccepted", "1");
		return alert("Thank you for accepting the terms of service.");
	}

	/** The customer's preferences, mobile number, verifications and the code lists of the settings screens. */
	private String getUserPreferences(BackendRequest r) {
		Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		String mobile = c.get("mobile");
		Rec primary = c.find("mystore", "primary", "1");
		Reply x = new Reply().open("userpreference").els(c, PREFERENCES)
				.el("ismobileaccessnumber", c.get("username").length() == 0 ? "1" : "0").el("mobileintcode", "1")
				.el("mobileareacode", mobile.length() == 10 ? mobile.substring(0, 3) : "")
				.el("mobileprefix", mobile.length() == 10 ? mobile.substring(3, 6) : "")
				.el("mobilenumber", mobile.length() == 10 ? mobile.substring(6) : "")
				.el("primarystoreid", primary == null ? "" : primary.get("storeid"))
				.open("mobileverification").el("verified", c.on("mobileverified") ? "1" : "0")
				.el("verificationcode", c.get("verificationcode"))
				.el("inlinemessage", mobile.length() == 0 || c.on("mobileverified") ? "" : "Your mobile number is not verified yet.")
				.close("mobileverification").close("userpreference")
				.open("emailverification").el("emailaddress", c.get("email"))
				.el("verified", c.get("email").length() == 0 ? "" : c.on("emailverified") ? "1" : "0")
				.close("emailverification").el("feedbackurl", state.url(state.appLoad().get("feedbackurl")));
		codes(x, "Hour of Day,Time Zone,Sort Order Preference,MultiLanguage,sellerel ToS");
		return x.toString();
	}

	/** Keeps the 19 preference fields. */
	private String saveUserPreferences(BackendRequest r) {
		if (r.customer == null) {
			return notLoggedIn();
		}
		for (String name : PREFERENCES) {
			r.customer.set(name, r.get(name));
		}
		return alert("Your preferences have been saved.");
	}

	/** The account holder and the family members with their link status and refill counts. */
	String fetchProxy(BackendRequest r) {
		Rec parent = state.customer(r.get("parent"));
		if (parent == null) {
			parent = r.customer;
		}
		if (parent == null) {
			return notLoggedIn();
		}
		Reply x = new Reply().open("fetchproxy").open("userdetails", "customerID", parent.get("id"))
				.el("customerID", parent.get("id")).el("firstname", parent.get("fname")).el("lastname", parent.get("lname"))
				.el("usertype", userType(parent)).el("birthdate", parent.get("dob")).el("accountlockstatus", "0")
				.el("emailaddress", parent.get("email")).el("proxytos", state.url(state.data.find("codes", "name", "PDX ToS").get("values").split("=")[0]))
				.close("userdetails").open("childproxies");
		List<Rec> proxies = parent.all("proxy");
		for (Rec proxy : proxies) {
			Rec child = state.customer(proxy.get("customerid"));
			int[] counts = counts(child);
			x.open("account", "customerID", child.get("id")).el("customerID", child.get("id"))
					.el("firstname", child.get("fname")).el("lastname", child.get("lname")).el("usertype", userType(child))
					.el("emailaddress", child.get("email")).el("birthdate", child.get("dob")).el("gender", child.get("gender"))
					.el("accountlockstatus", "0").el("status", proxy.get("status"))
					.el("overduerefills", String.valueOf(counts[1])).el("upcomingrefills", String.valueOf(counts[0]))
					.close("account");
		}
		return x.close("childproxies").el("inlinemessage", proxies.isEmpty() ? "No family members are linked to your account." : "")
				.close("fetchproxy").toString();
	}

	/** "store" for a text (mobile) customer, "phone" for a web account, as the family screens read it. */
	static String userType(Rec c) {
		return c.get("username").length() == 0 ? "store" : "phone";
	}

	/** Upcoming and overdue refill counts of a customer. */
	static int[] counts(Rec c) {
		int[] counts = new int[2];
		for (Rec p : c.all("prescription")) {
			String group = group(p);
			if ("upcoming".equals(group)) {
				counts[0]++;
			} else if ("overdue".equals(group)) {
				counts[1]++;
			}
		}
		return counts;
	}

	/**
	 * The home-summary group of a prescription: "current" while a refill is in progress, "overdue"
	 * past its refill date, "upcoming" within 7 days, else null.
	 */
	static String group(Rec p) {
		if (p.on("hidden")) {
			return null;
		}
		String status = p.get("latestrefillstatus");
		if (status.equals("requested") || status.equals("inprocess") || status.equals("ready")) {
			return "current";
		}
		long days = daysTo(p.get("anticipatedrefilldate"));
		if (Integer.parseInt("0" + p.get("refillsremaining")) == 0 || daysTo(p.get("expirationdate")) < 0) {
			return null;
		}
		return days < 0 ? "overdue" : days <= 7 ? "upcoming" : null;
	}

	/** The customer's notifications not yet confirmed (a confirmed one keeps its details). */
	static List<Rec> unconfirmed(Rec c) {
		List<Rec> notes = new java.util.ArrayList<Rec>();
		for (Rec n : c.all("notification")) {
			if (!n.on("confirmed")) {
				notes.add(n);
			}
		}
		return notes;
	}

	/** Makes this device the default for push (savetoggle 1) and answers whether push goes to another device (makeasdefault 1). */
	private String setDefaultDevice(BackendRequest r) {
		Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		String device = r.get("deviceid");
		String message = "";
		if ("1".equals(r.get("savetoggle"))) {
			c.set("defaultdevice", device).set("gcmactive", "1");
			message = "Reminders will be sent to this device.";
		}
		String elsewhere = c.get("defaultdevice").length() > 0 && !device.equals(c.get("defaultdevice")) ? "1" : "0";
		return new Reply().open("device").el("makeasdefault", elsewhere).close("device").el("alertmessage", message).toString();
	}

	/** The home page: notifications, and the upcoming, overdue and current refills of the customer's prescriptions. */
	private String actionSummary(BackendRequest r) {
		Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		Reply x = new Reply().open("actionsummary");
		String mobile = c.get("mobile");
		x.el("mobilenumber", mobile).el("emailaddress", c.get("email"));
		List<Rec> notes = unconfirmed(c);
		x.open("notification").el("noofnotifications", String.valueOf(notes.size()));
		for (Rec n : notes) {
			x.open("notificationinstance", "id", n.get("id")).el("notificationtype", n.get("type"))
					.el("notificationtitle", n.get("title")).el("notificationmessage", n.get("message"))
					.close("notificationinstance");
		}
		x.close("notification");
		String[] groups = { "upcoming", "overdue", "current" };
		String[] empty = { "You have no upcoming refills.", "You have no overdue refills.", "You have no refills in progress." };
		for (int i = 0; i < groups.length; i++) {
			Reply list = new Reply();
			for (Rec p : c.all("prescription")) {
				if (groups[i].equals(group(p))) {
					prescription(list, p);
				}
			}
			x.open(groups[i] + "refills").el("inlinemessage", list.toString().length() == 0 ? empty[i] : "")
					.raw(list.toString()).close(groups[i] + "refills");
		}
		rxFlags(x, c);
		return x.close("actionsummary").toString();
	}

	/** Opens a session for a linked member (or back for the account holder) and answers as a login does. */
	private String switchProxy(BackendRequest r) {
		Rec parent = state.customer(r.get("parentid"));
		Rec child = state.customer(r.get("childid"));
		if (parent == null || child == null) {
			return error("This account could not be found.");
		}
		Rec link = parent.find("proxy", "customerid", child.get("id"));
		Rec back = child.find("proxy", "customerid", parent.get("id"));
		if (parent != child && (link == null || !link.on("status")) && (back == null || !back.on("status"))) {
			return error("You are not allowed to manage this account.");
		}
		String session = state.openSession(child);
		Reply x = new Reply().open("switchproxy", "sessionid", session).el("sessionid", session)
				.el("ismobileaccessnumber", child.get("username").length() == 0 ? "1" : "0");
		user(x, child);
		return x.close("switchproxy").el("clientid", state.appLoad().get("clientid")).toString();
	}
}
