// Stand-in for the pharmacy backend's store actions (my pharmacies, store searches) in the backend stand-in.
package com.sellerel.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pharmacies and stores: getpharmacies, advsearchpharmacies, searchpharmacies, addpharmacy,
 * editpharmacy and deletepharmacy. Distances are computed from the request's location.
 */
final class PharmacyActions extends Actions {

	PharmacyActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		switch (r.action) {
		case "getpharmacies":
			return getPharmacies(r);
		case "advsearchpharmacies":
			return advSearchPharmacies(r);
		case "searchpharmacies":
			return searchPharmacies(r);
		case "addpharmacy":
			return addPharmacy(r);
		case "editpharmacy":
			return editPharmacy(r);
		case "deletepharmacy":
			return deletePharmacy(r);
		default:
			return null;
		}
	}

	/** The customer's saved stores, primary first. */
	private String getPharmacies(BackendRequest r) {
		Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		List<Rec> mine = new ArrayList<Rec>();
		for (Rec saved : c.all("mystore")) {
			mine.add(saved.on("primary") ? 0 : mine.size(), saved);
		}
		Reply x = new Reply().open("getpharmacy").el("inlinemessage", mine.isEmpty() ? "You have no saved pharmacies." : "");
		for (Rec saved : mine) {
			pharmacy(x, state.store(saved.get("storeid")), c, number(r.get("latitude")), number(r.get("longitude")));
		}
		return x.close("getpharmacy").toString();
	}

	/**
	 * One store with all details (storeid set), or the stores within the radius of the location
	 * (or matching the search text), nearest first, paged.
	 */
	private String advSearchPharmacies(BackendRequest r) {
		double latitude = number(r.get("latitude"));
		double longitude = number(r.get("longitude"));
		List<Rec> found = new ArrayList<Rec>();
		if (r.get("storeid").length() > 0) {
			if (state.store(r.get("storeid")) == null) {
				return error("This pharmacy could not be found.");
			}
			found.add(state.store(r.get("storeid")));
		} else {
			double radius = number(r.get("radius"));
			String text = r.get("searchstring").toLowerCase();
			for (Rec store : state.data.all("store")) {
				boolean near = Double.isNaN(latitude) || distance(store, latitude, longitude) <= (Double.isNaN(radius) ? 25 : radius);
				if (text.length() > 0 ? matches(store, text) : near) {
					found.add(store);
				}
			}
			sort(found, latitude, longitude);
		}
		List<Rec> page = page(found, r);
		Reply x = new Reply().open("advsearchpharmacy")
				.el("alertmessage", found.isEmpty() ? "No pharmacies were found near this location." : "");
		for (Rec store : page) {
			pharmacy(x, store, r.customer, latitude, longitude);
		}
		return x.close("advsearchpharmacy").el("morepharmacies", String.valueOf(more(found, r))).toString();
	}

	/* Whether the store's name, address, city or zip holds the text. */
	private static boolean matches(Rec store, String text) {
		return (store.get("storename") + " " + store.get("addressline1") + " " + store.get("city") + " " + store.get("zip"))
				.toLowerCase().contains(text);
	}

	/* Nearest first when the location is known. */
	private static void sort(List<Rec> stores, double latitude, double longitude) {
		if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
			Collections.sort(stores, new StoreDistanceOrder(latitude, longitude));
		}
	}

	/** The stores matching address, city, state, zip (within the radius when given) and name, paged. */
	private String searchPharmacies(BackendRequest r) {
		double latitude = number(r.get("latitude"));
		double longitude = number(r.get("longitude"));
		double radius = number(r.get("radius"));
		Rec center = r.get("zip").length() > 0 ? state.data.find("store", "zip", r.get("zip")) : null;
		if (Double.isNaN(latitude) && center != null) {
			latitude = number(center.get("latitude"));
			longitude = number(center.get("longitude"));
		}
		List<Rec> found = new ArrayList<Rec>();
		for (Rec store : state.data.all("store")) {
			boolean zip = r.get("zip").length() == 0 || store.get("zip").equals(r.get("zip"))
					|| !Double.isNaN(radius) && !Double.isNaN(latitude) && distance(store, latitude, longitude) <= radius;
			if (zip && like(store.get("addressline1"), r.get("address")) && (r.get("city").length() == 0
					|| store.get("city").equalsIgnoreCase(r.get("city"))) && (r.get("state").length() == 0
					|| store.get("state").equalsIgnoreCase(r.get("state"))) && like(store.get("storename"), r.get("storename"))) {
				found.add(store);
			}
		}
		sort(found, latitude, longitude);
		if (found.isEmpty()) {
			return alert("No pharmacies match your search. Please change the search and try again.");
		}
		Reply x = new Reply().open("searchpharmacy");
		for (Rec store : page(found, r)) {
			x.open("pharmacy", "storeid", store.get("storeid")).els(store, "storename", "addressline1", "city", "state", "zip")
					.close("pharmacy");
		}
		return x.close("searchpharmacy").el("morepharmacies", String.valueOf(more(found, r))).toString();
	}

	/* Whether the value holds the text, ignoring case (an empty text matches). */
	private static boolean like(String value, String text) {
		return value.toLowerCase().contains(text.trim().toLowerCase());
	}

	/*
	 * The page size of the request; without one, every match, but a store search by the seeded
	 * size (its result screen asks for each page and reads morepharmacies).
	 */
	private int size(List<?> list, BackendRequest r) {
		return r.action.equals("searchpharmacies") && (int) number(r.get("pagesize")) <= 0
				? Integer.parseInt(state.data.all("paging").get(0).get("pagesize")) : pageSize(r, list.size());
	}

	/** The request's page of the list. */
	List<Rec> page(List<Rec> list, BackendRequest r) {
		int from = Math.min(list.size(), (pageNumber(r) - 1) * size(list, r));
		return list.subList(from, Math.min(list.size(), from + size(list, r)));
	}

	/** Whether pages follow the request's page. */
	boolean more(List<?> list, BackendRequest r) {
		return list.size() > pageNumber(r) * size(list, r);
	}

	/** Saves a store to the customer's pharmacies (the first becomes primary). */
	private String addPharmacy(BackendRequest r) {
		Rec c = r.customer;
		Rec store = state.store(r.get("storeid"));
		if (c == null) {
			return notLoggedIn();
		}
		if (store == null) {
			return error("This pharmacy could not be found.");
		}
		if (c.find("mystore", "storeid", store.get("storeid")) != null) {
			return error(store.get("storename") + " is already in your pharmacies.");
		}
		c.add(new Rec("mystore")).set("storeid", store.get("storeid")).set("alias", "")
				.set("primary", c.all("mystore").isEmpty() ? "1" : "0");
		return alert(store.get("storename") + " has been added to your pharmacies.");
	}

	/** Sets a saved store's nickname, or makes it the primary one. */
	private String editPharmacy(BackendRequest r) {
		Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		Rec saved = c.find("mystore", "storeid", r.get("storeid"));
		if (saved == null) {
			return error("This pharmacy is not in your pharmacies.");
		}
		if ("1".equals(r.get("isprimary"))) {
			for (Rec other : c.all("mystore")) {
				other.set("primary", "0");
			}
			saved.set("primary", "1");
		}
		saved.set("alias", r.get("alias"));
		return alert("Your pharmacy has been updated.");
	}

	/** Removes a saved store (the first left becomes primary when the primary one goes). */
	private String deletePharmacy(BackendRequest r) {
		Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		Rec saved = c.find("mystore", "storeid", r.get("storeid"));
		if (saved == null) {
			return error("This pharmacy is not in your pharmacies.");
		}
		c.children.remove(saved);
		if (saved.on("primary") && !c.all("mystore").isEmpty()) {
			c.all("mystore").get(0).set("primary", "1");
		}
		return alert(state.store(saved.get("storeid")).get("storename") + " has been removed from your pharmacies.");
	}
}
