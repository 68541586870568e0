// Stand-in for the pharmacy backend's coupon actions (campaigns, coupons, saved coupons, tell a
// friend) in the backend stand-in.
package com.sellerel.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons and campaigns: getcampaigndetails, getcoupons, savecoupon, deletecoupon and tellafriend.
 * Saved coupons are kept per device id (savedcoupon records).
 */
final class CouponActions extends Actions {

	/** The coupon filters of the getcoupons request (same names on the coupon records). */
	static final String[] FILTERS = { "couponid", "campaignid", "batchid", "storeid", "brandid", "categoryid", "subcategoryid" };

	CouponActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		switch (r.action) {
		case "getcampaigndetails":
			return getCampaignDetails(r);
		case "getcoupons":
			return getCoupons(r);
		case "savecoupon":
			return saveCoupon(r);
		case "deletecoupon":
			return deleteCoupon(r);
		case "tellafriend":
			return tellAFriend(r);
		default:
			return null;
		}
	}

	/** The campaign list (campaignid ""), or one campaign's batches, categories and brands with their coupon counts. */
	private String getCampaignDetails(BackendRequest r) {
		String id = r.get("campaignid");
		if (id.length() == 0) {
			List<Rec> campaigns = state.data.all("campaign");
			Reply x = new Reply().open("campaigns").el("campaigncount", String.valueOf(campaigns.size()));
			for (Rec c : campaigns) {
				x.open("campaign", "campaignid", c.get("campaignid")).els(c, "campaignname", "campaigndescription", "validto",
						"viewtype").close("campaign");
			}
			return x.close("campaigns").toString();
		}
		Rec campaign = state.data.find("campaign", "campaignid", id);
		if (campaign == null) {
			return error("This campaign has ended.");
		}
		// the screens show the first alertmessage of the reply: only the campaign's own view type may have one
		boolean grid = "grid".equals(campaign.get("viewtype"));
		List<Rec> batches = campaign.all("batch");
		Reply x = new Reply().open("batches").el("alertmessage", grid && batches.isEmpty() ? "There are no coupons in this campaign." : "")
				.el("batchcount", String.valueOf(batches.size()));
		for (Rec b : batches) {
			x.open("batch", "batchid", b.get("batchid")).el("batchbannerurl", state.url(b.get("batchbannerurl")))
					.el("batchbannertext", b.get("batchbannertext")).el("batchthumbnailurl", state.url(b.get("batchthumbnailurl")))
					.el("batchthumbnailtext", b.get("batchthumbnailtext")).close("batch");
		}
		List<Rec> categories = campaign.all("category");
		x.close("batches").open("categories")
				.el("alertmessage", !grid && categories.isEmpty() ? "There are no categories in this campaign." : "");
		for (Rec c : categories) {
			x.open("category", "categoryid", c.get("categoryid")).el("categoryname", c.get("categoryname"))
					.el("categorycouponcount", String.valueOf(count(id, "categoryid", c.get("categoryid")))).open("subcategories");
			for (Rec s : c.all("subcategory")) {
				x.open("subcategory", "subcategoryid", s.get("subcategoryid")).el("subcategoryname", s.get("subcategoryname"))
						.el("subcategorycouponcount", String.valueOf(count(id, "subcategoryid", s.get("subcategoryid"))))
						.close("subcategory");
			}
			x.close("subcategories").close("category");
		}
		List<Rec> brands = campaign.all("brand");
		x.close("categories").open("brands").el("alertmessage", !grid && brands.isEmpty() ? "There are no brands in this campaign." : "");
		for (Rec b : brands) {
			x.open("brand", "brandid", b.get("brandid")).el("brandname", b.get("brandname"))
					.el("brandcouponcount", String.valueOf(count(id, "brandid", b.get("brandid")))).close("brand");
		}
		return x.close("brands").toString();
	}

	/* The number of the campaign's coupons with that value. */
	private int count(String campaignId, String name, String value) {
		int count = 0;
		for (Rec coupon : state.data.all("coupon")) {
			if (coupon.get("campaignid").equals(campaignId) && coupon.get(name).equals(value)) {
				count++;
			}
		}
		return count;
	}

	/** The coupons matching the filters (or the device's saved ones): every one, or the page of the size the request names. */
	private String getCoupons(BackendRequest r) {
		String device = r.get("deviceid");
		boolean saved = "1".equals(r.get("saved"));
		List<Rec> found = new ArrayList<Rec>();
		for (Rec coupon : state.data.all("coupon")) {
			boolean match = !saved || isSaved(device, coupon.get("couponid"));
			for (String name : FILTERS) {
				match = match && (r.get(name).length() == 0 || r.get(name).equals(coupon.get(name)));
			}
			if (match) {
				found.add(coupon);
			}
		}
		int size = pageSize(r, found.size());
		int pageNumber = pageNumber(r);
		int from = Math.min(found.size(), (pageNumber - 1) * size);
		List<Rec> page = found.subList(from, Math.min(found.size(), from + size));
		String more = String.valueOf(found.size() > pageNumber * size);
		Reply x = new Reply();
		if (found.isEmpty()) {
			x.el("alertmessage", saved ? "You have no saved coupons." : "There are no coupons available right now.");
		}
		x.el("couponcount", String.valueOf(found.size())).el("morecoupons", more).open("coupons").el("morecoupons", more);
		for (Rec c : page) {
			String id = c.get("couponid");
			x.open("coupon", "couponid", id).els(c, "productname", "validto")
					.el("thumbnailurl", state.url("/images/coupon" + id + "t.png")).el("actualurl", state.url("/images/coupon" + id + ".png"))
					.el("barcode", state.url("/images/barcode" + c.get("barcode") + ".png")).el("couponsaved", isSaved(device, id) ? "1" : "0").els(c, "coupondescription", "couponcaption")
					.close("coupon");
		}
		return x.close("coupons").toString();
	}

	/* Whether the device has saved the coupon. */
	private boolean isSaved(String device, String couponId) {
		for (Rec saved : state.data.all("savedcoupon")) {
			if (saved.get("deviceid").equals(device) && saved.get("couponid").equals(couponId)) {
				return true;
			}
		}
		return false;
	}

	/** Saves a coupon for the device. */
	private String saveCoupon(BackendRequest r) {
		Rec coupon = state.data.find("coupon", "couponid", r.get("couponid"));
		if (coupon == null) {
			return error("This coupon is no longer available.");
		}
		if (isSaved(r.get("deviceid"), r.get("couponid"))) {
			return alert("This coupon is already in your saved coupons.");
		}
		state.data.add(new Rec("savedcoupon")).set("deviceid", r.get("deviceid")).set("couponid", r.get("couponid"));
		return alert(coupon.get("productname") + " has been added to your saved coupons.");
	}

	/** Removes a coupon from the device's saved coupons. */
	private String deleteCoupon(BackendRequest r) {
		for (Rec saved : state.data.all("savedcoupon")) {
			if (saved.get("deviceid").equals(r.get("deviceid")) && saved.get("couponid").equals(r.get("couponid"))) {
				state.data.children.remove(saved);
				return alert("The coupon has been removed from your saved coupons.");
			}
		}
		return error("This coupon is not in your saved coupons.");
	}

	/** Records the tell-a-friend mail to each address of the comma list (none when one is bad). */
	private String tellAFriend(BackendRequest r) {
		String[] addresses = r.get("emailid").split(",");
		for (int i = 0; i < addresses.length; i++) {
			addresses[i] = addresses[i].trim();
			if (!addresses[i].matches("[^@ ]+@[^@ ]+\\.[^@ ]+")) {
				return error("Please enter a valid e-mail address.");
			}
		}
		for (String address : addresses) {
			state.tellAFriends.add(new Rec("tellafriend").set("emailid", address).set("deviceid", r.get("deviceid")));
		}
		return alert("");
	}
}
