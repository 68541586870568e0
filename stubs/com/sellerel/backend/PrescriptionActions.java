// Stand-in for the pharmacy backend's prescription actions (lists, hiding, refills, refill history)
// in the backend stand-in.
package com.sellerel.backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Prescriptions and refills: getprescriptions, manageprescriptions, requestrefill (logged in, or
 * quick by Rx number and phone), refillbyscan (a label's prescription for a phone) and
 * getrefillhistory.
 */
final class PrescriptionActions extends Actions {

	PrescriptionActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		switch (r.action) {
		case "getprescriptions":
			return getPrescriptions(r);
		case "manageprescriptions":
			return managePrescriptions(r);
		case "requestrefill":
			return requestRefill(r);
		case "refillbyscan":
			return refillByScan(r);
		case "getrefillhistory":
			return getRefillHistory(r);
		default:
			return null;
		}
	}

	/** One prescription by rxnumid, or the active or hidden list sorted by the sort code. */
	private String getPrescriptions(BackendRequest r) {
		final Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		Reply list = new Reply();
		String message = "";
		final String sort = r.get("sortorderpreference").length() > 0 ? r.get("sortorderpreference")
				: c.get("sortorderpreference");
		if (r.get("rxnumid").length() > 0) {
			Rec p = rx(c, r.get("rxnumid"));
			if (p == null) {
				return error("We could not find this prescription.");
			}
			prescription(list, p);
		} else {
			boolean hidden = "hidden".equals(r.get("type"));
			List<Rec> found = new ArrayList<Rec>();
			for (Rec p : c.all("prescription")) {
				boolean expired = daysTo(p.get("expirationdate")) < 0;
				boolean empty = "0".equals(p.get("refillsremaining"));
				if (hidden ? p.on("hidden") : !p.on("hidden") && !(expired && c.on("hideexpiredprescriptions"))
						&& !(empty && c.on("hidezerorefillprescriptions"))) {
					found.add(p);
				}
			}
			Collections.sort(found, new RxOrder(sort));
			for (Rec p : found) {
				prescription(list, p);
			}
			if (found.isEmpty()) {
				message = hidden ? "You have no hidden prescriptions." : "You have no active prescriptions.";
			}
		}
		Reply x = new Reply().open("prescriptions").el("inlinemessage", message).raw(list.toString()).close("prescriptions");
		rxFlags(x, c, sort);
		return x.toString();
	}

	/** Hides or shows prescriptions (comma lists of ids) and keeps the display settings. */
	private String managePrescriptions(BackendRequest r) {
		Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		for (String id : r.get("makerxhidden").split(",")) {
			Rec p = rx(c, id.trim());
			if (p != null) {
				p.set("hidden", "1");
			}
		}
		for (String id : r.get("makerxactive").split(",")) {
			Rec p = rx(c, id.trim());
			if (p != null) {
				p.set("hidden", "0");
			}
		}
		if (r.get("hideexpiredpresc").length() > 0) {
			c.set("hideexpiredprescriptions", r.get("hideexpiredpresc"));
		}
		if (r.get("hidezerofillpresc").length() > 0) {
			c.set("hidezerorefillprescriptions", r.get("hidezerofillpresc"));
		}
		if (r.get("prescriptionsortorder").length() > 0) {
			c.set("sortorderpreference", r.get("prescriptionsortorder"));
		}
		return new Reply().el("inlinemessage", "Your prescription settings have been saved.").toString();
	}

	/**
	 * A refill of the session's prescription, or (without a session) of the Rx numbers of the
	 * customer with that mobile number.
	 */
	private String requestRefill(BackendRequest r) {
		List<Rec> prescriptions = new ArrayList<Rec>();
		if (r.customer != null) {
			Rec p = rx(r.customer, r.get("rxnumid"));
			if (p == null) {
				p = r.customer.find("prescription", "rxnum", r.get("rxnum"));
			}
			if (p == null) {
				return error("We could not find this prescription.");
			}
			prescriptions.add(p);
		} else {
			List<Rec> customers = byMobile(phone(r.get("mobileareacode"), r.get("mobileprefix"), r.get("mobilenumber")));
			for (String number : r.get("rxnum").split(",")) {
				Rec p = null;
				for (Rec c : customers) {
					p = p != null ? p : c.find("prescription", "rxnum", number.trim());
				}
				if (p == null) {
					return error("The Rx number " + number.trim() + " was not found for this mobile number.");
				}
				prescriptions.add(p);
			}
		}
		StringBuilder messages = new StringBuilder();
		for (Rec p : prescriptions) {
			String refused = refuse(p);
			if (refused != null) {
				return error(refused);
			}
		}
		for (Rec p : prescriptions) {
			messages.append(messages.length() > 0 ? " " : "").append(refill(p, r.get("storeid"), r.get("pickuptimegroup")));
		}
		return new Reply().el("iserror", "false").el("alertmessage", messages.toString())
				.el("inlinemessage", messages.toString()).toString();
	}

	/** The reason a refill of the prescription is refused, or null. */
	static String refuse(Rec p) {
		if (Integer.parseInt("0" + p.get("refillsremaining")) <= 0) {
			return "Rx " + p.get("rxnum") + " has no refills left. Please contact your doctor.";
		}
		if (daysTo(p.get("expirationdate")) < 0) {
			return "Rx " + p.get("rxnum") + " has expired. Please contact your doctor.";
		}
		if ("requested".equals(p.get("latestrefillstatus"))) {
			return "A refill of Rx " + p.get("rxnum") + " is already in progress.";
		}
		return null;
	}

	/** Requests the refill: status, refills remaining, promised date and store change; the success text. */
	private String refill(Rec p, String storeId, String pickup) {
		Rec store = state.store(storeId);
		if (store == null) {
			store = state.store(p.get("storefilledat"));
		}
		int days = 0;
		if ("pickupNextBusinessDay".equals(pickup)) {
			Calendar day = Calendar.getInstance();
			do {
				day.add(Calendar.DAY_OF_MONTH, 1);
				days++;
			} while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		}
		String promised = BackendState.date(days);
		if (p.get("filledstore").length() == 0) {
			p.set("filledstore", p.get("storefilledat"));
		}
		p.set("latestrefillstatus", "requested").set("latestrefillpromiseddate", promised)
				.set("refillsremaining", String.valueOf(Integer.parseInt(p.get("refillsremaining")) - 1))
				.set("storefilledat", store.get("storeid"));
		p.add(new Rec("refill")).set("storeid", store.get("storeid")).set("refilldate", BackendState.date(0))
				.set("refilltype", "mobile").set("promiseddate", promised).set("solddate", "").set("filled", "0");
		return "Your refill of " + p.get("rxname") + " (Rx " + p.get("rxnum") + ") has been requested at "
				+ store.get("storename") + " for pickup on " + promised + ".";
	}

	/**
	 * The prescription whose Rx number the label's barcode holds, of the customer with that mobile
	 * number: its ids and the store that fills it.
	 */
	private String refillByScan(BackendRequest r) {
		String barcode = r.get("barcodedata");
		for (Rec c : byMobile(phone(r.get("mobileareacode"), r.get("mobileprefix"), r.get("mobilenumber")))) {
			for (Rec p : c.all("prescription")) {
				if (barcode.contains(p.get("rxnum"))) {
					return new Reply().els(p, "rxnumid", "rxnum")
							.els(state.store(p.get("storefilledat")), "storeid", "storename", "addressline1", "city", "state", "zip").toString();
				}
			}
		}
		return error("The Rx number " + barcode + " was not found for this mobile number.");
	}

	/** The refills of one prescription grouped by store: the first fill and every refill requested since. */
	private String getRefillHistory(BackendRequest r) {
		Rec p = rx(r.customer, r.get("rxnumid"));
		if (p == null) {
			return r.customer == null ? notLoggedIn() : error("We could not find this prescription.");
		}
		List<Rec> refills = new ArrayList<Rec>();
		if (p.get("lastcompletedrefilldate").length() > 0) {
			String store = p.get(p.get("filledstore").length() > 0 ? "filledstore" : "storefilledat");
			refills.add(new Rec("refill").set("storeid", store).set("refilldate", p.get("lastcompletedrefilldate"))
					.set("refilltype", "store").set("promiseddate", p.get("lastcompletedrefilldate"))
					.set("solddate", p.get("latestsolddate")).set("filled", "1"));
		}
		refills.addAll(p.all("refill"));
		Map<String, List<Rec>> byStore = new LinkedHashMap<String, List<Rec>>();
		for (Rec refill : refills) {
			if (!byStore.containsKey(refill.get("storeid"))) {
				byStore.put(refill.get("storeid"), new ArrayList<Rec>());
			}
			byStore.get(refill.get("storeid")).add(refill);
		}
		Reply x = new Reply().el("totalrefillscount", String.valueOf(refills.size())).open("getrefillhistory");
		for (Map.Entry<String, List<Rec>> entry : byStore.entrySet()) {
			Rec store = state.store(entry.getKey());
			x.open("store", "id", entry.getKey()).el("name", store.get("storename")).el("address", store.get("addressline1"))
					.els(store, "city", "state", "zip", "phone").open("refills")
					.el("transactioncount", String.valueOf(entry.getValue().size())).el("prescdrugname", p.get("rxname"));
			for (Rec refill : entry.getValue()) {
				x.open("refill", "refilldate", refill.get("refilldate"), "refilltype", refill.get("refilltype"), "promiseddate",
						refill.get("promiseddate"), "solddate", refill.get("solddate"), "filled", refill.get("filled"))
						.close("refill");
			}
			x.close("refills").close("store");
		}
		return x.close("getrefillhistory").toString();
	}
}
