// Stand-in for the pharmacy backend's action handlers: the base of the backend stand-in's handler groups.
package com.sellerel.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * A group of action handlers (one method per action) with the element sets several replies share.
 */
abstract class Actions {

	private static String vendor;

	final BackendState state;

	Actions(BackendState state) {
		this.state = state;
	}

	/** The reply elements for the request's action, or null when the action is not of this group. */
	abstract String reply(BackendRequest r) throws Exception;

	/**
	 * The vendor prefix of the three prefixed actions, read from the app's own request builder (the
	 * builder's action name is restored at once).
	 */
	static String vendor() {
		if (vendor == null) {
			String saved = XmlRequestBuilder.currentAction;
			try {
				XmlRequestBuilder.sellerelAuthenticate(new String[] { "", "", "", "", "", "", "", "" });
				vendor = XmlRequestBuilder.currentAction.replace("authenticate", "");
			} finally {
				XmlRequestBuilder.currentAction = saved;
			}
		}
		return vendor;
	}

	static String error(String message) {
		return new Reply().el("errormessage", message).toString();
	}

	static String alert(String message) {
		return new Reply().el("alertmessage", message).toString();
	}

	static String notLoggedIn() {
		return error("Please log in first.");
	}

	/** The 10 digits of a phone given as area code, prefix and number. */
	static String phone(String area, String prefix, String number) {
		return (area + prefix + number).replaceAll("[^0-9]", "");
	}

	/** The customers whose mobile is that number. */
	List<Rec> byMobile(String mobile) {
		List<Rec> found = new ArrayList<Rec>();
		for (Rec customer : state.data.all("customer")) {
			if (mobile.length() > 0 && customer.get("mobile").equals(mobile)) {
				found.add(customer);
			}
		}
		return found;
	}

	/** Days from today to an MM-dd-yyyy date (a large number when it is unset). */
	static long daysTo(String date) {
		try {
			Date day;
			synchronized (BackendState.DATE) {
				day = BackendState.DATE.parse(date);
				Date today = BackendState.DATE.parse(BackendState.date(0));
				return Math.round((day.getTime() - today.getTime()) / 86400000.0);
			}
		} catch (Exception e) {
			return 100000;
		}
	}

	/** USER: the customer's name, address and e-mail. */
	static void user(Reply x, Rec c) {
		x.el("fname", c.get("fname")).el("lname", c.get("lname")).el("address", c.get("address"))
				.el("city", c.get("city")).el("state", c.get("state")).el("zip", c.get("zip")).el("email", c.get("email"));
	}

	/** RXFLAGS: the master reminders and the display settings of the prescriptions. */
	static void rxFlags(Reply x, Rec c) {
		rxFlags(x, c, c.get("sortorderpreference"));
	}

	/** RXFLAGS with the sort order the list was sorted by. */
	static void rxFlags(Reply x, Rec c, String sort) {
		x.el("masterrefillreminder", c.on("masterrefillreminder") ? "1" : "0")
				.el("masterdosagereminder", c.on("masterdosagereminder") ? "1" : "0")
				.el("sortorderpreference", sort)
				.el("hideexpiredpresc", c.get("hideexpiredprescriptions"))
				.el("hidezerofillpresc", c.get("hidezerorefillprescriptions"));
	}

	/** PRESC: one prescription with its store, prescribing doctor and mediation. */
	void prescription(Reply x, Rec p) {
		Rec store = state.store(p.get("storefilledat"));
		if (store == null) {
			store = new Rec("store");
		}
		String overdue = daysTo(p.get("anticipatedrefilldate")) < 0 ? "1" : "0";
		x.open("prescription", "rxnumid", p.get("rxnumid"))
				.els(p, "rxname", "rxnum", "anticipatedrefilldate", "expirationdate").el("isoverdue", overdue)
				.els(p, "refillsremaining", "lastcompletedrefilldate", "latestsolddate", "latestrefillstatus",
						"latestrefillpromiseddate").el("storefilledat", store.get("storename"))
				.el("refillremindersactive", p.on("refillreminder") ? "1" : "0")
				.el("dosageremindersactive", p.on("dosagereminder") ? "1" : "0")
				.el("originalpharmacyid", store.get("storeid")).el("originalpharmacyname", store.get("storename"))
				.el("originalpharmacyaddressline1", store.get("addressline1")).el("originalpharmacycity", store.get("city"))
				.el("originalpharmacystate", store.get("state")).el("originalpharmacyzip", store.get("zip"))
				.open("prescribingdoctor").el("docfname", p.get("docfname")).el("doclname", p.get("doclname"))
				.el("docfullname", (p.get("docfname") + " " + p.get("doclname")).trim()).close("prescribingdoctor")
				.open("dosageinstructiondetail").el("inlinemessage", p.get("instructions")).close("dosageinstructiondetail")
				.open("mediationnotifications");
		if (p.get("mediation").length() > 0) {
			x.open("mediationnotification", "id", p.get("mediationid")).el("mediation", p.get("mediation"))
					.close("mediationnotification");
		}
		x.close("mediationnotifications").close("prescription");
	}

