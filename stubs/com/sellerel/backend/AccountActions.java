// Stand-in for the pharmacy backend's account actions (code lists, registration, one-time codes,
// text sign-up, passwords, family members) in the backend stand-in.
package com.sellerel.backend;

import java.util.List;
import java.util.Random;

/**
 * Registration, verification, passwords and family accounts: getcodevalues, accountregistration,
 * generateotp, quicksignup, resendverificationmessage, sendconfirmemaillink, forgotpassword, the
 * prefixed change-password, manageproxy, addproxypdxuser, the prefixed add-proxy user and
 * sendproxyaccessmail, and synconphonereminder (the reminders for the phone's calendar).
 */
final class AccountActions extends Actions {

	private final Random random = new Random();

	AccountActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		if (r.action.matches("change[a-z]+password")) {
			return changePassword(r);
		}
		if (r.action.matches("addproxy[a-z]+user") && !r.action.equals("addproxypdxuser")) {
			return addProxyUser(r);
		}
		switch (r.action) {
		case "getcodevalues":
			return getCodeValues(r);
		case "accountregistration":
			return accountRegistration(r);
		case "generateotp":
			return generateOtp(r);
		case "quicksignup":
			return quickSignup(r);
		case "resendverificationmessage":
			return resendVerificationMessage(r);
		case "sendconfirmemaillink":
			return sendConfirmEmailLink(r);
		case "forgotpassword":
			return forgotPassword(r);
		case "manageproxy":
			return manageProxy(r);
		case "addproxypdxuser":
			return addProxyPdxUser(r);
		case "sendproxyaccessmail":
			return sendProxyAccessMail(r);
		case "synconphonereminder":
			return syncOnPhoneReminder(r);
		default:
			return null;
		}
	}

	/** The code lists asked for; refused without the appload token. */
	private String getCodeValues(BackendRequest r) {
		String token = r.headerEndingWith("token");
		if (!token.equals(state.appLoad().get("token"))) {
			return error("This request is not authorised.");
		}
		Reply x = new Reply();
		codes(x, r.get("codename"));
		return x.toString();
	}

	/** A new web account; a taken username or unmatched passwords are refused. */
	private String accountRegistration(BackendRequest r) {
		String username = r.get("accountname");
		if (username.length() == 0 || state.data.find("customer", "username", username) != null) {
			return error("The username " + username + " is already taken. Please choose another.");
		}
		if (!r.get("password").equals(r.get("passwordconfirm"))) {
			return error("The passwords do not match.");
		}
		newCustomer(r, username);
		return alert("Your account has been created. You can now log in.");
	}

	/* A web customer from the registration fields of the request, with the chosen store saved as primary. */
	private Rec newCustomer(BackendRequest r, String username) {
		Rec c = state.data.add(new Rec("customer")).set("id", state.newId()).set("username", username)
				.set("password", r.get("password")).set("fname", r.get("fname")).set("lname", r.get("lname"))
				.set("email", r.get("emailaddress")).set("emailverified", "1").set("dob", r.get("birthdate"))
				.set("mobile", phone(r.get("areacode"), r.get("prefix"), r.get("telroot"))).set("address", r.get("address1"))
				.set("city", r.get("city")).set("state", r.get("state")).set("zip", r.get("zipcode")).set("termsaccepted", "1")
				.set("sortorderpreference", "1").set("language", "en");
		if (state.store(r.get("selectedstoreid")) != null) {
			c.add(new Rec("mystore")).set("storeid", r.get("selectedstoreid")).set("alias", "").set("primary", "1");
		}
		return c;
	}

	/** Generates (or resends) a one-time code for the number, or validates the one given. */
	private String generateOtp(BackendRequest r) {
		String mobile = phone(r.get("mobileareacode"), r.get("mobileprefix"), r.get("mobilenumber"));
		if (mobile.length() != 10) {
			return error("Please enter a valid 10-digit mobile number.");
		}
		if ("validate".equals(r.get("otpmode"))) {
			if (!r.get("otp").equals(state.otps.get(mobile))) {
				return error("The verification code you entered is not correct.");
			}
			return alert("");
		}
		state.otps.put(mobile, String.valueOf(100 + random.nextInt(900)));
		return alert("A verification code has been sent to your mobile number.");
	}

	/** Signs the number up for text messages: kept on the customer, unverified, with a verification code. */
	private String quickSignup(BackendRequest r) {
		String mobile = phone(r.get("mobileareacode"), r.get("mobileprefix"), r.get("mobilenumber"));
		if (mobile.length() != 10) {
			return error("Please enter a valid 10-digit mobile number.");
		}
		Rec c = r.customer;
		if (c == null) {
			c = LoginActions.pick(byMobile(mobile), r.get("fname"), "");
		}
		if (c == null) {
			c = state.data.add(new Rec("customer")).set("id", state.newId()).set("fname", r.get("fname"))
					.set("lname", r.get("lname")).set("termsaccepted", "1");
		}
		String code = String.valueOf(1000 + random.nextInt(9000));
		c.set("mobile", mobile).set("timezone", r.get("timezone").length() > 0 ? r.get("timezone") : c.get("timezone")).set("mobileverified", "0").set("verificationcode", code)
				.set("textmsgactive", "1");
		if (state.store(r.get("primarystoreid")) != null && c.find("mystore", "storeid", r.get("primarystoreid")) == null) {
			c.add(new Rec("mystore")).set("storeid", r.get("primarystoreid")).set("alias", r.get("primarystorealias"))
					.set("primary", c.find("mystore", "primary", "1") == null ? "1" : "0");
		}
		Rec primary = c.find("mystore", "primary", "1");
		return new Reply().open("quicksignup").el("mobileintcode", "1").el("mobileareacode", mobile.substring(0, 3))
				.el("mobileprefix", mobile.substring(3, 6)).el("mobilenumber", mobile.substring(6))
				.el("timezone", c.get("timezone")).el("primarystoreid", primary == null ? "" : primary.get("storeid"))
				.open("verificationcodedetail").el("verificationcode", code)
				.el("inlinemessage", "Reply to the text message with the code " + code + " to verify your number.")
				.close("verificationcodedetail").open("mobileverification")
				.el("inlinemessage", "A text message has been sent to " + mobile + ".").close("mobileverification")
				.open("registrationdetail").el("inlinemessage", "Your number is signed up for text messages.")
				.close("registrationdetail").close("quicksignup").toString();
	}

	/** Sends the verification text again to a signed-up number. */
	private String resendVerificationMessage(BackendRequest r) {
		String mobile = phone(r.get("mobileareacode"), r.get("mobileprefix"), r.get("mobilenumber"));
		Rec c = r.customer != null && r.customer.get("mobile").equals(mobile) ? r.customer
				: LoginActions.pick(byMobile(mobile), r.get("fname"), "");
		if (c == null) {
			return error("This mobile number is not signed up for text messages.");
		}
		c.set("resentcount", String.valueOf(Integer.parseInt("0" + c.get("resentcount")) + 1));
		return alert("The verification message has been sent again to " + mobile + ".");
	}

	/** Sets the e-mail address (unverified until confirmed) and sends the confirmation link. */
	private String sendConfirmEmailLink(BackendRequest r) {
		if (r.customer == null) {
			return notLoggedIn();
		}
		String email = r.get("emailaddress");
		if (!email.matches("[^@ ]+@[^@ ]+\\.[^@ ]+")) {
			return error("Please enter a valid e-mail address.");
		}
		r.customer.set("email", email).set("emailverified", "0");
		return alert("A confirmation link has been sent to " + email + ".");
	}

	/** Checks username, e-mail, last name, phone and zip against the account, then sets the new password. */
	private String forgotPassword(BackendRequest r) {
		Rec c = state.data.find("customer", "username", r.get("username"));
		if (c == null || !c.get("email").equalsIgnoreCase(r.get("email")) || !c.get("lname").equalsIgnoreCase(r.get("userlastname"))
				|| !c.get("mobile").equals(phone(r.get("phoneareacode"), r.get("phoneprefix"), r.get("phoneroot")))
				|| !c.get("zip").equals(r.get("zipcode"))) {
			return error("The details you entered do not match our records.");
		}
		if (r.get("password").length() == 0 || !r.get("password").equals(r.get("confirmpassword"))) {
			return error("The passwords do not match.");
		}
		c.set("password", r.get("password"));
		return alert("Your password has been reset. You can now log in with your new password.");
	}

	/** Sets a new password for the customer of the number, after a one-time code was sent to it. */
	private String changePassword(BackendRequest r) {
		String mobile = phone(r.get("mobileareacode"), r.get("mobileprefix"), r.get("mobilenumber"));
		Rec c = LoginActions.pick(byMobile(mobile), r.get("fname"), r.get("dob"));
		if (c == null) {
			return error("We could not find an account with this mobile number.");
		}
		if ("reset".equals(r.get("action")) ? state.otps.remove(mobile) == null : !c.get("password").equals(r.get("oldpassword"))) {
			return error("Please verify your mobile number first.");
		}
		c.set("password", r.get("newpassword"));
		return new Reply().open(r.action).el("inlinemessage", "Your password has been changed.").close(r.action).toString();
	}

	/** Links or delinks a family member; the reply carries the family list as it now is (the screens reload it). */
	private String manageProxy(BackendRequest r) {
		Rec parent = state.customer(r.get("parent"));
		Rec child = state.customer(r.get("child"));
		if (parent == null || child == null) {
			return error("This account could not be found.");
		}
		String message;
		if ("delink".equals(r.get("action"))) {
			parent.remove("proxy", "customerid", child.get("id"));
			message = child.get("fname") + " is no longer linked to your account.";
		} else {
			Rec link = parent.find("proxy", "customerid", child.get("id"));
			if (link == null) {
				link = parent.add(new Rec("proxy")).set("customerid", child.get("id"));
			}
			link.set("status", "1");
			message = child.get("fname") + " is now linked to your account.";
		}
		return new Reply().el("alertmessage", message).el("inlinemessage", message).raw(new LoginActions(state).fetchProxy(r)).toString();
	}

	/** A new web account for a family member, pending until linked. */
	private String addProxyPdxUser(BackendRequest r) {
		Rec parent = state.customer(r.get("parent"));
		String username = r.get("accountname");
		if (parent == null) {
			return notLoggedIn();
		}
		if (!"new".equals(r.get("usertype"))) {
			return existingProxy(r, parent, state.data.find("customer", "username", username));
		}
		if (username.length() == 0 || state.data.find("customer", "username", username) != null) {
			return error("The username " + username + " is already taken. Please choose another.");
		}
		Rec child = newCustomer(r, username);
		return proxyAdded(r.action, parent, child);
	}

	/** A family member as a text customer (number, first name, birth date, password), pending until linked. */
	private String addProxyUser(BackendRequest r) {
		Rec parent = state.customer(r.get("parent"));
		if (parent == null) {
			return notLoggedIn();
		}
		String mobile = phone(r.get("mobileareacode"), r.get("mobileprefix"), r.get("mobilenumber"));
		List<Rec> found = byMobile(mobile);
		Rec child = found.size() == 1 && "new".equals(r.get("usertype")) && found.get(0).get("username").length() > 0 ? null
				: LoginActions.pick(found, r.get("fname"), r.get("birthdate"));
		if (!"new".equals(r.get("usertype"))) {
			return existingProxy(r, parent, child);
		}
		if (child == null) {
			child = state.data.add(new Rec("customer")).set("id", state.newId()).set("mobile", mobile)
					.set("fname", r.get("fname")).set("dob", r.get("birthdate")).set("termsaccepted", "1")
					.set("emailverified", "1").set("mobileverified", "1").set("sortorderpreference", "1");
		}
		child.set("password", r.get("password"));
		return proxyAdded(r.action, parent, child);
	}

	/* An existing account named by its credentials: added pending when the password is its own. */
	private String existingProxy(BackendRequest r, Rec parent, Rec child) {
		if (child == null || !child.get("password").equals(r.get("password"))) {
			return error("The account details you entered are not correct.");
		}
		return proxyAdded(r.action, parent, child);
	}

	/* Adds the pending link and answers with the child's id and birth date. */
	private String proxyAdded(String root, Rec parent, Rec child) {
		if (parent.find("proxy", "customerid", child.get("id")) == null) {
			parent.add(new Rec("proxy")).set("customerid", child.get("id")).set("status", "0");
		}
		return new Reply().el("childid", child.get("id")).el("childbirthdate", child.get("dob"))
				.el("inlinemessage", child.get("fname") + " has been added to your family accounts.").open(root)
				.el("emailaddress", child.get("email")).close(root).toString();
	}

	/** Sends the member a new access request (a denied request becomes pending again). */
	private String sendProxyAccessMail(BackendRequest r) {
		Rec parent = state.customer(r.get("parentid"));
		Rec link = parent == null ? null : parent.find("proxy", "customerid", r.get("childid"));
		if (link == null) {
			return error("This account could not be found.");
		}
		link.set("status", "-1".equals(link.get("status")) ? "0" : link.get("status")).set("accessmail", r.get("emailaddress"));
		return new Reply().el("inlinemessage", "An access request has been sent to " + r.get("emailaddress") + ".").toString();
	}

	/** The customer's refill, dosage and appointment reminders as calendar entries (date and 24-hour time). */
	private String syncOnPhoneReminder(BackendRequest r) {
		Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		String hour = String.format("%02d", Integer.parseInt("0" + c.get("sendreminderhour")));
		Reply x = new Reply().open("synconphonereminder").el("timezone", c.get("timezone")).open("rxrefill");
		for (Rec reminder : c.all("rxreminder")) {
			Rec p = rx(c, reminder.get("rxnumid"));
			reminder(x, p.get("rxname"), "Time to refill Rx " + p.get("rxnum"), reminder.get("reminderdatetime") + " " + hour + ":00");
		}
		x.close("rxrefill").open("dosage");
		for (Rec dosage : c.all("dosagereminder")) {
			if (dosage.on("reminderon")) {
				for (String sendHour : dosage.get("sendhour").split(",")) {
					reminder(x, rx(c, dosage.get("rxnumid")).get("rxname"), dosage.get("additionalmessage"),
							BackendState.date(1) + " " + String.format("%02d", Integer.parseInt(sendHour.trim())) + ":00");
				}
			}
		}
		x.close("dosage").open("doctorappointment");
		for (Rec appointment : c.all("appointment")) {
			Rec doctor = c.find("doctor", "customerdoctorid", appointment.get("customerdoctorid"));
			int at = Integer.parseInt(appointment.get("hour")) % 12 + ("PM".equals(appointment.get("ampm")) ? 12 : 0);
			reminder(x, "Dr. " + doctor.get("fname") + " " + doctor.get("lname"), "Doctor appointment",
					appointment.get("date") + " " + String.format("%02d:%s", at, appointment.get("minute")));
		}
		return x.close("doctorappointment").close("synconphonereminder").toString();
	}

	/* One reminder entry: what it is for, its message and its time (MM-dd-yyyy HH:mm). */
	private static void reminder(Reply x, String detail, String message, String time) {
		x.open("reminderinstance").el("detail", detail).el("message", message).el("remindertime", time).close("reminderinstance");
	}
}