	/** PHARM: one store as the customer sees it (alias and primary flag from the saved store). */
	void pharmacy(Reply x, Rec store, Rec customer, double latitude, double longitude) {
		Rec mine = customer == null ? null : customer.find("mystore", "storeid", store.get("storeid"));
		String phone = store.get("phone");
		x.open("pharmacy", "storeid", store.get("storeid")).el("storename", store.get("storename"))
				.el("alias", mine == null ? "" : mine.get("alias")).el("primaryflag", mine != null && mine.on("primary") ? "1" : "0")
				.els(store, "addressline1", "city", "state", "zip", "latitude", "longitude")
				.el("distance", Double.isNaN(latitude) ? ""
						: String.format(java.util.Locale.US, "%.1f", distance(store, latitude, longitude)))
				.el("mobileintcode", "1").el("mobileareacode", phone.substring(0, 3)).el("mobileprefix", phone.substring(3, 6))
				.el("mobilenumber", phone.substring(6)).el("timezone", store.get("timezone"))
				.el("bookmarked", mine == null ? "0" : "1").el("foursquareid", store.get("foursquareid"));
		x.open("hours").el("inlinemessage", "");
		for (int i = 0; i < 7; i++) {
			java.util.Calendar day = java.util.Calendar.getInstance();
			day.add(java.util.Calendar.DATE, i);
			int weekday = (day.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
			x.open("date").el("day", WEEK.substring(weekday * 3, weekday * 3 + 3))
					.el("daydate", new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(day.getTime()))
					.el("storehours", hoursOn(store, weekday)).close("date");
		}
		x.close("hours").open("storeservices");
		String[] services = store.get("services").split(";");
		for (int i = 0; i < services.length; i++) {
			if (services[i].length() > 0) {
				x.open("storespecial", "id", String.valueOf(i + 1)).el("imageurl", state.url("/images/service" + (i + 1) + ".png"))
						.el("service", services[i]).close("storespecial");
			}
		}
		x.close("storeservices").close("pharmacy");
	}

	/** The week's days from Monday, three letters each, as the seeded hours name them. */
	private static final String WEEK = "MonTueWedThuFriSatSun";

	/** The store's hours on a weekday (0 = Monday) from its seeded ranges ("Mon-Fri 8:00 AM-9:00 PM|Sun Closed"). */
	static String hoursOn(Rec store, int weekday) {
		for (String range : store.get("hours").split("\\|")) {
			String[] days = range.substring(0, range.indexOf(' ')).split("-");
			int from = WEEK.indexOf(days[0]) / 3;
			int to = WEEK.indexOf(days[days.length - 1]) / 3;
			if (weekday >= from && weekday <= to) {
				return range.substring(range.indexOf(' ') + 1);
			}
		}
		return "Closed";
	}

	/** Miles between the store and the point. */
	static double distance(Rec store, double latitude, double longitude) {
		double lat1 = Math.toRadians(Double.parseDouble(store.get("latitude")));
		double lat2 = Math.toRadians(latitude);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(longitude - Double.parseDouble(store.get("longitude")));
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The page size the request names; without one, all the matches on one page. */
	static int pageSize(BackendRequest r, int matches) {
		int size = (int) number(r.get("pagesize"));
		return size > 0 ? size : Math.max(1, matches);
	}

	/** The page number of the request (from 1). */
	static int pageNumber(BackendRequest r) {
		int number = (int) number(r.get("pagenumber"));
		return number > 0 ? number : 1;
	}

	/** A number of the request, NaN when empty or not a number. */
	static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	/** CODES: one codes element per requested name (a comma list), URL values on this origin. */
	void codes(Reply x, String names) {
		for (String name : names.split(",")) {
			Rec codes = state.data.find("codes", "name", name.trim());
			if (codes == null) {
				continue;
			}
			x.open("codes", "name", codes.get("name")).el("default", codes.get("default"));
			for (String pair : codes.get("values").split(";")) {
				int equals = pair.indexOf('=');
				x.open("codevalue").el("display", pair.substring(equals + 1))
						.el("value", state.url(pair.substring(0, equals))).close("codevalue");
			}
			x.close("codes");
		}
	}

	/** The customer's prescription with that id, or null. */
	static Rec rx(Rec customer, String rxNumId) {
		return customer == null ? null : customer.find("prescription", "rxnumid", rxNumId);
	}
}
